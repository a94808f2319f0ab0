#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt) and runs aapt,
# which writes R.java for the app and each library, and target/resources.ap_ for Robolectric.
# The two Roboto fonts that the app reads from its assets are copies of the machine's DejaVu Sans.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x" "$T/assets"
fonts=/usr/share/fonts/truetype/dejavu
cp "$fonts/DejaVuSans.ttf" "$T/assets/Roboto-Regular.ttf"
cp "$fonts/DejaVuSans-ExtraLight.ttf" "$T/assets/Roboto-Light.ttf"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "../../aar/$(basename "$aar")")
    [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "../aar-x/$(basename "$d")/classes.jar")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$T/generated-sources/r" \
    -A "$T/assets" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -F "$T/resources.ap_"

package com.fenvivio.antivirus.lite.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the running app processes from /proc, for the Android versions whose ActivityManager
 * lists only the caller's own processes. Call it off the UI thread.
 */
public class ProcessManager {
    /** App processes run under uids from this one up. */
    private static final int FIRST_APPLICATION_UID = 10000;

    public static class Process {
        public final String name;
        public final int pid;
        public final int uid;

        public Process(String name, int pid, int uid) {
            this.name = name;
            this.pid = pid;
            this.uid = uid;
        }

        /** A process named "pkg:service" belongs to the package "pkg". */
        public String getPackageName() {
            return name.split(":")[0];
        }
    }

    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File dir : files) {
            if (!dir.getName().matches("\\d+")) {
                continue;
            }
            try {
                String name = firstLine(new File(dir, "cmdline"), "").replace('\0', ' ').trim();
                String uidLine = firstLine(new File(dir, "status"), "Uid:");
                int uid = uidLine.isEmpty() ? -1 : Integer.parseInt(uidLine.split("\\s+")[1]);
                // Apps run as their own uid under a package name; daemons and shells do not.
                if (uid >= FIRST_APPLICATION_UID && name.matches("[\\w.]+(:[\\w.]+)?")) {
                    processes.add(new Process(name, Integer.parseInt(dir.getName()), uid));
                }
            } catch (IOException | RuntimeException e) {
                // The process ended while it was read, or its files are closed to this app.
            }
        }
        return processes;
    }

    /** The first line of file that starts with prefix, or "" where none does. */
    private static String firstLine(File file, String prefix) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            return "";
        } finally {
            reader.close();
        }
    }
}

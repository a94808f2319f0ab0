/*
 * Shows a policy web page in a full-screen WebView under a toolbar whose navigation button closes
 * the screen. A progress dialog opens before loading starts and closes when a page finishes
 * loading. Load errors are logged and shown in a short toast.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenvivio.antivirus.lite.R;

public class PrivacyPolicy extends AppCompatActivity
{

    private static final  String TAG="Main";
    private WebView webview;
    private ProgressDialog progressBar;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        webview = (WebView)findViewById(R.id.webView);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The dialog is shown before loadUrl runs and stays up until onPageFinished dismisses it.
        progressBar = ProgressDialog.show(PrivacyPolicy.this, "Privacy Policy", "Loading...");
        webview.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url)
            {
                Log.i(TAG, "Finished loading URL: "+url);
                // onPageFinished runs for every page this view loads, including followed links, so
                // the dialog is only dismissed while it is still showing.
                if (progressBar.isShowing())
                {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(PrivacyPolicy.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.i(TAG, "Processing webview url click...");
                // Loading the url here and returning true keeps every followed link inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
        webview.loadUrl("https://web.facebook.com/permalink.php?story_fbid=100000000000001&id=100000000000002&_rdc=1&_rdr");
    }

    @Override
    protected void onDestroy()
    {
        // Closing before the page has loaded must not leave the dialog's window behind.
        progressBar.dismiss();
        super.onDestroy();
    }
}

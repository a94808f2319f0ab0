/*
 * Shows the battery temperature held in HomeFragment.temp as the title and offers one cool-down
 * button. A tap disables the button and passes a callback to Utils.cleanRunningApps. Only the
 * callback's onFinish acts: it reports the size of Utils.pmanager as the number of apps stopped.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.callback.ICleanCallback;
import com.fenvivio.antivirus.lite.utils.Utils;

/** Cool: shows the battery temperature and stops the background apps that warm the phone. */
public class CoolingActivity extends AppCompatActivity {
    TextView statusText;
    Button coolButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ((TextView) findViewById(R.id.task_title)).setText(HomeFragment.temp + "°C");
        statusText = (TextView) findViewById(R.id.task_status);
        statusText.setText("Battery temperature");
        coolButton = (Button) findViewById(R.id.task_btn);
        coolButton.setText("Cool down");
        coolButton.setVisibility(View.VISIBLE);
        coolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing enables the button again, so the cool-down runs at most once per visit
                // to this screen.
                coolButton.setEnabled(false);
                statusText.setText("Cooling...");
                Utils.cleanRunningApps(CoolingActivity.this, new ICleanCallback() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onFinish() {
                        // Utils.pmanager is read when onFinish fires, so the count is whatever
                        // that list holds at that moment.
                        statusText.setText("Cooled: " + Utils.pmanager.size() + " apps stopped");
                    }

                    @Override
                    public void onProgress() {
                    }
                });
            }
        });
    }
}

package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.R;

/**
 * Shown when a home button is pressed again within its minute: says which job was just done, by
 * the flag that HomeFragment raised, and clears the flags for the next visit.
 */
public class CompletedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ((TextView) findViewById(R.id.task_title)).setText("Done");
        // Boost and battery saving share one minute, so either flag may follow either job.
        String done = HomeFragment.FLAG_BOOST || HomeFragment.FLAG_Battery ? "Your phone was optimised a moment ago"
                : HomeFragment.FLAG_CACHE ? "Junk files were cleaned a moment ago"
                : HomeFragment.FLAG_COOL ? "Your phone was cooled a moment ago"
                : "All done";
        ((TextView) findViewById(R.id.task_status)).setText(done);
        HomeFragment.FLAG_BOOST = false;
        HomeFragment.FLAG_Battery = false;
        HomeFragment.FLAG_CACHE = false;
        HomeFragment.FLAG_COOL = false;
    }
}

/*
 * Confirmation screen that closes itself two seconds after creation, or at once when its root
 * layout is tapped.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class ScansTransmittedActivity extends ASimpleActivity implements View.OnClickListener
{
    private RelativeLayout mScansTransmittedRelativeLayout = null;
    /**
     * Holds the activity only weakly, so the delayed finish does not keep a destroyed activity
     * reachable; run skips finish once the reference has been cleared.
     */
    private final MyRunnable mRunnable = new MyRunnable(ScansTransmittedActivity.this);
    private final MyHandler mHandler = new MyHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scans_transmitted);

        setupUI();

        // Queued at each creation; a tap finishes the activity earlier but leaves this callback
        // queued.
        mHandler.postDelayed(mRunnable, 2000);
    }

    private void setupUI()
    {
        mScansTransmittedRelativeLayout = findViewById(R.id.activity_scans_transmitted);
        mScansTransmittedRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        finish();
    }

    private static class MyHandler extends Handler {}

    public static class MyRunnable implements Runnable
    {
        private final WeakReference<AppCompatActivity> mActivity;

        public MyRunnable(AppCompatActivity activity) {mActivity = new WeakReference<>(activity);}

        @Override
        public void run()
        {
            AppCompatActivity activity = mActivity.get();

            if (activity != null)
            {
                activity.finish();
            }
        }
    }

}

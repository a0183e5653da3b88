/*
 * Confirmation screen shown after an inventory is sent. It closes when the user taps anywhere on
 * its root layout, or by itself 2 seconds after it is created. The delayed close goes through a
 * static Handler and a Runnable that holds the activity only weakly.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class InventaireTransmittedActivity extends ASimpleActivity implements View.OnClickListener {

    private RelativeLayout mScansTransmittedRelativeLayout;
    /**
     * Refers to this activity only through a WeakReference, so the pending delayed post does not
     * keep it in memory.
     */
    private final MyRunnable mRunnable = new MyRunnable(this);
    /**
     * Created while the activity is being built on the main thread, so the no-arg Handler posts to
     * the main looper.
     */
    private final MyHandler mHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventaire_transmitted);

        setupUI();
        // Closes the screen after 2000 ms if the user has not already tapped it.
        mHandler.postDelayed(mRunnable, 2000);
    }

    private void setupUI() {
        mScansTransmittedRelativeLayout = (RelativeLayout) findViewById(R.id.activity_inventaire_transmitted);
        mScansTransmittedRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    // Static handler and weakly referencing runnable avoid leaking the activity
    private static class MyHandler extends Handler {
    }

    public static class MyRunnable implements Runnable {
        private final WeakReference<AppCompatActivity> mActivity;

        public MyRunnable(AppCompatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // get() returns null once the activity has been garbage-collected, and then nothing is
            // done.
            AppCompatActivity activity = mActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}

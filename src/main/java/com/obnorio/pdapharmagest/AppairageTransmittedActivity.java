/*
 * Confirmation screen that leaves by itself after two seconds. Two callbacks are posted on the
 * same main-looper handler with the same delay: MyRunnable finishes the activity, and a lambda
 * replaces it with AppairageActivity unless a tap has already done so. A tap replaces it at once
 * and sets alreadyCancelled, and onDestroy removes every pending callback.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obnorio.pdapharmagest.utils.NavigationUtils;

import java.lang.ref.WeakReference;

public class AppairageTransmittedActivity extends ASimpleActivity implements View.OnClickListener {

    private RelativeLayout mEtiquettesTransmittedRelativeLayout;
    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a destroyed activity alive.
     */
    private final MyRunnable     mRunnable = new MyRunnable(this);
    private final MyHandler      mHandler  = new MyHandler();
    /**
     * Set by a tap so the delayed redirect does not open AppairageActivity a second time.
     */
    private boolean alreadyCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appairage_transmitted);
        setupUI();

        // on attend le temps souhaité, après ce temps l'activité est détruite
        mHandler.postDelayed(mRunnable, 2000);
        // Posted after mRunnable with the same delay, so on the same looper the finish call runs
        // first and the replacement second.
        mHandler.postDelayed( () -> {
            if(!alreadyCancelled) {

                NavigationUtils.replaceActivity(this, AppairageActivity.class);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so neither delayed action runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupUI() {
        mEtiquettesTransmittedRelativeLayout = findViewById(R.id.activity_appairage_transmitted);
        mEtiquettesTransmittedRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // un clic sur l'écran annule la redirection différée et redirige immédiatement
        alreadyCancelled = true;
        NavigationUtils.replaceActivity(this, AppairageActivity.class);
    }

    /**
     * Binds the handler explicitly to the main looper, so delayed work always runs on the UI
     * thread.
     */
    private static class MyHandler extends Handler {
        MyHandler() {
            super(Looper.getMainLooper());
        }
    }

    public static class MyRunnable implements Runnable {

        private final WeakReference<AppCompatActivity> mActivity;

        public MyRunnable(AppCompatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            AppCompatActivity activity = mActivity.get();
            // The activity may already have been collected, in which case the runnable does
            // nothing.
            if (activity != null) {

                activity.finish();
            }
        }
    }
}

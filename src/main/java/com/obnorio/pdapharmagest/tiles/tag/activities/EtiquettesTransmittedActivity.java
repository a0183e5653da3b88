/*
 * Shows the end-of-operation message after tags have been added, removed or replaced, choosing the
 * text from the "activity" extra sent by the calling screen. Each time the screen resumes, an
 * "Add" run sends a GET to the offitag service-manager restart path, built with the web-service
 * version stored in preferences. The screen then closes on success, or shows a toast and closes on
 * error. Any other value just closes the screen after two seconds.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorio.pdapharmagest.ASimpleActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.util.Objects;

public class EtiquettesTransmittedActivity extends ASimpleActivity {

    private String activityIntent;
    private TextView textViewEnd;
    private HttpTask mHttpTask;
    private String mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiquettes_transmitted);
        // The version defaults to null when the preference was never stored. It is later placed
        // into the restart URL path.
        SharedPreferences mPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        mVersion = mPreferences.getString("appairage_ws_version", null);

        textViewEnd = findViewById(R.id.textview_end);

        Intent intent = getIntent();
        if (intent.hasExtra("activity")) {
            activityIntent = intent.getStringExtra("activity");
        }
        // Throws when the caller did not supply the "activity" extra, before any text is set.
        Objects.requireNonNull(activityIntent);
        // The switch has no default, so an unrecognised value leaves the text view with its layout
        // content.
        switch (activityIntent) {
            case "Add":
                textViewEnd.setText(getResources().getString(R.string.AjoutEtiquettes_etiquetteAjouter));
                break;
            case "Remove":
                textViewEnd.setText(getResources().getString(R.string.SupprimerEtiquettes_etiquetteSupprimer));
                break;
            case "Replace":
                textViewEnd.setText(getResources().getString(R.string.RemplacerEtiquettes_etiquetteRemplacer));
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Depends on activityIntent having been set in onCreate. The restart request is sent again
        // on every resume of an Add screen.
        if (activityIntent.equals("Add")) {
            // Any task kept from an earlier resume is passed to cancel before it is replaced.
            HttpTask.cancel(mHttpTask);
            final String url = new RestUtils.UrlBuilder(this)
                    .addPath("/offitag/rest/%s/service-manager/restart", mVersion)
                    .build();
            mHttpTask = new HttpTask("EtiquettesTransmittedActivity", this, RestUtils.HttpMethod.GET, url)
                    .setProgressDialog();
            mHttpTask.runAsyncTask(new HttpTask.TaskCallbackBuilder()
                    .onSuccess((result) -> {

                        finish();
                    })
                    .onError((result) -> {
                        // The toast is posted through runOnUiThread so it can be shown whatever
                        // thread runs the error callback. finish() is still called on that same
                        // path.
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.AjoutEtiquettes_erreurActivation), Toast.LENGTH_LONG).show());
                        finish();
                    })
                    .build());
        } else {
            // Remove and Replace show their message for 2000 ms, then close.
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000);
        }
    }
}

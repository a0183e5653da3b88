/*
 * Shows the settings screen, where four text rows act as buttons. One returns to the welcome
 * screen, two open read-only dialogs with version and terms text, and one asks for confirmation
 * before sending the user to the home screen and ending the app's process. The screen keeps no
 * state, so the save, restore and data hooks stay empty.
 */
package com.obnorio.pdapharmagest.tiles.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import com.obnorio.pdapharmagest.ABaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.WelcomeActivity;
import com.obnorio.pdapharmagest.utils.ModalDialog;

public class ParametersActivity extends ABaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_parameters;
    }

    @Override
    protected void setupUI() {
        TextView connection = findViewById(R.id.connection);
        // Finishing right after starting the welcome screen drops this screen from the back stack,
        // so pressing back there does not come back here.
        connection.setOnClickListener(view -> {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        });

        TextView version = findViewById(R.id.version);
        // The version dialog body is a string resource formatted with the two values passed to
        // getString, and it has only an OK button.
        version.setOnClickListener(view -> ModalDialog.showDialog(
                this,
                false,
                null,
                getString(R.string.parameters_version),
                getString(R.string.parameters_dialog_version, "2.37.3", 560),
                ModalDialog.ModalDialogButtons.OK,
                null));

        TextView cgu = findViewById(R.id.cgu);
        cgu.setOnClickListener(view -> ModalDialog.showDialog(
                this,
                false,
                null,
                R.string.parameters_dialog_cgu_title,
                R.string.parameters_dialog_cgu,
                ModalDialog.ModalDialogButtons.OK,
                null));

        TextView quit = findViewById(R.id.quit);
        quit.setOnClickListener(view -> ModalDialog.showDialog(
                this,
                false,
                R.string.parameters_quit_confirmation,
                ModalDialog.ModalDialogType.INFORMATION,
                ModalDialog.ModalDialogButtons.YESNO,
                new ModalDialog.OnModalDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        // The home intent is started before the process is killed, so the launcher
                        // is already being brought forward when this app's own process is ended by
                        // its pid.
                        Intent intent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Process.killProcess(Process.myPid());
                    }

                    @Override
                    public void onNegativeButton() {
                        // Nothing to do
                    }
                }));
    }

    @Override
    protected void restoreData(Bundle _savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle _savedInstanceState) {
    }

    @Override
    protected void setupData() {
    }
}

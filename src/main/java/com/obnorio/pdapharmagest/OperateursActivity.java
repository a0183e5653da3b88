/*
 * Lets a user pick an operator from a list loaded for a module, sign in with that operator's
 * password, and then open the screen named in the launching intent. onCreate asks
 * AuthenticationService for the module's operators and fills the ListView through CustomAdapter.
 * The CustomAdapter constructor also stores that list in operateurData, which the row click
 * listener reads. A row click stores the chosen operator in objOperateur, swaps the list layout
 * for the password layout and wires the validate area to checkPassword. A successful
 * authentication goes on to onUserAuthentication, which checks the operator's module rights before
 * connecting and forwarding, while a failed load sets flagRefresh so that onResume rebuilds the
 * activity.
 */
package com.obnorio.pdapharmagest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.authentication.object.Operateur;
import com.obnorio.pdapharmagest.authentication.object.OperateurResponse;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.object.Result;

import java.util.ArrayList;

public class OperateursActivity extends ASimpleActivity {

    private ListView operateursListView;
    /**
     * Set by the CustomAdapter constructor, not here; click positions index into it, and it stays
     * null until the first load succeeds.
     */
    private ArrayList<Operateur> operateurData;

    /**
     * Operator of the last clicked row; checkPassword and onUserAuthentication both read it, so
     * they act on whoever was clicked last.
     */
    private Operateur objOperateur;

    /**
     * Read from EXTRA_OPERATOR_MODULE, with 84 used when the extra is absent, and sent with both
     * the operator query and the authentication request.
     */
    private int module;

    // Passe a true si le chargement des operateurs echoue, l'activite est alors recreee au retour
    private boolean flagRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operateurs);
        getSupportActionBar().setElevation(0);
        // initUI must run before the service call so that operateursListView exists when the
        // success callback sets its adapter.
        this.initUI();
        Intent intentExtra = getIntent();
        module = intentExtra.getIntExtra("EXTRA_OPERATOR_MODULE", 84);

        AuthenticationService.getOperatorsForModule(this,
                module,
                result -> {
                    // on recupere dans le result la liste des operateurs
                    OperateurResponse result_content;
                    try {
                        // A response that does not parse as OperateurResponse leaves the list
                        // without an adapter and only shows the access error toast.
                        result_content = result.readJsonAs(OperateurResponse.class);
                        ArrayList<Operateur> operateurs = result_content.getOperateurArrayList();
                        // on affiche les operateurs
                        operateursListView.setAdapter(new OperateursActivity.CustomAdapter(this, operateurs));
                    } catch (JsonProcessingException e) {
                        Log.e("OperateursActivity", "checkUserAccessRights: ", e);
                        Toast.makeText(this, getResources().getString(R.string.acces_error), Toast.LENGTH_LONG).show();
                    }
                },
                result -> {
                    // Only records the failure; the rebuild happens in onResume, the next time the
                    // activity comes back to the foreground.
                    flagRefresh = true;
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flagRefresh){
            // recreate() runs onCreate again on a new instance, which starts a new operator
            // request with flagRefresh back at false.
            this.recreate();
        }
    }

    /**
     * Sends the selected operator's identifier, the typed password and the module; success
     * continues in onUserAuthentication, and failure only shows the access refused toast.
     */
    private void checkPassword(String userPassword) {
        // on envois le compte user avec le mot de passe pour verifier qu'il peut se connecter
        AuthenticationService.authenticateOperator(this,
                objOperateur.getCodeIdentifiant(),
                userPassword,
                module,
                this::onUserAuthentication,
                result -> Toast.makeText(this, getResources().getString(R.string.acces_ko), Toast.LENGTH_LONG).show());
    }

    private void onUserAuthentication(Result result) {

        // The result body is not read: authentication success plus the absence of INTERDIT
        // anywhere in the operator's habilitation text decide access, so a habilitation containing
        // it is refused even with a correct password.
        if (!objOperateur.getHabilitationModule().contains("INTERDIT")) {
            //Définir l'utilisateur connecté
            AuthenticationService.connectUser(this, objOperateur);
            // on quitte cette activite pour passer a celle appele precedemment
            finish();

            // finish() only schedules closing, so this activity can still start the next one
            // below; when EXTRA_ACTIVITY is absent, the activity just closes.
            @SuppressWarnings("unchecked")
            Class<Activity> activityToLaunch = (Class<Activity>) getIntent().getSerializableExtra("EXTRA_ACTIVITY");
            // All extras of this intent, EXTRA_ACTIVITY and EXTRA_OPERATOR_MODULE included, are
            // copied into the next activity's intent.
            Bundle activityArguments = getIntent().getExtras();

            if (activityToLaunch != null) {
                Intent intentActivityToLaunch = new Intent(this, activityToLaunch);
                if (activityArguments != null) {
                    intentActivityToLaunch.putExtras(activityArguments);
                }
                this.startActivity(intentActivityToLaunch);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.acces_ko), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only wires the list click; the password views are set up on each row click, because the
     * selected operator is known only then.
     */
    private void initUI() {

        LinearLayout layoutUserlist = findViewById(R.id.layoutUserList);
        LinearLayout layoutUserConnect = findViewById(R.id.layoutUserConnect);
        operateursListView = findViewById(R.id.list_operateurs);

        operateursListView.setOnItemClickListener((parent, view, position, id) -> {

            // Hides the list and shows the password form in the same screen.
            layoutUserlist.setVisibility(View.GONE);
            layoutUserConnect.setVisibility(View.VISIBLE);

            // on recupere l'operateur cliqué et on l'affiche
            objOperateur = operateurData.get(position);
            TextView userNameTextview = findViewById(R.id.txt_operateurEntered);
            userNameTextview.setText(objOperateur.getCodeIdentifiant());

            // on gere l edittext qui sert a entrer le mot de pass , on affiche les ****
            TextView passWordTextView = findViewById(R.id.txt_passwordEntered);
            EditText userPassEditText = findViewById(R.id.edt_passwordEntered);

            Typeface type = Typeface.SANS_SERIF;
            userPassEditText.setTypeface(type);
            // Displays one asterisk per typed character, while the EditText keeps the real text
            // that the validate click reads.
            userPassEditText.setTransformationMethod(new AsteriskPasswordTransformationMethod());

            // Focus plus SHOW_IMPLICIT brings up the soft keyboard on the password field without
            // an extra tap.
            userPassEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.showSoftInput(userPassEditText, InputMethodManager.SHOW_IMPLICIT);

            LinearLayout validate_layout = findViewById(R.id.layoutValidate);

            userPassEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) { }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                // A green validate area means at least one character is typed and grey means
                // empty; the label made visible on the first character is not hidden again.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // validate button is ready to be tap
                    if (s.length() > 0){
                        validate_layout.setBackgroundColor(getResources().getColor(R.color.softGreen));
                        passWordTextView.setVisibility(View.VISIBLE);
                    }
                    else
                        validate_layout.setBackgroundColor(getResources().getColor(R.color.softGrey));
                }
            });

            // on appelle la fonction checkPassword quand l'utilisateur clique sur valider
            validate_layout.setOnClickListener(v -> {
                // The click is not blocked by the colour state, so an empty password is sent as
                // well.
                String userPassText = userPassEditText.getText().toString();
                checkPassword(userPassText);
            });
        });
    }

    /**
     * Displays each operator's identifier in an operator_row view; its constructor replaces the
     * activity's operateurData, so the click listener and the rows refer to the same list.
     */
    private class CustomAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;

        private final class ViewHolder {
            TextView codeTextView;
        }

        public CustomAdapter(Context context, ArrayList<Operateur> arr) {

            super();
            mContext = context;
            operateurData = arr;

            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return operateurData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            final ViewHolder viewholder;

            // A null v means there is no recycled row: the row is inflated and its TextView is
            // kept in the tag. A recycled row gets its holder back from the tag instead of calling
            // findViewById again.
            if (v == null) {
                viewholder = new ViewHolder();
                v = mInflater.inflate(R.layout.operator_row, parent, false);

                viewholder.codeTextView = v.findViewById(R.id.txt_operateurCode);

                v.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) v.getTag();
            }

            Operateur opr = operateurData.get(position);
            //attaching value to holder
            viewholder.codeTextView.setText(opr.getCodeIdentifiant());
            return v;
        }
    }

    /**
     * Replaces the standard password display characters with asterisks.
     */
    private class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new OperateursActivity.AsteriskPasswordTransformationMethod.PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;
            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public int length() {
                return mSource.length(); // Return default
            }

            /**
             * Every position displays '*', so a 5-character password shows as *****.
             */
            public char charAt(int index) {
                return '*'; // This is the important part
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }
        }
    }
}

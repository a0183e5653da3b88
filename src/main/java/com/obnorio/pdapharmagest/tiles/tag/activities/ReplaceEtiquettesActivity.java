/*
 * Runs a two-step tag replacement. The operator first enters or scans the old tag code. It is
 * converted by processor.toHexa, checked against the whitelist, and its linked products are loaded
 * into the list; only then is the new-code field enabled. Entering the new code checks that it
 * differs from the old one, is whitelisted, and that canReplace accepts the pair, then unlinks,
 * links and deletes in sequence and opens the transmitted screen. Scanner input goes to whichever
 * field has focus and then through the same editor-action handlers, which share the processor
 * built in onCreate and the old tag's info.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.tag.adapters.EtiquetteAdapter;
import com.obnorio.pdapharmagest.tiles.tag.entities.InformationsEtiquettes;
import com.obnorio.pdapharmagest.tiles.tag.entities.ProductInformationsPOJO;
import com.obnorio.pdapharmagest.tiles.tag.processors.EtiquetteProcessor;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReplaceEtiquettesActivity extends AScannerActivity implements View.OnClickListener  {

    private EditText mEtiquetteCodeEditTextOld;
    private EditText mEtiquetteCodeEditTextNew;
    private Button mButtonAnnuler;
    /**
     * Starts as the list handed to the adapter in setupData. After an old-tag lookup it refers to
     * the list returned by retrieveProductInfo, whose items are copied into the adapter's own
     * list.
     */
    private List<ProductInformationsPOJO> mProducts;
    private EtiquetteAdapter mEtiquetteAdapter;
    private RecyclerView mRecyclerView;
    private EtiquetteProcessor processor;
    /**
     * Set when an old code passes the whitelist check. The new-code handler later reads it for
     * canReplace and association, so it must hold the tag currently shown in the old field.
     */
    private InformationsEtiquettes infoOldTag;
    private InformationsEtiquettes infoNewTag;
    private TextView mScan,mScroll;
    private View mBarCode;



    @Override
    protected int getContentView() {
        return R.layout.activity_replace_etiquettes;
    }

    @Override
    protected void setupUI() {

        mButtonAnnuler = this.findViewById(R.id.button_annuler_etiquettes);
        mEtiquetteCodeEditTextOld = this.findViewById(R.id.product_code_edit_text_old);
        mEtiquetteCodeEditTextNew = this.findViewById(R.id.product_code_edit_text_new);
        mScroll = this.findViewById(R.id.scroll_textView);
        mBarCode = this.findViewById(R.id.new_layout_barcode_large_include);
        mScan = this.findViewById(R.id.newScan_TextView);
        mRecyclerView = this.findViewById(R.id.recycler_view);
        // The new field stays disabled until an old tag with products is accepted. The old-field
        // listener relies on this flag to decide whether to clear its input.
        mEtiquetteCodeEditTextNew.setEnabled(false);
        mEtiquetteCodeEditTextOld.requestFocus();

        mEtiquetteCodeEditTextOld.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Masquer le clavier
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // With Wi-Fi off, no lookup runs and the new field keeps its state. If that state
                // is disabled, the check below clears the old field.
                if(WifiDialog.isWifiDisabled(this)){
                    WifiDialog.show(this);
                }else{
                    // Empties the previous tag's products first, so that scanning several old tags
                    // in a row does not add their lists together.
                    mEtiquetteAdapter.removeAll();
                    // Rewrites the field with its hex form, so tagID, the same-code comparison in
                    // the other handler and the later desassociation call all use the converted
                    // code.
                    mEtiquetteCodeEditTextOld.setText(processor.toHexa(String.valueOf(mEtiquetteCodeEditTextOld.getText())));
                    String tagID = String.valueOf(mEtiquetteCodeEditTextOld.getText());

                    if(processor.existWhiteList(tagID).success()){

                            infoOldTag = processor.infoTag(tagID);
                            mProducts = processor.retrieveProductInfo(infoOldTag);
                            // A whitelisted tag with a null or empty product list counts as not
                            // paired and leaves the new field disabled.
                            if(mProducts != null && !mProducts.isEmpty()){
                                mEtiquetteAdapter.addEtiquette(mProducts);
                                mBarCode.setVisibility(View.INVISIBLE);
                                mScan.setVisibility(View.INVISIBLE);
                                mButtonAnnuler.setVisibility(View.VISIBLE);
                                mEtiquetteCodeEditTextNew.setEnabled(true);
                                mEtiquetteCodeEditTextNew.requestFocus();
                                // For example, 4 products show the scroll hint; 3 or fewer leave
                                // it as it is.
                                if(mProducts.size() > 3){
                                    mScroll.setVisibility(View.VISIBLE);
                                }
                            }else{
                                mEtiquetteCodeEditTextNew.setEnabled(false);
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.RemplacerEtiquettes_pasAppaire),Toast.LENGTH_LONG).show();
                            }


                    }else{
                        mEtiquetteCodeEditTextNew.setEnabled(false);
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.SupprimerEtiquettes_pasPresent),Toast.LENGTH_LONG).show();
                    }

                }


            }
            // Runs for every action id, not only DONE. While the new field is disabled (lookup
            // failed, Wi-Fi off, or no tag accepted yet), the old input is cleared, focus returns
            // and the event is consumed. Otherwise the default handling continues.
            if(!mEtiquetteCodeEditTextNew.isEnabled()){
                mEtiquetteCodeEditTextOld.setText("");
                mEtiquetteCodeEditTextOld.requestFocus();
                return true;
            }else{
                return false;
            }

        });

        mEtiquetteCodeEditTextNew.setOnEditorActionListener((v, actionId, event) ->  {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Masquer le clavier
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if(WifiDialog.isWifiDisabled(this)){
                    WifiDialog.show(this);
                }else{

                    // Converted the same way as the old field, so that the equality check compares
                    // two hex codes.
                    mEtiquetteCodeEditTextNew.setText(processor.toHexa(String.valueOf(mEtiquetteCodeEditTextNew.getText())));
                    String tagID2 = String.valueOf(mEtiquetteCodeEditTextNew.getText());

                    // Replacing a tag with itself is refused and only the new field is cleared.
                    if(!String.valueOf(mEtiquetteCodeEditTextOld.getText()).equals(tagID2)){

                        if(processor.existWhiteList(tagID2).success()){
                            infoNewTag = processor.infoTag(tagID2);
                            if(processor.canReplace(infoOldTag,infoNewTag)){
                                // Order matters here. The old tag is unlinked, the new tag is
                                // linked to the old tag's info, and then the old tag leaves the
                                // whitelist. A step the server refuses stops the later ones and
                                // the replacement is reported as failed.
                                // The old field must still hold the old code at this point.
                                // reset() clears it only afterwards.
                                if (processor.desassociation(String.valueOf(mEtiquetteCodeEditTextOld.getText()))
                                        && processor.association(tagID2,infoOldTag)
                                        && processor.deleteWhiteList(Collections.singletonList(String.valueOf(mEtiquetteCodeEditTextOld.getText())))) {
                                    transmitted();
                                    reset();
                                } else {
                                    // On failure, neither field is reset, so the operator still
                                    // sees both codes.
                                    Toast.makeText(this,getResources().getString(R.string.Appairage_erreurAppairage),Toast.LENGTH_LONG).show();
                                }
                            }else{
                                // Only the new code is cleared. The old tag and its products stay,
                                // so another new tag can be tried.
                                mEtiquetteCodeEditTextNew.setText("");
                                Toast.makeText(this,getResources().getString(R.string.RemplacerEtiquettes_XLandS),Toast.LENGTH_LONG).show();

                            }
                        }else{
                            mEtiquetteCodeEditTextNew.setText("");
                            Toast.makeText(this,getResources().getString(R.string.SupprimerEtiquettes_pasPresent),Toast.LENGTH_LONG).show();
                        }
                    }else{
                        mEtiquetteCodeEditTextNew.setText("");
                        Toast.makeText(this,getResources().getString(R.string.RemplacerEtiquettes_etiquetteSame),Toast.LENGTH_LONG).show();
                    }
                }

            }
            // Always returns false, so the editor's default action handling runs after this
            // listener.
            return false;
        });

    }

    @Override
    public void onClick(View view) {
        // The cancel button is the only view routed here.
        if(view == mButtonAnnuler){
            reset();
        }

    }



    @Override
    public void onScannerData(String datas, String barcodeType, DatamatrixContainer dm) {
        onEtiquetteScan(datas);
    }

    @Override
    public void onUnexpectedData(String raw) {
        onEtiquetteScan(raw);
    }

    /**
     * Scanned data fills the focused field and fires DONE, exactly as if the operator had typed
     * it. When neither field has focus, the scan is dropped.
     */
    private void onEtiquetteScan(String data){
        if (mEtiquetteCodeEditTextOld != null && mEtiquetteCodeEditTextOld.hasFocus()) {
            mEtiquetteCodeEditTextOld.setText(data);
            mEtiquetteCodeEditTextOld.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else if (mEtiquetteCodeEditTextNew != null && mEtiquetteCodeEditTextNew.hasFocus()) {
            mEtiquetteCodeEditTextNew.setText(data);
            mEtiquetteCodeEditTextNew.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    protected void setupData() {
        mButtonAnnuler.setOnClickListener(this);
        // This list instance is owned by the adapter from here on. addEtiquette and removeAll
        // mutate it in place.
        mProducts = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEtiquetteAdapter = new EtiquetteAdapter(this,mProducts);
        mRecyclerView.setAdapter(mEtiquetteAdapter);
    }

    @Override
    protected void saveData(Bundle bundle) {

    }

    @Override
    protected void restoreData(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // With no stored "appairage_ws_version", the processor receives null as its version.
        processor = new EtiquetteProcessor(this, preferences.getString("appairage_ws_version",null));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only focus and the enabled state are restored; the texts and the product list are kept.
        mEtiquetteCodeEditTextOld.requestFocus();
        mEtiquetteCodeEditTextNew.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears both codes and the product list, shows the scan prompts again, hides the scroll
     * hint and disables the new field until an old tag is accepted again. The cancel button's
     * visibility is left unchanged.
     */
    private void reset()
    {
        mEtiquetteCodeEditTextNew.setText("");
        mEtiquetteCodeEditTextNew.setEnabled(false);
        mEtiquetteCodeEditTextOld.setText("");
        mEtiquetteAdapter.removeAll();
        mBarCode.setVisibility(View.VISIBLE);
        mScan.setVisibility(View.VISIBLE);
        mScroll.setVisibility(View.INVISIBLE);
        mEtiquetteCodeEditTextOld.requestFocus();


    }

    private void transmitted(){
        Intent intent = new Intent(this, EtiquettesTransmittedActivity.class);
        // The target screen receives the extra "activity" with the value "Replace".
        intent.putExtra("activity","Replace");
        startActivity(intent);
    }

}

/*
 * Shows a list of centralised order items fetched over HTTP, lets the user filter, search, sort
 * and select them, and sends the selected ones to ReceptionCentraliseesActivity. onCreate wires
 * the views first, then the service callback parses the XML reply into mItems, the full list. The
 * spinner and search build their lists from mItems, while the two sorts start from the list the
 * adapter currently holds. Each handler pushes its result through initializeAdapterWithItems.
 * TestClick recounts the selected items after a selection change to drive the footer, and a failed
 * load sets flagRefresh so that onResume recreates the activity.
 */
package com.obnorio.pdapharmagest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.CentraliseeAdapter;
import com.obnorio.pdapharmagest.classes.CentralListItem;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.tiles.officentral.rest.CentraliseesService;
import com.obnorio.pdapharmagest.utils.ToolbarSearchEditText;
import com.obnorio.pdapharmagest.utils.XmlUtils;
import com.obnorio.pdapharmagest.utils.handlers.CentralListItemXMLHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class CentraliseesActivity extends ASimpleActivity {

    /**
     * Request code given to startActivityForResult; onActivityResult reacts only to a result
     * tagged with it.
     */
    private int REQUEST_CODE = 55;
    /**
     * Set only by the load error callback; once true, every later onResume calls recreate().
     */
    private boolean flagRefresh = false;

    private RecyclerView mRecyclerView;
    /**
     * Full list as loaded: parsed from the reply, or empty after an error. The spinner filters and
     * the search always start from it.
     */
    private List<CentralListItem> mItems;
    /**
     * Each of these holds the list that one handler (sort, search, select-all or reception button,
     * spinner) last passed to initializeAdapterWithItems.
     */
    private List<CentralListItem> mFilterItems;
    private List<CentralListItem> mSearchItems;
    private List<CentralListItem> mSelectAllItems;
    private List<CentralListItem> mTempItems;
    private CheckBox CheckBoxFilterName;
    private CheckBox CheckBoxSelectAll;
    private CheckBox CheckBoxFilterDate;
    private LinearLayout LayoutFilterName;
    private LinearLayout LayoutFilterDate;
    private ImageView mReceptionCommandesButton;
    private RelativeLayout layoutFooter;
    private TextView TextViewOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centralisees);
        // Installs the layout's toolbar as the action bar so the up and home settings below apply
        // to it.
        setSupportActionBar((Toolbar) findViewById(R.id.commandesToolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Views and listeners are wired before the request starts, so mRecyclerView already exists
        // when either callback sets its adapter.
        initUI();

        // mItems stays null until one of these callbacks runs. Searching and the type spinner both
        // iterate it, so they do nothing until the load has finished.
        CentraliseesService.execute(this,new HttpTask.TaskCallbackBuilder()
                .onSuccess(result -> {
                    // Parses the XML body of the reply into CentralListItem objects. The new
                    // adapter replaces any earlier one and uses the activity as its context.
                    CentralListItemXMLHandler xmlHandler = new CentralListItemXMLHandler();
                    XmlUtils.handleXml(xmlHandler, result.getDataString());
                    mItems = xmlHandler.getItemsList();
                    mRecyclerView.setAdapter(new CentraliseeAdapter(this,mItems));
                })
                .onError(result -> {
                    // Marks the screen for a rebuild on the next onResume and shows an empty list,
                    // so the handlers that read the adapter still find one.
                    flagRefresh = true;
                    mItems = new ArrayList<>();
                    mRecyclerView.setAdapter(new CentraliseeAdapter(this,mItems));
                })
                .build());
    }

    private void initUI(){
        TextView toolbarTitleTextView = (TextView) findViewById(R.id.txt_toolbar_title);
        ToolbarSearchEditText toolbarSearchEditText = (ToolbarSearchEditText) findViewById(R.id.edt_toolbar_search);
        // On the keyboard Done action, filters by the typed text, collapses an empty field back to
        // the title, and hides the keyboard. Returning false lets the default editor handling run
        // as well.
        toolbarSearchEditText.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String search = v.getText().toString();
                searchingOrders(search);
                if (v.getText().toString().isEmpty()) {
                    toolbarTitleTextView.setVisibility(View.VISIBLE);
                    toolbarSearchEditText.setVisibility(View.GONE);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        LinearLayout layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        // Toggles the search field. When it is shown, a tap acts like Done: it searches, collapses
        // an empty field and hides the keyboard. When it is hidden, the field replaces the title,
        // takes focus and asks for the keyboard.
        layoutSearch.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (toolbarSearchEditText.getVisibility() == View.VISIBLE) {
                        String search = toolbarSearchEditText.getText().toString();
                        searchingOrders(search);
                        if (search.isEmpty()) {
                            toolbarTitleTextView.setVisibility(View.VISIBLE);
                            toolbarSearchEditText.setVisibility(View.GONE);
                        }
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        toolbarTitleTextView.setVisibility(View.GONE);
                        toolbarSearchEditText.setVisibility(View.VISIBLE);
                        toolbarSearchEditText.requestFocus();
                        imm.showSoftInput(toolbarSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
        });

        layoutFooter = (RelativeLayout) findViewById(R.id.footer);
        TextViewOrders = (TextView) findViewById(R.id.txt_order_number);

        LinearLayout layoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        LinearLayout hiddenLayout = (LinearLayout) findViewById(R.id.hidden_overlay);
        // Shows or hides the sort options overlay; changing either sort checkbox hides it again.
        layoutFilter.setOnClickListener(v -> {
            if(hiddenLayout.getVisibility() == View.VISIBLE){
                hiddenLayout.setVisibility(View.GONE);
            }else{
                hiddenLayout.setVisibility(View.VISIBLE);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.commandes_recyler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Spinner spinner = (Spinner) findViewById(R.id.spn_suppliers);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPositon, long id) {
                // Returns until the list has loaded, since mItems is the source of every spinner
                // filter.
                if (mItems == null) return;
                mTempItems = new ArrayList<CentralListItem>();
                // These run before the adapter gets the new list, so any listener they trigger
                // acts on the list still on screen. The date box's listener runs only if the box
                // was unchecked, because a change listener fires only on a real change.
                CheckBoxSelectAll.setChecked(false);
                CheckBoxFilterDate.setChecked(true);
                // Position 1 keeps items of type "D" and position 2 those of type "R"; position 0
                // or any other shows the full list.
                if(selectedItemPositon == 1){

                    for(CentralListItem commande: mItems){
                        if(commande.getType().equals("D"))
                            mTempItems.add(commande);
                    }

                }else if(selectedItemPositon == 2){

                    for(CentralListItem commande: mItems){
                        if(commande.getType().equals("R"))
                            mTempItems.add(commande);
                    }
                }else{

                    // Here the adapter receives mItems itself, not a filtered copy.
                    mTempItems = mItems;
                }

                initializeAdapterWithItems(mTempItems);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Checkbox Filter Name
        CheckBoxFilterName = (CheckBox) findViewById(R.id.checkbox_filter_name);
        // Checking this box unchecks the date box, whose listener ignores unchecking, and then
        // sorts by supplier. Unchecking only hides the overlay and leaves the order as it is.
        // Checking either box clears the other, so at most one stays checked.
        CheckBoxFilterName.setOnCheckedChangeListener((compoundButton, b) -> {

            if(b){
                CheckBoxFilterDate.setChecked(false);
                filterByName();
            }

            hiddenLayout.setVisibility(View.GONE);
        });

        //Setting LayoutFilterName
        LayoutFilterName = (LinearLayout) findViewById(R.id.layout_filter_name);
        // Tapping the row toggles the checkbox through performClick, which runs its change
        // listener.
        LayoutFilterName.setOnClickListener(view -> CheckBoxFilterName.performClick());

        //Setting Checkbox Filter Date
        CheckBoxFilterDate = (CheckBox) findViewById(R.id.checkbox_filter_date);
        // The box is checked before its listener is attached, so this starting state does not call
        // filterByDate while the recycler view has no adapter.
        CheckBoxFilterDate.setChecked(true);
        CheckBoxFilterDate.setOnCheckedChangeListener((compoundButton, b) -> {

            if(b){
                CheckBoxFilterName.setChecked(false);
                filterByDate();
            }

            hiddenLayout.setVisibility(View.GONE);

        });

        //Setting LayoutFilterDate
        LayoutFilterDate =(LinearLayout) findViewById(R.id.layout_filter_date);
        LayoutFilterDate.setOnClickListener(view -> CheckBoxFilterDate.performClick());

        //Setting Checkbox SelectAll
        CheckBoxSelectAll = (CheckBox) findViewById(R.id.cbx_select_all);
        // Checking marks every item in the adapter's current list as selected and shows that list.
        // Unchecking clears the flag on all of mItems and shows the adapter's list again.
        // TestClick then updates the footer count.
        CheckBoxSelectAll.setOnCheckedChangeListener((compoundButton, b) -> {

            mSelectAllItems = new ArrayList<CentralListItem>();
            CentraliseeAdapter adapter = ((CentraliseeAdapter) mRecyclerView.getAdapter());
            if(b){
                for(CentralListItem commande : adapter.getCommandesItems()){
                    commande.setSelected(true);
                    mSelectAllItems.add(commande);
                }
            }else{

                for (CentralListItem commande : mItems){
                    commande.setSelected(false);
                    mSelectAllItems = adapter.getCommandesItems();
                }
            }

            initializeAdapterWithItems(mSelectAllItems);
            TestClick();

        });

        //Setting ReceptionCommandeButton
        mReceptionCommandesButton = (ImageView) findViewById(R.id.reception_commandes_button);
        // Collects the items flagged as selected in the adapter's list and sends them, with this
        // class, to the reception screen. For example, 2 checked out of 5 gives a list of 2.
        mReceptionCommandesButton.setOnClickListener(v -> {

            Intent intent = new Intent(this, ReceptionCentraliseesActivity.class);
            Predicate<CentralListItem> isSelectedCommande = CentralListItem::isSelected;
            Collection<CentralListItem> itemsSelected = CollectionUtils.select(((CentraliseeAdapter) mRecyclerView.getAdapter()).getCommandesItems(), isSelectedCommande);
            ArrayList<CentralListItem> arrayCommandes = new ArrayList<CentralListItem>(itemsSelected);
            intent.putExtra("EXTRA_ACTIVITY_CLASS", this.getClass());
            intent.putParcelableArrayListExtra("EXTRA_COMMANDES_ITEMS", arrayCommandes);
            // The selection is cleared right after the launch, so coming back to this screen shows
            // nothing selected and the footer hidden.
            startActivityForResult(intent, REQUEST_CODE);
            CentraliseeAdapter adapter = ((CentraliseeAdapter) mRecyclerView.getAdapter());
            for (CentralListItem commande : mItems){
                commande.setSelected(false);mSelectAllItems = adapter.getCommandesItems();}
            initializeAdapterWithItems(mSelectAllItems);
            TestClick();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelling the reception screen closes this one too; any other result keeps it open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED ) {
            this.finish();
        }
    }

    private void searchingOrders(String search){

        // Matches case-insensitively on code or supplier, so "abc" keeps an item whose supplier is
        // "ABCD". An empty query matches every item, so clearing the field brings back the full
        // list.
        if (mItems == null) return;
        mSearchItems = new ArrayList<>();

        for(CentralListItem commande : mItems){

            if(commande.getCode().toLowerCase().contains(search.toLowerCase())
                    || commande.getFournisseur().toLowerCase().contains(search.toLowerCase())){

                mSearchItems.add(commande);
            }

        }

        initializeAdapterWithItems(mSearchItems);

    }

    /**
     * Sorts the adapter's current list, not mItems, by supplier in String natural order, so
     * upper-case letters come before lower-case ones, then shows it again.
     */
    public void filterByName(){
        mFilterItems = new ArrayList<CentralListItem>();
        CentraliseeAdapter adapter = (CentraliseeAdapter) mRecyclerView.getAdapter();
        mFilterItems = adapter.getCommandesItems();

        Collections.sort(mFilterItems, Comparator.comparing(CentralListItem::getFournisseur));
        initializeAdapterWithItems(mFilterItems);
    }

    public void filterByDate(){

        mFilterItems = new ArrayList<CentralListItem>();
        CentraliseeAdapter adapter = (CentraliseeAdapter) mRecyclerView.getAdapter();
        mFilterItems = adapter.getCommandesItems();

        // Parses timestamps shaped like year-month-dayThour:minute:second in the device locale and
        // sorts oldest first.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        mFilterItems.sort((o1, o2) -> {
            // A value that fails to parse is logged and the pair is treated as equal rather than
            // stopping the sort.
            try {
                return sdf.parse(o1.getHeureDate()).compareTo(sdf.parse(o2.getHeureDate()));
            } catch (ParseException e) {
                Log.e(getClass().getSimpleName(), "filterByDate: ", e);
            }
            return 0;
        });

        initializeAdapterWithItems(mFilterItems);

    }

    /**
     * Creates an adapter, with the application context, only when none exists yet. Otherwise it
     * swaps the list into the existing adapter and redraws it.
     */
    private void initializeAdapterWithItems(List<CentralListItem> items){

        CentraliseeAdapter adapter = (CentraliseeAdapter) mRecyclerView.getAdapter();
        if(adapter == null){
            adapter = new CentraliseeAdapter(this.getApplicationContext(),items);
            mRecyclerView.setAdapter(adapter);
        }
        else{
            adapter.setCommandesItems(items);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Counts the selected items in the adapter's list. A count of 1 gives "1 " plus the singular
     * string and 3 gives "3 " plus the plural one. A count of 0 clears the text and hides the
     * footer with INVISIBLE, so it still takes up its space.
     */
    public void TestClick(){

        int count = 0;
        CentraliseeAdapter adapter = (CentraliseeAdapter) mRecyclerView.getAdapter();
        List<CentralListItem> commandesItems = adapter.getCommandesItems();

        for (CentralListItem commande : commandesItems){

            if(commande.isSelected())
                count++;
        }

        if(count == 1) {
            layoutFooter.setVisibility(View.VISIBLE);
            TextViewOrders.setText(count + " " + getResources().getString(R.string.Commandes_uneCommande));
        }
        else if(count > 1){
            layoutFooter.setVisibility(View.VISIBLE);
            TextViewOrders.setText(count + " " + getResources().getString(R.string.Commandes_beaucoupCommandes));
        }

        else {
            layoutFooter.setVisibility(View.INVISIBLE);
            TextViewOrders.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a failed load, recreate rebuilds the activity so onCreate runs the request again,
        // and the new instance starts with flagRefresh false.
        if (flagRefresh)
            recreate();
    }
}

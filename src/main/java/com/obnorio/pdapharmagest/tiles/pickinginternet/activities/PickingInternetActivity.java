/*
 * Lists the picking waves returned by a service call and lets the operator select some and open
 * them. setupUI wires the chips and the button, then starts ReturnListWaves. Its result arrives in
 * onTerminateService, where Jackson parses it into ListWaves, which is placed in a WavesAdapter.
 * Selection changes from rows, the select-all chip and the count chip's close icon all go through
 * enableOfficentralLayout, which recounts the selected lines. Opening requests launches
 * ProductInWavesActivity with the selected names and the pick mode, and any result recreates the
 * activity so the waves are fetched again.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.AOffipdaBaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.WavesAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.dialogs.SortPickingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.ListWaves;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.PickingInternetSort;
import com.obnorio.pdapharmagest.tiles.pickinginternet.rest.ReturnListWaves;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

import java.text.SimpleDateFormat;

public class PickingInternetActivity extends AOffipdaBaseActivity implements Service.OnTerminateServiceListener, WavesAdapter.PickingsInternetClickListener, SortPickingInternetBottomSheet.SortsPickingsInternetClickListener, ActivityResultCallback<ActivityResult> {
    private ListWaves mListWaves;
    private WavesAdapter mWavesAdapter;
    private RecyclerView mRecyclerView;

    private Chip mPickAnd;
    private Chip mSort;
    private Chip mSelectAllWaves;
    private Chip mCountWaves;
    private Button mOpenRequests;
    /**
     * Whether select-all last selected everything. It flips on each pressed change of the
     * select-all chip.
     */
    private boolean mIsAllChecked = false;
    private boolean mIsPickAndPack;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Sort field and direction last chosen. They are passed back into the sort sheet so it opens
     * on them.
     */
    private PickingInternetSort bottomSheetSort;
    private boolean bottomSheetAscending;


    @Override
    protected void setupData() {
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle outstate) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_picking_internet;
    }

    @Override
    protected void onViewReady() {
        // Results of launched activities come back to this activity's onActivityResult.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    protected void setupUI() {
        mPickAnd = findViewById(R.id.pick_and_pack);
        mPickAnd.setOnClickListener(v -> {
            // Flips the stored pick-and-pack preference, which defaults to true, and relabels the
            // chip. The value read back is what is sent as "wave_mode".
            if (mSharedPreferences.getBoolean(ObnorioConstants.PICK_PACK, true)) {
                mSharedPreferences.edit().putBoolean(ObnorioConstants.PICK_PACK, false).apply();
            } else {
                mSharedPreferences.edit().putBoolean(ObnorioConstants.PICK_PACK, true).apply();
            }
            mIsPickAndPack = mSharedPreferences.getBoolean(ObnorioConstants.PICK_PACK, true);
            mPickAnd.setText(getString(mIsPickAndPack ? R.string.pickings_internet_pap : R.string.pickings_internet_ptp));
        });

        mIsPickAndPack = mSharedPreferences.getBoolean(ObnorioConstants.PICK_PACK, true);
        mPickAnd.setText(getString(mIsPickAndPack ? R.string.pickings_internet_pap : R.string.pickings_internet_ptp));

        mSort = findViewById(R.id.sorts_waves);
        bottomSheetSort = PickingInternetSort.DATE;
        bottomSheetAscending = false;
        mSort.setOnClickListener(v -> {
            SortPickingInternetBottomSheet sheet = new SortPickingInternetBottomSheet(this, bottomSheetAscending, bottomSheetSort);
            sheet.show(getSupportFragmentManager(), SortPickingInternetBottomSheet.class.getName());
        });

        mSelectAllWaves = findViewById(R.id.select_all_waves);
        mSelectAllWaves.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed separates user touches from setChecked calls made in code. Before the
            // waves load there is no adapter, so the chip is put back unchecked.
            if (buttonView.isPressed()) {
                if (mWavesAdapter == null) {
                    buttonView.setChecked(false);
                    return;
                }
                mWavesAdapter.select(!mIsAllChecked);
                mIsAllChecked = !mIsAllChecked;
                enableOfficentralLayout();
            }
        });
        mCountWaves = findViewById(R.id.waves_count);
        mCountWaves.setText(getString(R.string.pickings_internet_count, 0));
        mCountWaves.setTypeface(Typeface.DEFAULT_BOLD);
        mCountWaves.setCloseIconVisible(false);
        // setPressed lets the following setChecked(false) pass the isPressed check. If select-all
        // was on, the listener then runs select(false) again and resets mIsAllChecked.
        mCountWaves.setOnCloseIconClickListener(v -> {
            if (mWavesAdapter.numberWavesSelected() != 0) {
                mWavesAdapter.select(false);
                mSelectAllWaves.setPressed(true);
                mSelectAllWaves.setChecked(false);
                enableOfficentralLayout();
            }
        });
        mOpenRequests = findViewById(R.id.open_requests_picking_internet);
        mOpenRequests.setOnClickListener(v -> {
            // The launched screen gets the names of the selected waves and the current mode, and
            // its result is handled in onActivityResult.
            Intent intent = new Intent(getApplicationContext(), ProductInWavesActivity.class);
            intent.putParcelableArrayListExtra("waves_name", mWavesAdapter.nameOfWavesSelected());
            intent.putExtra("wave_mode", mIsPickAndPack);
            launcher.launch(intent);
        });

        mRecyclerView = findViewById(R.id.recycler_view_picking_internet);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        affichageWaves();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result, OK or cancelled, rebuilds the activity, which loads the list again.
        recreate();
    }

    public void enableOfficentralLayout() {
        // The count comes from the selected lines of mListWaves. With zero selected, the chip is
        // bold with no close icon and the button is disabled and grey.
        int number = getPickingRequestsSelected();
        mCountWaves.setText(getString(R.string.pickings_internet_count, number));
        if (number == 0) {
            mCountWaves.setTypeface(Typeface.DEFAULT_BOLD);
            mCountWaves.setCloseIconVisible(false);
            mOpenRequests.setEnabled(false);
            mOpenRequests.setBackground(getDrawable(android.R.color.darker_gray));
        } else {
            mCountWaves.setTypeface(Typeface.DEFAULT);
            mCountWaves.setCloseIconVisible(true);
            mOpenRequests.setEnabled(true);
            mOpenRequests.setBackground(getDrawable(R.color.colorPickingPrimary));
        }
    }

    private int getPickingRequestsSelected() {
        int count;
        // Streams need API level N. Older versions count with a loop, and both give the same
        // number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            count = (int) mListWaves.getLines().stream().filter(ListWaves.Line::isSelected).count();
        } else {
            count = 0;
            for (ListWaves.Line l : mListWaves.getLines()) {
                if (l.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void affichageWaves() {
        ReturnListWaves.execute(getApplicationContext(), PickingInternetActivity.this);
    }

    @Override
    public void onTerminateService(Result result) {
        // The string form of the result data is the JSON parsed below.
        terminateService(result.getData().toString());
    }

    public void terminateService(String result) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Dates in the JSON are read as day/month/year.
        objectMapper.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        try {
            mListWaves = objectMapper.readValue(result, ListWaves.class);
        } catch (JsonProcessingException e) {
            // On a parse failure the exception is only printed and the list and adapter are left
            // as they were.
            e.printStackTrace();
            return;
        }
        mWavesAdapter = new WavesAdapter(this, mListWaves);
        mRecyclerView.setAdapter(mWavesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onItemClick() {
        // The adapter calls this after a row's selection changes. The count set here from the
        // adapter is then overwritten by enableOfficentralLayout's count from mListWaves.
        mCountWaves.setText(getString(R.string.pickings_internet_count, mWavesAdapter.numberWavesSelected()));
        mOpenRequests.setEnabled(mWavesAdapter.numberWavesSelected() != 0);
        enableOfficentralLayout();
    }

    @Override
    public void onItemClick(PickingInternetSort sort, boolean isAscending) {
        // Stores the chosen sort so the sheet reopens on it, then sorts the adapter's list.
        bottomSheetAscending = isAscending;
        bottomSheetSort = sort;
        mWavesAdapter.sortWaves(sort, isAscending);
    }
}

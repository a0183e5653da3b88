/*
 * Lists picking waves fetched from the server, lets the user select and sort them, and hands the
 * selected wave names to the product list through a view model shared with the activity. setupUI
 * wires the controls, starts the asynchronous fetch and checks the local database for a paused
 * session. terminateService parses the answer into listWaves and builds the adapter; from then on
 * the selection handlers read that adapter and the selected flags of listWaves. The pick-and-pack
 * choice is kept in shared preferences, and the current sort key and direction are kept so the
 * sort sheet reopens on them.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.WaveListFragmentBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.WavesAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SortPickingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.ListWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.PickingInternetSort;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.database.Mode;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest.ReturnListWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewmodels.DataViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives callbacks from three sources: the HTTP task through onTaskSuccess and onTaskError,
 * adapter item clicks through onItemClick(), and the sort bottom sheet through
 * onItemClick(PickingInternetSort, boolean).
 */
public class WaveListFragment extends AViewModelFragment<WaveListFragmentBinding, DataViewModel> implements
        HttpTask.TaskCallback,
        WavesAdapter.PickingsInternetClickListener,
        SortPickingInternetBottomSheet.SortsPickingsInternetClickListener {
    /**
     * Set by terminateService on a successful parse and read by getPickingRequestsSelected to
     * count the selected waves.
     */
    private ListWaves listWaves;
    private DatabaseController dbController;

    private WavesAdapter adapter;

    /**
     * Mirrors the select-all box: it flips together with each adapter.select call, so the next
     * press selects everything or clears everything.
     */
    private boolean select = false;

    /**
     * Starts true; setupUI may flip it once from the stored preference, and a paused session may
     * overwrite it from the stored mode.
     */
    private boolean pickAndPack = true;

    /**
     * Last sort key and direction reported by the sheet, DATE descending until the user picks
     * another; both are passed back when the sheet opens.
     */
    private PickingInternetSort sort;

    private boolean ascSort;

    public WaveListFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.wave_list_fragment;
    }

    @Override
    protected void setupUI(View view) {
        // Scoped to the activity, so the product list fragment reached by navigation reads this
        // same DataViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(DataViewModel.class);
        dbController = new DatabaseController();

        AppCompatActivity activity = ((AppCompatActivity) requireActivity());
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable drawable = binding.toolbar.getNavigationIcon();
        if (drawable != null)
            drawable.setTint(requireContext().getColor(R.color.textWhite));

        binding.pickAndPack.setOnClickListener(view1 -> {
            pickAndPack = !pickAndPack;
            binding.pickAndPack.setText(pickAndPack ? getString(R.string.pickings_internet_pap) : getString(R.string.pickings_internet_ptp));
            // commit writes synchronously, so the new value is stored before the handler returns.
            mSharedPreferences.edit().putBoolean("PICK_PACK", pickAndPack).commit();
        });
        // The stored value defaults to false while the field starts true. A stored false therefore
        // clicks the button once, which flips the field to false, shows the ptp label and writes
        // false back; a stored true leaves the field true.
        boolean pickPack = mSharedPreferences.getBoolean("PICK_PACK", false);
        if (!pickPack)
            binding.pickAndPack.callOnClick();

        sort = PickingInternetSort.DATE;
        ascSort = false;
        // The sheet receives the current direction and key so it opens on the last choice; its
        // answer comes back through onItemClick(PickingInternetSort, boolean).
        binding.sortsWaves.setOnClickListener(view1 -> new SortPickingInternetBottomSheet(this, ascSort, sort).show(requireActivity().getSupportFragmentManager(), SortPickingInternetBottomSheet.class.getName()));

        binding.selectAllWaves.setOnCheckedChangeListener((compoundButton, b) -> {
            // isPressed filters out programmatic setChecked calls, so only a user touch, or the
            // close icon below, toggles the selection; with no list read there is none to toggle.
            if (compoundButton.isPressed() && adapter != null) {
                adapter.select(!select);
                select = !select;
                enableOfficentralLayout();
            }
        });
        binding.wavesCount.setText(getString(R.string.pickings_internet_count, 0));
        binding.wavesCount.setTypeface(Typeface.DEFAULT_BOLD);
        binding.wavesCount.setCloseIconVisible(false);
        binding.wavesCount.setOnCloseIconClickListener(v -> {
            if (adapter.numberWavesSelected() != 0) {
                adapter.select(false);
                // setPressed(true) lets this change pass the isPressed filter. If the box was
                // checked, the listener runs with select true, calls adapter.select(false) and
                // resets select to false; if the box was already unchecked, setChecked fires no
                // callback.
                binding.selectAllWaves.setPressed(true);
                binding.selectAllWaves.setChecked(false);
                enableOfficentralLayout();
            }
        });
        binding.openRequestsPickingInternet.setOnClickListener(view1 -> {
            // The product list receives the names of the selected waves through the
            // activity-scoped view model, with no stored match holders.
            viewModel.setWavesDataModel(adapter.nameOfWavesSelected());
            viewModel.setObjectMatchHolderListDataModel(null);
            navController.navigate(R.id.action_waveListFragment_to_productListFragment);
        });

        // Asynchronous fetch. The adapter used by the handlers above exists only once
        // terminateService has read a list.
        affichageWaves();

        // Resumes the paused session: its lists, put in the view model below, open the product list
        // (the open button would clear them); the stored copy is discarded.
        binding.pauseText.setOnClickListener(v -> {
            // The paused lists were already copied into the view model during setup, so deleting
            // the database rows here does not take them away from the product list.
            dbController.deleteAll();
            viewModel.setWavesDataModel(adapter != null ? adapter.nameOfWavesSelected() : new ArrayList<>());
            navController.navigate(R.id.action_waveListFragment_to_productListFragment);
        });
        // selectObject(false) gives the plain list and selectObject(true) the one stored as the
        // grouped data model. A session counts as paused only when both lists are non-null and
        // non-empty.
        List<ObjectMatchHolder> omhSelect = dbController.selectObject(false);
        List<ObjectMatchHolder> omhGroupByProduct = dbController.selectObject(true);
        Mode mode = dbController.selectMode();
        if (omhSelect == null || omhSelect.isEmpty() || omhGroupByProduct == null || omhGroupByProduct.isEmpty()) {
            binding.pauseText.setVisibility(View.INVISIBLE);
        } else {
            // Zone geo rows are read separately and attached to each holder by its id before the
            // lists are shared.
            for (ObjectMatchHolder omh : omhSelect) {
                omh.setZoneGeoList(dbController.selectZoneGeo(omh.getId()));
            }
            for (ObjectMatchHolder omh : omhGroupByProduct) {
                omh.setZoneGeoList(dbController.selectZoneGeo(omh.getId()));
            }
            binding.pauseText.setVisibility(View.VISIBLE);
            // The pause text shows the date saved with the mode, and the mode's value replaces the
            // pick-and-pack flag.
            binding.pauseText.setText(mode.getDate());
            viewModel.setObjectMatchHolderListDataModel(omhSelect);
            viewModel.setObjectMatchHolderListGroupedDataModel(omhGroupByProduct);
            pickAndPack = mode.isValue();
        }
    }

    @Override
    protected void setupData() {
    }

    @Override
    public boolean onBackPressed() {
        // Clearing the activity's ViewModelStore drops the shared DataViewModel before the
        // activity finishes.
        requireActivity().getViewModelStore().clear();
        requireActivity().finish();
        return false;
    }

    /**
     * Recomputes the count from listWaves rather than the adapter. With zero selected, the chip is
     * bold with no close icon and the open button is disabled on grey. Otherwise the chip is
     * regular with a close icon and the button is enabled in the picking colour. For example, two
     * lines flagged selected give a count of 2 and an enabled button.
     */
    public void enableOfficentralLayout() {
        int pickingRequestsSelected = getPickingRequestsSelected();
        binding.wavesCount.setText(getString(R.string.pickings_internet_count, pickingRequestsSelected));
        if (pickingRequestsSelected == 0) {
            binding.wavesCount.setTypeface(Typeface.DEFAULT_BOLD);
            binding.wavesCount.setCloseIconVisible(false);

            binding.openRequestsPickingInternet.setEnabled(false);
            binding.openRequestsPickingInternet.setBackground(requireContext().getDrawable(android.R.color.darker_gray));
        } else {
            binding.wavesCount.setTypeface(Typeface.DEFAULT);
            binding.wavesCount.setCloseIconVisible(true);

            binding.openRequestsPickingInternet.setEnabled(true);
            binding.openRequestsPickingInternet.setBackground(requireContext().getDrawable(R.color.colorPickingPrimary));
        }
    }

    private int getPickingRequestsSelected() {
        // Counts lines whose selected flag is true. The flag is not required in the JSON, so
        // freshly read lines count as unselected unless the server sends it.
        return (int) listWaves.getLines().stream().filter(ListWaves.Line::isSelected).count();
    }

    private void affichageWaves() {
        // The result arrives later through onTaskSuccess or onTaskError on this fragment.
        ReturnListWaves.execute(requireContext(), this);
    }

    @Override
    public void onTaskSuccess(Result result) {
        // The data object is turned back into a JSON string for Jackson to parse.
        terminateService(result.getDataObject().toString());
    }

    @Override
    public void onTaskError(Result result) {
        // An error is passed on as a null result, which terminateService handles through the same
        // parse-failure path as an unreadable answer.
        terminateService(null);
    }

    public void terminateService(String result) {
        // The task answers asynchronously, so the fragment may already be detached by then;
        // requireContext and getString below need it attached.
        if (!isAdded())
            return;

        // Convert JSON String to Object
        ObjectMapper objectMapper = new ObjectMapper();
        // Line.date is parsed with this day/month/year pattern in the device locale.
        objectMapper.setDateFormat(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()));

        try {
            listWaves = objectMapper.readValue(result, ListWaves.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            Log.e(getClass().getSimpleName(), "terminateService: ", e);
        }
        // A parse failure leaves listWaves as it was; if nothing has ever been read, it is still
        // null and no adapter is created.
        if (listWaves == null)
            return;

        // Rebuilt on every server answer once a list has been read, replacing the previous adapter
        // and layout manager.
        adapter = new WavesAdapter(this, listWaves);
        binding.recyclerViewPickingInternet.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerViewPickingInternet.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerViewPickingInternet.getContext(),
                layoutManager.getOrientation());
        binding.recyclerViewPickingInternet.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onItemClick() {
        // Called by the adapter after a wave is toggled. enableOfficentralLayout then sets the
        // count and the button state again from listWaves, along with the chip style and the
        // button background.
        binding.wavesCount.setText(getString(R.string.pickings_internet_count, adapter.numberWavesSelected()));
        binding.openRequestsPickingInternet.setEnabled(adapter.numberWavesSelected() != 0);
        enableOfficentralLayout();
    }

    @Override
    public void onItemClick(PickingInternetSort sort, boolean ascSort) {
        // Kept so the next opening of the sheet shows this choice, while the adapter reorders the
        // list at once.
        this.ascSort = ascSort;
        this.sort = sort;
        adapter.sortWaves(sort, ascSort);
    }
}

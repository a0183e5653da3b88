/*
 * Lists the picking requests loaded from the Officentral service, lets the user filter them by
 * applicant, sort them and select several, then flags them on the server and opens the products
 * screen. Loading goes through PickingUpdater, whose callback OnPickingUpdated rebuilds the
 * applicant and request lists and calls displayData, which recreates the adapter and reapplies the
 * filter and sort. Opening calls PickingFlagService with true; its response launches
 * ProductsRequestsActivity, and on RESULT_OK the same service is called with false, whose response
 * reloads the list. mEditingPickings tells these two flag responses apart, so they are expected in
 * that order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.obnorio.pdapharmagest.AOffipdaBaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.PickingsRequestsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs.FiltersPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.dialogs.SortsPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.Applicant;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.PickingFlagService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.PickingRequestsService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonPickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.services.PickingUpdater;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PickingsRequestsActivity extends AOffipdaBaseActivity implements View.OnClickListener, ActivityResultCallback<ActivityResult>, PickingUpdater.OnPickingUpdateListener, Service.OnTerminateServiceListener, FiltersPickingsBottomSheet.FilterPickingsClickListener, SortsPickingsBottomSheet.SortsPickingsClickListener {

    /**
     * Distinct applicants of the last loaded requests, offered as choices in the filter sheet.
     */
    private List<Applicant> mApplicants;

    /**
     * Applicants currently filtered on; null means no filter, which also hides the filter chip's
     * close icon.
     */
    private List<Applicant> mFiltersValues;

    /**
     * Sort field applied by sortAndFilter; setupData starts it at REQUEST_DATE with mAscending
     * false, newest first if request dates sort in time order.
     */
    private PickingsRequestsAdapter.PickingsSort mSort;

    private boolean mAscending;

    /**
     * Full list of requests with their selection flags, not only the filtered rows; the flag
     * service and the products screen both receive this whole list.
     */
    private List<PickingRequest> mPickingRequests;

    /**
     * Recreated by each displayData call, so callbacks check it for null before any data has been
     * loaded.
     */
    private PickingsRequestsAdapter mPickingsAdapter;

    /* Bouton de menu permettant de sélectionner les filtres. */
    private Chip mFilters;

    /* Bouton de menu permettant de sélectionner les classements. */
    private Chip mSorts;

    /* Bouton permettant d'ouvrir une liste de feuilles de picking. */
    private Button mOpenRequests;

    /* Affiche le nombre de feuilles de picking sélectionnées. */
    private Chip mCountPickings;

    /* Case à cocher permettant de déselectionner ou sélectionner toutes les demandes de picking. */
    private Chip mSelectAll;

    /* Liste des demandes de picking disponibles. */
    private RecyclerView mRequests;

    /* Détermine si l'utilisateur est en cours d'édition des pickings. */
    private boolean mEditingPickings = false;

    /**
     * Détermine si la case à cocher "Select ALL" est cochée ou non pour traiter un
     * changement de valeur où elle n'a pas été pressée (c'est par le clic sur une
     * feuille de picking que la case est désélectionnée).
     */
    private boolean mIsAllChecked = false;

    /**
     * Lance l'écran des produits des demandes de picking et récupère son résultat.
     */
    private ActivityResultLauncher<Intent> launcherProductActivity;

    @Override
    public void setupUI() {
        mFilters = findViewById(R.id.filters);
        mFilters.setOnClickListener(this);
        // Clearing the filter from the chip's close icon resets the filter to none and reapplies
        // it with the current sort.
        mFilters.setOnCloseIconClickListener((view) -> {
            mFiltersValues = null;
            sortAndFilter();
        });
        mSorts = findViewById(R.id.sorts);
        mSorts.setOnClickListener(this);
        mOpenRequests = findViewById(R.id.open_requests);
        mOpenRequests.setOnClickListener(this);
        mCountPickings = findViewById(R.id.pickings_count);
        mCountPickings.setOnCloseIconClickListener((view) -> {
            // Désélectionne toutes les feuilles de picking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPickingRequests.forEach((pickingRequest) -> pickingRequest.setSelected(false));
            } else {
                for (PickingRequest pickingRequest : mPickingRequests) {
                    pickingRequest.setSelected(false);
                }
            }
            mPickingsAdapter.notifyDataSetChanged();
            enableOfficentralLayout();
        });
        // Tapping the counter while a filter is active drops the filter, so selected requests that
        // the filter hides become visible again; with no selection or no filter it does nothing.
        mCountPickings.setOnClickListener((cmp) -> {
            if (getPickingRequestsSelected() > 0) {
                if (mFiltersValues != null) {
                    mFiltersValues = null;
                    /* Relance le filtre et le tri. */
                    sortAndFilter();
                }
            }
        });
        mSelectAll = findViewById(R.id.select_all_pickings);
        // displayData's observer calls setChecked itself, so only a real press is handled here;
        // select(!mIsAllChecked) clears every row when all were checked and checks them all
        // otherwise.
        mSelectAll.setOnCheckedChangeListener((compound, isChecked) -> {
            if (compound.isPressed()) {
                mPickingsAdapter.select(!mIsAllChecked);
                // La désélection ou sélection d'éléments est automatiquement prise en compte.
                enableOfficentralLayout();
            }
        });
        // A Chip keeps one close-icon listener, so this registration replaces the one set on
        // mCountPickings above.
        mCountPickings.setOnCloseIconClickListener((view) -> {
            /* Désélectionne les éléments affichées. */
            mPickingsAdapter.select(false);
            /* Le listener de la case ne doit réagir qu'aux appuis de l'utilisateur. */
            mSelectAll.setPressed(false);
            enableOfficentralLayout();
        });
        mRequests = findViewById(R.id.requests);
        mRequests.setLayoutManager(new LinearLayoutManager(this));
        mOpenRequests = findViewById(R.id.open_requests);
        mOpenRequests.setOnClickListener(this);
    }

    @Override
    public void setupData() {
        // Defaults applied on a fresh start; restoreData overwrites them from the saved state
        // instead.
        mFiltersValues = null;
        mSort = PickingsRequestsAdapter.PickingsSort.REQUEST_DATE;
        mAscending = false;
        /* Récupère la liste des demandes de picking si le service de mise à jour est disponible. */
        if (PickingUpdater.pickingUpdater != null) {
            // The list stays empty until the updater answers through OnPickingUpdated.
            PickingUpdater.pickingUpdater.run(this);
        }
    }

    @Override
    protected void saveData(Bundle outState) {
        // These casts hold for the lists built by OnPickingUpdated, which are ArrayLists; each key
        // must match the one read back in restoreData.
        outState.putParcelableArrayList("officentral-pickings-requests", (ArrayList<? extends Parcelable>) mPickingRequests);
        outState.putParcelableArrayList("officentral-pickings-applicant", (ArrayList<? extends Parcelable>) mApplicants);
        outState.putBoolean("officentral-pickings-edition", mEditingPickings);
        outState.putBoolean("officentral-pickings-all-checked", mIsAllChecked);
        outState.putParcelableArrayList("officentral-pickings-filters", (ArrayList<? extends Parcelable>) mFiltersValues);
        outState.putBoolean("officentral-pickings-sort-ascending", mAscending);
        outState.putString("officentral-pickings-sort", mSort.name());
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        mPickingRequests = savedInstanceState.getParcelableArrayList("officentral-pickings-requests");
        mApplicants = savedInstanceState.getParcelableArrayList("officentral-pickings-applicant");
        mEditingPickings = savedInstanceState.getBoolean("officentral-pickings-edition");
        mIsAllChecked = savedInstanceState.getBoolean("officentral-pickings-all-checked");
        mFiltersValues = savedInstanceState.getParcelableArrayList("officentral-pickings-filters");
        mAscending = savedInstanceState.getBoolean("officentral-pickings-sort-ascending");
        // The sort is stored by enum name and rebuilt with valueOf, so renaming a PickingsSort
        // constant makes older saved states fail here.
        mSort = PickingsRequestsAdapter.PickingsSort.valueOf(savedInstanceState.getString("officentral-pickings-sort"));
        /* Reconstitue la liste des feuilles de picking en cour. */
        displayData();
    }

    @Override
    protected void onViewReady() {
        // onTerminateService launches through this field, so it is null until onViewReady has run.
        launcherProductActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_officentral_pickings_requests;
    }

    /**
     * Counts selected requests over the whole list, filtered or not; returns 0 when nothing is
     * loaded yet.
     */
    private int getPickingRequestsSelected() {
        int count = 0;
        if (mPickingRequests != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                count = (int) mPickingRequests.stream().filter((pickingRequest) ->
                        pickingRequest.isSelected()).count();
            } else {
                for (PickingRequest picking : mPickingRequests) {
                    if (picking.isSelected()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Met à jour le compteur de feuilles de picking sélectionnées et active ou non le bouton d'ouverture.
     */
    public void enableOfficentralLayout() {
        // Example: with 2 requests selected the counter shows 2, normal text, a close icon, and
        // the open button is enabled in the picking colour; with 0 it is bold and the button is
        // disabled and grey.
        int count = getPickingRequestsSelected();
        mCountPickings.setText(getString(R.string.officentral_pickings_count, count));
        if (count == 0) {
            mCountPickings.setTypeface(Typeface.DEFAULT_BOLD);
            mCountPickings.setCloseIconVisible(false);
            mOpenRequests.setEnabled(false);
            mOpenRequests.setBackground(getDrawable(android.R.color.darker_gray));
        } else {
            mCountPickings.setTypeface(Typeface.DEFAULT);
            mCountPickings.setCloseIconVisible(true);
            mOpenRequests.setEnabled(true);
            mOpenRequests.setBackground(getDrawable(R.color.colorPickingPrimary));
        }
    }

    @Override
    public void onTerminateService(Result result) {
        /* Réponse du service de marquage des demandes de picking. */
        if (result.getServiceId() == PickingFlagService.IDENTIFIER) {
            // First flag response (requests marked before opening): switch to editing and open the
            // products screen with the full list.
            if (!mEditingPickings) {
                mEditingPickings = true;
                Intent intent = new Intent(this, ProductsRequestsActivity.class);
                intent.putParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_PICKING_ITEMS, (ArrayList<? extends Parcelable>) mPickingRequests);
                launcherProductActivity.launch(intent);
            } else {
                /* Met à jour la liste des demandes de picking. */
                mEditingPickings = false;
                // Second flag response, after the products screen returned RESULT_OK: editing
                // ends, select-all is cleared and the list is reloaded from the server.
                mSelectAll.setChecked(false);
                PickingUpdater.pickingUpdater.run(this);
            }
        }
    }

    private void displayData() {
        // A new adapter is built for each load or restore, so the observer below is attached again
        // each time.
        mPickingsAdapter = new PickingsRequestsAdapter(this, mPickingRequests);
        mPickingsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Select-all is checked when the count over the full list equals the adapter's
                // item count, e.g. 3 selected of 3 rows; mIsAllChecked keeps that state for the
                // next press on select-all.
                boolean isAllChecked = getPickingRequestsSelected() == mPickingsAdapter.getItemCount();
                mSelectAll.setChecked(isAllChecked);
                mIsAllChecked = isAllChecked;
                enableOfficentralLayout();
            }
        });
        /* Applique le filtre et le tri. */
        sortAndFilter();
        /* Place l'adapter dans la recycler view. */
        mRequests.setAdapter(mPickingsAdapter);
        /* Affiche des séparateurs pour chaque élément. */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRequests.setLayoutManager(layoutManager);
        // displayData runs on every reload, so older dividers are removed first; otherwise one
        // more divider would stack per load.
        while (mRequests.getItemDecorationCount() > 0) {
            mRequests.removeItemDecorationAt(0);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRequests.getContext(), layoutManager.getOrientation());
        mRequests.addItemDecoration(dividerItemDecoration);

        enableOfficentralLayout();
    }

    @Override
    public void OnPickingUpdated() {
        // Applicants are deduplicated by name through Applicant.search; the first id met for a
        // name is the one kept.
        mApplicants = new ArrayList<>();
        if (PickingRequestsService.getPickingResquests() != null) {
            for (JsonPickingRequest jsonPickingRequest : PickingRequestsService.getPickingResquests()) {
                if (Applicant.search(mApplicants, jsonPickingRequest.getApplicant()) == null) {
                    mApplicants.add(new Applicant(jsonPickingRequest.getApplicantId(), jsonPickingRequest.getApplicant()));
                }
            }
        }
        mPickingRequests = new ArrayList<>();
        if (PickingRequestsService.getPickingResquests() != null) {
            for (JsonPickingRequest pickingResquest : PickingRequestsService.getPickingResquests()) {
                // Every request starts unselected, so a reload drops any previous selection.
                mPickingRequests.add(new PickingRequest(pickingResquest.getId(), null, pickingResquest.getApplicantId(), pickingResquest.getApplicant(), pickingResquest.getRequestDate(), pickingResquest.getNumberOfLines(), pickingResquest.getStatus(), false));
            }
        }
        /* Affiche la liste des demandes de picking obtenue. */
        displayData();
    }

    private void sortAndFilter() {
        // The filter is passed as applicant names joined by "|", e.g. "Alice|Bob"; with no filter
        // an empty string is passed.
        mFilters.setCloseIconVisible(mFiltersValues != null);
        StringBuilder lists = new StringBuilder();
        if (mFiltersValues != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lists.append(mFiltersValues.stream().map(Applicant::getName).collect(Collectors.joining("|")));
            } else {
                for (Applicant applicant : mFiltersValues) {
                    lists.append(applicant.getName());
                    lists.append("|");
                }
            }
        }
        // Filtering is requested before sorting, both with the adapter kept in mPickingsAdapter.
        mPickingsAdapter.getFilter().filter(lists.toString());
        mPickingsAdapter.sort(mSort, mAscending);
    }

    @Override
    public void onItemClick(List<Applicant> selectedValues) {
        if (mPickingsAdapter != null) {
            // The filter is reapplied only when the chosen applicants differ from the current
            // ones, element by element.
            if (!Objects.deepEquals(selectedValues, mFiltersValues)) {
                mFiltersValues = selectedValues;
                sortAndFilter();
            }
        }
    }

    @Override
    public void onItemClick(PickingsRequestsAdapter.PickingsSort field, boolean ascending) {
        // Ignored until a first load has created the adapter.
        if (mPickingsAdapter != null) {
            // Inutile d'effectuer de tris si le paramètre s'est vu appliquer un 'click' identique.
            if (field != mSort || ascending != mAscending) {
                mSort = field;
                mAscending = ascending;
                sortAndFilter();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.filters) {
            // Both sheets receive the current values so they open on the present filter or sort,
            // and report back through the two onItemClick methods.
            new FiltersPickingsBottomSheet(this, mApplicants, mFiltersValues).show(getSupportFragmentManager(), FiltersPickingsBottomSheet.class.getName());
        } else if (view.getId() == R.id.sorts) {
            new SortsPickingsBottomSheet(this, mSort, mAscending).show(getSupportFragmentManager(), SortsPickingsBottomSheet.class.getName());
        } else if (view.getId() == R.id.open_requests) {
            // Nothing is sent while no request is selected, even though the button is already
            // disabled in that case.
            if (getPickingRequestsSelected() > 0) {
                /* Marque les demandes de picking sur le serveur Officentral avant leur ouverture. */
                PickingFlagService.execute(this, mPickingRequests, true, this);
            }
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The flag service is called again with false on the full list; its response is handled by
        // the editing branch of onTerminateService.
        if (result.getResultCode() == RESULT_OK) {
            /* Demandes de picking traitées : met à jour leur marquage sur le serveur Officentral. */
            if (!mPickingRequests.isEmpty()) {
                PickingFlagService.execute(this, mPickingRequests, false, this);
            }
        } else {
            // Any other result ends editing, so the next flag response opens the products screen
            // again rather than reloading the list.
            mEditingPickings = false;
        }
    }
}

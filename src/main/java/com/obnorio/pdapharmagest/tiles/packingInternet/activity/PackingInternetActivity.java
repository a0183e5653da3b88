/*
 * Hosts the packing internet screens in a navigation host and routes scanner results and sort
 * choices to whichever fragment is currently displayed, found through fragmentInProgress. setupUI
 * must run before any navigation call, since it creates both the shared DataViewModel and the
 * NavController. Leaving any screen other than FirstScreenFragment, once confirmed, returns the
 * current lot through ReturnListLot, rebuilds the view model and navigates back to the first
 * screen. On the first screen, back simply closes the activity.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerFragment;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.SortPackingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.fragment.FirstScreenFragment;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.PackingInternetSort;
import com.obnorio.pdapharmagest.tiles.packingInternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.packingInternet.viewModel.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

/**
 * Activité de la tuile packing internet.
 *
 * Hôte du {@link NavHostFragment}, elle transmet les évènements de scan et les choix de tri
 * au fragment affiché.
 */
public class PackingInternetActivity extends AOffipdaScannerActivity
        implements SortPackingInternetBottomSheet.SortPackingInternetClickListener {

    /**
     * Set in setupUI; onSupportNavigateUp and onBackPressed use it, so they rely on setupUI having
     * run first.
     */
    private NavController navController;
    /**
     * Reassigned by refreshData, so code that must see the current model has to read this field
     * again rather than keep an earlier instance.
     */
    protected DataViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_packing_internet;
    }

    @Override
    protected void setupData() {
        //No data to setup
    }

    @Override
    protected void setupUI() {
        viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        navController = Navigation.findNavController(this, R.id.myNavHostFragment);
        // Built with no top-level destination ids before being bound to the action bar together
        // with navController.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder().build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops the navigation back stack; when there is nothing to pop, the default handling of
        // the activity runs instead.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * On gère la prise en compte du scan en fonction du fragment affiché à l'instant t
     * Le fragment reçoit ensuite les données
     */
    @Override
    public void onScannerData(String scannerData, String mScannerResult, CodeDatamatrix mCodeDatamatrix) {
        // Null when no navigation host is found, in which case the instanceof check fails and the
        // scan is dropped.
        Fragment fragmentInProgress = fragmentInProgress();

        // Only the parsed result is forwarded; when the displayed fragment is not a scanner
        // fragment the scan is ignored.
        if (fragmentInProgress instanceof AOffipdaScannerFragment) {
            ((AOffipdaScannerFragment) fragmentInProgress).onScanFrag(mScannerResult);
        }
    }

    @Override
    public void onItemClick(PackingInternetSort sort, boolean ascending) {
        Fragment fragmentInProgress = fragmentInProgress();

        // Sorting only applies to FirstScreenFragment; a sort choice that arrives while another
        // screen is shown is ignored.
        if (fragmentInProgress instanceof FirstScreenFragment) {
            ((FirstScreenFragment) fragmentInProgress).onSort(sort, ascending);
        }
    }

    @Override
    public void onRejectScannerData(String scannerData) {
        // DO NOTHING
    }

    /**
     * Sur le premier écran, le retour ferme l'activité.
     * Sinon, après confirmation, le lot en cours est rendu, les données sont réinitialisées
     * et on revient sur le premier écran.
     */
    @Override
    public void onBackPressed() {
        Fragment fragmentInProgress = fragmentInProgress();

        if (fragmentInProgress instanceof FirstScreenFragment) {
            finish();
        } else {
            // When showDialog returns false nothing else happens and the user stays on the current
            // screen.
            if (ModalDialog.showDialog(this, true, R.string.packing_internet_leave,
                    ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
                // The lot id is read from the current view model before refreshData replaces it,
                // so this order must stay: reading it afterwards would hit a freshly created
                // model. The value held by the model must be a Lot for the cast to succeed.
                ReturnListLot.execute(this, null, mSharedPreferences,
                        ((Lot) viewModel.getLotDataModel().getValue()).getIdLot(), 0);

                refreshData();

                // Navigates by destination id to the first screen, after the view model was reset.
                navController.navigate(R.id.firstScreenFragment);
            }
        }
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        // DO NOTHING
    }

    @Override
    protected void saveData(Bundle savedInstanceState) {
        // DO NOTHING
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches go through onBackPressed, so the home button and any other menu item share
        // the leave confirmation, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            onBackPressed();
            return true;
        }
    }

    private void refreshData() {
        // Clearing the store clears every view model owned by the activity, not only
        // DataViewModel; the provider then builds a new DataViewModel in the empty store.
        getViewModelStore().clear();
        viewModel = new ViewModelProvider(this).get(DataViewModel.class);
    }

    private Fragment fragmentInProgress() {
        // Fragment actuellement affiché dans le NavHostFragment

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.myNavHostFragment);

        if (navHostFragment != null) {
            // Inside a NavHostFragment the displayed destination sits in its child fragment
            // manager under the same container id.
            return navHostFragment.getChildFragmentManager().findFragmentById(R.id.myNavHostFragment);
        } else
            return null;
    }
}

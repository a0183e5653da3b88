package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

/**
 * Base for the screens. onCreate always runs setupUI, then either restoreData (non-empty saved
 * state) or setupData, then onViewReady.
 */
public abstract class ABaseActivity<E extends ViewDataBinding> extends ASimpleActivity implements AppBarConfiguration.OnNavigateUpListener {
    /**
     * Le binding de la vue
     */
    protected E binding;
    /**
     * L'objet permettant de naviguer entre les différents fragments (vues)
     */
    protected NavController navController;
    /**
     * Objet servant à définir les réactions des menus en-tête
     */
    protected AppBarConfiguration appBarConfiguration;
    /**
     * Agit d'une sorte de cache
     */
    protected SharedPreferences mSharedPreferences;
    /**
     * Orientation de l'écran
     */
    protected int orientation;

    /**
     * Indique l'entrée par défaut des vues
     *
     * @return le binding de la vue
     */
    protected abstract int getContentView();

    /**
     * Indique l'état de l'utilisation du Data Binding
     *
     * @return un booléen validant ou invalidant l'utilisation du Data Binding
     */
    protected boolean hasDataBinding() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasDataBinding()) {
            // binding is only assigned on this branch; when hasDataBinding() is false it stays
            // null.
            binding = DataBindingUtil.setContentView(this, getContentView());
            // Lets LiveData bound in the layout follow this activity's lifecycle.
            binding.setLifecycleOwner(this);
        } else {
            setContentView(getContentView());
        }

        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        // findNavController throws IllegalArgumentException when the layout has no
        // navigation_fragment with a NavController.
        try {
            // Absent si la vue ne contient pas de fragment de navigation
            navController = Navigation.findNavController(this, R.id.navigation_fragment);
            appBarConfiguration = new AppBarConfiguration.Builder().build();

            // Ajout de la méthode onSupportNavigateUp (voir le override)
            // au boutton retour de la toolbar
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        } catch (IllegalArgumentException e) {
            // A null navController makes the up and back handling below fall back to the default
            // behaviour.
            navController = null;
        }

        //Appelé dès l'initialisation de la vue appelle
        setupUI();
        // An empty bundle counts as a fresh load and goes to setupData.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            //Appelé quand la vue est rechargée (ex: rotation de l'écran)
            restoreData(savedInstanceState);
        } else {
            //Appelé quand la vue est chargée (et non rechargée)
            setupData();
        }
        //appelé après la complétion de setupUI et setupData
        onViewReady();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveData runs after super, so subclass keys go into the same bundle as the saved view
        // state.
        saveData(outState);
    }

    /**
     * Appelé dès l'initialisation de la vue
     */
    protected abstract void setupUI();

    /**
     * Appelé quand la vue est chargée (et non rechargée)
     */
    protected abstract void setupData();

    /**
     * Appelé après la complétion de setupUI et setupData
     */
    protected void onViewReady() {
    }

    /**
     * Appelé lors de la restauration de la vue
     *
     * @param savedInstanceState bundle contenant les données persistances sauvegardées
     */
    protected abstract void restoreData(@NonNull Bundle savedInstanceState);

    /**
     * Appelé lors de la sauvegarde des données
     *
     * @param outState nundle dans lequel enregistrer les données persistantes
     */
    protected abstract void saveData(@NonNull Bundle outState);

    @Override
    public boolean onSupportNavigateUp() {
        //Si la NavController est trouvé on naviguera en arrière puis on définit une action en cas de non-interception
        return navController != null ? navController.navigateUp() : super.onSupportNavigateUp();
    }

    /**
     * A fragment can veto the back press only when a NavController exists. Without one, back
     * always proceeds.
     */
    @Override
    public void onBackPressed() {
        boolean canBack;
        if (navController != null) {
            // Détection automatique de la bonne vue afind'effectuer des actions annexes avant de quitter
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ABaseFragment) {
                // Returning false from the fragment consumes the press, and the activity stays
                // where it is.
                canBack = ((ABaseFragment) fragment).onBackPressed();
            } else {
                canBack = true;
            }
        } else {
            canBack = true;
        }

        if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar home button goes through onBackPressed so the fragment veto also applies to
        // it. Returning true stops further dispatch.
        if (item.getItemId() == android.R.id.home) {
            // On est contraint à modifier la comportement du bouton retour de la toolbar
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Permet de récupérer le fragment actuel
     *
     * @return la vue actuellement affiché
     */
    public Fragment getCurrentFragment() {
        // The cast assumes navigation_fragment holds a NavHostFragment. Returns null when no such
        // fragment is attached.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
        if (navHostFragment != null) {
            // The primary navigation fragment is the destination currently shown by the host.
            return navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        } else return null;
    }

    /**
     * Pratique pour masquer le clavier
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

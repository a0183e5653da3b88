package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.ArrayList;

/**
 * Base for fragments. onViewCreated always runs setupUI, setupData and onViewReady in that order,
 * with no separate restore path.
 */
public abstract class ABaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Le binding associé à la vue
     */
    protected T binding;
    protected NavController navController;
    protected SharedPreferences mSharedPreferences;

    /**
     * Indique l'utilisation ou non du Data Binding
     */
    protected boolean useBinding = true;

    /**
     * Passe à vrai lors de l'appui sur le bouton retour
     */
    protected boolean cancel = false;

    /**
     * Builds a Bundle from at most 10 key/value pairs. A later pair with the same key overwrites
     * an earlier one.
     */
    @SafeVarargs
    public static Bundle bundleOf(Pair<String, Object>... args) {
        if (args.length > 10) {
            throw new IllegalArgumentException("Trop de paramètres !");
        }

        Bundle bundle = new Bundle();
        for (Pair<String, Object> item : args) {
            if (item.second instanceof Character) {
                bundle.putChar(item.first, (Character) item.second);
            } else if (item.second instanceof String) {
                bundle.putString(item.first, (String) item.second);
            } else if (item.second instanceof Byte) {
                bundle.putByte(item.first, (Byte) item.second);
            } else if (item.second instanceof Short) {
                bundle.putShort(item.first, (Short) item.second);
            } else if (item.second instanceof Integer) {
                bundle.putInt(item.first, (Integer) item.second);
            } else if (item.second instanceof Long) {
                bundle.putLong(item.first, (Long) item.second);
            } else if (item.second instanceof Float) {
                bundle.putFloat(item.first, (Float) item.second);
            } else if (item.second instanceof Double) {
                bundle.putDouble(item.first, (Double) item.second);
            } else if (item.second instanceof Boolean) {
                bundle.putBoolean(item.first, (Boolean) item.second);
            } else if (item.second instanceof String[]) {
                bundle.putStringArray(item.first, (String[]) item.second);
            } else if (item.second instanceof Bundle) {
                bundle.putBundle(item.first, (Bundle) item.second);
            } else if (item.second instanceof android.os.Parcelable) {
                bundle.putParcelable(item.first, (Parcelable) item.second);
            } else if (item.second instanceof java.util.ArrayList<?>) {
                bundle.putParcelableArrayList(item.first, (ArrayList<Parcelable>) item.second);
            } else {
                // A null value matches none of the branches and also ends up here.
                throw new IllegalArgumentException("Type non prise en charge à ce stade :(");
            }
        }
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same preferences file name as ABaseActivity, so activity and fragments read and write
        // the same values.
        mSharedPreferences = requireContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        int contentViewId = getContentView();
        // When useBinding is false, binding stays null. getContentView() returns 0 by default, so
        // subclasses must override it with a real layout id.
        return !useBinding ?
                inflater.inflate(contentViewId, container, false) :
                (binding = DataBindingUtil.inflate(inflater, contentViewId, container, false)).getRoot();

    }

    /**
     * Indique l'entrée par défaut des vues
     *
     * @return le binding de la vue
     */
    protected int getContentView() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws IllegalStateException if the view is not inside a NavHost.
        navController = Navigation.findNavController(getView());
        setupUI(view);
        setupData();
        onViewReady();
    }

    /**
     * Appelé après la complétion de setupUI et setupData
     */
    public void onViewReady() {
    }

    /**
     * Appelé quand la vue est chargée (et non rechargée)
     */
    protected abstract void setupData();

    /**
     * Appelé dès l'initialisation de la vue
     */
    protected void setupUI(@NonNull View view) {
        // Subclasses that override setupUI must call super to keep this action bar reset.
        resetActionBar();
    }

    /**
     * Permet de lier le bouton retour de l'appareil
     *
     * @return Si le fragment doit implementer la méthode onBackPressed qui s'occupera d'intercepté l'appui sur le bouton retour (peu importe la source de cette action, que ça soit le boutton retour de la tool bar ou non). Le client peut quand même naviguer en arrière
     */
    public boolean onBackPressed() {
        // By default the fragment records the press in cancel and lets navigation go back.
        cancel = true;
        return true;
    }

    /**
     * Permet de restaurer les options de la barre d'action
     */
    public void resetActionBar() {
        // The cast requires the host activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every flag: only the up arrow and the title stay shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    /**
     * Accès à la propriété du clavier
     *
     * @param freeFocus Nullifie aussi le focus du composant s'il le détient
     */
    public void hideKeyboard(boolean freeFocus) {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            if (freeFocus) {
                // Clearing focus first keeps the field from reopening the keyboard.
                view.clearFocus();
            }

            ((InputMethodManager) requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

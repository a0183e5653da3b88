package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet base: setupUI then setupData on every view creation. It has no navController and no
 * onViewReady step.
 */
public abstract class AOffipdaBaseBottomSheet<T extends ViewDataBinding> extends BottomSheetDialogFragment {
    /**
     * Le binding associé à la vue courante
     */
    protected T binding;

    /**
     * Indique si la feuille dois utiliser les valeurs du binding ou non
     */
    protected boolean useBinding = true;

    /**
     * Indique l'entrée par défaut des vues
     *
     * @return le binding de la vue
     */
    protected abstract int getContentView();

    /**
     * Appelé dès l'initialisation de la vue
     */
    protected abstract void setupUI(@NonNull View view);

    /**
     * Appelé quand la vue est chargée (et non rechargée)
     */
    protected abstract void setupData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contentViewId = getContentView();
        // useBinding must be set before onCreateView. When it is false, binding stays null.
        return !useBinding ?
                inflater.inflate(contentViewId, container, false) :
                (binding = DataBindingUtil.inflate(inflater, contentViewId, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI(view);
        setupData();
    }
}

/*
 * Adds a ViewModel to ABaseFragment: the subclass passes the ViewModel class to the constructor,
 * and the instance is fetched before the base onViewCreated runs setupUI, setupData and
 * onViewReady, so those hooks can already use viewModel.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class AViewModelFragment<T extends ViewDataBinding, K extends ViewModel> extends ABaseFragment<T> {
    /**
     * Model d'une vue
     */
    protected K viewModel;

    /**
     * Classe du ViewModel
     */
    private final Class<K> viewModelClass;

    /**
     * Le constructeur doit définir le type souhaitée du ViewModel
     *
     * @param viewModelClass Classe du ViewModel
     */
    protected AViewModelFragment(Class<K> viewModelClass) {
        if (viewModelClass == null) {
            throw new IllegalArgumentException("Aucun ViewModel défini !");
        } else {
            this.viewModelClass = viewModelClass;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is scoped to the activity, so fragments asking for the same class share one
        // instance.
        this.viewModel = new ViewModelProvider(requireActivity()).get(this.viewModelClass);
        super.onViewCreated(view, savedInstanceState);
    }
}

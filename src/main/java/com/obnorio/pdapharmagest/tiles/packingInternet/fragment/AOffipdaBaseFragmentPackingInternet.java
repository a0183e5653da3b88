package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Line;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.Info;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Squellette du fragment
 *
 * @param <E> binding type
 */
public abstract class AOffipdaBaseFragmentPackingInternet<E extends ViewDataBinding> extends Fragment {

    protected E binding;
    protected SharedPreferences mSharedPreferences;
    protected DataViewModel viewModel;

    /**
     * Méthode où l'on appel l'instanciation du viewModel et sharedPreferences,
     * puis appel la méthode setupUI
     *
     * @param inflater           layoutInflater
     * @param container          viewGroup
     * @param savedInstanceState bundle
     * @return binding.getRoot
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getContentView(), container, false);
        // Scoped to the activity, so every packing screen gets the same DataViewModel. The chosen
        // lot, the current order and the order count pass between screens this way.
        viewModel = new ViewModelProvider(requireActivity()).get(DataViewModel.class);


        mSharedPreferences = requireContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        // setupUI runs last, once binding, viewModel and mSharedPreferences are all set, because
        // the subclasses use all three there.
        setupUI();

        return binding.getRoot();
    }

    /**
     * On récupère l'ID du layout de la page
     */
    @LayoutRes
    protected abstract int getContentView();

    /**
     * Méthode principale
     */
    protected abstract void setupUI();

    /**
     * Méthode servant pour les éléments de la page (sauf le cartouche)
     */
    protected abstract void setupFrag();

    /**
     * Méthode servant au cartouche
     */
    protected abstract void setupCartouche();

    /**
     * Gives one Info per line of the current order, in line order. An order with no lines gives an
     * empty list. An order must already be set in the view model.
     */
    protected List<Info> getInfoAtm() {
        List<Info> infoAtms = new ArrayList<>();
        for (Line line : viewModel.getOrderDataModel().getValue().getLine())
            infoAtms.add(new Info(line.getDesignation(), line.getCode(), line.getScanned(), line.getQtepac(), line.getQtefin()));
        return infoAtms;
    }
}

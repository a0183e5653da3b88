package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects;

/**
 * Sort keys for the wave list, passed to WavesAdapter.sortWaves together with a direction.
 */
public enum PickingInternetSort {
    DATE, QTE_BOITE
}

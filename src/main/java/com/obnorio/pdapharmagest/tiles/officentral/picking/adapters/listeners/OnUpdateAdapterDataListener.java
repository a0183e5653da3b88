/*
 * Generic callback set for adds, deletions and modifications, each reporting the item and its
 * position.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners;

public interface OnUpdateAdapterDataListener<T> {
    void onAdd(T item, int position);
    void onDelete(T item, int position);
    void onModify(T item, int position);
}

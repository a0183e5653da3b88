/*
 * Row for entering a quantity to return from one warehouse, next to that warehouse's stock. Every
 * text change is parsed and written into the ProductReturn held in the item view's tag, and then
 * the callback is told the data changed. Focusing the field selects its text and asks for the
 * keyboard, losing focus hides it, and tapping anywhere on the row moves focus to the field. The
 * field gets a MinMaxFilter built with 0 and 9999.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductReturn;
import com.obnorio.pdapharmagest.utils.inputfilters.MinMaxFilter;

import org.apache.commons.lang3.StringUtils;

public class ReturnStockInformationViewHolder extends RecyclerView.ViewHolder {

    private final TextView mDepot;
    private final EditText mReturnQuantity;
    private final TextView mQuantity;

    public interface OnReturnStockViewHolderListener {
        void onDatasetChanged();
    }

    public ReturnStockInformationViewHolder(View itemView, OnReturnStockViewHolderListener callback) {
        super(itemView);

        this.mDepot = itemView.findViewById(R.id.list_item_info_stock_depot);
        this.mQuantity = itemView.findViewById(R.id.list_item_info_stock_stock_tv);
        this.mReturnQuantity = itemView.findViewById(R.id.list_item_info_stock_qte_retour);
        this.mReturnQuantity.setFilters(new InputFilter[]{ new MinMaxFilter(0, 9999) });
        // Selecting all on focus makes the next typed digits replace the old value instead of
        // appending to it.
        this.mReturnQuantity.setOnFocusChangeListener((View view, boolean hasfocus) -> {
            InputMethodManager imm = (InputMethodManager)this.mReturnQuantity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (hasfocus) {
                this.mReturnQuantity.selectAll();

                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        this.mReturnQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first bind the tag is null and the edit is ignored.
                ProductReturn productReturn = (ProductReturn)itemView.getTag();
                if (productReturn != null) {
                    // Empty or whitespace-only text stores 0 while the field stays blank.
                    if (!StringUtils.isBlank(s)) {
                        try {
                            productReturn.setReturnQuantity(Integer.parseInt(s.toString()));
                        } catch (NumberFormatException e) {
                            // Unparsable text, such as a number beyond the int range, puts back
                            // the last stored value; that setText re-enters this watcher with text
                            // that parses.
                            mReturnQuantity.setText(String.valueOf(productReturn.getReturnQuantity()));
                        }
                    } else {
                        productReturn.setReturnQuantity(0);
                    }

                    // The callback fires after every handled change, including blank and restored
                    // text.
                    if (callback != null) {
                        callback.onDatasetChanged();
                    }
                }
            }
        });

        // Focusing the field triggers the select-all and keyboard logic above.
        this.itemView.setOnClickListener(view -> mReturnQuantity.requestFocus());
    }

    public void bind(ProductReturn productReturn) {
        // The tag is set before the quantity text, so the watcher fired by that setText writes to
        // this object rather than to the previously bound one and also reports a change.
        this.itemView.setTag(productReturn);

        this.mDepot.setText(productReturn.getWarehouse());
        this.mQuantity.setText(String.valueOf(productReturn.getStock()));
        this.mReturnQuantity.setText(String.valueOf(productReturn.getReturnQuantity()));
    }
}

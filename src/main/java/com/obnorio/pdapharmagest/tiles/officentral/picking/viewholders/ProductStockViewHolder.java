/*
 * Shows one warehouse stock entry and lets the user edit it in place. The modify button enables
 * the stock field, selects its text and opens the keyboard. When the user confirms the field,
 * onEditorAction validates the text and asks for confirmation if the value changed. It then calls
 * saveModifStock, which sends a PUT; on success, that call updates the ProductStock held in the
 * item view's tag and notifies the listener.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.listeners.OnUpdateProductStockListener;
import com.obnorio.pdapharmagest.utils.ModalDialog;

import org.apache.commons.lang3.StringUtils;

public class ProductStockViewHolder extends RecyclerView.ViewHolder implements TextView.OnEditorActionListener {

    /**
     * Warehouse
     */
    private final TextView mWarehouse;

    private final TextView mGeographicalArea;

    /**
     * Display stock
     */
    private final EditText mStock;

    private ImageButton mModifyStock = null;

    /**
     * OnUpdateProductStockListener
     */
    private final OnUpdateProductStockListener mOnUpdateProductStockListener;

    /**
     * HTTP Task to call the web service
     */
    private HttpTask mHttpTask;

    /**
     * @param itemView
     * @param onUpdateProductStockListener
     */
    public ProductStockViewHolder(@NonNull final View itemView, final OnUpdateProductStockListener onUpdateProductStockListener) {
        super(itemView);

        this.mWarehouse = itemView.findViewById(R.id.warehouse);
        this.mGeographicalArea = itemView.findViewById(R.id.geographical_area);
        this.mStock = itemView.findViewById(R.id.stock);
        this.mStock.setOnEditorActionListener(this);

        this.mModifyStock = itemView.findViewById(R.id.modify_stock);

        this.mModifyStock.setOnClickListener((view) -> {

            // The field is re-enabled here because onEditorAction disables it before parsing; the
            // retry paths call this same click to reopen editing.
            this.mStock.setEnabled(true);
            this.mStock.requestFocus();
            this.mStock.selectAll();

            final InputMethodManager keyboard = (InputMethodManager) this.itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(this.mStock, InputMethodManager.SHOW_IMPLICIT);
        });

        this.mOnUpdateProductStockListener = onUpdateProductStockListener;
    }

    /**
     * @param productStock
     */
    public void bind(final ProductStock productStock) {

        // A null entry only hides the modify button; the other views and the item view's tag are
        // left as they were.
        if(productStock != null) {

            this.itemView.setTag(productStock);

            this.mWarehouse.setText(productStock.getWarehouse());

            // Unlike the blank checks elsewhere, only a null or empty area hides the view, so a
            // whitespace-only area is still shown.
            if(StringUtils.isEmpty(productStock.getGeographicalArea()))
                this.mGeographicalArea.setVisibility(View.GONE);
            else{
                this.mGeographicalArea.setVisibility(View.VISIBLE);
                this.mGeographicalArea.setText(productStock.getGeographicalArea());
            }

            this.mStock.setText(String.valueOf(productStock.getStock()));

            this.mModifyStock.setVisibility(View.VISIBLE);

        }else
            this.mModifyStock.setVisibility(View.GONE);
    }

    /**
     * @param productStock
     * @param stock
     */
    private void saveModifStock(final ProductStock productStock, final int stock) {

        // Cancels the previous request this holder started, if any, before a new one is built.
        HttpTask.cancel(this.mHttpTask);


        // The new value travels in the URL path, after the stock entry id and before the current
        // user's id; no body object is passed.
        final String params = new RestUtils.UrlBuilder(itemView.getContext())
                .addPath("lgpi.query/rest/v1/offipda/modifstock")
                .addPath(productStock.getId())
                .addPath(stock)
                .addPath(AuthenticationService.getUser(this.itemView.getContext()).getId())
                .build();
        this.mHttpTask = new HttpTask(ProductStockViewHolder.class.getSimpleName(), this.itemView.getContext(), RestUtils.HttpMethod.PUT, params);
        this.mHttpTask.setProgressDialog()
                .setAuthorization()
                .setAccept("application/json")
                .setContentType("application/json")
                .runAsyncTask(new HttpTask.TaskCallbackBuilder()
                        .onSuccess((result) -> {

                            // The local entry changes only after the server succeeds. On error,
                            // only a toast appears and the field keeps the typed value.
                            productStock.setStock(stock);

                            if (this.mOnUpdateProductStockListener != null)
                                this.mOnUpdateProductStockListener.onUpdateProductStock(productStock);

                            Toast.makeText(this.itemView.getContext(), R.string.officentral_product_distribution_stock_updated, Toast.LENGTH_SHORT).show();
                        })
                        .onError((result) -> Toast.makeText(this.itemView.getContext(), R.string.officentral_product_distribution_error_stock_updated, Toast.LENGTH_SHORT).show())
                        .build());
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {

        // The tag is the entry set by the last non-null bind, or null if there was none.
        final ProductStock productStock = (ProductStock) this.itemView.getTag();

        if (productStock != null) {

            // A blank field shows an alert, reopens editing and returns true, which consumes the
            // action.
            if(!StringUtils.isNotBlank(textView.getText())){
                ModalDialog.showDialog(this.itemView.getContext(), false, this.itemView.getContext().getString(R.string.officentral_product_distribution_value_required), ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK,null);
                this.mModifyStock.callOnClick();
                return true;
            }

            // The field stays disabled unless a retry path re-enables it through the modify
            // button, so an unchanged or saved value leaves it disabled.
            this.mStock.setEnabled(false);

            // Text that does not parse as an int restores the stored value and reopens editing.
            final int stock;
            try {
                // Leading zeros and a minus sign parse, so "007" gives 7 and "-3" gives -3; a
                // value beyond the int range throws.
                stock = Integer.parseInt(textView.getText().toString());
            } catch (NumberFormatException e) {
                this.mStock.setText(String.valueOf(productStock.getStock()));
                this.mModifyStock.callOnClick();
                return true;
            }

            // An unchanged value skips both the dialog and the request.
            if(stock != productStock.getStock()) {

                // The boolean from showDialog is taken as the user's answer: yes saves, and no
                // restores the stored value and reopens editing.
                if (ModalDialog.showDialog(this.itemView.getContext(), true, this.itemView.getContext().getString(R.string.officentral_product_distribution_confirm_stock_update, stock), ModalDialog.ModalDialogType.CONFIRMATION, ModalDialog.ModalDialogButtons.YESNO, null))
                    this.saveModifStock(productStock, stock);
                else {
                    this.mStock.setText(String.valueOf(productStock.getStock()));
                    this.mModifyStock.callOnClick();
                    return true;
                }
            }
        }else
            Toast.makeText(this.itemView.getContext(),R.string.officentral_product_distribution_stock_unavalaible, Toast.LENGTH_SHORT).show();

        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }
}

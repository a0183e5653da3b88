/*
 * Binds one export-list row: an editable product-code field until a code is entered, then a locked
 * code with the product's designation. bind(Product) stores the row's Product and bind() redraws
 * from that stored Product, so bind(Product) must run before the editor action or bind(). When
 * Done is pressed on a non-blank code, the optional listener can reject it by adapter position.
 * Otherwise the code is saved on the Product, the designation is looked up unless Wi-Fi is off,
 * and the row is redrawn.
 */
package com.obnorio.pdapharmagest.tiles.exportlist.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;

import org.apache.commons.lang3.StringUtils;

public class ExportListViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final TextView mProductName;
    private final EditText mProductCode;

    private Product mProduct;

    public ExportListViewHolder(@NonNull View view, Context context, int scannerType, OnUpdateProductListener listener) {
        super(view);
        mContext = context;
        mProductName = view.findViewById(R.id.product_name);
        mProductCode = view.findViewById(R.id.product_code);
        // Caps typed input at 13 characters when scannerType is 0, and at 14 for any other value.
        mProductCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(scannerType == 0 ? 13 : 14)});
        // Tapping the code field forwards the click to the row view, so the row's click handling
        // also fires from the field.
        mProductCode.setOnClickListener(v -> view.callOnClick());
        mProductCode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String productCode = ((EditText) textView).getText().toString();
                if (!StringUtils.isBlank(productCode)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mProductCode.getWindowToken(), 0);
                    // A null listener accepts every code; otherwise a false return leaves the
                    // Product unchanged and the field editable.
                    if (listener == null || listener.onUpdateProduct(getAdapterPosition(), productCode)) {
                        mProduct.setProductCode(productCode);
                        // Offline the designation becomes "" rather than null, which bind()
                        // renders as an empty name instead of the not-found message.
                        if (WifiDialog.isWifiDisabled(mContext)) {
                            mProduct.setDesignation("");
                        } else {
                            JsonProductInformation jsonProductInformation = ProductInformationService.execute(view.getContext(), productCode, false);
                            mProduct.setDesignation(jsonProductInformation != null ? jsonProductInformation.getProductName() : null);
                        }
                        bind();
                    }
                }
                // Done is consumed even for a blank code, so nothing else handles that action.
                return true;
            }
            return false;
        });
    }

    public void bind() {
        bind(null);
    }

    public void bind(Product product) {
        if (product != null) {
            mProduct = product;
        }
        // A null code means the row still awaits input: numeric keyboard, Done action, cleared and
        // focused field, with the soft keyboard opened explicitly rather than on focus.
        if (mProduct.getProductCode() == null) {
            mProductCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            mProductCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mProductCode.setText(null);
            mProductCode.setEnabled(true);
            mProductCode.setClickable(true);
            mProductCode.setLongClickable(true);
            mProductCode.setShowSoftInputOnFocus(false);
            mProductCode.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            inputMethodManager.showSoftInput(mProductCode, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mProductCode.setText(mProduct.getProductCode());
            mProductCode.setEnabled(false);
            mProductCode.setClickable(false);
            mProductCode.setLongClickable(false);
        }
        // Three designation states: non-blank text shows normally, null (the lookup returned
        // nothing) shows the italic not-found message, and blank non-null text, as set when Wi-Fi
        // is off, clears the name.
        if (!StringUtils.isBlank(mProduct.getDesignation())) {
            mProductName.setTypeface(null, Typeface.NORMAL);
            mProductName.setText(mProduct.getDesignation());
        } else if (mProduct.getDesignation() == null) {
            mProductName.setTypeface(null, Typeface.ITALIC);
            mProductName.setText(R.string.product_information_http_service_not_found);
        } else {
            mProductName.setText(null);
        }
    }

    /**
     * Lets the owner accept or reject a code entered at an adapter position before it is stored on
     * the Product.
     */
    public interface OnUpdateProductListener {
        boolean onUpdateProduct(int position, String productCode);
    }
}

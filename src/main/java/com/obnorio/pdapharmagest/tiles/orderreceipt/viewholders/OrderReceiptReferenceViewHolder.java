/*
 * Edits one product line during order reception: its code, its quantity, and access to its
 * datamatrix scans. The holder keeps the PrintLineProduct from the last bind, validates what is
 * typed, and reports changes through the listener's callbacks. A line with no code is one being
 * typed by hand, so bind opens the keyboard on its code field.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.listener.OnOrderReceiptReferenceViewHolderListener;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.components.TextWithBadge;

import org.apache.commons.lang3.StringUtils;

public class OrderReceiptReferenceViewHolder extends RecyclerView.ViewHolder {

    private final OnOrderReceiptReferenceViewHolderListener listener;

    private final EditText codeView;

    private final TextView designationView;

    private final TextWithBadge datamatrixView;

    private final EditText quantityView;

    private final LinearLayout dueInfoWrapper;

    private final TextView dueInfoView;

    private final String dueInfoTextTemplate;

    private final int maxLengthOfEditText;

    private PrintLineProduct product;

    /**
     * A field initializer can read itemView because initializers run after super(itemView) in the
     * constructor.
     */
    private final InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    public OrderReceiptReferenceViewHolder(View itemView, OnOrderReceiptReferenceViewHolderListener listener, int typeScanner) {
        super(itemView);

        this.listener = listener;

        codeView = itemView.findViewById(R.id.code);


        designationView = itemView.findViewById(R.id.designation);

        datamatrixView = itemView.findViewById(R.id.datamatrix_image);

        quantityView = itemView.findViewById(R.id.order_quantity);

        dueInfoWrapper = itemView.findViewById(R.id.due_info_wrapper);

        dueInfoView = itemView.findViewById(R.id.due_info_text);

        dueInfoTextTemplate = itemView.getContext().getResources().getString(R.string.Commandes_due_products_short);

        // Scanner type 1 allows 14 characters in the code field and any other type allows 13;
        // handleManualProductCode accepts that length or 7.
        maxLengthOfEditText = typeScanner ==1 ? 14:13;

        codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthOfEditText)});

        // Returning true for Done consumes the action once the code is processed and the keyboard
        // hidden.
        codeView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.handleManualProductCode(((EditText)v).getText().toString());
                imm.hideSoftInputFromWindow(codeView.getWindowToken(),0);
                return true;
            }

            return false;
        });
    }

    public void bind(PrintLineProduct product) {

        // A null argument keeps the product from the previous bind and redraws it.
        if (null !=  product) {
            this.product = product;
        }

        designationView.setText(this.product.getReference());

        quantityView.setText(String.valueOf(this.product.getQuantity()));

        if (this.product.getCode() == null) {
            codeView.setText("");
            codeView.setEnabled(true);
            codeView.setHint(" ");




           // Focus and keyboard are queued on the view's message queue rather than requested
           // during bind, so they run after the current UI-thread work.
           itemView.postDelayed(() -> {
                codeView.requestFocus();
                imm.showSoftInput(codeView, InputMethodManager.SHOW_IMPLICIT);
            }, 0);


        } else {
            codeView.setText(this.product.getCode());

            // Editing is locked only once a reference is known for the code.
            if(this.product.getReference() != null) {
                codeView.setEnabled(false);
            }
        }

        // Leaving the quantity field empty restores the stored quantity; any other text is checked
        // by manageQuantityToRegister.
        quantityView.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                if (quantityView.getText().toString().isEmpty()) {
                    quantityView.setText(String.valueOf(this.product.getQuantity()));
                } else {
                    this.manageQuantityToRegister();
                }
            }
        });



        quantityView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only the exact text "0" or an empty field asks whether to delete the line; "00"
                // parses to 0 and goes through manageQuantityToRegister. Refusing the deletion
                // restores the stored quantity.
                if (!quantityView.getText().toString().equals("0") && !quantityView.getText().toString().isEmpty() ) {
                    this.manageQuantityToRegister();
                } else {
                    boolean isConfirmed = ModalDialog.showDialog(itemView.getContext(),
                            true,
                            R.string.Commandes_delete_line,
                            ModalDialog.ModalDialogType.INFORMATION,
                            ModalDialog.ModalDialogButtons.YESNO,
                            null,
                            R.style.MaterialAlertDialogStyleOrder);

                    if (isConfirmed) {
                        listener.removeLine(this.product);
                    } else {
                        quantityView.setText(String.valueOf(this.product.getQuantity()));
                    }
                }
                // false lets the editor's default Done handling run as well; any other action is
                // reported as consumed.
                return false;
            }
            return true;
        } );


        // The bottom sheet opens only when the product has a datamatrix list, but the row is
        // highlighted on every tap.
        datamatrixView.setOnClickListener(v -> {
            if (this.product.getCodeDatamatrixList() != null) {
                listener.onOpenBottomSheetDatamatrix(this.product.getCodeDatamatrixList());
            }
            listener.onHighlight(getAbsoluteAdapterPosition());
        });

        if (this.product.getDataScan() > 0) {
            datamatrixView.setVisibility(View.VISIBLE);
            datamatrixView.setBadgeText(String.valueOf(this.product.getDataScan()));
        } else {
            datamatrixView.setVisibility(View.INVISIBLE);
        }

        // The template takes the due quantity as its format argument; GONE drops the wrapper's
        // space when nothing is due.
        if (this.product.getDueQuantity() > 0 ) {
            dueInfoWrapper.setVisibility(View.VISIBLE);
            dueInfoView.setText(String.format(dueInfoTextTemplate, this.product.getDueQuantity()));
        } else {
            dueInfoWrapper.setVisibility(View.GONE);
        }

    }

    private void handleManualProductCode(String code) {
        // With scanner type 1, a 7- or 14-character code goes to the listener. A blank or
        // 10-character code removes this line and shows a toast naming the 14 limit.
        if (!StringUtils.isBlank(code) && (code.length() == 7 || code.length() == maxLengthOfEditText)) {
            int index = listener.processManualProductCode(this.getAbsoluteAdapterPosition(),code);
            // On -1 this line keeps the code with quantity 1 and is refreshed; any other index
            // makes the holder take the product the listener returns for that position.
            if (index == -1) {
                product.setCode(code);
                product.setQuantity(1);
                listener.refreshProductInformation(this.product);
            } else {
                product = listener.refreshProductInformation(index);
            }
        } else {
            listener.onRemove(this.getAbsoluteAdapterPosition());
            Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.receipt_order_manual_adding_length,maxLengthOfEditText) , Toast.LENGTH_SHORT).show();
        }
    }

    private void manageQuantityToRegister() {
        int quantity = Integer.parseInt(quantityView.getText().toString());
        // A quantity may not drop below the number of datamatrix codes already scanned. With 3
        // scans, 2 is refused and the old quantity is shown again, while 5 is stored; the listener
        // is told either way.
        if(quantity < product.getDataScan()) {
            ModalDialog.showDialog(itemView.getContext(),
                    true,
                    R.string.Commandes_qte_inf_matrix,
                    ModalDialog.ModalDialogType.INFORMATION,
                    ModalDialog.ModalDialogButtons.OK,
                    null,
                    R.style.MaterialAlertDialogStyleOrder);
            quantityView.setText(String.valueOf(product.getQuantity()));
        } else {
            product.setQuantity(quantity);
        }
        listener.onLineUpdated(this.product);
    }


}

/*
 * Shows a small dialog at the top right, with nothing dimmed behind it, holding one checkbox for
 * displaying product names. The checkbox starts from the boolean given to newInstance. The
 * listener given to newInstance is kept in a field, not in the arguments, and receives the
 * checkbox state when the fragment is destroyed.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

public class CheckboxDialogFragment extends DialogFragment {

    public static final String EXTRA_DISPLAY_PRODUCT_NAMES = "EXTRA_DISPLAY_PRODUCT_NAMES";

    private CheckboxDialogFragmentListener mListener;
    private CheckBox mDisplayProductNamesCheckbox;

    public interface CheckboxDialogFragmentListener {
        void onCheckboxStateChanged(boolean newValue);
    }

    public CheckboxDialogFragment() {
    }

    public static CheckboxDialogFragment newInstance(boolean displayProductNames, CheckboxDialogFragmentListener listener) {
        CheckboxDialogFragment fragment = new CheckboxDialogFragment();
        // Only newInstance sets the listener, so a fragment built any other way has none and
        // reports nothing.
        fragment.mListener = listener;

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_DISPLAY_PRODUCT_NAMES, displayProductNames);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog is read here, once the dialog exists, so its window can be placed at the top
        // right with no dimming behind it.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        View view = inflater.inflate(R.layout.fragment_dialog_checkbox, container, false);
        mDisplayProductNamesCheckbox = view.findViewById(R.id.cb_display_product_names);

        // Falls back to unchecked when no arguments or no value were given.
        boolean displayProductNames = getArguments() != null && getArguments().getBoolean(EXTRA_DISPLAY_PRODUCT_NAMES, false);

        mDisplayProductNamesCheckbox.setChecked(displayProductNames);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires once, however the dialog is closed, when a listener is set.
        if (mListener != null) {
            mListener.onCheckboxStateChanged(mDisplayProductNamesCheckbox.isChecked());
        }
    }
}

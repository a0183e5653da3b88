/*
 * A numeric text field with tinted minus and plus icons drawn as compound drawables. Tapping an
 * icon steps the value by one, while typed text is committed on done, next or loss of focus. Every
 * change goes through setValue, which clamps the value at zero and, when max is nonzero, at max.
 * updateText then rewrites the text and notifies the optional listener. The value, max and
 * buttonColor attributes come from XML, and the theme's primary color is used when no button color
 * is given.
 */
package com.obnorio.pdapharmagest.utils.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.obnorio.pdapharmagest.R;

import java.lang.ref.WeakReference;

public class SpinEdit extends AppCompatEditText {

    /**
     * A weak reference does not by itself keep the context reachable; every use dereferences it
     * with get().
     */
    private final WeakReference<Context> context;
    private int value;
    /**
     * Upper bound for value; zero means no upper bound.
     */
    private int max;
    private SpinEditValueChangedListener spinEditValueChangedListener;

    public int getValue() {
        return value;
    }

    public int getMax() {
        return max;
    }

    public void setSpinEditValueChangedListener(SpinEditValueChangedListener spinEditValueChangedListener) {
        this.spinEditValueChangedListener = spinEditValueChangedListener;
    }

    public SpinEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<>(context);
        spinEditValueChangedListener = null;
        /* genera un TypedArray con los atributos del xml */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinEdit, 0, 0);
        // init must read everything it needs from the typed array before it is recycled on the
        // next line.
        init(a);
        a.recycle();
    }

    private void init(TypedArray a) {
        // Both default to 0, which means the field starts at zero with no upper bound.
        final int vl = a.getInteger(R.styleable.SpinEdit_value, 0);
        final int mx = a.getInteger(R.styleable.SpinEdit_max, 0);
        int btnColor = a.getInteger(R.styleable.SpinEdit_buttonColor, 0);

        setBackground(AppCompatResources.getDrawable(context.get(), android.R.color.transparent));
        setGravity(Gravity.CENTER);
        setPadding(0, 10, 0, 10);
        setCompoundDrawablePadding(10);
        // A buttonColor of 0 falls back to the theme's colorPrimary, which is itself 0 if the
        // theme does not define it.
        if (btnColor == 0) {
            TypedArray attrsCurrentTheme = context.get().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            btnColor = attrsCurrentTheme.getColor(0, 0);
            attrsCurrentTheme.recycle();
        }
        Drawable drawableMinus = AppCompatResources.getDrawable(context.get(), R.drawable.baseline_remove_circle_black_24dp);
        if (drawableMinus != null) {
            drawableMinus.setTint(btnColor);
        }
        Drawable drawablePlus = AppCompatResources.getDrawable(context.get(), R.drawable.baseline_add_circle_black_24dp);
        if (drawablePlus != null) {
            drawablePlus.setTint(btnColor);
        }

        // Minus goes in the left slot and plus in the right; onTouchEvent relies on indices 0 and
        // 2 of getCompoundDrawables matching this order.
        setCompoundDrawablesWithIntrinsicBounds(
                drawableMinus,
                null,
                drawablePlus,
                null);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        // do not allow copy/paste of text
        setLongClickable(false);
        // do select all on focus
        setSelectAllOnFocus(true);
        setCursorVisible(false);
        setFocusableInTouchMode(true);
        //trigger writing
        setOnEditorActionListener((v, actionId, event) -> {
            // Done and next both commit the typed text; text that is not an integer is replaced by
            // the last valid value.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_NEXT:
                    clearFocus();
                    hideSoftKeyboard();
                    try {
                        if (getText() != null) {
                            Log.i(getClass().getSimpleName(), getText().toString());
                            setValue(getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        setText(String.valueOf(value));
                    }
                    // For next, focus moves to the view found to the left, and the keyboard is
                    // reopened only if that view accepts focus.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        final View next = v.focusSearch(View.FOCUS_LEFT);
                        if (next != null && next.requestFocus(View.FOCUS_FORWARD)) {
                            showSoftKeyboard();
                        }
                    }
                    return true;
            }
            // Other editor actions are not consumed and get the default handling.
            return false;
        });

        // update value when lose focus
        setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (getText() != null) {
                    setValue(getText().toString());
                }
            }
        });

        // max is set before value so the initial value is clamped against it. The final updateText
        // call shows the value even when neither setter changed anything, for example value 0 and
        // max 0.
        setMax(mx);
        setValue(vl);
        updateText();

    }

    /**
     * Clearing focus first also fires the focus listener, which commits any typed text before a
     * step is applied.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //to prevent virtual keyboard display
        clearFocus();
        // Maintain compatibility with performClick() method to use in conjunction with accessibility services
        performClick();
        // Only the release is tested. A touch within the right icon's width from the right edge
        // adds one, and a touch within the left icon's width from the left edge subtracts one.
        // Example: width 300 with 24px icons, x 280 adds and x 10 subtracts.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (event.getX() >= (getWidth() - getCompoundDrawables()[2].getBounds().width())) {
                add();
                return true;
            } else if (event.getX() <= getCompoundDrawables()[0].getBounds().width()) {
                minus();
                return true;
            }
        }
        // Touches anywhere else go to the normal EditText handling.
        return super.onTouchEvent(event);
    }

    // Add to use in conjunction with accessibility services
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Hides the soft keyboard
     */
    public void hideSoftKeyboard() {
        final InputMethodManager imm = ((InputMethodManager) context.get().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard
     */
    public void showSoftKeyboard() {
        final InputMethodManager imm = ((InputMethodManager) context.get().getSystemService(Context.INPUT_METHOD_SERVICE));
        // SHOW_FORCED with toggleSoftInput toggles the keyboard, so a keyboard that is already
        // visible gets hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void add() {
        add(1);
    }

    private void minus() {
        add(-1);
    }

    /**
     * Each step goes through setValue, so clamping applies. Example: at 0, minus stays at 0; with
     * max 5 and a value of 5, plus stays at 5.
     */
    private void add(int addValue) {
        hideSoftKeyboard();
        setValue(value + addValue);
        updateText();
    }

    /**
     * Null is ignored. Text that is not an integer puts the current value back into the field
     * without changing the value or notifying the listener.
     */
    public void setValue(String value) {
        if (value != null) {
            try {
                setValue(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                setText(String.valueOf(this.value));
            }
        }
    }

    public void setValue(int newValue) {
        // Nothing happens when newValue equals the current value. Example with max 10: -3 gives 0,
        // 15 gives 10, and 7 gives 7.
        if (this.value != newValue) {
            if (newValue < 0) {
                this.value = 0;
            } else if (max != 0 && newValue > max) {
                this.value = max;
            } else {
                this.value = newValue;
            }
            updateText();
        }
    }

    /**
     * Lowering max below the current value pulls the value down to it. A max of 0 removes the
     * bound and never changes the value.
     */
    public void setMax(int newMax) {
        if (this.max != newMax) {
            this.max = newMax;
            if (newMax != 0 && this.value > newMax) {
                this.value = newMax;
            }
            updateText();
        }
    }

    /**
     * Called after each change of value or max. The listener fires on every call, including from
     * setMax when only the bound changed.
     */
    private void updateText() {
        setText(String.valueOf(value));
        // move cursor to start of line
        setSelection(0, 0);
        if (spinEditValueChangedListener != null) {
            spinEditValueChangedListener.onValueChanged(value);
        }
    }

    /**
     * Registered through setSpinEditValueChangedListener and called from updateText with the
     * already clamped value.
     */
    public interface SpinEditValueChangedListener {
        void onValueChanged(final int value);
    }

}

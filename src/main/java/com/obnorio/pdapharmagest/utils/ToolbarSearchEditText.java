package com.obnorio.pdapharmagest.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.obnorio.pdapharmagest.R;

/**
 * Class to give to toolbar_search a cross to clear button
 *
 */
public class ToolbarSearchEditText extends AppCompatEditText {

    /**
     * Constructor to create instance of this class for java
     *
     * @param pContext the context
     */
    public ToolbarSearchEditText(@NonNull Context pContext) {
        super(pContext);
        // Every constructor runs the same setup, so the cross behaves the same whether the view is
        // created in code or inflated.
        setUpEditText();
    }

    /**
     * Constructor to create instance of this class for inflater
     *
     * @param pContext the context
     * @param pAttrs   the attributes
     */
    public ToolbarSearchEditText(@NonNull Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        setUpEditText();
    }

    /**
     * Constructor to create instance of this class for inflater
     *
     * @param pContext  the context
     * @param pAttrs    the attributes
     * @param pDefStyle the default style
     */
    public ToolbarSearchEditText(@NonNull Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        setUpEditText();
    }

    /**
     * Called in the constructor for apply settings to the {@link androidx.appcompat.widget.AppCompatEditText}
     */
    private void setUpEditText() {

        // set listener when text is changed
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables. Any left,
                // top or bottom drawable set on this view is lost each time the text changes.
                if (!getText().toString().equals("")) {
                    Drawable crossWhite = getResources().getDrawable(R.drawable.croix_blanc);
                    setCompoundDrawablesWithIntrinsicBounds(null, null, crossWhite, null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View pV, MotionEvent pEvent) {
                // getCompoundDrawables() returns the drawables in the order left, top, right,
                // bottom, so index 2 is the cross.
                final int DRAWABLE_RIGHT = 2;

                // A clear counts only when the finger is lifted, and only while the cross is
                // showing.
                if (pEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                        if (pEvent.getX() >= (getWidth() - getCompoundPaddingRight())) {
                            setText("");
                            // Fires the Done action so any editor action listener reacts to the
                            // cleared search as if it had been submitted.
                            onEditorAction(EditorInfo.IME_ACTION_DONE);
                            // Returning true stops the normal EditText touch handling for this
                            // tap. Returning false below keeps normal editing.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }
}

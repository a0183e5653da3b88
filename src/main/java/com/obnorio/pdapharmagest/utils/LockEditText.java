/*
 * Text field that swallows every key event before the input method sees it while the
 * is_inventaire_locked preference is true, re-reading the preference on each key.
 */
package com.obnorio.pdapharmagest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class LockEditText extends AppCompatEditText {
    private SharedPreferences mSharedPreferences;
    public LockEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        mSharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onKeyPreIme (int keyCode, KeyEvent event){
        if(mSharedPreferences.getBoolean("is_inventaire_locked",false))
        {
            // Returning true marks the event handled, so neither the keyboard nor the default
            // handling react to it.
            return true;
        }
        else{
            return super.onKeyPreIme(keyCode,event);
        }
    }

}

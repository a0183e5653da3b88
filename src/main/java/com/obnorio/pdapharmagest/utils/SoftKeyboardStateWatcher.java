package com.obnorio.pdapharmagest.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Détecte l'ouverture et la fermeture du clavier virtuel. A global-layout listener on the root
 * view compares the height of the visible window frame with the root view's height: when more
 * than a quarter of the root is hidden, the keyboard is taken as open. Listeners are told only
 * when the state changes.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Part of the root view that must be hidden for the keyboard to count as open; smaller
     * differences come from the status or navigation bars.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.25f;

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new CopyOnWriteArrayList<>();
    private final View mRootView;
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View rootView) {
        this.mRootView = rootView;
        this.mIsSoftKeyboardOpened = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect visibleFrame = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visibleFrame);

        final int rootHeight = mRootView.getRootView().getHeight();
        final int heightDiff = rootHeight - visibleFrame.height();
        final boolean opened = rootHeight > 0 && heightDiff > rootHeight * KEYBOARD_MIN_RATIO;

        if (opened && !mIsSoftKeyboardOpened) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && mIsSoftKeyboardOpened) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }
}

/*
 * Adapts the data binding after-text-changed hook to one shared Listener. Each call is tagged with
 * the source id given at construction, so a single listener can tell which bound view changed its
 * text.
 */
package com.obnorio.pdapharmagest.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final com.obnorio.pdapharmagest.generated.callback.AfterTextChanged.Listener mListener;
    final int mSourceId;
    public AfterTextChanged(com.obnorio.pdapharmagest.generated.callback.AfterTextChanged.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void afterTextChanged(android.text.Editable arg0) {
        mListener._internalCallbackAfterTextChanged(mSourceId, arg0);
    }

    /**
     * Implementations usually switch on sourceId to route each callback.
     */
    public interface Listener {

        public void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0);
    }
}

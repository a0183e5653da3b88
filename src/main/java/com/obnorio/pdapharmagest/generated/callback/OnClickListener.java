/*
 * Adapts View.OnClickListener to one shared Listener. Each click is forwarded together with the
 * source id given at construction, so one listener can handle several views and tell them apart.
 */
package com.obnorio.pdapharmagest.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener mListener;
    final int mSourceId;
    public OnClickListener(com.obnorio.pdapharmagest.generated.callback.OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    public interface Listener {

        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}

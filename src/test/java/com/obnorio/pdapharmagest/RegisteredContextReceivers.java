package com.obnorio.pdapharmagest;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * On a device, a registered receiver gets as context the one that registered it (the home screen's
 * update receivers and the application's Wi-Fi receiver rely on it); Robolectric hands it the
 * sender's context. This shadow gives it the registering context, as the device does.
 */
@Implements(BroadcastReceiver.class)
public class RegisteredContextReceivers extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver realReceiver;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == realReceiver) {
                context = wrapper.context.getClass().getName().equals("android.app.ContextImpl")
                        ? ReflectionHelpers.callInstanceMethod(wrapper.context, "getOuterContext") : wrapper.context;
                break;
            }
        }
        super.onReceive(context, intent, abort);
    }
}

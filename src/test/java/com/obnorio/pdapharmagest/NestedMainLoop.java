package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.bytecode.ShadowConstants;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * On a device, a Looper.loop() nested on the main thread goes on dispatching the screen's
 * messages until one throws, which ends it: ModalDialog's blocking questions wait that way.
 * Robolectric's paused main looper is run by the test thread: such a loop would wait for itself,
 * and an exception ending it would stop the main looper. Only such a loop reads the main queue;
 * for it, this shadow runs the main looper's messages, the clock moving on, and ends the loop
 * (the queue gives no message) when one throws. A test class whose jobs meet a blocking dialog
 * names it in its config and shades the main queue with it while its tests run.
 */
@Implements(MessageQueue.class)
public class NestedMainLoop extends ShadowPausedMessageQueue {
    private static ShadowPausedMessageQueue mainQueueShadow;
    /** Loops nested on the main queue, running now. */
    private static int nested;

    @RealObject
    private MessageQueue queue;

    @Implementation
    protected Message next() {
        if (queue != Looper.getMainLooper().getQueue()) {
            return reflector(QueueReflector.class, queue).next();
        }
        final long end = System.currentTimeMillis() + 15000;
        nested++;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (RuntimeException endOfTheLoop) {
            // ends the loop, as on a device
        } finally {
            nested--;
        }
        return null;
    }

    /**
     * A main queue made before this shadow was in use (by a test class run earlier in the same
     * sandbox) keeps its own shadow: while a test using this one runs, it gets this one, holding
     * the same state (on), then its own again (off).
     */
    static void shadeMainQueue(boolean on) throws ReflectiveOperationException {
        final MessageQueue main = Looper.getMainLooper().getQueue();
        final Field data = MessageQueue.class.getDeclaredField(ShadowConstants.CLASS_HANDLER_DATA_FIELD_NAME);
        data.setAccessible(true);
        if (!on || data.get(main) instanceof NestedMainLoop) {
            if (!on && mainQueueShadow != null) {
                data.set(main, mainQueueShadow);
                mainQueueShadow = null;
            }
            return;
        }
        mainQueueShadow = (ShadowPausedMessageQueue) data.get(main);
        final NestedMainLoop shadow = new NestedMainLoop();
        for (Class<?> c = ShadowPausedMessageQueue.class; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(shadow, field.get(mainQueueShadow));
                }
            }
        }
        shadow.queue = main;
        data.set(main, shadow);
    }

    /**
     * Runs the action; the user answers each blocking dialog it opens, once shown and waiting, with
     * the next of the buttons. Returns the messages of the dialogs answered.
     */
    static List<String> answering(Runnable action, int... buttons) {
        final Deque<Integer> left = new ArrayDeque<>();
        for (int button : buttons) {
            left.add(button);
        }
        final List<String> asked = new ArrayList<>();
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable user = new Runnable() {
            private Dialog answered;

            @Override
            public void run() {
                final Dialog dialog = ShadowDialog.getLatestDialog();
                if (nested > 0 && dialog != null && dialog != answered && dialog.isShowing()) {
                    answered = dialog;
                    asked.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                    ((AlertDialog) dialog).getButton(left.poll()).performClick();
                }
                if (!left.isEmpty()) {
                    main.postDelayed(this, 10);
                }
            }
        };
        main.post(user);
        try {
            action.run();
            AppDriver.idle();
        } finally {
            main.removeCallbacks(user);
        }
        assertTrue("no blocking dialog for the answers " + left + " (asked: " + asked + ")", left.isEmpty());
        return asked;
    }

    @ForType(MessageQueue.class)
    interface QueueReflector {
        @Direct
        Message next();
    }
}

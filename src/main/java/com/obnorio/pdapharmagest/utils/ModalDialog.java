package com.obnorio.pdapharmagest.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.R;

/**
 * Helper to display modal dialogue boxes.
 */
public class ModalDialog {

    /**
     * Shared by every call and set by the button click before the wake-up message is sent. It is
     * read only in blocking mode, so two blocking dialogs open at once would share one answer.
     */
    private static boolean resultValue;

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pMessageStr     the message
     * @param pType           type of dialogue box : Alert (to warn of an error), Confirmation (to ask for confirmation), Info (for information)
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     boolean pInhibitCallers,
                                     String pMessageStr,
                                     ModalDialogType pType,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener) {
        // No title or icon is passed, so a dialog with a null pType shows no title at all.
        return showDialog(pContext, pInhibitCallers, null, null, pMessageStr, pType, pButtons, pListener, null);
    }

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pMessageId      the message resource id
     * @param pType           type of dialogue box : Alert (to warn of an error), Confirmation (to ask for confirmation), Info (for information)
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     boolean pInhibitCallers,
                                     final int pMessageId,
                                     ModalDialogType pType,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener) {
        // getString throws Resources.NotFoundException if the id is not a string resource.
        return showDialog(pContext, pInhibitCallers, null, null, pContext.getString(pMessageId), pType, pButtons, pListener, null);
    }

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pMessageId      the message resource id
     * @param pType           type of dialogue box : Alert (to warn of an error), Confirmation (to ask for confirmation), Info (for information)
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @param pStyleId        the theme resource id of the dialog to show
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     boolean pInhibitCallers,
                                     final int pMessageId,
                                     ModalDialogType pType,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener,
                                     int pStyleId) {
        // The int style id is boxed to Integer here, so this overload always applies a theme.
        return showDialog(pContext, pInhibitCallers, null, null, pContext.getString(pMessageId), pType, pButtons, pListener, pStyleId);
    }

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pIcon           the icon
     * @param pTitleStr       the title
     * @param pMessageStr     the message
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     boolean pInhibitCallers,
                                     final Integer pIcon,
                                     String pTitleStr,
                                     String pMessageStr,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener) {
        // pType is null, so the custom title and icon branch below is the one used.
        return showDialog(pContext, pInhibitCallers, pIcon, pTitleStr, pMessageStr, null, pButtons, pListener, null);
    }

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pIcon           the icon
     * @param pTitleId        the title resource id
     * @param pMessageId      the message resource id
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     boolean pInhibitCallers,
                                     final Integer pIcon,
                                     final int pTitleId,
                                     final int pMessageId,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener) {
        // pType is null here too, so pTitleId and pIcon are what the dialog shows.
        return showDialog(pContext, pInhibitCallers, pIcon, pContext.getString(pTitleId), pContext.getString(pMessageId), null, pButtons, pListener, null);
    }

    /**
     * Display a modal dialogue box.
     *
     * @param pContext        the context
     * @param pInhibitCallers inhibit the user from clicking on the app. (i.e. blocking dialog, synchronous)
     * @param pIcon           the icon
     * @param pTitleStr       the title
     * @param pMessageStr     the message
     * @param pType           type of dialogue box : {@link ModalDialogType#ALERT Alert}, {@link ModalDialogType#CONFIRMATION Confirmation}, {@link ModalDialogType#INFORMATION Info}, or anything else for default (and custom title and icon)
     * @param pButtons        buttons to display
     * @param pListener       Listener used for callbacks. Only available when pInhibitCallers = false
     * @param pStyleId        the theme resource id
     * @return Selected choice
     */
    public static boolean showDialog(@NonNull final Context pContext,
                                     final boolean pInhibitCallers,
                                     final Integer pIcon,
                                     String pTitleStr,
                                     String pMessageStr,
                                     ModalDialogType pType,
                                     ModalDialogButtons pButtons,
                                     final OnModalDialogListener pListener,
                                     final Integer pStyleId) {
        // Process to lock the display of the activity
        final Handler handler;
        // The no-argument Handler binds to the calling thread's Looper. That is the loop that is
        // re-entered below, so blocking mode must run on a thread that has a Looper.
        if (pInhibitCallers) {
            handler = new DialogHandler();
        } else {
            handler = null;
        }

        // "Ok" is a literal, not a resource. It stays the only button when pButtons is null, and
        // also for YES, OK and CONFIRMCANCEL unless pType is CONFIRMATION.
        String buttonYesStr = "Ok";
        String buttonNoStr = null;

        // A null pButtons never gets a negative button, whatever pType is.
        if (pButtons != null) {
            if (pButtons == ModalDialogButtons.YESNO) {
                buttonYesStr = pContext.getString(R.string.alertdialog_yes_button);
                buttonNoStr = pContext.getString(R.string.alertdialog_no_button);
            } else if (pButtons == ModalDialogButtons.OKCANCEL) {
                buttonYesStr = pContext.getString(R.string.alertdialog_ok_button);
                buttonNoStr = pContext.getString(R.string.alertdialog_cancel_button);
            } else if (pType == ModalDialogType.CONFIRMATION) {
                buttonYesStr = pContext.getString(R.string.alertdialog_confirm_button);
                buttonNoStr = pContext.getString(R.string.alertdialog_cancel_button);
            }
        }

        // Display a modal dialogue box
        MaterialAlertDialogBuilder alertDialog;
        if (pStyleId == null) {
            alertDialog = new MaterialAlertDialogBuilder(pContext);
        } else {
            alertDialog = new MaterialAlertDialogBuilder(pContext, pStyleId);
        }
        // The dialog cannot be cancelled, so it closes only through a button. In blocking mode a
        // back press or outside touch would otherwise close it and leave the nested loop running
        // with nothing to end it.
        alertDialog.setCancelable(false).setMessage(pMessageStr).setPositiveButton(buttonYesStr, (dialog, which) -> {
            resultValue = true;
            // In blocking mode pListener is ignored; the message only wakes the nested loop.
            if (pInhibitCallers) {
                handler.sendMessage(handler.obtainMessage());
            } else if (pListener != null) {
                pListener.onPositiveButton();
            }
        });
        if (buttonNoStr != null) {
            alertDialog.setNegativeButton(buttonNoStr, (dialog, which) -> {
                resultValue = false;
                if (pInhibitCallers) {
                    handler.sendMessage(handler.obtainMessage());
                } else if (pListener != null) {
                    pListener.onNegativeButton();
                }
            });
        }

        // ALERT and CONFIRMATION replace any pTitleStr and pIcon with the warning title and icon.
        // Custom values are used only when pType is null.
        if ((pType == ModalDialogType.ALERT) || (pType == ModalDialogType.CONFIRMATION)) {
            alertDialog.setTitle(R.string.alertdialog_warning_title);
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        } else if (pType == ModalDialogType.INFORMATION) {
            alertDialog.setTitle(R.string.alertdialog_information_title);
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        } else {
            // default or custom
            alertDialog.setTitle(pTitleStr);
            if (pIcon != null) {
                alertDialog.setIcon(pIcon);
            }
        }

        alertDialog.show();

        // Process to lock the display of the activity (continued)
        if (pInhibitCallers) {
            // Looper.loop() runs a nested message loop on this thread. The UI keeps drawing and
            // taking input while this call does not return until a button is clicked.
            try {
                // DialogHandler throws on the click message, which unwinds this loop into the
                // catch below. Any other RuntimeException raised while messages are dispatched
                // here also ends the wait the same way.
                Looper.loop();
            } catch (RuntimeException e2) {
                // Blocked
            }
        }

        // Non-blocking calls always return false at once, and the choice arrives through
        // pListener. Blocking calls return true only for the positive button.
        return pInhibitCallers && resultValue;
    }

    /**
     * Called only when pInhibitCallers is false. onNegativeButton fires only when a second button
     * was added.
     */
    public interface OnModalDialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    public enum ModalDialogType {
        ALERT,
        INFORMATION,
        CONFIRMATION
    }

    public enum ModalDialogButtons {
        YES,
        YESNO,
        OK,
        OKCANCEL,
        CONFIRMCANCEL
    }

    /**
     * Its only job is to throw, which breaks out of the nested Looper.loop() in showDialog.
     */
    private static class DialogHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message pMessage) {
            throw new RuntimeException();
        }
    }
}

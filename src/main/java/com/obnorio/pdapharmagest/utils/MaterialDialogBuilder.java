/*
 * Collects title, content, button labels, icons and callbacks through chained setters, then show
 * builds a fresh data-bound Dialog from that state. The binding carries a canceled flag: show
 * clears it, the dialog's cancel listener sets it, and the dismiss listener from callbacks reads
 * it to choose between the accept and cancel callbacks. The builder can be reused; reset clears
 * the stored values but keeps the last binding.
 */
package com.obnorio.pdapharmagest.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.DialogBaseBinding;

public class MaterialDialogBuilder {

    /**
     * Replaced on every show; the dismiss listener reads this field when it fires, so it sees the
     * binding of the most recent show.
     */
    private DialogBaseBinding dialogBinding;
    private final Context ctx;
    private String title;
    private Spanned contentText;
    private String accept;
    private String cancel;
    private Drawable icon;
    private Drawable iconButton;
    private int colorButton;
    private DialogInterface.OnDismissListener listener;


    public MaterialDialogBuilder(Context ctx) {
        this.ctx = ctx;
    }


    /////////////////////////
    /// INIT METHODS
    /////////////////////////
    private void initDialog() {
        dialogBinding = DialogBaseBinding.inflate(LayoutInflater.from(ctx));
        Dialog dialog = new Dialog(dialogBinding.getRoot().getContext());
        dialogBinding.setDialog(dialog);
        dialog.setContentView(dialogBinding.getRoot());
        // Back key and outside touches no longer cancel the dialog; the canceled flag is set only
        // when cancel() is called on it.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(dialogInterface -> dialogBinding.setCanceled(true));
    }


    /////////////////////////
    /// OTHER
    /////////////////////////
    private Spanned fetch(int resId, Object... format) {
        // Resolves the string resource with its format arguments and parses the result as HTML;
        // title, accept and cancel keep only the plain text, while content keeps the styling.
        String string = ctx.getResources().getString(resId, format);
        return Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT);
    }




    /////////////////////////
    /// BUILDER METHODS
    /////////////////////////
    public MaterialDialogBuilder title(int resId, Object... formats) {
        this.title = fetch(resId, formats).toString();
        return this;
    }
    public MaterialDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialogBuilder content(int resId, Object... formats) {
        this.contentText = fetch(resId, formats);
        return this;
    }
    public MaterialDialogBuilder content(String content) {
        String string = content;
        this.contentText = Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT);
        return this;
    }

    public MaterialDialogBuilder accept(int resId, Object... formats) {
        this.accept = fetch(resId, formats).toString();
        return this;
    }
    public MaterialDialogBuilder accept(String accept) {
        this.accept = accept;
        return this;
    }

    public MaterialDialogBuilder cancel(int resId, Object... formats) {
        this.cancel = fetch(resId, formats).toString();
        return this;
    }
    public MaterialDialogBuilder cancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public MaterialDialogBuilder icon(int resId) {
        this.icon = ctx.getResources().getDrawable(resId);
        return this;
    }

    public MaterialDialogBuilder iconButton(int resId) {
        this.iconButton = ctx.getResources().getDrawable(resId);
        return this;
    }

    public MaterialDialogBuilder colorButton(int color) {
        this.colorButton = color;
        return this;
    }

    public MaterialDialogBuilder callbacks(DialogCallback cancelFn, DialogCallback acceptFn) {
        // Any dismissal runs at most one callback: accept when given and not canceled, otherwise
        // cancel if given. E.g. with acceptFn null, an uncanceled dismissal still runs cancelFn.
        this.listener = dialogInterface -> {
            if(acceptFn != null && !dialogBinding.getCanceled()) acceptFn.onDialogCallBack();
            else if(cancelFn != null) cancelFn.onDialogCallBack();
        };
        return this;
    }


    public MaterialDialogBuilder reset() {
        this.title = null;
        this.contentText = null;
        this.accept = null;
        this.cancel = null;
        this.icon = null;
        this.listener = null;
        this.iconButton = null;
        this.colorButton = 0;
        return this;
    }


    public void show() {
        initDialog();

        // colorButton is a color resource id; 0, its unset value, selects resupply_light_primary.
        dialogBinding.buttonColor.setBackgroundColor(ctx.getColor(colorButton != 0 ? colorButton : R.color.resupply_light_primary));

        dialogBinding.setCanceled(false);
        dialogBinding.setTitle(this.title);
        dialogBinding.setContentText(this.contentText);
        dialogBinding.setAcceptText(this.accept);
        dialogBinding.setCancelText(this.cancel);
        dialogBinding.setIcon(this.icon);
        dialogBinding.setIconButton(this.iconButton);
        // A null listener, after reset or when callbacks was never called, means dismissal runs
        // nothing.
        dialogBinding.getDialog().setOnDismissListener(listener);

        dialogBinding.getDialog().show();
    }


    //////////////////////
    /// CALLBACK
    //////////////////////
    @FunctionalInterface
    public interface DialogCallback {
        void onDialogCallBack();
    }
}

/*
 * Stand-in for the maker's native dialog library, which no registry serves: a small working
 * replacement written from this app's callers, on top of the platform's AlertDialog.
 */
package com.veldarex.nativedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NDialog {

    private final Context context;
    private final ButtonType buttonType;
    private int titleRes;
    private int messageRes;
    private int positiveTextRes;
    private int negativeTextRes;
    private View customView;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public NDialog(Context context, ButtonType buttonType) {
        this.context = context;
        this.buttonType = buttonType;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setPositiveButtonText(int textRes) {
        this.positiveTextRes = textRes;
    }

    public void setNegativeButtonText(int textRes) {
        this.negativeTextRes = textRes;
    }

    public void setPositiveButtonClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeButtonClickListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    /** Inflates the layout at once, so that its views can be set up before show(). */
    public void setCustomView(int layoutRes) {
        customView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    /** Every view of the custom layout, nested ones included, as one flat list. */
    public List<View> getCustomViewChildren() {
        List<View> views = new ArrayList<>();
        if (customView != null) {
            addViews(customView, views);
        }
        return views;
    }

    private static void addViews(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addViews(group.getChildAt(i), views);
            }
        }
    }

    /** false keeps the dialog open against back and outside touches. */
    public void isCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (titleRes != 0) builder.setTitle(titleRes);
        if (messageRes != 0) builder.setMessage(messageRes);
        if (customView != null) builder.setView(customView);
        if (buttonType == ButtonType.TWO_BUTTON) {
            builder.setPositiveButton(positiveTextRes, clickHandler(positiveListener));
            builder.setNegativeButton(negativeTextRes, clickHandler(negativeListener));
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    // AlertDialog closes itself after the handler has run.
    private DialogInterface.OnClickListener clickHandler(View.OnClickListener listener) {
        return (d, which) -> {
            if (listener != null) {
                listener.onClick(dialog.getButton(which));
            }
        };
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

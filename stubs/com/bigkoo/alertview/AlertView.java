/* Stand-in for AlertView (not served here): a real dialog that calls back with the chosen button, -1 for cancel. */
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancel != null);
        if (cancel != null) {
            builder.setNegativeButton(cancel, clicked(onItemClickListener, CANCELPOSITION));
        }
        // Only the first two destructive or other buttons get a button, and Style is ignored,
        // whereas AlertView lists every button in its own layout.
        if (buttons.size() > 0) {
            builder.setPositiveButton(buttons.get(0), clicked(onItemClickListener, 0));
        }
        if (buttons.size() > 1) {
            builder.setNeutralButton(buttons.get(1), clicked(onItemClickListener, 1));
        }
    }

    private DialogInterface.OnClickListener clicked(final OnItemClickListener listener, final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        };
    }

    public void show() {
        builder.show();
    }
}

/* Stand-in for ActionSheets (com.khoiron.actionsheets; no registry here serves it): a list dialog with a
 * title and a cancel button; the chosen item goes to the callback. */
package com.khoiron.actionsheets;

import android.app.AlertDialog;
import android.content.Context;

import com.khoiron.actionsheets.callback.ActionSheetCallBack;

import java.util.List;

public class ActionSheet {
    private final Context context;
    private final List<String> items;
    private String title;
    private String cancelTitle;

    public ActionSheet(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheet setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
        return this;
    }

    /** Shows the sheet. */
    public void create(ActionSheetCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> callBack.data(items.get(which), which))
                .setNegativeButton(cancelTitle, null)
                .show();
    }
}

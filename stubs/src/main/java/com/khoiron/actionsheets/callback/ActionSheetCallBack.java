/* Stand-in for ActionSheets (com.khoiron.actionsheets; no registry here serves it): receives the chosen item. */
package com.khoiron.actionsheets.callback;

public interface ActionSheetCallBack {
    void data(String data, int position);
}

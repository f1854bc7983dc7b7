/* Stand-in for the nRF Toolbox app class no.nordicsemi.android.nrftoolbox.dfu.adapter.FileBrowserAppsAdapter (not served by any
 * registry): lists the file browser apps named in R.array.dfu_app_file_browser; each item is the matching
 * entry of R.array.dfu_app_file_browser_action. */
package no.nordicsemi.android.nrftoolbox.dfu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.databinding.AppFileBrowserItemBinding;

public class FileBrowserAppsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final String[] names;
    private final String[] actions;

    public FileBrowserAppsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        names = context.getResources().getStringArray(R.array.dfu_app_file_browser);
        actions = context.getResources().getStringArray(R.array.dfu_app_file_browser_action);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return actions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppFileBrowserItemBinding item = convertView == null
                ? AppFileBrowserItemBinding.inflate(inflater, parent, false)
                : AppFileBrowserItemBinding.bind(convertView);
        item.text1.setText(names[position]);
        return item.getRoot();
    }
}

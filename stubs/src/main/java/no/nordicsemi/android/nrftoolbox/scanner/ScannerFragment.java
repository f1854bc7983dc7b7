/* Stand-in for the nRF Toolbox app class no.nordicsemi.android.nrftoolbox.scanner.ScannerFragment (not
 * served by any registry): a dialog that scans for BLE devices (with the given service UUID, if any) for
 * a few seconds and lists them; the picked device goes to the activity, which is an
 * OnDeviceSelectedListener. The button cancels while scanning and scans again afterwards. */
package no.nordicsemi.android.nrftoolbox.scanner;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.databinding.DeviceListRowBinding;
import com.fenvebex.withapet.databinding.FragmentDeviceSelectionBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ScannerFragment extends DialogFragment {
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device, String name);

        void onDialogCanceled();
    }

    private static final String PARAM_UUID = "param_uuid";
    private static final long SCAN_DURATION = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In this stub the list holds only scan results, while the nRF Toolbox scanner also lists the
     * bonded devices above them.
     */
    private final List<ScanResult> devices = new ArrayList<>();
    private FragmentDeviceSelectionBinding binding;
    private boolean scanning;

    public static ScannerFragment getInstance(UUID uuid) {
        ScannerFragment fragment = new ScannerFragment();
        Bundle args = new Bundle();
        if (uuid != null) args.putParcelable(PARAM_UUID, new ParcelUuid(uuid));
        fragment.setArguments(args);
        return fragment;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getDevice().getAddress().equals(result.getDevice().getAddress())) {
                    devices.set(i, result);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            devices.add(result);
            adapter.notifyDataSetChanged();
        }
    };

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceListRowBinding row = convertView == null
                    ? DeviceListRowBinding.inflate(getLayoutInflater(), parent, false)
                    : DeviceListRowBinding.bind(convertView);
            ScanResult result = devices.get(position);
            String name = nameOf(result);
            row.name.setText(name != null ? name : getString(R.string.dfu_default_name));
            row.address.setText(result.getDevice().getAddress());
            // -127 dBm shows as level 0, -20 dBm or stronger as 100.
            row.rssi.setImageLevel(Math.max(0, Math.min(100, (int) (100f * (127f + result.getRssi()) / (127f + 20f)))));
            return row.getRoot();
        }
    };

    private static String nameOf(ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            return result.getScanRecord().getDeviceName();
        }
        try {
            return result.getDevice().getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    private OnDeviceSelectedListener listener() {
        return getActivity() instanceof OnDeviceSelectedListener ? (OnDeviceSelectedListener) getActivity() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = FragmentDeviceSelectionBinding.inflate(getLayoutInflater());
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            stopScan();
            dismiss();
            ScanResult result = devices.get(position);
            OnDeviceSelectedListener l = listener();
            if (l != null) l.onDeviceSelected(result.getDevice(), nameOf(result));
        });
        binding.permissionRationale.setVisibility(View.GONE);
        binding.actionCancel.setOnClickListener(v -> {
            if (scanning) {
                if (getDialog() != null) getDialog().cancel();
            } else {
                startScan();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.scanner_title)
                .setView(binding.getRoot())
                .create();
        startScan();
        return dialog;
    }

    private void startScan() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = bluetooth != null ? bluetooth.getBluetoothLeScanner() : null;
        if (scanner == null) return;
        List<ScanFilter> filters = null; // no filter: every device
        ParcelUuid uuid = getArguments() != null ? getArguments().getParcelable(PARAM_UUID) : null;
        if (uuid != null) filters = Collections.singletonList(new ScanFilter.Builder().setServiceUuid(uuid).build());
        // Cleared first: the scanner may report devices it already sees from within startScan.
        devices.clear();
        adapter.notifyDataSetChanged();
        try {
            scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        } catch (SecurityException e) {
            // When the permission is missing, this stub only shows the rationale, while the nRF
            // Toolbox scanner also asks for the permission.
            binding.permissionRationale.setVisibility(View.VISIBLE);
            return;
        }
        binding.permissionRationale.setVisibility(View.GONE);
        scanning = true;
        binding.actionCancel.setText(R.string.scanner_action_cancel);
        handler.postDelayed(this::stopScan, SCAN_DURATION);
    }

    private void stopScan() {
        handler.removeCallbacksAndMessages(null);
        if (!scanning) return;
        scanning = false;
        if (binding != null) binding.actionCancel.setText(R.string.scanner_action_scan);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = bluetooth != null ? bluetooth.getBluetoothLeScanner() : null;
        try {
            if (scanner != null) scanner.stopScan(scanCallback);
        } catch (SecurityException ignored) {
            // Permission was taken away while scanning: the scan is gone with it.
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        OnDeviceSelectedListener l = listener();
        if (l != null) l.onDialogCanceled();
    }

    @Override
    public void onDestroyView() {
        stopScan();
        super.onDestroyView();
    }
}

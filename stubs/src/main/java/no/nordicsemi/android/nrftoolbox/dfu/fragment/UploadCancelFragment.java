/* Stand-in for the nRF Toolbox app class no.nordicsemi.android.nrftoolbox.dfu.fragment.UploadCancelFragment (not served by any
 * registry): asks whether to cancel the running DFU upload. Yes aborts it and tells the activity (when it is
 * a CancelFragmentListener); No or Back resumes it. */
package no.nordicsemi.android.nrftoolbox.dfu.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvebex.withapet.R;

import no.nordicsemi.android.dfu.DfuBaseService;

public class UploadCancelFragment extends DialogFragment {
    public interface CancelFragmentListener {
        void onCancelUpload();
    }

    public static UploadCancelFragment getInstance() {
        return new UploadCancelFragment();
    }

    private void send(int action) {
        Intent intent = new Intent(DfuBaseService.BROADCAST_ACTION);
        intent.putExtra(DfuBaseService.EXTRA_ACTION, action);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dfu_confirmation_dialog_title)
                .setMessage(R.string.dfu_upload_dialog_cancel_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    send(DfuBaseService.ACTION_ABORT);
                    if (getActivity() instanceof CancelFragmentListener) {
                        ((CancelFragmentListener) getActivity()).onCancelUpload();
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        send(DfuBaseService.ACTION_RESUME);
    }
}

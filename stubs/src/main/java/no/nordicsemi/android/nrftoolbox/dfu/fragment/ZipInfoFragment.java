/* Stand-in for the nRF Toolbox app class no.nordicsemi.android.nrftoolbox.dfu.fragment.ZipInfoFragment (not served by any
 * registry): a dialog with the layout fragment_zip_info, which tells what a DFU ZIP package holds. */
package no.nordicsemi.android.nrftoolbox.dfu.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.databinding.FragmentZipInfoBinding;

public class ZipInfoFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dfu_file_info)
                .setView(FragmentZipInfoBinding.inflate(getLayoutInflater()).getRoot())
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}

/*
 * Shows a dialog that lists the media of one type in a vertical RecyclerView. The one-argument
 * constructor stores the type in the fragment arguments, and onCreateDialog reads it back from
 * there, so the dialog still works when the system recreates the fragment with the empty
 * constructor. DownloadResultAdapter fills the list and receives the type, the view's context and
 * the host activity.
 */
package com.rentalor.free2021.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentalor.free2021.R;
import com.rentalor.free2021.ui.adapter.DownloadResultAdapter;
import com.rentalor.free2021.model.MediaType;

public class AvailableFilesDialog extends AppCompatDialogFragment {

    MediaType mediaType;
    RecyclerView recyclerView;

    /**
     * Needed so the framework can recreate the fragment; the type then comes only from the
     * arguments.
     */
    public AvailableFilesDialog(){
    }

    public AvailableFilesDialog(MediaType mediaType){

        this.mediaType = mediaType;
        Bundle arguments = new Bundle();
        arguments.putSerializable("mediaType", mediaType);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Reads the arguments rather than the field, because the field is unset after the fragment
        // is recreated.
        mediaType = (MediaType) getArguments().getSerializable("mediaType");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.available_files_dialog_web, null);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView)
               .setTitle(getString(R.string.AvailableFiles))
                .setPositiveButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
                    // The handler is empty; the button only closes the dialog, which AlertDialog
                    // does after any button click.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        recyclerView = dialogView.findViewById(R.id.result_recycler_view);

        RecyclerView.Adapter<DownloadResultAdapter.ViewHolder> adapter = new DownloadResultAdapter(dialogView.getContext(),mediaType,getActivity());

        LinearLayoutManager lm = new LinearLayoutManager(dialogView.getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return builder.create();
    }
}

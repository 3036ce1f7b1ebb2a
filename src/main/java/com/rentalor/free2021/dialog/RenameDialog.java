/*
 * Asks for a file name for one media item and starts its download. The item travels through the
 * fragment arguments, and onCreateDialog inflates the form, fills in the current name and wires
 * the download button. A click builds the final file name. Videos whose URL contains "m3u8" then
 * go to DownloadService2 through an Intent, and every other item goes to the system
 * DownloadManager through AppUtils.enqueueDownload. The context captured in onCreateDialog is the
 * one the click handler and startDownloadService use later.
 */
package com.rentalor.free2021.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rentalor.free2021.R;
import com.rentalor.free2021.web.DownloadService2;
import com.rentalor.free2021.model.MediaItem;
import com.rentalor.free2021.model.MediaType;
import com.rentalor.free2021.storage.DownloadPaths;
import com.rentalor.free2021.util.AppUtils;

public class RenameDialog extends AppCompatDialogFragment {


    private MediaItem item;
    private Context context;
    EditText fileNameInput;
    Button downloadButton;

    public RenameDialog(){
    }

    public RenameDialog(MediaItem item){

        this.item = item;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        setArguments(arguments);
    }

    /**
     * Passes the source URL and the chosen name as the "URL" and "FinalOutputFileName" extras,
     * starts the service and closes the dialog. context must already be set by onCreateDialog.
     */
    private void startDownloadService(String name){

        Intent intent =new Intent(context, DownloadService2.class);
        intent.putExtra("URL",item.getUrl());
        intent.putExtra("FinalOutputFileName",name);

        context.startService(intent);

        dismiss();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Reads the item back from the arguments so it survives recreation through the empty
        // constructor.
        item = (MediaItem) getArguments().getSerializable("item");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialog = inflater.inflate(R.layout.rename_dialog_web,null);

        context = getContext();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialog)
                // Add action buttons
                .setPositiveButton(context.getString(R.string.Close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        downloadButton = dialog.findViewById(R.id.btnDownloadNow);

        getActivity();

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The name is the cleaned input, an underscore, the current time in milliseconds
                // and an extension. For example, input "cat photo" with an image URL ending in
                // .png gives cat_photo_, then the millisecond count, then .png.
                StringBuilder newName = new StringBuilder();

                newName.append(AppUtils.toSafeFileName(fileNameInput.getText().toString())).append("_")
                        .append(System.currentTimeMillis());

                // Images take the extension from the URL and fall back to jpg when it is empty or
                // cannot be read. Videos always get mp4 and audio mp3, and DOCUMENT items get no
                // extension.
                if (item.getType() == MediaType.IMAGE){
                    String ext = "jpg";
                    try {
                        ext = MimeTypeMap.getFileExtensionFromUrl(item.getUrl());
                    }catch(Exception e){

                    }
                    if (ext==null || ext.equals("")) ext = "jpg";

                    newName.append("."+ext);

                }
                else if (item.getType() == MediaType.VIDEO){

                    newName.append(".mp4");

                }
                else if (item.getType() == MediaType.AUDIO){

                    newName.append(".mp3");

                }

                // If DownloadService2 is already running while DownloadPaths.busy is false, an
                // error alert asks the user to wait and the dialog stays open; otherwise the
                // service is started.
                if (item.getType() == MediaType.VIDEO && item.getUrl().contains("m3u8")) {


                    if (AppUtils.isServiceRunning(DownloadService2.class, context) && !DownloadPaths.busy) {

                        SweetAlertDialog sw = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        sw.setTitleText(context.getString(R.string.Wait));
                        sw.setContentText(context.getString(R.string.Pleasewaituntilfirstdownloadcomplete));
                        sw.show();
                        return;
                    }

                    startDownloadService(newName.toString());
                }
                else{
                    // An empty string goes in as the name argument. The dialog closes right after
                    // the call, even when enqueueDownload has shown its failure toast.
                    AppUtils.enqueueDownload(item.getUrl(),"",context,newName.toString(),item.getType());

                    dismiss();
                }




            }
        });
        // Assigned after the click listener is set; that works because the listener reads the
        // field only when clicked.
        fileNameInput = dialog.findViewById(R.id.txtFileNameNew);

        // Fills in the item's current name; toSafeFileName later trims and cleans whatever the
        // user leaves here.
        fileNameInput.setText(item.getName());

        return builder.create();
    }
}

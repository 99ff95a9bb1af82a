/*
 * Turns a tap on the "+" into a second dialog: the album picker closes, a name dialog is built and
 * shown, and only its OK button does any work. OK checks the trimmed name, makes sure the "My
 * Album" parent exists, refuses a name already present, creates and scans the new folder, then
 * hands its name and path to the activity's copyImages or moveImages. Cancel, a back press or a
 * touch outside just closes the dialog, with nothing created.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvabex.notification.iosscreenlock.R;

import java.io.File;

/**
 * The "+" of AlbumImageActivity's album dialog: closes that dialog, asks for a new album name,
 * creates the folder under DCIM/"My Album" (as PictureFragment does) and copies or moves the
 * selected pictures into it, by the button (buttonId) that opened the album dialog.
 */
public class AddAlbumClickListener implements View.OnClickListener {
    final AlbumImageActivity activity;
    final Dialog albumDialog;
    final int buttonId;

    public AddAlbumClickListener(AlbumImageActivity activity, Dialog albumDialog, int buttonId) {
        this.activity = activity;
        this.albumDialog = albumDialog;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(View v) {
        // Closed before the name dialog opens, so the picker never sits under it; cancelling the
        // name dialog does not bring the picker back.
        albumDialog.dismiss();

        Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_album_create);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        EditText edtName = dialog.findViewById(R.id.edt_name);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a name of only spaces count as empty, which keeps the dialog open
                // with a toast; "Trips " becomes "Trips".
                String name = edtName.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(activity, "Please enter album name", Toast.LENGTH_SHORT).show();
                    return;
                }
                File parent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "My Album");
                if (!parent.exists()) {
                    // mkdirs also creates any missing directory above "My Album".
                    parent.mkdirs();
                }
                File folder = new File(parent, name);
                // Any existing entry of that name, file or folder, ends the flow: the dialog
                // closes and no picture is copied or moved.
                if (folder.exists()) {
                    Toast.makeText(activity, "Album name exists, failed to create", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }
                folder.mkdir();
                // The scan lets the media store learn of the new folder.
                MediaScannerConnection.scanFile(activity, new String[]{folder.getPath()}, null, null);
                Toast.makeText(activity, "Album created", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Same rule as the album dialog's OK: any id other than imageCopy moves.
                if (buttonId == R.id.imageCopy) {
                    activity.copyImages(folder.getName(), folder.getPath());
                } else {
                    activity.moveImages(folder.getName(), folder.getPath());
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

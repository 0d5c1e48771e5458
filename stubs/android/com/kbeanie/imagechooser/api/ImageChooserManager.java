// A small replacement written for this app: choose() opens the gallery (REQUEST_PICK_PICTURE) or the camera
// (REQUEST_CAPTURE_PICTURE) with the chooser type as the request code; submit(requestCode, data), called from
// onActivityResult, hands the image, copied to a file of the app, to the listener.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final Fragment fragment;
    private final int type;
    private ImageChooserListener listener;
    private String capturePath;

    /** shouldCreateThumbnails is accepted and has no effect: the copy itself is handed out. */
    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.fragment = null;
        this.type = type;
    }

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.activity = null;
        this.fragment = fragment;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) { this.listener = listener; }

    /** Starts the gallery or the camera; returns the file the camera writes to (null for the gallery). */
    public String choose() {
        Intent intent;
        if (type == ChooserType.REQUEST_PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            capturePath = null;
        } else if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            File file = new File(directory(), "capture_" + System.currentTimeMillis() + ".jpg");
            capturePath = file.getAbsolutePath();
            Uri output = Uri.fromFile(file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The output given as ClipData with write permission, so it reaches the camera app as it is.
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            throw new IllegalArgumentException("Unknown chooser type " + type);
        }
        if (fragment != null) fragment.startActivityForResult(intent, type);
        else activity.startActivityForResult(intent, type);
        return capturePath;
    }

    /** Restores the camera's output file (the path choose() returned) in a new manager. */
    public void reinitialize(String path) { capturePath = path; }

    public void submit(int requestCode, Intent data) {
        if (requestCode != type) return;
        try {
            File result;
            if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
                result = capturePath == null ? null : new File(capturePath);
                if (result == null || result.length() == 0) {
                    Uri uri = data == null ? null : data.getData();
                    if (uri == null) throw new IllegalStateException("The camera gave no picture");
                    result = copy(uri);
                }
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) throw new IllegalStateException("No picture was picked");
                result = copy(uri);
            }
            if (listener != null) listener.onImageChosen(new ChosenImage(result.getAbsolutePath()));
        } catch (Exception e) {
            if (listener != null) listener.onError(String.valueOf(e.getMessage()));
        }
    }

    private Context context() { return fragment != null ? fragment.getActivity() : activity; }

    private File directory() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context().getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Cannot create " + dir);
        return dir;
    }

    private File copy(Uri uri) throws Exception {
        File file = new File(directory(), "image_" + System.currentTimeMillis() + ".jpg");
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : context().getContentResolver().openInputStream(uri);
        if (in == null) throw new IllegalStateException("Cannot read " + uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        if (file.length() == 0) throw new IllegalStateException("The picture is empty");
        return file;
    }
}

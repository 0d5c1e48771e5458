// A small replacement written for this app: the image the user took or picked, copied to a file of the app.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String path;

    ChosenImage(String path) { this.path = path; }

    /** The path of the app's copy of the image (the copy is not scaled down). */
    public String getFileThumbnail() { return path; }
}

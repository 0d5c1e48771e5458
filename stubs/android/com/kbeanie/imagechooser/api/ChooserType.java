// A small replacement written for this app: the two chooser types, also used as the request codes.
package com.kbeanie.imagechooser.api;

public final class ChooserType {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;

    private ChooserType() { }
}

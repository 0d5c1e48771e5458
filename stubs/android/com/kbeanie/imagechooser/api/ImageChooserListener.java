// A small replacement written for this app: receives the chosen image, or the reason there is none.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}

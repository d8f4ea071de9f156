/*
 * Receives the source picked in the photo dialog: camera or gallery.
 */
package br.com.elrotor.dialogs;

public interface PhotoUtilCallback {
    void onClickCamera();

    void onClickGalery();
}

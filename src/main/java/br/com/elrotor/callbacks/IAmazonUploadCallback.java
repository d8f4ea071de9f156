/*
 * Completion listener: onFinish takes a String URL or a File; onError and onCancel carry no
 * detail.
 */
package br.com.elrotor.callbacks;

import java.io.File;

public interface IAmazonUploadCallback {

    void onFinish (String url);
    void onFinish (File file);
    void onError ();
    void onCancel ();
}

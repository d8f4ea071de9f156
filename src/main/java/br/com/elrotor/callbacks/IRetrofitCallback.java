/*
 * Three-way outcome: success with no data, an error message string, or a Throwable.
 */
package br.com.elrotor.callbacks;

public interface IRetrofitCallback {

    void onSuccess ();
    void onError (String message);
    void onFailed (Throwable t);
}

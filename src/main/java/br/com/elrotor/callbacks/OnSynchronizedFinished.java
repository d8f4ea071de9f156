/*
 * One-method listener reporting, as a boolean, whether a synchronization has finished.
 */
package br.com.elrotor.callbacks;

public interface OnSynchronizedFinished {

    void onSynchronized (boolean isFinished);
}

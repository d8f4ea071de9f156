/*
 * One-method listener told whether something is disabled, as a boolean.
 */
package br.com.elrotor.callbacks;

public interface DisabledFeedCallback {

    void isDisabled (boolean disabled);
}

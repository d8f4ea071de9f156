/*
 * A null email is invalid rather than throwing, and compareString is false whenever first is null,
 * even if second is null too.
 */
package br.com.elrotor.validations;

import android.util.Patterns;

/**
 * Checks shared by the form validations.
 */
public class ValidationBase {

    protected boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected boolean compareString(String first, String second) {
        return first != null && first.equals(second);
    }
}

/*
 * Exposes a custom permission name as a string constant under the nested permission class.
 */
package br.com.elrotor;

/**
 * Manifest class for the application
 */
public final class Manifest {

    public static final class permission {

        public static final String update = "permission.com.selmero.fota.update";
    }

}

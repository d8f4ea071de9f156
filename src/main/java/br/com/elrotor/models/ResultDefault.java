/*
 * Holds a success flag, a list of error strings and a message, all package-private with no
 * accessors.
 */
package br.com.elrotor.models;

import java.util.List;

public class ResultDefault {

    boolean success;
    List<String> errors;
    String message;

}

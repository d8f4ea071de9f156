/*
 * Data-binding id holder with a single constant, _all, equal to 0.
 */
package br.com.elrotor;

public class BR {
  public static final int _all = 0;
}

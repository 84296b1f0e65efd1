/*
 * Holds one public constant, _all, equal to zero.
 */
package com.lantetia.mrmy;

public class BR {
  public static final int _all = 0;
}

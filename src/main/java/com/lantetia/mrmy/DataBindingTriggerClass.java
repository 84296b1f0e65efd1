/*
 * Declares an empty class with all compiler warnings suppressed.
 */
package com.lantetia.mrmy;

@SuppressWarnings("all")
public class DataBindingTriggerClass {
}

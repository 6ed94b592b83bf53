/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltavel.RSL;

public class ProgressBar {
}

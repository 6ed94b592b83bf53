/*
 * Empty class with no fields or methods.
 */
package com.raltavel.RSL;

public class Placeholder {
}

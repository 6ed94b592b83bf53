/*
 * Declares a class with no members beyond Java's implicit default constructor.
 */
package com.raltavel.RSL;

public class RSLScreenEffectController {
}

/*
 * Declares a final class with no fields or methods.
 */
package com.zalvezo.castx;

public final class Constants {
}

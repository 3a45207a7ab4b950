/*
 * Declares an empty final class with no fields or methods.
 */
package com.dortano.multicriteriasdk.utils;

public final class BleStatusUtil {

}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.syralia.qsrcorelibrary.data.api;

public class BeaconApi {
}

/*
 * Unchecked exception that only passes its message on to RuntimeException.
 */
package com.syralia.qsrcorelibrary.utils;

@SuppressWarnings("serial")
public class UndefinedListenerException extends RuntimeException {

    public UndefinedListenerException(String msg) {
        super(msg);
    }

}

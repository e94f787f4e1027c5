/*
 * Checked exception holding only a message, with no wrapped cause.
 */
package com.renronix.wumartpda.exception;

/**
 * 系统异常
 *
 */
public class PdaSystemException extends Exception {

    public PdaSystemException(String msg) {
	super(msg);
    }
}

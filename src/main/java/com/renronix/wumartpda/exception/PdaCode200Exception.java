/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.renronix.wumartpda.exception;

/**
 * 200错误
 *
 */
public class PdaCode200Exception extends Exception {

    public PdaCode200Exception(String msg) {
	super(msg);
    }
}

/*
 * Checked exception with a message only, caught or declared by callers.
 */
package com.renronix.wumartpda.exception;

/**
 * 201错误
 *
 */
public class PdaCode201Exception extends Exception {

    public PdaCode201Exception(String msg) {
	super(msg);
    }
}

/*
 * Lists the printer models JqPrinter accepts; JLP351 is the only one.
 */
package com.renronix.wumartpda.jqprinter;

/**
 * 打印机定义
 */
public class Printer_define {

    /**
     * 打印机型号
     */
    public enum PRINTER_MODEL {
        JLP351
    }
}

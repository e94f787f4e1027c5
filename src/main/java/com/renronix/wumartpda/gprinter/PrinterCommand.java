/*
 * Lists three printer command types as constants with no extra data.
 */
package com.renronix.wumartpda.gprinter;

/**
 * 打印机指令
 *
 * 
 */
public enum PrinterCommand {
  ESC,
  TSC,
  ZPL;
}

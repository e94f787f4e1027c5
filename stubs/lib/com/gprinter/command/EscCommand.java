// Stand-in for Gprinter's EscCommand (com.gprinter.command), which no registry serves: collects real
// ESC/POS bytes for the receipt printer. Text is sent in GBK, the printers' Chinese code page.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {

    public enum JUSTIFICATION { LEFT, CENTER }

    public enum FONT { FONTA }

    public enum ENABLE { OFF, ON }

    public enum WIDTH_ZOOM { MUL_1, MUL_2 }

    public enum HEIGHT_ZOOM { MUL_1, MUL_2 }

    public enum HRI_POSITION { NO_PRINT, ABOVE, BELOW }

    private static final Charset GBK = Charset.forName("GBK");

    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(0x1B, 0x40);
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(0x1B, 0x61, justification.ordinal());
    }

    /** ESC ! n: font B bit 0, emphasized bit 3, double height bit 4, double width bit 5, underline bit 7. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.ordinal() | emphasized.ordinal() << 3 | doubleHeight.ordinal() << 4
                | doubleWidth.ordinal() << 5 | underline.ordinal() << 7;
        add(0x1B, 0x21, n);
    }

    /** GS ! n: width multiple in the high nibble, height multiple in the low one. */
    public void addSetCharacterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        add(0x1D, 0x21, width.ordinal() << 4 | height.ordinal());
    }

    public void addText(String text) {
        add(text.getBytes(GBK));
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    /** ESC d n */
    public void addPrintAndFeedLines(byte lines) {
        add(0x1B, 0x64, lines);
    }

    /** GS H n */
    public void addSelectPrintingPositionForHRICharacters(HRI_POSITION position) {
        add(0x1D, 0x48, position.ordinal());
    }

    /** GS h n (dots) */
    public void addSetBarcodeHeight(byte height) {
        add(0x1D, 0x68, height & 0xFF);
    }

    /** GS w n (module width) */
    public void addSetBarcodeWidth(byte width) {
        add(0x1D, 0x77, width);
    }

    /** The content with the CODE128 code set B selector in front. */
    public String genCodeB(String content) {
        return "{B" + content;
    }

    /** GS k 73 n d1..dn */
    public void addCODE128(String content) {
        byte[] data = content.getBytes(GBK);
        add(0x1D, 0x6B, 73, data.length);
        add(data);
    }

    /** GS V 1: partial cut. */
    public void addCutPaper() {
        add(0x1D, 0x56, 1);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}

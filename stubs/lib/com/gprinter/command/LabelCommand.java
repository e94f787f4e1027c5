// Stand-in for Gprinter's LabelCommand (com.gprinter.command), which no registry serves: collects real
// TSC (TSPL) command lines for the label printer. Text is sent in GBK, the printers' Chinese code page.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {

    public enum RESPONSE_MODE { OFF, ON }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    /** Character magnification. */
    public enum FONTMUL { MUL_1, MUL_2 }

    public enum BARCODETYPE {
        CODE128("128");
        final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    /** Human readable line under a barcode: DISABLE none, EANBEL printed. */
    public enum READABEL { DISABLE, EANBEL }

    /** Print darkness 0..15. */
    public enum DENSITY {
        DNESITY0, DNESITY1, DNESITY2, DNESITY3, DNESITY4, DNESITY5, DNESITY6, DNESITY7,
        DNESITY8, DNESITY9, DNESITY10, DNESITY11, DNESITY12, DNESITY13, DNESITY14, DNESITY15
    }

    private static final Charset GBK = Charset.forName("GBK");

    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(GBK)) {
            command.add(b);
        }
    }

    /** Label width and height in mm. */
    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in mm. */
    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    /** Whether the printer answers each print with its status. */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        add("SET RESPONSE " + mode.name());
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.name());
    }

    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + (xScale.ordinal() + 1) + ","
                + (yScale.ordinal() + 1) + ",\"" + text + "\"");
    }

    /** A barcode with narrow and wide bars of 2 dots. */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        add("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.ordinal() + ","
                + rotation.value + ",2,2,\"" + content + "\"");
    }

    /** Prints sets of the label, each set copies times. */
    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    /** Feeds the label by the given dots. */
    public void addFeed(int dots) {
        add("FEED " + dots);
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.ordinal());
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}

/*
 * Builds the bytes for one price tag layout in three printer languages: ESC/POS receipt commands,
 * gprinter label commands, and ZPL through ZebraCommand. The layout has a "请扫此码" heading, a
 * price-and-name line and a Code 128 barcode of bcode. Each builder takes the number of copies as
 * count and returns the finished command Vector. The ESC builder repeats the whole layout once per
 * copy in a loop, while the label and ZPL builders emit one layout and set a print quantity.
 */
package com.renronix.wumartpda.utils;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.Vector;

/**
 * 标签打印指令工具类
 */
public class PriceTagCommands {

    /**
     * ESC打印指令
     *
     * @param simple 商品短名
     * @param price  商品价格
     * @param bcode  商品条码
     * @param count  打印张数
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildEscPriceTag(String simple, String price, String bcode, int count) {
        EscCommand esc = new EscCommand();
        // The printer is initialized once, before the loop. With count 0 or less, the result holds
        // only this reset and the final justification command.
        esc.addInitializePrinter();
        for (int i = 0; i < count; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.OFF);
            esc.addSetCharacterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addText("请扫此码");
            esc.addPrintAndLineFeed();
            esc.addSetCharacterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
            // The price comes first and is joined to the short name by "x", for example
            // "12.50x牛奶".
            esc.addText(price + "x" + simple);
            esc.addPrintAndLineFeed();
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 80);
            esc.addSetBarcodeWidth((byte) 2);
            // genCodeB prepares bcode for Code 128 code set B, and its human-readable characters
            // print below the bars, as selected two lines above.
            esc.addCODE128(esc.genCodeB(bcode));
            esc.addPrintAndFeedLines((byte) 2);
            // Each copy ends with a feed and a cut, so count copies come out as count separate
            // pieces.
            esc.addCutPaper();
        }
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        return esc.getCommand();
    }

    /**
     * 标签打印指令
     *
     * @param simple 商品短名
     * @param price  商品价格
     * @param bcode  商品条码
     * @param count  打印张数
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildLabelPriceTag(String simple, String price, String bcode, int count) {
        LabelCommand la = new LabelCommand();
        // Size, gap, reference, tear and clear are set once. The three fields below are then
        // placed by x and y coordinates relative to the reference point set at 0,0.
        la.addSize(55, 35);
        la.addGap(2);
        la.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        la.addReference(0, 0);
        la.addTear(EscCommand.ENABLE.ON);
        la.addCls();
        la.addText(120, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "请扫此码");
        la.addText(30, 70, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, price + "x" + simple);
        la.add1DBarcode(95, 120, LabelCommand.BARCODETYPE.CODE128, 100,
                LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, bcode);
        // addPrint(count, 1) prints the single layout count times, so no per-copy loop is needed
        // here, unlike the ESC builder.
        la.addPrint(count, 1);
        la.addFeed(0);
        la.addDensity(LabelCommand.DENSITY.DNESITY15);
        return la.getCommand();
    }

    /**
     * Zebra标签打印指令
     *
     * @param simple 商品短名
     * @param price  商品价格
     * @param bcode  商品条码
     * @param count  打印张数
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildZebraPriceTag(String simple, String price, String bcode, int count) {
        ZebraCommand zcd = new ZebraCommand();
        // ZebraCommand only appends to a string until finish, and commands go out in call order.
        // Each ^FO must therefore come before the font and data of its own field.
        zcd.startFormat();// 开头^XA
        zcd.setPrintSpeed(3);// 打印速度设置
        zcd.setFont(ZebraCommand.ZebraFontName.FONT_1, "E", "HANS", "ttf");// 打印字体转换Map
        zcd.setLabelSize(450, 350, 10);//标签大小
        zcd.setLabelReversed(ZebraCommand.ZebraYN.N);// 不反转
        zcd.setPrintOrientation(ZebraCommand.ZebraYN.N);// 打印方向
        zcd.setCharacterCode(ZebraCommand.ZebraFontCode.FONT_CODE_28);// 字符编码

        zcd.setFieldOrigin(120, 55);
        zcd.setFieldFont(ZebraCommand.ZebraFontName.FONT_1, ZebraCommand.ZebraFontOri.FONT_N, 45, 45);
        zcd.setFieldData("请扫此码");

        zcd.setFieldOrigin(10, 105);
        zcd.setFieldFont(ZebraCommand.ZebraFontName.FONT_1, ZebraCommand.ZebraFontOri.FONT_N, 45, 45);
        // Here the price and name are joined by "*", not by the "x" used in the other two
        // builders.
        zcd.setFieldData(price + "*" + simple);

        zcd.setFieldOrigin(320, 125);
        zcd.setFieldOrigin(10, 165);
        // ^BY sets module width 2, ratio 3 and height 80 as defaults for the ^BC barcode that
        // follows.
        zcd.setBarcodeDefaults("2", "3", "80");// 标准条码打印

        zcd.setCode128Barcode(ZebraCommand.ZebraFontOri.FONT_N, 80, ZebraCommand.ZebraYN.Y, ZebraCommand.ZebraYN.N, ZebraCommand.ZebraYN.N);
        zcd.setFieldData(bcode);
        zcd.appendRaw("^LT-20");
        // ^PQ makes the printer repeat the one format count times. finish then appends ^XZ and
        // converts the whole command string to bytes.
        zcd.setPrintQuantity(count);
        return zcd.finish();
    }
}

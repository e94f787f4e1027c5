/*
 * Builds printer byte commands for a clearance label in three command sets: an ESC receipt, a
 * gprinter label page and a ZebraCommand format. Each method takes the item short name, clearance
 * price and clearance barcode, and writes them top to bottom in the same order: name, price, then
 * a CODE128 barcode. The methods share no state, so each call starts from a fresh command object
 * and returns its bytes for the caller to send.
 */
package com.renronix.wumartpda.utils;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.util.Vector;

/**
 * 生鲜出清标签打印指令工具类
 */
public class PrintCommandBuilder {

    /**
     * ESC打印指令
     *
     * @param simple 商品短名
     * @param price  出清价
     * @param bcode  出清条码
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildEscDiscountReceipt(String simple, String price, String bcode) {
        EscCommand esc = new EscCommand();
        // Initialising first resets any modes left from an earlier job, so the justification,
        // print modes and size set below start from a known state.
        esc.addInitializePrinter();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.OFF);
        // Double width and height stay in force for both text lines; for price "12.5" the second
        // line prints as "12.5元".
        esc.addSetCharacterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(simple);
        esc.addPrintAndLineFeed();
        esc.addText(price + "元");
        esc.addPrintAndLineFeed();
        esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        esc.addSetBarcodeHeight((byte) 80);
        esc.addSetBarcodeWidth((byte) 2);
        // genCodeB prepares the code for CODE128 code set B before it is added, and the readable
        // text prints below the bars as selected above.
        esc.addCODE128(esc.genCodeB(bcode));
        esc.addPrintAndFeedLines((byte) 2);
        esc.addCutPaper();
        return esc.getCommand();
    }

    /**
     * 标签打印指令
     *
     * @param simple   商品短名
     * @param discount 折扣
     * @param price    出清价
     * @param bcode    出清条码
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildLabelDiscountTag(String simple, String discount, String price, String bcode) {
        LabelCommand la = new LabelCommand();
        // addSize, addGap, addDensity, addReference and addTear are setup commands and come before
        // any drawing; the text and barcode coordinates below are measured from the 0,0 reference
        // set here.
        la.addSize(55, 35);
        la.addGap(2);
        la.addDensity(LabelCommand.DENSITY.DNESITY15);
        la.addReference(0, 0);
        la.addTear(EscCommand.ENABLE.ON);
        // Clearing the image buffer sits between the setup commands and the first drawing command,
        // so the label starts blank.
        la.addCls();
        la.addText(30, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, simple);
        // Discount and price share one line; discount "8" with price "9.9" prints "折扣8 9.9元".
        la.addText(30, 70, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "折扣" + discount + " " + price + "元");
        la.add1DBarcode(95, 120, LabelCommand.BARCODETYPE.CODE128, 100,
                LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0, bcode);
        // Print comes last, after every drawing command it has to include.
        la.addPrint(1, 1);
        return la.getCommand();
    }

    /**
     * Zebra标签打印指令
     *
     * @param simple 商品短名
     * @param price  出清价
     * @param bcode  出清条码
     * @return Vector 打印指令
     */
    public static Vector<Byte> buildZebraDiscountTag(String simple, String price, String bcode) {
        ZebraCommand zcd = new ZebraCommand();
        // startFormat opens the format and finish closes it and returns the bytes, so every setup
        // and field command must sit between these two calls.
        zcd.startFormat();// 开头^XA
        zcd.setPrintSpeed(3);// 打印速度设置
        zcd.setFont(ZebraCommand.ZebraFontName.FONT_1, "E", "HANS", "ttf");// 打印字体转换Map
        zcd.setLabelSize(450, 350, 10);//标签大小
        zcd.setLabelReversed(ZebraCommand.ZebraYN.N);// 不反转
        zcd.setPrintOrientation(ZebraCommand.ZebraYN.N);// 打印方向
        zcd.setCharacterCode(ZebraCommand.ZebraFontCode.FONT_CODE_28);// 字符编码

        // Each field is an origin, then a font or barcode setup, then setFieldData; the three
        // fields step down by 60 in y, at 45, 105 and 165.
        zcd.setFieldOrigin(10, 45);
        zcd.setFieldFont(ZebraCommand.ZebraFontName.FONT_1, ZebraCommand.ZebraFontOri.FONT_N, 45, 45);
        zcd.setFieldData(simple);

        zcd.setFieldOrigin(10, 105);
        zcd.setFieldFont(ZebraCommand.ZebraFontName.FONT_1, ZebraCommand.ZebraFontOri.FONT_N, 45, 45);
        zcd.setFieldData(price + "元");

        zcd.setFieldOrigin(10, 165);
        zcd.setBarcodeDefaults("2", "3", "80");// 标准条码打印
        zcd.setCode128Barcode(ZebraCommand.ZebraFontOri.FONT_N, 80, ZebraCommand.ZebraYN.Y, ZebraCommand.ZebraYN.N, ZebraCommand.ZebraYN.N);
        zcd.setFieldData(bcode);
        zcd.setPrintQuantity(1);
        return zcd.finish();
    }
}

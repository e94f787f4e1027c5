package com.renronix.wumartpda.utils;

import com.renronix.wumartpda.jqprinter.JqPrinter;

/**
 * 济强打印机标签排版（55mm x 35mm 标签，8 点/毫米）
 */
public class JplPrintUtils {

    private static final int LABEL_WIDTH = 440;
    private static final int LABEL_HEIGHT = 280;

    /**
     * 包装条码：请扫此码 / 包装数量x商品名 / 条码
     *
     * @param name   商品短名
     * @param code   包装条码
     * @param qty    包装数量
     * @param copies 打印张数
     */
    public static boolean printScanCodeLabel(JqPrinter printer, String name, String code, int qty, int copies) {
        return printCodeLabel(printer, null, qty + "x" + name, code, copies);
    }

    /**
     * 联营条码：请扫此码 / 价格x商品名 / 条码
     *
     * @param name   商品短名
     * @param price  价格
     * @param code   联营条码
     * @param copies 打印张数
     */
    public static boolean printPriceLabelWithCode(JqPrinter printer, String name, String price, String code, int copies) {
        return printCodeLabel(printer, null, price + "x" + name, code, copies);
    }

    /**
     * 买赠条码：请扫此码（右上角印买的数量）/ 包装数量x商品名 / 条码
     *
     * @param buyNum 买的数量
     * @param name   商品短名
     * @param code   包装条码
     * @param qty    包装数量
     * @param copies 打印张数
     */
    public static boolean printBuyGiftLabel(JqPrinter printer, String buyNum, String name, String code, int qty, int copies) {
        return printCodeLabel(printer, "买" + buyNum, qty + "x" + name, code, copies);
    }

    /**
     * 生鲜出清：商品名 / 折扣 出清价 / 条码，打印一张
     *
     * @param name     商品短名
     * @param price    出清价
     * @param code     出清条码
     * @param discount 折扣
     */
    public static boolean printDiscountLabel(JqPrinter printer, String name, String price, String code, String discount) {
        printer.pageStart(LABEL_WIDTH, LABEL_HEIGHT);
        printer.drawText(30, 10, 2, name);
        printer.drawText(30, 70, 2, "折扣" + discount + " " + price + "元");
        printer.drawBarcode(95, 120, 100, code);
        return printer.print(1);
    }

    private static boolean printCodeLabel(JqPrinter printer, String mark, String line, String code, int copies) {
        printer.pageStart(LABEL_WIDTH, LABEL_HEIGHT);
        printer.drawText(120, 10, 2, "请扫此码");
        if (mark != null) {
            printer.drawText(340, 20, 1, mark);
        }
        printer.drawText(30, 70, 2, line);
        printer.drawBarcode(95, 120, 100, code);
        return printer.print(copies);
    }
}

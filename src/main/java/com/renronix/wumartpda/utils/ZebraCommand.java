package com.renronix.wumartpda.utils;

import java.util.Vector;

/**
 * Zebra(ZPL)打印标签指令格式化
 */
public class ZebraCommand {
    //指令
    private StringBuilder commands = new StringBuilder();
    //结果值
    private Vector<Byte> bytes = new Vector<Byte>();

    // 参数定义常量
    // ===========================
    // 标签文字字体名称
    public enum ZebraFontName {
        /**
         * The name is put right after the command prefix, e.g. FONT_1 gives "^A1" in setFieldFont.
         */
        FONT_0("0"), FONT_1("1"), FONT_2("2"), FONT_3("3"), FONT_4("4"), FONT_5("5"), FONT_6("6"),
        FONT_7("7"), FONT_8("8"), FONT_9("9");
        private String name;

        ZebraFontName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    // 标签文字字符编码
    public enum ZebraFontCode {
        /**
         * Passed to ^CI. FONT_CODE_28 gives "^CI28", which ZPL reads as UTF-8.
         */
        FONT_CODE_0("0"), FONT_CODE_1("1"), FONT_CODE_28("28"), FONT_CODE_29("29");
        private String code;

        ZebraFontCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }
    }

    // 标签文字打印方向
    public enum ZebraFontOri {
        FONT_N("N"), FONT_R("R"), FONT_I("I"), FONT_B("B");
        private String ori;

        ZebraFontOri(String ori) {
            this.ori = ori;
        }

        public String getOri() {
            return this.ori;
        }
    }

    // YN参数表示
    public enum ZebraYN {
        Y("Y"), N("N");

        private String yn;

        ZebraYN(String yn) {
            this.yn = yn;
        }

        public String getYn() {
            return this.yn;
        }
    }

    /**
     * 开头^XA
     */
    public void startFormat() {
        // Commands are appended in call order with no separators. A label must open with this call
        // and close with finish.
        commands.append("^XA");
    }

    /**
     * Bytes add
     *
     * @param src byte
     */
    private void addBytes(byte[] src) {
        // Each byte is boxed and added to the vector one at a time, in order.
        for (int i = 0; i < src.length; i++) {
            bytes.add(src[i]);
        }
    }

    /**
     * 标签宽高的设置
     * 1)Label Width(^PW) 整型值单位点
     * 2)Label Length(^LL)
     * 3)Media Darkness(^MD)
     *
     * @param w  宽度
     * @param h  长度
     * @param darkness 打印深浅度
     */
    public void setLabelSize(int w, int h, int darkness) {
        // e.g. setLabelSize(450, 350, 10) appends "^PW450^LL350^MD10". The values are not
        // range-checked.
        commands.append("^PW" + w + "^LL" + h + "^MD" + darkness);
    }

    /**
     * 字体设置 ^CW
     *
     * @param fontName the font name
     * @param imgLd    the img ld
     * @param loadname the loadname
     * @param suffix   文件扩展名
     */
    public void setFont(ZebraFontName fontName, String imgLd, String loadname, String suffix) {
        // e.g. FONT_1, "E", "HANS", "ttf" gives "^CW1,E:HANS.ttf", which maps font 1 to that
        // stored font file.
        commands.append("^CW" + fontName.getName() + "," + imgLd + ":" + loadname + "." + suffix);
    }

    /**
     * 打印速度设置 ^PR
     *
     * @param speed the speed
     */
    public void setPrintSpeed(int speed) {
        commands.append("^PR" + speed);
    }

    /**
     * 打印方向 ^PO
     *
     * @param yN the y n
     */
    public void setPrintOrientation(ZebraYN yN) {
        commands.append("^PO" + yN.getYn());
    }

    /**
     * 附加raw
     *
     * @param raw the raw
     */
    public void appendRaw(String raw) {
        // Appended unchanged. The caller must supply valid ZPL.
        commands.append(raw);
    }

    /**
     * 完成标签翻转 ^LRa
     *
     * @param yN the y n
     */
    public void setLabelReversed(ZebraYN yN) {
        commands.append("^LR" + yN.getYn());
    }

    /**
     * 打印份数设置 ^PQ
     *
     * @param qty the qty
     */
    public void setPrintQuantity(int qty) {
        commands.append("^PQ" + qty);
    }

    /**
     * 标签坐标设置 ^FO
     *
     * @param x the x
     * @param y the y
     */
    public void setFieldOrigin(int x, int y) {
        commands.append("^FO" + x + "," + y);
    }

    /**
     * 标签字体设置
     *
     * @param fontName  the font name
     * @param fontAngle the font angle
     * @param fontH     the font h
     * @param fontW     the font w
     */
    public void setFieldFont(ZebraFontName fontName, ZebraFontOri fontAngle, int fontH, int fontW) {
        // e.g. FONT_1, FONT_N, 45, 45 gives "^A1N,45,45". Height comes before width.
        commands.append("^A" + fontName.getName() + fontAngle.getOri() + "," + fontH + "," + fontW);
    }

    /**
     * 标签栏设置
     *
     * @param text the text
     */
    public void setFieldData(String text) {
        // Text is put in unchanged, and ^FS ends the field begun by the last setFieldOrigin.
        commands.append("^FD" + text + "^FS");
    }

    /**
     * Code 128 Barcode (1D) ^BC
     * ^BCR,1,Y,N,Y
     *
     * @param angle the angle
     * @param width the width
     * @param hri1  the hri 1
     * @param hri2  the hri 2
     * @param hri3  the hri 3
     */
    public void setCode128Barcode(ZebraFontOri angle, int width, ZebraYN hri1, ZebraYN hri2, ZebraYN hri3) {
        // ",N" is always appended as the sixth ^BC parameter, e.g. FONT_N, 80, Y, N, N gives
        // "^BCN,80,Y,N,N,N".
        commands.append("^BC" + angle.getOri() + "," + width + "," + hri1.getYn() + "," + hri2.getYn() + "," + hri3.getYn() + ",N");
    }

    /**
     * Barcode Defaults ^BY 宽窄条默认值的设置
     *
     * @param moduleWidth the module width
     * @param ratio       the ratio
     * @param height      the height
     */
    public void setBarcodeDefaults(String moduleWidth, String ratio, String height) {
        commands.append("^BY" + moduleWidth + "," + ratio + "," + height);
    }

    /**
     * Change International Font/Encoding ^CI 字符编码设置
     *
     * @param code the code
     */
    public void setCharacterCode(ZebraFontCode code) {
        commands.append("^CI" + code.getCode());
    }

    /**
     * 最后结尾^XZ，返回指令Vector
     *
     * @return vector vector
     */
    public Vector<Byte> finish() {
        // Call once per instance. A second call would add another ^XZ and append all commands
        // again to the same vector.
        commands.append("^XZ");
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches
        // ^CI28.
        addBytes(commands.toString().getBytes());
        return bytes;
    }
}

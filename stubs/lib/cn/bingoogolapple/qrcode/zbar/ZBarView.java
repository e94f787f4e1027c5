// Stand-in for BGAQRCode's ZBar flavour (cn.bingoogolapple.qrcode.zbar.ZBarView), the class the scan
// layout names; see QRCodeView for what the stand-in does.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/* Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the ZBar scanner view, fed decoded text by hand. */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Scanner view whose decoder is {@link #decode(String)}: no native ZBar decoding of camera frames
 * exists here, so whoever plays the camera (a test, a debug hook) hands the text of a code in.
 */
public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the camera decoding a code with this text: while spotting is armed (startSpot), the
     * text goes to the delegate's onScanQRCodeSuccess on the main thread and spotting stops.
     * Returns false, dropping the text, when spotting is not armed.
     */
    public boolean decode(String text) {
        return onScanned(text);
    }
}

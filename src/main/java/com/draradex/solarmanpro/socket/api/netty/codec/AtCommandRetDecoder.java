/*
 * Turns a text reply to an AT command into a BaseRetBean status by checking it against an expected
 * substring given at construction. Status 1 means the reply contains expectedRet, and -1 means it
 * does not. When expectedRet is null, replies holding either of two marker strings raise
 * OfflineReqErrorException, and all other replies give -1.
 */
package com.draradex.solarmanpro.socket.api.netty.codec;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.exception.OfflineReqErrorException;
import com.draradex.solarmanpro.socket.api.netty.codec.base.StringToJavaBeanDecoder;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;
import com.draradex.solarmanpro.socket.api.netty.retbean.BaseRetBean;

public class AtCommandRetDecoder extends StringToJavaBeanDecoder<BaseRetBean> {
    /**
     * Substring that marks a successful reply; null switches parsing to the marker check in the
     * last branch.
     */
    private String expectedRet;

    public AtCommandRetDecoder(NettyResponseListener<BaseRetBean> nettyResponseListener, String expectedRet) {
        super(nettyResponseListener);
        this.expectedRet = expectedRet;
    }

    @Override
    protected BaseRetBean parseToJavaBean(String s) throws OfflineReqErrorException {
        BaseRetBean baseRetBean = new BaseRetBean();

        // A null reply is reported as an exception rather than as a -1 status.
        if(s == null){
            throw new OfflineReqErrorException(-1, MyApplication.getAppContext().getString(R.string.atcommandretdecoder_4));
        }
        if(expectedRet != null && s.contains(expectedRet)){
            baseRetBean.setStatus(1);
        }else if(expectedRet != null && !s.contains(expectedRet)) {
            baseRetBean.setStatus(-1);
        }else {
            // Only reached when expectedRet is null: a reply containing either marker becomes an
            // exception with its own message instead of a plain -1 status.
            if(s.contains("HF-A11ASSISTHREAD") || s.contains("WIFIKIT-214028-READ")){
                throw new OfflineReqErrorException(-1, MyApplication.getAppContext().getString(R.string.atcommandretdecoder_3));
            }else {
                baseRetBean.setStatus(-1);
            }

        }

        return baseRetBean;
    }

}

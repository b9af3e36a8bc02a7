/*
 * Checks a comma-separated scan reply against an expected value given at construction. A reply
 * that does not split into two or three fields throws OfflineReqErrorException, as does one whose
 * second field differs, each with a different message. A bean is returned only on a match, always
 * with status 1.
 */
package com.draradex.solarmanpro.socket.api.netty.codec;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.exception.OfflineReqErrorException;
import com.draradex.solarmanpro.socket.api.netty.codec.base.StringToJavaBeanDecoderLong;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;
import com.draradex.solarmanpro.socket.api.netty.retbean.BaseRetBean;

public class VertifyScanDecoder extends StringToJavaBeanDecoderLong<BaseRetBean> {
    /**
     * Compared with equals against the second field, so case and spacing must match exactly.
     */
    private String expectedRet;

    public VertifyScanDecoder(NettyResponseListener<BaseRetBean> nettyResponseListener, String exceptRet) {
        super(nettyResponseListener);
        expectedRet = exceptRet;
    }

    @Override
    protected BaseRetBean parseToJavaBean(String string) throws OfflineReqErrorException {
        if((string == null || string.split(",").length != 3) && string.split(",").length != 2){
            throw new OfflineReqErrorException(-1, MyApplication.getAppContext().getString(R.string.vertifyscandecoder_3));
        }

        BaseRetBean baseRetBean = new BaseRetBean();
        // For example, with expectedRet "AABB", "ip,AABB,x" gives status 1 and "ip,aabb" throws.
        if(string.split(",")[1].equals(expectedRet)){
            baseRetBean.setStatus(1);
        }else{
            throw new OfflineReqErrorException(-1, MyApplication.getAppContext().getString(R.string.vertifyscandecoder_2));
        }

        return baseRetBean;
    }
}

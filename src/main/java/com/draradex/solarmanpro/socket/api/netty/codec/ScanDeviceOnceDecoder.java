/*
 * Parses one comma-separated scan reply into a CollectorBean holding an IP and a MAC. The reply
 * must split into two or three fields; the first is taken as the IP and the second as the MAC, and
 * the serial is set empty. Any other field count throws OfflineReqErrorException.
 */
package com.draradex.solarmanpro.socket.api.netty.codec;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.exception.OfflineReqErrorException;
import com.draradex.solarmanpro.socket.api.netty.codec.base.StringToJavaBeanDecoderLong;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;
import com.draradex.solarmanpro.socket.api.netty.retbean.CollectorBean;

public class ScanDeviceOnceDecoder extends StringToJavaBeanDecoderLong<CollectorBean> {
    public ScanDeviceOnceDecoder(NettyResponseListener<CollectorBean> nettyResponseListener) {
        super(nettyResponseListener);
    }

    @Override
    protected CollectorBean parseToJavaBean(String string) throws OfflineReqErrorException {
        CollectorBean collectorBean = new CollectorBean();
        string.split(",");
        if(string != null && string.split(",").length == 2 || string.split(",").length == 3){
            String[] tempStr = string.split(",");
            collectorBean.setIp(tempStr[0]);
            collectorBean.setMac(tempStr[1]);
            // The serial is always empty here; a third field, when present, is never read.
            collectorBean.setSn("");
        }else{
            throw new OfflineReqErrorException(-1, MyApplication.getAppContext().getString(R.string.scandeviceoncedecoder_2));
        }

        return collectorBean;
    }
}

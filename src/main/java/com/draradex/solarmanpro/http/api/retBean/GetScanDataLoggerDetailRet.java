package com.draradex.solarmanpro.http.api.retBean;

/**
 * Scan result of a collector, built by LoggerServiceImpl.getScanDataLoggerDetail from three
 * answers: the collector detail, its last frame and its device list. Each part is null when its
 * request failed.
 */
public class GetScanDataLoggerDetailRet extends BaseRetBean {

    /**
     * Each part comes from its own request, so one failure leaves the other two usable.
     */
    private GetCollectorDetailRetBean collectorDetail;
    private GetLastFrameRetBean lastFrame;
    private GetCollectorDeviceListRetBean deviceList;

    /**
     * Parts are fixed here and have no setters, so the scan result cannot change after it is
     * built.
     */
    public GetScanDataLoggerDetailRet(GetCollectorDetailRetBean collectorDetail, GetLastFrameRetBean lastFrame,
                                      GetCollectorDeviceListRetBean deviceList) {
        this.collectorDetail = collectorDetail;
        this.lastFrame = lastFrame;
        this.deviceList = deviceList;
    }

    public GetCollectorDetailRetBean getCollectorDetail() {
        return collectorDetail;
    }

    public GetLastFrameRetBean getLastFrame() {
        return lastFrame;
    }

    public GetCollectorDeviceListRetBean getDeviceList() {
        return deviceList;
    }
}

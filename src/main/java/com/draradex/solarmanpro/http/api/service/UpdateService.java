package com.draradex.solarmanpro.http.api.service;

/**
 * Requests to the update-notice host (UpdateServiceFactory.URL_UPDATE), area "update/". No present
 * code makes such a request: its only user would be the missing UpdateNoticeUtil, so the
 * interface declares no method yet.
 */
public interface UpdateService {
}

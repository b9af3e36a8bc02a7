package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetWarningDetailRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Static wrappers for the alarm (warning) requests.
 */
public class AlarmServiceImpl {

    /**
     * One alarm record. language is the app language code (AppUtil.getLanInt); the server may send
     * texts in two languages joined by "|". A uid of 0, or no user, is sent as -1.
     */
    public static Observable<GetWarningDetailRetBean> getWarningDetail(long alarmId, int deviceType, int language, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAlarmService()
                .getWarningDetail(
                        uid == 0 ? -1 : uid,
                        companyId,
                        alarmId,
                        deviceType,
                        language)
                .compose(ApiTransformer.<GetWarningDetailRetBean>apiTransformer(context, false));
    }
}

package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetTSearchCollectorRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Static wrappers for the global search from the home search bar.
 */
public class SearchServiceImpl {

    /**
     * Searches the account's collectors by keywords; same id rules as the collector list (a uid of
     * 0, or no user, is sent as -1, the company id as 0).
     */
    public static Observable<GetTSearchCollectorRetBean> togetherSearchCollector(String keywords, int pageIndex, int pageSize, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        // With no stored user both ids read as 0. The uid 0 then goes out as -1, while a company
        // id of 0 is sent as 0.
        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // keywords, pageIndex and pageSize are passed on as given, with no check here.
        return ServiceFactory.instanceSearchService()
                .togetherSearchCollector(
                        uid == 0 ? -1 : uid,
                        companyId,
                        keywords,
                        pageIndex,
                        pageSize)
                .compose(ApiTransformer.<GetTSearchCollectorRetBean>apiTransformer(context, false));
    }
}

/*
 * Decides how an API call's retry chain continues after each failure, based on the count it is
 * given. A count of -1 passes the error straight through, and a count of 1 fetches a fresh token
 * and stores it before retrying. Any other count waits retryInterval seconds. ctx and
 * retryInterval are inherited from ApiFailedRetryFun; this class only overrides onException.
 */
package com.draradex.solarmanpro.rxjava.retryfun;

import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.http.api.ServiceImpl.CommonServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetTokenRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Token是否有效
 * 有效：
 *      重试条件(等待延时,重试次数,Activity上下文)
 * 无效：
 *      请求token
 *
 */
public class TokenInvalidRetryFun extends ApiFailedRetryFun{

    /**
     * Passes the retry interval, retry count and activity unchanged to ApiFailedRetryFun.
     */
    public TokenInvalidRetryFun(long retryInterval,int retryCount, AbstractActivity activity) {
        super(retryInterval,retryCount, activity);
    }

    public TokenInvalidRetryFun(AbstractActivity activity){
        super(activity);
    }

    @Override
    protected Observable<? extends Long> onException(Observable<? extends Throwable> observable, long count) {
        //登录失效的时候先不处理
        if( count == -1){
            // For -1, each incoming throwable is mapped to an error observable, so the retry
            // stream ends with that same error and nothing is retried.
            return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                @Override
                public Observable<Long> call(Throwable e) {
                    return Observable.error(e);
                }
            });
        }else if(count == 1){
            // For count 1, the token request is subscribed on the io scheduler and observed on the
            // main thread. It is given a plain ApiFailedRetryFun, so its own failures do not
            // re-enter this token branch.
            return CommonServiceImpl.getToken("").
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(ApiTransformer.<GetTokenRetBean>
                            apiTransformer(ctx, false, new ApiFailedRetryFun(ctx))).
                    flatMap(new Func1<GetTokenRetBean, Observable<Long>>() {
                        @Override
                        public Observable<Long> call(GetTokenRetBean getTokenRetBean) {
                            // Success requires a non-null bean, result "1" and a non-empty token.
                            // The token is stored in shared preferences under "token", and 1L is
                            // emitted after one second, which lets the retry proceed. Anything
                            // else emits an error that ends retrying.
                            if(getTokenRetBean != null && getTokenRetBean.getResult().equals("1") &&
                                    !TextUtils.isEmpty(getTokenRetBean.getToken())) {
                                SharedPrefUtil.putString(ctx, "token", getTokenRetBean.getToken());
                                return Observable.just(1L).delay(1, TimeUnit.SECONDS);
                            }
                            return Observable.error(new Exception());
                        }
                    });
        }else{
            // The timer unit is seconds, so retryInterval is read as seconds here.
            return Observable.timer(retryInterval, TimeUnit.SECONDS);
        }
    }

}

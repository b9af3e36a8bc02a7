/*
 * Wraps the plant service's REST calls from ServiceFactory as RxJava Observables for one
 * AbstractActivity. It fills in the current user's uid and company id from UserDao and composes
 * each stream with ApiTransformer, passing that activity. Most methods issue a single request. A
 * few use Observable.zip to join two requests; each side turns its error into a null, so the
 * combiner still emits a bean marked "1" or "-1". The forecast-and-timezone lookup is the base
 * that the area update and the subsidy lookups chain onto with flatMap. Each method reads the user
 * when it is called, not when the returned Observable is subscribed.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.exception.AccountIllegalException;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.requestBean.CreateOrModifyPlantReqBean;
import com.draradex.solarmanpro.http.api.requestBean.PlantBindUserReqBean;
import com.draradex.solarmanpro.http.api.requestBean.UpdatePlantAreaRetBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrEditPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAmmetersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetForecastAndSubsidyRet;
import com.draradex.solarmanpro.http.api.retBean.GetForecastRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInvertersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetIsConfigAndRepeatRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCanDeleteRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantDataSourcesInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisYearRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantPicRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRtAndInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRunInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetRecycleListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetSubsidyRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTimezoneRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.draradex.solarmanpro.http.api.retBean.PlantListAndPlantInfoRetBean;
import com.draradex.solarmanpro.rxjava.retryfun.ApiFailedRetryFun;
import com.draradex.solarmanpro.rxjava.retryfun.TokenInvalidRetryFun;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.NumStrParseUtil;
import com.draradex.solarmanpro.util.ReflectUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Holds no request state of its own beyond the activity, so one instance can serve any number of
 * calls. Each method builds a fresh Observable from ServiceFactory.instancePlantService().
 */
public class PlantServiceImpl {

    /**
     * Activity handed to every ApiTransformer and every retry function built here. deletePlant is
     * the one method that uses its own parameter instead.
     */
    private AbstractActivity ctx;

    public PlantServiceImpl(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Zips the plant list with the plant run summary into one bean. The list side retries through
     * TokenInvalidRetryFun and the run-info side through ApiFailedRetryFun. Both inner
     * transformers pass false, so the outer transformer alone applies isTransformResult. Uid maps
     * null or 0 to -1, and company maps null to 0; for example, a logged-in user with uid 0 and
     * company 12 sends uid -1 and company 12.
     */
    public Observable<PlantListAndPlantInfoRetBean> getPlantListAndPlantInfo(int pageNum, int pageSize,
                                                                             boolean isTransformResult) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return Observable.zip(ServiceFactory.instancePlantService()
                        .getPlantList(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(),
                                userBean == null ? 0 : userBean.getCompanyId(), null, pageNum, pageSize, 10)
                        .compose(ApiTransformer.apiTransformer(ctx, false, new TokenInvalidRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetPlantListRetBean>() {
                            // Emitting null instead of the error keeps zip alive, so the combiner
                            // below still runs when the list request fails.
                            @Override
                            public GetPlantListRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , ServiceFactory.instancePlantService()
                        .getPlantRunInfo(
                                userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(),
                                userBean == null ? 0 : userBean.getCompanyId())
                        .compose(ApiTransformer.apiTransformer(ctx, false, new ApiFailedRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetPlantRunInfoRetBean>() {
                            // Same as the list side: a failed run-info request reaches the
                            // combiner as null rather than ending the zip.
                            @Override
                            public GetPlantRunInfoRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , new Func2<GetPlantListRetBean, GetPlantRunInfoRetBean, PlantListAndPlantInfoRetBean>() {
                    @Override
                    public PlantListAndPlantInfoRetBean call(GetPlantListRetBean getPlantListRetBean, GetPlantRunInfoRetBean getPlantRunInfoRetBean) {
                        // Built from both halves, even when one is null, so callers can still read
                        // whichever half succeeded.
                        PlantListAndPlantInfoRetBean retBean = new PlantListAndPlantInfoRetBean(getPlantRunInfoRetBean, getPlantListRetBean);
                        // "1" only when both requests produced a bean. The path comes from the
                        // list response; any missing half marks the whole result "-1" for the
                        // outer transformer.
                        if (getPlantListRetBean != null && getPlantRunInfoRetBean != null) {
                            retBean.setResult("1");
                            retBean.setPath(getPlantListRetBean.getPath());
                        } else {
                            retBean.setResult("-1");
                        }

                        return retBean;
                    }
                }).compose(ApiTransformer.<PlantListAndPlantInfoRetBean>apiTransformer(ctx, isTransformResult, null));
    }

    /**
     * Single list request using the same uid and company rules as the zipped version, but with a
     * search string. The transform flag is left to the caller.
     */
    public Observable<GetPlantListRetBean> getPlantList(int pageNum, String searchStr, int pageSize, boolean isTransformResult) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .getPlantList(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(),
                        userBean == null ? 0 : userBean.getCompanyId(), searchStr, pageNum, pageSize, 10)
                .compose(ApiTransformer.<GetPlantListRetBean>apiTransformer(ctx, isTransformResult));
    }

    /**
     * The ctx parameter shadows the field, so the transformer uses the caller's activity. Uid and
     * company fall back to 0 here, not -1, when no user is stored.
     */
    public Observable<BaseRetBean> deletePlant(long plantId, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .deletePlant(userBean == null ? 0 : userBean.getUid(), userBean == null ? 0 : userBean.getCompanyId(), plantId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Run summary on its own. Uses the same uid rule as getPlantListAndPlantInfo (null or 0
     * becomes -1) with the default transformer.
     */
    @Deprecated
    public Observable<GetPlantRunInfoRetBean> getPlantRunInfo() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .getPlantRunInfo(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(), userBean == null ? 0 : userBean.getCompanyId())
                .compose(ApiTransformer.<GetPlantRunInfoRetBean>apiTransformer(ctx));
    }

    /**
     * Passes the selector flag straight through; no user data is attached.
     */
    @Deprecated
    public Observable<GetPlantRunInfoRetBean> getPlantParamSelector(int normal_or_offline) {
        return ServiceFactory.instancePlantService()
                .getPlantParamSelector(normal_or_offline)
                .compose(ApiTransformer.<GetPlantRunInfoRetBean>apiTransformer(ctx));
    }

    /**
     * The four history methods differ only in the endpoint called. plantId, date and the
     * start/finish range go through unchanged and no user data is added.
     */
    public Observable<GetPlantHisDayRetBean> getPlantHistoryDay(long plantId, String date, int start, int finish) {
        return ServiceFactory.instancePlantService().getPlantHistoryDay(plantId, date, start, finish)
                .compose(ApiTransformer.<GetPlantHisDayRetBean>apiTransformer(ctx));
    }

    public Observable<GetPlantHisMonthRetBean> getPlantHistoryMonth(long plantId, String date, int start, int finish) {
        return ServiceFactory.instancePlantService().getPlantHistoryMonth(plantId, date, start, finish)
                .compose(ApiTransformer.<GetPlantHisMonthRetBean>apiTransformer(ctx));
    }

    public Observable<GetPlantHisYearRetBean> getPlantHistoryYear(long plantId, String date, int start, int finish) {
        return ServiceFactory.instancePlantService().getPlantHistoryYear(plantId, date, start, finish)
                .compose(ApiTransformer.<GetPlantHisYearRetBean>apiTransformer(ctx));
    }

    public Observable<GetPlantHisTotalRetBean> getPlantHistoryTotal(long plantId, String date, int start, int finish) {
        return ServiceFactory.instancePlantService().getPlantHistoryTotal(plantId, date, start, finish)
                .compose(ApiTransformer.<GetPlantHisTotalRetBean>apiTransformer(ctx));
    }

    /**
     * Real-time data for a plant. Only the company id is taken from the user (0 when absent), with
     * the caller's mode.
     */
    public Observable<GetPlantRTDataRetBean> getPlantData(long plantId, int mode) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .getPlantData(plantId, userBean == null ? 0 : userBean.getCompanyId(), mode)
                .compose(ApiTransformer.<GetPlantRTDataRetBean>apiTransformer(ctx));
    }

    /**
     * Zips plant detail with real-time data. The data request subscribes one second later through
     * delaySubscription, and each side again turns an error into null. The outer transformer is
     * given true with no retry function.
     */
    public Observable<GetPlantRtAndInfoRetBean> getPlantRTAndDetail(long plantId, int mode) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return Observable.zip(ServiceFactory.instancePlantService()
                        .getPlantDetail(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(), plantId, userBean == null ? 0 : userBean.getCompanyId())
                        .compose(ApiTransformer.apiTransformer(ctx, false, new TokenInvalidRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetPlantInfoRetBean>() {
                            @Override
                            public GetPlantInfoRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , ServiceFactory.instancePlantService()
                        .getPlantData(plantId, userBean == null ? 0 : userBean.getCompanyId(), mode)
                        .delaySubscription(1, TimeUnit.SECONDS)
                        .compose(ApiTransformer.apiTransformer(ctx, false, new ApiFailedRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetPlantRTDataRetBean>() {
                            @Override
                            public GetPlantRTDataRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , new Func2<GetPlantInfoRetBean, GetPlantRTDataRetBean, GetPlantRtAndInfoRetBean>() {
                    @Override
                    public GetPlantRtAndInfoRetBean call(GetPlantInfoRetBean plantInfo, GetPlantRTDataRetBean plantData) {
                        // Built before the checks so both halves are kept even when the result is
                        // marked failed.
                        GetPlantRtAndInfoRetBean retBean = new GetPlantRtAndInfoRetBean(plantData, plantInfo);

                        // A missing half, or a data response whose result is "-1", makes the
                        // combined result "-1". Otherwise it is "1", whatever the detail
                        // response's own result was.
                        if (plantInfo == null || plantData == null) {
                            retBean.setResult("-1");
                        } else {
                            if (plantData.getResult().equals("-1")) {
                                retBean.setResult("-1");
                            } else {
                                retBean.setResult("1");
                            }
                        }
                        return retBean;
                    }
                }
        ).compose(ApiTransformer.<GetPlantRtAndInfoRetBean>apiTransformer(ctx, true, null));
    }

    /**
     * Detail alone, with the uid rule null or 0 → -1 and company null → 0.
     */
    public Observable<GetPlantInfoRetBean> getPlantDetail(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .getPlantDetail(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(), plantId, userBean == null ? 0 : userBean.getCompanyId())
                .compose(ApiTransformer.<GetPlantInfoRetBean>apiTransformer(ctx));
    }

    /**
     * In tourist mode the company id is fixed at 0, even if a user is stored. Otherwise the stored
     * company is used, or 0 when none exists.
     */
    public Observable<BaseRetBean> checkCollector(String snNum) {
        if (AuthorizationUtil.isTouristModel()) {
            return ServiceFactory.instancePlantService().checkCollector(snNum, 0)
                    .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
        } else {
            UserBean userBean = UserDao.getInStance().getUserBean();
            return ServiceFactory.instancePlantService()
                    .checkCollector(snNum, userBean == null ? 0 : userBean.getCompanyId())
                    .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
        }
    }

    /**
     * The company id comes from the caller, not the stored user; only the uid (0 when absent) is
     * read here.
     */
    public Observable<BaseRetBean> addDevice(long plantId, String snNum, int deviceType, long companyId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .addDevice(userBean == null ? 0 : userBean.getUid(), plantId, snNum, deviceType, companyId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * The service's deleteLogger takes uid, serial, company, then pn, so the pn and sn arguments
     * are reordered from this method's signature.
     */
    public Observable<BaseRetBean> delDataLogger(String loggerPn, String loggerSn, int companyId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .deleteLogger(userBean == null ? 0 : userBean.getUid(), loggerSn, companyId, loggerPn)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Same argument reordering as delDataLogger, with the device serial in place of the logger
     * serial.
     */
    public Observable<BaseRetBean> delInverter(String loggerPn, String deviceSn, int companyId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .deleteInverter(userBean == null ? 0 : userBean.getUid(), deviceSn, companyId, loggerPn)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Permanently removes an entry from the recycle list. plantId is passed last to the service,
     * after listType.
     */
    public Observable<BaseRetBean> delRecycleDev(long plantId, int companyId, String loggerPn, int listType) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .deleteRecycleDev(userBean == null ? 0 : userBean.getUid(), companyId, loggerPn, listType, plantId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Restores a recycled device. Unlike delRecycleDev, plantId goes second, right after uid.
     */
    public Observable<BaseRetBean> recoverDev(long plantId, int companyId, String loggerPn, int listType) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .recoverDev(userBean == null ? 0 : userBean.getUid(), plantId, companyId, loggerPn, listType)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Same shape as recoverDev but calls the logger endpoint.
     */
    public Observable<BaseRetBean> recoverLogger(long plantId, int companyId, String loggerPn, int listType) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .recoverLogger(userBean == null ? 0 : userBean.getUid(), plantId, companyId, loggerPn, listType)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Page size is fixed at 50 per request; only the page index varies.
     */
    public Observable<GetLoggerOfPlantRetBean> getLoggersOfPlant(long plantId, int pageIndex) {
        return ServiceFactory.instancePlantService().getLoggerOfPlant(plantId, pageIndex, 50)
                .compose(ApiTransformer.<GetLoggerOfPlantRetBean>apiTransformer(ctx));
    }

    /**
     * Fetches 50 inverters per page and derives a display power for each before the transformer
     * runs. The map therefore sees the raw response.
     */
    public Observable<GetInvertersOfPlantRetBean> getInvertersOfPlant(long plantId, final int pageIndex) {
        return ServiceFactory.instancePlantService().getInvertersOfPlant(plantId, pageIndex, 50)
                .map(new Func1<GetInvertersOfPlantRetBean, GetInvertersOfPlantRetBean>() {
                    @Override
                    public GetInvertersOfPlantRetBean call(GetInvertersOfPlantRetBean getInvertersOfPlantRetBean) {
                        // Each entry's data field holds a JSON string. The loop writes a power
                        // value into every entry.
                        for (GetInvertersOfPlantRetBean.DeviceCenterWapperEntity deviceCenterWapperEntity : getInvertersOfPlantRetBean.getDeviceCenterWapper()) {
                            // No data gives the NumStrParseUtil default float, so every entry
                            // carries a power value.
                            if (TextUtils.isEmpty(deviceCenterWapperEntity.getData())) {
                                deviceCenterWapperEntity.setPower(NumStrParseUtil.FloatV.getDefalue());
                            } else{
                                // Parsed into InverterEntity only to choose between two of its
                                // power readings.
                                InverterEntity inverterEntity = JsonUtil.parseObject(deviceCenterWapperEntity.getData(), InverterEntity.class, false,false);
                                // AC output total is preferred. DC input total is the fallback
                                // when the AC value is not valid.
                                if (inverterEntity.getAcOutTotalPower().isValid()) {
                                    deviceCenterWapperEntity.setPower(inverterEntity.getAcOutTotalPower());
                                } else {
                                    deviceCenterWapperEntity.setPower(inverterEntity.getDcInTotalPower());
                                }
                            }
                        }
                        return getInvertersOfPlantRetBean;
                    }
                })
                .compose(ApiTransformer.<GetInvertersOfPlantRetBean>apiTransformer(ctx));
    }

    public Observable<GetRecycleListRetBean> getRecycleOfPlant(long plantId, int pageIndex) {
        return ServiceFactory.instancePlantService().getRecycleList(plantId, pageIndex, 50)
                .compose(ApiTransformer.<GetRecycleListRetBean>apiTransformer(ctx));
    }

    /**
     * Flattens the request bean's fields into a string map by reflection and sends it as is.
     * Unlike ModifyPlant, there is no login step first.
     */
    public Observable<CreateOrEditPlantRetBean> createOrModifyPlant(CreateOrModifyPlantReqBean bean) {
        Map<String, String> map = ReflectUtil.toMap(bean);
        return ServiceFactory.instancePlantService()
                .createOrModifyPlant(map)
                .compose(ApiTransformer.<CreateOrEditPlantRetBean>apiTransformer(ctx));
    }

    /**
     * Sends the same map as createOrModifyPlant. For a stored user with both uid and company
     * non-zero, it first logs in again with the stored account and password, then sends the
     * request only after that login returns "1".
     */
    public Observable<CreateOrEditPlantRetBean> ModifyPlant(CreateOrModifyPlantReqBean bean) {
        final Map<String, String> map = ReflectUtil.toMap(bean);

        UserBean userBean = UserDao.getInStance().getUserBean();
        // Any missing piece (no user, company 0 or uid 0) skips the login and sends the map
        // directly.
        if (userBean == null || userBean.getCompanyId() == 0 || userBean.getUid() == 0) {
            return ServiceFactory.instancePlantService()
                    .createOrModifyPlant(map)
                    .compose(ApiTransformer.<CreateOrEditPlantRetBean>apiTransformer(ctx));
        } else {
            return UserServiceImpl.login(userBean.getAccount(), userBean.getPassword(), AppUtil.getLanInt(ctx), ctx)
                    .flatMap(new Func1<LoginRetBean, Observable<CreateOrEditPlantRetBean>>() {
                        @Override
                        public Observable<CreateOrEditPlantRetBean> call(LoginRetBean retBean) {
                            // The inner transformer passes false and the outer one passes true, so
                            // the result is transformed once at the end. A failed login becomes
                            // AccountIllegalException instead of a plant request.
                            if (retBean != null && retBean.getResult().equals("1")) {
                                return ServiceFactory.instancePlantService()
                                        .createOrModifyPlant(map)
                                        .compose(ApiTransformer.<CreateOrEditPlantRetBean>apiTransformer(ctx, false));
                            } else {
                                return Observable.error(new AccountIllegalException());
                            }
                        }
                    })
                    .compose(ApiTransformer.<CreateOrEditPlantRetBean>apiTransformer(ctx, true));
        }
    }

    /**
     * Sends the area bean as a reflected map with no location lookup. updatePlantArea fills in the
     * ids first.
     */
    public Observable<BaseRetBean> updatePlantInfo(UpdatePlantAreaRetBean bean) {
        Map<String, String> map = ReflectUtil.toMap(bean);
        return ServiceFactory.instancePlantService().updatePlantArea(map)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Uid falls back to 0; the phone string is passed unchanged.
     */
    public Observable<BaseRetBean> updatePlantPhone(long plantId, String phone) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .updatePlantPhone(userBean == null ? 0 : userBean.getUid(),
                        plantId, phone)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Uid falls back to 0; the energy type value is passed unchanged.
     */
    public Observable<BaseRetBean> changeEnergyType(long plantId, int energyType) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .changeEnergyType(userBean == null ? 0 : userBean.getUid(), plantId, energyType)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Asks the server whether the plant may be deleted. Uses the uid rule null or 0 → -1 and
     * company null → 0.
     */
    public Observable<GetPlantCanDeleteRetBean> isCanDeleltePlant(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .isCanPlantDeleted(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(), plantId, userBean == null ? 0 : userBean.getCompanyId())
                .compose(ApiTransformer.<GetPlantCanDeleteRetBean>apiTransformer(ctx));
    }


    /**
     * Looks up forecast and timezone from the phone and coordinates, copies the returned location
     * ids into reqBean, and only then posts the area update. The coordinates are turned into
     * strings by concatenation with "".
     */
    public Observable<BaseRetBean> updatePlantArea(String plantPhone, final UpdatePlantAreaRetBean reqBean) {
        return doForecastDataAndTimezoneWithoutProgress(plantPhone,
                reqBean.getLat() + "", reqBean.getLon() + "")
                .flatMap(new Func1<GetForecastRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(GetForecastRetBean getForecastRetBean) {
                        // On success, city, state, country and timezone ids are written into the
                        // caller's bean before it is reflected into a map. The bean is therefore
                        // changed in place.
                        if (getForecastRetBean.getResult().equals("1")) {
                            reqBean.setCityId(getForecastRetBean.getCityId() + "");
                            reqBean.setStateId(getForecastRetBean.getStateId() + "");
                            reqBean.setCountryId(getForecastRetBean.getCountryId() + "");
                            reqBean.setTimezoneId(getForecastRetBean.getTimezoneid() + "");

                            Map<String, String> map = ReflectUtil.toMap(reqBean);
                            // Runs on the io scheduler so the follow-up request does not run on
                            // the thread that delivered the forecast.
                            return ServiceFactory.instancePlantService().updatePlantArea(map).subscribeOn(Schedulers.io());
                        } else {
                            // On a non-"1" forecast no update is sent. A bare BaseRetBean carries
                            // the forecast's result code back instead.
                            BaseRetBean retBean = new BaseRetBean();
                            retBean.setResult(getForecastRetBean.getResult());
                            return Observable.just(retBean);
                        }
                    }
                })
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Zips the forecast request with the timezone list and always returns the forecast bean, or
     * null, with a timezone id chosen. The timezone request starts one second later. Neither side
     * is composed with a transforming ApiTransformer here, so callers add their own.
     */
    public Observable<GetForecastRetBean> doForecastDataAndTimezoneWithoutProgress(String address,
                                                                                   String latitude, String longitude) {
        return Observable.zip(ServiceFactory.instancePlantService().doForecastData(address, latitude, longitude)
                        .compose(ApiTransformer.apiTransformer(ctx, false, new TokenInvalidRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetForecastRetBean>() {
                            @Override
                            public GetForecastRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , ServiceFactory.instanceCommonService().getTimezone()
                        .delaySubscription(1, TimeUnit.SECONDS)
                        .compose(ApiTransformer.apiTransformer(ctx, false, new ApiFailedRetryFun(ctx)))
                        .onErrorReturn(new Func1<Throwable, GetTimezoneRetBean>() {
                            @Override
                            public GetTimezoneRetBean call(Throwable throwable) {
                                return null;
                            }
                        })
                , new Func2<GetForecastRetBean, GetTimezoneRetBean, GetForecastRetBean>() {
                    @Override
                    public GetForecastRetBean call(GetForecastRetBean getForecastRetBean, GetTimezoneRetBean getTimezoneRetBean) {
                        //数据为null说明request失败，直接返回即可
                        if (getTimezoneRetBean == null || getForecastRetBean == null) {
                            // A null forecast is returned as null. If only the timezone list
                            // failed, the forecast bean gets the fixed id "74".
                            if (getForecastRetBean != null) {
                                //给一个默认的time zone id
                                getForecastRetBean.setTimezoneid("74");
                            }
                            return getForecastRetBean;
                        } else {
                            //按当前时区偏移的小时数匹配时区名称
                            int offsetHours = DateTimeUtil.getCurTimeOffset();
                            String offsetHoursStr = "";
                            if (offsetHours < 0) {
                                // The offset is turned into a signed two-digit hour, so -5 gives
                                // "-05" and 8 gives "+08". Fractional offsets depend on what
                                // getCurTimeOffset returns as an int.
                                offsetHoursStr = String.format("-%02d", -offsetHours);
                            } else {
                                offsetHoursStr = String.format("+%02d", offsetHours);
                            }
                            // The first entry whose display name contains that text wins. With
                            // "+08", a display name holding "+08" matches before any later one.
                            for (GetTimezoneRetBean.ListEntity entity : getTimezoneRetBean.getList()) {
                                if (entity.getDisplayName().contains(offsetHoursStr)) {
                                    getForecastRetBean.setTimezoneid(entity.getId() + "");
                                    break;
                                }
                            }
                            // Also covers an empty list or no match: if the forecast carried no id
                            // and the loop set none, "74" is used.
                            if (TextUtils.isEmpty(getForecastRetBean.getTimezoneid())) {
                                //如果没找到就使用默认的time zone id
                                getForecastRetBean.setTimezoneid("74");
                            }

                            return getForecastRetBean;
                        }
                    }
                });

    }

    /**
     * Chains a subsidy request onto the forecast-and-timezone lookup. It merges both into one bean
     * whose result reports the first failure.
     */
    public Observable<GetForecastAndSubsidyRet> doForecastDataAndTimezoneAndSubsidyWithoutProgress(
            final String plantAddr, final String deviceType, final String lat, final String loc,
            final int sysType, final int plantType) {
        return doForecastDataAndTimezoneWithoutProgress(plantAddr, lat, loc)
                .flatMap(new Func1<GetForecastRetBean, Observable<GetForecastAndSubsidyRet>>() {
                    @Override
                    public Observable<GetForecastAndSubsidyRet> call(final GetForecastRetBean getForecastRetBean) {
                        // The forecast's city id is passed in the slot that doSubsidyData below
                        // fills with zipCode. sysType and plantType are sent as strings.
                        return ServiceFactory.instancePlantService().doSubsidyData(deviceType, getForecastRetBean.getCityId() + ""
                                , sysType + "", plantType + "")
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<GetSubsidyRetBean, GetForecastAndSubsidyRet>() {
                                    @Override
                                    public GetForecastAndSubsidyRet call(GetSubsidyRetBean getSubsidyRetBean) {
                                        GetForecastAndSubsidyRet ret = new GetForecastAndSubsidyRet(getForecastRetBean, getSubsidyRetBean);
                                        // Both "1" gives "1". A good forecast with a bad subsidy
                                        // takes the subsidy's code. Otherwise the forecast's code
                                        // is used; for example, forecast "1" and subsidy "0" yield
                                        // "0".
                                        if (getForecastRetBean.getResult().equals("1") && getSubsidyRetBean.getResult().equals("1")) {
                                            ret.setResult("1");
                                        } else if (getForecastRetBean.getResult().equals("1")) {
                                            ret.setResult(getSubsidyRetBean.getResult());
                                        } else {
                                            ret.setResult(getForecastRetBean.getResult());
                                        }
                                        return ret;
                                    }
                                });
                    }
                });
    }

    /**
     * Same chain as the method above, finished with a transformer given true and no retry
     * function.
     */
    public Observable<GetForecastAndSubsidyRet> doForecastDataAndTimezoneAndSubsidy(
            String plantAddr, final String deviceType, final String lat, final String loc, final int sysType,
            final int plantType) {
        return doForecastDataAndTimezoneAndSubsidyWithoutProgress(plantAddr, deviceType,
                lat, loc, sysType, plantType)
                .compose(ApiTransformer.<GetForecastAndSubsidyRet>apiTransformer(ctx, true, null));
    }

    /**
     * The service takes deviceType first, so zipCode moves to the second position. The caller
     * picks whether the result is transformed.
     */
    public Observable<GetSubsidyRetBean> doSubsidyData(String zipCode, String deviceType, String sysType,
                                                       String plantType
            , boolean needTansformResult) {
        return ServiceFactory.instancePlantService().doSubsidyData(deviceType, zipCode, sysType, plantType)
                .compose(ApiTransformer.<GetSubsidyRetBean>apiTransformer(ctx, needTansformResult));
    }

    /**
     * Alarm page of 50 entries, using the uid rule null or 0 → -1. The transformer is always given
     * false.
     */
    public Observable<GetAlarmListRetBean> getPlantAlarms(String accountMask, int alarmType, int pageNo) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return ServiceFactory.instancePlantService()
                .getAlarmList(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(),
                        accountMask, alarmType, 50, pageNo)
                .compose(ApiTransformer.<GetAlarmListRetBean>apiTransformer(ctx, false));
    }


    /**
     * Writes the current uid into the caller's bean as a string ("0" when no user) before
     * reflecting it into the request map, so the bean is changed.
     */
    public Observable<BaseRetBean> doPlantBindUser(PlantBindUserReqBean reqBean) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        reqBean.setUid(userBean == null ? "0" : userBean.getUid() + "");
        Map<String, String> map = ReflectUtil.toMap(reqBean);
        return ServiceFactory.instancePlantService().doPlantBindUser(map)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Tourist mode sends uid 0 and company 0. Otherwise uid follows null or 0 → -1 and company
     * null → 0. Both branches use a transformer given false.
     */
    public Observable<BaseRetBean> doDataloggerCheck(String dataloggerSn) {
        if (AuthorizationUtil.isTouristModel()) {
            return ServiceFactory.instancePlantService().doDataloggerCheck(0, 0, dataloggerSn)
                    .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
        } else {
            UserBean userBean = UserDao.getInStance().getUserBean();
            return ServiceFactory.instancePlantService()
                    .doDataloggerCheck(userBean == null ? -1 : userBean.getUid() == 0 ? -1 : userBean.getUid(),
                            userBean == null ? 0 : userBean.getCompanyId(), dataloggerSn)
                    .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
        }
    }

    /**
     * Uses a separate check endpoint that takes only the serial, with no user data.
     */
    public Observable<BaseRetBean> doDataloggerCheckTourist(String dataloggerSn) {
        return ServiceFactory.instancePlantService().doDataloggerCheck2(dataloggerSn)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Company and uid both fall back to 0. The service receives company first, then plantId, uid
     * and picId.
     */
    public Observable<BaseRetBean> deletePlantPic(long plantId, int picId) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        return ServiceFactory.instancePlantService().deletePlantPic(userBean == null ? 0 : userBean.getCompanyId(), plantId,
                userBean == null ? 0 : userBean.getUid(), picId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, true));
    }

    /**
     * The multipart fields and file part are passed straight through; no user data is added here.
     */
    public Observable<BaseRetBean> uploadPlantPic(Map<String,RequestBody> map, MultipartBody.Part file) {

        return ServiceFactory.instancePlantService().uploadPlantPic(map, file)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, true));
    }

    /**
     * Company and uid fall back to 0. The transformer is given false, unlike the delete and update
     * picture calls.
     */
    public Observable<GetPlantPicRetBean> getPlantPic(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        return ServiceFactory.instancePlantService().getPlantPic(userBean == null ? 0 : userBean.getCompanyId(),
                plantId, userBean == null ? 0 : userBean.getUid())
                .compose(ApiTransformer.<GetPlantPicRetBean>apiTransformer(ctx, false));
    }

    /**
     * Same argument order as deletePlantPic, with the picture URL last.
     */
    public Observable<BaseRetBean> updatePlantPic(long plantId, String picUrl) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        return ServiceFactory.instancePlantService().updatePlantPic(
                userBean == null ? 0 : userBean.getCompanyId(),
                plantId, userBean == null ? 0 : userBean.getUid(), picUrl)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, true));
    }

    /**
     * Uid is -1 only when no user is stored. A stored uid of 0 is sent as 0 here.
     */
    public Observable<GetIsConfigAndRepeatRetBean> checkIsNeedConfigAndIsDataRepeat(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? -1 : userBean.getUid();

        return ServiceFactory.instancePlantService().checkIsNeedConfigAndIsDataRepeat(uid, plantId)
                .compose(ApiTransformer.<GetIsConfigAndRepeatRetBean>apiTransformer(ctx, false));
    }

    /**
     * Unlike the config check above, a uid of 0 also becomes -1. Pages hold 50 meters.
     */
    public Observable<GetAmmetersOfPlantRetBean> getAmmetersOfPlant(long plantId, int pageIndex) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? -1 : userBean.getUid();

        return ServiceFactory.instancePlantService().getAmmetersOfPlant(uid == 0 ? -1 : uid, plantId, pageIndex, 50)
                .compose(ApiTransformer.<GetAmmetersOfPlantRetBean>apiTransformer(ctx));
    }

    /**
     * Same uid rule as getAmmetersOfPlant, but with no paging arguments.
     */
    public Observable<GetAmmetersOfPlantRetBean> getNonConfigAmmetersOfPlant(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? -1 : userBean.getUid();

        return ServiceFactory.instancePlantService().getNonConfigAmmetersOfPlant(uid == 0 ? -1 : uid, plantId)
                .compose(ApiTransformer.<GetAmmetersOfPlantRetBean>apiTransformer(ctx));
    }

    /**
     * No user data; plantId, date and time type go through unchanged with a transformer given
     * false.
     */
    public Observable<GetPlantCountDataRetBean> getPlantCountData(long plantId, String date, int timeType) {
        return ServiceFactory.instancePlantService().getPlantCountData(plantId, date, timeType)
                .compose(ApiTransformer.<GetPlantCountDataRetBean>apiTransformer(ctx, false));
    }

    /**
     * Uid is -1 only without a stored user, and a uid of 0 is kept. The transformer is given true.
     */
    public Observable<GetPlantDataSourcesInfoRetBean> getPlantDataSourcesInfo(long plantId) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? -1 : userBean.getUid();

        return ServiceFactory.instancePlantService().getPlantDataSourcesInfo(uid, plantId)
                .compose(ApiTransformer.<GetPlantDataSourcesInfoRetBean>apiTransformer(ctx, true));
    }

    /**
     * Same uid rule as getPlantDataSourcesInfo. The origin type and serial are passed as given.
     */
    public Observable<BaseRetBean> updatePlantDataSourcesInfo(long plantId, int dataOriginType, String dataOriginSn) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? -1 : userBean.getUid();

        return ServiceFactory.instancePlantService().updatePlantDataSourcesInfo(uid, plantId, dataOriginType, dataOriginSn)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, true));
    }
}

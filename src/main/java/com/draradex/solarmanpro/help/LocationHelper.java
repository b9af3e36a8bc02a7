/*
 * Builds an Rx stream that requests location and storage permissions and then fetches one AMap
 * location. The permission results pass through PermissionTransformer, and only the last result
 * continues. The location lookup is subscribed on the io scheduler, and results are delivered on
 * the main thread. Errors are turned into values: a permission refusal shows a toast, may finish
 * the activity and emits null; a LocationFailedException emits a fixed fallback location; any
 * other error also emits null. The two overloads differ only in their toast texts and in whether a
 * refusal finishes the activity.
 */
package com.draradex.solarmanpro.help;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.gis.exception.LocationFailedException;
import com.draradex.gis.location.amap.OnSubscribeAmapLocation;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.draradex.solarmanpro.rxjava.transformer.PermissionTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationHelper {

    public static Observable<AMapLocation> locObservable(final AbstractActivity ctx) {
        final AbstractActivity finalCtx = ctx;
        // requestEach emits one Permission for each requested permission, three here, in request
        // order.
        return new RxPermissions(ctx)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(PermissionTransformer.retryTransformer(ctx,
                        1,
                        ctx.getString(R.string.plantlocationactivity_1),
                        ctx.getString(R.string.plantlocationactivity_2),
                        ctx.getString(R.string.plantlocationactivity_3),
                        ctx.getString(R.string.plantlocationactivity_4)))
                .observeOn(AndroidSchedulers.mainThread())
                .last()
                .flatMap(new Func1<Permission, Observable<AMapLocation>>() {
                    @Override
                    public Observable<AMapLocation> call(Permission permission) {
                        // The Permission value is not inspected; reaching this point is enough to
                        // start the location request on an io thread.
                        return OnSubscribeAmapLocation.createObservable(finalCtx).subscribeOn(Schedulers.io());
                    }

                }).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends AMapLocation>>() {
                    @Override
                    public Observable<? extends AMapLocation> call(Throwable throwable) {
                        // After the toast and finish, this branch falls through to the final
                        // return, so the subscriber still receives a null location.
                        if (throwable instanceof PermissionRefuseException || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastUtil.showViewToastShort(finalCtx, finalCtx.getString(R.string.locate_failure_msg), -1);
                            AppUtil.finish_(finalCtx);
                        } else if (throwable instanceof LocationFailedException) {
                            ExceptionUtil.handleException((LocationFailedException) throwable);
                            ToastUtil.showViewToastShort(finalCtx, finalCtx.getString(R.string.locate_failure_msg), -1);
                            // Builds a fallback with the provider name network and fixed
                            // coordinates chosen by getLanInt, so a location failure still yields
                            // a non-null position. Its address is set to empty.
                            AMapLocation aMapLocation = new AMapLocation("network");

                            // 定位失败时按语言使用默认坐标
                            int lang = AppUtil.getLanInt(finalCtx);
                            // A value of 1 picks the first coordinate pair; every other value
                            // picks the second.
                            if (lang == 1) {
                                aMapLocation.setLatitude(31.508301);
                                aMapLocation.setLongitude(120.362177);
                            } else {
                                aMapLocation.setLatitude(52.5200066);
                                aMapLocation.setLongitude(13.404954);
                            }


                            aMapLocation.setAddress("");
                            return Observable.just(aMapLocation);
                        }
                        // Reached for permission refusals and for any other error, including
                        // NoSuchElementException from last(), so subscribers must allow a null
                        // location.
                        return Observable.just(null);
                    }
                });
    }

    /**
     * Same chain as the one-argument version but with different toast texts, and isFinish decides
     * whether a refusal closes the activity. The one-argument form always closes it.
     */
    public static Observable<AMapLocation> locObservable(final AbstractActivity ctx, final boolean isFinish) {
        final AbstractActivity finalCtx = ctx;
        return new RxPermissions(ctx)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(PermissionTransformer.retryTransformer(ctx,
                        1,
                        ctx.getString(R.string.plantlocationactivity_1),
                        ctx.getString(R.string.plantlocationactivity_2),
                        ctx.getString(R.string.plantlocationactivity_3),
                        ctx.getString(R.string.plantlocationactivity_4)))
                .observeOn(AndroidSchedulers.mainThread())
                .last()
                .flatMap(new Func1<Permission, Observable<AMapLocation>>() {
                    @Override
                    public Observable<AMapLocation> call(Permission permission) {
                        return OnSubscribeAmapLocation.createObservable(finalCtx).subscribeOn(Schedulers.io());
                    }

                }).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(new Func1<Throwable, Observable<? extends AMapLocation>>() {
                    @Override
                    public Observable<? extends AMapLocation> call(Throwable throwable) {
                        if (throwable instanceof PermissionRefuseException || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastUtil.showViewToastShort(finalCtx, finalCtx.getString(R.string.plantlocationactivity_13), -1);
                            if (isFinish) {
                                AppUtil.finish_(finalCtx);
                            }
                        } else if (throwable instanceof LocationFailedException) {
                            ExceptionUtil.handleException((LocationFailedException) throwable);
                            ToastUtil.showViewToastShort(finalCtx, finalCtx.getString(R.string.plantlocationactivity_17), -1);
                            AMapLocation aMapLocation = new AMapLocation("network");

                            // 定位失败时按语言使用默认坐标
                            int lang = AppUtil.getLanInt(finalCtx);
                            if (lang == 1) {
                                aMapLocation.setLatitude(31.508301);
                                aMapLocation.setLongitude(120.362177);
                            } else {
                                aMapLocation.setLatitude(52.5200066);
                                aMapLocation.setLongitude(13.404954);
                            }


                            aMapLocation.setAddress("");
                            return Observable.just(aMapLocation);
                        }
                        return Observable.just(null);
                    }
                });
    }
}

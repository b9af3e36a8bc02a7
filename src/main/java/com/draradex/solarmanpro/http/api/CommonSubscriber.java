/*
 * Base RxJava subscriber that turns API replies and transport failures into user feedback, leaving
 * subclasses only the success case. onNext treats a result string of exactly "1" as success and
 * passes the bean to onRightReturn; any other result goes to onErrorReturn, which maps the numeric
 * code to a localized message, appends the server message and may toast it. onError picks a toast
 * by exception type and, for an illegal account, logs the user out and restarts at the login
 * screen. onCompleted and onError both end with onFinish, which stops the pull-to-refresh widget
 * if one was given; isShowToast gates every toast.
 */
package com.draradex.solarmanpro.http.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.LoginActivity;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.exception.AccountIllegalException;
import com.draradex.solarmanpro.exception.ApiException;
import com.draradex.solarmanpro.exception.RetryableApiException;
import com.draradex.solarmanpro.exception.TokenInvalideException;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.JpushUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 抽象的请求响应式监听器
 */
public abstract class CommonSubscriber<T extends BaseRetBean> extends Subscriber<T> {

    /**
     * Refresh widget to stop in onFinish; it stays null with the activity-only constructors, which
     * makes onFinish a no-op.
     */
    private PullToRefreshBase pulltoRefreshBase;
    /**
     * Gates every toast in onError and onErrorReturn; only the (activity, boolean) constructor can
     * turn it off, and logout and exception reporting still run when it is false.
     */
    private boolean isShowToast = true;
    /**
     * Activity used to launch the logout flow; it is null when only the refresh widget is given,
     * in which case an AccountIllegalException still toasts but does not log out.
     */
    private Activity ctx;


    /**
     * Without an activity, account-illegal errors cannot trigger the logout and redirect.
     */
    public CommonSubscriber(PullToRefreshBase pulltoRefreshBase) {
        this.pulltoRefreshBase = pulltoRefreshBase;
    }

    /**
     * No refresh widget, so onFinish does nothing; toasts stay on.
     */
    public CommonSubscriber(AbstractActivity activity) {
        isShowToast = true;
        ctx = activity;
    }

    /**
     * Sets both the activity used for logout and the widget used by onFinish; toasts stay on by
     * default.
     */
    public CommonSubscriber(AbstractActivity activity, PullToRefreshBase pulltoRefreshBase) {
        this.pulltoRefreshBase = pulltoRefreshBase;
        ctx = activity;
    }

    /**
     * Passing false silences all toasts from this subscriber, while reporting, onFinish and the
     * logout redirect still run.
     */
    public CommonSubscriber(AbstractActivity activity, boolean isShowToast) {
        this.isShowToast = isShowToast;
        ctx = activity;
    }

    /**
     * Rx calls either this or onError as the terminal event, so onFinish runs once per
     * subscription that terminates; it is not called after onNext.
     */
    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {

        // Every failure is reported first, wrapped in a new Exception, so reporting does not
        // depend on isShowToast or on the exception type.
        ExceptionUtil.handleException(new Exception(e));

        // The refresh widget is stopped before classification so it ends whichever branch is
        // taken.
        onFinish();

        // Toasts use the application context rather than ctx, so they still appear when no
        // activity was supplied.
        Context context = MyApplication.getAppContext();

        // Order matters: SocketTimeoutException, ConnectTimeoutException and UnknownHostException
        // are all IOException subclasses, so they must be tested before the generic IOException
        // branch or they would get its message instead of their own.
        if (e instanceof SocketTimeoutException) {
            //服务器超时
            if(isShowToast){
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_1), -1);
            }
        } else if (e instanceof ConnectTimeoutException) {
            if(isShowToast){
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_2), -1);
            }
        } else if (e instanceof UnknownHostException) {
            if(isShowToast){
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_3), -1);
            }
        } else if (e instanceof RetryableApiException || e instanceof TokenInvalideException) {
            //token重试异常
            if(isShowToast){
                // These two exception types show their own message text rather than a resource
                // string.
                ToastUtil.showViewToastShort(context, e.getMessage(), -1);
            }
        } else if (e instanceof AccountIllegalException) {
            // Unlike the other branches, this one does more than toast: the toast is gated by
            // isShowToast but the logout below is not.
            if(isShowToast){
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_66), -1);
            }
            // Logout steps run in order: set the logout flag, clear the user record, drop the push
            // alias and tags, blank the stored push SN, then open the login screen.
            if (ctx != null) {
                SharedPrefUtil.putBoolean(ctx, SharedPreKey.IS_LOGOUT, true);
                //清楚数据，跳转到登陆界面
                UserDao.getInStance().doLogout();
                JpushUtil.deleteMyAliasAndTags(ctx, 1);
                SharedPrefUtil.putString(ctx, SharedPreKey.PUSH_SN,"");
                Intent i = new Intent(ctx, LoginActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the
                // existing task so the user cannot go back into logged-in screens.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            }
        } else if (e instanceof IOException) {
            // Reached only by the IOException subtypes not matched above.
            if (isShowToast) {
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_4), -1);
            }
        } else if (e instanceof HttpException) {
            // Retrofit raises HttpException for non-2xx responses; its status message is formatted
            // into the resource template.
            if (isShowToast) {
                String s = String.format(MyApplication.getAppContext().getString(R.string.commonsubscriber_5), ((HttpException) e).message());
                ToastUtil.showViewToastShort(context, s, -1);
            }
        } else {
            //其他异常
            if(isShowToast){
                ToastUtil.showViewToastShort(context, MyApplication.getAppContext().getString(R.string.commonsubscriber_6), -1);

            }
        }
    }

    @Override
    public void onNext(T t) {
        // A null result or any result other than exactly "1", such as "01" or " 1", goes to
        // onErrorReturn because the match is an exact string comparison.
        if ("1".equals(t.getResult())) {
            //请求成功
            try {
                // Exceptions thrown by the subclass's success handler are reported and swallowed,
                // so they never leave onNext.
                onRightReturn(t);
            } catch (Exception e) {
                ExceptionUtil.handleException(e);
            }
        } else {
            onErrorReturn(t);
        }
    }

    /**
     * Subclasses may override this to handle failures themselves; the default builds a message,
     * may toast it, and always reports it as an ApiException.
     */
    protected void onErrorReturn(T t){
        Context context = MyApplication.getAppContext();
        // The result string is turned into an int by StringUtil.getIntValue with -1 as the
        // fallback value; a code of -1 has its own message below.
        int resultType = StringUtil.getIntValue(t.getResult(), -1);
        // Default text for any code the switch does not list, for example 20, 27 or 304; case 1
        // also keeps it.
        String errorMessage = context.getString(R.string.abshttpresponselistener_1);
        switch (resultType) {
            case -1:
                errorMessage =  context.getString(R.string.abshttpresponselistener_2);
                break;
            case 1:
                // 对于返回结果为1，不处理
                break;
            case 3:
                errorMessage =  context.getString(R.string.commonsubscriber_7);
                break;
            case 4:
                errorMessage =  context.getString(R.string.abshttpresponselistener_5);
                break;
            case 5:
                errorMessage =  context.getString(R.string.abshttpresponselistener_6);
                break;
            case 6:
                errorMessage =  context.getString(R.string.abshttpresponselistener_7);
                break;
            case 7:
                errorMessage =  context.getString(R.string.abshttpresponselistener_8);
                break;
            case 8:
                errorMessage =  context.getString(R.string.abshttpresponselistener_9);
                break;
            case 9:
                errorMessage =  context.getString(R.string.abshttpresponselistener_10);
                break;
            case 10:
                errorMessage =  context.getString(R.string.abshttpresponselistener_11);
                break;
            case 11:
                errorMessage =  context.getString(R.string.abshttpresponselistener_12);
                break;
            case 12:
                errorMessage =  context.getString(R.string.abshttpresponselistener_13);
                break;
            case 13:
                errorMessage =  context.getString(R.string.abshttpresponselistener_14);
                break;
            case 14:
                errorMessage =  context.getString(R.string.abshttpresponselistener_15);
                break;
            case 15:
                errorMessage =  context.getString(R.string.abshttpresponselistener_16);
                break;
            case 16:
                errorMessage =  context.getString(R.string.abshttpresponselistener_17);
                break;
            case 17:
                errorMessage =  context.getString(R.string.commonsubscriber_8);
                break;
            case 18:
                errorMessage =  context.getString(R.string.abshttpresponselistener_19);
                break;
            case 19:
                errorMessage =  context.getString(R.string.abshttpresponselistener_20);
                break;
            case 21:
                errorMessage =  context.getString(R.string.abshttpresponselistener_21);
                break;
            case 22:
                errorMessage =  context.getString(R.string.abshttpresponselistener_22);
                break;
            case 23:
                errorMessage =  context.getString(R.string.abshttpresponselistener_23);
                break;
            case 24:
                errorMessage =  context.getString(R.string.abshttpresponselistener_24);
                break;
            case 25:
                errorMessage =  context.getString(R.string.abshttpresponselistener_25);
                break;
            case 999:
                errorMessage =  context.getString(R.string.abshttpresponselistener_999);
                break;
            case 26:
                errorMessage =  context.getString(R.string.commonsubscriber_9);
                break;
            case 28:
                errorMessage =  context.getString(R.string.commonsubscriber_10);
                break;
            case 29:
                errorMessage =  context.getString(R.string.commonsubscriber_11);
                break;
            case 30:
                errorMessage =  context.getString(R.string.commonsubscriber_12);
                break;
            case 31:
                errorMessage =  context.getString(R.string.commonsubscriber_13);
                break;
            case 32:
                errorMessage =  context.getString(R.string.commonsubscriber_14);
                break;
            case 33:
                errorMessage =  context.getString(R.string.commonsubscriber_15);
                break;
            case 34:
                errorMessage =  context.getString(R.string.commonsubscriber_16);
                break;
            case 35:
                errorMessage =  context.getString(R.string.commonsubscriber_38);
                break;
            // Code 36 has a message, but the exclusion list below means it is never toasted, only
            // reported.
            case 36:
                errorMessage =  context.getString(R.string.commonsubscriber_40);
                break;
            case 37:
                errorMessage =  context.getString(R.string.commonsubscriber_51);
                break;
            case 39:
                errorMessage =  context.getString(R.string.commonsubscriber_65);
                break;
            case 40:
                errorMessage =  context.getString(R.string.commonsubscriber_63);
                break;
            case 41:
                errorMessage =  context.getString(R.string.commonsubscriber_64);
                break;
            case 50:
                errorMessage =  context.getString(R.string.abshttpresponselistener_29);
                break;
            case 51:
                errorMessage =  context.getString(R.string.abshttpresponselistener_30);
                break;
            case 52:
                errorMessage =  context.getString(R.string.abshttpresponselistener_31);
                break;
            case 53:
                errorMessage = context.getString(R.string.commonsubscriber_17);
                break;
            case 54:
                errorMessage =  context.getString(R.string.abshttpresponselistener_35);
                break;
            case 60:
                errorMessage =  context.getString(R.string.commonsubscriber_18);
                break;
            case 200:
                errorMessage =  context.getString(R.string.commonsubscriber_19);
                break;
            case 201:
                errorMessage =  context.getString(R.string.commonsubscriber_20);
                break;
            case 202:
                errorMessage =  context.getString(R.string.commonsubscriber_21);
                break;
            case 203:
                errorMessage =  context.getString(R.string.commonsubscriber_22);
                break;
            case 204:
                errorMessage =  context.getString(R.string.commonsubscriber_23);
                break;
            case 205:
                errorMessage =  context.getString(R.string.commonsubscriber_39);
                break;
            case 210:
                errorMessage =  context.getString(R.string.commonsubscriber_24);
                break;
            case 211:
                errorMessage = context.getString(R.string.commonsubscriber_25);
                break;
            case 212:
                errorMessage =  context.getString(R.string.commonsubscriber_26);
                break;
            case 213:
                errorMessage =  context.getString(R.string.commonsubscriber_27);
                break;
            case 214:
                errorMessage =  context.getString(R.string.commonsubscriber_28);
                break;
            case 215:
                errorMessage =  context.getString(R.string.commonsubscriber_37);
                break;
            case 300:
                errorMessage =  context.getString(R.string.commonsubscriber_29);
                break;
            case 301:
                errorMessage =  context.getString(R.string.commonsubscriber_30);
                break;
            case 302:
                errorMessage =  context.getString(R.string.commonsubscriber_31);
                break;
            case 303:
                errorMessage =  context.getString(R.string.commonsubscriber_32);
                break;
            case 305:
                errorMessage =  context.getString(R.string.commonsubscriber_68);
                break;
            case 400:
                errorMessage =  context.getString(R.string.commonsubscriber_33);
                break;
            case 401:
                errorMessage =  context.getString(R.string.commonsubscriber_34);
                break;
            case 402:
                errorMessage =  context.getString(R.string.commonsubscriber_35);
                break;
            case 403:
                errorMessage =  context.getString(R.string.commonsubscriber_36);
                break;
            case 405:
                errorMessage =  context.getString(R.string.commonsubscriber_41);
                break;
            case 600:
                errorMessage =  context.getString(R.string.commonsubscriber_42);
                break;
            case 601:
                errorMessage =  context.getString(R.string.commonsubscriber_43);
                break;
            case 602:
                errorMessage =  context.getString(R.string.commonsubscriber_44);
                break;
            case 603:
                errorMessage =  context.getString(R.string.commonsubscriber_45);
                break;
            // Codes 604 to 606 likewise have messages that are only reported, never toasted.
            case 604:
                errorMessage =  context.getString(R.string.commonsubscriber_46);
                break;
            case 605:
                errorMessage =  context.getString(R.string.commonsubscriber_47);
                break;
            case 606:
                errorMessage =  context.getString(R.string.commonsubscriber_48);
                break;
            case 607:
                errorMessage =  context.getString(R.string.commonsubscriber_49);
                break;
            case 608:
                errorMessage =  context.getString(R.string.commonsubscriber_50);
                break;
            case 613:
                errorMessage =  context.getString(R.string.commonsubscriber_52);
                break;
            case 614:
                errorMessage =  context.getString(R.string.commonsubscriber_53);
                break;
            case 615:
                errorMessage =  context.getString(R.string.commonsubscriber_54);
                break;
            case 616:
                errorMessage =  context.getString(R.string.commonsubscriber_55);
                break;
            case 617:
                errorMessage =  context.getString(R.string.commonsubscriber_56);
                break;
            case 618:
                errorMessage =  context.getString(R.string.commonsubscriber_57);
                break;
            case 701:
                errorMessage =  context.getString(R.string.commonsubscriber_58);
                break;
            case 702:
                errorMessage =  context.getString(R.string.commonsubscriber_59);
                break;
            case 703:
                errorMessage =  context.getString(R.string.commonsubscriber_60);
                break;
            case 704:
                errorMessage =  context.getString(R.string.commonsubscriber_61);
                break;
            case 705:
                errorMessage =  context.getString(R.string.commonsubscriber_62);
                break;
            // An empty message means no toast unless the server sent text: code 901 with message
            // "x" becomes "\nx", which is not empty and is shown; 805 stays silent anyway because
            // it is excluded below.
            case 804:
            case 805:
                errorMessage = "";
                break;
            case 901:
                errorMessage = "";
                break;
        }

        // Server text is appended on a new line after the mapped message; for code 3 with message
        // "abc" the result is the code-3 string, a newline, then "abc".
        if (!TextUtils.isEmpty(t.getMessage())) {
            errorMessage += "\n" + t.getMessage();
        }

        // No toast for an empty message, when toasts are off, or for codes -400, -500, 304, 36,
        // 604, 605, 606 and 805; the first three are not in the switch, so they carry the default
        // text, which is still reported.
        if(!errorMessage.equals("") && resultType != -400 && resultType != -500 && resultType != 304 &&
                resultType != 36 && resultType != 604 && resultType != 605 &&
                resultType != 606 && resultType != 805 && isShowToast){
            ToastUtil.showViewToastShort(context, errorMessage, -1);
        }

        // Reporting happens whether or not a toast was shown, using the same text that would have
        // been toasted.
        ExceptionUtil.handleException(new ApiException(errorMessage));
    }

    /**
     * Called from onCompleted and onError, never from onNext; overriding it replaces the
     * refresh-widget handling.
     */
    protected void onFinish() {
        if (pulltoRefreshBase != null)
            pulltoRefreshBase.onRefreshComplete();
    }

    /**
     * Receives only beans whose result is exactly "1"; anything it throws is reported by onNext
     * instead of propagating.
     */
    protected abstract void onRightReturn(T t);
}

package com.draradex.solarmanpro.http.api.ServiceImpl;

import android.os.Build;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.requestBean.OrderReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrderRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderGroupStatusListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderHandlerListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderStatusListRetBean;
import com.draradex.solarmanpro.rxjava.retryfun.ApiFailedRetryFun;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;
import com.draradex.solarmanpro.util.FileUtil;
import com.draradex.solarmanpro.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Static wrappers for the work order requests. A uid of 0, or no user, is sent as -1; the company
 * id is 0 without a user. Reads are retried through ApiFailedRetryFun and run without a progress
 * dialog; writes show one. Every step is recorded by the server as done from this phone
 * (equipmentType 1, Android, with the phone's model).
 */
public class OrderServiceImpl {

    /**
     * Rows per page, for both order lists.
     */
    public static final int PAGE_SIZE = 20;
    /** The client kind recorded with each step: 1 Android. */
    public static final int EQUIPMENT_ANDROID = 1;

    private static long uid() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? 0 : userBean.getUid();
        return uid == 0 ? -1 : uid;
    }

    /**
     * Unlike uid, a missing user gives 0 here, not -1.
     */
    private static long companyId() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        return userBean == null ? 0 : userBean.getCompanyId();
    }

    /**
     * A new ApiFailedRetryFun is made per call, bound to the calling screen.
     */
    private static <T> Observable.Transformer<T, T> read(AbstractActivity context) {
        return ApiTransformer.<T>apiTransformer(context, false, new ApiFailedRetryFun(context));
    }

    /**
     * Count of the user's orders per status (ids 1 to 5).
     */
    public static Observable<GetOrderStatusListRetBean> getOrderStatusCount(AbstractActivity context) {
        // Same values as uid() and companyId(), computed inline.
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceOrderService()
                .getOrderStatusCount(uid == 0 ? -1 : uid, companyId)
                .compose(ApiTransformer.<GetOrderStatusListRetBean>apiTransformer(context, false, new ApiFailedRetryFun(context)));
    }

    /**
     * Count of orders per group (1 all, 2 company).
     */
    public static Observable<GetOrderGroupStatusListRetBean> getOrderGroupStatusCount(AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceOrderService()
                .getOrderGroupStatusCount(uid == 0 ? -1 : uid, companyId)
                .compose(ApiTransformer.<GetOrderGroupStatusListRetBean>apiTransformer(context, false, new ApiFailedRetryFun(context)));
    }

    /** One page (from 1) of the user's orders as handler in one status (1..5). */
    public static Observable<GetOrderListRetBean> getPersonalOrderList(int status, int pageNo, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .getPersonalOrderList(uid(), companyId(), status, pageNo, PAGE_SIZE)
                .compose(OrderServiceImpl.<GetOrderListRetBean>read(context));
    }

    /** One page (from 1) of a group's orders (1 the user's, 2 the company's). */
    public static Observable<GetOrderListRetBean> getAllOrderList(int group, int pageNo, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .getAllOrderList(uid(), companyId(), group, pageNo, PAGE_SIZE)
                .compose(OrderServiceImpl.<GetOrderListRetBean>read(context));
    }

    public static Observable<GetOrderDetailRetBean> getOrderDetail(long orderId, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .getOrderDetail(uid(), companyId(), orderId)
                .compose(OrderServiceImpl.<GetOrderDetailRetBean>read(context));
    }

    /**
     * Unlike the other reads this shows a progress dialog (true) and passes no retry function.
     */
    public static Observable<GetOrderHandlerListRetBean> getOrderHandlerList(AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .getOrderHandlerList(uid(), companyId())
                .compose(ApiTransformer.<GetOrderHandlerListRetBean>apiTransformer(context, true));
    }

    /**
     * Shows a progress dialog and is not given ApiFailedRetryFun, like getOrderHandlerList.
     */
    public static Observable<GetOrderDeviceListRetBean> getOrderDeviceList(long plantId, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .getOrderDeviceList(uid(), companyId(), plantId)
                .compose(ApiTransformer.<GetOrderDeviceListRetBean>apiTransformer(context, true));
    }

    /** Fills in who sends the request and from which client; the caller's bean is changed. */
    private static Map<String, String> fields(OrderReqBean bean) {
        // Overwrites whatever the caller put in these fields. This must come before toMap for the
        // values to be in the map.
        bean.setUid(String.valueOf(uid()));
        bean.setCompanyId(String.valueOf(companyId()));
        bean.setEquipmentType(String.valueOf(EQUIPMENT_ANDROID));
        bean.setEquipmentName(Build.MODEL);
        return ReflectUtil.toMap(bean);
    }

    /**
     * Creates an order with its attachments (file name to bytes, in order; sent as parts file1,
     * file2, ...).
     */
    public static Observable<CreateOrderRetBean> createOrder(OrderReqBean bean, Map<String, byte[]> attachments, AbstractActivity context) {
        // Every form field goes as a text/plain part.
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> e : fields(bean).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(text, e.getValue()));
        }
        List<MultipartBody.Part> files = new ArrayList<>();
        // The map's iteration order sets the numbering: the first entry becomes file1, the second
        // file2. A map with no fixed order numbers them arbitrarily.
        for (Map.Entry<String, byte[]> e : attachments.entrySet()) {
            // A name with no known type is sent as application/octet-stream.
            String mime = FileUtil.getMimeType(e.getKey());
            files.add(MultipartBody.Part.createFormData("file" + (files.size() + 1), e.getKey(),
                    RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), e.getValue())));
        }
        return ServiceFactory.instanceOrderService()
                .createOrder(parts, files)
                .compose(ApiTransformer.<CreateOrderRetBean>apiTransformer(context, true, null));
    }

    /** Saves an edit; the bean carries orderId and modifyReason. */
    public static Observable<BaseRetBean> editOrder(OrderReqBean bean, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .editOrder(fields(bean))
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(context, true, null));
    }

    /**
     * Sends only the ids, without equipment fields.
     */
    public static Observable<BaseRetBean> deleteOrder(long orderId, AbstractActivity context) {
        return ServiceFactory.instanceOrderService()
                .deleteOrder(uid(), companyId(), orderId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(context, true, null));
    }

    /** Moves the order on to status (its present status + 1). */
    public static Observable<BaseRetBean> updateOrderStatus(long orderId, int status, AbstractActivity context) {
        // status is the target, not the current one: an order in status 2 is sent 3.
        return ServiceFactory.instanceOrderService()
                .updateOrderStatus(uid(), companyId(), orderId, status, EQUIPMENT_ANDROID, Build.MODEL)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(context, true, null));
    }
}

/*
 * Edits an existing order, received as a serialized OrderEntity extra, using the form shared
 * through AbsOrderFormActivity. onCreate assigns grade and deadline before initForm, then fills
 * the title, the handler and the links from the order. The change reason is written on
 * OrderEditProcessorActivity and comes back through onActivityResult into modifyReason. onComplete
 * requires the title, then the handler, then the reason, and sends the edit under the order's id,
 * closing the screen on a right return.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.OrderReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;

/**
 * Edits a work order (its creator, before it is completed): title, handler, grade, deadline and
 * the plant, device and alarm it names. The reason for the change is written on
 * OrderEditProcessorActivity and is required, as are title and handler; the order's time axis
 * records the reason with the old and new values.
 */
public class OrderEditActivity extends AbsOrderFormActivity {

    /** The request code OrderEditProcessorActivity answers. */
    private static final int REQUEST_REASON = 0x23;

    RelativeLayout toolbar;
    TextView tvReason;

    private OrderEntity order;
    /**
     * An empty string means no reason yet, which both showReason and onComplete test for.
     */
    private String modifyReason = "";

    public static void startFrom(Activity activity, OrderEntity order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        AppUtil.startActivity_(activity, OrderEditActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_edit_activity);
        ButterKnife.bind(this);
        // onCreate dereferences this extra at once, so it must be present; startFrom is the
        // starter that puts it there.
        order = (OrderEntity) getIntent().getSerializableExtra("order");
        // A missing or non-numeric grade falls back to 3.
        grade = StringUtil.getIntValue(order.getGrade(), 3);
        deadline = order.getDeadline();
        initForm();
        etTitle.setText(order.getTitle());
        setHandler(order.getHandlerUid(), order.getHandlerName());
        links.setFrom(order);
        showReason();
    }

    private void showReason() {
        // Shows the hint while no reason is set, and the reason itself once one exists.
        tvReason.setText(modifyReason.isEmpty() ? getString(R.string.ord_edit_reason_hint) : modifyReason);
    }

    void onReason() {
        // Passes the current reason so it can be edited rather than typed again.
        OrderEditProcessorActivity.startFrom(this, modifyReason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer carrying data replaces the reason; a cancel keeps the previous one.
        // formatStr with "" keeps the field from becoming null.
        if (requestCode == REQUEST_REASON && resultCode == RESULT_OK && data != null) {
            modifyReason = StringUtil.formatStr(data.getStringExtra("modifyReason"), "");
            showReason();
        }
    }

    @Override
    void onComplete() {
        String title = requireTitle();
        if (title == null || !requireHandler()) {
            return;
        }
        // The reason is checked after title and handler, so its toast appears only once both of
        // those pass.
        if (modifyReason.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_order_edit_processor_activity_5), -1);
            return;
        }
        // request(title) supplies the shared fields; the order id and the reason are what make
        // this an edit.
        OrderReqBean bean = request(title);
        bean.setOrderId(order.getOrderId());
        bean.setModifyReason(modifyReason);
        OrderServiceImpl.editOrder(bean, mPActivity)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean ret) {
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_edit_done), -1);
                        AppUtil.finish_(mPActivity);
                    }
                });
    }
}

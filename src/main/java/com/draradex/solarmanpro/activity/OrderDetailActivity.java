/*
 * Shows a single order, loaded by id, in two tabs: OrderInformationFragment and a time-axis list.
 * reload is the single load path; it is run at creation, on later resumes and after a status
 * change. On a right return it sets the order field, fills the fragment, refills the axis list in
 * place and redraws the action button. nextStep reads that order and the stored user to decide
 * which status, if any, the user may move the order to. The button label comes from it, and the
 * tap recomputes it before asking the server.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.OrderTimeAxisAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.bean.order.OrderTimeAxisItemEntity;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.fragment.OrderInformationFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDetailRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.FileUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One work order: an information tab (OrderInformationFragment) and a progress tab, the order's
 * time axis with its texts and attachments (a tap opens an attachment in a viewer app). The bottom
 * button moves the order one step on where the user may: its handler receives, starts and
 * completes it, its creator finishes it. The order is loaded again when the screen comes back to
 * the front (after an edit).
 */
public class OrderDetailActivity extends AbstractActivity {

    private TextView tvTabInfo;
    private TextView tvTabAxis;
    private View lyInfo;
    private ListView lvAxis;
    private TextView tvAction;
    private OrderInformationFragment infoFragment;
    private OrderTimeAxisAdapter axisAdapter;
    /**
     * This is the list object the adapter was created with, so reload clears and refills it in
     * place and then notifies the adapter.
     */
    private final List<OrderTimeAxisItemEntity> axis = new ArrayList<>();

    private long orderId;
    /**
     * Stays null until the first load returns an order; while it is null, nextStep returns 0.
     */
    private OrderEntity order;
    /**
     * The first onResume comes right after onCreate, which has already called reload; this flag
     * skips that one and lets later resumes reload.
     */
    private boolean resumedOnce;

    public static void startFrom(Activity activity, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        AppUtil.startActivity_(activity, OrderDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_detail_activity);
        // The id arrives as a string; 0 is the fallback handed to StringUtil.getLongValue when it
        // is missing or cannot be read as a number.
        orderId = StringUtil.getLongValue(getIntent().getStringExtra("orderId"), 0);
        tvTabInfo = findViewById(R.id.tvTabInfo);
        tvTabAxis = findViewById(R.id.tvTabAxis);
        lyInfo = findViewById(R.id.lyInfo);
        lvAxis = findViewById(R.id.lvAxis);
        tvAction = findViewById(R.id.tvAction);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        tvTabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tvTabAxis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStatus();
            }
        });
        // Both kinds of tap lead to openAttachment; for an image, the tapped entry of the url list
        // is opened and its name comes from FileUtil.getUrlName.
        axisAdapter = new OrderTimeAxisAdapter(this, axis, new OrderTimeAxisAdapter.OnFileOrImageItemClickListener() {
            @Override
            public void onFileClick(int position, String path, String name) {
                openAttachment(path, name);
            }

            @Override
            public void onImageClick(int position, ArrayList<String> url, int current) {
                openAttachment(url.get(current), FileUtil.getUrlName(url.get(current)));
            }
        });
        lvAxis.setAdapter(axisAdapter);
        // After recreation the manager has restored the fragment into lyInfo, so it is reused.
        // Otherwise a new one is added with commitNow, so it is attached before reload's callback
        // calls setOrder.
        infoFragment = (OrderInformationFragment) fragManager.findFragmentById(R.id.lyInfo);
        if (infoFragment == null) {
            infoFragment = new OrderInformationFragment();
            fragManager.beginTransaction().add(R.id.lyInfo, infoFragment).commitNow();
        }
        showTab(true);
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            reload();
        }
        resumedOnce = true;
    }

    private void showTab(boolean info) {
        // true shows the information container and colours its tab with the theme; false shows the
        // list and colours the progress tab instead.
        lyInfo.setVisibility(info ? View.VISIBLE : View.GONE);
        lvAxis.setVisibility(info ? View.GONE : View.VISIBLE);
        tvTabInfo.setTextColor(ContextCompat.getColor(this, info ? R.color.theme : R.color.text_gray));
        tvTabAxis.setTextColor(ContextCompat.getColor(this, info ? R.color.text_gray : R.color.theme));
    }

    /** Loads the order and its time axis. */
    public void reload() {
        OrderServiceImpl.getOrderDetail(orderId, mPActivity)
                .subscribe(new CommonSubscriber<GetOrderDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetOrderDetailRetBean ret) {
                        // A response without an order changes nothing; the fragment, the axis and
                        // the button keep the previous load.
                        if (ret.getOrder() == null) {
                            return;
                        }
                        order = ret.getOrder();
                        infoFragment.setOrder(order);
                        axis.clear();
                        axis.addAll(OrderUtil.toTimeAxis(mAppContext, ret.getRecords()));
                        axisAdapter.notifyDataSetChanged();
                        // Runs after the order field is assigned, because nextStep reads it.
                        showAction();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Placed in onFinish rather than onRightReturn, so the information tab is
                        // told the load is over even when nothing was applied.
                        infoFragment.onRefreshComplete();
                    }
                });
    }

    /** The next step the user may take, if any: statuses 1-3 by the handler, 4 by the creator. */
    private int nextStep() {
        UserBean me = UserDao.getInStance().getUserBean();
        if (order == null || me == null) {
            return 0;
        }
        String uid = String.valueOf(me.getUid());
        // The status is parsed with 0 as the fallback, and the uid is compared as a string. For
        // example, status "2" with the user as handler gives 3. Status 4 with the user as creator
        // gives 5. Status 4 for a handler who is not the creator gives 0, and so does status 5.
        int status = StringUtil.getIntValue(order.getStatus(), 0);
        if (status >= 1 && status <= 3 && uid.equals(order.getHandlerUid())) {
            return status + 1;
        }
        if (status == 4 && uid.equals(order.getCreatorUid())) {
            return 5;
        }
        return 0;
    }

    private void showAction() {
        // 0 hides the button; 2, 3, 4 and 5 show the receive, start, complete and finish labels.
        int next = nextStep();
        tvAction.setVisibility(next == 0 ? View.GONE : View.VISIBLE);
        if (next == 2) {
            tvAction.setText(R.string.ord_detail_receive);
        } else if (next == 3) {
            tvAction.setText(R.string.ord_detail_start);
        } else if (next == 4) {
            tvAction.setText(R.string.ord_detail_complete);
        } else if (next == 5) {
            tvAction.setText(R.string.ord_detail_finish);
        }
    }

    private void nextStatus() {
        // The step is recomputed at tap time instead of being taken from the label, so a tap that
        // no step allows sends nothing.
        int next = nextStep();
        if (next == 0) {
            return;
        }
        OrderServiceImpl.updateOrderStatus(orderId, next, mPActivity)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean ret) {
                        // Reloads so that the status, the time axis and the button reflect the new
                        // step.
                        reload();
                    }
                });
    }

    /** Deletes the order and closes the screen (the information tab asks first). */
    public void deleteOrder() {
        OrderServiceImpl.deleteOrder(orderId, mPActivity)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean ret) {
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_detail_deleted), -1);
                        // The screen closes only on a right return; otherwise it stays on the
                        // order.
                        AppUtil.finish_(mPActivity);
                    }
                });
    }

    /** Hands an attachment's address to a viewer app for its kind of file. */
    private void openAttachment(String url, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is worked out from the file name by FileUtil.getMimeType, so the system
        // can pick a viewer for that kind of file.
        intent.setDataAndType(Uri.parse(url), FileUtil.getMimeType(name));
        try {
            ActivityUtils.startActivity_(this, intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(mAppContext, getString(R.string.no_software_open_file));
        }
    }
}

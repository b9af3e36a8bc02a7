/*
 * Shows one OrderEntity that the host hands in through setOrder, either before or after the view
 * exists; show fills every view from it. The three link lists each get their own OrderLinkAdapter,
 * held in adapters in plant, device, alarm order, and their tap handlers read the stored order to
 * open the linked screen. A pull down only asks the host to reload; the spinner stops when
 * onRefreshComplete is called. Whether edit and delete appear is decided in show from the
 * logged-in user and the order's numeric status.
 */
package com.draradex.solarmanpro.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.activity.OrderDetailActivity;
import com.draradex.solarmanpro.activity.OrderEditActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.WarningDetailActivity;
import com.draradex.solarmanpro.adapter.OrderLinkAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.ListViewForScrollView;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;

/**
 * The information tab of an order: title, type, creator, handler, grade, dates and the plant,
 * device and alarm it names (each opens its screen). The creator may edit the order until it is
 * completed and delete it while it waits for its handler. Pulling down reloads the order.
 */
public class OrderInformationFragment extends AbstractFragment<OrderDetailActivity> {

    /**
     * View fields filled by ButterKnife.bind in onCreateView; they stay null until then.
     */
    TextView tvName;
    LinearLayout lyTitle;
    TextView tvType;
    LinearLayout lyType;
    TextView tvCreator;
    LinearLayout lyCreate;
    TextView tvProcess;
    LinearLayout lyProcessing;
    TextView tvGrade;
    LinearLayout lyGrade;
    LinearLayout lyStation;
    ListViewForScrollView lvStation;
    LinearLayout lyStationList;
    LinearLayout lyDevice;
    ListViewForScrollView lvDevice;
    LinearLayout lyDeviceList;
    LinearLayout lyWarning;
    ListViewForScrollView lvWarning;
    LinearLayout lyWarningList;
    LinearLayout lyOperate;
    SubTextView tvDelete;
    SubTextView tvEdit;
    SubScrollView mScrollview;
    LinearLayout lyBottom2;
    TextView tvStartDate;
    LinearLayout lyStartDate;
    TextView tvEndDate;
    LinearLayout lyEndDate;

    /**
     * The order last given to setOrder; null until then, and every click handler reads it.
     */
    private OrderEntity order;
    /**
     * One adapter per link list: 0 plant, 1 device, 2 alarm, matching the indexes show uses to set
     * their rows.
     */
    private final OrderLinkAdapter[] adapters = new OrderLinkAdapter[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ord_order_information_fragment, container, false);
        ButterKnife.bind(this, view);
        // Same order as adapters, so adapters[i] serves lists[i].
        ListViewForScrollView[] lists = {lvStation, lvDevice, lvWarning};
        for (int i = 0; i < lists.length; i++) {
            adapters[i] = new OrderLinkAdapter(getActivity());
            lists[i].setAdapter(adapters[i]);
        }
        lvStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The plant id string is parsed to a long for the plant screen.
                PlantMainActivity.startFromByOrder(mPActivity, StringUtil.getLongValue(order.getPlantId()));
            }
        });
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                toDevice();
            }
        });
        lvWarning.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // An alarm device type that is not a number is sent as 0.
                WarningDetailActivity.startFromByOrder(mPActivity, order.getAlarmId(),
                        StringUtil.getIntValue(order.getAlarmDeviceType(), 0));
            }
        });
        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                mPActivity.reload();
            }
        });
        // An order that arrived before the view was created is shown now.
        if (order != null) {
            show();
        }
        return view;
    }

    /** Shows an order (kept until the view exists). */
    public void setOrder(OrderEntity order) {
        this.order = order;
        // Before onCreateView the bound views are null, so showing waits for it.
        if (getView() != null) {
            show();
        }
    }

    /** Ends the pull-down refresh once the host has reloaded. */
    public void onRefreshComplete() {
        // Guards calls that arrive before the views are bound.
        if (mScrollview != null) {
            mScrollview.onRefreshComplete();
        }
    }

    private void show() {
        tvName.setText(StringUtil.formatStr(order.getTitle()));
        // Numeric fields are parsed with a default: type and status 0, grade 3, so a missing grade
        // shows grade 3's name.
        tvType.setText(OrderUtil.getTypeName(mAppContext, StringUtil.getIntValue(order.getType(), 0)));
        tvCreator.setText(StringUtil.formatStr(order.getCreatorName()));
        // The handler line is the handler's name, two spaces, then the status name in parentheses.
        tvProcess.setText(StringUtil.formatStr(order.getHandlerName()) + "  ("
                + OrderUtil.getStatusName(mAppContext, StringUtil.getIntValue(order.getStatus(), 0)) + ")");
        tvGrade.setText(OrderUtil.getGradeName(mAppContext, StringUtil.getIntValue(order.getGrade(), 3)));
        tvStartDate.setText(OrderUtil.localTime(order.getCreateTime()));
        tvEndDate.setText(StringUtil.formatStr(order.getDeadline(), "--"));

        // A link section shows only when its id is valid; an order without an alarm id hides the
        // whole alarm section.
        boolean plant = StringUtil.isStringValueValid(order.getPlantId());
        boolean device = StringUtil.isStringValueValid(order.getDeviceSn());
        boolean alarm = StringUtil.isStringValueValid(order.getAlarmId());
        adapters[0].setRow(plant ? order.getPlantName() : null, order.getPlantAddr());
        // The device title is the device name, with the name of the device type given to formatStr
        // as its fallback.
        adapters[1].setRow(device ? StringUtil.formatStr(order.getDeviceName(),
                DeviceUtil.getDeviceTypeNameByType(StringUtil.getIntValue(order.getDeviceType(), 0))) : null, order.getDeviceSn());
        // The alarm subtitle is the id after "#", e.g. id 57 gives "#57".
        adapters[2].setRow(alarm ? StringUtil.formatStr(order.getAlarmContext(), "--") : null, "#" + order.getAlarmId());
        lyStation.setVisibility(plant ? View.VISIBLE : View.GONE);
        lyDevice.setVisibility(device ? View.VISIBLE : View.GONE);
        lyWarning.setVisibility(alarm ? View.VISIBLE : View.GONE);

        UserBean me = UserDao.getInStance().getUserBean();
        int status = StringUtil.getIntValue(order.getStatus(), 0);
        // The stored uid is compared as a string with creatorUid; with no stored user nothing can
        // be edited or deleted.
        boolean creator = me != null && String.valueOf(me.getUid()).equals(order.getCreatorUid());
        // Example: the creator sees edit and delete at status 1, only edit at status 2 or 3, and
        // neither at status 4 or above; a status that is not a number counts as 0, which shows
        // edit but not delete.
        tvEdit.setVisibility(creator && status < 4 ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(creator && status == 1 ? View.VISIBLE : View.GONE);
        // The bottom bar follows the edit button's visibility.
        lyBottom2.setVisibility(creator && status < 4 ? View.VISIBLE : View.GONE);
    }

    /** Opens the logger (99), meter (5) or inverter (1) screen, without order creation. */
    private void toDevice() {
        // Any other device type, including one that is not a number (0), makes the tap do nothing.
        int type = StringUtil.getIntValue(order.getDeviceType(), 0);
        if (type == 99) {
            CollectorDetailActivity.startFrom(mPActivity, order.getPlantId(), order.getDeviceSn(), order.getDeviceName(), false);
        } else if (type == 5) {
            AmmeterDetailActivity.startFrom(mPActivity, order.getPlantId(), order.getDeviceId(),
                    order.getDeviceName(), "", order.getDeviceSn(), false);
        } else if (type == 1) {
            InverterDetailNewActivity.startFrom(mPActivity, order.getDeviceId(), order.getDeviceName(), false);
        }
    }

    void onEdit() {
        OrderEditActivity.startFrom(mPActivity, order);
    }

    /** Asks first; the host deletes and closes. */
    void onDelete() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.ord_detail_delete_title))
                .setNegativeButton(mAppContext.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(mAppContext.getString(R.string.ord_detail_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPActivity.deleteOrder();
                    }
                }).create().show();
    }
}

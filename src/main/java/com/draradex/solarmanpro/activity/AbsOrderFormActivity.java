/*
 * Holds the form state that the order create and edit screens share (handlerUid, grade, deadline
 * and the OrderLinkHelper for the linked plant, device and alarm) and keeps each field's view in
 * step through its setter. A screen binds its views, then calls initForm, which builds the helper
 * and shows the starting grade and deadline. The handler list, grade list, date picker and link
 * pickers all write back through those same setters. On submit a subclass's onComplete can use
 * requireTitle and requireHandler, then build the request with request(title).
 */
package com.draradex.solarmanpro.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.help.OrderLinkHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.OrderReqBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderHandlerListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.ListViewForScrollView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What the work order create and edit screens share: the title, the handler (picked from the
 * company's users), the grade, the deadline (a date picker) and the plant, device and alarm the
 * order names (OrderLinkHelper). The views are bound by each screen's ViewBinding.
 */
abstract class AbsOrderFormActivity extends AbstractActivity {

    LinearLayout lyRoot;
    SubTextView tvBack;
    TextView tvTitle;
    SubTextView tvComplete;
    SubEditText etTitle;
    LinearLayout lyTitle;
    TextView tvHandler;
    LinearLayout lyHandler;
    TextView tvGrade;
    LinearLayout lyGrade;
    TextView tvDate;
    LinearLayout lyDate;
    ListViewForScrollView lvStation;
    LinearLayout lyStation;
    ListViewForScrollView lvDevice;
    LinearLayout lyDevice;
    ListViewForScrollView lvWarning;
    LinearLayout lyWarning;
    LinearLayout lyOperate;
    LinearLayout lyStationList;
    LinearLayout lyDeviceList;
    LinearLayout lyWarningList;

    /**
     * Created in initForm; the pick methods and request use it, so initForm has to run before any
     * of them.
     */
    protected OrderLinkHelper links;
    /** The chosen handler's uid, null while none is chosen. */
    protected String handlerUid;
    /**
     * Default grade; initForm shows it through setGrade.
     */
    protected int grade = 3;
    /** "yyyy-MM-dd", null for none. */
    protected String deadline;

    /** Call after binding the views. */
    protected void initForm() {
        links = new OrderLinkHelper(mPActivity, lyStationList, lvStation, lyDeviceList, lvDevice, lyWarningList, lvWarning);
        links.setPlant(null, null, null);
        // Pushes the present field values into the views, so a grade or deadline a subclass sets
        // before initForm is shown; a null deadline shows the no-deadline text.
        setGrade(grade);
        setDeadline(deadline);
    }

    protected void setHandler(String uid, String name) {
        handlerUid = uid;
        tvHandler.setText(name);
    }

    protected void setGrade(int grade) {
        this.grade = grade;
        tvGrade.setText(OrderUtil.getGradeName(this, grade));
    }

    protected void setDeadline(String deadline) {
        // An empty string is stored as null, so "no deadline" has a single form; setDeadline("")
        // shows ord_form_no_deadline.
        this.deadline = deadline == null || deadline.isEmpty() ? null : deadline;
        tvDate.setText(this.deadline == null ? getString(R.string.ord_form_no_deadline) : this.deadline);
    }

    /** The title, trimmed; null (after a toast) when empty. */
    protected String requireTitle() {
        // Trimmed first, so a title of only spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_form_need_title), -1);
            return null;
        }
        return title;
    }

    /** False (after a toast) while no handler is chosen. */
    protected boolean requireHandler() {
        if (handlerUid == null) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_form_need_handler), -1);
            return false;
        }
        return true;
    }

    /** The shared fields of the request: title, handler, grade, deadline and links. */
    protected OrderReqBean request(String title) {
        OrderReqBean bean = new OrderReqBean();
        bean.setTitle(title);
        bean.setHandlerUid(handlerUid);
        // The grade goes out as a string, and a missing deadline as "" because the field itself
        // holds null.
        bean.setGrade(String.valueOf(grade));
        bean.setDeadline(deadline == null ? "" : deadline);
        // The helper writes the linked plant, device and alarm into this same bean.
        links.fill(bean);
        return bean;
    }

    void toHandler() {
        OrderServiceImpl.getOrderHandlerList(mPActivity)
                .subscribe(new CommonSubscriber<GetOrderHandlerListRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetOrderHandlerListRetBean ret) {
                        // Final so the dialog listener can index it; names is built in the same
                        // order, so which picks the matching user. A null list gives an empty name
                        // array.
                        final List<GetOrderHandlerListRetBean.HandlerEntity> users = ret.getList();
                        String[] names = new String[users == null ? 0 : users.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = users.get(i).getName();
                        }
                        OrderLinkHelper.choose(mPActivity, R.string.ord_form_pick_handler, names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setHandler(users.get(which).getUid(), users.get(which).getName());
                            }
                        });
                    }
                });
    }

    void showGradePop() {
        // Names are built in GRADES order, so the chosen index maps back through GRADES[which].
        String[] names = new String[OrderUtil.GRADES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = OrderUtil.getGradeName(this, OrderUtil.GRADES[i]);
        }
        OrderLinkHelper.choose(this, R.string.ord_form_pick_grade, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setGrade(OrderUtil.GRADES[which]);
            }
        });
    }

    /** A day from today on; the picker starts on the present deadline or today. */
    void toPickDate() {
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // When there is no deadline, or parsing it gives null, start stays at today.
        Date current = deadline == null ? null : DateTimeUtil.getDateFromTimeStr(deadline, "yyyy-MM-dd");
        if (current != null) {
            start.setTime(current);
        }
        // setRangDate(today, null) makes today the earliest day offered, with no end bound passed;
        // the chosen day comes back through setDeadline in the same "yyyy-MM-dd" pattern the parse
        // uses.
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                setDeadline(DateTimeUtil.formatDate(date, "yyyy-MM-dd"));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setDate(start)
                .setRangDate(today, null)
                .build()
                .show();
    }

    void onStation() {
        links.pickPlant();
    }

    void onDevice() {
        links.pickDevice();
    }

    void onWarning() {
        links.pickAlarm();
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    /**
     * The submit action of each concrete screen.
     */
    abstract void onComplete();
}

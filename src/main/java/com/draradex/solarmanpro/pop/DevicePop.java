/*
 * Device action popup that shows up to four icon buttons, each filled from one DevicePopListBean.
 * The outer DevicePop builds the DevicePopView, hands it the window, and forwards setDatas and the
 * listener to it. setDatas must run before any button can report anything, because each button
 * handler reads its bean's type by position and sends it to the listener after dismissing. A tap
 * on the root or on btn_5 only dismisses.
 */
package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.DevicePopListBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.List;

/**
 * @描述: 设备操作弹出框
 */

public class DevicePop extends AbsPop {


    /**
     * The window is handed to the view before the view becomes its content.
     */
    public DevicePop(Context context) {
        super();
        popView = DevicePopView.build(context, DevicePopView.class);
        popView.setPop(mPopWindow);
        mPopWindow.setContentView(popView);


    }


    public static class DevicePopView extends AbsPopView {

        /**
         * Filled by the binding class when the view is built; lyN sets the visibility of row N,
         * while btnN and tvN get that row's icon and title.
         */
        @BindView(R.id.ly1)
        LinearLayout ly1;
        @BindView(R.id.ly2)
        LinearLayout ly2;
        @BindView(R.id.ly3)
        LinearLayout ly3;
        @BindView(R.id.ly4)
        LinearLayout ly4;
        @BindView(R.id.btn_1)
        SubImageButton btn1;
        @BindView(R.id.tv1)
        SubTextView tv1;
        @BindView(R.id.btn_2)
        SubImageButton btn2;
        @BindView(R.id.tv2)
        SubTextView tv2;
        @BindView(R.id.btn_3)
        SubImageButton btn3;
        @BindView(R.id.tv3)
        SubTextView tv3;
        @BindView(R.id.btn_4)
        SubImageButton btn4;
        @BindView(R.id.tv4)
        SubTextView tv4;

        /**
         * Holds the last list passed to setDatas. The click handlers read types from it by index,
         * so button N reports the bean at index N-1.
         */
        private List<DevicePopListBean> datas;

        public DevicePopView(Context context) {
            super(context, R.layout.popupwindow_invert_edit);
        }

        /**
         * Shows one row per bean, from one to four, and fills each with its title, passed through
         * StringUtil.formatStr, and its icon. Later rows turn INVISIBLE, so they keep their space.
         * A null or empty list, or one of five or more beans, is still stored but leaves the rows
         * as they were. For example, with five beans nothing new is shown, yet btn_1 still reports
         * the first bean's type.
         */
        public void setDatas(List<DevicePopListBean> datas){
            this.datas = datas;
            if(datas != null && !datas.isEmpty()){
                if(datas.size() ==1 ){
                    ly1.setVisibility(View.VISIBLE);
                    ly2.setVisibility(View.INVISIBLE);
                    ly3.setVisibility(View.INVISIBLE);
                    ly4.setVisibility(View.INVISIBLE);
                    tv1.setText(StringUtil.formatStr(datas.get(0).getTitle()));
                    btn1.setImageResource(datas.get(0).getResId());
                }
                if(datas.size() ==2 ){
                    ly1.setVisibility(View.VISIBLE);
                    ly2.setVisibility(View.VISIBLE);
                    ly3.setVisibility(View.INVISIBLE);
                    ly4.setVisibility(View.INVISIBLE);
                    tv1.setText(StringUtil.formatStr(datas.get(0).getTitle()));
                    btn1.setImageResource(datas.get(0).getResId());
                    tv2.setText(StringUtil.formatStr(datas.get(1).getTitle()));
                    btn2.setImageResource(datas.get(1).getResId());
                }
                if(datas.size() ==3 ){
                    ly1.setVisibility(View.VISIBLE);
                    ly2.setVisibility(View.VISIBLE);
                    ly3.setVisibility(View.VISIBLE);
                    ly4.setVisibility(View.INVISIBLE);
                    tv1.setText(StringUtil.formatStr(datas.get(0).getTitle()));
                    btn1.setImageResource(datas.get(0).getResId());
                    tv2.setText(StringUtil.formatStr(datas.get(1).getTitle()));
                    btn2.setImageResource(datas.get(1).getResId());
                    tv3.setText(StringUtil.formatStr(datas.get(2).getTitle()));
                    btn3.setImageResource(datas.get(2).getResId());
                }
                if(datas.size() ==4 ){
                    ly1.setVisibility(View.VISIBLE);
                    ly2.setVisibility(View.VISIBLE);
                    ly3.setVisibility(View.VISIBLE);
                    ly4.setVisibility(View.VISIBLE);
                    tv1.setText(StringUtil.formatStr(datas.get(0).getTitle()));
                    btn1.setImageResource(datas.get(0).getResId());
                    tv2.setText(StringUtil.formatStr(datas.get(1).getTitle()));
                    btn2.setImageResource(datas.get(1).getResId());
                    tv3.setText(StringUtil.formatStr(datas.get(2).getTitle()));
                    btn3.setImageResource(datas.get(2).getResId());
                    tv4.setText(StringUtil.formatStr(datas.get(3).getTitle()));
                    btn4.setImageResource(datas.get(3).getResId());
                }
            }
        }

        @OnClick(R.id.root)
        void onWholeBackGroundClicked() {
            mPop.dismiss();
        }

        @OnClick(R.id.btn_5)
        void onCancel() {
            mPop.dismiss();
        }

        @OnClick(R.id.btn_1)
        void onEditInvert() {
            // Guards on list length, so a button with no matching bean neither dismisses nor
            // notifies; btn_1 needs at least one bean.
            if(datas!=null && !datas.isEmpty()){
                mPop.dismiss();
                notify(new PopAction(datas.get(0).getType(), null));
            }
        }

        @OnClick(R.id.btn_2)
        void onStation() {
            // Same rule with index 1: with fewer than two beans, a click is ignored and the window
            // stays open.
            if(datas!=null && datas.size()>1){
                mPop.dismiss();
                notify(new PopAction(datas.get(1).getType(), null));
            }
        }

        @OnClick(R.id.btn_3)
        void onCollector() {
            if(datas!=null && datas.size()>2){
                mPop.dismiss();
                notify(new PopAction(datas.get(2).getType(), null));
            }
        }

        @OnClick(R.id.btn_4)
        void onEditCollector() {

            if(datas!=null && datas.size()>3){
                mPop.dismiss();
                notify(new PopAction(datas.get(3).getType(), null));
            }
        }
    }

    /**
     * Skips the call when popView is null; the cast holds because the constructor sets popView to
     * a DevicePopView.
     */
    public void setDatas(List<DevicePopListBean> datas){

        if (popView != null) {
            ((DevicePopView) popView).setDatas(datas);
        }

    }

    /**
     * Codes a bean's type may hold. The handlers send the bean's own type, so these values matter
     * only to the code that fills the list and to the listener.
     */
    public static class ActionType {
        /** 编辑逆变器 */
        public static final int EDIT_DEVICE = 0;
        /** 删除设备 */
        public static final int DELETE_DEVICE = 1;
        /** 对场站设备进行操作*/
        public static final int STATION_DEVICE = 2;
        /** 对采集器设备进行操作*/
        public static final int COLLECTOR_DEVICE = 3;
    }

    /**
     * Forwarded to the view, which is where notify runs when a button is clicked.
     */
    @Override
    public void setOnPopActionToggledListener(OnPopActionToggledListener l) {
        popView.setOnPopActionToggledListener(l);
    }

}

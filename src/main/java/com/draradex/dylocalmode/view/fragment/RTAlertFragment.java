/*
 * Shows the inverter's active W and F flags in a pull-to-refresh list that starts empty. A pull
 * calls doSend, which sends a create03Frame read built from 101 and 7 to a fixed local address and
 * port, addressed with the device number parsed from the host activity's serial. The reply is
 * moved to the main thread and passed to handleResult, which tests every bit of two W words and
 * four F words and lists one row per set bit. The error and completion callbacks both end the
 * refresh animation.
 */
package com.draradex.dylocalmode.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.bean.RTLvBean;
import com.draradex.dylocalmode.net.netty.ModbusService;
import com.draradex.dylocalmode.net.netty.codec.frame.FrameModbusRead;
import com.draradex.dylocalmode.util.ByteUtils;
import com.draradex.dylocalmode.view.RTActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class RTAlertFragment extends AbstractFragment<RTActivity> {

    /**
     * Copied from the host activity in onCreateView; doSend parses it as a long and narrows it to
     * int, so a null or non-numeric serial throws NumberFormatException before anything is sent.
     */
    private String mSN = null;
    private Adapter mAdapter;
    private PullToRefreshListView mLv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dy_rt_solar_fragment, container, false);
        ButterKnife.bind(this, view);

        // Read once, so a later change to the activity's serial is not seen until the view is
        // recreated.
        mSN = mPActivity.mSN;

        initWidget(view);
        return view;
    }

    /**
     * init widgets
     *
     * @param view
     */
    private void initWidget(View view) {
        mLv = (PullToRefreshListView) view.findViewById(R.id.lv);
        // Pulling is the only trigger for a read; nothing is sent when the view is created.
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                doSend();
            }
        });
        // Rows are not clickable in any useful way; the listener does nothing.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mAdapter = new Adapter(getActivity());
        mLv.setAdapter(mAdapter);
    }

    /**
     * do send modbus
     */
    public void doSend() {
        // observeOn moves the reply, error and completion to the main thread, which the adapter
        // and list updates below need.
        ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 101, (short) 7), mPActivity)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
            @Override
            public void call(Byte[] _data) {
                Logger.d("读取101-107部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(_data)));
                handleResult(ByteUtils.BytesTobytes(_data));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.d(throwable);
                // Ends the pull spinner on failure; completion does the same, so the list never
                // stays stuck refreshing.
                mLv.onRefreshComplete();
                ToastUtil.showViewToastShort(mAppContext, "Error");
            }
        }, new Action0() {
            @Override
            public void call() {
                mLv.onRefreshComplete();
            }
        });
    }

    /**
     * handle result
     *
     * @param result
     */
    private void handleResult(byte[] result) {
        if (result != null) {
            // Drops the 3-byte reply header; byte 2 is the data byte count read unsigned, so 0x0E
            // gives data = result[3..17). copyOfRange pads with zeros if the reply is shorter than
            // that count.
            byte[] data = Arrays.copyOfRange(result, 3, 3 + (result[2] & 0xff));

            List<String> _temp = new ArrayList<>();
            // w 开头的
            byte[] _data = Arrays.copyOfRange(data, 0, 2);
            // If data has fewer than 2 bytes this copy throws; otherwise any missing bytes read as
            // zero, i.e. no flags set.
            byte[] _data1 = Arrays.copyOfRange(data, 2, 4);

            // v[0] carries W01-W16 and v[1] W17-W32.
            short[] v = new short[2];
            v[0] = ByteUtils.bytes2SignedShort(_data, 0);
            v[1] = ByteUtils.bytes2SignedShort(_data1, 0);

            // 分别与1，2，4，8，16...，8192，16384，32768相与，分别判断W1-W16的状态
            int[] w_base = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768};
            // f 开头的
            byte[] _fdata = Arrays.copyOfRange(data, 4, 6);
            byte[] _f1data = Arrays.copyOfRange(data, 6, 8);
            byte[] _f2data = Arrays.copyOfRange(data, 8, 10);
            byte[] _f3data = Arrays.copyOfRange(data, 10, 12);

            // f[0] to f[3] carry F01-F16 through F49-F64.
            short[] f = new short[4];
            f[0] = ByteUtils.bytes2SignedShort(_fdata, 0);
            f[1] = ByteUtils.bytes2SignedShort(_f1data, 0);
            f[2] = ByteUtils.bytes2SignedShort(_f2data, 0);
            f[3] = ByteUtils.bytes2SignedShort(_f3data, 0);

            // 分别与1，2，4，8，16...，8192，16384，32768相与，分别判断F1-F16...F49-F64的状态
            int[] f_base = new int[]{1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768};

            // 判断w
            for (int i = 0; i < v.length; i++) {
                // The short is sign-extended before the AND, but every mask is at most 32768, so
                // bit 15 still tests correctly: v = -32768 gives W16.
                for (int j = 0; j < 16; j++) {
                    if ((v[i] & w_base[j]) != 0) {
                        // Flag number is word index times 16 plus bit index plus 1; v[1] = 5 sets
                        // bits 0 and 2, giving W17 and W19.
                        _temp.add(String.format("W%02d", i * 16 + j + 1));
                    }
                }
            }
            for (int i = 0; i < f.length; i++) {
                for (int j = 0; j < 16; j++) {
                    if ((f[i] & f_base[j]) != 0) {
                        // Same numbering for F words, so f[3] with bit 15 set gives F64.
                        _temp.add(String.format("F%02d", i * 16 + j + 1));
                    }
                }
            }

            // Beans get a title only; no value is set for alert rows.
            List<RTLvBean> _data2 = new ArrayList<RTLvBean>();
            for (int i = 0; i < _temp.size(); i++) {
                RTLvBean _bean = new RTLvBean();
                _bean.setTitle(_temp.get(i));

                _data2.add(_bean);
            }
            // Replaces the whole list, so when no bit is set the list becomes empty.
            mAdapter.setDatas(_data2);
        }
    }

    /**
     * adapter
     */
    static class Adapter extends AbsSingleTypeLvAdapter<RTLvBean, RTActivity> {

        public Adapter(Activity _activity) {
            // Each row is inflated from dy_rt_lv_item and shown through ItemView.
            super(_activity, ItemView.class, R.layout.dy_rt_lv_item);
        }
    }

    /**
     * adapterview
     */
    static class ItemView  extends AbsLvItemView<RTLvBean, RTActivity> {
        @BindView(R.id.tv_1)
        TextView mTv1;
        @BindView(R.id.tv_2)
        TextView mTv2;

        public ItemView(Context context, int id) {
            super(context, id);
        }

        @Override
        public void updateUi(int _position, List<? extends RTLvBean> _beans) {
            super.updateUi(_position, _beans);

            // Title and value are read from the inherited entity field after the base updateUi
            // call.
            mTv1.setText(entity.getTitle());
            mTv2.setText(entity.getValue());
        }
    }
}

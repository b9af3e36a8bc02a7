/*
 * Shows grid readings as title and value rows and reloads them over Modbus when the list is pulled
 * down. The titles come from the grid string array, and initWidget shows each one with "--" until
 * data arrives. doSend chains two register reads and keeps the first response in ret_63_82 until
 * the second one arrives. handleResult then strips both frame headers, reads numbers at fixed byte
 * offsets, scales and formats them, and replaces the adapter rows. onCreateView copies mSN from
 * the host RTActivity, and doSend puts it into both request frames.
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
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.bean.RTLvBean;
import com.draradex.dylocalmode.net.netty.ModbusService;
import com.draradex.dylocalmode.net.netty.codec.frame.FrameModbusRead;
import com.draradex.dylocalmode.util.ByteUtils;
import com.draradex.dylocalmode.view.RTActivity;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class RTGridFragment extends AbstractFragment<RTActivity> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dy_rt_solar_fragment, container, false);
		ButterKnife.bind(this, view);
		// doSend parses mSN as a decimal long and casts it to int, so it must hold digits before
		// any refresh.
		mSN = ((RTActivity) mPActivity).mSN;
		initWidget(view);
		return view;
	}

	private String mSN = null;

	private PullToRefreshListView mLv;

	private Adapter mAdapter;

	private void initWidget(View view) {
		mLv = ((PullToRefreshListView) view.findViewById(R.id.lv));
		// Pulling the list is the only trigger for doSend here, and the refresh indicator is
		// released in the completion or error callback.
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				doSend();
			}
		});

		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

			}
		});
		mAdapter = new RTGridFragment.Adapter(getActivity());
		mLv.setAdapter(mAdapter);
		// Placeholder rows, one per title, so every label is visible before the first read.
		String[] modes = (mAppContext.getResources().getStringArray(R.array.grid));
		List<RTLvBean> mDatasCurrent = new ArrayList<>();
		for (String mode : modes) {
			RTLvBean bean = new RTLvBean();
			bean.setTitle(mode);
			bean.setValue("--");
			mDatasCurrent.add(bean);
		}
		mAdapter.setDatas(mDatasCurrent);
	}

	/** Response of the first read (registers 63..82), kept until the second read arrives. */
	private byte[] ret_63_82;

	/**
	 * Reads registers 63..82, then registers 150..172, and shows the parsed values.
	 */
	public void doSend() {

		// The first read asks for 20 registers from 63. Long.parseLong here runs as soon as doSend
		// is called, so a non-numeric mSN throws to the caller instead of reaching the error
		// callback.
		ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 63, (short) 20), mPActivity)
				.flatMap(new Func1<Byte[], Observable<Byte[]>>() {
					@Override
					public Observable<Byte[]> call(Byte[] retCom) {
						// The first response is saved in the field because flatMap passes only the
						// second response downstream, and handleResult needs both.
						ret_63_82 = ByteUtils.BytesTobytes(retCom);
						Logger.d("读取63_82部分的数据 " + ByteUtils.bytesToHexString(ret_63_82));
						return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 150, (short) 23), mPActivity);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Byte[]>() {
					// observeOn puts this callback on the main thread, so the adapter update in
					// handleResult runs there.
					@Override
					public void call(Byte[] ret_150_172) {
						Logger.d("读取150_172部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(ret_150_172)));

						handleResult(ret_63_82, ByteUtils.BytesTobytes(ret_150_172));
					}
				}, new Action1<Throwable>() {
					// On failure the rows keep their last values, the spinner stops and a short
					// toast is shown.
					@Override
					public void call(Throwable throwable) {
						Logger.d(throwable);
						mLv.onRefreshComplete();
						ToastUtil.showViewToastShort(mAppContext, "Error");
					}

				}, new Action0() {
					// After a successful read the spinner is stopped here, once the value callback
					// has run.
					@Override
					public void call() {
						mLv.onRefreshComplete();
					}
				});
	}

	private void handleResult(byte[] ret_63_82, byte[] ret_150_172) {
		// If either response is missing, nothing changes and the rows stay as they were.
		if (ret_63_82 == null || ret_150_172 == null) {
			return;
		}

		// strip the 3-byte header (address, function, byte count)
		ret_63_82 = Arrays.copyOfRange(ret_63_82, 3, 3 + (ret_63_82[2]&0xFF));
		// Byte 2 is the payload byte count, read as unsigned. For 20 registers it is 40, so bytes
		// 3 to 42 are kept, and register 63+n starts at offset 2n. The 23-register read gives 46
		// bytes.
		ret_150_172 = Arrays.copyOfRange(ret_150_172, 3, 3 + (ret_150_172[2]&0xFF));

		byte[] byte80 = Arrays.copyOfRange(ret_63_82, 0, 4);
		Logger.d("63: " + ByteUtils.bytesToHexString2(byte80));
		// swap the two 16-bit words (low word is sent first)
		byte[] _80 = {0, 0, 0, 0};
		// The bytes A B C D become C D A B before being read as one int.
		System.arraycopy(byte80, 2, _80, 0, 2);
		System.arraycopy(byte80, 0, _80, 2, 2);
		int value80 = ByteUtils.bytes2signedInt(_80, 0);

		// Offset 26 is 2 × (76 − 63), which is why the log says 76. Offsets 28 and 30 map to
		// registers 77 and 78 the same way.
		byte[] byte81 = Arrays.copyOfRange(ret_63_82, 26, 28);
		Logger.d("76 " + ByteUtils.bytesToHexString2(byte81));
		int value81 = ByteUtils.bytes2UnsignedShort(byte81, 0);

		byte[] byter82 = Arrays.copyOfRange(ret_63_82, 28, 30);
		Logger.d("77 " + ByteUtils.bytesToHexString2(byter82));
		int value82 = ByteUtils.bytes2UnsignedShort(byter82, 0);

		byte[] byte83 = Arrays.copyOfRange(ret_63_82, 30, 36);
		Logger.d("78: " + ByteUtils.bytesToHexString2(byte83));
		byte[] _83 = {0, 0, 0, 0};
		// This takes bytes 4–5 and then bytes 0–1 of the six-byte slice, and bytes 2–3 are not
		// read.
		System.arraycopy(byte83, 4, _83, 0, 2);
		System.arraycopy(byte83, 0, _83, 2, 2);
		long value83 = ByteUtils.bytes2Long(_83, 0);

		byte[] byter84 = Arrays.copyOfRange(ret_63_82, 36, 40);
		Logger.d("81: " + ByteUtils.bytesToHexString2(byter84));
		byte[] _84 = {0, 0, 0, 0};
		System.arraycopy(byter84, 2, _84, 0, 2);
		System.arraycopy(byter84, 0, _84, 2, 2);
		long value84 = ByteUtils.bytes2Long(_84, 0);

		// In the second block, offsets 0 and 2 are registers 150 and 151, and offset 34 is 2 ×
		// (167 − 150).
		byte[] byte86 = Arrays.copyOfRange(ret_150_172, 0, 2);
		Logger.d("150 " + ByteUtils.bytesToHexString2(byte86));
		int value86 = ByteUtils.bytes2UnsignedShort(byte86, 0);

		byte[] byter87 = Arrays.copyOfRange(ret_150_172, 2, 4);
		Logger.d("151 " + ByteUtils.bytesToHexString2(byter87));
		int value87 = ByteUtils.bytes2UnsignedShort(byter87, 0);

		byte[] byter101 = Arrays.copyOfRange(ret_150_172, 34, 36);
		Logger.d("167 " + ByteUtils.bytesToHexString2(byter101));
		short value101 = ByteUtils.bytes2SignedShort(byter101, 0);

		byte[] byter102 = Arrays.copyOfRange(ret_150_172, 36, 38);
		Logger.d("168 " + ByteUtils.bytesToHexString2(byter102));
		short value102 = ByteUtils.bytes2SignedShort(byter102, 0);

		byte[] byter103 = Arrays.copyOfRange(ret_150_172, 38, 40);
		Logger.d("169 " + ByteUtils.bytesToHexString2(byter103));
		short value103 = ByteUtils.bytes2SignedShort(byter103, 0);

		byte[] byter104 = Arrays.copyOfRange(ret_150_172, 40, 42);
		Logger.d("170 " + ByteUtils.bytesToHexString2(byter104));
		short value104 = ByteUtils.bytes2SignedShort(byter104, 0);

		byte[] byter105 = Arrays.copyOfRange(ret_150_172, 42, 44);
		Logger.d("171 " + ByteUtils.bytesToHexString2(byter105));
		short value105 = ByteUtils.bytes2SignedShort(byter105, 0);

		// These 13 strings are paired with the grid titles by index, so their order must follow
		// that array.
		List<String> datas = Arrays.asList(

				value103 < -10 ?
						mAppContext.getString(R.string.buchong1_42) :
						(value103 >= -10 && value103 < 10 ? mAppContext.getString(R.string.buchong1_43) :
								mAppContext.getString(R.string.buchong1_41))
						, value103 + "W"
				, BigDecimalUtils.divide(new BigDecimal(value86 + ""), new BigDecimal("10"), 1).toPlainString() + "V"
				, BigDecimalUtils.divide(new BigDecimal(value87 + ""), new BigDecimal("10"), 1).toPlainString() + "V"
				, BigDecimalUtils.divide(new BigDecimal(value101 + ""), new BigDecimal("1"), 1).toPlainString() + "W"
				, BigDecimalUtils.divide(new BigDecimal(value102 + ""), new BigDecimal("1"), 1).toPlainString() + "W"
				, BigDecimalUtils.divide(new BigDecimal(value104 + ""), new BigDecimal("1"), 1).toPlainString() + "W"
				, BigDecimalUtils.divide(new BigDecimal(value105 + ""), new BigDecimal("1"), 1).toPlainString() + "W"
				, BigDecimalUtils.divide(new BigDecimal(value81 + ""), new BigDecimal("10"), 1).toPlainString() + "kWh"
				, BigDecimalUtils.divide(new BigDecimal(value83 + ""), new BigDecimal("10"), 1).toPlainString() + "kWh"
				, BigDecimalUtils.divide(new BigDecimal(value82 + ""), new BigDecimal("10"), 1).toPlainString() + "kWh"
				, BigDecimalUtils.divide(new BigDecimal(value84 + ""), new BigDecimal("10"), 1).toPlainString() + "kWh"
				, BigDecimalUtils.divide(new BigDecimal(value80 + ""), new BigDecimal("10"), 1).toPlainString() + "kWh"
		);

		String[] modes = (mAppContext.getResources().getStringArray(R.array.grid));
		List<RTLvBean> mDatasCurrent = new ArrayList<>();
		// Titles at index 13 or above get no value and are left out instead of showing "--", so
		// the list can shrink after a successful read.
		for (int i = 0; i < modes.length; i++) {
			RTLvBean bean = new RTLvBean();
			bean.setTitle(modes[i]);
			if (i < datas.size()) {
				bean.setValue(datas.get(i));
				mDatasCurrent.add(bean);
			}
		}
		mAdapter.setDatas(mDatasCurrent);

	}

	/**
	 * Each list row shows a bean's title in mTv1 and its value in mTv2, and the generated binding
	 * sets both fields.
	 */
	static class ItemView extends AbsLvItemView<RTLvBean, RTActivity> {
		@BindView(R.id.tv_1)
		TextView mTv1;
		@BindView(R.id.tv_2)
		TextView mTv2;

		public ItemView(Context context, int layoutRes) {
			super(context, layoutRes);
		}

		@Override
		public void updateUi(int position, List<? extends RTLvBean> items) {
			super.updateUi(position, items);

			// entity is inherited from AbsLvItemView and is read after super.updateUi has run.
			mTv1.setText(entity.getTitle());
			mTv2.setText(entity.getValue());
		}
	}

	/**
	 * Builds each row from dy_rt_lv_item through ItemView, and setDatas replaces all rows at once.
	 */
	static class Adapter extends AbsSingleTypeLvAdapter<RTLvBean, RTActivity> {

		public Adapter(Activity activity) {
			super(activity, ItemView.class, R.layout.dy_rt_lv_item);

		}
	}
}

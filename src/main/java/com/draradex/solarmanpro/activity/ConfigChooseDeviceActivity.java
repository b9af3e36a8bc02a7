/*
 * Lets the user pick the logger's access point from a Wi-Fi scan and returns the updated
 * ConfigParam to the caller. onCreate builds the list with a router header and then starts a
 * refresh, which runs startScan; the scan fills the adapter off the main thread. Tapping an open
 * network finishes at once, with the device SSID and BSSID set. Tapping a secured network opens
 * the password screen, and onActivityResult finishes once the password comes back. The click
 * handler and onActivityResult share configParam and choosedScanResult, so the chosen result must
 * be stored before the password screen opens.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.WifiUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.SubTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ConfigChooseDeviceActivity extends AbstractActivity {

	@BindView(R.id.lv)
	PullToRefreshListView mLv;

	private Adapter adapter;
	private HeadView headView;
	private RxWifi rxWifi;
	private ConfigParam configParam;
	/**
	 * Set on each row tap and read again in onActivityResult to fill in the device SSID and BSSID
	 * after the password step.
	 */
	private ScanResult choosedScanResult;

	public static void startFrom(Activity ctx, ConfigParam configParam) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("configParam", configParam);
		// The caller receives this screen's result under request code 6.
		AppUtil.startActivityForResult_(ctx, ConfigChooseDeviceActivity.class,
				R.anim.activity_open_in_from_bottom, 0, bundle, 6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every path out of this screen writes into this object and returns it, so it must be read
		// before any handler runs.
		configParam = getIntent().getParcelableExtra("configParam");
		setContentView(R.layout.config_choose_device_activity);
		ButterKnife.bind(this);
		rxWifi = new RxWifi(mAppContext);
		adapter = new Adapter(this);

		headView = HeadView.build(mPActivity, HeadView.class);

		WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
		// A fallback text is shown unless the phone is fully associated with a network, which is
		// when the supplicant state is COMPLETED.
		if (wifiInfo == null || wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
			headView.tvRouter.setText(mAppContext.getString(R.string.configchoosedeviceactivity_1));
		} else {
			headView.tvRouter.setText(wifiInfo.getSSID());
		}
		// Adding this header shifts the list positions, and the click handler accounts for that
		// shift.
		mLv.getRefreshableView().addHeaderView(headView);

		mLv.setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
		mLv.setAdapter(adapter);

		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				startScan();
			}
		});
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Rows are read at pos - 2, so adapter index 0 sits at list position 2, and
				// position 1 (the router header) is ignored. For example, tapping position 4 picks
				// adapter item 2.
				if (pos != 1 && adapter.getItem(pos - 2) != null) {
					choosedScanResult = (ScanResult) adapter.getItem(pos - 2);
					// Any security type other than OPEN needs a password, so the type is saved and
					// the password screen opens; its answer arrives in onActivityResult.
					if (rxWifi.getSecureTypeFromScanResult(choosedScanResult) != WiFiSecureType.OPEN) {
						configParam.setLoggerWifiSecureType(rxWifi.getSecureTypeFromScanResult(choosedScanResult));
						ConfigInputLoggerWiFiPwdActivity.startFrom(ConfigChooseDeviceActivity.this);
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						if (choosedScanResult != null) {
							configParam.setLoggerWifiSecureType(rxWifi.getSecureTypeFromScanResult(choosedScanResult));
							configParam.setDeviceSSID(choosedScanResult.SSID);
							configParam.setDeviceBSSID(choosedScanResult.BSSID);
						} else {
							configParam.setLoggerWifiSecureType(rxWifi.getSecureTypeFromScanResult(choosedScanResult));
						}
						bundle.putParcelable("configParam", configParam);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						AppUtil.finish_(mPActivity, 0, R.anim.activity_close_out_to_botttom);
					}
				}
			}
		});
		// Starting the refresh indicator fires the refresh listener, so the first scan runs
		// without the user having to pull.
		mLv.setRefreshing();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 9:
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The password screen returns the entered password in the "ret" extra.
					configParam.setLoggerWifiPwd(data.getStringExtra("ret"));
					if (choosedScanResult != null) {
						configParam.setDeviceSSID(choosedScanResult.SSID);
						configParam.setDeviceBSSID(choosedScanResult.BSSID);
					}
					bundle.putParcelable("configParam", configParam);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					// Unlike the open-network path, this finish passes no closing animation.
					AppUtil.finish_(mPActivity);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("configParam", configParam);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		AppUtil.finish_(mPActivity, 0, R.anim.activity_close_out_to_botttom);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
		// The header shows the current SSID only when it contains the logger's serial number and
		// the connection is complete. Otherwise it shows a prompt built from the device SSID in
		// configParam. For example, a serial of "123" and an SSID of "AP_123" show the SSID.
		if (wifiInfo == null || !wifiInfo.getSSID().contains(configParam.getSn()) || wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
			headView.tvRouter.setText(String.format(mAppContext.getString(R.string.configchoosedeviceactivity_2), configParam.getDeviceSSID()));
		} else {
			headView.tvRouter.setText(wifiInfo.getSSID());
		}
	}

	private void startScan() {
		// Only the first scan list is taken, and it is split into single results so they can be
		// checked and de-duplicated one at a time.
		rxWifi.observeWifiAccessPoints()
				.first()
				.concatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
					@Override
					public Observable<ScanResult> call(List<ScanResult> scanResults) {
						return Observable.from(scanResults);
					}
				})
				.filter(new Func1<ScanResult, Boolean>() {
							@Override
							public Boolean call(ScanResult scanResult) {
								// Used only for its side effect: records the secure type of the
								// result whose SSID is the device SSID, and keeps every result.
								if (configParam.getDeviceSSID().equals(scanResult.SSID)) {
									configParam.setLoggerWifiSecureType(rxWifi.getSecureTypeFromScanResult(scanResult));
								}
								return true;
							}
						}
				)
				.distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
					@Override
					public Boolean call(ScanResult t1, ScanResult t2) {
						return t1.SSID.equals(t2.SSID);
					}
				})
				.toList()
				.compose(this.<List<ScanResult>>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<ScanResult>>() {
					@Override
					public void onCompleted() {
						// The refresh indicator is cleared both on completion and on error, so a
						// failed scan leaves the old rows in place.
						mLv.onRefreshComplete();
					}

					@Override
					public void onError(Throwable e) {
						mLv.onRefreshComplete();
					}

					@Override
					public void onNext(List<ScanResult> scanResults) {
						// toList emits a single list, so the adapter's data is replaced once per
						// scan.
						adapter.setDatas(scanResults);
					}
				});
	}


	static class HeadView extends AbsFrameLayout<ConfigChooseDeviceActivity> {

		@BindView(R.id.tvRouter)
		SubTextView tvRouter;

		public HeadView(Context ctx) {
			super(ctx, null, R.layout.choose_router_head_layout);
		}
	}

	static class LvItem extends AbsLvItemView<ScanResult, ConfigChooseDeviceActivity> {

		@BindView(R.id.tvSSID)
		SubTextView tvSSID;
		@BindView(R.id.ivSignal)
		ImageView ivSignal;

		public LvItem(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		public void updateUi(int pos, List<? extends ScanResult> data) {
			super.updateUi(pos, data);
			// The super call comes first; entity, the row's ScanResult, is used only after it.
			tvSSID.setText(entity.SSID);
			// The icon is chosen by WifiUtil from the scan result's signal level in dBm.
			ivSignal.setImageResource(WifiUtil.calculateSignaLevelDrawableId(entity.level));
		}
	}

	static class Adapter extends AbsSingleTypeLvAdapter<ScanResult, ConfigChooseDeviceActivity> {
		public Adapter(Activity mPActivity) {
			// Each row is an LvItem inflated from this layout.
			super(mPActivity, LvItem.class, R.layout.config_connect_device_ap_lv_item_layout);
		}
	}
}

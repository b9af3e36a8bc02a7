/*
 * Runs a two-step screen for a scanned data logger inside one container. It reads the collector
 * detail from the intent and takes the logger serial from it. Both fragments are added once to
 * frContent and switched with hide and show. tvFinish moves to the connection step (onNext),
 * tvBack returns to the location step (onCancel), and btnBack closes the screen. updateFirst and
 * updateSecond keep the header controls in step with the visible fragment, and updateSecond copies
 * the coordinates from locFragment into lat and lon, which are exposed through getters.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.fragment.ScanDataLoggerConFragment;
import com.draradex.solarmanpro.fragment.ScanDataLoggerLocFragment;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class ScanDataLoggerLocAndConActivity extends AbstractActivity {

	SubImageButton btnBack;
	SubTextView tvBack;
	SubTextView tvTitle;
	SubTextView tvFinish;

	SubTextView tv1;
	SubTextView tv2;
	ImageView iv;
	SubTextView tv3;
	SubTextView tv4;

	FrameLayout frContent;

	private FragmentTransaction fragTransaction = null;
	private ScanDataLoggerLocFragment locFragment = null;
	private ScanDataLoggerConFragment conFragment = null;

	private GetCollectorDetailRetBean collectorDetail;
	private String sn;
	private double lat;
	private double lon;

	/**
	 * The bundle key must match the one onCreate reads, or collectorDetail comes back null.
	 */
	public static void startByScanLogger(Activity activity, GetCollectorDetailRetBean bean) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("collectorDetailRetBean", bean);
		AppUtil.startActivityForResult_(activity, ScanDataLoggerLocAndConActivity.class, bundle, 19);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getStackManager().pushActivity(this);
		collectorDetail = getIntent().getParcelableExtra("collectorDetailRetBean");
		// If either the bean or its datalogger wrapper is missing, sn stays null and getSn returns
		// null.
		if (collectorDetail != null && collectorDetail.getDataloggerWapper() != null) {
			sn = collectorDetail.getDataloggerWapper().getDataloggerSn();
		}
		setContentView(R.layout.scan_datalogger_loc_and_con_activity);
		// Binding must come before initFragment, because updateFirst writes to tv1 through
		// tvFinish, which are null until bound.
		ButterKnife.bind(this);
		initFragment();
	}

	private void initFragment() {

		updateFirst();

		fragTransaction = fragManager.beginTransaction();
		// locFragment 组件经纬度界面
		locFragment = (ScanDataLoggerLocFragment) fragManager.findFragmentByTag("locFragment");
		// conFragment 控头连接界面
		conFragment = (ScanDataLoggerConFragment) fragManager.findFragmentByTag("conFragment");

		// Fragments are looked up by tag first, so after the activity is recreated the restored
		// ones are reused instead of being added to frContent a second time.
		if (locFragment == null) {
			locFragment = new ScanDataLoggerLocFragment();
			fragTransaction.add(R.id.frContent, locFragment, "locFragment");
		}
		if (conFragment == null) {
			conFragment = new ScanDataLoggerConFragment();
			fragTransaction.add(R.id.frContent, conFragment, "conFragment");
		}

		// The screen always starts on the location step, even when the restored fragments were
		// left on the connection step.
		fragTransaction.hide(conFragment);
		fragTransaction.show(locFragment);

		// Allowing state loss lets the commit run after the state is saved, but this change is
		// then lost if the activity is restored.
		fragTransaction.commitAllowingStateLoss();
	}

	public GetCollectorDetailRetBean getCollectorDetail() {
		return collectorDetail;
	}

	public void setCollectorDetail(GetCollectorDetailRetBean collectorDetail) {
		this.collectorDetail = collectorDetail;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Location step: the last two step labels are disabled, btnBack (which closes the screen) is
	 * shown and tvBack is hidden.
	 */
	private void updateFirst() {
		tv1.setEnabled(true);
		tv2.setEnabled(true);
		iv.setImageResource(R.drawable.ic_arrow);
		tv3.setEnabled(false);
		tv4.setEnabled(false);

		btnBack.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvFinish.setVisibility(View.VISIBLE);
	}

	private void updateSecond() {
		tv1.setEnabled(true);
		tv2.setEnabled(true);
		iv.setImageResource(R.drawable.ic_arrow_blue);
		tv3.setEnabled(true);
		tv4.setEnabled(true);

		// The coordinates are taken only at this moment, so later edits in locFragment show up
		// here only when onNext runs again.
		lat = locFragment.getLat();
		lon = locFragment.getLon();

		btnBack.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps tvFinish's space, so the header does not shift between
		// steps.
		tvFinish.setVisibility(View.INVISIBLE);
	}

	void onNext() {
		// Both are null only before initFragment has run, so an early click does nothing.
		if (locFragment == null || conFragment == null) {
			return;
		}
		updateSecond();

		fragTransaction = fragManager.beginTransaction();
		fragTransaction.hide(locFragment);
		fragTransaction.show(conFragment);
		// Called after updateSecond, so lat and lon already hold the location step's values when
		// conFragment refreshes.
		conFragment.onUpdate();
		fragTransaction.commitAllowingStateLoss();
	}

	void onCancel() {
		if (locFragment == null || conFragment == null) {
			return;
		}
		updateFirst();

		fragTransaction = fragManager.beginTransaction();
		fragTransaction.hide(conFragment);
		fragTransaction.show(locFragment);
		fragTransaction.commitAllowingStateLoss();
	}

	/**
	 * Closes the whole screen, unlike onCancel, which only returns to the location step.
	 */
	void onBack() {
		AppUtil.finish_(mPActivity);
	}

}

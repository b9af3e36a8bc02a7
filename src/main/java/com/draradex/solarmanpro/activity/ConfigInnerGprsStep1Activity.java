/*
 * Shows the first step of the internal GPRS setup: an HTML tip that opens the logger type choice
 * when tapped, and a button that moves on according to the configuration flow carried in
 * ConfigParam.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigInnerGprsStep1Activity extends AbstractActivity {

	@BindView(R.id.tvTip)
	SubTextView tvTip;
	private ConfigParam configParam;

	public static void startFrom(Activity ctx, ConfigParam configParam) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("configParam", configParam);
		AppUtil.startActivity_(ctx, ConfigInnerGprsStep1Activity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configParam = getIntent().getParcelableExtra("configParam");
		setContentView(R.layout.config_inner_gprs_step1_activity);
		ButterKnife.bind(this);
		// The string resource holds HTML markup, which is turned into styled text before it is
		// shown.
		tvTip.setText(Html.fromHtml(getString(R.string.config_inner_gprs_tip_1)));
	}

	@OnClick(R.id.btn)
	void onKnown() {
		// Only the two logger flows navigate; for any other flow the button does nothing.
		switch (configParam.getConfigFlow()) {
			case CONFIG_LOGGER_IN_ACCOUNT:
				ConfigLoggerListActivity.startFrom(this);
				break;

			case CONFIG_LOGGER_IN_PLANT:
				PlantMainActivity.startFrom(this, configParam.getPlantId());
				break;
		}
	}

	@OnClick(R.id.tvTip)
	void onTip() {
		// The same ConfigParam is passed on, so the choice screen continues this flow.
		ConfigLoggerTypeChooseActivity.startFrom(this, configParam);
	}
}

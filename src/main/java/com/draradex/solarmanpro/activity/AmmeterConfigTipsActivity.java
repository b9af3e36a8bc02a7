/*
 * Screen that lists a plant's ammeters that are not yet configured, so each can be opened for
 * configuration. startFrom packs the plant id and installation type into the intent, onCreate
 * reads them back, binds views, registers for events and loads the list through doGet. Tapping a
 * row starts AmmeterConfigActivity for that ammeter. When a ConfigAmmeterEvent arrives the screen
 * only sets a flag, and onResume reloads the list when it sees that flag. Once the server returns
 * no ammeters the screen closes itself. The "no tips" button adds the plant id to a
 * comma-separated preference string and leaves the screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.event.ConfigAmmeterEvent;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetAmmetersOfPlantRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmmeterConfigTipsActivity extends AbstractActivity {

	SubTextView tvBack;
	SubTextView tvTitle;
	SubImageButton btnEdit;
	LinearLayout lyRight;
	RelativeLayout toolbar;
	LinearLayout lyTips;
	ListView lvAmmeterList;
	SubTextView tvNoTips;
	LinearLayout lyBottom;
	private Adapter mAdapter;
	private long plantId;
	private Type.InstallationType installationType = Type.InstallationType.ALL_IN_DISTRIBUTED;
	private boolean isNeedToRefresh = false;

	/**
	 * The bundle keys "plantId" and "type" must match the ones onCreate reads, or the screen
	 * starts with plant id -1 and loads nothing.
	 */
	public static void startFrom(Activity fromActivity, long plantId, Type.InstallationType installationType){
		Bundle bundle = new Bundle();
		bundle.putLong("plantId", plantId);
		bundle.putSerializable("type", installationType);
		AppUtil.startActivity_(fromActivity, AmmeterConfigTipsActivity.class, bundle);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The default of -1 makes doGet return at once without a request when no plant id was
		// passed.
		plantId = intent.getLongExtra("plantId", -1);
		installationType = (Type.InstallationType) intent.getSerializableExtra("type");
		setContentView(R.layout.ammeter_config_tips_activity);
		// Binding has to follow setContentView and come before initView, because initView uses
		// lvAmmeterList, which the binding fills in.
		ButterKnife.bind(this);
		ActivityManager.getStackManager().pushActivity(this);
		// Paired with unregister in onDestroy, so the activity only receives events between
		// creation and destruction.
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by onConfigAmmeterEvent while another screen is in front, so the list reloads once
		// on return instead of once per event.
		if(isNeedToRefresh)
		{
			doGet();
		}
	}

	private void initView() {
		mAdapter = new Adapter(mPActivity);
		lvAmmeterList.setAdapter(mAdapter);
		lvAmmeterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetAmmetersOfPlantRetBean.DeviceCenterWapperBean ammeterInfo = (GetAmmetersOfPlantRetBean.DeviceCenterWapperBean) mAdapter.getItem(position);
				if(ammeterInfo != null)
				{
					// The plant id is passed as a string, and the final false is forwarded
					// unchanged to the config screen.
					AmmeterConfigActivity.startFrom(mPActivity, ammeterInfo.getDeviceId(), ammeterInfo.getSn(), plantId + "", installationType, false);
				}
			}
		});
		doGet();
	}


	private void doGet(){
		// The flag is cleared before the request is sent, so a refresh that was triggered is not
		// repeated on the next resume even if this call returns early.
		isNeedToRefresh = false;
		if(plantId <= 0)
		{
			return;
		}
		new PlantServiceImpl(mPActivity).getNonConfigAmmetersOfPlant(plantId).subscribe(new CommonSubscriber<GetAmmetersOfPlantRetBean>(mPActivity) {

			@Override
			protected void onRightReturn(GetAmmetersOfPlantRetBean getAmmetersOfPlantRetBean) {
				if(getAmmetersOfPlantRetBean != null)
				{
					List<GetAmmetersOfPlantRetBean.DeviceCenterWapperBean> datas = getAmmetersOfPlantRetBean.getDeviceCenterWapper();
					// An empty or missing list means no ammeter still needs configuring, so the
					// screen finishes instead of showing an empty list.
					if(datas == null || datas.isEmpty())
					{
						ActivityUtils.finish_(mPActivity);
					}
					else
					{
						mAdapter.setDatas(getAmmetersOfPlantRetBean.getDeviceCenterWapper());
					}

				}
			}
		});
	}

	/**
	 * Bound to the tvNoTips click. It records the plant first and then leaves the same way the
	 * back button does.
	 */
	void onNoTips(){
		addNoNeedConfigTips();
		onBack();
	}

	private void addNoNeedConfigTips() {
		String strTmp = SharedPrefUtil.getString(mAppContext, SharedPreKey.IS_SHOW_AMMETER_CONFIG_TIPS, "");

		String ammeterConfigTipsSet = "";
		// Appends "<plantId>," to the stored string. For example "12," with plant 34 becomes
		// "12,34,". No duplicate check is made, so a plant that is already listed is added again.
		if (!(strTmp == null || strTmp.equals(""))) {
			ammeterConfigTipsSet = strTmp + plantId + ",";
		} else {
			ammeterConfigTipsSet = plantId + ",";
		}
		if (ammeterConfigTipsSet != null) {
			SharedPrefUtil.putString(mAppContext, SharedPreKey.IS_SHOW_AMMETER_CONFIG_TIPS, ammeterConfigTipsSet);
		}
	}


	@Override
	public void onBackKey() {
		super.onBackKey();
	}

	void onBack(){
		onBackKey();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread with priority 1. Only an event whose id is non-null and non-empty
	 * marks the list for reload, and the actual reload waits for onResume.
	 */
	@Subscribe(priority = 1 ,threadMode = ThreadMode.MAIN)
	public void onConfigAmmeterEvent(ConfigAmmeterEvent event){
		if(event != null && event.getId() != null &&  !event.getId().equals(""))
		{
			isNeedToRefresh = true;
		}
	}

	/*
	 * adapter
	 */
	static class Adapter extends AbsSingleTypeLvAdapter<GetAmmetersOfPlantRetBean.DeviceCenterWapperBean, AmmeterConfigTipsActivity>{
		/**
		 * Every row is built as an LvItem from the single row layout.
		 */
		public Adapter(Activity activity) {
			super(activity, LvItem.class, R.layout.ammeter_config_tips_lv_item_layout);
		}

	}

	static class LvItem extends AbsLvItemView<GetAmmetersOfPlantRetBean.DeviceCenterWapperBean, AmmeterConfigTipsActivity>{

		/**
		 * Both fields are filled by AmmeterConfigTipsActivity$LvItem_ViewBinding.
		 */
		SubTextView tvSn;
		SubTextView tvStatus;

		public LvItem(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void updateUi(int position, List<? extends GetAmmetersOfPlantRetBean.DeviceCenterWapperBean> datas) {
			// The base call runs before entity is read below.
			super.updateUi(position, datas);
			// The status view is made visible for every row. Its text is not set here.
			tvSn.setText(StringUtil.formatStr(entity.getSn()));
			tvStatus.setVisibility(View.VISIBLE);
		}

	}
}

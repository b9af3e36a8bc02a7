/*
 * Lets the user pick a router security mode from a single-choice list and returns the choice to
 * the caller as three extras: an auth string, an encryption string and a WiFiSecureType. The list
 * position is the only key: getAuth, getEncry and getSecureType each map positions 0 to 4 to their
 * own value, so any reordering of auth has to be matched in all three switches.
 */
package com.draradex.solarmanpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;

public class ChooseRouterAuthActivity extends AbstractActivity {

	@BindView(R.id.lv)
	ListView mLv;

	/**
	 * The order matters, because index i here is case i in each of the three mapping methods.
	 */
	private String[] auth = {mAppContext.getString(R.string.chooserouterauthactivity_1), "WEP", "WPAPSK", "WPA2PSK-TKIP", "WPA2PSK-AES"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_router_auth_activity);
		ButterKnife.bind(this);

		mLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, auth));
	}

	@OnItemClick(R.id.lv)
	void onItemClicked(int pos) {
		// In single-choice mode a tap normally checks the row; if the row is not checked, no
		// result is set and the screen stays open.
		if (mLv.isItemChecked(pos)) {
			Intent intent = new Intent();
			intent.putExtra("auth", getAuth(pos));
			intent.putExtra("encry", getEncry(pos));
			intent.putExtra("routerSecureType", getSecureType(pos));
			setResult(RESULT_OK, intent);
			AppUtil.finish_(mPActivity);
		}
	}

	/**
	 * For example, position 1 (WEP) gives "OPEN" and position 3 gives "WPA2PSK". Positions outside
	 * 0 to 4 keep the default "OPEN".
	 */
	private String getAuth(int choosePos) {
		String auth = "OPEN";
		switch (choosePos) {
			case 0:
				auth = "OPEN";
				break;
			case 1:
				auth = "OPEN";
				break;
			case 2:
				auth = "WPAPSK";
				break;
			case 3:
				auth = "WPA2PSK";
				break;
			case 4:
				auth = "WPA2PSK";
				break;
		}
		return auth;
	}

	private WiFiSecureType getSecureType(int choosePos) {
		WiFiSecureType secureType = WiFiSecureType.OPEN;
		switch (choosePos) {
			case 0:
				secureType = WiFiSecureType.OPEN;
				break;

			case 1:
				secureType = WiFiSecureType.WEP;
				break;

			case 2:
				secureType = WiFiSecureType.WPA;
				break;

			case 3:
				secureType = WiFiSecureType.WPA2;
				break;

			case 4:
				secureType = WiFiSecureType.WPA2;
				break;
		}
		return secureType;
	}

	/**
	 * Only positions 3 and 4 carry a cipher, "TKIP" and "AES". Every other position, including one
	 * out of range, gives an empty string.
	 */
	private String getEncry(int choosePos) {
		String encry = "";
		switch (choosePos) {
			case 0:
				encry = "";
				break;
			case 1:
				encry = "";
				break;
			case 2:
				encry = "";
				break;
			case 3:
				encry = "TKIP";
				break;
			case 4:
				encry = "AES";
				break;
		}
		return encry;
	}
}

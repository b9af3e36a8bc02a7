package com.draradex.configlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;

/**
 * Lets the user name a router's security when no scan saw the router. The choice goes back as
 * the scan capabilities such a router shows (extra "capablity"), with RESULT_OK.
 */
public class ChooseRouterAuthActivity extends AbstractActivity {

    /** The request code the result comes back with. */
    public static final int REQUEST_CODE = 1;

    /** Capabilities per choice, in the order of R.array.configlib_router_auth_names. */
    private static final String[] CAPABILITIES = {"[ESS]", "[WEP][ESS]", "[WPA-PSK-TKIP][ESS]", "[WPA2-PSK-CCMP][ESS]"};

    /**
     * The caller's onActivityResult gets REQUEST_CODE. Leaving with Back gives RESULT_CANCELED and
     * no extra.
     */
    public static void startFrom(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseRouterAuthActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_choose_router_auth_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.configlib_choose_router_auth_title));
        ListView lv = (ListView) findViewById(R.id.lv);
        // The list shows the names array. CAPABILITIES is indexed by the same position.
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.configlib_router_auth_names)));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The names array must have no more entries than CAPABILITIES, or this index
                // throws. The reader must use the key "capablity" exactly as spelled here.
                setResult(RESULT_OK, new Intent().putExtra("capablity", CAPABILITIES[position]));
                finish();
            }
        });
    }
}

/*
 * Lists three account types as checkable rows, pre-checks the one passed in, and on a tap returns
 * the tapped type as an OK result and finishes. The input and the result both use the
 * "accountType" extra, which RegisterConfirmInfoStepOneActivity reads back.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.AccountHelper;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Registration: choose the company's account type (manufacturer, distributor, installer). A tap
 * returns the type to the caller under "accountType" and closes the screen.
 */
public class RegisterAccountTypesActivity extends AbstractActivity {

    /** The types offered, in list order. */
    private static final Type.AccountType[] TYPES = {
            Type.AccountType.PRODUCER, Type.AccountType.DISTRIBUTOR, Type.AccountType.INSTALL};

    SubToolbar toolbar;
    ListView lv;

    /**
     * current is checked in the list (UNKNOW or null checks nothing).
     */
    public static void startFromForResult(Activity activity, Type.AccountType current, int requestCode) {
        // Passed as a Serializable under the same key the result uses.
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountType", current);
        AppUtil.startActivityForResult_(activity, RegisterAccountTypesActivity.class, bundle, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_account_types_activity);
        ButterKnife.bind(this);
        toolbar.setMidText(mAppContext.getString(R.string.registeraccounttypesactivity_1));

        // names[i] is the label of TYPES[i], so a list position indexes straight into TYPES.
        String[] names = new String[TYPES.length];
        Type.AccountType current = (Type.AccountType) getIntent().getSerializableExtra("accountType");
        for (int i = 0; i < TYPES.length; i++) {
            names[i] = AccountHelper.accountTypeToStr(mAppContext, TYPES[i]);
        }
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.checkable_lv_item_view, names));
        for (int i = 0; i < TYPES.length; i++) {
            // Enums are compared by identity; a current value outside TYPES, such as UNKNOW or
            // null, checks no row.
            if (TYPES[i] == current) {
                lv.setItemChecked(i, true);
            }
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent data = new Intent();
                // pos indexes TYPES because the adapter was built from names in the same order.
                data.putExtra("accountType", TYPES[pos]);
                setResult(RESULT_OK, data);
                AppUtil.finish_(mPActivity);
            }
        });
    }
}

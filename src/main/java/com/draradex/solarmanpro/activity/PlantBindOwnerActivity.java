/*
 * onCreate reads the plant info from the intent. onRightClick sends a bind request built from the
 * typed CID and that plant's id. Only a successful reply sets the result and closes the screen, so
 * a failed request leaves the form open for another try.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.PlantBindUserReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Binds a plant to its owner's existing account by the owner's CID (the account's user id, shown
 * in the owner's app). An empty CID is refused with a message; an unknown one gets the server's
 * message. On success the caller (request code 7) is told to reload ("isModify").
 */
public class PlantBindOwnerActivity extends AbstractActivity {

    private SubEditText etCid;
    /**
     * Plant info from the caller. Its plant id is sent with the request, and its name is shown at
     * the top.
     */
    private GetPlantInfoRetBean info;

    public static void startFrom(Activity activity, GetPlantInfoRetBean info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("infoBean", info);
        // Request code 7 lets the caller pick this screen's result out in onActivityResult.
        AppUtil.startActivityForResult_(activity, PlantBindOwnerActivity.class, bundle, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_bind_owner_activity);
        info = getIntent().getParcelableExtra("infoBean");
        etCid = findViewById(R.id.etCid);
        SubToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setMidText(getString(R.string.plant_bind_owner_title));
        toolbar.setRightText(getString(R.string.plant_bind_owner_ok));
        toolbar.setRightViewVisiable(View.VISIBLE);
        // The plant name is shown only when the info and its plant are both present; otherwise the
        // field keeps its layout text.
        if (info != null && info.getPlant() != null) {
            ((TextView) findViewById(R.id.tvPlant)).setText(info.getPlant().getName());
        }
    }

    @Override
    public void onRightClick() {
        // Leading and trailing spaces are dropped, so a CID of only spaces counts as empty.
        String cid = etCid.getText().toString().trim();
        if (cid.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_bind_owner_need_cid), -1);
            return;
        }
        PlantBindUserReqBean bean = new PlantBindUserReqBean();
        // Bind type "2" goes with the CID, while the create-account screen sends "3" with account
        // fields instead.
        bean.setBindType("2");
        bean.setCid(cid);
        // The numeric plant id is turned into text by concatenation.
        bean.setPlantId(info.getPlant().getPlantId() + "");
        new PlantServiceImpl(mPActivity).doPlantBindUser(bean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean ret) {
                Intent data = new Intent();
                data.putExtra("isModify", true);
                // The result is set before finishing, so the caller receives RESULT_OK with
                // isModify true.
                setResult(RESULT_OK, data);
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_bind_owner_done), -1);
                AppUtil.finish_(mPActivity);
            }
        });
    }
}

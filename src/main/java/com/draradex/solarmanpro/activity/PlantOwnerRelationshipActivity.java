/*
 * Lets the user pick how a plant's owner is tied to the plant, from a four-row single list built
 * from a string array. onCreate fills the list from that array and checks the row that matches the
 * owner's current bind relation. Tapping row 0 binds at once with bind type "1", fetches the plant
 * detail again and returns it. Rows 1 to 3 open sub-screens for a result. When a sub-screen
 * reports RESULT_OK, onActivityResult fetches the plant detail again, sets it as this screen's
 * result under "ret" and redraws the view.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.PlantBindUserReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PlantOwnerRelationshipActivity extends AbstractActivity {

    /**
     * These views are package-private because PlantOwnerRelationshipActivity_ViewBinding assigns
     * them directly.
     */
    ListView lv;
    SubTextView tvOwner;

    public static void startFrom(Activity launchActivity, Fragment launchFragment, GetPlantInfoRetBean info) {
        Bundle params = new Bundle();
        params.putParcelable("infoBean", info);

        // Request code 7 is shared with PlantNoBindOwnerActivity. Results are routed only by
        // resultCode.
        AppUtil.startActivityForResult_(launchActivity, launchFragment, PlantOwnerRelationshipActivity.class, params, 7);
    }

    private Adapter adapter;
    /**
     * The row order of the plant_owner_relationship array must match the positions used in
     * updateUi and onItemClicked: 0 installer, 1 bound by CID, 2 account created by the installer,
     * 3 named only.
     */
    private String[] types;
    private GetPlantInfoRetBean infoBean;
    private PlantServiceImpl plantService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoBean = getIntent().getParcelableExtra("infoBean");
        setContentView(R.layout.plant_owner_relationship_activity);
        ButterKnife.bind(this);
        adapter = new Adapter(this);
        types = getResources().getStringArray(R.array.plant_owner_relationship);
        lv.setAdapter(adapter);
        // The adapter is attached before data is set, so the rows exist when updateUi checks one
        // of them by position.
        adapter.setDatas(Arrays.asList(types));
        updateUi(infoBean);
        // The service is created after updateUi; only the click and result handlers use it.
        plantService = new PlantServiceImpl(mPActivity);
    }

    /**
     * Maps the bind relation to a row to check and an owner label. For example, a CID binding
     * checks row 1 and shows nickname, then the plantownerrelationshipactivity_1 text, then the
     * uid, or "--" when the uid is null.
     */
    private void updateUi(GetPlantInfoRetBean info) {
        // With no info or no user entity, the list stays unchecked and tvOwner is left as is.
        if (info == null || info.getUserEntity() == null) return;
        Type.PlantOwnerType plantOwnerType = PlantInfoHelper.parsePlantOwner(info.getUserEntity().getBindRelation());
        String noValue = "--";
        switch (plantOwnerType) {
            case OWNER_BOUND_BY_CID:
                lv.setItemChecked(1, true);
                tvOwner.setText(info.getUserEntity().getNickName() + mAppContext.getString(R.string.plantownerrelationshipactivity_1) + (info.getUserEntity().getUid() != null ? info.getUserEntity().getUid() : noValue));
                break;
            case OWNER_BOUND_BY_INSTALL_CREATE_ACCOUNT:
                lv.setItemChecked(2, true);
                tvOwner.setText(info.getUserEntity().getNickName() + mAppContext.getString(R.string.plantownerrelationshipactivity_2) + (info.getUserEntity().getUid() != null ? info.getUserEntity().getUid() : noValue));
                break;
            case OWNER_IS_INSTALLER:
                // An installer owner maps to row 0 but reuses the _2 label, the same one as the
                // created-account case.
                lv.setItemChecked(0, true);
                tvOwner.setText(info.getUserEntity().getNickName() + mAppContext.getString(R.string.plantownerrelationshipactivity_2) + (info.getUserEntity().getUid() != null ? info.getUserEntity().getUid() : noValue));
                break;
            case OWNER_NAMED_BY_INSTALL:
                lv.setItemChecked(3, true);
                tvOwner.setText(info.getUserEntity().getNickName());
                break;
            // An unknown owner type changes neither the checked row nor the label.
            default:
                break;
        }
    }

    void onItemClicked(int position) {
        if (infoBean == null || infoBean.getPlant() == null) return;
        // Proceeds only if the tapped row is checked after the click.
        if (!lv.isItemChecked(position)) return;
        switch (position) {
            case 0:
                PlantBindUserReqBean reqBean = new PlantBindUserReqBean();
                reqBean.setBindType("1");
                reqBean.setPlantId(infoBean.getPlant().getPlantId() + "");
                // A result of "1" chains into fetching the plant detail. Any other result is
                // wrapped in an otherwise empty GetPlantInfoRetBean, so the failure code reaches
                // the same subscriber type.
                plantService.doPlantBindUser(reqBean).flatMap(new Func1<BaseRetBean, Observable<GetPlantInfoRetBean>>() {
                    @Override
                    public Observable<GetPlantInfoRetBean> call(BaseRetBean baseRetBean) {
                        if (baseRetBean.getResult().equals("1")) {
                            return plantService.getPlantDetail(infoBean.getPlant().getPlantId());
                        }
                        GetPlantInfoRetBean failedRet = new GetPlantInfoRetBean();
                        failedRet.setResult(baseRetBean.getResult());
                        return Observable.just(failedRet);
                    }
                }).subscribe(new CommonSubscriber<GetPlantInfoRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetPlantInfoRetBean ret) {
                        // The fresh detail replaces infoBean and is returned under "ret" before
                        // the screen closes.
                        infoBean = ret;
                        Intent backData = new Intent();
                        Bundle d = new Bundle();
                        d.putParcelable("ret", infoBean);
                        backData.putExtras(d);
                        setResult(RESULT_OK, backData);
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantownerrelationshipactivity_3), -1);
                        AppUtil.finish_(mPActivity);
                    }
                });
                break;
            case 1:
                // Rows 1 to 3 hand the same plant info to a sub-screen. Their outcome comes back
                // through onActivityResult.
                PlantBindOwnerActivity.startFrom(this, infoBean);
                break;
            case 2:
                PlantBindOwnerByCreateOwerActivity.startFrom(this, infoBean);
                break;
            case 3:
                PlantNoBindOwnerActivity.startFrom(this, infoBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (infoBean == null || infoBean.getPlant() == null) return;
            // The default is true, so the detail is fetched again unless the returned data sets
            // "isModify" to false explicitly.
            if (data.getBooleanExtra("isModify", true)) {
                plantService.getPlantDetail(infoBean.getPlant().getPlantId()).subscribe(new CommonSubscriber<GetPlantInfoRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetPlantInfoRetBean ret) {
                        infoBean = ret;
                        Intent backData = new Intent();
                        Bundle d = new Bundle();
                        d.putParcelable("ret", infoBean);
                        backData.putExtras(d);
                        // This sets the result without finishing, so the caller gets the updated
                        // info whenever the user leaves. updateUi then re-checks the row for the
                        // new relation.
                        setResult(RESULT_OK, backData);
                        updateUi(ret);
                    }
                });
            }
        }
    }

    /**
     * Row view for one option string. The base updateUi runs before entity is written into tv1.
     */
    static class LvItem extends AbsLvItemView<String, PlantOwnerRelationshipActivity> {
        CheckedTextView tv1;


        public LvItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void updateUi(int position, List<? extends String> items) {
            super.updateUi(position, items);
            tv1.setText(entity);
        }
    }

    /**
     * Inflates each row as a LvItem using the config_logger_type_lv_item layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<String, PlantOwnerRelationshipActivity> {

        public Adapter(Activity launch) {
            super(launch, LvItem.class, R.layout.config_logger_type_lv_item);
        }

    }
}

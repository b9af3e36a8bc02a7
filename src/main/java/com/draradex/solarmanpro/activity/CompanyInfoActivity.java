/*
 * Shows read-only details of the user's company, taken from a GetUserInfoRetBean that the caller
 * passes as a Parcelable extra. startFrom packs the bean under the key "userInfo" and launches the
 * screen. onCreate sets the layout, binds the views with ButterKnife and then calls initView,
 * which reads the same key back and fills the text fields and the logo. initView depends on the
 * bound fields, so it has to run after ButterKnife.bind.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyInfoActivity extends AbstractActivity {
    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ivPortrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tvName)
    SubTextView tvName;
    @BindView(R.id.tvAddress)
    SubTextView tvAddress;
    @BindView(R.id.tvType)
    SubTextView tvType;
    @BindView(R.id.tvNum)
    SubTextView tvNum;
    @BindView(R.id.tvAdmin)
    SubTextView tvAdmin;
    /**
     * Set once in initView from the launch extras; it can be null if no bean was passed.
     */
    private GetUserInfoRetBean userInfoRetBean;

    /**
     * The key "userInfo" must match the one read in initView, or the screen shows no data.
     */
    public static void startFrom(Activity context, GetUserInfoRetBean userInfoRetBean) {
        Bundle b = new Bundle();
        b.putParcelable("userInfo", userInfoRetBean);
        AppUtil.startActivity_(context, CompanyInfoActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_activity);
        // Must come before initView, because that method writes into the @BindView fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Expects the extras bundle written by startFrom.
        Bundle b = getIntent().getExtras();
        userInfoRetBean = b.getParcelable("userInfo");

        // When the bean or its company is missing, every view keeps its layout default and the
        // portrait is not touched.
        if (userInfoRetBean != null && userInfoRetBean.getBCompany() != null) {
            GetUserInfoRetBean.BCompanyBean info = userInfoRetBean.getBCompany();
            tvName.setText(StringUtil.formatStr(info.getName()));
            tvAddress.setText(StringUtil.formatStr(info.getAddress()));
            // The raw type value is converted to an int first and then mapped to a display label.
            tvType.setText(StringUtil.parseCompanyType(StringUtil.getIntValue(info.getType())));
            tvNum.setText(StringUtil.formatStr(info.getMembers()));
            tvAdmin.setText(StringUtil.formatStr(info.getSupperAdmin()));

                // The logo URL is built by plain concatenation with no separator, so a path "p/"
                // and a logo "x.png" give "p/x.png". If either part is null, the default company
                // drawable is shown instead; the loader also gets that drawable as its
                // placeholder.
                if (userInfoRetBean.getPath()!=null&&info.getLogo3()!=null)
                    LoadImageUtil.loadImage(userInfoRetBean.getPath()+info.getLogo3(), ivPortrait, R.drawable.ic_company_portrait, ImageScaleType.EXACTLY);
                else
                    ivPortrait.setImageResource(R.drawable.ic_company_portrait);

        }
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        // Closes the screen through the inherited activity reference mPActivity.
        AppUtil.finish_(mPActivity);
    }

}

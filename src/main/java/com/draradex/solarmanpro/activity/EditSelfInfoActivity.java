/*
 * Shows the user's name and portrait from the GetUserInfoRetBean passed in, and lets the name row
 * open the name editor. All methods share the one userInfoRetBean. updateUI paints the views from
 * it. onActivityResult writes a returned name into it, flags the profile as edited in shared
 * preferences and repaints. handBack puts the same bean into the result on either back path, so
 * the caller receives the edited name.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the user's profile: the portrait is shown, the user name row opens SingleEditTextActivity
 * (MODIFY_USER_NAME, which saves it). Leaving returns the (possibly changed) user info to the
 * caller under "userInfo" (request code 2000).
 */
public class EditSelfInfoActivity extends AbstractActivity {

    /** Request code of the name edit (SingleEditTextActivity.startFromEditOrBind). */
    private static final int REQUEST_EDIT_NAME = 1001;

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.ivPortrait)
    CircleImageView ivPortrait;
    @BindView(R.id.lyName)
    LinearLayout lyName;
    @BindView(R.id.tvName)
    SubTextView tvName;

    /**
     * Read from the "userInfo" extra. If it is missing, this stays null, the views keep their
     * layout content and the result carries null.
     */
    private GetUserInfoRetBean userInfoRetBean;

    public static void startFrom(Activity sourceAct, GetUserInfoRetBean userInfoRetBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfoRetBean);
        // Request code 2000 tells the caller that the result comes from this screen.
        AppUtil.startActivityForResult_(sourceAct, EditSelfInfoActivity.class, bundle, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_self_info_activity);
        ButterKnife.bind(this);
        userInfoRetBean = getIntent().getParcelableExtra("userInfo");
        updateUI();
    }

    private void updateUI() {
        // Without the bean or its user part nothing is drawn.
        if (userInfoRetBean == null || userInfoRetBean.getBuser() == null) {
            return;
        }
        GetUserInfoRetBean.BuserBean buser = userInfoRetBean.getBuser();
        tvName.setText(StringUtil.formatStr(buser.getName()));
        String path = userInfoRetBean.getPath();
        // The portrait address is the bean's path followed by the picture name. For example, path
        // "p/" and pic "a.png" give "p/a.png". If either part is missing or invalid, the default
        // portrait is set.
        if (StringUtil.isStringValueValid(path) && StringUtil.isStringValueValid(buser.getPic())) {
            LoadImageUtil.loadImage(path + buser.getPic(), ivPortrait, R.drawable.ic_mine_portrait, ImageScaleType.EXACTLY);
        } else {
            ivPortrait.setImageResource(R.drawable.ic_mine_portrait);
        }
    }

    @OnClick(R.id.lyName)
    void onName() {
        // The editor starts from the current name, or from an empty string when there is no user.
        String name = userInfoRetBean == null || userInfoRetBean.getBuser() == null ? ""
                : userInfoRetBean.getBuser().getName();
        SingleEditTextActivity.startFromEditOrBind(mPActivity, mAppContext.getString(R.string.editselfinfoactivity_2),
                name, SingleEditTextActivity.EditType.MODIFY_USER_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for REQUEST_EDIT_NAME is taken, and the new name comes from
        // its "ret" extra.
        if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("ret");
            // A null name or a missing user leaves both the bean and the preference flag
            // untouched.
            if (name != null && userInfoRetBean != null && userInfoRetBean.getBuser() != null) {
                userInfoRetBean.getBuser().setName(name);
                // MineFragment reloads the profile on its next resume.
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO, true);
                updateUI();
            }
        }
    }

    /** The caller gets the user info back whichever way the screen is left. */
    private void handBack() {
        Intent data = new Intent();
        data.putExtra("userInfo", userInfoRetBean);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackKey() {
        // The result has to be set before the base back handling closes the screen, or the caller
        // would not get it.
        handBack();
        super.onBackKey();
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        // The result is set first and the screen finished after, for the same reason as onBackKey.
        handBack();
        AppUtil.finish_(mPActivity);
    }
}

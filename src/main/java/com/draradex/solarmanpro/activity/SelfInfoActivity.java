/*
 * Shows a user's profile (name, role, email, phone, last login time, company and portrait) from a
 * GetUserInfoRetBean passed in the launching Intent under the key "userInfo". startFrom packs the
 * bean into a Bundle. onCreate binds the views through ButterKnife, then initView reads the local
 * UserBean from UserDao and the passed bean before updateUI fills the widgets. The portrait comes
 * from the network when both a base path and a picture name exist. Failing that, it comes from the
 * image loader's disk cache when a shared-preference flag marks the info as edited, or else from a
 * default drawable. onActivityResult swaps in a bean returned under request code 2000 and redraws.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.TimeZone;

/**
 * @describe 用户信息
 */
public class SelfInfoActivity extends AbstractActivity {

    /**
     * These views are assigned by SelfInfoActivity_ViewBinding during ButterKnife.bind and set to
     * null by its unbind, so they must not be private.
     */
    SubImageButton btnBack;
    SubTextView tvTitle;
    SubImageButton btnEdit;
    RelativeLayout toolbar;
    CircleImageView ivPortrait;
    SubTextView tvName;
    SubTextView tvActor;
    SubTextView tvEmail;
    SubTextView tvPhone;
    SubTextView tvCompany;
    SubTextView tvDate;

    /**
     * @describe 本地数据库中的用户信息
     */
    private UserBean userBean;

    /**
     * @describe 上一个界面传递过来的个人信息对象
     */
    private GetUserInfoRetBean userInfoRetBean;

    /**
     * The "userInfo" key must match the key read back in initView and onActivityResult.
     */
    public static void startFrom(Activity sourceAct, GetUserInfoRetBean userInfoRetBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfoRetBean);
        AppUtil.startActivity_(sourceAct, SelfInfoActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_info_activity);
        // Binding must follow setContentView, because the lookup walks the window's decor view. It
        // must also precede initView, because updateUI writes into the bound views.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * userBean is read first because updateUI needs its uid to build the cache key for the
     * portrait. When no bean was passed, every widget keeps its layout default.
     */
    private void initView() {
        // 本地数据库中的用户信息
        userBean = UserDao.getInStance().getUserBean();
        // 从上一界面获取用户信息对象
        userInfoRetBean = getIntent().getExtras().getParcelable("userInfo");
        // 更新ui
        if (userInfoRetBean != null) {
            updateUI();
        }
    }

    /**
     * @describe 更新ui
     */
    private void updateUI() {
        // path is a prefix joined directly to the picture name: path "p/" and pic "a.jpg" load
        // "p/a.jpg".
        String path = userInfoRetBean.getPath();
        if (userInfoRetBean.getBuser() != null) {
            GetUserInfoRetBean.BuserBean buserBean = userInfoRetBean.getBuser();
            tvName.setText(StringUtil.formatStr(buserBean.getName()));
            // ------------ 转化角色 ------------------
            int role = StringUtil.getIntValue(buserBean.getRole());
            // The role arrives as a string, is turned into an int, and is then mapped to the label
            // that is shown.
            String userRole = StringUtil.parseUserRole(role);
            tvActor.setText(userRole);
            tvEmail.setText(StringUtil.formatStr(buserBean.getEmail()));
            tvPhone.setText(StringUtil.formatStr(buserBean.getMobile()));
            //----------- 时间处理 -----------------------
            String date = DateTimeUtil.changeStringFormat(buserBean.getLastLoginTime(),
                    "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"),
                    "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault());
            // date holds the last-login time parsed as "yyyy-MM-dd HH:mm:ss" in GMT+0 and
            // reformatted as "yyyy/MM/dd HH:mm:ss" in the device zone. For example, 08:00:00
            // becomes 16:00:00 on a device set to GMT+8.
            tvDate.setText(StringUtil.formatStr(date));

            //----------- 加载网络图片 ------------------
            if (path != null && !path.equals("") && buserBean.getPic() != null && !buserBean.getPic().equals("")) {
                // The network load is used only when path and pic are both non-null and non-empty.
                LoadImageUtil.loadImage(path + buserBean.getPic(), ivPortrait, R.drawable.ic_mine_portrait, ImageScaleType.EXACTLY);
            } else {
                //----------- 直接加载本地缓存图片 -------------
                Boolean isEdit = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO, false);
                // The flag defaults to false, so a missing preference falls through to the default
                // drawable.
                if (isEdit) {
                    try {
                        // With no local user, uid 0 is used to build the tag.
                        long uid = (userBean == null) ? 0 : userBean.getUid();
                        String portTag = LoadImageUtil.createPortraitTag(uid);
                        // A null file means nothing is cached under that tag, and the portrait is
                        // left as it is.
                        File file = ImageLoader.getInstance().getDiskCache().get(portTag);
                        if (file != null) {
                            InputStream inputStream = new FileInputStream(file);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            // decodeStream yields null for data that cannot be decoded, in which
                            // case the view is not touched.
                            if (bitmap != null) {
                                ivPortrait.setImageBitmap(bitmap);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // If the cached file cannot be opened, the error is only logged and the
                        // portrait keeps its current image.
                        e.printStackTrace();
                    }
                } else {
                    ivPortrait.setImageResource(R.drawable.ic_mine_portrait);
                }
            }
        }
        // The company is filled independently of the user block, so it still shows when getBuser
        // is null.
        if (userInfoRetBean.getBCompany() != null) {
            GetUserInfoRetBean.BCompanyBean bCompanyBean = userInfoRetBean.getBCompany();
            tvCompany.setText(StringUtil.formatStr(bCompanyBean.getName()));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 with non-null data is handled. The bean is replaced only when the
        // extras carry a "userInfo" parcelable, so the current display is otherwise kept.
        if (requestCode == 2000 && data != null) {
            // 更新本地用户信息之
            Bundle bundle = data.getExtras();
            if (bundle.getParcelable("userInfo") != null) {
                userInfoRetBean = bundle.getParcelable("userInfo");
                updateUI();
            }
        }
    }

    /**
     * Bound to btnEdit. It does nothing until a bean has been received, and otherwise hands the
     * current bean to EditSelfInfoActivity.
     */
    void onEdit() {
        if (userInfoRetBean == null) {
            return;
        }
        EditSelfInfoActivity.startFrom(SelfInfoActivity.this, userInfoRetBean);
    }

    /**
     * Bound to btnBack.
     */
    void onBack() {
        AppUtil.finish_(mPActivity);
    }


}

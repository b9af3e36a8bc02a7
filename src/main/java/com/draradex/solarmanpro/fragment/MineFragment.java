/*
 * Builds the user's profile screen around a pull-to-refresh scroll view. Each refresh fetches the
 * user info from the server, fills the name, role, portrait and company views, and merges selected
 * fields into the locally stored user record. The same refresh asks a MigrationPresenter for
 * migration status. The presenter answers through viewCallback, which shows or hides the lyNew
 * entry and opens a chain of dialogs: advice, notice, time-slot list, submission, then status or
 * result prompts. Views are bound in onCreateView, the presenter is attached there and detached in
 * onDestroyView, and userInfoRetBean keeps the last non-null response for the navigation handlers.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AboutActivity;
import com.draradex.solarmanpro.activity.CompanyInfoActivity;
import com.draradex.solarmanpro.activity.SelfInfoActivity;
import com.draradex.solarmanpro.activity.SettingActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;
import com.draradex.solarmanpro.migration.presenter.IMigrationViewCallback;
import com.draradex.solarmanpro.migration.presenter.MigrationPresenter;
import com.draradex.solarmanpro.migration.widget.DefaultDialog;
import com.draradex.solarmanpro.migration.widget.SuccessDialog;
import com.draradex.solarmanpro.migration.widget.TimeListDialog;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubTextView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的页面
 **/
public class MineFragment extends AbstractFragment {
    /**
     * Views filled by MineFragment_ViewBinding when ButterKnife.bind runs in onCreateView; they
     * are null before that and are set back to null by that binding's unbind.
     */
    SubTextView tvTitle;
    RelativeLayout toolbar;
    CircleImageView ivPortrait;
    SubTextView tvRole;
    SubTextView tvName;
    LinearLayout lySelfInfo;
    SubTextView tvCompany;
    LinearLayout lyCompany;
    LinearLayout lySet;
    LinearLayout lyAbout;
    LinearLayout lyNew;
    /**
     * Bound from the layout id myScrollview; its refresh listener drives both the profile request
     * and the migration query.
     */
    PullToRefreshScrollView scrollview;
    /**
     * 用户信息
     */
    private UserBean userBean;
    /**
     * 用户请求
     */
    private GetUserInfoRetBean userInfoRetBean;

    // region 迁移

    private MigrationPresenter migrationPresenter;

    /**
     * 迁移结果交互
     */
    private IMigrationViewCallback viewCallback = new IMigrationViewCallback() {
        @Override
        public void eligibility(boolean isTrue) {
            // Eligibility from the presenter decides whether the lyNew entry is in the layout at
            // all; GONE removes it, so onNew can only be clicked while the last answer was true.
            lyNew.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showSuggestToMigrationDialog() {
            // First step of the apply flow: advice dialog, then notice dialog, then getTimeList,
            // whose list returns through showTimeListDialog.
            applyForDialog();
        }

        @Override
        public void showTimeListDialog(final List<TimeQuantum> timeQuantumList) {
            timeListDialog(timeQuantumList);
        }

        @Override
        public void showNoTimeListToast() {
            // Status code 1 matches none of otherDialog's title branches, so this message is shown
            // without a title.
            otherDialog(getString(R.string.migration_no_time), 1);
        }

        @Override
        public void showNoMigrationDialog() {
            // The message template is filled with the range of the presenter's current transfer
            // record; code 2 then gives the dialog its success title and colour.
            String message = String.format(getString(R.string.migration_submit_success), migrationPresenter.getTransferDto().getRange());
            otherDialog(message, 2);
        }

        @Override
        public void showMigrationingDialog() {
            // The prompt appears only when the manual tag is set, which onNew does for transfer
            // state 3; otherwise this callback shows nothing.
            if (migrationPresenter.isMigrationingManualTag()) {
                // Code 3 also makes the dialog's confirm button call setPromptMigrationing on the
                // presenter.
                otherDialog(getString(R.string.migration_loading), 3);
            }
        }

        @Override
        public void showMigrationSuccessDialog() {
            // The success result uses its own dialog class rather than otherDialog, so it gets no
            // status title or colour from there.
            SuccessDialog successDialog = new SuccessDialog(mPActivity);
            successDialog.show();
        }

        @Override
        public void showMigrationFailedDialog() {
            // Code 5 selects the failure title in red.
            otherDialog(getString(R.string.migration_failed), 5);
        }


        @Override
        public void requestError(String error) {
            // Presenter errors are shown as a short toast rather than a dialog.
            ToastUtil.showShort(mPActivity, error);
        }
    };

    // endregion 迁移
    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        // Binding must come before initView, which dereferences scrollview straight away.
        ButterKnife.bind(this, view);
        initView();
        // onRefresh calls getMigrationAccountInfo, which dereferences migrationPresenter, so the
        // refresh listener set in initView relies on this call having run by the time a refresh
        // fires.
        initPresenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the IS_EDIT_USER_INFO preference is true, one refresh is started and the flag is
        // reset to false, so later resumes do not refresh again until it is set once more.
        if (SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO, false)) {
            scrollview.setRefreshing();
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO, false);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // The local user record is read once here; updateUI edits and saves this same object, and
        // if it is null no local save takes place.
        userBean = UserDao.getInStance().getUserBean();

        // Each pull, and the setRefreshing call below, runs both requests; only doGet's onFinish
        // ends the refresh indicator.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                doGet();
                getMigrationAccountInfo();
            }
        });

        // Starts the first load without waiting for the user to pull.
        scrollview.setRefreshing();
    }

    private void initPresenter() {
        migrationPresenter = new MigrationPresenter(mPActivity);
        // attachView connects viewCallback, so the presenter's results reach this fragment's
        // dialogs and views.
        migrationPresenter.attachView(viewCallback);
    }


    private void doGet() {
        // Requests the user info with argument 1; the result arrives in onRightReturn below.
        UserServiceImpl.getUserInfo(1, mPActivity).subscribe(new CommonSubscriber<GetUserInfoRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetUserInfoRetBean getUserInfoRetBean) {
                Logger.d(getUserInfoRetBean);
                // A null result leaves the previous userInfoRetBean and the current views
                // unchanged.
                if (getUserInfoRetBean != null) {
                    userInfoRetBean = getUserInfoRetBean;

                    updateUI();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Ends the pull-to-refresh indicator started by setRefreshing or by a user pull.
                scrollview.onRefreshComplete();
            }
        });
    }

    private void updateUI() {
        // The portrait URL is the base path followed directly by the picture name, e.g. path "P/"
        // and pic "a.png" give "P/a.png".
        String url = userInfoRetBean.getPath();

        if (userInfoRetBean.getBuser() != null) {
            GetUserInfoRetBean.BuserBean buserBean = userInfoRetBean.getBuser();
            tvName.setText(StringUtil.formatStr(buserBean.getName()));
            tvRole.setText(StringUtil.parseUserRole(StringUtil.getIntValue(buserBean.getRole())));

            //头像
            if ((url == null || url.equals("")) || (buserBean.getPic() == null || buserBean.getPic().equals(""))) {
                // A null or empty path or picture name falls back to the bundled portrait
                // drawable.
                ivPortrait.setImageResource(R.drawable.ic_mine_portrait);
            } else {
                // The same bundled drawable is passed to the loader alongside the built URL.
                LoadImageUtil.loadImage(url + buserBean.getPic(), ivPortrait, R.drawable.ic_mine_portrait, ImageScaleType.EXACTLY);
            }

            if (userBean != null) {
                // Server values overwrite the local record only when present: a non-empty name, a
                // company id or locale id above zero (-1 is passed as the fallback, so the
                // fallback is never stored), and an email or mobile that passes
                // isStringValueValid.
                if (buserBean.getName() != null && !buserBean.getName().equals("")) {
                    userBean.setNikeName(buserBean.getName());
                }

                if (StringUtil.getLongValue(buserBean.getCompanyId(), -1) > 0) {
                    userBean.setCompanyId(StringUtil.getLongValue(buserBean.getCompanyId(), -1));
                }
                if (StringUtil.getIntValue(buserBean.getLocaleId(), -1) > 0) {
                    userBean.setLocaleId(StringUtil.getIntValue(buserBean.getLocaleId(), -1));
                }
                if (StringUtil.isStringValueValid(buserBean.getEmail())) {
                    userBean.setEmail(buserBean.getEmail());
                }
                if (StringUtil.isStringValueValid(buserBean.getMobile())) {
                    userBean.setMobile(buserBean.getMobile());
                }
                // The merged record is saved even when none of the fields above changed.
                UserDao.getInStance().createOrUpdate(userBean);
            }

        }

        // The company name is written only when the response carries a company object; otherwise
        // tvCompany keeps its previous text.
        if (userInfoRetBean.getBCompany() != null) {
            GetUserInfoRetBean.BCompanyBean bCompanyBean = userInfoRetBean.getBCompany();

            tvCompany.setText(StringUtil.formatStr(bCompanyBean.getName()));

        }

    }

    /**
     * 个人信息
     */
    void onSelf() {
        // Does nothing until a refresh has returned a non-null response.
        if (userInfoRetBean == null) {
            return;
        }
        SelfInfoActivity.startFrom(mPActivity, userInfoRetBean);
    }

    /**
     * 企业信息
     */
    void onCompany() {
        if (userInfoRetBean == null) {
            return;
        }
        // The company screen opens only when the response includes a company object.
        if (userInfoRetBean.getBCompany() != null) {
            CompanyInfoActivity.startFrom(mPActivity, userInfoRetBean);
        }
    }

    /**
     * 设置
     */
    void onSet() {
        // Passes userInfoRetBean as it stands, so before the first response it passes null.
        SettingActivity.startFrom(mPActivity, userInfoRetBean);
    }

    /**
     * 关于
     */
    void onAbout() {
        //头像
        if (userInfoRetBean == null || userInfoRetBean.getPath() == null || userInfoRetBean.getBuser() == null || userInfoRetBean.getBuser().getPic() == null) {
            // A missing response, path, user or picture name gives an empty string; empty strings
            // are not tested here, so an empty picture name still produces the path alone.
            AboutActivity.startFrom(mPActivity, "");
        } else {
            AboutActivity.startFrom(mPActivity, userInfoRetBean.getPath() + userInfoRetBean.getBuser().getPic());
        }
    }


    // region 迁移
    void onNew() {
        // State 5 is reset to 1 before the presenter picks a dialog. State 3 sets the manual tag
        // so showMigrationingDialog actually displays its prompt. Any other state passes through
        // unchanged.
        int state = migrationPresenter.getTransferDto().getState();
        if (state == 5) {
            migrationPresenter.getTransferDto().setState(1);
        } else if (state == 3) {
            migrationPresenter.setMigrationingManualTag(true);
        }
        // The presenter chooses which viewCallback dialog to show from the state adjusted above.
        migrationPresenter.onShowDialog();
    }

    private void getMigrationAccountInfo() {
        migrationPresenter.getMigrationAccountInfo();
    }

    private void applyForDialog() {
        final DefaultDialog dialog = new DefaultDialog(mPActivity);
        // The advice text is HTML and is rendered through Html.fromHtml.
        dialog.getMessageWidget().setText(Html.fromHtml(getString(R.string.migration_advice)));
        dialog.setPositive(getString(R.string.migration_apply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advice dialog is dismissed before the notice dialog opens, so only one is on
                // screen.
                dialog.dismiss();
                //Apply for migration button
                noticeDialog();
            }
        });
        dialog.show();
    }

    private void noticeDialog() {
        final DefaultDialog dialog = new DefaultDialog(mPActivity);
        dialog.setTitle(getString(R.string.migration_notice_title));
        dialog.setMessage(getString(R.string.migration_notice));
        dialog.setPositive(getString(R.string.config_choose_route_activity_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first and then requesting the list; the presenter's reply reaches
                // this fragment only through viewCallback.
                dialog.dismiss();
                //Ok button get time list
                getTimeList();
            }
        });
        dialog.show();
    }


    private void getTimeList() {
        migrationPresenter.getMigrationTimeList();
    }

    private void timeListDialog(final List<TimeQuantum> timeQuantumList) {
        final TimeListDialog timeListDialog = new TimeListDialog(mPActivity);
        timeListDialog.setTimeList(timeQuantumList);
        //Select time button
        timeListDialog.setOnSelectListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an entry only moves the adapter's selection index and redraws the list;
                // nothing is sent until the submit button.
                timeListDialog.getTimeListAdapter().setSelectIndex(position);
                timeListDialog.getTimeListAdapter().notifyDataSetChanged();
            }
        });
        //Submit button
        timeListDialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whichever entry sits at the adapter's selection index at the moment of
                // the click.
                TimeQuantum timeQuantum = timeListDialog.getTimeListAdapter().getTimeQuantumList()
                        .get(timeListDialog.getTimeListAdapter().getSelectIndex());
                submit(timeQuantum);
                timeListDialog.dismiss();
            }
        });
        timeListDialog.show();
    }

    private void submit(TimeQuantum timeQuantum) {
        migrationPresenter.submit(timeQuantum);
    }


    /**
     * migrationStatus chooses the title and its colour: 2, 3 and 5 each get one, and any other
     * code (1 here) leaves the dialog untitled; for 3 the confirm button also calls
     * setPromptMigrationing.
     */
    private void otherDialog(String message, final int migrationStatus) {
        final DefaultDialog dialog = new DefaultDialog(mPActivity);
        if (migrationStatus == 2) {
            dialog.setTitle(getString(R.string.migration_submit_success_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.plant_storage_elec_con_gen_color));
        } else if (migrationStatus == 3) {
            dialog.setTitle(getString(R.string.migration_loading_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.blue_3));
        } else if (migrationStatus == 5) {
            dialog.setTitle(getString(R.string.migration_failed_title));
            dialog.getTextTitle().setTextColor(getResources().getColor(R.color.red));
        }
        dialog.setMessage(message);

        dialog.setPositive(getString(R.string.config_inner_gprs_step1_activity_3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the in-progress prompt notifies the presenter when confirmed; the other
                // codes just close the dialog.
                if (migrationStatus == 3) {
                    migrationPresenter.setPromptMigrationing();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super stops the presenter from calling viewCallback, whose methods use
        // views and mPActivity.
        migrationPresenter.detachView();
        super.onDestroyView();
    }
    // endregion 迁移
}

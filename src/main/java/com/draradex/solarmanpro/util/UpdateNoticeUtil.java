package com.draradex.solarmanpro.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.UpdateServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetUpdateNoticeRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import java.util.Arrays;
import java.util.List;

/**
 * The app update notice: asks the update host for the latest release and, when it is newer than
 * the installed version and its notice has not been shown before, shows the notice once. "Update
 * now" opens the release's page. The ids of the notices shown are kept in the pref
 * SharedPreKey.NOTICE_ID_STR (comma-separated). A failed check shows nothing.
 */
public class UpdateNoticeUtil {

    /**
     * The check runs asynchronously, and the dialog may appear after this returns. Both the
     * success and the error callbacks only ever use the activity passed here.
     */
    public void initUpdate(final AbstractActivity activity) {
        final String installed = AppUtil.getVersion(activity);
        UpdateServiceFactory.instanceUpdateService()
                .getUpdateNotice(installed, AppUtil.getLanInt(activity))
                .compose(ApiTransformer.<GetUpdateNoticeRetBean>apiTransformer(activity, false))
                .subscribe(new CommonSubscriber<GetUpdateNoticeRetBean>(activity, false) {
                    @Override
                    protected void onRightReturn(GetUpdateNoticeRetBean ret) {
                        // A notice is shown only when both tests pass. A server version equal to
                        // the installed one never shows, even if its id is new.
                        if (isNewer(ret.getVersion(), installed) && !wasShown(activity, ret.getNoticeId())) {
                            // The id is marked before showing, so the notice never repeats even if
                            // the dialog is closed by leaving the activity.
                            markShown(activity, ret.getNoticeId());
                            show(activity, ret);
                        }
                    }

                    @Override
                    protected void onErrorReturn(GetUpdateNoticeRetBean ret) {
                    }
                });
    }

    private static void show(final AbstractActivity activity, final GetUpdateNoticeRetBean ret) {
        new CustomAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_notice_title, ret.getVersion()))
                .setMessage(ret.getContent())
                .setNegativeButton(activity.getString(R.string.update_notice_later), null)
                .setPositiveButton(activity.getString(R.string.update_notice_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty url, "Update now" just closes the dialog.
                        if (!TextUtils.isEmpty(ret.getUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ret.getUrl())));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Whether version (dotted numbers, e.g. "3.1.0") is later than installed; a part that is not a
     * number counts as 0, and a missing part too ("3.1" equals "3.1.0").
     */
    static boolean isNewer(String version, String installed) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        // Parts compare as numbers, not text: "3.10" is newer than "3.9", and " 3.2.0 " is trimmed
        // before splitting.
        String[] a = version.trim().split("\\.");
        // An empty installed version reads as all zeros, so any version with a nonzero part counts
        // as newer.
        String[] b = TextUtils.isEmpty(installed) ? new String[0] : installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StringUtil.getIntValue(a[i], 0) : 0;
            int y = i < b.length ? StringUtil.getIntValue(b[i], 0) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static List<String> shownIds(AbstractActivity activity) {
        // Ids are split on commas, so an id containing a comma can never match.
        return Arrays.asList(SharedPrefUtil.getString(activity, SharedPreKey.NOTICE_ID_STR, "").split(","));
    }

    private static boolean wasShown(AbstractActivity activity, String noticeId) {
        // String.valueOf turns a null id into "null", which is compared as that text.
        return shownIds(activity).contains(String.valueOf(noticeId));
    }

    private static void markShown(AbstractActivity activity, String noticeId) {
        String ids = SharedPrefUtil.getString(activity, SharedPreKey.NOTICE_ID_STR, "");
        // The stored list only grows: one id is appended for each notice shown. For example, "7"
        // becomes "7,9".
        SharedPrefUtil.putString(activity, SharedPreKey.NOTICE_ID_STR, ids.isEmpty() ? noticeId : ids + "," + noticeId);
    }
}

/*
 * Result dialog that can be dismissed, can open one address from string resources in an external
 * viewer, or can copy another address to the clipboard. The constructor inflates the layout and
 * routes all four tap targets to a single onClick, then centers the window at four fifths of the
 * screen width. Dismissing is the only action that closes it.
 */
package com.draradex.solarmanpro.migration.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

import java.util.HashMap;
import java.util.Map;

public class SuccessDialog extends Dialog implements View.OnClickListener {

    public SuccessDialog(Context context) {
        super(context, R.style.DialogStyle);
        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is wired and the dialog has no content.
        if (inflater == null) return;

        View view = inflater.inflate(R.layout.widget_migration_dialog_success, null, false);

        TextView tvPositive = view.findViewById(R.id.tvPositive);
        tvPositive.setOnClickListener(this);
        TextView tvDownload = view.findViewById(R.id.tvDownload);
        tvDownload.setOnClickListener(this);
        TextView tvCopy = view.findViewById(R.id.tvCopy);
        tvCopy.setOnClickListener(this);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        setContentView(view);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The division happens before the multiplication: a widthPixels of 720 gives 720 / 5 =
            // 144, times 4 = 576.
            lp.width = getDisplayMetrics(context).get("width") / 5 * 4;
            window.setAttributes(lp);
        }

    }

    private Map<String, Integer> getDisplayMetrics(Context context) {
        Map<String, Integer> map = null;
        // The context must be an Activity because of this cast; the window check only decides
        // whether the map is built, and the values come from resource display metrics.
        final Window window = ((Activity) context).getWindow();
        if (window != null) {
            map = new HashMap<>();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            map.put("width", displayMetrics.widthPixels);
            map.put("height", displayMetrics.heightPixels);
        }
        return map;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The positive text and the close icon both just dismiss; download and copy leave the
        // dialog open so both actions can be used.
        if (id == R.id.tvPositive || id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvDownload) {
            download();
        } else if (id == R.id.tvCopy) {
            copy();
        }
    }

    /**
     * Hands the address from resources to whichever app handles ACTION_VIEW for that URI.
     */
    private void download() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = getContext().getString(R.string.migration_success_2_address);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    private void copy() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String url = getContext().getString(R.string.migration_success_3_address);
        // The clip gets a null label and carries only the plain text of the second address,
        // replacing the current primary clip.
        ClipData clipData = ClipData.newPlainText(null, url);
        clipboardManager.setPrimaryClip(clipData);
    }
}

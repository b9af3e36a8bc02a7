/*
 * Dialog that lists offered time slots in a vertical RecyclerView, with a message line, a submit
 * button and a close icon, centered at four fifths of the screen width. It owns the adapter and
 * passes data and listeners on to the right view: setTimeList fills the list, setOnSelectListener
 * goes to the adapter's item clicks, and setOnSubmitListener goes straight to the submit view. The
 * adapter is also exposed through getTimeListAdapter for callers that need it directly.
 */
package com.draradex.solarmanpro.migration.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.migration.adapter.TimeListAdapter;
import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeListDialog extends Dialog {

    private TextView mTVMessage;
    private TimeListAdapter timeListAdapter;
    private TextView tvSubmit;

    public TimeListDialog(Context context) {
        super(context, R.style.DialogStyle);

        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the dialog stays empty and every field stays null, so the setters
        // below rely on a successful inflate.
        if (inflater == null) return;

        View view = inflater.inflate(R.layout.widget_migration_dialog_time_list, null, false);

        mTVMessage = view.findViewById(R.id.tvMessage);

        RecyclerView lvTimeList = view.findViewById(R.id.lvTimeList);
        // The layout manager and the adapter use the dialog's own context rather than the
        // constructor argument.
        lvTimeList.setLayoutManager(new LinearLayoutManager(getContext()));
        timeListAdapter = new TimeListAdapter(getContext());
        lvTimeList.setAdapter(timeListAdapter);

        tvSubmit = view.findViewById(R.id.tvSubmit);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        // Close only dismisses; submit has no handler until setOnSubmitListener is called, and a
        // tap on it does not dismiss by itself.
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The width is four fifths of the screen, divided first: 1440 pixels gives 1440 / 5 =
            // 288, times 4 = 1152.
            lp.width = getDisplayMetrics(context).get("width") / 5 * 4;
            window.setAttributes(lp);
        }
    }

    private Map<String, Integer> getDisplayMetrics(Context context) {
        // Unlike the other two dialogs, the map is created up front, so a null window returns an
        // empty map rather than null.
        Map<String, Integer> map = new HashMap<>();
        final Window window = ((Activity) context).getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            map.put("width", displayMetrics.widthPixels);
            map.put("height", displayMetrics.heightPixels);
        }
        return map;
    }

    public void setMessage(String message) {
        mTVMessage.setText(message);
    }

    /**
     * Setting a listener replaces any earlier submit listener on that view.
     */
    public void setOnSubmitListener(View.OnClickListener listener) {
        tvSubmit.setOnClickListener(listener);
    }

    public void setOnSelectListener(OnItemClickListener listener) {
        timeListAdapter.setOnItemClickListener(listener);
    }

    public TimeListAdapter getTimeListAdapter() {
        return timeListAdapter;
    }

    /**
     * The list goes straight to the adapter; how it is stored and redrawn is up to
     * TimeListAdapter.
     */
    public void setTimeList(List<TimeQuantum> timeQuantumList) {
        timeListAdapter.setTimeQuantumList(timeQuantumList);
    }
}

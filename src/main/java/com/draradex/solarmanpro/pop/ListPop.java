package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.ListPopAdapter;
import com.draradex.solarmanpro.bean.ListPopEntity;

import java.util.List;

/**
 * A bottom sheet listing choices over a dimmed screen, the selected one checked, with an optional
 * cancel button. A tap on a choice reports its position to the item listener; the cancel button
 * (and, when allowed, a tap on the dimmed area) calls the cancel listener. The callers dismiss it.
 */
public class ListPop extends PopupWindow {

    /**
     * @param selected          index of the checked choice; -1 for none
     * @param outsideCancelable whether a tap on the dimmed area calls the cancel listener
     * @param showCancel        whether the cancel button is shown
     */
    public ListPop(Context context, List<ListPopEntity> entities, int selected, boolean outsideCancelable,
                   boolean showCancel, AdapterView.OnItemClickListener itemListener, View.OnClickListener cancelListener) {
        super(LayoutInflater.from(context).inflate(R.layout.list_pop_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View content = getContentView();
        ListView list = content.findViewById(R.id.lvList);
        // Single choice mode lets the list keep exactly one row checked after taps.
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // selected goes to the adapter for the initial check.
        list.setAdapter(new ListPopAdapter(context, entities, selected));
        list.setOnItemClickListener(itemListener);
        View cancel = content.findViewById(R.id.btnCancel);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no room. Its listener is set
        // either way.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(cancelListener);
        // Without this, taps on the dimmed area do nothing, because the window fills the screen
        // and setOutsideTouchable is not called.
        if (outsideCancelable) {
            content.findViewById(R.id.root).setOnClickListener(cancelListener);
        }
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Back closes the window through the background without calling cancelListener.
        setFocusable(true);
        setAnimationStyle(R.style.popuStyle);
    }
}

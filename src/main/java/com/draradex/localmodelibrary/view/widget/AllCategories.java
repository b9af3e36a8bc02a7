/*
 * Builds a full-width popup from the directory titles, shown as a single-choice list whose check
 * marks the current directory. The public constructor turns directories into titles, and the
 * protected one takes titles directly. A pick has an effect only once a listener is set. Each pick
 * is passed to the listener first, and then the popup closes.
 */
package com.draradex.localmodelibrary.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

/**
 * A popup listing all directories of a screen, the selected one checked; picking one closes it
 * and reaches the listener with the position.
 */
public class AllCategories extends PopupWindow {

    private final Context context;
    private final ListView list;

    public AllCategories(Context context, List<Directory> directoryList) {
        this(context, titles(directoryList));
    }

    protected AllCategories(Context context, String[] titles) {
        // The final true makes the popup focusable, so it takes input focus and key events such as
        // back.
        super(LayoutInflater.from(context).inflate(R.layout.localmode_lib_pop_categories, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        list = (ListView) getContentView().findViewById(R.id.lvCategories);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles));
    }

    private static String[] titles(List<Directory> directoryList) {
        String[] titles = new String[directoryList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = directoryList.get(i).getTitle();
        }
        return titles;
    }

    public void setSelectIndex(int index) {
        // Relies on the single-choice mode set in the constructor, which clears any previous
        // check.
        list.setItemChecked(index, true);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }

    /** Shows the popup at the top of the host activity's window. */
    public void show() {
        // Needs an Activity as context, since any other context fails this cast.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}

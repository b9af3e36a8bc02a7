/*
 * Turns the directory list into an array of titles for the localmodelibrary popup, whose
 * constructor takes only titles.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;

import com.draradex.localmodelibrary2.bean.item.Directory;

import java.util.List;

/**
 * The popup listing all directories of a localmodelibrary2 screen.
 */
public class AllCategories extends com.draradex.localmodelibrary.view.widget.AllCategories {

    public AllCategories(Context context, List<Directory> directoryList) {
        super(context, titles(directoryList));
    }

    /**
     * Static because it runs before super. Titles keep list order, so entry i is directory i, and
     * an empty list gives an empty array.
     */
    private static String[] titles(List<Directory> directoryList) {
        String[] titles = new String[directoryList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = directoryList.get(i).getTitle();
        }
        return titles;
    }
}

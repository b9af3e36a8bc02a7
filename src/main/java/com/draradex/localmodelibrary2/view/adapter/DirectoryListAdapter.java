/*
 * Adapts the base directory adapter to Directory entries. The constructor gives the entry layout
 * and passes tvText for both view arguments, and getTitle supplies each entry's text.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.view.adapter.BaseDirectoryListAdapter;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.view.OnItemClickListener;

/**
 * The directory strip of a localmodelibrary2 screen; taps arrive from the entry's tvText view.
 */
public class DirectoryListAdapter extends BaseDirectoryListAdapter<Directory> {

    public DirectoryListAdapter(Context context, OnItemClickListener listener) {
        super(context, listener, R.layout.localmode_lib_item_directory, R.id.tvText, R.id.tvText);
    }

    /**
     * The title ResourceConsts read from the "directory" key, or empty text when that key is
     * absent.
     */
    @Override
    protected String getTitle(Directory directory) {
        return directory.getTitle();
    }
}

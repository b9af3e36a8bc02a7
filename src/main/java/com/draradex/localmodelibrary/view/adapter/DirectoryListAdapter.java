package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.view.OnItemClickListener;

/**
 * The directory strip of a local-mode screen; taps arrive from the entry's layoutDirectory view.
 */
public class DirectoryListAdapter extends BaseDirectoryListAdapter<Directory> {

    public DirectoryListAdapter(Context context, OnItemClickListener listener) {
        // Taps come from layoutDirectory inside the entry, and the title sits in tvText.
        super(context, listener, R.layout.localmode_lib_item_directory, R.id.tvText, R.id.layoutDirectory);
    }

    @Override
    protected String getTitle(Directory directory) {
        return directory.getTitle();
    }
}

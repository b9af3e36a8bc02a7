package com.draradex.local.base.view.adapter;

import android.content.Context;

import com.draradex.commonwidget.R;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.localmodelibrary.view.adapter.BaseDirectoryListAdapter;

/**
 * The directory strip of a local.base screen (directories are BaseItems whose children are the
 * items); taps arrive from the entry's tvDirTitle view.
 */
public class DirectoryListAdapter extends BaseDirectoryListAdapter<BaseItem> {

    public DirectoryListAdapter(Context context) {
        // tvDirTitle serves as the entry's title view and as the view that receives taps.
        super(context, null, R.layout.local_base_item_directory, R.id.tvDirTitle, R.id.tvDirTitle);
    }

    @Override
    protected String getTitle(BaseItem directory) {
        // The strip labels each directory with the title of its BaseItem.
        return directory.getTitle();
    }
}

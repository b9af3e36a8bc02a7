/*
 * Shows one grid cell per attachment of a timeline entry: image items load their path as a picture
 * with a gray default, while other types show an icon chosen by type. Each cell's holder is stored
 * in the view's tag and reused when the grid recycles the view. The list is used as passed and is
 * never changed here.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.FileItemEntity;
import com.draradex.solarmanpro.util.FileUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderTimeAxisGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileItemEntity> fileItemEntities;
    private LayoutInflater inflater;

    public OrderTimeAxisGridAdapter(Context context, List<FileItemEntity> entities) {
        mContext = context;
        fileItemEntities = entities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives no cells instead of a failure.
        return (fileItemEntities == null) ? 0 : fileItemEntities.size();
    }

    @Override
    public FileItemEntity getItem(int position) {
        return (fileItemEntities == null) ? null : fileItemEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, matching the parent adapter.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.ord_order_time_axis_gv_item_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // getView is only called for positions below getCount, so the list is non-null here; type
        // 3 marks an image.
        FileItemEntity entity = fileItemEntities.get(i);
        if (entity.getType() == 3) {
            if (entity.getPath() != null && !entity.getPath().equals("")) {
                LoadImageUtil.loadImage(entity.getPath(), holder.ivFiles, R.drawable.ic_solarman_default_gray, ImageScaleType.EXACTLY);
            }
        } else {
            // FileUtil maps the attachment type to a drawable resource used as the icon.
            holder.ivFiles.setImageResource(FileUtil.getFileImageByType(entity.getType()));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.ivFiles)
        ImageView ivFiles;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

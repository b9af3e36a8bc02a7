/*
 * Feeds a RecyclerView of plant pictures, one square cell per item. A null list in the constructor
 * or setDatas is replaced by a one-item list whose url is "00000", which each bind draws as the
 * add-picture icon. Each bind sizes the cell from the screen width, hides positions five and up,
 * and loads the thumbnail through LoadImageUtil with the item's disk cache key.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.PhotoWallItemBean;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class PlantPictureAdapter extends RecyclerView.Adapter<PlantPictureAdapter.ViewHolder>{
    private List<PhotoWallItemBean> datas;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public PlantPictureAdapter(Context context,List<PhotoWallItemBean> datas){
        if(datas==null){
            datas = new ArrayList<>();
            datas.add(new PhotoWallItemBean("00000"));
        }
        this.datas = datas;

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<PhotoWallItemBean> datas){
        if(datas==null){
            datas = new ArrayList<>();
            datas.add(new PhotoWallItemBean("00000"));
        }
        this.datas = datas;
        // Every cell is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.plant_picture_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Three cells fit across after 90 dp is taken off the screen width; for a 1080 px screen
        // at density 3, 90 dp is 270 px and each side is (1080 − 270) / 3 = 270 px.
        int width = (MeasureUtil.getScreenWidth(mContext)-MeasureUtil.dip2px(mContext,90))/3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,width);
        holder.imageView.setLayoutParams(params);

        // Cells at positions 5 and up are still bound but set gone, so at most five show even when
        // the list is longer.
        if(position>=5){
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageView.setVisibility(View.VISIBLE);
        }

        if(datas!=null && position<datas.size()){
            PhotoWallItemBean bean = datas.get(position);
            // The "00000" url marks the add tile rather than a real picture.
            if ("00000".equals(bean.getUrl())) {
                holder.imageView.setImageResource(R.drawable.ic_add_station_pic);
            } else {
                LoadImageUtil.loadStationPicThumb(bean.getDiskcachekey(), bean.getUrl(), holder.imageView);
            }
        }else{
            // Positions past the list fall back to the add icon.
            holder.imageView.setImageResource(R.drawable.ic_add_station_pic);
        }
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<PhotoWallItemBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // Both the constructor and setDatas replace null with a list, so the null check is only a
        // guard.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView)itemView.findViewById(R.id.ivPic);
        }
    }
}

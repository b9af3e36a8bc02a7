/*
 * Fills a list of order timeline entries, one row per entity, showing who acted and when, a
 * portrait, a description, equipment and location, a grid of attachments and a styled status line.
 * getView reuses a holder kept in each row's tag and resets every part of the row, since rows are
 * recycled between entities. Attachments are shown through a fresh OrderTimeAxisGridAdapter per
 * row. A tap on an image item first runs formatImageUrls, which fills the shared current field,
 * and then passes the image list and that index to onImageClick, while other items go to
 * onFileClick.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.FileItemEntity;
import com.draradex.solarmanpro.bean.order.OrderTimeAxisItemEntity;
import com.draradex.solarmanpro.util.FileUtil;
import com.draradex.solarmanpro.util.LoadImageUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderTimeAxisAdapter extends BaseAdapter {

    /**
     * Index of the tapped image within the last list built by formatImageUrls; one field shared by
     * every row, so it is only meaningful right after that call.
     */
    private int current = 0;

    /**
     * Receives taps on attachments; the adapter skips the call when no listener was given.
     */
    public interface OnFileOrImageItemClickListener {
        void onFileClick(int position, String path, String name);

        void onImageClick(int position, ArrayList<String> url, int current);
    }

    private Context mContext;
    private List<OrderTimeAxisItemEntity> entities;
    private LayoutInflater inflater;
    private OnFileOrImageItemClickListener mListener;

    /**
     * The list is kept by reference, so later changes to it show once notifyDataSetChanged is
     * called.
     */
    public OrderTimeAxisAdapter(Context context, List<OrderTimeAxisItemEntity> entities, OnFileOrImageItemClickListener listener) {
        mContext = context;
        this.entities = entities;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than a failure.
        return (entities == null) ? 0 : entities.size();
    }

    @Override
    public OrderTimeAxisItemEntity getItem(int position) {
        // With a list present, an index outside it throws from List.get.
        return (entities == null) ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entity when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows carry their holder in the tag; new rows are inflated and tagged here, so
        // everything below must set every view, not only the ones that changed.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.ord_order_time_axis_lv_item_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // getView is only asked for positions below getCount, so the list is non-null here.
        final OrderTimeAxisItemEntity entity = entities.get(i);
        holder.tvName.setText(StringUtil.formatStr(entity.getUserName()));
        holder.tvDate.setText(StringUtil.formatStr(entity.getCreateTime()));

        // With no user URL the loader cancels a recycled row's earlier load and shows the default
        // picture.
        LoadImageUtil.loadImage(entity.getUserUrl(), holder.ivPortrait, R.drawable.ic_mine_portrait, ImageScaleType.EXACTLY);

        // The info block is shown when any of three things holds: a description, reply type 2, or
        // attachments; it is hidden only in the no-attachment branch below when none of them
        // applies.
        if (entity.getDescInfo() != null && !entity.getDescInfo().equals("")) {
            holder.lyInfo.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(StringUtil.formatStr(entity.getDescInfo()));
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }

        // Reply type 2 replaces whatever description was set above with the modify reason, even
        // when a description exists.
        if (entity.getReplyType() == 2) {
            holder.lyInfo.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(StringUtil.formatStr(entity.getModifyReason()));
        }

        // An equipment type of -1 clears the icon and name.
        if (entity.getEquipmentType() != -1) {
            holder.ivEquipment.setImageResource(OrderUtil.getOrderEquipmentIconByType(entity.getEquipmentType()));
            holder.tvEquipment.setText(StringUtil.formatStr(entity.getEquipmentName()));
        } else {
            holder.ivEquipment.setImageDrawable(null);
            holder.tvEquipment.setText("");
        }
        holder.tvLocation.setText(StringUtil.formatStr(entity.getLocation()));

        // A new grid adapter is made on each bind, and the click listener keeps this row's own
        // attachment list, so taps on a recycled row use the entity it shows now.
        if (entity.getEntities() != null && !entity.getEntities().isEmpty()) {
            final List<FileItemEntity> fileItemEntities = entity.getEntities();
            holder.lyInfo.setVisibility(View.VISIBLE);
            holder.gvFiles.setVisibility(View.VISIBLE);
            OrderTimeAxisGridAdapter orderTimeAxisGridAdapter = new OrderTimeAxisGridAdapter(mContext, entity.getEntities());
            holder.gvFiles.setAdapter(orderTimeAxisGridAdapter);
            holder.gvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions beyond the list are ignored.
                    if (fileItemEntities == null || fileItemEntities.size() <= position) {
                        return;
                    }
                    // Items of type 3 are handled as images, every other type as a file passed on
                    // by path and name.
                    if (fileItemEntities.get(position).getType() == 3) {
                        //图片
                        if (mListener != null) {
                            // Java evaluates arguments left to right, so formatImageUrls runs and
                            // sets current before current is read for the last argument.
                            mListener.onImageClick(position, formatImageUrls(fileItemEntities, fileItemEntities.get(position).getPath()), current);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFileClick(position, fileItemEntities.get(position).getPath(), fileItemEntities.get(position).getName());
                        }
                    }
                }
            });
        } else {
            holder.gvFiles.setVisibility(View.GONE);
            // With no attachments the info block stays visible for a description; with neither,
            // reply type 2 keeps it as the branch above set it, and any other reply type hides it.
            if (entity.getDescInfo() != null && !entity.getDescInfo().equals("")) {
                holder.lyInfo.setVisibility(View.VISIBLE);
            } else {
                if (entity.getReplyType() != 2) {
                    holder.lyInfo.setVisibility(View.GONE);
                }
            }
        }

        // The status line is hidden for reply type 0 or action type 8; otherwise it joins creation
        // time, user name, action text, reply type text, old description and new description, each
        // white at size 11 with spaces of size 13 between, plus a strikethrough span set over the
        // old description's length.
        if (entity.getReplyType() == 0 || entity.getActionType() == 8) {
            holder.tvStatus.setText("");
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(mContext)
                    .append(StringUtil.formatStr(entity.getCreateTime(), ""))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true)
                    .appendSpace(13)
                    .append(StringUtil.formatStr(entity.getUserName(), ""))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true)
                    .appendSpace(13)
                    .append(entity.getActionDesc())
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true)
                    .appendSpace(13)
                    .append(OrderUtil.getReplyTypeDescByType(mContext, entity.getReplyType()))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true)
                    .appendSpace(13)
                    .append(StringUtil.formatStr(entity.getOldDesc(), ""))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true)
                    .setSpans(new StrikethroughSpan(), 0, StringUtil.formatStr(entity.getOldDesc(), "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .appendSpace(13)
                    .append(StringUtil.formatStr(entity.getNewDesc(), ""))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                    .setFontSize(11, true);
            // The link movement method lets clickable spans in the text react to touches; the
            // transparent highlight keeps a pressed span from being tinted.
            holder.tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvStatus.setHighlightColor(Color.TRANSPARENT);
            holder.tvStatus.setText(spanUtils.create());
        }

        return view;
    }

    /**
     * Collects, in order, the paths that are non-empty and that FileUtil classifies as type 3, and
     * sets current to the position of url within that collected list, not within items. If url is
     * absent, current stays 0; if it appears twice, the later match wins. Example: paths a.jpg,
     * doc.pdf, b.jpg with only the .jpg paths classed as 3 and url b.jpg give the list [a.jpg,
     * b.jpg], index goes 0 then 1, and current becomes 1.
     */
    private ArrayList<String> formatImageUrls(List<FileItemEntity> items, String url) {
        ArrayList<String> list = new ArrayList<>();
        // Reset on every call so a miss never keeps an index from an earlier tap.
        current = 0;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            String path = items.get(i).getPath();
            if (path != null && !path.equals("") && FileUtil.getUrlTypeByUrl(path) == 3) {
                list.add(path);
                index++;
                if (path.equals(url)) {
                    current = index;
                }
            }
        }
        return list;
    }

    /**
     * Fields are filled by ButterKnife.bind through the binding class, which assigns them
     * directly, so they need package access rather than private.
     */
    static class ViewHolder {
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivPortrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.gvFiles)
        NoScrollGridView gvFiles;
        @BindView(R.id.ivEquipment)
        ImageView ivEquipment;
        @BindView(R.id.tvEquipment)
        TextView tvEquipment;
        @BindView(R.id.ivLocation)
        ImageView ivLocation;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.lyInfo)
        LinearLayout lyInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

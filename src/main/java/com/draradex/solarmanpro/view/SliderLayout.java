/*
 * Wraps an image pager in a frame that shows a "current/total" page label and sends taps to one
 * listener. The constructor inflates the layout, finds the pager, the label and an overlay frame,
 * then builds and wires the adapter. update passes new image beans to that adapter. A tap on the
 * overlay frame reports -1 and a tap on a page reports the adapter's position, so the listener can
 * tell the two apart.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.ImagePagerAdapter;
import com.draradex.solarmanpro.bean.ImageRequestBean;

import java.util.List;

public class SliderLayout extends FrameLayout {
    ViewPager mViewPager;
    TextView tvViewPagerIndex;
    FrameLayout ly;

    private ImagePagerAdapter mImagePagerAdapter;

    public interface OnSliderClickedListener{
        void OnSliderClicked(int pos);
    }
    /**
     * Optional listener; when it is null, every tap is dropped. Both click paths read it when the
     * tap happens, so it can be set after construction.
     */
    private OnSliderClickedListener onSliderClickedListener;
    public void setOnSliderClickedListener(OnSliderClickedListener onSliderClickedListener){
        this.onSliderClickedListener = onSliderClickedListener;
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.slider_layout, this);
        mViewPager = (ViewPager) ButterKnife.findById(this, R.id.viewpager);
        tvViewPagerIndex = (TextView) ButterKnife.findById(this, R.id.tvViewPagerIndex);
        ly = (FrameLayout) ButterKnife.findById(this, R.id.ly);
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSliderClickedListener != null){
                    onSliderClickedListener.OnSliderClicked(-1);
                }
            }
        });
        // This must run after the views are found, because the pager setup uses mViewPager and
        // tvViewPagerIndex.
        initViewPager();
    }


    private void initViewPager(){
        mImagePagerAdapter = new ImagePagerAdapter(getContext());
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The guard avoids a modulo by zero while the adapter is empty; in that case the
                // label keeps its old text.
                if (mImagePagerAdapter.getCount() != 0) {
                    // This fires while a page is being dragged, so the label follows the scroll.
                    // The position modulo the count, plus one, gives a one-based index kept within
                    // range. For example, with 4 images, position 5 shows "2/4".
                    tvViewPagerIndex.setText((position % mImagePagerAdapter.getCount() + 1) +
                            "/" + mImagePagerAdapter.getCount());
                }
            }
        });

        mImagePagerAdapter.setOnViewPagerItemClickedListener(new ImagePagerAdapter.ViewPagerItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                if(onSliderClickedListener != null){
                    onSliderClickedListener.OnSliderClicked(position);
                }
            }
        });
    }

    public void update(List<? extends ImageRequestBean> slideStatuses){
        mImagePagerAdapter.updateImageContent(slideStatuses);
    }

    public ImagePagerAdapter getAdapter(){
        return mImagePagerAdapter;
    }
}

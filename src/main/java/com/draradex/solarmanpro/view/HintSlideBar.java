/*
 * Wraps a SlideBar with a hint label. It inflates a layout holding both, registers itself as the
 * bar's letter listener, and shows the chosen letter in tvHint while a letter is chosen. It hides
 * the label when none is chosen. Each event is then passed on to an optional outer listener, while
 * setLetters and setSelectedIndex simply forward to the bar.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SlideBar;

/**
 * SlideBar包装
 */
public class HintSlideBar extends RelativeLayout implements SlideBar.OnChooseLetterChangedListener {

    private SlideBar slideBar;
    private TextView tvHint;

    private SlideBar.OnChooseLetterChangedListener onChooseLetterChangedListener;

    public HintSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, the layout's children are attached here, so initView can
        // find them immediately.
        LayoutInflater.from(context).inflate(R.layout.hint_slide_bar_view_layout, this);
        initView();
    }

    private void initView() {
        slideBar = findViewById(R.id.slideBar);
        tvHint = findViewById(R.id.tvHint);
        slideBar.setOnTouchingLetterChangedListener(this);
    }

    public void setLetters(String[] letters) {
        if (slideBar != null) {
            if (letters == null || letters.length == 0) {
                // A null or empty array makes the bar reset its letters instead of receiving an
                // empty set.
                slideBar.reSetLetters();
            } else {
                slideBar.setLetters(letters);
            }
        }
    }

    public void setSelectedIndex(String letter){
        if(slideBar != null){
            slideBar.setSelectedIndex(letter);
        }
    }

    @Override
    public void onChooseLetter(String letter) {
        // A null or empty letter is ignored entirely, so the hint keeps its last state and the
        // outer listener hears nothing.
        if (letter != null && !letter.equals("")) {
            tvHint.setText(letter);
            tvHint.setVisibility(View.VISIBLE);
            if (onChooseLetterChangedListener != null) {
                onChooseLetterChangedListener.onChooseLetter(letter);
            }
        }
    }

    @Override
    public void onNoChooseLetter() {
        // The hint is hidden even when no outer listener is set.
        tvHint.setVisibility(View.GONE);
        if (onChooseLetterChangedListener != null) {
            onChooseLetterChangedListener.onNoChooseLetter();
        }
    }

    public void setOnChooseLetterChangedListener(SlideBar.OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }
}

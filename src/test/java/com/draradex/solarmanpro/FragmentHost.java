package com.draradex.solarmanpro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.draradex.solarmanpro.base.AbstractActivity;

/** A plain screen that hosts one fragment, for fragments whose own host comes later. */
public class FragmentHost extends AbstractActivity {

    public void show(Fragment fragment) {
        // commitNow makes the fragment's view exist when show returns.
        fragManager.beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}

/*
 * Shows a list of CommandBeans in a two-column GridView. setContents builds a CommandGridAdapter
 * whose item width is half the view's width, and onSizeChanged passes each new half width to that
 * adapter, so the items follow later size changes.
 */
package com.draradex.solarmanpro.widget.commandboard;

import android.content.Context;
import android.widget.GridView;

import java.util.List;

/**
 * One panel of the command board: its commands in a two-column grid.
 */
public class CommandPanLayout extends GridView {

    private static final int COLUMNS = 2;

    private CommandGridAdapter mAdapter;

    public CommandPanLayout(Context context) {
        super(context);
        setNumColumns(COLUMNS);
    }

    public void setContents(List<CommandBean> contents) {
        // If this runs before layout, getWidth() is 0 and the items start 0 wide until
        // onSizeChanged resizes them.
        mAdapter = new CommandGridAdapter(getContext(), contents, getWidth() / COLUMNS);
        setAdapter(mAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mAdapter != null) {
            mAdapter.resizeItem(w / COLUMNS);
        }
    }
}

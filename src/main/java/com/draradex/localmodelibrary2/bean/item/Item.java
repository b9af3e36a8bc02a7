package com.draradex.localmodelibrary2.bean.item;

import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a directory: its title, its registers and how their value is shown; index is its
 * position in the list on screen.
 */
public class Item {

    private int index;
    private String title;
    /**
     * Starts empty and is returned live, so registers are appended in place in the asset's order.
     */
    private List<Register> registers = new ArrayList<>();
    /**
     * Each item owns one ValueInfo, which the loader fills in place rather than replacing.
     */
    private ValueInfo valueInfo = new ValueInfo();
    /**
     * Both flags start false; ItemListAdapter reads loading through isLoading on each call, so
     * setLoading is seen on the next redraw.
     */
    private boolean loading;
    private boolean changed;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public ValueInfo getValueInfo() {
        return valueInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}

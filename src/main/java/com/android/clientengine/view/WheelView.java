/*
 * Wraps NumberPicker as a wheel over an adapter's items. The picker value is the item index, from
 * 0 to count minus 1. Each shown string is the adapter item followed by the label.
 */
package com.android.clientengine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮: 基于 NumberPicker, 当前项是从 0 开始的序号
 */
public class WheelView extends NumberPicker {
    private NumericWheelAdapter adapter;
    private String label = "";

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setLabel(String label) {
        // Call this after setAdapter, since showItems reads the adapter.
        this.label = label;
        showItems();
    }

    private void showItems() {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i) + label;
        }
        // Displayed values are cleared before the range changes, so a shorter old array is never
        // indexed against the new, larger range.
        setDisplayedValues(null);
        setMinValue(0);
        // For example, 12 items give the range 0 to 11.
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        // NumberPicker holds a single scroll listener, so this replaces any earlier one; the fling
        // state reports neither event.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    listener.onScrollingFinished(WheelView.this);
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    listener.onScrollingStarted(WheelView.this);
                }
            }
        });
    }
}

/*
 * Stand-in for the Slider of the material-design views library, which no registry reachable here
 * serves: a SeekBar from 0 to 100 whose listener hears each new value.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class Slider extends SeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onValueChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}

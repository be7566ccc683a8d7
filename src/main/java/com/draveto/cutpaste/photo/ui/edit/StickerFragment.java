/*
 * Builds its view in code: a horizontally scrolling row of square image views, each a sixth of
 * SCREENWIDTH wide, filled from the sticker asset folder. Stickers are looked up by name, st1.png,
 * st2.png and so on. The lookup stops at the first missing number, so a gap hides every sticker
 * after it. A tap passes PREFIX and the zero-based index to the host, which must be an
 * EditActivity.
 */
package com.draveto.cutpaste.photo.ui.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draveto.cutpaste.photo.Config;
import com.draveto.cutpaste.photo.EditActivity;
import com.draveto.cutpaste.photo.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker panel: a row of the stickers in assets under Config.ECOTICON, named PREFIX and a
 * number from 1. A tap adds that sticker to the editor.
 */
public class StickerFragment extends Fragment {
    public static final String PREFIX = "st";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scroll = new HorizontalScrollView(getActivity());
        scroll.setBackgroundColor(getResources().getColor(R.color.app_square));
        LinearLayout row = new LinearLayout(getActivity());
        scroll.addView(row);
        List<String> names;
        try {
            // Config.ECOTICON ends in a slash for building file paths; the slash is removed here
            // to list the folder itself.
            names = Arrays.asList(getActivity().getAssets().list(Config.ECOTICON.replace("/", "")));
        } catch (IOException e) {
            // If listing fails, the panel is shown empty.
            return scroll;
        }
        // On a 1080-pixel-wide screen each cell is 180 pixels square, with 22 pixels of padding
        // because 180/8 rounds down.
        int size = Config.SCREENWIDTH / 6;
        for (int i = 0; names.contains(PREFIX + (i + 1) + ".png"); i++) {
            ImageView sticker = new ImageView(getActivity());
            sticker.setPadding(size / 8, size / 8, size / 8, size / 8);
            // The drawable is null when the asset can't be read, and the ImageView then shows
            // nothing.
            sticker.setImageDrawable(Config.getDrawableFromAssets(getActivity(), Config.ECOTICON + PREFIX + (i + 1) + ".png"));
            final int index = i;
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EditActivity) getActivity()).addStickerView(PREFIX, index);
                }
            });
            row.addView(sticker, new LinearLayout.LayoutParams(size, size));
        }
        return scroll;
    }

    /**
     * true shows the sticker panel, the only panel there is.
     */
    public void show(boolean isSticker) {
        // commit schedules the transaction to run later on the main thread, not before this call
        // returns.
        getFragmentManager().beginTransaction().show(this).commit();
    }

    public void hide() {
        getFragmentManager().beginTransaction().hide(this).commit();
    }
}

/*
 * Blends blackboard_1024 over the picture through the overlay_map table, keeps half of that
 * result, then passes each channel through rise_map's curve.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFRiseFilter extends InstaFilter {

    public IFRiseFilter(Context context) {
        super(context,
                "  c = mix(c, blend(inputImageTexture3, c, texture2D(inputImageTexture2, textureCoordinate).rgb), 0.5);\n"
                + "  c = curves(inputImageTexture4, c);\n",
                R.drawable.blackboard_1024,
                R.drawable.overlay_map,
                R.drawable.rise_map);
    }
}

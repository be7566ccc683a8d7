/*
 * Gives InstaFilter two shader lines and three drawables. The first blends with texture 3, using
 * texture 2 sampled at the pixel's own place. The second runs the result through curves from
 * texture 4.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFAmaroFilter extends InstaFilter {

    public IFAmaroFilter(Context context) {
        super(context,
                "  c = blend(inputImageTexture3, c, texture2D(inputImageTexture2, textureCoordinate).rgb);\n"
                + "  c = curves(inputImageTexture4, c);\n",
                R.drawable.blackboard_1024,
                R.drawable.overlay_map,
                R.drawable.amaro_map);
    }
}

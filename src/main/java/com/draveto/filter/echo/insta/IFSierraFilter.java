/*
 * Mixes in 30 percent of blackboard_1024 blended over the picture through overlay_map, applies
 * sierra_map's curves, then multiplies by sierra_vignette sampled at the same texture coordinate.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFSierraFilter extends InstaFilter {

    public IFSierraFilter(Context context) {
        super(context,
                "  c = mix(c, blend(inputImageTexture3, c, texture2D(inputImageTexture2, textureCoordinate).rgb), 0.3);\n"
                + "  c = curves(inputImageTexture4, c);\n"
                + "  c *= texture2D(inputImageTexture5, textureCoordinate).rgb;\n",
                R.drawable.blackboard_1024,
                R.drawable.overlay_map,
                R.drawable.sierra_map,
                R.drawable.sierra_vignette);
    }
}

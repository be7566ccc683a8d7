/*
 * Applies valencia_map's curves, then moves 30 percent of the way to the valencia_gradient_map
 * colour that the pixel's luma picks.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFValenciaFilter extends InstaFilter {

    public IFValenciaFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c = mix(c, texture2D(inputImageTexture3, vec2(luma(c), 0.5)).rgb, 0.3);\n",
                R.drawable.valencia_map,
                R.drawable.valencia_gradient_map);
    }
}

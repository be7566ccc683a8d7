/*
 * Makes the picture grey: each pixel's luma picks a red value from inkwell_map, which is then used
 * for all three channels.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFInkwellFilter extends InstaFilter {

    public IFInkwellFilter(Context context) {
        super(context,
                "  c = vec3(texture2D(inputImageTexture2, vec2(luma(c), 0.5)).r);\n",
                R.drawable.inkwell_map);
    }
}

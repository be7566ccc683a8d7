/*
 * Applies lomo_map's curves, pushes colour 1.3 times away from its luma grey, then darkens by
 * vignette_map's value at the pixel's distance from the middle.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFLomofiFilter extends InstaFilter {

    public IFLomofiFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c = mix(vec3(luma(c)), c, 1.3);\n"
                + "  c *= texture2D(inputImageTexture3, vec2(edge(), 0.5)).r;\n",
                R.drawable.lomo_map,
                R.drawable.vignette_map);
    }
}

/*
 * Stacks five shader steps on the colour c for InstaFilter, drawing on five drawables. Each line
 * uses the previous line's c.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFBrannanFilter extends InstaFilter {

    public IFBrannanFilter(Context context) {
        // The fourth line averages c half and half with a grey made from its luma. The last is a
        // screen blend, 1 - (1 - a)(1 - b), which never darkens when both values lie in 0 to 1.
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c = blend(inputImageTexture3, c, vec3(edge()));\n"
                + "  c = curves(inputImageTexture4, c);\n"
                + "  c = mix(c, curves(inputImageTexture5, vec3(luma(c))), 0.5);\n"
                + "  c = 1.0 - (1.0 - c) * (1.0 - curves(inputImageTexture6, c));\n",
                R.drawable.brannan_process,
                R.drawable.brannan_blowout,
                R.drawable.brannan_contrast,
                R.drawable.brannan_luma,
                R.drawable.brannan_screen);
    }
}

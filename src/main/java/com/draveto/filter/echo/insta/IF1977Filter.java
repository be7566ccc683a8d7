/*
 * Builds the 1977 look by giving InstaFilter two shader lines and two drawables. The lines rewrite
 * the colour c in turn.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IF1977Filter extends InstaFilter {

    public IF1977Filter(Context context) {
        // First c goes through curves from texture 2, then through blend with texture 3 and edge()
        // spread to all three channels.
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c = blend(inputImageTexture3, c, vec3(edge()));\n",
                R.drawable.map_1977,
                R.drawable.blowout_1977);
    }
}

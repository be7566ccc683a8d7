/*
 * Passes InstaFilter five shader steps and five drawables. The steps run top to bottom, each
 * reading the c that the line before it left.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFEarlybirdFilter extends InstaFilter {

    public IFEarlybirdFilter(Context context) {
        // The third line multiplies c by texture 4 sampled at the same place, so wherever that
        // picture is below white, the image gets darker.
        super(context,
                "  c = curves(inputImageTexture2, c);\n"
                + "  c = blend(inputImageTexture3, c, vec3(edge()));\n"
                + "  c *= texture2D(inputImageTexture4, textureCoordinate).rgb;\n"
                + "  c = blend(inputImageTexture5, c, vec3(edge()));\n"
                + "  c = curves(inputImageTexture6, c);\n",
                R.drawable.early_bird_curves,
                R.drawable.earlybird_overlay_map,
                R.drawable.vignette_map,
                R.drawable.earlybird_blowout,
                R.drawable.earlybird_map);
    }
}

/*
 * Passes each channel of the picture through nashville_map, bound as inputImageTexture2, as its
 * curve.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

import com.draveto.filter.echo.R;

public class IFNashvilleFilter extends InstaFilter {

    public IFNashvilleFilter(Context context) {
        super(context,
                "  c = curves(inputImageTexture2, c);\n",
                R.drawable.nashville_map);
    }
}

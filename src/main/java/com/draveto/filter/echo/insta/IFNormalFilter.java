/*
 * An empty body and no maps, so the shader returns each pixel unchanged.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;

public class IFNormalFilter extends InstaFilter {

    public IFNormalFilter(Context context) {
        super(context, "");
    }
}

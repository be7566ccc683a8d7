/*
 * Hands out Insta-style image filters by integer type and later tears them all down. getFilter
 * lazily allocates one static array of slots that all callers share. It builds the filter for the
 * requested type with the given Context, stores it in that slot and returns it. destroyFilters
 * walks the same array, destroys each stored filter and clears its slot. Nothing is destroyed
 * unless getFilter ran first, and after destroyFilters the array stays allocated, so later
 * getFilter calls simply refill slots.
 */
package com.draveto.filter.echo;

import android.content.Context;

import com.draveto.filter.echo.insta.IF1977Filter;
import com.draveto.filter.echo.insta.IFAmaroFilter;
import com.draveto.filter.echo.insta.IFBrannanFilter;
import com.draveto.filter.echo.insta.IFEarlybirdFilter;
import com.draveto.filter.echo.insta.IFHefeFilter;
import com.draveto.filter.echo.insta.IFHudsonFilter;
import com.draveto.filter.echo.insta.IFInkwellFilter;
import com.draveto.filter.echo.insta.IFLomofiFilter;
import com.draveto.filter.echo.insta.IFLordKelvinFilter;
import com.draveto.filter.echo.insta.IFNashvilleFilter;
import com.draveto.filter.echo.insta.IFNormalFilter;
import com.draveto.filter.echo.insta.IFRiseFilter;
import com.draveto.filter.echo.insta.IFSierraFilter;
import com.draveto.filter.echo.insta.IFSutroFilter;
import com.draveto.filter.echo.insta.IFToasterFilter;
import com.draveto.filter.echo.insta.IFValenciaFilter;
import com.draveto.filter.echo.insta.IFWaldenFilter;
import com.draveto.filter.echo.insta.IFXproIIFilter;
import com.draveto.filter.echo.insta.InstaFilter;
import com.draveto.filter.echo.libs.GPUImageFilter;

public class FilterHelper extends GPUImageFilter {
    /**
     * Size of the slot array; it has to exceed the highest type the switch handles, here 17 + 1 =
     * 18, so a new case needs this raised too.
     */
    private static final int FILTER_NUM = 18;

    /**
     * Null until the first getFilter call; destroyFilters only nulls individual slots, never the
     * array itself.
     */
    private static InstaFilter[] filters;

    /**
     * No instances are made; all use goes through the static methods.
     */
    private FilterHelper() {
    }

    public static InstaFilter getFilter(final Context context, int type) {
        if (filters == null) {
            filters = new InstaFilter[FILTER_NUM];
        }
        // Every call builds a fresh instance and overwrites the slot, so destroyFilters reaches
        // only the instance last stored for each type.
        // A type with no case leaves its slot untouched, returning null if it was never
        // filled; outside 0 to 17 the return below throws ArrayIndexOutOfBoundsException.
        switch (type) {
            case 0:
                filters[type] = new IFNormalFilter(context);
                break;
            case 1:
                filters[type] = new IFAmaroFilter(context);
                break;
            case 2:
                filters[type] = new IFRiseFilter(context);
                break;
            case 3:
                filters[type] = new IFHudsonFilter(context);
                break;
            case 4:
                filters[type] = new IFXproIIFilter(context);
                break;
            case 5:
                filters[type] = new IFSierraFilter(context);
                break;
            case 6:
                filters[type] = new IFLomofiFilter(context);
                break;
            case 7:
                filters[type] = new IFEarlybirdFilter(context);
                break;
            case 8:
                filters[type] = new IFSutroFilter(context);
                break;
            case 9:
                filters[type] = new IFToasterFilter(context);
                break;
            case 10:
                filters[type] = new IFBrannanFilter(context);
                break;
            case 11:
                filters[type] = new IFInkwellFilter(context);
                break;
            case 12:
                filters[type] = new IFWaldenFilter(context);
                break;
            case 13:
                filters[type] = new IFHefeFilter(context);
                break;
            case 14:
                filters[type] = new IFValenciaFilter(context);
                break;
            case 15:
                filters[type] = new IFNashvilleFilter(context);
                break;
            case 16:
                filters[type] = new IF1977Filter(context);
                break;
            case 17:
                filters[type] = new IFLordKelvinFilter(context);
                break;
        }
        // For example, type 3 stores a new IFHudsonFilter in filters[3] and returns that same
        // object.
        return filters[type];
    }

    public static void destroyFilters() {
        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                try {
                    if (filters[i] != null) {
                        // The slot is cleared only after destroy returns, so a repeat call skips
                        // it; if destroy throws, the Throwable is swallowed, the slot keeps its
                        // filter and the loop moves on.
                        filters[i].destroy();
                        filters[i] = null;
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}

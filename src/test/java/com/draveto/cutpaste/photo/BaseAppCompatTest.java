/*
 * Robolectric tests of three BaseAppCompat helpers and ConfigLibs.getRandomIndex, each run against
 * a freshly set-up activity. Native graphics mode gives the bitmaps real pixels, which getPixel
 * needs.
 */
package com.draveto.cutpaste.photo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.draveto.mylibs.ConfigLibs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseAppCompatTest {

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Joins width and height into one "WxH" string so that a mismatch reports both sides together.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void bitmapRules() {
        BaseAppCompat screen = Robolectric.buildActivity(BaseAppCompat.class).setup().get();
        // scaleBitmap brings the longer side to the given size and keeps the ratio: 2000x1000 at
        // 500 becomes 500x250, and the portrait case becomes 250x500.
        assertSize(500, 250, screen.scaleBitmap(bitmap(2000, 1000), 500));
        assertSize(250, 500, screen.scaleBitmap(bitmap(1000, 2000), 500));
        // A square source stays square on both sides.
        assertSize(500, 500, screen.scaleBitmap(bitmap(800, 800), 500));

        // The square takes the shorter side, 200, as its edge. Its last column at row 10 must stay
        // red and must not pick up the blue pixel at column 250.
        Bitmap wide = bitmap(300, 200);
        wide.eraseColor(Color.RED);
        wide.setPixel(250, 10, Color.BLUE);
        Bitmap square = screen.getSquareBitmap(wide);
        assertSize(200, 200, square);
        assertEquals(Color.RED, square.getPixel(199, 10));
        // A tall 100x400 source is squared to its width, 100.
        assertSize(100, 100, screen.getSquareBitmap(bitmap(100, 400)));
    }

    @Test
    public void followInstagramFallsBackToTheWebPage() {
        BaseAppCompat screen = Robolectric.buildActivity(BaseAppCompat.class).setup().get();
        Uri page = Uri.parse("http://instagram.com/" + ConfigLibs.DEV_INSTA);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered only for the plain web-page intent.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        // Only the browser resolves: Instagram's app is missing.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.followInstagram();
        // followInstagram must end by starting the web page itself.
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void randomIndexStaysInItsInclusiveRange() {
        // Draws 300 indexes. seen[index - 3] maps 3, 4 and 5 to slots 0, 1 and 2, and the final
        // check needs both ends and the middle to come up, so the upper bound 5 must be reachable.
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++) {
            int index = ConfigLibs.getRandomIndex(3, 5);
            assertTrue(index >= 3 && index <= 5);
            seen[index - 3] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }
}

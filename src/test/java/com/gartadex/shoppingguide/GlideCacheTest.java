/*
 * Checks that once the first goods picture on the home screen has a drawable, Glide's disk cache
 * directory exists under the app's cache dir as glide_image_cache.
 */
package com.gartadex.shoppingguide;

import static com.gartadex.shoppingguide.AppTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlideCacheTest {

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void firstImagesAreCachedInTheGlideModulesDiskCacheDir() throws Exception {
        startServer();
        IndexActivity activity = launch();
        // Waits for a drawable, not just the view, so at least one picture has gone through Glide
        // before the directory is checked.
        await(() -> activity.findViewById(R.id.item_recycler_goods_pic) != null
                && ((ImageView) activity.findViewById(R.id.item_recycler_goods_pic)).getDrawable() != null);
        assertTrue(new File(activity.getCacheDir(), "glide_image_cache").isDirectory());
    }
}

package com.gartadex.shoppingguide.ui;

import static com.gartadex.shoppingguide.AppTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.AppTestSupport;
import com.gartadex.shoppingguide.server.StandInServer;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;
import com.gartadex.shoppingguide.ui.activity.WebViewActivity;
import com.gartadex.shoppingguide.util.http.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.versionCode = 2;
        AppTestSupport.stopServer();
    }

    private TextView personal(int clickId) {
        activity.findViewById(R.id.rb_index_personal).performClick();
        if (clickId != 0) {
            activity.findViewById(clickId).performClick();
        }
        shadowOf(activity.getMainLooper()).idle();
        return activity.findViewById(R.id.tv_personal_cache_size);
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        return children == null ? f.length() : Arrays.stream(children).mapToLong(PersonalPageTest::size).sum();
    }

    @Test
    public void showsVersionNameAndCacheSize() throws Exception {
        Files.write(new File(activity.getCacheDir(), "page.tmp").toPath(), new byte[5000]);
        TextView cache = personal(0);
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_personal_version_name)).getText().toString());
        // images of the today page still land in the cache: reopen the tab until the size holds still
        await(() -> {
            activity.findViewById(R.id.rb_index_today).performClick();
            activity.findViewById(R.id.rb_index_personal).performClick();
            return cache.getText().toString().equals(Formatter.formatFileSize(activity, size(activity.getCacheDir())));
        });
    }

    @Test
    public void clearCacheEmptiesCacheDirWithGlideCache() throws Exception {
        File glide = new File(activity.getCacheDir(), "glide_image_cache");
        glide.mkdirs();
        File image = new File(glide, "image.0"), other = new File(activity.getCacheDir(), "page.tmp");
        Files.write(image.toPath(), new byte[4096]);
        Files.write(other.toPath(), new byte[4096]);
        TextView cache = personal(R.id.linear_personal_clear_cache);
        String zero = Formatter.formatFileSize(activity, 0);
        await(() -> !image.exists() && !other.exists() && cache.getText().toString().equals(zero));
    }

    @Test
    public void shareStartsChooserWithShareText() {
        personal(R.id.linear_personal_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newerVersionIsOfferedInDialog() throws Exception {
        personal(R.id.linear_personal_update);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.1.0"));
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        StandInServer.versionCode = 1;
        personal(R.id.linear_personal_update);
        await(() -> activity.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backendDownSaysUpdateFailed() throws Exception {
        AppTestSupport.stopServer();
        personal(R.id.linear_personal_update);
        await(() -> activity.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageRowsOpenTheirWebPages() {
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        String[] pages = {"foot", "suggestion", "service", "about", "cart", "orders", "logistics", "after_sale"};
        for (int i = 0; i < rows.length; i++) {
            personal(rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(HttpUtil.apiBase + "page/" + pages[i], intent.getStringExtra(WebViewActivity.EXTRA_URL));
        }
    }
}

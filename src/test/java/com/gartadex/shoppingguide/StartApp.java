package com.gartadex.shoppingguide;

import static com.gartadex.shoppingguide.AppTestSupport.await;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): the stand-in server and the app under Robolectric, this
 * machine's Android host. Prints what the first screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.item_recycler_goods_name) != null);
        Thread.sleep(1000); // the pictures
        await(() -> true);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        System.out.println("first goods: " + ((TextView) activity.findViewById(R.id.item_recycler_goods_name)).getText()
                + " " + ((TextView) activity.findViewById(R.id.item_recycler_goods_price1)).getText());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start.png");
        AppTestSupport.stopServer();
    }
}

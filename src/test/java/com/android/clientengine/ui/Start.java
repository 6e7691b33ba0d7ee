/*
 * Hosts MainActivity under Robolectric, prints the start page URL and saves a PNG of the window.
 */
package com.android.clientengine.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.clientengine.engine.AppTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动示例: 以 Robolectric 为宿主启动 MainActivity, 打印打开的页面, 截屏到 target/screen.png
 * 运行: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("页面: " + AppTask.getTopView().getWebView().getUrl());
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, which setup() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截屏: target/screen.png");
    }
}

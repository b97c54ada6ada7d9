/*
 * Renders MainActivity's first screen to a PNG while a local sign-in server runs. The server's
 * port comes from the FX_HOST manifest meta-data and its secret from FX_GAME_SECRET, so the server
 * and the app read the same settings. Native graphics mode is what lets drawing the decor view
 * produce real pixels.
 */
package com.lanneza.third.fx.feituo;

import android.content.*;
import android.graphics.*;
import android.view.View;

import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.net.URI;

import platform.SignInServer;

/** The start: the sign-in server, then MainActivity as Android launches it; the screen goes to target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        HttpServer server = SignInServer.start(URI.create(AppUtil.getMetaData(app, "FX_HOST", null)).getPort(),
                AppUtil.getMetaData(app, "FX_GAME_SECRET", null));
        // The launcher intent gives the activity the same intent a real start would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        View screen = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
    }
}

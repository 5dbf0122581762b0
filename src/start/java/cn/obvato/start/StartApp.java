package cn.obvato.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.obvato.ServerTest;
import cn.obvato.manman.FirstActivity;
import cn.obvato.manman.airysgj.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the replacement server and the app from its launcher, as a phone
 * would start it. Saves a picture of each screen it reaches under target/screens/. Given -Daccount
 * and -Dpassword, it logs in and opens the main screen and its five pages.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTest {

    private static int shot;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.baseUrl());
        Activity first = show(Robolectric.buildActivity(FirstActivity.class).setup().get());
        Activity login = show(open(first));
        String account = System.getProperty("account");
        if (account == null) return;
        ((EditText) login.findViewById(R.id.username_input)).setText(account);
        EditText psw = login.findViewById(R.id.pswd_input);
        psw.setText(System.getProperty("password", ""));
        shadowOf(login).setCurrentFocus(psw);
        login.findViewById(R.id.user_login).performClick();
        Activity main = show(open(login));
        for (int tab : new int[] {R.id.main_tab_home, R.id.main_tab_task, R.id.main_tab_app, R.id.main_tab_find, R.id.main_tab_me}) {
            main.findViewById(tab).performClick();
            show(open(main));
        }
    }

    /** Waits for the screen the activity starts and starts it. */
    private static Activity open(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) classOf(next[0]);
        return Robolectric.buildActivity(c, next[0]).setup().get();
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen load for two seconds, then prints its name and saves its picture. */
    private static Activity show(Activity a) throws Exception {
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        View decor = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + a.getClass().getSimpleName() + " -> " + f);
        return a;
    }
}

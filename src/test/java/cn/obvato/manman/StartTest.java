package cn.obvato.manman;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import cn.obvato.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {

    @Test
    public void newUserSeesLogin() {
        final FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor(() -> shadowOf(first).getNextStartedActivity() != null || first.isFinishing());
    }
}

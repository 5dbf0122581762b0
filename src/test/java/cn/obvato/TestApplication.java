package cn.obvato;

import com.facebook.soloader.SoLoader;
import com.tencent.smtt.sdk.TbsDownloadConfig;

import org.robolectric.util.ReflectionHelpers;

import cn.obvato.app.TzbApplication;

/**
 * The host's part: Robolectric has no native library folder, so Fresco's loader runs in test mode.
 * The X5 kernel's download settings live in a static singleton that outlives a test; when its own
 * thread commits them while Robolectric clears the queued preference writes between tests, that
 * commit never returns and keeps the singleton locked, so each test's application starts with a
 * fresh one.
 */
public class TestApplication extends TzbApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(TbsDownloadConfig.class, "a", null);
        super.onCreate();
    }
}

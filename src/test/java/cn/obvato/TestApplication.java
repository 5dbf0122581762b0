package cn.obvato;

import com.facebook.soloader.SoLoader;

import cn.obvato.app.TzbApplication;

/** The host's part: Robolectric has no native library folder, so Fresco's loader runs in test mode. */
public class TestApplication extends TzbApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

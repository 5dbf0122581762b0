/*
 * Feeds single components their input directly and checks what they do. A QR image drawn from a
 * ZXing matrix goes to the scanner. Push-notification broadcasts are checked for the screen they
 * start, both logged out and after logIn. The WeChat entry callbacks are called, lyrics files
 * written in GBK beside a music path are loaded, and the timer service is checked for calling its
 * listener. Every test builds its own input, and the push test also relies on the order of its
 * login steps.
 */
package cn.obvato.audio;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.obvato.ServerTest;
import cn.obvato.manman.FirstActivity;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainPageLuncherDetailActivity;
import cn.obvato.manman.airysgj.wxapi.WXEntryActivity;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.service.WxService;
import cn.obvato.util.Static;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** QR scan, push messages, the WeChat entry, lyrics and the timer service. */
public class ScanPushWeChatLyricsTimerTest extends ServerTest {

    @Test
    public void scannedFrameShowsTheCodesText() throws Exception {
        WeChatCaptureActivity scan = Robolectric.buildActivity(WeChatCaptureActivity.class).setup().get();
        // Encodes the text as a 200x200 module matrix, one matrix cell per pixel of the frame
        // below.
        BitMatrix m = new QRCodeWriter().encode("course:42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            // Set modules become opaque black and clear ones opaque white, giving the scanner an
            // ordinary bitmap.
            for (int x = 0; x < 200; x++) frame.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        scan.decodeFrame(frame);
        // The scanner reports the decoded text as a toast, so the test passes once that toast
        // equals the encoded text.
        waitFor(() -> "course:42".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent openPush(String extra) {
        // The action and extra key are JPush's notification-opened names; the extra carries the
        // JSON payload the receiver reads.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The condition holds on its first check, so this idles the main looper once for 50 ms and
        // lets the receiver run.
        waitFor(() -> true);
        // Null when the receiver started no screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationRoutesByType() {
        // With the logged-out flag set, a type 19 notice opens the login screen instead of its
        // content.
        Static.isLog = false;
        assertEquals(LoginActivity.class.getName(), openPush("{\"type\":\"19\"}").getComponent().getClassName());
        logIn("student", "123456");
        Intent news = openPush("{\"type\":\"19\",\"newsId\":\"7\",\"title\":\"通知\"}");
        assertEquals(MainPageLuncherDetailActivity.class.getName(), news.getComponent().getClassName());
        // Type 19 opens the detail page with types "1"; the next line shows type 20 giving "2".
        assertEquals("1", news.getStringExtra("types"));
        assertEquals("2", openPush("{\"type\":\"20\",\"newsId\":\"8\",\"title\":\"投票\"}").getStringExtra("types"));
        Intent course = openPush("{\"type\":\"16\",\"newsId\":\"9\",\"title\":\"课\",\"chargeGold\":\"5\"}");
        assertEquals(MicroclassDetail_Activity.class.getName(), course.getComponent().getClassName());
        // A type 16 course with chargeGold starts the course screen with freenum "1"; the same
        // payload without chargeGold starts nothing.
        assertEquals("1", course.getStringExtra("freenum"));
        assertNull(openPush("{\"type\":\"16\",\"newsId\":\"9\",\"title\":\"课\"}"));
    }

    @Test
    public void weChatMessageOpensTheAppAndShowsExtensionText() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // An empty message from WeChat opens the app's first screen.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(FirstActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        WXMediaMessage msg = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "来自微信";
        msg.mediaObject = ext;
        // The extension object's extInfo text is what the entry shows as a toast.
        entry.onShowMessageFromWXReq(msg);
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lyricsBesideTheMusicAreLoadedSortedAndTimesFormatted() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Both song.lrc and song.txt sit beside song.mp3, yet all three loaded items come from
        // song.txt: its first line has two time tags and gives two items, and the blank line gives
        // none. Sorted, [00:01.50] is 1500 ms, [00:25.46] is 25*1000+460 = 25460 ms and [01:02.00]
        // is 62000 ms.
        write(new File(dir, "song.lrc"), "[00:09.00]lrc\n");
        write(new File(dir, "song.txt"), "[00:25.46][00:01.50]何须去征服\n\n[01:02.00]后来\n");
        ArrayList<LyricItem> items = LyricLoader.loadLyric(new File(dir, "song.mp3").getPath());
        assertEquals(3, items.size());
        assertEquals(1500, items.get(0).getStartPosition());
        assertEquals(25460, items.get(1).getStartPosition());
        assertEquals(62000, items.get(2).getStartPosition());
        // With no lyrics file beside the music path, the loader returns null.
        assertNull(LyricLoader.loadLyric(new File(dir, "none.mp3").getPath()));
        // 125000 ms is 2 min 5 s, so "02:05"; 3725000 ms is 1 h 2 min 5 s, so the hour field
        // appears: "01:02:05".
        assertEquals("02:05", TimeUtil.formatLong(125000).toString());
        assertEquals("01:02:05", TimeUtil.formatInt(3725000).toString());
    }

    @Test
    public void lyricLinesAfterATaggedTextLineAreStillLoaded() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A tag line that also carries text comes first; the two timed lines after it still load,
        // giving 2.
        write(new File(dir, "tagged.lrc"), "[ar:某人]演唱\n[00:01.00]一\n[00:02.00]二\n");
        assertEquals(2, LyricLoader.loadLyric(new File(dir, "tagged.mp3").getPath()).size());
    }

    private static void write(File f, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Written in GBK, the encoding these lyrics files are expected in.
            out.write(text.getBytes(Charset.forName("GBK")));
        }
    }

    @Test
    public void wxServiceCallsItsListenerOnItsTimer() {
        // The service is built without onCreate, so the listener is set before onCreate starts the
        // timer.
        WxService service = Robolectric.buildService(WxService.class).get();
        AtomicInteger ticks = new AtomicInteger();
        service.setLister(ticks::incrementAndGet);
        service.onCreate();
        // Passes on the first tick the listener counts.
        waitFor(() -> ticks.get() > 0);
    }
}

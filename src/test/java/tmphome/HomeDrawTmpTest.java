package tmphome;
import android.graphics.*; import android.view.View; import android.app.Activity;
import org.junit.Test; import org.robolectric.Robolectric; import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import cn.obvato.manman.*;
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDrawTmpTest extends cn.obvato.ServerTest {
  static void draw(Activity a, String n) throws Exception {
    View v = a.getWindow().getDecorView();
    v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    v.layout(0,0,720,1280);
    Bitmap b = Bitmap.createBitmap(720,1280,Bitmap.Config.ARGB_8888); v.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("/tmp/home-"+n+".png")) { b.compress(Bitmap.CompressFormat.PNG,100,o); }
  }
  static void settle() { long e = System.currentTimeMillis()+3000; while (System.currentTimeMillis()<e) { org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); try{Thread.sleep(20);}catch(Exception x){} } }
  @Test public void d() throws Exception {
    logIn("student","123456");
    Class<?>[] cs = {MainPage_Activity.class, MainTask_Activity.class, MainApplication_Activity.class, MainFind_Activity.class, MainPeopleInfo_Activity.class};
    for (Class<?> c : cs) { Activity a = (Activity) Robolectric.buildActivity((Class<Activity>) c).setup().get(); settle(); draw(a, c.getSimpleName()); }
  }
}

package tmpdraw;
import android.graphics.*; import android.view.View; import android.app.Activity;
import org.junit.Test; import org.robolectric.Robolectric; import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import cn.obvato.manman.punchclock.*;
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PunchDrawTmpTest extends cn.obvato.ServerTest {
  static void draw(Activity a, String n) throws Exception {
    View v = a.getWindow().getDecorView();
    v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    v.layout(0,0,720,1280);
    Bitmap b = Bitmap.createBitmap(720,1280,Bitmap.Config.ARGB_8888); v.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("/tmp/"+n+".png")) { b.compress(Bitmap.CompressFormat.PNG,100,o); }
  }
  @Test public void d() throws Exception {
    logIn("student","123456");
    PunchClock_Activity p = Robolectric.buildActivity(PunchClock_Activity.class).setup().get();
    waitFor(() -> ((android.widget.TextView)p.findViewById(cn.obvato.manman.airysgj.R.id.newtime_sfm_text)).length()>0);
    draw(p,"punch");
    android.content.Intent i = new android.content.Intent(); i.putExtra("id","1"); i.putExtra("signin","08:01"); i.putExtra("signout",""); i.putExtra("timepoint","08:30-17:30");
    KaoQinRecord_Activity r = Robolectric.buildActivity(KaoQinRecord_Activity.class, i).setup().get();
    waitFor(() -> true); Thread.sleep(500); waitFor(() -> true);
    draw(r,"record");
    KaoQinAttendanceList_Activity a = Robolectric.buildActivity(KaoQinAttendanceList_Activity.class, i).setup().get();
    Thread.sleep(1000); waitFor(() -> true);
    draw(a,"rank");
  }
}

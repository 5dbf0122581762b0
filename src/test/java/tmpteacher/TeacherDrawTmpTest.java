package tmpteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.teacher.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherDrawTmpTest extends ServerTest {
    static void draw(Activity a, String name) throws Exception {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/teacher-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static <T extends Activity> T start(Class<T> c, String... kv) {
        Intent in = new Intent();
        for (int i = 0; i < kv.length; i += 2) in.putExtra(kv[i], kv[i + 1]);
        return Robolectric.buildActivity(c, in).setup().get();
    }
    @Test
    public void draw() throws Exception {
        logIn("teacher", "654321");
        MyTeacherMain_Activity m = start(MyTeacherMain_Activity.class);
        waitFor(() -> ((ListView) m.findViewById(R.id.xListView)).getCount() > 2);
        draw(m, "main");
        MyTeacherMemberList_Activity ml = start(MyTeacherMemberList_Activity.class, "sceneId", "11", "classId", "1");
        waitFor(() -> ((ListView) ml.findViewById(R.id.member_listview)).getAdapter() != null);
        draw(ml, "members");
        MyTeacherMemberMenu_Activity mm = start(MyTeacherMemberMenu_Activity.class, "sceneId", "11", "classId", "1", "playerName", "王芳", "playerId", "1003",
                "groupId", "1", "groupName", "第一组", "isGroupLeader", "0", "isClassLeader", "0", "status", "0");
        draw(mm, "menu");
        MyTeacherAddCredit_Activity ac = start(MyTeacherAddCredit_Activity.class, "sceneId", "11", "classId", "1", "playerId", "1003", "groupId", "1");
        waitFor(() -> ((ListView) ac.findViewById(R.id.public_listview)).getAdapter() != null && ((ListView) ac.findViewById(R.id.public_listview)).getCount() == 2);
        ((ListView) ac.findViewById(R.id.public_listview)).getAdapter().getView(1, null, null).performClick();
        draw(ac, "credit");
        MyTeacherClassList_Activity cl = start(MyTeacherClassList_Activity.class, "sceneId", "11");
        waitFor(() -> ((ListView) cl.findViewById(R.id.teacher_class_list)).getCount() == 2);
        cl.findViewById(R.id.teacher_class_btn2).performClick();
        draw(cl, "classes");
    }
}

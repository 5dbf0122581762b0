/*
 * Tests the punch clock under Robolectric against the test server. The punch screen is reached
 * through the applications grid, and location fixes are pushed straight into the listener the
 * screen registered, found by walking the location client's fields. Checks cover screen texts and
 * the shared punchRecords collection. Before each test every punch record is cleared, activity 1's
 * hours are reset to 08:30–17:30 and coarse location is granted. Tests then change the hours to
 * decide whether a sign-in or sign-out is on time or abnormal. The calendar and rank screens are
 * opened from the punch screen after a sign-in.
 */
package cn.obvato.manman.punchclock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import cn.obvato.ServerTest;
import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.KCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The punch clock: today's attendance, checking in and out by place, the record calendar, the rank. */
public class PunchClockTest extends ServerTest {
    /**
     * The point the tests treat as the punch place; at this latitude 0.001° of longitude is about
     * 111.3 km × cos 39.9° ≈ 85 m.
     */
    private static final double LNG = 116.397128, LAT = 39.916527;

    @Before
    public void studentWithLocation() {
        logIn("student", "123456");
        // Clears all players' records, so records().get(0) is always the record the test itself
        // made.
        server.store().delete("punchRecords", r -> true);
        hours("08:30", "17:30");
        // The punch screen needs this permission granted to start locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void hours(String begin, String end) {
        // Sets the sign-in window of activity 1; the tests pick times so the current time falls on
        // the wanted side of them.
        server.store().update("clockActivities", 1, a -> { a.put("beginSignDate", begin); a.put("endSignDate", end); });
    }

    private static String text(Activity a, int id) {
        // Looking up through the decor view finds views anywhere in the window.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<JSONObject> records() {
        return server.store().all("punchRecords");
    }

    /** The punch screen, opened from its row on the applications page, with today's activity loaded. */
    private static PunchClock_Activity openPunchClock() {
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null);
        // Clicks the grid item whose adapter item equals the punch title, which assumes the
        // adapter's items are the title strings.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (apps.getString(R.string.punchclock_punchclock_title).equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        Intent in = shadowOf(apps).getNextStartedActivity();
        assertEquals(PunchClock_Activity.class.getName(), in.getComponent().getClassName());
        PunchClock_Activity p = Robolectric.buildActivity(PunchClock_Activity.class, in).setup().get();
        // Both the address and the current time come from the server, so the screen counts as
        // loaded only when both texts are filled.
        waitFor(() -> text(p, R.id.addres_text).length() > 0 && text(p, R.id.newtime_sfm_text).length() > 0);
        return p;
    }

    /** The device's report, delivered to the listener the screen registered with its AMap client (the host's part). */
    private static void locate(PunchClock_Activity p, double lng, double lat) {
        AMapLocationListener[] l = new AMapLocationListener[1];
        // The listener is looked up up to three field levels deep inside the screen's location
        // client, and the lookup is retried until the client has registered one.
        waitFor(() -> (l[0] = find(p.mlocationClient, 3)) != null);
        AMapLocation loc = new AMapLocation("gps");
        // Error code 0 marks the fix as a successful location.
        loc.setErrorCode(0);
        loc.setLongitude(lng);
        loc.setLatitude(lat);
        // Calling the listener directly delivers the fix on the test thread, with no real location
        // service.
        l[0].onLocationChanged(loc);
    }

    private static AMapLocationListener find(Object o, int depth) throws IllegalAccessException {
        if (o instanceof AMapLocationListener) return (AMapLocationListener) o;
        // A collection is scanned only for listeners held directly in it; its elements are not
        // searched further.
        if (o instanceof Collection) for (Object e : (Collection<?>) o) if (e instanceof AMapLocationListener) return (AMapLocationListener) e;
        // The walk stops at null, at depth 0, or at any class outside "com." packages, which keeps
        // it out of JDK and platform internals.
        if (o == null || depth == 0 || !o.getClass().getName().startsWith("com.")) return null;
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitive and static fields cannot hold the client's own listener, so they are
                // skipped.
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                AMapLocationListener l = find(f.get(o), depth - 1);
                if (l != null) return l;
            }
        }
        return null;
    }

    private static void punch(PunchClock_Activity p) {
        // The logo is the punch button: the first tap signs in, the next signs out.
        p.findViewById(R.id.lunchclock_logo_image).performClick();
    }

    @Test
    public void punchScreenShowsTodaysActivityAndServerTime() {
        PunchClock_Activity p = openPunchClock();
        assertEquals("示范学校东门", text(p, R.id.addres_text));
        assertEquals(p.getString(R.string.punchclock_dksj_title) + "08:30-17:30", text(p, R.id.lunchcolcktime_text));
        // The date is formatted from the device clock, so the screen's date must match the local
        // date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(p, R.id.newtime_yue_text));
        // Both times show the placeholder until a punch is stored.
        assertEquals("- -:- -", text(p, R.id.signintime_text));
        assertEquals("- -:- -", text(p, R.id.signouttime_text));
    }

    @Test
    public void checkInAndOutInsideTheRadius() {
        PunchClock_Activity p = openPunchClock();
        // About 85 m east, inside the 200 m radius the next test relies on.
        locate(p, LNG + 0.001, LAT);   // about 85 m east
        punch(p);
        waitFor(() -> !text(p, R.id.signintime_text).startsWith("-"));
        JSONObject rec = records().get(0);
        assertEquals(LocalDate.now().toString(), rec.getString("signDate"));
        // The screen shows exactly the time the server stored.
        assertEquals(rec.getString("signInDate"), text(p, R.id.signintime_text));
        assertEquals("- -:- -", text(p, R.id.signouttime_text));
        punch(p);
        waitFor(() -> !text(p, R.id.signouttime_text).startsWith("-"));
        assertEquals(records().get(0).getString("signOutDate"), text(p, R.id.signouttime_text));
        // After signing out the button is disabled, and the same record holds both times.
        assertFalse(p.findViewById(R.id.lunchclock_logo_image).isEnabled());
        assertEquals(1, records().size());
    }

    @Test
    public void outsideTheRadiusOrWithoutAFixIsRefused() {
        PunchClock_Activity p = openPunchClock();
        punch(p);   // no fix yet
        assertEquals(p.getString(R.string.microclass_dkhdadd_title2), toast());
        // Clears the first toast so the next check cannot pass on it.
        ShadowToast.reset();
        // 0.003° ≈ 3 × 85 ≈ 255 m, beyond a 200 m radius, so the same refusal toast appears and
        // nothing is stored.
        locate(p, LNG + 0.003, LAT);   // about 255 m east, radius 200
        punch(p);
        waitFor(() -> true);
        assertEquals(p.getString(R.string.microclass_dkhdadd_title2), toast());
        assertEquals(0, records().size());
    }

    @Test
    public void eachIsStoredOnceAndEarlyLeaveIsAbnormal() {
        // With both limits at 23:59, a sign-in now is on time (status "1") and a sign-out now is
        // early (status "2").
        hours("23:59", "23:59");
        // Both screens load before any punch, so stale still shows no sign-in when it tries.
        PunchClock_Activity stale = openPunchClock(), p = openPunchClock();
        locate(p, LNG, LAT);
        punch(p);
        waitFor(() -> !text(p, R.id.signintime_text).startsWith("-"));
        assertEquals("1", records().get(0).getString("status"));
        locate(stale, LNG, LAT);
        punch(stale);   // its page still shows no sign-in
        // The server refuses a second sign-in for today with this message instead of storing
        // another record.
        waitFor(() -> "今天已经签到".equals(toast()));
        punch(p);
        waitFor(() -> !text(p, R.id.signouttime_text).startsWith("-"));
        assertEquals(1, records().size());
        assertEquals("2", records().get(0).getString("status"));
    }

    /** Signs in on time through the punch screen and opens the record calendar from it. */
    private static KaoQinRecord_Activity openCalendar() {
        // A window of 23:59 to 00:00 makes the sign-in now count as normal, so today gets the
        // normal mark.
        hours("23:59", "00:00");
        PunchClock_Activity p = openPunchClock();
        locate(p, LNG, LAT);
        punch(p);
        waitFor(() -> !text(p, R.id.signintime_text).startsWith("-"));
        p.findViewById(R.id.kaoqinrecord_liner).performClick();
        Intent in = shadowOf(p).getNextStartedActivity();
        assertEquals(KaoQinRecord_Activity.class.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(KaoQinRecord_Activity.class, in).setup().get();
    }

    /** The calendar cell of a day of the shown month. */
    private static ViewGroup day(KaoQinRecord_Activity r, String date) {
        KCalendar cal = r.findViewById(R.id.popupwindow_calendar);
        // The calendar grid is six weeks of seven days; a date outside the shown month fails with
        // AssertionError.
        for (int row = 0; row < 6; row++) for (int col = 0; col < 7; col++) {
            if (date.equals(cal.getDate(row, col))) {
                // The cell is found through the calendar's current view: its child 1 holds the
                // week rows, and within a row each child is a day cell.
                return (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) cal.getCurrentView()).getChildAt(1)).getChildAt(row)).getChildAt(col);
            }
        }
        throw new AssertionError(date);
    }

    private static int mark(ViewGroup cell) {
        // A cell with fewer than two children has no mark and yields 0; otherwise the mark is the
        // resource id the second child's background came from.
        return cell.getChildCount() < 2 ? 0 : shadowOf(cell.getChildAt(1).getBackground()).getCreatedFromResId();
    }

    private static void done(KaoQinRecord_Activity r, String remark) {
        EditText e = r.findViewById(R.id.punchremark_edit);
        e.setText(remark);
        // Focus is set on the box before firing the IME done action, which the screen handles as
        // submitting the remark.
        shadowOf(r).setCurrentFocus(e);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void calendarMarksDaysShowsTimesAndStoresRemarks() {
        KaoQinRecord_Activity r = openCalendar();
        LocalDate today = LocalDate.now();
        // Any other day of the month without a record: the 1st, or the 2nd when today is the 1st.
        String other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1).toString();
        waitFor(() -> mark(day(r, today.toString())) == R.drawable.img_calendar_normal);
        assertEquals(0, mark(day(r, other)));
        done(r, "路上堵车");   // no day picked yet
        assertEquals(r.getString(R.string.punchclock_selectdate_title), toast());
        day(r, today.toString()).performClick();
        JSONObject rec = records().get(0);
        assertEquals(rec.getString("signInDate"), text(r, R.id.signin_text));
        assertEquals("- -:- -", text(r, R.id.signout_text));
        // A remark of only spaces is refused with a prompt toast.
        done(r, "  ");
        assertEquals(r.getString(R.string.punchclock_remarkinfo_title), toast());
        done(r, "路上堵车");
        waitFor(() -> r.getString(R.string.punchclock_kqremark_title).equals(toast()));
        assertEquals("路上堵车", records().get(0).getString("remark"));
        day(r, other).performClick();
        // Picking a day without a record clears the remark box; picking today again shows its
        // stored remark.
        assertEquals("", text(r, R.id.punchremark_edit));
        waitFor(() -> true);
        day(r, today.toString()).performClick();
        assertEquals("路上堵车", text(r, R.id.punchremark_edit));
    }

    @Test
    public void rankPagesTodaysSignInsAndShowsMyPlace() {
        for (int i = 1; i <= 11; i++) {
            JSONObject o = new JSONObject();
            o.put("activityId", 1); o.put("playerId", 2000 + i); o.put("nickName", "同学" + i); o.put("signDate", LocalDate.now().toString());
            o.put("signInDate", "00:00"); o.put("signOutDate", ""); o.put("remark", ""); o.put("status", "1");
            server.store().insert("punchRecords", o);
        }
        // Starting the window at 00:00 makes the student's sign-in late, unlike the eleven records
        // inserted above.
        hours("00:00", "23:59");   // signing in now is late
        PunchClock_Activity p = openPunchClock();
        locate(p, LNG, LAT);
        punch(p);
        waitFor(() -> !text(p, R.id.signintime_text).startsWith("-"));
        p.findViewById(R.id.kaoqinpaihanglist_liner).performClick();
        KaoQinAttendanceList_Activity a = Robolectric.buildActivity(KaoQinAttendanceList_Activity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.xListView);
        // The first page holds ten ranked rows between a header and a footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);   // header, 10 rows, footer
        View header = list.getAdapter().getView(0, null, list);
        // The header ranks the student 12th of 12 with no normal and one abnormal sign-in.
        assertEquals("12", text(header, R.id.myrank_new_text));
        assertEquals("0", text(header, R.id.punch_normal_text));
        assertEquals("1", text(header, R.id.punch_exceptional_text));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("1", text(first, R.id.punchrank_ph_text));
        assertEquals("同学1", text(first, R.id.punchrank_name_text));
        assertEquals("00:00", text(first, R.id.punchrank_score_text));
        // loadData appends the second page: the eleventh other record and the student's own,
        // making 14 adapter items.
        a.loadData();
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Adapter index 12 is rank 12 because index 0 is the header.
        View mine = list.getAdapter().getView(12, null, list);
        assertEquals("12", text(mine, R.id.punchrank_ph_text));
        assertEquals("张小明", text(mine, R.id.punchrank_name_text));
        // records().get(11) is the twelfth record stored, the student's sign-in made after the
        // eleven inserted ones.
        assertEquals(records().get(11).getString("signInDate"), text(mine, R.id.punchrank_score_text));
    }

    @Test
    public void aPullOnTheRankReloadsAWholePage() {
        for (int i = 1; i <= 11; i++) {
            JSONObject o = new JSONObject();
            o.put("activityId", 1); o.put("playerId", 2000 + i); o.put("nickName", "同学" + i); o.put("signDate", LocalDate.now().toString());
            o.put("signInDate", "00:00"); o.put("signOutDate", ""); o.put("remark", ""); o.put("status", "1");
            server.store().insert("punchRecords", o);
        }
        KaoQinAttendanceList_Activity a = Robolectric.buildActivity(KaoQinAttendanceList_Activity.class, new Intent().putExtra("id", "1")).setup().get();
        ListView list = a.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);   // header, 10 rows, footer
        android.widget.ListAdapter first = list.getAdapter();
        // downData reloads from the first page and sets a new adapter, so the count stays at one
        // page instead of growing.
        a.downData();
        waitFor(() -> list.getAdapter() != first);
        assertEquals(12, list.getAdapter().getCount());
    }
}

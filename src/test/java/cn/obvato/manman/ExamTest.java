/*
 * Drives the exam screens under Robolectric against the test server that ServerTest provides,
 * asserting both on views and on the server store's exams and examResults rows. Before each test
 * the user is set to 1, and most tests clone a stored exam with copyOf so their attempts stay
 * apart from other tests. Screens are chained by hand: open builds an activity, and follow waits
 * for the intent the previous screen started and builds that. start, answer, take and handIn stack
 * into the full flow of detail screen, confirm dialog, answering in order, hand-in and waiting for
 * the score to show.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.myexam.MyExamDetail_Activity;
import cn.obvato.manman.myexam.MyExamList_Activity;
import cn.obvato.manman.myexam.MyExamResult_Activity;
import cn.obvato.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams: list, taking and grading, retake, rank, review, practice, my exams and wrong questions. */
public class ExamTest extends ServerTest {
    /**
     * Counter for cloned exam ids. It starts at 200 and is pre-incremented, so the first clone
     * gets id 201 and a title ending in 201.
     */
    private static int copies = 200;

    /**
     * Runs before each test so it starts signed in as user 1; reviewShowsMyAnswersAgainstTheKey
     * switches to user 2 by calling as again.
     */
    @Before
    public void asStudent() {
        as(1);
    }

    /**
     * Signs in without the login screen by writing into the app's shared preferences the token the
     * store issues for userId and that user's truename. The users row for userId must exist, or
     * the truename lookup has nothing to read.
     */
    private static void as(int userId) {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        prefs.setaccess_token(server.store().issueToken(userId));
        prefs.setTruename(server.store().byId("users", userId).getString("truename"));
    }

    /** A fresh copy of a stored exam, so each test has its own attempts. */
    private static String copyOf(int examId) {
        // The row from byId gets the new id and a title ending in that id before insert, so a list
        // can later pick the clone out by its title suffix, as the time-out test does.
        JSONObject e = server.store().byId("exams", examId);
        e.put("id", ++copies);
        e.put("title", e.getString("title") + copies);
        return server.store().insert("exams", e).getString("id");
    }

    /**
     * setup() creates, starts, resumes and shows the activity, so whatever requests it sends at
     * startup are already under way when this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen that a starts, checks its class and opens it. */
    private static <T extends Activity> T follow(Activity a, Class<T> type) {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so the polled one must be kept rather than fetched a
        // second time.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Fails fast if a different screen was started, before the same intent and its extras are
        // used to build the expected one.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    /**
     * Presses negativeButton of the newest dialog. The tests use it as the confirming press, since
     * start and handIn expect the next screen right after it.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.negativeButton).performClick();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the window's decor view, so any view on the screen can be read, not
     * only those under a given row.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.xListView);
    }

    private static int rows(Activity a) {
        ListView l = list(a);
        // Counts only data rows: the adapter count minus footer views, or 0 while no adapter is
        // set yet, so waitFor conditions can be polled before the first reply arrives.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    private static View row(Activity a, int i) {
        // Builds a fresh row view from the adapter rather than reading an on-screen child, so
        // positions that were never laid out still work. A click on it only does something when
        // the adapter attaches a listener to the row view, as the list tests rely on.
        return list(a).getAdapter().getView(i, null, list(a));
    }

    /** The exam's attempts of a user, oldest first. */
    private static List<JSONObject> attempts(String examId, int userId) {
        // examId is compared as text because tests store it as an Integer (Integer.valueOf(id))
        // while callers pass the string id; userId is compared as an int.
        return server.store().find("examResults", r -> r.getString("examId").equals(examId) && r.getIntValue("userId") == userId);
    }

    /** Starts the exam from its detail screen (start, confirm) and returns the exam screen. */
    private static ExaminationOption_Activity start(String examId) {
        // The detail screen takes the exam id as the string extra "id".
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", examId));
        detail.findViewById(R.id.start_examination_but).performClick();
        // Start asks for confirmation first; only after the confirming press does the detail
        // screen start the exam screen.
        confirmDialog();
        return follow(detail, ExaminationOption_Activity.class);
    }

    /** Answers the question on screen: letters of choice rows, or A (true) / B (false). */
    private static void answer(ExaminationOption_Activity exam, String letters) {
        // The exam screen shows one question at a time as the first child of add_layout, with its
        // choice rows in add_childlayout.
        View q = ((ViewGroup) exam.findViewById(R.id.add_layout)).getChildAt(0);
        ViewGroup opts = q.findViewById(R.id.add_childlayout);
        // Type "3" is the true/false kind; the type is read from allQuestions at the screen's
        // current examinationNumber, so it always matches the question on screen.
        boolean judge = "3".equals(exam.allQuestions.get(exam.examinationNumber).getType());
        for (char c : letters.toCharArray()) {
            // Letters map to row indexes, 'A' to 0 and 'C' to 2, and each letter is clicked once,
            // so "AC" picks two rows. For true/false, 'A' taps the correct image and any other
            // letter the incorrect one.
            if (!judge) opts.getChildAt(c - 'A').performClick();
            else q.findViewById(c == 'A' ? R.id.examination_pdcorrect_image : R.id.examination_pdincorrect_image).performClick();
        }
    }

    /** Answers every question in turn, hands the paper in and waits for the score. */
    private static ExaminationResult_Activity take(String examId, String... letters) {
        // letters must list the answers in question order. Passing fewer letters than questions
        // leaves the rest unanswered.
        ExaminationOption_Activity exam = start(examId);
        for (int i = 0; i < letters.length; i++) {
            answer(exam, letters[i]);
            // Moves on after every answer except the last, so the last question is still on screen
            // when handIn submits.
            if (i < letters.length - 1) exam.findViewById(R.id.down_examination_but).performClick();
        }
        return handIn(exam);
    }

    private static ExaminationResult_Activity handIn(ExaminationOption_Activity exam) {
        // Submit asks for confirmation like start does; the result screen only starts after
        // confirmDialog.
        exam.findViewById(R.id.submit_examination_but).performClick();
        confirmDialog();
        ExaminationResult_Activity result = follow(exam, ExaminationResult_Activity.class);
        // The score text becomes visible only once the score is in, so callers can read it as soon
        // as this returns.
        waitFor(() -> result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE);
        return result;
    }

    private static String scoreText(Activity a, String score) {
        // Formats the score through the same string resource the result screen uses, so assertions
        // don't depend on that resource's wording.
        return a.getString(R.string.examination_chengji_title, score);
    }

    @Test
    public void listsOpenExamsAllExamsPagedAndOpensDetail() {
        // With type "wdcj" the first page holds 10 rows; loadData asks for the next page, after
        // which the list holds 20 rows, or all stored exams if there are fewer.
        Examination_Activity list = open(Examination_Activity.class, new Intent().putExtra("type", "wdcj"));
        waitFor(() -> rows(list) == 10);
        list.loadData();
        int all = server.store().all("exams").size();
        waitFor(() -> rows(list) == Math.min(all, 20));
        assertEquals("未开始的考试", text(row(list, 0), R.id.examination_name_text));

        // liner_info1 switches to a narrower list: it must show some rows but fewer than all
        // exams, and no name containing the excluded text.
        list.findViewById(R.id.liner_info1).performClick();
        waitFor(() -> rows(list) > 0 && rows(list) < all);
        for (int i = 0; i < rows(list); i++) assertFalse(text(row(list, i), R.id.examination_name_text).contains("月测验"));
        View first = row(list, 0);
        assertEquals("安全生产考试", text(first, R.id.examination_name_text));
        // An exam not yet taken shows the not-started string in its score column.
        assertEquals(list.getString(R.string.examinationnycj_wks_title), text(first, R.id.examination_cjmember_text));
        first.performClick();
        // Clicking the built row view starts the detail screen, which shows the same name and its
        // content text.
        ExaminationDetail_Activity detail = follow(list, ExaminationDetail_Activity.class);
        assertEquals("安全生产考试", text(detail, R.id.examination_detail_name_text));
        assertEquals("安全生产基础知识", text(detail, R.id.examination_detail_content_text));
    }

    @Test
    public void examOutsideItsDatesDoesNotStart() {
        // Per the test's name, exam 112 lies outside its dates, so confirming only raises a toast:
        // no screen starts and no attempt is stored for user 1.
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", "112"));
        detail.findViewById(R.id.start_examination_but).performClick();
        confirmDialog();
        waitFor(() -> "考试尚未开始".equals(toast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(attempts("112", 1).isEmpty());
    }

    @Test
    public void attemptWithoutRetakeNumberStarts() {
        String id = copyOf(101);
        // Seeds an attempt that has no againTime field; starting the exam must still succeed, and
        // the exam screen reports againtime 2.
        server.store().insert("examResults", new JSONObject().fluentPut("examId", Integer.valueOf(id)).fluentPut("userId", 1)
                .fluentPut("status", "2").fluentPut("answers", new JSONArray()).fluentPut("startedAt", System.currentTimeMillis()));
        ExaminationOption_Activity exam = start(id);
        assertEquals(2, exam.againtime);
    }

    @Test
    public void takesExamWithAnswerCardAndShowsServerScore() {
        String id = copyOf(101);
        ExaminationOption_Activity exam = start(id);
        assertEquals("1/3", text(exam, R.id.examination_munbertitle_text));
        // Question 1 gets B and question 2 gets A and C; question 3 is reached through the answer
        // card instead of the next button.
        answer(exam, "B");
        exam.findViewById(R.id.down_examination_but).performClick();
        answer(exam, "AC");
        exam.findViewById(R.id.item_imageView).performClick();
        ExaminationDaTiKa_Activity card = follow(exam, ExaminationDaTiKa_Activity.class);
        android.widget.GridView grid = card.findViewById(R.id.application_gridview);
        // Cell 2 of the card's grid sets the card's result. The test hands that result code and
        // intent to the exam screen through receiveResult, which then shows question 3 of 3.
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent back = shadowOf(card).getResultIntent();
        shadowOf(exam).receiveResult(new Intent(exam, ExaminationDaTiKa_Activity.class), shadowOf(card).getResultCode(), back);
        assertEquals("3/3", text(exam, R.id.examination_munbertitle_text));
        // Answers given so far reach the server before hand-in, stored as questionId@letters
        // entries; the test waits until both are there.
        waitFor(() -> attempts(id, 1).get(0).getJSONArray("answers").size() == 2);
        assertEquals(Arrays.asList("1011@B", "1012@AC"), attempts(id, 1).get(0).getJSONArray("answers"));

        // With A on the true/false question the server scores the paper 70, stores status "4" and
        // pass "1", and the rank line ends with the resource suffix.
        answer(exam, "A");
        ExaminationResult_Activity result = handIn(exam);
        assertEquals(scoreText(result, "70"), text(result, R.id.examination_chengji_text));
        assertTrue(text(result, R.id.examination_paiming_text).endsWith(result.getString(R.string.examination_bckstg_title)));
        JSONObject graded = attempts(id, 1).get(0);
        assertEquals("4", graded.getString("status"));
        assertEquals("1", graded.getString("pass"));
    }

    @Test
    public void timeOutHandsInAndLateEnterIsGradedByServer() throws Exception {
        // Exam 102 runs out of time with no clicks: the countdown bar is visible, and the exam
        // screen starts the result screen on its own with the time-up toast.
        String id = copyOf(102);
        ExaminationOption_Activity exam = start(id);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.examination_showtime_liner).getVisibility());
        ExaminationResult_Activity result = follow(exam, ExaminationResult_Activity.class);
        assertEquals(exam.getString(R.string.exam_option_time_up), toast());
        waitFor(() -> result.findViewById(R.id.examination_chengji_text).getVisibility() == View.VISIBLE);
        assertEquals(scoreText(result, "0"), text(result, R.id.examination_chengji_text));
        // An empty paper scores 0 and is stored with pass "2".
        assertEquals("2", attempts(id, 1).get(0).getString("pass"));

        // Left open past its time: the next enter grades it and the list opens the result.
        String late = copyOf(102);
        ExaminationOption_Activity left = start(late);
        // Leaves the exam screen by its back image while the attempt is still open.
        left.findViewById(R.id.back_image_left).performClick();
        // Thread.sleep lets real time pass, which the shadow looper's idle calls do not, so the
        // attempt's time is over by the next enter.
        Thread.sleep(2100);
        Examination_Activity list = open(Examination_Activity.class, new Intent());
        waitFor(() -> rows(list) > 0);
        for (int i = 0; i < rows(list); i++) {
            View r = row(list, i);
            // Only the row whose name ends with the clone's id is clicked; other rows in the list
            // are left alone.
            if (text(r, R.id.examination_name_text).endsWith(late)) r.performClick();
        }
        // That click must open the result screen, not the exam screen, and the attempt is then
        // stored with status "4".
        follow(list, ExaminationResult_Activity.class);
        assertEquals("4", attempts(late, 1).get(0).getString("status"));
    }

    @Test
    public void failedExamIsRetakenAndRankListOrdersByScore() {
        String id = copyOf(103);
        // B then A scores 0 and offers one retake through bukao_text, formatted with the count
        // "1".
        ExaminationResult_Activity failed = take(id, "B", "A");
        assertEquals(scoreText(failed, "0"), text(failed, R.id.examination_chengji_text));
        TextView retake = failed.findViewById(R.id.bukao_text);
        assertEquals(failed.getString(R.string.examinationdq_bukao_title, "1"), retake.getText().toString());
        retake.performClick();
        // The retake text starts the exam screen directly, without the detail screen or a confirm
        // dialog.
        ExaminationOption_Activity again = follow(failed, ExaminationOption_Activity.class);
        answer(again, "A");
        again.findViewById(R.id.down_examination_but).performClick();
        answer(again, "B");
        // A then B scores 100, hides the retake text, and leaves two attempts with againTime 0 on
        // the first and 1 on the second.
        ExaminationResult_Activity passed = handIn(again);
        assertEquals(scoreText(passed, "100"), text(passed, R.id.examination_chengji_text));
        assertEquals(View.GONE, passed.findViewById(R.id.bukao_text).getVisibility());
        assertEquals(Arrays.asList(0, 1), Arrays.asList(attempts(id, 1).get(0).getIntValue("againTime"), attempts(id, 1).get(1).getIntValue("againTime")));

        // A graded attempt of user 2 with score 50 gives the rank list a second row. Row 0 must
        // carry the expected name and row 1 the 50 with its unit, while myrank shows user 1's own
        // 100.
        server.store().insert("examResults", new JSONObject().fluentPut("examId", Integer.valueOf(id)).fluentPut("userId", 2)
                .fluentPut("status", "4").fluentPut("score", "50").fluentPut("pass", "1"));
        ExaminationRankList_Activity rank = open(ExaminationRankList_Activity.class,
                new Intent().putExtra("id", id).putExtra("resultid", attempts(id, 1).get(1).getString("id")));
        waitFor(() -> rows(rank) == 2);
        String unit = rank.getString(R.string.examination_rankscore_title);
        assertEquals("张小明", text(row(rank, 0), R.id.rank_name_text));
        assertEquals("50" + unit, text(row(rank, 1), R.id.rank_score_text));
        assertEquals("100" + unit, text(rank, R.id.myrank_score_text));
    }

    @Test
    public void reviewShowsMyAnswersAgainstTheKey() {
        as(2);
        // As user 2, opens the rank list of stored exam 101 with result id "1"; its item image
        // starts the review of that attempt.
        ExaminationRankList_Activity rank = open(ExaminationRankList_Activity.class, new Intent().putExtra("id", "101").putExtra("resultid", "1"));
        waitFor(() -> rows(rank) > 0);
        rank.findViewById(R.id.item_imageView).performClick();
        ExaminationQueryErrorOption_Activity review = follow(rank, ExaminationQueryErrorOption_Activity.class);
        View q = ((ViewGroup) review.findViewById(R.id.add_layout)).getChildAt(0);
        assertEquals("1、发现火情首先应当", text(q, R.id.examination_content_text));
        // The key line is the resource prefix followed by the letter B. In choice row 1 the
        // selection image2 is visible and in row 0 it is invisible.
        assertEquals(review.getString(R.string.examination_ckda_title) + "B", text(q, R.id.cankaoda_info1_text));
        ViewGroup opts = q.findViewById(R.id.add_childlayout);
        assertEquals(View.VISIBLE, opts.getChildAt(1).findViewById(R.id.examination_selectinfo_image2).getVisibility());
        assertEquals(View.INVISIBLE, opts.getChildAt(0).findViewById(R.id.examination_selectinfo_image2).getVisibility());
    }

    @Test
    public void practiceShowsKeyAndAnalysisAtOnce() {
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", "101").putExtra("title", "安全生产考试"));
        detail.findViewById(R.id.my_lianxiquery_but).performClick();
        ExaminationLianxiOption_Activity practice = follow(detail, ExaminationLianxiOption_Activity.class);
        View q = ((ViewGroup) practice.findViewById(R.id.add_layout)).getChildAt(0);
        // Practice shows no key until a choice is picked.
        assertEquals("", text(q, R.id.cankaoda_info1_text));
        ((ViewGroup) q.findViewById(R.id.add_childlayout)).getChildAt(0).findViewById(R.id.examination_selectinfo_text).performClick();
        assertEquals(practice.getString(R.string.examination_ckda_title) + "B", text(q, R.id.cankaoda_info1_text));
        assertEquals("先报警再处置", text(q, R.id.danxuan_jiangjie_text));
        assertEquals("1/3", text(practice, R.id.examination_munbertitle_text));
    }

    @Test
    public void practiceKeepsAWrongTrueFalsePick() {
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", "101").putExtra("title", "安全生产考试"));
        detail.findViewById(R.id.my_lianxiquery_but).performClick();
        ExaminationLianxiOption_Activity practice = follow(detail, ExaminationLianxiOption_Activity.class);
        // Two presses of next reach question 3, the true/false one, where the correct image is
        // tapped.
        practice.findViewById(R.id.down_examination_but).performClick();
        practice.findViewById(R.id.down_examination_but).performClick();
        practice.findViewById(R.id.add_layout).findViewById(R.id.examination_pdcorrect_image).performClick();
        // Going back and forward again rebuilds question 3; the correct image must still come from
        // the selected drawable, checked through its shadow's resource id.
        practice.findViewById(R.id.up_examination_but).performClick();
        practice.findViewById(R.id.down_examination_but).performClick();
        assertEquals("3/3", text(practice, R.id.examination_munbertitle_text));
        ImageView pickedTrue = practice.findViewById(R.id.add_layout).findViewById(R.id.examination_pdcorrect_image);
        assertEquals(R.drawable.btn_correct_selected, shadowOf(pickedTrue.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void timedPracticeCountsDownAndHandsInAtZero() {
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", "101").putExtra("title", "安全生产考试"));
        detail.findViewById(R.id.my_lianxiquery_but).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        // Rebuilds the practice screen from the intent the detail screen started, plus typeinfo
        // "1", which turns on the countdown.
        ExaminationLianxiOption_Activity timed = open(ExaminationLianxiOption_Activity.class, next[0].putExtra("typeinfo", "1"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second the two fields read 06 and 39, i.e. 399 seconds left, so the countdown
        // started at 400 seconds.
        assertEquals(Arrays.asList("06", "39"), Arrays.asList(text(timed, R.id.examination_endtime_text), text(timed, R.id.examination_endtime2_text)));
        // 399 more one-second steps bring the total to 400 seconds, so the fields reach 00 and 00
        // and the practice is handed in with 3 entries in jsonStr.
        for (int s = 1; s < 400; s++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("00", "00"), Arrays.asList(text(timed, R.id.examination_endtime_text), text(timed, R.id.examination_endtime2_text)));
        assertEquals(3, timed.jsonStr.size());
    }

    @Test
    public void myExamsListScorePageAndPaper() {
        String id = copyOf(101);
        // A, AC, B scores 60, with 1 wrong and 2 right shown on the score page.
        take(id, "A", "AC", "B");
        MyExamList_Activity mine = open(MyExamList_Activity.class, new Intent());
        waitFor(() -> rows(mine) > 0);
        View r = row(mine, 0);
        // Row 0 of my exams must be the clone just taken, found by its title ending in the clone's
        // id.
        assertTrue(text(r, R.id.myexamlist_name).endsWith(id));
        assertEquals("60", text(r, R.id.myexamlist_num));
        r.performClick();
        MyExamDetail_Activity score = follow(mine, MyExamDetail_Activity.class);
        waitFor(() -> "60".equals(text(score, R.id.myexam_detail_cj)));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(text(score, R.id.myexam_detail_errnum), text(score, R.id.myexam_detail_succnum)));
        // The start button of the score page opens the paper at question 1 of 3.
        score.findViewById(R.id.myexam_startbtn).performClick();
        MyExamResult_Activity paper = follow(score, MyExamResult_Activity.class);
        assertEquals("1/3", text(paper, R.id.examination_munbertitle_text));
    }

    @Test
    public void myResultsAndWrongQuestions() {
        String id = copyOf(101);
        // Same answers as the my-exams test, so the best score is 60 and exactly one question is
        // wrong.
        take(id, "A", "AC", "B");
        ExaminationDetail_Activity detail = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", id));
        // my_zhangji_but on the detail screen opens the results screen, whose best-score field
        // must read 60.
        detail.findViewById(R.id.my_zhangji_but).performClick();
        Myachievement_Activity results = follow(detail, Myachievement_Activity.class);
        waitFor(() -> "60".equals(text(results, R.id.examination_goodcj_text)));
        // query_all_failes opens the review of wrong answers only: one question, question 1, shown
        // as 1/1.
        results.findViewById(R.id.query_all_failes).performClick();
        ExaminationQueryErrorOption_Activity wrong = follow(results, ExaminationQueryErrorOption_Activity.class);
        View q = ((ViewGroup) wrong.findViewById(R.id.add_layout)).getChildAt(0);
        assertEquals("1、发现火情首先应当", text(q, R.id.examination_content_text));
        assertEquals("1/1", text(wrong, R.id.examination_munbertitle_text));
        ViewGroup opts = q.findViewById(R.id.add_childlayout);
        // Choice row 0, the A this test picked, carries the visible selection image2.
        assertEquals(View.VISIBLE, opts.getChildAt(0).findViewById(R.id.examination_selectinfo_image2).getVisibility());
    }
}

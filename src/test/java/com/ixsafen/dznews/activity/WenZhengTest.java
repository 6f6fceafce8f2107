/*
 * Runs the 问政 screens end to end under Robolectric against a CMS server started in-process on port
 * 8090, which each test may stop and restart to force network failures. One test covers the post
 * list, its empty and error states and submitting a post with a photo. One walks departments to
 * sub-departments to questions, including the login gate on the "mine" tab. One drives the
 * question wizard through validation, the leave-confirm dialog and SMS verification. Tests log in
 * through the DataManager rather than the UI, answer photo pickers with a generated JPEG, and
 * check results by reading data back through the same data layer or over HTTP.
 */
package com.ixsafen.dznews.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.xinhuasdk.bilibili.boxing.Boxing;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.ixsafen.dznews.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.extra.UploadContent;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

import static com.ixsafen.dznews.AppDriver.close;
import static com.ixsafen.dznews.AppDriver.fromEditor;
import static com.ixsafen.dznews.AppDriver.newsTab;
import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.pullDown;
import static com.ixsafen.dznews.AppDriver.settle;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.tab;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 问政:用户投稿栏目、部门→下属部门→问题、提问向导,从主界面点进去,对着进程内的CMS替身;选的照片在原生图形下读 */
@RunWith(RobolectricTestRunner.class)
public class WenZhengTest {
    /**
     * MOBILE is the account the tests log in with; CONTACT is a different number, so the wizard
     * must verify it separately before sending.
     */
    private static final String MOBILE = "13900000009", CONTACT = "13900000019";
    /**
     * Reassigned whenever a test restarts the server, so captchaFor always asks the instance that
     * is running.
     */
    private CmsServer server;
    private DataManager data;

    @Before
    public void setUp() throws Exception {
        // Each test starts from DEFAULT_DATA; tests that stop the server mid-way start it again on
        // the same port.
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
        data = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping after every test keeps data written by one test, such as a new post, from
        // reaching the next.
        CmsServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postsAreListedAndANewPostWithItsPhotoAppearsAfterSubmit() throws Exception {
        MainActivity main = startApp();
        newsTab(main);
        // 没拿到列表:收起加载中,显示空图;下拉再要
        CmsServer.stop();
        Activity host = fromEditor(main, "爆料");
        waitUntil(() -> host.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ivNoDate).getVisibility());
        // A fresh server comes up for the pull-down that follows; login needs it, because the code
        // is read back from it.
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
        login(MOBILE);
        RefreshRecyclerView posts = (RefreshRecyclerView) host.findViewById(R.id.template_news_home_rat_list);
        pullDown(posts);
        // Two rows means the list refetched after the earlier failure; the first row shows two
        // images.
        waitUntil(() -> posts.real().getChildCount() == 2);
        assertEquals("公园腊梅开了", text(posts.real().getChildAt(0), R.id.list_item_wenzheng_title));
        assertEquals(2, ((ViewGroup) posts.real().getChildAt(0).findViewById(R.id.list_item_wenzheng_imgs)).getChildCount());
        posts.real().getChildAt(1).performClick();
        // Tapping the second post opens its page URL in the next intent.
        assertEquals("https://m.example.cn/upload/1", next(host).getStringExtra("url"));

        Thread.sleep(600); // 两次点击至少隔500ms
        host.findViewById(R.id.template_navigator_list_wenzheng_add).performClick();
        // follow asserts that the add button opened SubmitPhotoActivity and returns it already
        // started.
        SubmitPhotoActivity submit = follow(host, SubmitPhotoActivity.class);
        ((EditText) submit.findViewById(R.id.submit_title)).setText("新修的步道");
        ((EditText) submit.findViewById(R.id.submit_content)).setText("大明湖边的步道修好了");
        submit.findViewById(R.id.submit_add_photo).performClick();
        // The submit button is pressed only after the picker result is delivered, so the post
        // carries one photo.
        pickPhoto(submit);
        submit.findViewById(R.id.submit_commit).performClick();
        // The activity finishing is the only sign the submission was accepted.
        waitUntil(submit::isFinishing);

        pullDown(posts);
        // text returns null for a missing row, so this wait keeps polling until a row exists
        // instead of throwing.
        waitUntil(() -> "新修的步道".equals(text(posts.real().getChildAt(0), R.id.list_item_wenzheng_title)));
        assertEquals(1, ((ViewGroup) posts.real().getChildAt(0).findViewById(R.id.list_item_wenzheng_imgs)).getChildCount());
        // Reads the list back and takes its first entry; a base64 data URI as its first image src
        // shows the photo was sent inline as JPEG.
        UploadContentListItem post = data.getUserDataSource().getUploadContentList(15, 1, 0, "").Data.get(0);
        assertTrue(post.ContentImage.get(0).src.startsWith("data:image/jpeg;base64,"));

        // 爆料页打开的选图页:已能读照片、还不能拍照时要相机权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity picker = open(next(submit));
        // Only storage is granted, so the picker opened from the submit page must have asked for
        // CAMERA.
        assertTrue(Arrays.asList(shadowOf(picker).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void departmentsLeadToSubDepartmentsAndTheirQuestions() throws Exception {
        MainActivity host = startApp();
        RecyclerView deps = list(tab(host, "问政").findViewById(R.id.template_news_home_rat_list));
        waitUntil(() -> deps.getChildCount() == 2);
        // The first department's counters are shown as one line, exactly as asserted.
        assertEquals("新增：3 | 回复：2", text(deps.getChildAt(0), R.id.wenzheng_item_info));
        deps.getChildAt(0).performClick();
        WenZhengSecondActivity second = follow(host, WenZhengSecondActivity.class);
        RecyclerView subs = list(second.findViewById(R.id.wenzheng_list));
        waitUntil(() -> subs.getChildCount() == 2);
        assertEquals("市教育局", text(subs.getChildAt(1), R.id.wenzheng_second_item_title));
        subs.getChildAt(1).performClick();
        WenZhengThirdActivity third = follow(second, WenZhengThirdActivity.class);
        RecyclerView questions = list(third.findViewById(R.id.wenzheng_list));
        waitUntil(() -> questions.getChildCount() == 2);
        assertEquals("小学划片什么时候公布", text(questions.getChildAt(1), R.id.wenzheng_third_item_title));
        third.findViewById(R.id.wenzheng_tab_mine).performClick();
        // The "mine" tab with no login opens LoginActivity instead of filtering.
        follow(third, LoginActivity.class);
        // 登录后看"我的"(未回复的一条),回到全部时已回复的那条标着已回复
        login("13800000001");
        third.findViewById(R.id.wenzheng_tab_mine).performClick();
        waitUntil(() -> questions.getChildCount() == 1);
        third.findViewById(R.id.wenzheng_tab_all).performClick();
        waitUntil(() -> questions.getChildCount() == 2);
        assertEquals(View.VISIBLE, questions.getChildAt(0).findViewById(R.id.wenzheng_third_item_reply).getVisibility());
        // 刷新出错:提示并收起刷新头
        CmsServer.stop();
        pullDown(third.findViewById(R.id.wenzheng_list));
        waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refresh header with height 0 at child 0 of the list view means the header was
        // collapsed after the error.
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.wenzheng_list)).getChildAt(0).getLayoutParams().height);
        // 关掉主界面后部门列表不再收本地数据的更新
        close(host);
        assertEquals(0, data.getGlobalCache().getCurrentLocalAppData().countObservers());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWizardRefusesAnEmptyTitleAndAWrongCaptchaThenSendsTheQuestionWithItsPhoto() throws Exception {
        MainActivity host = startApp();
        login(MOBILE);
        // The add button on the 问政 tab opens the question wizard.
        tab(host, "问政").findViewById(R.id.template_navigator_list_wenzheng_add).performClick();
        QuizActivity quiz = follow(host, QuizActivity.class);
        RecyclerView deps = list(quiz.findViewById(R.id.quiz_choose_list));
        // Four rows covers the department groups including their headings.
        waitUntil(() -> deps.getChildCount() == 4);
        // 分组标题在每组第一行上面,组内只隔分割线
        int dp = (int) quiz.getResources().getDisplayMetrics().density;
        // Density truncated to an int: at density 1 the gap between rows 1 and 2 must be 30 px (a
        // group title) and between rows 0 and 1 just 1 px (the divider).
        assertEquals(30 * dp, deps.getChildAt(2).getTop() - deps.getChildAt(1).getBottom());
        assertEquals(dp, deps.getChildAt(1).getTop() - deps.getChildAt(0).getBottom());
        // 返回时先确认,取消就留下
        quiz.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("确认退出发布？", ((TextView) leave.findViewById(R.id.tvTitle)).getText().toString());
        leave.findViewById(R.id.cancelTV).performClick();
        // Both must hold: the dialog is gone and the wizard was not finished.
        assertTrue(!leave.isShowing() && !quiz.isFinishing());
        deps.getChildAt(0).performClick();
        quiz.findViewById(R.id.quiz_next).performClick();
        ((EditText) quiz.findViewById(R.id.quiz_input_content)).setText("夜里施工噪音扰民");
        // The first tap starts the picker for a result; pickPhoto answers it.
        quiz.findViewById(R.id.quiz_input_img).performClick();
        pickPhoto(quiz);
        // With a photo already attached, tapping again opens the preview instead of the picker.
        quiz.findViewById(R.id.quiz_input_img).performClick();
        follow(quiz, PhotoBrowActivity.class);
        quiz.findViewById(R.id.quiz_next).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // The empty title keeps the wizard on its step, so the next step's name field is not
        // shown.
        assertTrue(!quiz.findViewById(R.id.quiz_commit_name).isShown());

        ((EditText) quiz.findViewById(R.id.quiz_input_title)).setText("工地夜间施工");
        quiz.findViewById(R.id.quiz_next).performClick();
        RecyclerView fields = (RecyclerView) quiz.findViewById(R.id.quiz_commit_field);
        RecyclerView types = (RecyclerView) quiz.findViewById(R.id.quiz_commit_type);
        // Field and type lists load separately; both counts must match before rows are tapped.
        waitUntil(() -> fields.getChildCount() == 2 && types.getChildCount() == 3);
        fields.getChildAt(0).performClick();
        types.getChildAt(1).performClick();
        // 退回部门再走回来,两组重新载入后仍各标着自己选的那一个
        quiz.onBackPressed();
        quiz.onBackPressed();
        quiz.findViewById(R.id.quiz_next).performClick();
        quiz.findViewById(R.id.quiz_next).performClick();
        // Lets both lists reload after coming back, before their text colours are checked.
        settle();
        assertEquals(Color.parseColor("#D7000F"), ((TextView) fields.getChildAt(0).findViewById(R.id.quiz_commit_list_item_txt)).getCurrentTextColor());
        assertEquals(Color.parseColor("#D7000F"), ((TextView) types.getChildAt(1).findViewById(R.id.quiz_commit_list_item_txt)).getCurrentTextColor());
        ((EditText) quiz.findViewById(R.id.quiz_commit_name)).setText("张三");
        quiz.findViewById(R.id.quiz_next).performClick();

        // 不用登录的手机号,换一个并验证
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelTV).performClick();
        ((EditText) dialog.findViewById(R.id.quiz_verify_phone)).setText(CONTACT);
        dialog.findViewById(R.id.quiz_verify_getCode).performClick();
        // Waits until the server has actually issued a code for CONTACT.
        waitUntil(() -> server.captchaFor(CONTACT) != null);
        // 倒计时中改好号码再要一次:仍每秒减一
        ((EditText) dialog.findViewById(R.id.quiz_verify_phone)).setText(CONTACT);
        Thread.sleep(600);
        dialog.findViewById(R.id.quiz_verify_getCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the countdown after the second request has been handled.
        int left = secondsLeft(dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The label may fall by at most five over five idled seconds, i.e. still one per second
        // after requesting twice.
        assertTrue(left - secondsLeft(dialog) <= 5);
        EditText code = (EditText) dialog.findViewById(R.id.quiz_verify_code);
        // A code other than the one issued, which must be rejected with a toast.
        code.setText("12345");
        Thread.sleep(600);
        dialog.findViewById(R.id.quiz_verify_commit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(server.captchaFor(CONTACT));
        Thread.sleep(600);
        dialog.findViewById(R.id.quiz_verify_commit).performClick();
        waitUntil(quiz::isFinishing);

        // Reads the newest question back; its title, department, contact number and photo must all
        // be those entered above.
        UploadContent asked = data.getUIDataSource().getUploadContentListData(1, 1, 0, false).Data.get(0);
        assertEquals("工地夜间施工", asked.Title);
        assertEquals(11, asked.DepId);
        assertEquals(CONTACT, asked.UserPhone);
        // The stored image path is fetched from the server; status 200 shows the file was
        // uploaded.
        HttpURLConnection photo = (HttpURLConnection) new URL("http://127.0.0.1:8090/oss/dznews" + asked.ImageFile).openConnection();
        assertEquals(200, photo.getResponseCode());
    }

    /**
     * Logs in through the data layer: requests a code for the number, reads the issued code from
     * the server and asserts the login succeeded.
     */
    private void login(String mobile) {
        data.getUserDataSource().getCaptcha("86", mobile, 1);
        assertTrue(data.getUserDataSource().login(mobile, server.captchaFor(mobile)).isSuccessful());
    }

    /** 回到页面的选图结果:一张真的JPEG */
    private static void pickPhoto(Activity activity) throws Exception {
        // A real 40×30 JPEG at quality 90; the tests using this run in native graphics mode so the
        // bitmap actually encodes to bytes.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new BaseMedia(file.getPath()));
        // Must follow a click that started an activity for result; that pending request is
        // answered with RESULT_OK and the one-item BaseMedia list.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
    }

    /**
     * Opens whatever intent the source started last and fails unless it is an activity of the
     * expected class.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> to) throws Exception {
        Activity next = open(next(from));
        assertEquals(to, next.getClass());
        return to.cast(next);
    }

    /**
     * Keeps only the digits of the get-code button label, e.g. a label of "58秒" parses to 58; a
     * label with no digits makes parseInt throw.
     */
    private static int secondsLeft(Dialog dialog) {
        return Integer.parseInt(((TextView) dialog.findViewById(R.id.quiz_verify_getCode)).getText().toString().replaceAll("\\D", ""));
    }

    /**
     * The lists are RefreshRecyclerView wrappers; real() gives the inner RecyclerView whose
     * children are the rows.
     */
    private static RecyclerView list(View view) {
        return ((RefreshRecyclerView) view).real();
    }

    /**
     * A null row yields null, so waits on rows that are not laid out yet keep polling.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}

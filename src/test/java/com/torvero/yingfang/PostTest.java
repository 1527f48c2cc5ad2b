/*
 * Drives the forum screens under Robolectric: posts, comments, likes, collects and follows are
 * created at the backend or through the app, then checked on screen and in the app's list data.
 * Users come from loginNew, logIn or attested, which log out whoever was logged in and wait until
 * the app shows the new user's phone. post() creates a post at the backend and reads its id back,
 * and square() opens the posts tab and returns its first list fragment once that fragment holds
 * data. Rows are located by a post's index in a fragment's list data, then laid out with lay() so
 * their view holders exist before they are tapped. Pictures is a content provider that answers a
 * picked image's file path, which the GIF test registers under the posttest authority.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyCollectActivity;
import com.torvero.yingfang.activity.MyFansActivity;
import com.torvero.yingfang.activity.MyFollowsActivity;
import com.torvero.yingfang.activity.MyLikeActivity;
import com.torvero.yingfang.activity.MyTieziActivity;
import com.torvero.yingfang.activity.OtherUserInfoActivity;
import com.torvero.yingfang.activity.OtherUserTieZiActivity;
import com.torvero.yingfang.activity.RenZhengActivity;
import com.torvero.yingfang.activity.SealDisplayActivity;
import com.torvero.yingfang.activity.SearchAllCommentActivity;
import com.torvero.yingfang.activity.SendTieZiActivity;
import com.torvero.yingfang.activity.TieZiDetailActivity;
import com.torvero.yingfang.bean.HomeTieZiBean;
import com.torvero.yingfang.bean.HotWordBean;
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog;
import com.torvero.yingfang.fragment.HomeTieZiFragment;
import com.torvero.yingfang.fragment.MyCollectNewsFragment;
import com.torvero.yingfang.fragment.MyCollectTieziFragment;
import com.torvero.yingfang.fragment.SoldiersFragment;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Forum posts, their comments, likes, collects and follows. */
public class PostTest extends AppTest {

    /**
     * A post with two picture URLs served by the test backend; tapping the second picture opens
     * the viewer at 2/2.
     */
    @Test
    public void browsePostsAndViewPictures() throws Exception {
        String token = loginNew();
        int id = post(token, "看图", "[\"" + backend.url() + "/img/a.png\",\"" + backend.url() + "/img/b.png\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTieZiFragment square = square(main);
        View row = row(square, id);
        assertEquals("看图", ((TextView) row.findViewById(R.id.txt_tiezi_detail)).getText().toString());
        RecyclerView pics = row.findViewById(R.id.rcy_tiezi_img);
        // Adapter position 1 is the second picture, so the viewer's counter should read 2/2.
        lay(pics).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        Intent look = nextStarted(main);
        assertEquals(SealDisplayActivity.class.getName(), look.getComponent().getClassName());
        SealDisplayActivity seal = Robolectric.buildActivity(SealDisplayActivity.class, look).setup().get();
        assertEquals("2/2", ((TextView) seal.findViewById(R.id.tv_choosestatus)).getText().toString());
    }

    /**
     * A like from the list shows up on the detail screen, a collect there counts 1, and tapping
     * like again on the detail screen removes the like.
     */
    @Test
    public void likeAndCollectFromListAndDetail() throws Exception {
        String token = loginNew();
        int id = post(token, "点赞收藏", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTieZiFragment square = square(main);
        row(square, id).findViewById(R.id.ll_tiezi_like).performClick();
        // row() is looked up again on each check, because the list can rebind after the like and
        // the earlier row view may no longer match.
        settle(() -> ((TextView) row(square, id).findViewById(R.id.txt_tiezi_like_num)).getText().toString().equals("1"));
        row(square, id).findViewById(R.id.txt_tiezi_detail).performClick();
        TieZiDetailActivity detail = Robolectric.buildActivity(TieZiDetailActivity.class, nextStarted(main)).setup().get();
        settle(() -> text(detail, R.id.txt_like_num).equals("1"));
        tapShown(detail.findViewById(R.id.ll_collect));
        settle(() -> text(detail, R.id.txt_collect_num).equals("1"));
        detail.findViewById(R.id.rtl_like).performClick();
        settle(() -> text(detail, R.id.txt_like_num).equals("0"));
    }

    /**
     * A user without attestation is stopped at both entry points: sending a post leads to
     * RenZhengActivity, and the comment box opens XueFenHintNoShiMingDialog.
     */
    @Test
    public void unattestedUserGetsHintToPostOrComment() throws Exception {
        int id = post(loginNew(), "提示", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        square(main);
        main.findViewById(R.id.ll_send_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(RenZhengActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tapShown(detail(id).findViewById(R.id.et_review));
        assertTrue(ShadowDialog.getLatestDialog() instanceof XueFenHintNoShiMingDialog);
    }

    /**
     * Publishing needs text, as the first toast shows; then a camera picture is added and the text
     * sent, and the new post appears first in the square list.
     */
    @Test
    public void publishPostWithPicture() throws Exception {
        attested();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTieZiFragment square = square(main);
        main.findViewById(R.id.ll_send_post).performClick();
        SendTieZiActivity send = Robolectric.buildActivity(SendTieZiActivity.class, nextStarted(main)).setup().get();
        send.findViewById(R.id.ll_tiezi_send).performClick();
        assertEquals("请写下此时的想法", ShadowToast.getTextOfLatestToast());

        shadowOf(send.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RecyclerView grid = send.findViewById(R.id.rcy_img);
        lay(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takefromcamera).performClick();
        Intent camera = nextStarted(send);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Writes the image to the photo helper's temp path before the result arrives, because the
        // camera result below carries no data and the picture has to come from that file.
        png(send.getPhotoHelper().getTemppath());
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        // After the picture is added, the screen's list holds two entries.
        settle(() -> send.getListBase().size() == 2);

        ((EditText) send.findViewById(R.id.et_tiezi_detail)).setText("新帖子");
        send.findViewById(R.id.ll_tiezi_send).performClick();
        settle(send::isFinishing);
        settle(() -> ((HomeTieZiBean.HomeTieZiItemBean) square.getListBase().get(0)).content.equals("新帖子"));
        // The stored picture path contains /files/, so the camera image was uploaded rather than
        // kept as a local path.
        assertTrue(((HomeTieZiBean.HomeTieZiItemBean) square.getListBase().get(0)).picture.contains("/files/"));
    }

    /**
     * Runs without logging in. The album result points at a .gif under the posttest authority, and
     * the screen answers it with the photo tip toast instead of adding it.
     */
    @Test
    public void gifPictureShowsPhotoTip() {
        SendTieZiActivity send = Robolectric.buildActivity(SendTieZiActivity.class).setup().get();
        // Registers Pictures under posttest so that the content URI below resolves to
        // /sdcard/DCIM/a.gif.
        Robolectric.setupContentProvider(Pictures.class, "posttest");
        shadowOf(send.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        lay(send.findViewById(R.id.rcy_img)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takealbum).performClick();
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://posttest/a.gif")));
        assertEquals(send.getString(R.string.intelliedu_str_photo_tips), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A second user follows the author of the first user's post from its detail screen, sees the
     * post at the top of the 关注 page, then unfollows it after confirming.
     */
    @Test
    public void followAndUnfollowPostAuthor() throws Exception {
        // The post belongs to the first new user; the second loginNew call switches the app to the
        // follower.
        int id = post(loginNew(), "关注我吧", "[]");
        loginNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(square(main), id).findViewById(R.id.txt_tiezi_detail).performClick();
        TieZiDetailActivity detail = Robolectric.buildActivity(TieZiDetailActivity.class, nextStarted(main)).setup().get();
        settle(() -> text(detail, R.id.txt_tiezi_detail).equals("关注我吧"));
        // the author's follow state has come (it replaces the layout's plain background)
        settle(() -> !(detail.findViewById(R.id.ll_user_follow).getBackground() instanceof ColorDrawable));
        tapShown(detail.findViewById(R.id.ll_user_follow));
        settle(() -> text(detail, R.id.txt_follow_status).equals("已关注"));
        tapShown(find(main.findViewById(R.id.magic_indicator_type), "关注"));
        // tab(main, 1) is the 关注 page; the followed author's post must be its first item.
        settle(() -> index(tab(main, 1), id) == 0);
        detail.findViewById(R.id.ll_user_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(() -> text(detail, R.id.txt_follow_status).equals("关注"));
    }

    /**
     * Writes a comment, replies to it from the reply dialog, then deletes the comment; the counts
     * on the detail screen follow each step.
     */
    @Test
    public void commentReplyAndDeleteOnPost() throws Exception {
        int id = post(attested(), "来评论", "[]");
        TieZiDetailActivity detail = detail(id);
        tapShown(detail.findViewById(R.id.et_review));
        Dialog input = ShadowDialog.getLatestDialog();
        // The send button stays disabled until the comment box holds text.
        assertFalse(input.findViewById(R.id.tv_send).isEnabled());
        ((EditText) input.findViewById(R.id.et_comment)).setText("第一条评论");
        input.findViewById(R.id.tv_send).performClick();
        settle(() -> text(detail, R.id.txt_review_num_1).equals("1"));
        RecyclerView comments = detail.findViewById(R.id.recyclerview_comment);
        settle(() -> comments.getAdapter().getItemCount() == 1);
        lay(comments).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog replies = ShadowDialog.getLatestDialog();
        replies.findViewById(R.id.et_review).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("回复一下");
        reply.findViewById(R.id.tv_send).performClick();
        RecyclerView replyList = replies.findViewById(R.id.recyclerview_wshare);
        settle(() -> replyList.getAdapter().getItemCount() == 1);
        // The replies dialog is closed before the comment row is tapped again for delete.
        replies.dismiss();

        lay(comments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_delete_review_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deleting leaves the comment list empty and sets the count back to 0.
        settle(() -> comments.getAdapter().getItemCount() == 0 && text(detail, R.id.txt_review_num_1).equals("0"));
    }

    /**
     * A comment containing a word the backend rejects is refused, and the toast asks for the
     * content to be changed.
     */
    @Test
    public void sensitiveCommentIsRejected() throws Exception {
        int id = post(attested(), "敏感", "[]");
        TieZiDetailActivity detail = detail(id);
        tapShown(detail.findViewById(R.id.et_review));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("一起去赌博");
        input.findViewById(R.id.tv_send).performClick();
        settle(() -> "内容包含敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Four comments posted at the backend, with notes c1 to c4, all appear on the all-comments
     * screen opened from the post's row.
     */
    @Test
    public void readAllCommentsFromList() throws Exception {
        String token = loginNew();
        int id = post(token, "全部评论", "[]");
        for (int i = 1; i <= 4; i++) {
            call("POST", "/blade-rjhj/veteran/attention/comment?token=" + token + "&articleId=" + id + "&notes=c" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(square(main), id).findViewById(R.id.ll_tiezi_comment).performClick();
        SearchAllCommentActivity all = Robolectric.buildActivity(SearchAllCommentActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = all.findViewById(R.id.rcy_recommend);
        settle(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * A second user opens the first user's profile from the post row, lists that user's posts and
     * follows them there.
     */
    @Test
    public void otherUsersProfileAndPostsThenFollow() throws Exception {
        String token = loginNew();
        // The author's nickname is captured before the second login replaces the app's user info.
        String name = UserInfoManager.getIns().getUserInfo().getNickName();
        int id = post(token, "他的帖子", "[]");
        loginNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(square(main), id).findViewById(R.id.img_user_head).performClick();
        OtherUserInfoActivity info = Robolectric.buildActivity(OtherUserInfoActivity.class, nextStarted(main)).setup().get();
        settle(() -> text(info, R.id.txt_user_name).equals(name));
        info.findViewById(R.id.ll_tade_tiezi).performClick();
        OtherUserTieZiActivity posts = Robolectric.buildActivity(OtherUserTieZiActivity.class, nextStarted(info)).setup().get();
        settle(() -> posts.getListBase().size() == 1);
        settle(() -> text(posts, R.id.txt_authorName).equals(name) && text(posts, R.id.txt_follow_status).equals("关注"));
        posts.findViewById(R.id.ll_user_follow).performClick();
        settle(() -> text(posts, R.id.txt_follow_status).equals("已关注"));
    }

    /**
     * The only post a new user has is listed under my posts. Deleting it from its detail screen
     * finishes that screen and empties the list.
     */
    @Test
    public void myPostsAndDeletingOne() throws Exception {
        int id = post(loginNew(), "我的帖子", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyTieziActivity mine = Robolectric.buildActivity(MyTieziActivity.class, fromMine(main, R.id.ll_wode_tiezi)).setup().get();
        settle(() -> mine.getListBase().size() == 1);
        RecyclerView list = mine.findViewById(R.id.rcy_wshare);
        lay(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        TieZiDetailActivity detail = Robolectric.buildActivity(TieZiDetailActivity.class, nextStarted(mine)).setup().get();
        // The delete icon appears only once the detail has loaded, so the test waits for it before
        // tapping.
        settle(() -> detail.findViewById(R.id.img_delete_tiezi).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.img_delete_tiezi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.getListBase().isEmpty());
    }

    /**
     * A fan follows me at the backend. The fans list then offers 回关, a tap on the name opens that
     * fan's profile, and following back turns both lists' button to 互相关注.
     */
    @Test
    public void myFansAndMyFollows() throws Exception {
        String fan = loginNew();
        int fanId = UserInfoManager.getIns().getUserInfo().getUid();
        loginNew();
        int me = UserInfoManager.getIns().getUserInfo().getUid();
        // The fan's token and my uid go in the query; type=0 is the same value this file uses for
        // collect and like requests.
        call("POST", "/blade-rjhj/veteran/veteran/attention?token=" + fan + "&cUserId=" + me + "&type=0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, fromMine(main, R.id.ll_my_fans)).setup().get();
        settle(() -> fans.getListBase().size() == 1);
        View row = lay(fans.findViewById(R.id.rcy_wshare)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("回关", followButton(fans).getText().toString());
        row.findViewById(R.id.txt_name).performClick();
        // Tapping the name starts a screen whose userId extra is the fan's uid.
        assertEquals(fanId, nextStarted(fans).getIntExtra("userId", 0));
        followButton(fans).performClick();
        settle(() -> "互相关注".equals(followButton(fans).getText().toString()));

        MyFollowsActivity follows = Robolectric.buildActivity(MyFollowsActivity.class, fromMine(main, R.id.ll_my_follows)).setup().get();
        settle(() -> follows.getListBase().size() == 1);
        assertEquals("互相关注", followButton(follows).getText().toString());
        followButton(follows).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Unfollowing from the follows list, after its confirm dialog, removes the only row.
        settle(() -> follows.getListBase().isEmpty());
    }

    /** The 回关 / 已关注 / 互相关注 button of a fans or follows list's first row. */
    private static TextView followButton(Activity list) {
        // Lays the list out first so that the view holder at position 0 exists.
        return lay(list.findViewById(R.id.rcy_wshare)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_isAttention);
    }

    /**
     * Collects one own post, likes another, and does the same for articles 2 and 3. The collect
     * screen must then list article 2 with the collected post, and the like screen article 3 with
     * the liked post.
     */
    @Test
    public void myCollectedAndLikedArticlesAndPosts() throws Exception {
        String token = loginNew();
        int kept = post(token, "收藏的帖子", "[]"), liked = post(token, "点赞的帖子", "[]");
        call("POST", "/blade-rjhj/veteran/attention/collection?token=" + token + "&articleId=" + kept + "&type=0");
        call("POST", "/blade-rjhj/veteran/comment/action?token=" + token + "&articleId=" + liked + "&type=0");
        call("POST", "/blade-rjhj/article/article/collection?token=" + token + "&articleId=2&type=0");
        call("POST", "/blade-rjhj/article/commentAction?token=" + token + "&articleId=3&type=0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        saved(fromMine(main, R.id.ll_my_collect), MyCollectActivity.class, 2, "收藏的帖子");
        saved(fromMine(main, R.id.ll_my_like), MyLikeActivity.class, 3, "点赞的帖子");
    }

    // ---- helpers

    /** A new user logged in through the app; returns the token. */
    private static String loginNew() throws Exception {
        // Combines newUser and logIn.
        return logIn(newUser());
    }

    /** Logs in through the app as that user, after whoever was logged in before. */
    private static String logIn(String phone) {
        // Logging out first means the wait below cannot be satisfied by the previous user, whose
        // phone differs.
        UserInfoManager.getIns().logout();
        login(phone, "123456");
        // login's effect may not have reached the app yet, so the test waits until the app's user
        // info carries this phone before reading the token.
        settle(() -> phone.equals(UserInfoManager.getIns().getUserInfo().getPhone()));
        return UserInfoManager.getIns().getToken();
    }

    /** A new user with real-name attestation, logged in through the app. */
    private static String attested() throws Exception {
        String phone = newUser();
        // Attestation is applied to the phone before logIn, so the app loads the user already
        // attested.
        attest(phone);
        return logIn(phone);
    }

    /** A post made at the backend by the token's user; returns its id. */
    private static int post(String token, String text, String pictures) throws Exception {
        // Both the text and the picture JSON are passed through enc because they travel as query
        // parameters.
        call("POST", "/blade-rjhj/veteran/veteran/save?token=" + token + "&content=" + enc(text) + "&picture=" + enc(pictures));
        // A one-record page is read with the same token, and its first record is taken as the post
        // just saved.
        String page = call("GET", "/blade-rjhj/veteran/page?size=1&token=" + token);
        return JsonParser.parseString(page).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records").get(0)
                .getAsJsonObject().get("id").getAsInt();
    }

    /** Opens the posts tab and returns its 广场 list once loaded. */
    private static HomeTieZiFragment square(MainActivity main) {
        // square() returns only once page 0 has items, so at least one post must exist before
        // calling it.
        main.findViewById(R.id.rb_soldiers).performClick();
        settle(() -> tab(main, 0) != null && !tab(main, 0).getListBase().isEmpty());
        return tab(main, 0);
    }

    /** The list of the posts tab's page of that type (0 广场, 1 关注, 2 推荐), if made. */
    private static HomeTieZiFragment tab(MainActivity main, int type) {
        // The posts tab's pages are child fragments of SoldiersFragment, each told apart by its
        // type argument.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof SoldiersFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getArguments().getInt("type") == type) return (HomeTieZiFragment) c;
            }
        }
        return null;
    }

    /** Opens a post's detail screen from the 广场 list. */
    private static TieZiDetailActivity detail(int id) {
        // Each call builds a fresh MainActivity, so the detail screen is started from a new main
        // screen rather than one the test already has.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(square(main), id).findViewById(R.id.txt_tiezi_detail).performClick();
        TieZiDetailActivity detail = Robolectric.buildActivity(TieZiDetailActivity.class, nextStarted(main)).setup().get();
        // Waits for the author's name and a nonzero author id, so follow and comment actions have
        // their target.
        settle(() -> !text(detail, R.id.txt_authorName).isEmpty() && detail.getCUserId() != 0);
        return detail;
    }

    /** Opens my collected or liked screen; its two tabs list that article and that post. */
    private static void saved(Intent open, Class<? extends MyCollectActivity> type, int article, String post) {
        // The intent from the Mine entry must target the expected screen. Both MyCollectActivity
        // and MyLikeActivity pass this check because type is limited to MyCollectActivity
        // subclasses.
        assertEquals(type.getName(), open.getComponent().getClassName());
        List<Fragment> tabs = Robolectric.buildActivity(type, open).setup().get().getSupportFragmentManager().getFragments();
        MyCollectNewsFragment news = (MyCollectNewsFragment) tabs.get(0);
        MyCollectTieziFragment posts = (MyCollectTieziFragment) tabs.get(1);
        // Fragment 0 lists articles and fragment 1 lists posts, and each should hold exactly the
        // one item the test created.
        settle(() -> news.getListBase().size() == 1 && posts.getListBase().size() == 1);
        assertEquals(article, (int) ((HotWordBean.WordItemBean) news.getListBase().get(0)).id);
        assertEquals(post, ((HomeTieZiBean.HomeTieZiItemBean) posts.getListBase().get(0)).content);
    }

    /** Taps an entry of the Mine tab; returns the screen it starts. */
    private static Intent fromMine(MainActivity main, int entry) {
        main.findViewById(R.id.rb_mine).performClick();
        // The Mine tab's entries exist only after the tab has been shown, so the entry is looked
        // up once it is present.
        settle(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return nextStarted(main);
    }

    private static int index(HomeTieZiFragment list, int id) {
        List<?> items = list.getListBase();
        // Matches on the bean's id; a post that is not loaded gives -1.
        for (int i = 0; i < items.size(); i++) if (((HomeTieZiBean.HomeTieZiItemBean) items.get(i)).id == id) return i;
        return -1;
    }

    private static View row(HomeTieZiFragment list, int id) {
        int at = index(list, id);
        // A missing post fails here with a message, before a layout position of -1 could be used.
        assertTrue("post " + id + " listed", at >= 0);
        RecyclerView rv = list.getView().findViewById(R.id.rcy_wshare);
        return lay(rv).findViewHolderForAdapterPosition(at).itemView;
    }

    private static RecyclerView lay(RecyclerView rv) {
        // Measures exactly 1080 by 20000 pixels, tall enough for every loaded row to be laid out,
        // so findViewHolderForAdapterPosition finds holders below the visible area as well.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static void png(String path) throws Exception {
        // Creates the temp path's folders so that the stream can open the file.
        new File(path).getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 makes no difference to the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The gallery: answers a picked picture's file path. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

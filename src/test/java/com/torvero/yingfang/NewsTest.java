/*
 * Exercises the home feed, the article screen's likes, collects and comments, the category lists,
 * news search and the message bell in Robolectric against the backend. Navigation goes through
 * tap(), which clicks a view, finds its host Activity and returns the intent it launched, and
 * through start(), which builds the named activity from that intent, so each screen opens as the
 * app requested it. row() forces a layout when a RecyclerView has not bound a row, and count()
 * treats a lone empty-view item as no rows. The login state each test sets up decides whether an
 * action reaches the article, the login screen or a real-name prompt.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MessageActivity;
import com.torvero.yingfang.activity.NewsDetailActivity;
import com.torvero.yingfang.activity.RenZhengActivity;
import com.torvero.yingfang.activity.SearchAllCommentActivity;
import com.torvero.yingfang.activity.SearchNewsActivity;
import com.torvero.yingfang.activity.X5WebViewActivity;
import com.torvero.yingfang.fragment.HomeFragment;
import com.torvero.yingfang.util.SpUtil;
import com.youth.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home feed, an article with likes, collects and comments, the category lists, search and messages. */
public class NewsTest extends AppTest {

    @Test
    public void homeFeedPagesHotListAndOpensArticle() {
        View home = home();
        RecyclerView hot = home.findViewById(R.id.recy_hot_word);
        // The first page of hot articles holds 10 rows. The message entry and the banner must also
        // be visible before more is loaded.
        settle(() -> count(hot) == 10 && home.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.banner_home).getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more appends to the same list, so the count must grow beyond the first page.
        settle(() -> count(hot) > 10);

        // The title is captured before tapping, so the detail screen can be matched against the
        // row it came from.
        String title = text(row(hot, 0), R.id.txt_word_title);
        NewsDetailActivity news = start(tap(row(hot, 0)));
        settle(() -> text(news, R.id.txt_news_title).equals(title));
        assertEquals("新闻详情", text(news, R.id.tv_title));
    }

    @Test
    public void bannerWithLinkOpensBrowser() {
        View home = home();
        Banner<?, ?> banner = home.findViewById(R.id.banner_home);
        settle(() -> banner.getAdapter() != null);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The banner's ViewPager2 keeps its pages in a RecyclerView child, so the current page is
        // tapped as a row.
        Intent web = tap(row(pages, banner.getCurrentItem()));
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Banner links open X5WebViewActivity with the URL in the "weburl" extra.
        assertTrue(web.getStringExtra("weburl").endsWith("/news/guanai.html"));
    }

    /**
     * A like raises the count by one, and a second tap takes it back. A collect persists, since a
     * freshly opened article 2 still reports collected.
     */
    @Test
    public void likeAndCollectArticle() throws Exception {
        login(newUser(), "123456");
        NewsDetailActivity news = article(2);
        int likes = Integer.parseInt(text(news, R.id.txt_like_num));
        news.findViewById(R.id.ll_like).performClick();
        settle(() -> text(news, R.id.txt_like_num).equals(String.valueOf(likes + 1)));
        news.findViewById(R.id.ll_like).performClick();
        settle(() -> text(news, R.id.txt_like_num).equals(String.valueOf(likes)));
        tapShown(news.findViewById(R.id.ll_shouchang));
        settle(news::getCollectionStatus);
        assertTrue(article(2).getCollectionStatus());
    }

    @Test
    public void guestIsSentToLogin() {
        // consented() without a login leaves a guest. Liking redirects to LoginActivity, and the
        // comment field only toasts.
        consented();
        NewsDetailActivity news = article(2);
        news.findViewById(R.id.ll_like).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(news).getComponent().getClassName());
        news.findViewById(R.id.et_review).performClick();
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Posts a comment, replies to it in the reply dialog, deletes it, then posts from the
     * all-comments screen. After deletion the count text returns to its starting value and the
     * backend's first comment page no longer holds the comment.
     */
    @Test
    public void commentReplyDeleteAndReadAll() throws Exception {
        login(attestedUser(), "123456");
        NewsDetailActivity news = article(4);
        String comments = text(news, R.id.txt_review_num_1);
        RecyclerView list = news.findViewById(R.id.review_recyclerview);
        send(news, R.id.et_review, "说得很好，受益匪浅");
        settle(() -> count(list) > 0 && text(row(list, 0), R.id.txt_review_detail).equals("说得很好，受益匪浅"));

        // Tapping a comment row opens its reply dialog, which is the latest dialog at that point.
        row(list, 0).performClick();
        Dialog replies = ShadowDialog.getLatestDialog();
        send(replies, R.id.et_review, "谢谢分享");
        RecyclerView replyList = replies.findViewById(R.id.recyclerview_wshare);
        settle(() -> count(replyList) == 1 && "1条回复".equals(((TextView) replies.findViewById(R.id.txt_comment_num)).getText().toString()));

        replies.findViewById(R.id.txt_delete_review_num).performClick();
        // Deletion asks for confirmation in a second dialog, and confirming closes the reply
        // dialog too.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(() -> !replies.isShowing());
        assertEquals(comments, text(news, R.id.txt_review_num_1));
        // After deletion the list may be empty; otherwise its first row must hold some other
        // comment.
        assertTrue(count(list) == 0 || !text(row(list, 0), R.id.txt_review_detail).equals("说得很好，受益匪浅"));
        assertTrue(!call("GET", "/blade-rjhj/article/comment/first/page?articleId=4").contains("说得很好"));

        news.findViewById(R.id.rtl_review).performClick();
        SearchAllCommentActivity all = start(nextStarted(news));
        send(all, R.id.et_review, "再来一条评论");
        RecyclerView allList = all.findViewById(R.id.rcy_recommend);
        settle(() -> count(allList) > 0 && text(row(allList, 0), R.id.txt_review_detail).equals("再来一条评论"));
    }

    @Test
    public void commentWithListedWordIsRefused() throws Exception {
        login(attestedUser(), "123456");
        NewsDetailActivity news = article(5);
        send(news, R.id.et_review, "有人在搞诈骗");
        // The backend refuses a comment with a listed word and the screen shows its message. The
        // follow-up query proves nothing was stored.
        settle(() -> "内容包含敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!call("GET", "/blade-rjhj/article/comment/first/page?articleId=5").contains("诈骗"));
    }

    @Test
    public void unattestedUserGetsRealNameHint() throws Exception {
        login(newUser(), "123456");
        NewsDetailActivity news = article(1);
        news.findViewById(R.id.et_review).performClick();
        // Confirming the real-name prompt starts RenZhengActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(RenZhengActivity.class.getName(), nextStarted(news).getComponent().getClassName());
    }

    @Test
    public void categoryListsOpenArticles() {
        View home = home();
        // Each category list must show articles of its own category id. The public-welfare screen
        // has three sub-sections, each with its own id.
        opensArticle(start(tap(home.findViewById(R.id.ll_function_jineng))), 40);
        Activity gongyi = start(tap(home.findViewById(R.id.ll_function_gongyi)));
        opensArticle(gongyi, 50);
        opensArticle(start(tap(gongyi.findViewById(R.id.ll_falv_fuwu))), 51);
        opensArticle(start(tap(gongyi.findViewById(R.id.ll_xinli_zixun))), 52);
        opensArticle(start(tap(gongyi.findViewById(R.id.ll_gongyi_juanzhu))), 53);
    }

    @Test
    public void homeTilesListTheirCategories() {
        View home = home();
        opensArticle(start(tap(home.findViewById(R.id.ll_function_shizhen_xinwen))), 10);
        opensArticle(start(tap(home.findViewById(R.id.ll_function_zhence))), 20);
        opensArticle(start(tap(home.findViewById(R.id.ll_function_jiuye))), 30);
    }

    @Test
    public void searchNewsWithHotWordsAndHistory() {
        // Clearing the stored history first makes the later history list start with "培训".
        SpUtil.Companion.getIns().putContent("sp_local_search_records", "");
        SearchNewsActivity search = start(tap(home().findViewById(R.id.ll_search)));
        search.findViewById(R.id.txt_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        RecyclerView hot = search.findViewById(R.id.recommend_search_records);
        // Hot words are listed before any search. A tap on the first one fills the field and shows
        // the result view.
        settle(() -> count(hot) > 0 && hot.isShown());
        String word = text(row(hot, 0), R.id.txt_record_detail);
        row(hot, 0).performClick();
        settle(() -> search.findViewById(R.id.ll_search_result).isShown());
        assertEquals(word, text(search, R.id.et_search_detail));
        // The back image leaves the results view; after the later search, the same back shows the
        // history list.
        search.findViewById(R.id.img_back).performClick();

        ((EditText) search.findViewById(R.id.et_search_detail)).setText("培训");
        search.findViewById(R.id.txt_search).performClick();
        RecyclerView results = search.findViewById(R.id.search_result_records);
        settle(() -> count(results) > 0);
        SmartRefreshLayout more = search.findViewById(R.id.task_hall_noList_slideDetailsLayout);
        more.autoLoadMore();
        // autoLoadMore is called again on each check until the last page yields the "暂无更多数据"
        // toast.
        settle(() -> more.autoLoadMore() && "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        NewsDetailActivity news = start(tap(row(results, 0).findViewById(R.id.ll_main)));
        settle(() -> text(news, R.id.txt_news_title).contains("培训"));
        search.findViewById(R.id.img_back).performClick();
        RecyclerView history = search.findViewById(R.id.local_history_search_records);
        assertTrue(history.isShown());
        assertEquals("培训", text(row(history, 0), R.id.txt_record_detail));

        ((EditText) search.findViewById(R.id.et_search_detail)).setText("培训");
        // A repeated search still returns results, and a text no article contains leaves the list
        // empty.
        search.findViewById(R.id.txt_search).performClick();
        settle(() -> count(results) > 0);
        ((EditText) search.findViewById(R.id.et_search_detail)).setText("没有这样的文章");
        search.findViewById(R.id.txt_search).performClick();
        settle(() -> count(results) == 0);
    }

    @Test
    public void bellOpensMessagesWhenLoggedIn() throws Exception {
        View home = home();
        // The same home view is tapped before and after login, so the login state is read at tap
        // time: a guest goes to login, a logged-in user to messages.
        assertEquals(LoginActivity.class.getName(), tap(home.findViewById(R.id.img_home_message)).getComponent().getClassName());
        login(newUser(), "123456");
        Intent next = tap(home.findViewById(R.id.img_home_message));
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("系统信息", text(start(next), R.id.tv_title));
    }

    /** A new user who has passed real-name attestation at the backend. */
    private static String attestedUser() throws Exception {
        String phone = newUser();
        attest(phone);
        return phone;
    }

    private static View home() {
        // consented() comes first; then the HomeFragment's root view is returned, and a missing
        // home fragment fails the test.
        consented();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return f.getView();
        throw new AssertionError("no home");
    }

    private static NewsDetailActivity article(int id) {
        // An explicit component and an "id" extra open the article, and a non-empty title marks
        // the detail as loaded.
        NewsDetailActivity news = start(new Intent().setClassName("com.torvero.yingfang", NewsDetailActivity.class.getName()).putExtra("id", id));
        settle(() -> text(news, R.id.txt_news_title).length() > 0);
        return news;
    }

    /** Taps the comment field of a screen or dialog and sends the text from the input dialog. */
    private static void send(Object screen, int field, String text) {
        (screen instanceof Activity ? ((Activity) screen).findViewById(field) : ((Dialog) screen).findViewById(field)).performClick();
        // The click opens an input dialog, which is the latest dialog by then.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    /** The list of a category screen shows its own articles; a row opens the article. */
    private static void opensArticle(Activity list, int cid) {
        RecyclerView rows = list.findViewById(R.id.rcy_wshare);
        settle(() -> count(rows) > 0);
        Intent next = tap(row(rows, 0).findViewById(R.id.ll_main));
        // Gives 0 when the intent has no id extra.
        int id = next.getIntExtra("id", 0);
        // The trailing comma pins the whole number: for cid 5 the text "\"cid\":5," does not match
        // an article whose JSON has "\"cid\":50,".
        assertTrue(call0("/blade-rjhj/article/detail?id=" + id).contains("\"cid\":" + cid + ","));
        NewsDetailActivity news = start(next);
        settle(() -> text(news, R.id.txt_news_title).length() > 0);
    }

    private static String call0(String path) {
        try {
            // Checked exceptions become AssertionError, so callers need no throws clause.
            return call("GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Intent tap(View v) {
        tapShown(v);
        Context c = v.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        Intent next = nextStarted((Activity) c);
        assertNotNull(next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component name, and the unchecked cast relies on
            // the caller expecting that activity type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Rows shown, not counting the adapter's empty view. */
    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        // A null adapter counts as 0. One item of view type 0x555 also counts as 0, while one item
        // of any other type counts as 1.
        return a == null || a.getItemCount() == 1 && a.getItemViewType(0) == 0x555 ? 0 : a.getItemCount();
    }

    private static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        if (h == null) {
            // Unbound rows are forced by measuring at exactly 480 px wide and at most 8000 px
            // high, then laying out. A row beyond that height still has no holder, and the return
            // then fails with NullPointerException.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            h = list.findViewHolderForAdapterPosition(i);
        }
        return h.itemView;
    }
}

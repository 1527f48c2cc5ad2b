// Stand-in for the app's server: articles, posts, comments and replies, likes, collects and follows.
package com.torvero.yingfang.backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.ToIntFunction;

import static com.torvero.yingfang.backend.State.*;

final class Content {
    private final State s;

    Content(State s) {
        this.s = s;
    }

    Object handle(String p, Req r) {
        switch (p) {
            case "/article/image/list" -> {
                return s.homeBanners;
            }
            case "/article/getLatestUser" -> {
                List<?> feed = newest(s.feed, f -> true);
                return feed.subList(0, Math.min(10, feed.size()));
            }
            case "/article/category/list", "/article/tree/list" -> {
                return s.articleCategories;
            }
            case "/article/hot/list" -> {
                List<String> words = new ArrayList<>(s.hotWords.keySet());
                words.sort(Comparator.comparingInt((String w) -> s.hotWords.get(w)).reversed());
                JsonArray out = new JsonArray();
                for (int i = 0; i < Math.min(10, words.size()); i++) out.add(obj("id", i + 1, "value", words.get(i)));
                return out;
            }
            case "/article/page/hot" -> {
                List<Article> hot = new ArrayList<>(s.articles);
                hot.sort(Comparator.comparingInt((Article a) -> a.visit + count(s.articleLikes, a.id)).reversed());
                return articles(r, hot);
            }
            case "/article/page" -> {
                String title = r.str("title", "").trim();
                if (!title.isEmpty() && r.num("current", 1) == 1) s.hotWords.merge(title, 1, Integer::sum);
                return articles(r, newest(s.articles, a -> a.title.contains(title)));
            }
            case "/article/category/detail/page", "/article/category/page" -> {
                int cid = r.num("cid", 0);
                return articles(r, newest(s.articles, a -> a.cid == cid));
            }
            case "/article/detail" -> {
                return s.articleView(article(r, "id"), s.viewer(r));
            }
            case "/article/reading" -> {
                s.uid(r);
                article(r, "id").visit++;
                return null;
            }
            case "/article/commentAction" -> {
                return toggle(r, s.articleLikes, article(r, "articleId").id, "已点赞", "未点赞");
            }
            case "/article/article/collection" -> {
                return toggle(r, s.articleCollects, article(r, "articleId").id, "已收藏", "未收藏");
            }
            case "/article/comment/first/page" -> {
                return comments(r, s.articleComments, 0);
            }
            case "/article/comment/secondary/page" -> {
                return comments(r, s.articleComments, r.num("pid", 0));
            }
            case "/article/article/comment" -> {
                article(r, "articleId");
                return comment(r, s.articleComments);
            }
            case "/article/delete/article/comment" -> {
                return deleteComment(r, s.articleComments);
            }
            case "/article/my/collection/article" -> {
                return articles(r, mine(r, s.articleCollects, s.articles, a -> a.id));
            }
            case "/article/my/likes/article" -> {
                return articles(r, mine(r, s.articleLikes, s.articles, a -> a.id));
            }
            // Posts
            case "/veteran/page" -> {
                int viewer = s.viewer(r), type = r.num("type", 0);
                List<Post> list = newest(s.posts, o -> visible(o) && (type != 1 || s.follows.contains(viewer + ":" + o.userId)));
                if (type == 2) list.sort(Comparator.comparingInt((Post o) -> count(s.postLikes, o.id) + topComments(s.postComments, o.id)).reversed());
                return posts(r, list);
            }
            case "/veteran/person/page" -> {
                int uid = r.num("userId", 0);
                return posts(r, newest(s.posts, o -> visible(o) && o.userId == uid));
            }
            case "/veteran/veteran/detail" -> {
                Post o = post(r, "id");
                o.visit = String.valueOf(Integer.parseInt(o.visit) + 1);
                return s.postView(o, s.viewer(r));
            }
            case "/veteran/veteran/save" -> {
                User u = s.me(r);
                String text = r.str("content"), pictures = r.str("picture", "[]");
                check(text != null && !text.isBlank(), "内容不能为空");
                check(urls(pictures), "图片格式错误");
                Post o = new Post();
                o.id = ++s.seq;
                o.userId = u.uid;
                o.content = text;
                o.picture = pictures;
                o.createTime = o.updateTime = time(now());
                s.posts.add(o);
                s.feed(u, "发布了新动态");
                return r.done("发布成功");
            }
            case "/veteran/veteran/delete" -> {
                int uid = s.uid(r);
                Post o = post(r, "id");
                check(o.userId == uid, "无权删除");
                o.isDel = 1;
                return r.done("删除成功");
            }
            case "/veteran/comment/action" -> {
                return toggle(r, s.postLikes, post(r, "articleId").id, "已点赞", "未点赞");
            }
            case "/veteran/attention/collection" -> {
                return toggle(r, s.postCollects, post(r, "articleId").id, "已收藏", "未收藏");
            }
            case "/veteran/attention/comment" -> {
                post(r, "articleId");
                return comment(r, s.postComments);
            }
            case "/veteran/comment/first/page" -> {
                return comments(r, s.postComments, 0);
            }
            case "/veteran/comment/secondary/page" -> {
                return comments(r, s.postComments, r.num("pid", 0));
            }
            case "/veteran/delete/veteran/comment" -> {
                return deleteComment(r, s.postComments);
            }
            case "/veteran/my/likes/page" -> {
                return posts(r, mine(r, s.postLikes, newest(s.posts, this::visible), o -> o.id));
            }
            case "/veteran/my/collection/page" -> {
                return posts(r, mine(r, s.postCollects, newest(s.posts, this::visible), o -> o.id));
            }
            case "/veteran/my/attention" -> {
                int uid = s.uid(r);
                boolean fans = r.num("type", 0) == 1;
                List<String> pairs = newest(s.follows, k -> fans ? k.endsWith(":" + uid) : k.startsWith(uid + ":"));
                return s.page(r, pairs, k -> {
                    User o = s.user(Integer.parseInt(k.split(":")[fans ? 0 : 1]));
                    return obj("id", o.uid, "cuserId", o.uid, "author", o.nickName, "authorImage", o.avatar,
                            "isAttention", s.follows.contains(o.uid + ":" + uid) && s.follows.contains(uid + ":" + o.uid));
                });
            }
            case "/veteran/veteran/attention" -> {
                int uid = s.uid(r);
                User o = s.user(r.num("cUserId", 0));
                check(o != null && !o.deleted, "内容不存在");
                check(o.uid != uid, "不能关注自己");
                return toggle(r, s.follows, o.uid, "已关注", "未关注");
            }
            default -> throw new Fail(404, "接口不存在");
        }
    }

    private boolean visible(Post o) {
        return o.isDel == 0 && o.isAble == 0 && !s.user(o.userId).deleted;
    }

    private Article article(Req r, String key) {
        int id = r.num(key, 0);
        Article a = find(s.articles, o -> o.id == id);
        check(a != null, "内容不存在");
        return a;
    }

    private Post post(Req r, String key) {
        int id = r.num(key, 0);
        Post o = find(s.posts, x -> x.id == id && visible(x));
        check(o != null, "内容不存在");
        return o;
    }

    private Object articles(Req r, List<Article> list) {
        int viewer = s.viewer(r);
        return s.page(r, list, a -> s.articleView(a, viewer));
    }

    private Object posts(Req r, List<Post> list) {
        int viewer = s.viewer(r);
        return s.page(r, list, o -> s.postView(o, viewer));
    }

    /** The caller's liked or collected items, most recent first. */
    private <T> List<T> mine(Req r, Set<String> pairs, List<T> items, ToIntFunction<T> id) {
        String prefix = s.uid(r) + ":";
        List<T> out = new ArrayList<>();
        for (String k : newest(pairs, k -> k.startsWith(prefix))) {
            T t = find(items, i -> k.equals(prefix + id.applyAsInt(i)));
            if (t != null) out.add(t);
        }
        return out;
    }

    /** type 0 adds the caller's pair to the set, type 1 removes it; a change that changes nothing is refused. */
    private Object toggle(Req r, Set<String> pairs, int target, String already, String notYet) {
        String key = s.uid(r) + ":" + target;
        boolean on = r.num("type", 0) == 0;
        check(on ? pairs.add(key) : pairs.remove(key), on ? already : notYet);
        return r.done(on ? "操作成功" : "已取消");
    }

    private Object comments(Req r, List<Comment> list, int pid) {
        int id = r.num("articleId", 0);
        return s.page(r, newest(list, c -> c.articleId == id && c.pid == pid), c -> s.commentView(c, list));
    }

    private Object comment(Req r, List<Comment> list) {
        User u = s.me(r);
        String notes = r.str("notes");
        check(notes != null && !notes.isBlank(), "评论内容不能为空");
        int id = r.num("articleId", 0), pid = r.num("pid", 0);
        Comment parent = find(list, c -> c.commentId == pid && c.articleId == id);
        check(pid == 0 || parent != null, "内容不存在");
        Comment c = new Comment();
        c.commentId = ++s.seq;
        c.articleId = id;
        c.uid = String.valueOf(u.uid);
        c.notes = notes;
        c.createdTime = time(now());
        c.ipAddress = r.local ? "本地" : "未知";
        if (parent != null) {
            c.pid = parent.pid == 0 ? parent.commentId : parent.pid;
            c.cuid = parent.uid;
            c.cuserName = s.user(Integer.parseInt(parent.uid)).nickName;
        }
        list.add(c);
        return r.done("评论成功");
    }

    private Object deleteComment(Req r, List<Comment> list) {
        String uid = String.valueOf(s.uid(r));
        int id = r.num("id", 0);
        Comment c = find(list, o -> o.commentId == id);
        check(c != null, "内容不存在");
        check(c.uid.equals(uid), "无权删除");
        list.removeIf(o -> o == c || o.pid == c.commentId);
        return r.done("删除成功");
    }
}

/*
 * Holds one page of CommentItemBean entries. The counters are primitive ints that read 0 when
 * unset, records starts empty, and both classes report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentBean implements MultiItemEntity {

    public int current;
    public int size;
    public int total;
    public int pages;
    public List<CommentItemBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Non-static inner class. pid, articleId and commentId are primitive ints that read 0 when
     * unset, while uid and cuid are Strings.
     */
    public class CommentItemBean implements MultiItemEntity {

        public String commentNumber;
        public String cuid;
        public String ip;
        public int pid;
        public String imageUrl;
        public int articleId;
        public String nickname;
        public String notes;
        public String cuserName;
        public String ipAddress;
        public int commentId;
        public String createdTime;
        public String uid;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}

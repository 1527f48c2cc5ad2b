package com.torvero.yingfang.activity

import com.torvero.yingfang.R

/**
 * 我的点赞: the liked articles and posts.
 */
class MyLikeActivity : MyCollectActivity() {
    override val type = 2

    override fun getLayoutId(): Int = R.layout.activity_my_like
    override fun getTitleStr(): String = "我的点赞"
}

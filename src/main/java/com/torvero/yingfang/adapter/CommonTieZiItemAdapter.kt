/*
 * Binds post items into cards that show author, time, text, like, comment and collect counts and
 * icons, an avatar, and a nested three-column grid of pictures parsed from a JSON string. Taps on
 * the name row, the text or the comment area open the login screen when the user is not logged in.
 * When logged in, those taps store the item in GlobalObjects and then start the detail or comment
 * screen. Like, collect and picture taps are only forwarded to the optional listener set through
 * setOnFocusLisener. Each bind builds a fresh grid manager and picture adapter for the nested
 * list.
 */
package com.torvero.yingfang.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.OtherUserInfoActivity
import com.torvero.yingfang.activity.SearchAllCommentActivity
import com.torvero.yingfang.activity.TieZiDetailActivity
import com.torvero.yingfang.bean.HomeTieZiBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UserInfoManager

/**
 * Every item at a bound position is cast to HomeTieZiBean.HomeTieZiItemBean, so the list must hold
 * only that type or binding throws ClassCastException.
 */
class CommonTieZiItemAdapter(var mContext:Context,var data: MutableList<MultiItemEntity>?) :
    RecyclerView.Adapter<CommonTieZiItemAdapter.myViewHolder>() {

    /**
     * Stays null until setOnFocusLisener is called, and every call goes through ?., so like,
     * collect and picture taps do nothing without a listener.
     */
    private var mFocusLisener:Lisener?=null

    fun setOnFocusLisener( cancleLisener: Lisener){
        mFocusLisener=cancleLisener
    }

    /**
     * onLook receives the tapped post's full picture URL list plus the tapped picture's index in
     * it; onLike and onCollect receive the adapter position captured when the card was bound.
     */
    interface Lisener{
        fun onLook(urlBean:ArrayList<String>,position:Int)
        fun onLike(position:Int)
        fun onCollect(position:Int)
    }

    /**
     * Logs the list at construction; a null list throws here because of !!, even though
     * getItemCount has a null branch.
     */
    init {
        LogUtils.e(data!!.toString())
    }

    /**
     * One layout serves every item; viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewHolder {
        var view= LayoutInflater.from(parent.context).inflate(R.layout.common_tiezi_item_layout,parent,false)
        var myViewHolder = myViewHolder(view)
        return myViewHolder
    }

    override fun getItemCount(): Int {
       return if(data==null) 0 else data?.size!!
    }

    override fun onBindViewHolder(holder: myViewHolder, position: Int) {
        // Both lists are created per bind and captured by the picture adapter and the onLook
        // closure, so each card's picture taps report that card's own URLs.
        var msgData = ArrayList<MultiItemEntity>()
        var picUrlList=ArrayList<String>()
        val homeTieZiItemBean = data?.get(position) as HomeTieZiBean.HomeTieZiItemBean
        holder.txt_user_name.text=homeTieZiItemBean.author
        holder.txt_tiezi_time.text=homeTieZiItemBean.createTime
        holder.txt_tiezi_detail.text = homeTieZiItemBean.content

        //已点赞 实心
        if(homeTieZiItemBean.isLikes){
            // Liked posts get the filled icon; the unliked icon covers loading, error and null.
            Glide.with(mContext).load(R.mipmap.icon_tiezi_like).error(R.mipmap.icon_tiezi_unlike)
                .fallback(R.mipmap.icon_tiezi_unlike).placeholder(R.mipmap.icon_tiezi_unlike).into(holder.img_tiezi_like)
        }else{
            //未点赞  空心
            Glide.with(mContext).load(R.mipmap.icon_tiezi_unlike).error(R.mipmap.icon_tiezi_unlike)
                .fallback(R.mipmap.icon_tiezi_unlike).placeholder(R.mipmap.icon_tiezi_unlike).into(holder.img_tiezi_like)
        }
        holder.txt_tiezi_like_num.text = homeTieZiItemBean.likes.toString()

        Glide.with(mContext).load(R.mipmap.icon_tiezi_message).error(R.mipmap.icon_tiezi_message)
            .fallback(R.mipmap.icon_tiezi_message).placeholder(R.mipmap.icon_tiezi_message).into(holder.img_tiezi_comment)
        holder.txt_tiezi_comment_num.text = homeTieZiItemBean.comment.toString()

        // Collected posts get the filled icon, with the uncollected icon as placeholder, error and
        // fallback image.
        if(homeTieZiItemBean.isCollection){
            Glide.with(mContext).load(R.mipmap.icon_tiezi_collect).error(R.mipmap.icon_tiezi_uncollect)
                .fallback(R.mipmap.icon_tiezi_uncollect).placeholder(R.mipmap.icon_tiezi_uncollect).into(holder.img_tiezi_collect)
        }else{
            Glide.with(mContext).load(R.mipmap.icon_tiezi_uncollect).error(R.mipmap.icon_tiezi_uncollect)
                .fallback(R.mipmap.icon_tiezi_uncollect).placeholder(R.mipmap.icon_tiezi_uncollect).into(holder.img_tiezi_collect)
        }
        holder.txt_tiezi_collect_num.text = homeTieZiItemBean.collection.toString()
        // Avatar comes from the authorImage URL; the default head shows while loading, on failure
        // and when the URL is null.
        Glide.with(mContext).load(homeTieZiItemBean.authorImage).error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead()).placeholder(BitmapUtils.getUserDefaultHead()).into(holder.img_user_head)
        msgData.clear()
        picUrlList.clear()
        // picture is a JSON array of URL strings; for example ["a.jpg","b.jpg"] yields two
        // TieZiImgBean entries and a two-element picUrlList in the same order, so grid indexes
        // match URL indexes. A null or empty string leaves the grid empty, and malformed JSON
        // makes Gson throw JsonSyntaxException.
        homeTieZiItemBean.picture?.let {
            if(it.isNotEmpty()){
                // The anonymous TypeToken subclass keeps the generic List<String> type at runtime
                // for Gson.
                val type = object : TypeToken<List<String>>() {}.type
                LogUtils.e(homeTieZiItemBean.picture)
                val picList = Gson().fromJson<List<String>>(homeTieZiItemBean.picture,type)
                if(null!=picList&&picList.isNotEmpty()){
                    msgData.clear()
                    for(item in 0..picList.size-1){
                        var bean= TieZiImgBean()
                        bean.imgUrl=picList[item]
                        msgData.add(bean)
                        picUrlList.add(bean.imgUrl)
                    }
                }
            }
        }
        // Three columns per row, so five pictures lay out as a row of three and a row of two.
        var manager = GridLayoutManager(mContext,3)
        holder.rcy_tiezi_img.layoutManager=manager
        var adapter = TIeZiIMgItemAdapter(msgData)
        // The picture adapter reports only an index, so this wrapper adds the URL list before
        // calling the outer listener.
        adapter.setOnFocusLisener(object :TIeZiIMgItemAdapter.Lisener{
            override fun onLook(position: Int) {
                mFocusLisener?.onLook(picUrlList,position)
            }

        })
        holder.rcy_tiezi_img.adapter=adapter

        //帖子详情
        holder.ll_name_time.setOnClickListener {
            // Login gate: without a session the tap only opens LoginActivity and returns before
            // the detail screen.
            if(!UserInfoManager.getIns().isLogin()){
                val intent = Intent(mContext, LoginActivity::class.java)
                mContext?.startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(mContext, TieZiDetailActivity::class.java)
            // The item is parked in GlobalObjects before the activity starts, alongside the id and
            // userId extras.
            GlobalObjects.sHomeTieZiItemBean=homeTieZiItemBean
            intent.putExtra("id",homeTieZiItemBean.id)
            intent.putExtra("userId",homeTieZiItemBean.userId)
            mContext?.startActivity(intent)
        }
        //帖子详情
        holder.txt_tiezi_detail.setOnClickListener {
            if(!UserInfoManager.getIns().isLogin()){
                val intent = Intent(mContext, LoginActivity::class.java)
                mContext?.startActivity(intent)
                return@setOnClickListener
            }
            // Same login gate and hand-off as the name row tap.
            val intent = Intent(mContext, TieZiDetailActivity::class.java)
            GlobalObjects.sHomeTieZiItemBean=homeTieZiItemBean
            intent.putExtra("id",homeTieZiItemBean.id)
            intent.putExtra("userId",homeTieZiItemBean.userId)
            mContext?.startActivity(intent)
        }

        //用户详情
        holder.img_user_head.setOnClickListener {
            // Opening the author's profile needs no login check, unlike the detail and comment
            // taps.
            val intent = Intent(mContext, OtherUserInfoActivity::class.java)
            intent.putExtra("userId",homeTieZiItemBean.userId)
            mContext?.startActivity(intent)
        }

        //点赞
        holder.ll_tiezi_like.setOnClickListener {
            // position is the value from bind time, so it can be stale if items were inserted or
            // removed without rebinding.
            mFocusLisener?.onLike(position)
        }

        //评论
        holder.ll_tiezi_comment.setOnClickListener {
            // Same login gate as the detail taps, but the screen opened is the comment list, with
            // commentByType set to 1.
            if(!UserInfoManager.getIns().isLogin()){
                val intent = Intent(mContext, LoginActivity::class.java)
                mContext?.startActivity(intent)
                return@setOnClickListener
            }
            val intent = Intent(mContext, SearchAllCommentActivity::class.java)
            GlobalObjects.sHomeTieZiItemBean=homeTieZiItemBean
            intent.putExtra("id",homeTieZiItemBean.id)
            intent.putExtra("commentByType",1)
            mContext?.startActivity(intent)
        }

        //收藏
        holder.ll_tiezi_collect.setOnClickListener {
            // Collect is delegated entirely to the listener; this adapter does not change the icon
            // or the count itself.
            mFocusLisener?.onCollect(position)
        }

    }

    /**
     * Looks up each child view once per inflated card, so binds reuse the found views.
     */
    class myViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val img_user_head: ImageView = itemView.findViewById(R.id.img_user_head)
        val ll_name_time: LinearLayout = itemView.findViewById(R.id.ll_name_time)
        val txt_user_name: TextView = itemView.findViewById(R.id.txt_user_name)
        val txt_tiezi_time: TextView = itemView.findViewById(R.id.txt_tiezi_time)
        val txt_tiezi_detail: TextView = itemView.findViewById(R.id.txt_tiezi_detail)
        val ll_tiezi_like: LinearLayout = itemView.findViewById(R.id.ll_tiezi_like)
        val img_tiezi_like: ImageView = itemView.findViewById(R.id.img_tiezi_like)
        val txt_tiezi_like_num: TextView = itemView.findViewById(R.id.txt_tiezi_like_num)
        val ll_tiezi_comment: LinearLayout = itemView.findViewById(R.id.ll_tiezi_comment)
        val img_tiezi_comment: ImageView = itemView.findViewById(R.id.img_tiezi_comment)
        val txt_tiezi_comment_num: TextView = itemView.findViewById(R.id.txt_tiezi_comment_num)
        val ll_tiezi_collect: LinearLayout = itemView.findViewById(R.id.ll_tiezi_collect)
        val img_tiezi_collect: ImageView = itemView.findViewById(R.id.img_tiezi_collect)
        val txt_tiezi_collect_num: TextView = itemView.findViewById(R.id.txt_tiezi_collect_num)
        val rcy_tiezi_img: RecyclerView = itemView.findViewById(R.id.rcy_tiezi_img)

    }
}

/*
 * Shows shop banner items as rounded, full-size, center-cropped images. onCreateHolder fixes the
 * corner size when each holder is made, and onBindView loads the item's value string through
 * Glide. Glide uses img_default_banner as the placeholder, as the fallback for a null value and as
 * the error image. Disk caching is disabled for these loads.
 */
package com.torvero.yingfang.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvero.yingfang.R;
import com.torvero.yingfang.bean.ShopBannerBean;
import com.torvero.yingfang.view.RoundAngleImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopBannerImageAdapter extends BannerAdapter<ShopBannerBean, ShopBannerImageAdapter.BannerViewHolder> {

    /**
     * Looked up on every bind, so a new icon applies from the next bind onward.
     */
    private int defaultIconID = R.mipmap.img_default_banner;

    public int getDefaultIconID() {
        return defaultIconID;
    }

    public void setDefaultIconID(int defaultIconID) {
        this.defaultIconID = defaultIconID;
    }

    public ShopBannerImageAdapter(List<ShopBannerBean> datas) {
        super(datas);
    }

    /**
     * Applied to both corner axes, but only while a holder is being created; views that already
     * exist keep their old corners.
     */
    private int roundAngle = 20;

    public int getRoundAngle() {
        return roundAngle;
    }

    public void setRoundAngle(int roundAngle) {
        this.roundAngle = roundAngle;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundAngleImageView imageView = new RoundAngleImageView(parent.getContext());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setRoundWidth(roundAngle);
        imageView.setRoundHeight(roundAngle);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(imageView);

        return bannerViewHolder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopBannerBean data, int position, int size) {
        // The item's value field is the image source passed to Glide, whether it is a URL or a
        // path.
        Glide.with(holder.itemView.getContext())
                .load(data.value)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(defaultIconID)
                .fallback(defaultIconID)
                .error(defaultIconID)
                .into(holder.imageView);
    }

    /**
     * Wraps the single image view; the holder keeps no other state.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}

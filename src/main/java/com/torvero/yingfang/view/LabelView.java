/*
 * Builds one clickable text label from an inflated item layout. When the label is clicked, it
 * reports itself and its text to a callback.
 */
package com.torvero.yingfang.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.yingfang.R;

public class LabelView extends LinearLayout {

    private LinearLayout mLlItem;
    private TextView mTxtLabelName;
    public String mTextStr;
    public Context mContext;
    public  OnLabelClickCallback mCallback;

    public LabelView(Context context, String str, OnLabelClickCallback callback) {
        super(context);
        this.mContext = context;
        this.mTextStr = str;
        this.mCallback = callback ;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the item views to this LinearLayout, so
        // the lookups below search within them.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.product_attr_label_item,this);
        mLlItem = (LinearLayout) view.findViewById(R.id.ll_item);
        mTxtLabelName = (TextView) view.findViewById(R.id.txt_label_name);
        mTxtLabelName.setText(mTextStr);
        mLlItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback passed to the constructor is called without a null check, so it
                // must be non-null; it receives this label and the text shown.
                mCallback.onItemClickCallBack(LabelView.this,mTextStr);
            }
        });
    }

    public interface OnLabelClickCallback {
         public void onItemClickCallBack(LabelView view,String str) ;
    }

}

/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each view is added to the container
 * when shown and removed when destroyed, and taps on a page are reported with that page's index to
 * an optional CallBack.
 */
package com.torvero.yingfang.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class bootInterfaceAdapter extends PagerAdapter {
    List<View> list;
    private CallBack callBack;
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }

    public bootInterfaceAdapter(List<View> list){
    this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are the views themselves, so an identity check ties a page object to its view.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=list.get(position);
        container.addView(view);
        // Set each time the page is instantiated. The listener keeps the position it was given and
        // does nothing until setCallBack receives a non-null callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    callBack.OnClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view at that position from the list, which is the same object
        // instantiateItem added.
        container.removeView(list.get(position));
    }


    public interface CallBack{
        void OnClick(int position);
    }
}

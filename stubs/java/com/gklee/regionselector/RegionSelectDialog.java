// Stand-in for RegionSelector: a dialog listing provinces, then the cities, districts and streets of
// each pick (from the listener); picking a street reports it and closes the dialog.
package com.gklee.regionselector;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * mLevel counts picks since showDialog. The first three picks ask the listener for the next list,
 * and the fourth reports the street and closes the dialog.
 */
public class RegionSelectDialog extends Dialog {
    private final ListView mListView;
    private OnRegionDataSetListener mListener;
    private List<RegionBean> mRegions = new ArrayList<>();
    private int mLevel;

    public RegionSelectDialog(Context context, RegionLevel level) {
        super(context);
        mListView = new ListView(context);
        mListView.setOnItemClickListener((parent, view, position, id) -> onPicked(mRegions.get(position)));
        setContentView(mListView);
    }

    public void setOnRegionDataSetListenr(OnRegionDataSetListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        mLevel = 0;
        showRegions(mListener.setProvinceList());
        show();
    }

    private void onPicked(RegionBean region) {
        mLevel++;
        if (mLevel == 1) {
            showRegions(mListener.setOnProvinceSelected(region));
        } else if (mLevel == 2) {
            showRegions(mListener.setOnCitySelected(region));
        } else if (mLevel == 3) {
            showRegions(mListener.setOnZoneSelected(region));
        } else {
            mListener.setOnAreaSelected(region);
            dismiss();
        }
    }

    private void showRegions(List<RegionBean> regions) {
        mRegions = regions == null ? new ArrayList<RegionBean>() : regions;
        List<String> names = new ArrayList<>();
        for (RegionBean region : mRegions) {
            names.add(region.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}

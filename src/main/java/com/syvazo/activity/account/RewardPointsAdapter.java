package com.syvazo.activity.account;

import android.support.v7.widget.eh;
import android.support.v7.widget.fi;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RewardPointsAdapter extends eh {

    private ArrayList items;

    final RewardPoints activity;

    public RewardPointsAdapter(RewardPoints activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public fi a(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void a(fi holder, int position) {
    }
}

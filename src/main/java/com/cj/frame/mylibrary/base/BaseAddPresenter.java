/*
 * Adds a picture-picking grid to the base presenter. setupRecyclerView builds a 4-column grid with
 * a new ChoosePicAdapter, handlePickResult appends picked paths, and removePicAt deletes one; both
 * re-append ADD after the pictures while space remains. setupRecyclerView must run first, since
 * picAdapter is null until then.
 */
package com.cj.frame.mylibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.frame.mylibrary.adapter.ChoosePicAdapter;
import com.cj.frame.mylibrary.decoration.GridSpacingItemDecoration;
import com.cj.frame.mylibrary.utils.DensityUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;

import app.common.callback.BaseView;

import java.util.ArrayList;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class BaseAddPresenter<T extends BaseView, K> extends BasePresenter<BaseView, K> {

    private ChoosePicAdapter picAdapter;

    public BaseAddPresenter(Context context, MaterialSmoothRefreshLayout smoothRefreshLayout
            , RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter) {
        super(context, smoothRefreshLayout, recyclerView, baseQuickAdapter);
    }

    public BaseAddPresenter(Context context, MaterialSmoothRefreshLayout smoothRefreshLayout) {
        super(context, smoothRefreshLayout);
    }

    public BaseAddPresenter(Context context) {
        super(context);
    }

    public BaseAddPresenter() {
    }

    public void handlePickResult(int requestCode, int resultCode, Intent data) {

        // Only request code 100 with RESULT_OK and non-null data is handled; the paths are read
        // from the "result" extra.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> pics = data.getStringArrayListExtra("result");
                    // The list may hold the "Add" placeholder, so up to 12 pictures fit
                    if (picAdapter.getData().size() + pics.size() > 13) {
                        DialogUtils.showShortToast(mContext, "不能超过12张！");
                    } else {
                        // ADD is taken out first so the new paths are appended before it.
                        picAdapter.getData().remove(ChoosePicAdapter.ADD);
                        for (int i = 0; i < pics.size(); i++) {
                            picAdapter.getData().add(pics.get(i));
                        }
                        // Example: 5 existing plus 3 picked give 8 entries, so ADD is appended and
                        // 9 entries are shown.
                        if (picAdapter.getData().size() < 12) {
                            picAdapter.getData().add(ChoosePicAdapter.ADD);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void removePicAt(int position) {
        // A full grid (12 pictures) has no Add entry, so it comes back once one picture goes.
        if(!picAdapter.getData().contains(ChoosePicAdapter.ADD)){
            picAdapter.getData().remove(position);
            picAdapter.getData().add(ChoosePicAdapter.ADD);
        }else{
            // With ADD present, the adapter's own remove handles it; position counts from the
            // start of the list.
            picAdapter.remove(position);
        }
        picAdapter.notifyDataSetChanged();
    }

    public ChoosePicAdapter setupRecyclerView(RecyclerView recyclerView) {
        // Spacing is converted from 10dp to pixels for the 4-column decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(mContext, 10), false));
        picAdapter = new ChoosePicAdapter(new ArrayList<>());
        recyclerView.setAdapter(picAdapter);
        picAdapter.init();
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        return picAdapter;
    }

}

/*
 * Shows picked pictures as square tiles in a grid, each drawn from a file path, with the add tile
 * drawn as a grey "+" instead. Each tile is built in code by onCreateDefViewHolder as a frame
 * holding an image and a "+" label. Each bind then uses convert to show one of the two, going by
 * whether the item equals ADD. init must run once before use so the grid starts with the add tile.
 */
package com.cj.frame.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;

import java.io.File;
import java.util.List;

/**
 * Grid of picked pictures (file paths). The item "Add" is the add-a-picture tile, kept last by the
 * presenter while fewer than 12 pictures are picked. Tiles are square and built in code.
 */
public class ChoosePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static final String ADD = "Add";

    public ChoosePicAdapter(List<String> data) {
        // Layout id 0 is fine here because onCreateDefViewHolder builds every tile in code instead
        // of inflating a layout.
        super(0, data);
    }

    /**
     * Starts the grid with the add tile alone.
     */
    public void init() {
        // Appends to the backing list, so each further call adds one more add tile.
        getData().add(ADD);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout tile = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height makes the tile as tall as its column is
                // wide; a 120px column gives a 120px by 120px tile.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        tile.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tile.setBackgroundColor(Color.parseColor("#F2F2F2"));

        // The image must be child 0 and the "+" label child 1, because convert casts the children
        // by these indexes.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView add = new TextView(context);
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.parseColor("#999999"));
        add.setGravity(Gravity.CENTER);
        tile.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createBaseViewHolder(tile);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        FrameLayout tile = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) tile.getChildAt(0);
        TextView add = (TextView) tile.getChildAt(1);
        if (ADD.equals(item)) {
            // Tiles are recycled, so a tile that last showed a picture would keep it behind the
            // "+" without this clear.
            image.setImageDrawable(null);
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
            // The item is taken as a local file path.
            GlideImgLoaderUtils.show(image.getContext(), image, new File(item));
        }
    }
}

/*
 * Builds one 3×3 sudoku block as a RelativeLayout of nine square TextViews. Its size comes from
 * the screen width and a spacing value read from the SodukuLayout styleable attributes. The
 * constructor sets cellSize first and then initCells uses it, so this order matters. onMeasure
 * forces the block to exactly cellSize in both directions. Board reads the cells through
 * getTextArrays and places the blocks itself.
 */
package com.dorvelix.ccsuperbrain.ui.square.sudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.DensityUtils;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.dorvelix.ccsuperbrain.R;

import java.util.ArrayList;
import java.util.List;

public class Grid extends RelativeLayout {

    /**
     * Spacing in dp is subtracted from the screen width when sizing. The default of 32 applies
     * when the attribute is absent.
     */
    private float spacing = 32;
    private int index;
    public int screenWidth = 0;
    /**
     * The block side in pixels, computed once in the constructor from the full screen width rather
     * than from the parent's width.
     */
    public int cellSize = 0;
    private List<List<TextView>> cells;

    public Grid(Context context) {
        this(context, null);
    }

    public Grid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Grid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is recycled only after the spacing value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SodukuLayout, defStyleAttr, 0);
        spacing = typedArray.getFloat(R.styleable.SodukuLayout_sodukuSpacing, 32);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Block side in pixels is the screen width minus (spacing+5)dp, divided by three. For
        // example, 1080 px at density 3 with spacing 32 gives (1080-111)/3 = 323.
        cellSize = (screenWidth - DensityUtils.dp2px(getContext(), spacing + 5)) / 3;
        // initCells divides cellSize, so cellSize must be set before this call.
        initCells(context);
        LogUtils.e("Grid----->", spacing + "---");
        typedArray.recycle();
    }

    private void initCells(Context context) {
        // Integer division gives each cell a third of the block side. For example, 323 px gives
        // 107 px per cell.
        int cellLength = cellSize / 3;
        cells = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<TextView> list = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                TextView cell = new TextView(context);
                cell.setWidth(cellLength);
                cell.setHeight(cellLength);
                cell.setBackgroundColor(Color.WHITE);
                cell.setId(View.generateViewId());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                addView(cell);
                //为每个格子设置位置
                list.add(cell);
                LayoutParams layoutParams = (LayoutParams) cell.getLayoutParams();
                // The first cell of each row anchors to the parent or sits below the first cell of
                // the row above. The other cells sit to the right of their left neighbour with the
                // same top.
                if (j == 0) {
                    if (i == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else if (i == 1) {
                        layoutParams.addRule(RelativeLayout.BELOW, cells.get(0).get(0).getId());
                        // The 0.5 dp margins let the gray background set at the end show through
                        // as thin lines between cells.
                        layoutParams.topMargin = DensityUtils.dp2px(context, 0.5f);
                    } else {
                        layoutParams.addRule(RelativeLayout.BELOW, cells.get(1).get(0).getId());
                        layoutParams.topMargin = DensityUtils.dp2px(context, 0.5f);
                    }
                } else if (j == 1) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, list.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, list.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.5f);
                    // Only the middle cell gets margins on both sides, which makes the vertical
                    // gaps on each side of it.
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.5f);
                } else {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, list.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, list.get(j - 1).getId());
                }
            }
            cells.add(list);
        }
        setBackgroundColor(Color.parseColor("#C2C2C2"));
    }

    /**
     * This returns the live list, not a copy, so Board's tags, colors and listeners apply to these
     * same views.
     */
    public List<List<TextView>> getTextArrays() {
        return cells;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The block is exactly cellSize square, whatever the parent offers.
        int sizeSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        super.onMeasure(sizeSpec, sizeSpec);
    }
}

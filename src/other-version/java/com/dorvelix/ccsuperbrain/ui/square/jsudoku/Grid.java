/*
 * Draws one 3×3 block of a sudoku board as a RelativeLayout of nine centred white TextViews. The
 * constructor reads the spacing attribute and derives cellSize from the screen width before
 * building the cells, and buildGrid depends on that order. Half-dp gaps between the cells let the
 * grey background show through as lines, and onMeasure pins the block to cellSize. Callers fill in
 * digits through the row-major list from getTextArrays.
 */
package com.dorvelix.ccsuperbrain.ui.square.jsudoku;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.DensityUtils;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.dorvelix.ccsuperbrain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局类型，有两个变量spacing和cellSize
 */
public class Grid extends RelativeLayout {
    private List<List<TextView>> cells;
    private float spacing = 32;// 间距
    public int screenWidth = 0;
    public int cellSize = 0;// 子格大小

    private int size;
    public Grid(Context context) {
        this(context, null);
    }

    public Grid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Grid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SodukuLayout, defStyle, 0);
        spacing = a.getFloat(
                R.styleable.SodukuLayout_sodukuSpacing, 32f);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // This is a third of the screen width after removing spacing plus 5 dp. For example, on a
        // 1080 px screen where dp2px(37) gives 111, the result is (1080 - 111) / 3 = 323.
        cellSize= (screenWidth - DensityUtils.dp2px(getContext(),spacing+5)) / 3;


        buildGrid(context);

        LogUtils.e("Grid----->","" + spacing + "---" );

        a.recycle();

    }



    // build the grid of cells
    private void buildGrid(Context context) {
        // Each cell is a third of the block, using integer division: 323 gives 107, so three cells
        // span 321 px plus the gaps.
        int cs = cellSize / 3;


        cells = new ArrayList<List<TextView>>();

        for (int i = 0; i < 3; i++) {
            List<TextView> row = new ArrayList<TextView>();
            for (int j = 0; j < 3; j++) {
                TextView cell = new TextView(context);
                cell.setWidth(cs);
                cell.setHeight(cs);
                cell.setBackgroundColor(Color.WHITE);
                // The BELOW, RIGHT_OF and ALIGN_TOP rules below refer to neighbouring cells by id,
                // so each cell needs one.
                cell.setId(generateViewId());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                // Adding the view first gives it default RelativeLayout.LayoutParams, so the cast
                // of getLayoutParams below works.
                addView(cell);
                row.add(cell);


                //  layout cell
                RelativeLayout.LayoutParams lp = (LayoutParams) cell.getLayoutParams();
                // Only column 0 stacks under the row above, and columns 1 and 2 follow it through
                // ALIGN_TOP. cells.get(i - 1) exists because each finished row is added at the end
                // of the outer loop.
                if (j == 0) {
                    if (i == 0) {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else if (i == 1) {
                        lp.addRule(RelativeLayout.BELOW, cells.get(i - 1).get(j).getId());
                        lp.topMargin = DensityUtils.dp2px(context,0.5f);
                    } else {
                        lp.addRule(RelativeLayout.BELOW, cells.get(i - 1).get(j).getId());
                        lp.topMargin = DensityUtils.dp2px(context,0.5f);
                    }
                } else if (j == 1) {
                    lp.addRule(RelativeLayout.RIGHT_OF, row.get(j - 1).getId());
                    lp.addRule(RelativeLayout.ALIGN_TOP, row.get(j - 1).getId());
                    // Only the middle column carries side margins, which leaves a half-dp gap on
                    // each side of it.
                    lp.leftMargin = DensityUtils.dp2px(context,0.5f);
                    lp.rightMargin = DensityUtils.dp2px(context,0.5f);
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, row.get(j - 1).getId());
                    lp.addRule(RelativeLayout.ALIGN_TOP, row.get(j - 1).getId());
                }
            }
            cells.add(row);
        }

        setBackgroundColor(Color.parseColor("#C2C2C2"));
    }


    /**
     * Returns the live list, indexed [row][column].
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

/*
 * Draws a 9×9 sudoku board and keeps the game state in the cell views themselves. The board is a
 * 3×3 set of Grid blocks, and each block holds 3×3 TextViews. Each cell carries row, column and
 * isLoad tags, where isLoad marks a cell as fixed. An error is marked only by the errorColor text
 * color. Clicks select a cell into currentCell, and inputNumber, applyNumber, clearCurrentCell and
 * getTipsList all act on that cell, so a cell must be selected first. loadMap and fillMap write a
 * row-major 81-character map into the cells, and getMap reads one back.
 */
package com.dorvelix.ccsuperbrain.ui.square.sudoku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.frame.mylibrary.utils.DensityUtils;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.cj.frame.mylibrary.utils.VibratorUtils;
import com.dorvelix.ccsuperbrain.R;

import java.util.ArrayList;
import java.util.List;

public class Board extends RelativeLayout implements View.OnClickListener {
    private final String TAG = Board.class.getSimpleName();
    /**
     * The 3×3 blocks in row-major order, filled once by initViews; these are the layout rows, not
     * board rows.
     */
    private List<List<Grid>> grids = new ArrayList<>();
    /**
     * A board-coordinate view of the 81 TextViews owned by the Grids, so that cells.get(r).get(c)
     * is board row r, column c.
     */
    private List<List<TextView>> cells;
    private String selectedColor = "#C3DBFA";
    /**
     * Besides being a display color, a text color equal to this value is the only error flag that
     * getMap, isErrorFree and the highlight methods check.
     */
    private String errorColor = "#FF0000";
    private String inputColor = "#0186F1";
    private String defaultTextColor = "#000000";
    private String highlightBackground = "#F7F0E6";
    private String sameValueBackground = "#DCD2C8";
    private String defaultBackground = "#ffffff";
    /**
     * It has the same value as defaultTextColor, so a fixed cell and an editable one look alike,
     * and only the isLoad tag tells them apart.
     */
    private String fixedTextColor = "#000000";

    //当前被选中的cell
    private TextView currentCell;

    //游戏完成回调
    private GameOverCallBack gameOverCallBack;

    public void setGameOverCallBack(GameOverCallBack mGameOverCallBack) {
        this.gameOverCallBack = mGameOverCallBack;
    }

    private ErrorCallBack errorCallBack;

    public void setErrorCallBack(ErrorCallBack mErrorCallBack) {
        this.errorCallBack = mErrorCallBack;
    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack mOnClickCallBack) {
        this.onClickCallBack = mOnClickCallBack;
    }


    public Board(Context context) {
        this(context, null);
    }

    public Board(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Board(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cell structure is built during construction, so cells is never null once any public
        // method can be called.
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * 验证填入的数字是否冲突
     *
     * @return 无冲突且棋盘已填满时返回true
     */
    private boolean validateCurrent() {
        // currentCell must be non-null and carry the tags set in initViews. The method returns
        // true only when the current cell has no conflict, every cell has text and no cell has
        // error-colored text.
        int row = (int) currentCell.getTag(R.id.row);
        int column = (int) currentCell.getTag(R.id.column);
        if (hasConflict(row, column)) {
            if (errorCallBack != null) {
                errorCallBack.onError();
            }
            highlightCell(row, column, true);
        } else {
            highlightCell(row, column, false);
            // The board counts as finished only when no cell is empty and no cell still shows an
            // error. Conflicts are checked only around the current cell.
            boolean finished = true;
            for (int i = 0; i < cells.size(); i++) {
                List<TextView> list = cells.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (TextUtils.isEmpty(list.get(j).getText().toString()))
                        finished = false;
                }
            }
            if (finished)
                return isErrorFree();
        }

        return false;
    }

    /**
     * 是否有冲突（行，列，九宫格）
     */
    private boolean hasConflict(int row, int column) {
        // The checks run in order: block, then column, then row. Each check returns as soon as one
        // conflict is found.
        boolean hasError;
        hasError = hasSectionConflict(row, column);
        if (hasError)
            return hasError;
        //当前value
        String value;
        //验证行
        for (int i = 0; i < 9; i++) {
            // i walks the rows at a fixed column, so this pass finds a repeat of the cell's value
            // within its column. For example, with row=2 and "7" also in row 6 of that column, the
            // pair i=2, j=6 passes the filter, the values match and the check fails.
            value = cells.get(i).get(column).getText().toString();
            if (TextUtils.isEmpty(value))
                continue;
            // Starting j at i compares each pair once, and only pairs that include the current
            // cell count, as in the block check. The break leaves only the inner loop, but
            // hasError stays true.
            for (int j = i; j < 9; j++) {
                if (i == j || (i != row && j != row))
                    continue;
                if (value.equals(cells.get(j).get(column).getText().toString())) {
                    Log.d(TAG, String.format("row error,value:%1$s in row:%2$d and column:%3$d", value, row, column));
                    hasError = true;
                    break;
                }
            }
        }
        if (hasError)
            return hasError;
        //验证列
        for (int i = 0; i < 9; i++) {
            // i walks the columns of the fixed row, and the same pair filter finds a repeat within
            // the cell's row.
            value = cells.get(row).get(i).getText().toString();
            if (TextUtils.isEmpty(value))
                continue;
            for (int j = i; j < 9; j++) {
                if (i == j || (i != column && j != column))
                    continue;
                if (value.equals(cells.get(row).get(j).getText().toString())) {
                    Log.d(TAG, String.format("column error,value:%1$s in row:%2$d and column:%3$d", value, row, column));
                    hasError = true;
                    break;
                }
            }
        }
        return hasError;
    }

    /**
     * 九宫格内容是否有冲突
     */
    private boolean hasSectionConflict(int row, int column) {
        boolean hasError = false;

        // An empty cell can never conflict, so the block check reports false for it.
        String value = cells.get(row).get(column).getText().toString();
        if (TextUtils.isEmpty(value))
            return hasError;

        // The start is the block's top-left cell. For example, row 4, column 7 gives the start
        // (3,6), so rows 3–5 and columns 6–8 are scanned.
        int start_row = -1;
        int start_column = -1;
        //开始行列
        if (row < 3)
            start_row = 0;
        else if (row < 6)
            start_row = 3;
        else
            start_row = 6;
        if (column < 3)
            start_column = 0;
        else if (column < 6)
            start_column = 3;
        else
            start_column = 6;

        int end_row = start_row + 3;
        int end_column = start_column + 3;

        for (int i = start_row; i < end_row; i++) {
            for (int j = start_column; j < end_column; j++) {
                if (i == row && j == column)
                    continue;
                if (!value.equals(cells.get(i).get(j).getText().toString()))
                    continue;
                Log.d(TAG, String.format("section error,value:%1$s in row:%2$d and column:%3$d", value, row, column));
                hasError = true;
                // The break leaves only the inner loop, but hasError is already true and nothing
                // resets it.
                break;
            }
        }

        return hasError;
    }

    /**
     * 初始化
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // The 1 dp padding and the 2 dp margins between blocks let the black background show
        // through as the thick block borders.
        int padding = DensityUtils.dp2px(context, 1);
        this.setPadding(padding, padding, padding, padding);
        this.setBackgroundColor(Color.BLACK);
        for (int i = 0; i < 3; i++) {
            List<Grid> gridRow = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                Grid grid = new Grid(context, attrs, defStyleAttr);
                // The RelativeLayout rules below refer to sibling ids, so each block needs an id
                // before those rules are added.
                grid.setId(View.generateViewId());
                addView(grid);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) grid.getLayoutParams();
                // The top-left block anchors to the parent. The first block of each later row sits
                // below the first block of the row above, and every other block sits to the right
                // of its left neighbour with the same top.
                if (j == 0) {
                    if (i == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else if (i == 1) {
                        layoutParams.addRule(RelativeLayout.BELOW, grids.get(0).get(0).getId());
                        layoutParams.topMargin = DensityUtils.dp2px(context, 2);
                    } else {
                        layoutParams.addRule(RelativeLayout.BELOW, grids.get(1).get(0).getId());
                        layoutParams.topMargin = DensityUtils.dp2px(context, 2);
                    }
                } else if (j == 1) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, gridRow.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, gridRow.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 2);
                } else {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, gridRow.get(j - 1).getId());
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, gridRow.get(j - 1).getId());
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 2);
                }

                gridRow.add(grid);
            }
            grids.add(gridRow);
        }

        cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            List<TextView> list = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                int row, column;
                // The block index is i/3 and j/3, and the index inside the block is i%3 and j%3.
                // For example, i=4, j=7 maps to block (1,2), inner cell (1,1).
                if (i < 3)
                    row = 0;
                else if (i < 6)
                    row = 1;
                else
                    row = 2;
                if (j < 3)
                    column = 0;
                else if (j < 6)
                    column = 1;
                else
                    column = 2;
                TextView current = grids.get(row).get(column).getTextArrays().get(i - row * 3).get(j - column * 3);
                current.setTag(R.id.row, i);
                current.setTag(R.id.column, j);
                // Every cell starts editable. loadMap and applyNumber are the only places that can
                // set isLoad to true.
                current.setTag(R.id.isLoad, false);
                current.setTextColor(Color.parseColor(defaultTextColor));
                current.setBackgroundColor(Color.parseColor(defaultBackground));
                // Only these 81 cells register this view as their click listener.
                current.setOnClickListener(this);
                list.add(j, current);
            }
            cells.add(i, list);
        }
    }

    /**
     * 高亮指定textview
     */
    private void highlightCell(int row, int column, final boolean isError) {
        // Later paints override earlier ones. Backgrounds go default, then same value, then row
        // and column, then the whole block, and finally the selected color on the cell itself.
        String value = cells.get(row).get(column).getText().toString();
        final boolean hasValue = !TextUtils.isEmpty(value);
        //清除上一次高亮
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                cells.get(i).get(j).setBackgroundColor(Color.parseColor(defaultBackground));
                // Error and input text colors carry over from before. Any other color is reset to
                // the default, and fixed cells are then forced to the fixed color.
                if (cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor))
                    cells.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                else if (cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(inputColor))
                    cells.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                else
                    cells.get(i).get(j).setTextColor(Color.parseColor(defaultTextColor));
                if (hasValue && value.equals(cells.get(i).get(j).getText().toString()) && (i != row || column != j)) {
                    cells.get(i).get(j).setBackgroundColor(Color.parseColor(sameValueBackground));
                }
                if (i == row || j == column) {
                    cells.get(i).get(j).setBackgroundColor(Color.parseColor(highlightBackground));
                }
                if ((boolean) cells.get(i).get(j).getTag(R.id.isLoad)) {
                    cells.get(i).get(j).setTextColor(Color.parseColor(fixedTextColor));
                }
            }
        }
        // A cell's parent is its Grid, so its children are exactly the nine cells of the same
        // block.
        Grid currentGrid = (Grid) cells.get(row).get(column).getParent();
        for (int i = 0; i < currentGrid.getChildCount(); i++)
            currentGrid.getChildAt(i).setBackgroundColor(Color.parseColor(highlightBackground));
        // The current cell shows red for a conflict and blue otherwise. A fixed cell always keeps
        // the fixed color.
        if (!isError)
            cells.get(row).get(column).setTextColor(Color.parseColor(inputColor));
        else
            cells.get(row).get(column).setTextColor(Color.parseColor(errorColor));
        if ((boolean) cells.get(row).get(column).getTag(R.id.isLoad))
            cells.get(row).get(column).setTextColor(Color.parseColor(fixedTextColor));
        cells.get(row).get(column).setBackgroundColor(Color.parseColor(selectedColor));
    }

    /**
     * 高亮对应行列
     */
    private void highlightRowAndColumn(int row, int column) {
        // Cells in the given row or column get the highlight background and keep an error color.
        // All other cells return to the default background with the fixed, error or default text
        // color.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (i == row || j == column) {
                    if (cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor))
                        cells.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    cells.get(i).get(j).setBackgroundColor(Color.parseColor(highlightBackground));
                } else {
                    if ((boolean) cells.get(i).get(j).getTag(R.id.isLoad))
                        cells.get(i).get(j).setTextColor(Color.parseColor(fixedTextColor));
                    else if (cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor))
                        cells.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                    else
                        cells.get(i).get(j).setTextColor(Color.parseColor(defaultTextColor));
                    cells.get(i).get(j).setBackgroundColor(Color.parseColor(defaultBackground));
                }
            }
        }
        cells.get(row).get(column).setBackgroundColor(Color.parseColor(highlightBackground));
    }

    /**
     * 高亮九宫内相同数字单元格
     */
    private void highlightSameValue(int row, int column, boolean isError) {
        // Every cell whose text equals the current cell's text gets the highlight background. The
        // current cell also gets a red background when it is in error, and all other cells are
        // reset.
        String curValue = cells.get(row).get(column).getText().toString();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (curValue.equals(cells.get(i).get(j).getText().toString())) {
                    if (i == row && column == j) {
                        if (isError || cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            cells.get(i).get(j).setBackgroundColor(Color.parseColor(errorColor));
                            cells.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        } else {
                            cells.get(i).get(j).setBackgroundColor(Color.parseColor(highlightBackground));
                            cells.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                    } else {
                        if (cells.get(i).get(j).getCurrentTextColor() == Color.parseColor(errorColor)) {
                            cells.get(i).get(j).setTextColor(Color.parseColor(errorColor));
                        } else {
                            cells.get(i).get(j).setTextColor(Color.parseColor(inputColor));
                        }
                        cells.get(i).get(j).setBackgroundColor(Color.parseColor(highlightBackground));
                    }
                } else {
                    if ((boolean) cells.get(i).get(j).getTag(R.id.isLoad))
                        cells.get(i).get(j).setTextColor(Color.parseColor(fixedTextColor));
                    else
                        cells.get(i).get(j).setTextColor(Color.parseColor(defaultTextColor));
                    cells.get(i).get(j).setBackgroundColor(Color.parseColor(defaultBackground));
                }
            }
        }
    }

    /**
     * 点击选中cell
     */
    private void checkCell(final int row, final int column) {
        //验证当前单元格
        boolean hasCellError = hasConflict(row, column);
        // A click re-runs the conflict check, so the selected cell's color shows whether its
        // current value conflicts.
        highlightCell(row, column, hasCellError);
    }


    /**
     * 用地图填充空白格子
     *
     * @return 棋盘是否已完成
     */
    public boolean fillMap(String map) {
        // The result comes from the last empty cell filled. By that point every earlier cell is
        // already filled, so its full-board check covers them all.
        boolean complete = false;
        for (int i = 0; i < cells.size(); i++) {
            List<TextView> list = cells.get(i);
            for (int j = 0; j < list.size(); j++) {
                // validateCurrent reads currentCell, so each filled cell must first become
                // current. After the loop, currentCell is the bottom-right cell.
                currentCell = list.get(j);
                int index = i * 9 + j;
                // map must have at least 81 characters. A shorter string makes substring throw
                // StringIndexOutOfBoundsException.
                String value = map.substring(index, index + 1);
                //重置每个格子的背景色
                list.get(j).setBackgroundColor(Color.parseColor(defaultBackground));
                // Only empty cells take a value from the map, and cells that already hold text
                // keep it.
                if (("").equals(list.get(j).getText().toString())) {
                    list.get(j).setText(value);
                    // Filled cells stay editable (isLoad false) even though they are drawn in the
                    // fixed color.
                    list.get(j).setTag(R.id.isLoad, false);
                    list.get(j).setTextColor(Color.parseColor(fixedTextColor));
                    complete = validateCurrent();
                }
            }
        }
        return complete;
    }

    /**
     * 清空单元格
     */
    public void clearCurrentCell() {
        // An empty cell holds no error, so its text color goes back to the default and getMap
        // and isErrorFree no longer see one.
        if (currentCell == null)
            return;
        // Fixed cells are never cleared. The highlight is not refreshed here.
        if (!((boolean) currentCell.getTag(R.id.isLoad))) {
            currentCell.setText("");
            currentCell.setTextColor(Color.parseColor(defaultTextColor));
        }
    }

    /**
     * 设置数字为单元格内容
     */
    public void inputNumber(String number) {
        // The click callback fires before the selection check, so it runs even when no cell is
        // selected.
        if (onClickCallBack != null)
            onClickCallBack.onClick();
        if (currentCell == null)
            return;
        // Input into a fixed cell is ignored and validateCurrent is not run.
        if (!((boolean) currentCell.getTag(R.id.isLoad))) {
            currentCell.setText(number);
            boolean complete = validateCurrent();

            // The game-over callback runs only when validateCurrent returns true, meaning the
            // board is full with no error-colored cell.
            if (complete)
                if (gameOverCallBack != null)
                    gameOverCallBack.onGameOver();
        }
    }

    /**
     * 将输入框的数字转为地图
     */
    public String getMap() {
        // The output is row-major with 81 characters, and each empty cell is written as "0". If
        // any cell has error-colored text, the whole result is just "0".
        StringBuilder map = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            List<TextView> list = cells.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getCurrentTextColor() == Color.parseColor(errorColor))
                    return "0";
                String text = list.get(j).getText().toString();
                if (TextUtils.isEmpty(text))
                    text = "0";
                map.append(text);
            }
        }
        return map.toString();
    }

    /**
     * 获取当前单元格可填的数字集合
     */
    public List<String> getTipsList() {
        // Tries each digit 1 to 9 in the cell; a digit is listed when it clashes with no other
        // cell of its row, column or block.
        if (currentCell == null)
            return null;
        //已填充fixed number无提示
        if ((boolean) currentCell.getTag(R.id.isLoad))
            return null;
        // hasConflict reads only the cells' text, so each digit is tried by writing it into the
        // cell. The old text is put back afterwards, and colors and tags are left unchanged.
        String oldValue = currentCell.getText().toString();
        //删除无效填值
        if (!TextUtils.isEmpty(currentCell.getText().toString()) &&
                currentCell.getCurrentTextColor() == Color.parseColor(errorColor))
            currentCell.setText("");
        List<String> tipsList = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            currentCell.setText(String.valueOf(i));
            if (!hasConflict((int) currentCell.getTag(R.id.row), (int) currentCell.getTag(R.id.column)))
                tipsList.add(String.valueOf(i));
        }
        currentCell.setText(oldValue);
        return tipsList;
    }

    @Override
    public void onClick(View v) {
        VibratorUtils.INSTANCE.playSoundEffect(v);
        if (onClickCallBack != null)
            onClickCallBack.onClick();
        // Each registered cell carries row and column tags, which checkCell reads.
        currentCell = (TextView) v;
        checkCell((int) v.getTag(R.id.row), (int) v.getTag(R.id.column));
    }

    /**
     * 获取当前的位置的cell
     */
    public TextView getCurrentCell() {
        return currentCell;
    }

    /**
     * 往当前cell上填入数字
     */
    public void applyNumber(String number) {
        if (currentCell == null) {
            ToastUtil.showToast("请先选中选项");
            return;
        }
        // The text is set before the check, because hasConflict compares the cells' text.
        currentCell.setText(number);
        int row = (int) currentCell.getTag(R.id.row);
        int column = (int) currentCell.getTag(R.id.column);
        boolean hasError = hasConflict(row, column);
        if (hasError) {
            if (errorCallBack != null)
                errorCallBack.onError();
            //设置成非固定值 可以填写 错误棋子字体变色
            currentCell.setTag(R.id.isLoad, false);
            currentCell.setTextColor(Color.parseColor(errorColor));
            // "0" is written as an empty cell, the same convention that loadMap and getMap use.
            currentCell.setText("0".equals(number) ? "" : number);
            highlightCell(row, column, true);
        } else {
            //设置成固定值 不能填写 字体变色
            currentCell.setTag(R.id.isLoad, true);
            currentCell.setTextColor(Color.parseColor(fixedTextColor));
            currentCell.setText("0".equals(number) ? "" : number);
            highlightCell(row, column, false);
        }
    }

    /**
     * 判断棋盘是否无错误
     */
    public boolean isErrorFree() {
        // This scans all 81 cells and fails on the first one whose text has the error color.
        for (int i = 0; i < cells.size(); i++) {
            List<TextView> list = cells.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getCurrentTextColor() == Color.parseColor(errorColor))
                    return false;
            }
        }
        return true;
    }

    /**
     * 载入地图
     *
     * @param map 装载好的地图
     */
    public void loadMap(String map) {
        //清空之前的选中的中
        currentCell = null;
        // An empty or null map leaves the board as it was, though the selection is still cleared.
        if (TextUtils.isEmpty(map)) {
            return;
        }

        for (int i = 0; i < cells.size(); i++) {
            List<TextView> list = cells.get(i);
            for (int j = 0; j < list.size(); j++) {
                TextView textView = list.get(j);
                int index = i * 9 + j;
                // map must have at least 81 characters. Each position i*9+j gives one cell, for
                // example row 2, column 3 uses index 21.
                String value = map.substring(index, index + 1);
                //重置每个格子的背景色
                textView.setBackgroundColor(Color.parseColor(defaultBackground));
                // A digit other than "0" becomes a fixed cell. A "0" becomes an empty, editable
                // cell with the default color.
                if (!"0".equals(value)) {
                    textView.setText(value);
                    textView.setTag(R.id.isLoad, true);
                    textView.setTextColor(Color.parseColor(fixedTextColor));
                } else {
                    textView.setText("");
                    textView.setTag(R.id.isLoad, false);
                    textView.setTextColor(Color.parseColor(defaultTextColor));
                }
            }
        }
    }

    /**
     * 游戏完成回调
     */
    public interface GameOverCallBack {
        /**
         * inputNumber calls this once an entry leaves the board full and error-free.
         */
        void onGameOver();
    }

    /**
     * 显示错误回调
     */
    public interface ErrorCallBack {
        /**
         * validateCurrent and applyNumber call this whenever the changed cell conflicts.
         */
        void onError();
    }

    /**
     * 点击回调
     */
    public interface OnClickCallBack {
        /**
         * inputNumber and onClick call this at their start, before any selection check.
         */
        void onClick();
    }
}

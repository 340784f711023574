/*
 * Singleton whose release() has an empty body, so calling it changes nothing.
 */
package app.sudoku.prefs

object SudokuPlaceholder {

    fun release() {
    }
}

package app.common.callback.loading

/**
 * The states a [LoadingHelper] can show. TITLE is the title bar above the page; CONTENT is the
 * wrapped view itself; LOADING, ERROR and EMPTY are the pages registered through
 * [LoadingHelper.setCallbacks].
 */
enum class LoadingState {
    TITLE, CONTENT, LOADING, ERROR, EMPTY
}

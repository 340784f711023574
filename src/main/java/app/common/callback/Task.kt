package app.common.callback

/**
 * A unit of work handed to a presenter, typically the request for one page of data.
 */
interface Task {
    fun run()
}

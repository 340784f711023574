// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library); not that library. Hands on to the framework's android.app.Fragment.
package androidx.fragment.app

import android.content.Context
import android.view.View

/**
 * A fragment run by the framework's fragment machinery. Kotlin callers see [childFragmentManager]
 * as this library's [FragmentManager]; the framework's final getter keeps its own JVM name.
 */
open class Fragment : android.app.Fragment() {
    private var supportChildFragmentManager: FragmentManager? = null

    /** The manager of the fragments placed inside this fragment's views. */
    val childFragmentManager: FragmentManager
        @JvmName("getSupportChildFragmentManager")
        get() {
            val manager = supportChildFragmentManager
            if (manager != null) {
                return manager
            }
            return FragmentManager(getChildFragmentManager()).also { supportChildFragmentManager = it }
        }

    fun requireView(): View = view
        ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    fun requireContext(): Context = context
        ?: throw IllegalStateException("Fragment $this not attached to a context.")
}

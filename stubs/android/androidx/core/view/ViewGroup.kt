// Stand-in for the androidx.core.view ViewGroup extensions (AndroidX Core KTX); not that library.
@file:JvmName("ViewGroupKt")

package androidx.core.view

import android.view.View
import android.view.ViewGroup

/** The child at this index; throws when there is none. */
operator fun ViewGroup.get(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")

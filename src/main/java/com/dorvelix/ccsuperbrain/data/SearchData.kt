/*
 * Wraps a single name string as one search data item.
 */
package com.dorvelix.ccsuperbrain.data

data class SearchData (
    val name:String
)

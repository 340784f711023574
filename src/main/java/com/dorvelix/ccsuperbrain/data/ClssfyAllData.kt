/*
 * Bundles every category, each with its papers, alongside a separate list of integers.
 */
package com.dorvelix.ccsuperbrain.data

data class ClssfyAllData(
    val list: List<ClassfyData>,
    val papers: List<Int>
)

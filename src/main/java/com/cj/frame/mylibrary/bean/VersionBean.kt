package com.cj.frame.mylibrary.bean

/**
 * The latest published app version. enforce == 1 means the update cannot be skipped.
 */
data class VersionBean(
    val versionCode: Int,
    val title: String,
    val content: String,
    val enforce: Int,
    val downloadurl: String
)

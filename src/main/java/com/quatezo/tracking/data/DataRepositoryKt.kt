@file:JvmName("DataRepositoryKt")

package com.quatezo.tracking.data

import com.quatezo.tracking.commons.UploadImageConfig

/**
 * Expects "domain#packageSize#token". With fewer than three parts the indexing throws, and a
 * non-numeric size throws NumberFormatException. For example, "h#512#t" gives domain "h/api/",
 * size 512 and token "t".
 */
internal fun String.extractImageConfig(): UploadImageConfig {
    val list = split("#")
    return UploadImageConfig(
        domain = list[0] + "/api/",
        packageSize = list[1].toInt(),
        token = list[2]
    )
}

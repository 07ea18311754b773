/*
 * An immutable four-value record with value equality and destructuring.
 */
package com.quatezo.tracking.utils.extension

data class Tuple4<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

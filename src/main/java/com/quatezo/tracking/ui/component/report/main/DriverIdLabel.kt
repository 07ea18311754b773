/*
 * Turns a Driver into display text by stringifying its driverID.
 */
package com.quatezo.tracking.ui.component.report.main

import com.quatezo.tracking.data.remote.dto.response.Driver

val driverIdLabel: (Driver) -> CharSequence = { it.driverID.toString() }

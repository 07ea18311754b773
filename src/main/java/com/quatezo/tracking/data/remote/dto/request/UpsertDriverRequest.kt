/*
 * Holds driver fields for an upsert request, in which only DriverID is nullable and mutable.
 */
package com.quatezo.tracking.data.remote.dto.request

data class UpsertDriverRequest(
	var DriverID: Int?,
	val GroupID: String,
	val DriverName: String,
	val CarLicenseNo: String,
	val CarLicenseNoDate: String,
	val DateOfIssue: String
)

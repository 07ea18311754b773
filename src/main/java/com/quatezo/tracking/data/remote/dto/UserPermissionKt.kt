/*
 * Answers permission questions by scanning a user's permission list for fixed key strings. Each
 * single check returns true as soon as one entry's key matches exactly. The grouped isShow checks
 * return true when any of several of those same keys is present. Matching is case-sensitive, an
 * entry with a null key never matches, and Value, Type and Order are never read, so an entry's
 * presence alone grants the permission. An empty list gives false everywhere. The JvmName
 * annotation fixes the Java-facing class name to UserPermissionKt.
 */
@file:JvmName("UserPermissionKt")

package com.quatezo.tracking.data.remote.dto

/**
 * forEach is inline, so the return inside it leaves this function at the first match, without
 * scanning the rest of the list.
 */
fun List<UserPermission>.isCanBePreviewTripInDay(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("viewcurrentrouteinday")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanBeViewPhotos(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("imagesupervise")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanBeViewCamera(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("camera")) {
            return true
        }
    }

    return false
}

/**
 * Literals keep their exact casing here and in every check below, so an entry keyed changepassword
 * returns false.
 */
fun List<UserPermission>.isCanBeChangePassword(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("ChangePassword")) {
            return true
        }
    }

    return false
}

/**
 * OverSpeed, Stopping, CloseOpen, Drivingtime and GeneralReport are also the five keys of
 * isShowQC2011Report, so renaming one means editing both places.
 */
fun List<UserPermission>.isCanViewOverSpeedReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("OverSpeed")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewStoppingReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("Stopping")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewOpenCloseDoorsReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("CloseOpen")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewDrivingTimeReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("Drivingtime")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewGeneralReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("GeneralReport")) {
            return true
        }
    }

    return false
}

/**
 * fuelpath is counted by isShowOperationReport, not by isShowFuelReport.
 */
fun List<UserPermission>.isCanViewFuelPathReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("fuelpath")) {
            return true
        }
    }

    return false
}

/**
 * This key and the ones checked from Acrosscontrolstation through paymentexpiredreport below are
 * all repeated in isShowOperationReport.
 */
fun List<UserPermission>.isCanViewGetCarOverTollStationReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("baocaoquatramthuphi")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewGetCarRunningTimeRouteReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("bcchitiethoatdong")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewAcrosscontrolstationReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("Acrosscontrolstation")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewAirReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("AirCondReport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewTempReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("tempreport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewWorkingTimeReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("workingtimereport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewLostSignalReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("lostsignalreport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewCarInfoReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("carinforeport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewPaymentExpiredReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("paymentexpiredreport")) {
            return true
        }
    }

    return false
}

/**
 * fuelfeed, CurrentFuelReport, FuelDiaryReport and carlostfuel together form the key set of
 * isShowFuelReport.
 */
fun List<UserPermission>.isCanViewFuelFeedReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("fuelfeed")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewCurrentFuelReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("CurrentFuelReport")) {
            return true
        }
    }

    return false
}


fun List<UserPermission>.isCanViewFuelDiaryReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("FuelDiaryReport")) {
            return true
        }
    }

    return false
}

fun List<UserPermission>.isCanViewCarLostFuelReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("carlostfuel")) {
            return true
        }
    }

    return false
}

/**
 * carfuelindayreport is in no grouped check, so holding only this key leaves isShowFuelReport
 * false.
 */
fun List<UserPermission>.isCanViewCarFuelUsed(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("carfuelindayreport")) {
            return true
        }
    }

    return false
}

/**
 * reviewreport is also outside every grouped check.
 */
fun List<UserPermission>.isCanViewReviewTripReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("reviewreport")) {
            return true
        }
    }

    return false
}

/**
 * Each entry is tested against four keys, and the first entry matching any of them ends the scan.
 * For example, a list holding only fuelfeed returns true, while one holding only
 * carfuelindayreport returns false.
 */
fun List<UserPermission>.isShowFuelReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("carlostfuel")
            || userPermission.key.equals("FuelDiaryReport")
            || userPermission.key.equals("CurrentFuelReport")
            || userPermission.key.equals("fuelfeed")) {
            return true
        }
    }
    return false
}

/**
 * Same single-key scan. The literal is compared exactly as written.
 */
fun List<UserPermission>.canViewQC312014ByDriver(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("qc14btonghoptheolaixe")) {
            return true
        }
    }

    return false
}

/**
 * True when any one of the nine keys behind the single checks from fuelpath through
 * paymentexpiredreport is present. For example, a list holding only tempreport gives true. The
 * literals must stay identical to those in the single checks.
 */
fun List<UserPermission>.isShowOperationReport(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("paymentexpiredreport")
            || userPermission.key.equals("carinforeport")
            || userPermission.key.equals("lostsignalreport")
            || userPermission.key.equals("workingtimereport")
            || userPermission.key.equals("tempreport")
            || userPermission.key.equals("AirCondReport")
            || userPermission.key.equals("Acrosscontrolstation")
            || userPermission.key.equals("fuelpath")
            || userPermission.key.equals("baocaoquatramthuphi")
            ) {
            return true
        }
    }
    return false
}

/**
 * Any one of the five keys is enough. For example, a list holding only Stopping gives true, and
 * one holding only reviewreport gives false.
 */
fun List<UserPermission>.isShowQC2011Report(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("GeneralReport")
            || userPermission.key.equals("Drivingtime")
            || userPermission.key.equals("CloseOpen")
            || userPermission.key.equals("Stopping")
            || userPermission.key.equals("OverSpeed")
            ) {
            return true
        }
    }
    return false
}

/**
 * Like the report checks, only the key is tested, so an entry with Value 0 still allows this.
 */
fun List<UserPermission>.isAllowModifyDriver(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("modifydriver")) {
            return true
        }
    }

    return false
}

/**
 * Another presence check. The literal WriteDriverToCard must keep its capital letters to match.
 */
fun List<UserPermission>.isDriverLoginViaRfid(): Boolean {
    this.forEach { userPermission ->
        if (userPermission.key.equals("WriteDriverToCard")) {
            return true
        }
    }

    return false
}

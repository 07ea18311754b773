/*
 * Turns vehicle data into string keys: an integer type code into a prefix, a state-checking object
 * into a state string, and a pair of Doubles into a direction string. Each function only reads
 * VCSVehicle enum raw values and keeps no state, so call order doesn't matter.
 */
@file:JvmName("VehicleExtKt")

package com.quatezo.tracking.commons

/**
 * The first matching rawValue wins: 12 (Excavator2) gives excavator_, 27 (Truck2) gives truck_,
 * and an unlisted 99 falls to car_.
 */
fun Int.vcsVehicleType(): String {
    val vehicleType = this
    val preFix: String = when {
        vehicleType == VCSVehicle.VehicleType.Moto.rawValue -> "moto_"
        vehicleType == VCSVehicle.VehicleType.Car.rawValue -> "car_"
        vehicleType == VCSVehicle.VehicleType.Taxi.rawValue -> "taxi_"
        (vehicleType == VCSVehicle.VehicleType.Ship1.rawValue || vehicleType == VCSVehicle.VehicleType.Ship2.rawValue) -> "ship_"
        (vehicleType == VCSVehicle.VehicleType.Bus1.rawValue || vehicleType == VCSVehicle.VehicleType.Bus2.rawValue) -> "bus_"
        vehicleType == VCSVehicle.VehicleType.Contract.rawValue -> "car_contract_"
        (vehicleType == VCSVehicle.VehicleType.Excavator1.rawValue
            || vehicleType == VCSVehicle.VehicleType.Excavator2.rawValue
            || vehicleType == VCSVehicle.VehicleType.Excavator3.rawValue
            || vehicleType == VCSVehicle.VehicleType.Excavator4.rawValue
            || vehicleType == VCSVehicle.VehicleType.Excavator5.rawValue
            || vehicleType == VCSVehicle.VehicleType.Excavator6.rawValue) -> "excavator_"
        (vehicleType == VCSVehicle.VehicleType.Crane1.rawValue || vehicleType == VCSVehicle.VehicleType.Crane2.rawValue) -> "crane_"
        (vehicleType == VCSVehicle.VehicleType.TankTruck1.rawValue || vehicleType == VCSVehicle.VehicleType.TankTruck2.rawValue) -> "tank_truck_"
        (vehicleType == VCSVehicle.VehicleType.Truck.rawValue || vehicleType == VCSVehicle.VehicleType.Truck2.rawValue) -> "truck_"
        // SmartWatch, AndroidDevice and any unlisted code all share car_.
        vehicleType == VCSVehicle.VehicleType.SmartWatch.rawValue -> "car_"
        vehicleType == VCSVehicle.VehicleType.AndroidDevice.rawValue -> "car_"
        else -> "car_"
    }
    return preFix
}

/**
 * Returns the state string of the first check that answers true, in the order no signal, no GPS,
 * stop, parking, over speed, running; a vehicle both stopped and over speed gets stop_.
 */
fun VCSVehicle.StateVehicleProtocol.vehicleStatus(): String {
    val vehicle = this
    if (vehicle.isNoSignal()) {
        return VCSVehicle.StateOfVehicle.NoSignal.rawValue
    }
    else if (vehicle.isNoGPS()) {
        return VCSVehicle.StateOfVehicle.NoGPS.rawValue
    }
    else if (vehicle.isStop()) {
        return VCSVehicle.StateOfVehicle.Stop.rawValue
    }
    else if (vehicle.isParking()) {
        return VCSVehicle.StateOfVehicle.Parking.rawValue
    }
    else if (vehicle.isOverSpeed()) {
        return VCSVehicle.StateOfVehicle.OverSpeed.rawValue
    }
    else if (vehicle.isParking()) {
        return VCSVehicle.StateOfVehicle.Parking.rawValue
    }
    else if (vehicle.isRunning()) {
        return VCSVehicle.StateOfVehicle.Running.rawValue
    }
    else {
        // With every check false the result equals NoSignal's string.
        return VCSVehicle.StateOfVehicle.NoSignal.rawValue
    }
}

/**
 * Divides the receiver by lng: lng 0 gives up or down by the receiver's sign, otherwise lng's sign
 * picks the right or left set and the ratio's band picks the entry. Example: 1.0 over 1.0 is 1.0,
 * above 0.668, so right_up; 1.0 over -2.0 is -0.5, above -0.668, so left_up_left.
 */
fun Double.toVehicleDirection(lng: Double): String {
    // Computed before the zero check; Double division by 0.0 gives infinity or NaN without
    // throwing, and the lng == 0.0 branch never reads it.
    val ratio = (this / lng)

    val direction: VCSVehicle.VehicleDirection =
        if (lng == 0.0) {
            if (this <= 0) VCSVehicle.VehicleDirection.down
            else VCSVehicle.VehicleDirection.up
        }
        else if (lng > 0) {
            // Bands run top down so each test needs only a lower bound; a NaN ratio fails them all
            // and takes the else.
            when {
                ratio > 5.027 -> VCSVehicle.VehicleDirection.up
                ratio > 1.497 -> VCSVehicle.VehicleDirection.rightToUpToUp
                ratio > 0.668 -> VCSVehicle.VehicleDirection.rightToUp
                ratio > 0.199 -> VCSVehicle.VehicleDirection.rightUpToRight
                ratio > -0.199 -> VCSVehicle.VehicleDirection.right
                ratio > -0.668 -> VCSVehicle.VehicleDirection.rightDownToRight
                ratio > -1.497 -> VCSVehicle.VehicleDirection.rightToDown
                ratio > -5.027 -> VCSVehicle.VehicleDirection.rightToDownToDown
                else -> VCSVehicle.VehicleDirection.down
            }
        }
        else {
            when {
                ratio > 5.027 -> VCSVehicle.VehicleDirection.down
                ratio > 1.497 -> VCSVehicle.VehicleDirection.leftToDownToDown
                ratio > 0.668 -> VCSVehicle.VehicleDirection.leftToDown
                ratio > 0.199 -> VCSVehicle.VehicleDirection.leftDownLeft
                ratio > -0.199 -> VCSVehicle.VehicleDirection.left
                ratio > -0.668 -> VCSVehicle.VehicleDirection.leftToUpToLeft
                ratio > -1.497 -> VCSVehicle.VehicleDirection.leftToUp
                ratio > -5.027 -> VCSVehicle.VehicleDirection.leftToUpToUp
                else -> VCSVehicle.VehicleDirection.up
            }
        }
    return direction.rawValue
}

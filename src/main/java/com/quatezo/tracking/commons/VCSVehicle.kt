/*
 * Holds fixed code tables for vehicles, namely integer type codes, state strings and direction
 * strings, plus the yes/no state checks a vehicle object must answer. The extension functions in
 * VehicleExtKt read these raw values to turn a type code, a state or a movement into a string.
 */
package com.quatezo.tracking.commons

class VCSVehicle {
    /**
     * rawValue is the integer type code; vcsVehicleType folds several entries into one prefix,
     * e.g. Ship1 (9) and Ship2 (10) both give ship_.
     */
    enum class VehicleType(val rawValue: Int) {
        Moto(8),
        Car(81),
        Taxi(6),
        Ship1(9),
        Ship2(10),
        Bus1(2),
        Bus2(4),
        Contract(5),
        Excavator1(11),
        Excavator2(12),
        Excavator3(15),
        Excavator4(17),
        Excavator5(18),
        Excavator6(19),
        Crane1(14),
        Crane2(20),
        Truck(3),
        Truck2(27),
        TankTruck1(13),
        TankTruck2(16),
        SmartWatch(22),
        AndroidDevice(21)
    }

    enum class StateOfVehicle(val rawValue: String) {
        NoSignal("nosign_"),
        NoGPS("nogps_"),
        Stop("stop_"),
        Parking("packing_"),        // Wrong spell
        OverSpeed("overspeed_"),
        Running("running_")
    }

    enum class VehicleDirection(val rawValue: String) {
        up("up"),
        down("down"),
        right("right"),
        left("left"),
        rightToUpToUp("right_up_up"),
        rightToUp("right_up"),
        rightUpToRight("right_up_right"),
        rightDownToRight("right_down_right"),
        rightToDown("right_down"),
        rightToDownToDown("right_down_down"),
        leftToDownToDown("left_down_down"),
        leftToDown("left_down"),
        leftDownLeft("left_down_left"),
        leftToUpToLeft("left_up_left"),
        leftToUp("left_up"),
        leftToUpToUp("left_up_up")
    }

    /**
     * vehicleStatus asks these in a fixed order and keeps the first true answer.
     */
    interface StateVehicleProtocol {
        fun isNoSignal(): Boolean
        fun isStop(): Boolean
        fun isParking(): Boolean
        fun isNoGPS(): Boolean
        fun isOverSpeed(): Boolean
        fun isRunning(): Boolean
    }
}

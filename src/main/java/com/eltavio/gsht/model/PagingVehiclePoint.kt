/*
 * Wraps a list of vehicle position reports in rows, which starts empty.
 */
package com.eltavio.gsht.model

import java.util.ArrayList

class PagingVehiclePoint {
    var rows: ArrayList<CarSignal> = ArrayList()
}

/*
 * Hosts a RoadMapFragment for one vehicle, which startActivity passes in as a serialized CarInfo
 * extra. onCreate sets the layout, the up button and the title. It adds the fragment only on a
 * fresh start, so a recreated activity keeps the fragment that its FragmentManager restores
 * instead of stacking a second one.
 */
package com.eltavio.gsht.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.base.BaseActivity
import com.eltavio.gsht.fragment.RoadMapFragment
import com.eltavio.gsht.model.CarInfo

class RoadMapActivity : BaseActivity() {

    companion object {
        private const val KEY_VEHICLE = "KEY_VEHICLE"

        fun startActivity(context: Context, vehicle: CarInfo) {
            context.startActivity(
                Intent(context, RoadMapActivity::class.java).apply {
                    putExtra(KEY_VEHICLE, vehicle)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_map)
        assert(supportActionBar != null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "Hành trình"
        if (savedInstanceState == null) {
            addRoadMapFragment()
        }
    }

    private fun addRoadMapFragment() {
        // The safe cast gives null when the extra is absent or has another type, and that null is
        // handed on to newInstance.
        val carInfo = intent.getSerializableExtra(KEY_VEHICLE) as? CarInfo
        val roadMapFragment = RoadMapFragment.newInstance(carInfo)
        supportFragmentManager.beginTransaction()
                .add(R.id.container, roadMapFragment)
                .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

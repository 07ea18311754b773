/*
 * Shows the details of one vehicle. It reads a CarInfo from the "carinfo" extra, uses its plate as
 * the title, and fetches the detail by car ID on the io scheduler. On the main thread it then puts
 * a ThongTinFragment, built from both objects, into the container. Any failure shows a no-internet
 * toast instead. The request is tracked in dispose, which onDestroy clears.
 */
package com.eltavio.gsht.activitys

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.widget.Toast
import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.base.BaseActivity
import com.eltavio.gsht.fragment.ThongTinFragment
import com.eltavio.gsht.model.CarInfo
import com.eltavio.gsht.network.NetworkManager
import com.eltavio.gsht.utils.track
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ThongTinActivity : BaseActivity() {

    private lateinit var carInfo1: CarInfo
    private lateinit var network: NetworkManager
    private val dispose = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_info)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This is a hard cast, so a missing or wrong-typed extra throws here, before any request
        // starts.
        carInfo1 = intent.getSerializableExtra("carinfo") as CarInfo

        network = NetworkManager(this)

        title = carInfo1.carPlate

        showProgressDialog(true)

        // The progress dialog is hidden in doFinally, so it closes whether the fetch succeeds or
        // fails.
        network.getACarDetail(carInfo1.carID)
                .doFinally { showProgressDialog(false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ carDetail ->
                    val fragmentT = ThongTinFragment.getInstance(carInfo1, carDetail)
                    val manager: FragmentManager?

                    manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    // replace rather than add means any fragment already in the container is
                    // swapped out, so it holds only one fragment.
                    transaction.replace(R.id.container, fragmentT)
                    transaction.commit()

                },
                        {
                            // Every error is reported as no internet, whatever its actual cause.
                            Toast.makeText(baseContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                        })
                .track(dispose)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose.clear()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

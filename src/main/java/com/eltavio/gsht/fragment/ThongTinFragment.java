/*
 * Displays one vehicle's details from a CarInfo and a CarDetail, which getInstance puts into the
 * arguments bundle and onCreate reads back. onCreateView binds each text view and fills it from
 * those two objects, formatting times, dates, speed, distance and fuel, and shows a placeholder
 * string where an identity field is empty. It also hides sections depending on the car's service
 * expiry, the user's air-conditioning flag and the temperature sensor. The cached user's ID is
 * sent to NetworkManager for a permission list, and on success checkUserPermission blanks the SIM
 * number unless function ID 125 is in that list.
 */
package com.eltavio.gsht.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavio.gsht.R;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.CarInfo;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.model.UserPermission;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;

public class ThongTinFragment extends Fragment {
    /**
     * Bundle keys shared by getInstance, which writes the two objects, and onCreate, which reads
     * them; changing one side alone makes onCreate read null.
     */
    private static String KEY_CAR_INFO = "carinfo";
    private static String KEY_CAR_CURRENT = "currentCar";
    TextView textGroupName, textCarTypeName, textCarPlate, textVIN, textDriverName, textGPLX;
    TextView textHanGPLX, textSDT, textDiachiHienTai, textSpeedGPS;
    TextView textStatusInfo, textRealTime, textOverSpeedCount, textStopCount, textStopTime;
    TextView textStatusDor, textOpenDorCount, textKMGPS, textTemp, textFuel;
    TextView textDeviceID, textExpiredDate, textSimtel, textExtendCar,textAirSensor;
    private Button btnClose;
    private CarDetail car;
    private CarInfo carInfo1;
    private Helper helper;
    private User user;
    private LinearLayout layout_thongke,layout_trangthai,layout_sensor,layout_temp;
    private NetworkManager network;
    UserPermission userPermission;
    private ArrayList<UserPermission> userPermissionArrayList = new ArrayList<>();
    /**
     * Function ID that must appear in the user's permission list for the SIM number to stay
     * visible; see checkUserPermission.
     */
    private final static int PERMISSION_READ_SIMTEL=125;
    boolean havePermission = false;
    /**
     * Create the fragment through this factory, because onCreate casts both objects out of the
     * arguments bundle and a fragment built without arguments has nothing to read.
     */
    public static ThongTinFragment getInstance(CarInfo carInfo, CarDetail car) {
        ThongTinFragment f = new ThongTinFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CAR_INFO, carInfo);
        args.putSerializable(KEY_CAR_CURRENT,car);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carInfo1 = (CarInfo) getArguments().getSerializable(KEY_CAR_INFO);
        car = (CarDetail) getArguments().getSerializable(KEY_CAR_CURRENT);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local Helper shadows the helper field, so every helper call later in this method
        // uses the local one.
        Helper helper = new Helper(getActivity());
        View view = inflater.inflate(R.layout.frag_thongtinxe, container, false);
        btnClose = (Button) view.findViewById(R.id.bt_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close behaves like the back button, leaving it to the activity to pop this
                // fragment.
                getActivity().onBackPressed();
            }
        });
        textGroupName = (TextView) view.findViewById(R.id.txt_congty);
        textCarTypeName = (TextView) view.findViewById(R.id.txt_loaixe);
        textCarPlate = (TextView) view.findViewById(R.id.txt_bienso);
        textVIN = (TextView) view.findViewById(R.id.txt_sovin);
        textDriverName = (TextView) view.findViewById(R.id.txt_laixe);
        textGPLX = (TextView) view.findViewById(R.id.txt_sogplx);
        textHanGPLX = (TextView) view.findViewById(R.id.txt_hangplx);
        textSDT = (TextView) view.findViewById(R.id.txt_dienthoai);
        textDiachiHienTai = (TextView) view.findViewById(R.id.txt_diachi);
        textSpeedGPS = (TextView) view.findViewById(R.id.txt_tocdogps);
        textStatusInfo = (TextView) view.findViewById(R.id.txt_trangthai);
        textRealTime = (TextView) view.findViewById(R.id.txt_thoigian);
        textOverSpeedCount = (TextView) view.findViewById(R.id.txt_solanquatocdo);
        textStopCount = (TextView) view.findViewById(R.id.txt_solandungdo);
        textStopTime = (TextView) view.findViewById(R.id.txt_thoigiandungdo);
        textStatusDor = (TextView) view.findViewById(R.id.txt_trangthaicua);
        textOpenDorCount = (TextView) view.findViewById(R.id.txt_solandongmo);
        textKMGPS = (TextView) view.findViewById(R.id.txt_kmgps);
        textTemp = (TextView) view.findViewById(R.id.txt_nhietdo);
        textFuel = (TextView) view.findViewById(R.id.txt_nhienlieu);
        textDeviceID = (TextView) view.findViewById(R.id.txt_matbi);
        textExpiredDate = (TextView) view.findViewById(R.id.txt_ngayhethan);
        textSimtel = (TextView) view.findViewById(R.id.txt_simtel);
        textAirSensor = (TextView) view.findViewById(R.id.txt_trangthaidieuhoa);
        layout_thongke = (LinearLayout) view.findViewById(R.id.frag_thongtin_thongke_layout);
        layout_trangthai = (LinearLayout) view.findViewById(R.id.frag_thongtin_trangthai_layout);
        layout_temp = (LinearLayout) view.findViewById(R.id.frag_thongtin_temp_layout);
        layout_sensor = (LinearLayout) view.findViewById(R.id.frag_thongtin_sensor_layout);

        textGroupName.setText(car.getGroupName().toString());
        textCarTypeName.setText(car.getCarTypeName().toString());
        textCarPlate.setText(carInfo1.getCarPlate().toString());
        // An empty VIN, driver name, licence number or phone each shows the chua_cap_nhat string
        // instead of a blank value.
        if (car.getVin().toString().equals("")) {
            textVIN.setText(getString(R.string.chua_cap_nhat));
        } else {
            textVIN.setText(car.getVin().toString());
        }
        if (car.getDriverName().equals("")) {
             textDriverName.setText(getString(R.string.chua_cap_nhat));
        } else {
             textDriverName.setText(car.getDriverName().toString());
        }
        if (car.getDriverLicenseNo().equals("")) {
            textGPLX.setText(getString(R.string.chua_cap_nhat));
        } else {
            textGPLX.setText(car.getDriverLicenseNo().toString());
        }

        textHanGPLX.setText(helper.convertTime(car.getCarLicenseNoDate()));
        if (car.getPhone().toString().equals("")) {
            textSDT.setText(getString(R.string.chua_cap_nhat));
        } else {
            textSDT.setText(car.getPhone().toString());
        }
        // The string is concatenated before valueOf is called, so a speed of 60 shows as 60Km/h.
        textSpeedGPS.setText(String.valueOf(car.getSpeed()+"Km/h"));
        // The status text depends on both the live detail and the maximum speed configured in
        // CarInfo.
        textStatusInfo.setText(helper.getCarStatus2(car,carInfo1.getMaxSpeed()));
        textRealTime.setText(helper.convertTime(car.getLastTime()));
        textOverSpeedCount.setText(String.valueOf(car.getOverCount()));
        textStopCount.setText(String.valueOf(car.getStopCount()));
        // Stop time is multiplied by 1000 as a long before formatting, so large values cannot
        // overflow int; 90 becomes 90000.
        textStopTime.setText(helper.returnEasyViewTime(car.getStopTime()*1000L));
        textDiachiHienTai.setText(car.getAddress().toString());
        // Fuel is shown as the current level over the capacity from CarInfo, for example 40/60.
        textFuel.setText(car.getFuelLevel()+"/"+carInfo1.getMaxFuel());
        textKMGPS.setText(String.valueOf(car.getKm()+"Km"));
        if(car.isOpenDoor()){
            textStatusDor.setText("Mở");
        } else {
            textStatusDor.setText("Đóng");
        }
        textOpenDorCount.setText(String.valueOf(car.getOpenDoorCount()));
        textDeviceID.setText(String.valueOf(car.getDeviceID()));
        textOpenDorCount.setText(String.valueOf(car.getOpenDoorCount()));
        textSimtel.setText(car.getSimtel());
        textExpiredDate.setText(helper.convertDate(car.getExpireDate()));
        // The cached user supplies the ID for the permission request and the air-conditioning flag
        // checked below.
        user = helper.getUserFromCache("vcsgsht.cache");
        network = new NetworkManager(getActivity().getBaseContext());
        // The request starts before the view is returned, and checkUserPermission runs only on
        // success, so after a failure the SIM number set above stays as loaded.
        getUserPermission(user.getUserID());
        // A car whose service has expired loses its status and statistics sections, while the
        // identity fields above still show.
        if(carInfo1.isExpiredService()){
            layout_trangthai.setVisibility(View.GONE);
            layout_thongke.setVisibility(View.GONE);
        }
        // The air-conditioning row shows only when the user has the flag and the car reports a
        // positive sensor value; otherwise its section is hidden.
        if(user.isShowAirCond()==true&&carInfo1.getSensorAirCond()>0){
            // Tests bit value 4 of the sensor mask: 5 (binary 101) gives Bật and 3 (binary 011)
            // gives Tắt.
            if((carInfo1.getSensor()&4)==4){
                textAirSensor.setText("Bật");
            } else {
                textAirSensor.setText("Tắt");
            }
        }  else {
            textAirSensor.setText("Chưa cập nhật");
            layout_sensor.setVisibility(View.GONE);
        }
        if(car.isSensorTemp()==true){
            // The raw reading is made non-negative and then reduced by 100: 125 shows 25°, -130
            // becomes 130 and shows 30°, and 60 shows -40°.
            int tem = car.getTemp();
            if(tem < 0){
                tem = - tem;
            }
            tem = tem - 100;
            textTemp.setText(String.valueOf(tem)+"°");
        }  else {
            textTemp.setText("Chưa cập nhật");
            layout_temp.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    private void getUserPermission(int userID){
        // The returned list is stored in the field that the success callback then scans, so
        // checkUserPermission works on whatever list getListUserPermission handed back.
        userPermissionArrayList = network.getListUserPermission(userID,new NetworkManager.INetworkListener() {
            @Override
            public void onSuccess() {
                checkUserPermission();
            }

            @Override
            public void onFailure() {
                Log.e("Main get permission","Get permission failed");
            }
        });

    }
    private void checkUserPermission(){
        // The flag is reset on each call so a repeated check starts from no permission, and one
        // matching entry anywhere in the list is enough.
        havePermission =false;
        for(int i =0; i<userPermissionArrayList.size(); i++){
            userPermission = userPermissionArrayList.get(i);
            if(userPermission.getFunctionID()==PERMISSION_READ_SIMTEL){
                havePermission =true;
            }
        }

        // Only a missing permission changes the view, which also covers an empty list; with the
        // permission, the SIM number from onCreateView is left in place.
        if(!havePermission){
            textSimtel.setText("Chưa cập nhật");
        }
    }
}

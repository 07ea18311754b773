/*
 * Hosts the app's navigation drawer, puts one content fragment on screen for each menu entry, and
 * runs a repeating check for vehicle warnings. onCreate loads the cached user, asks the network
 * layer for that user's permission list and shows the first menu entry. When the permissions
 * arrive, checkUserPermission sets the permission flags and hides menu entries, and only then is
 * the timer scheduled. Each timer tick posts checkWarningDriver to the UI thread. That check
 * fetches the over-speed list and, for users with the write-to-card right, the driving-time list,
 * and turns each non-empty result into dialogs and a system notification through makeNotification.
 * The field id holds the menu entry on screen, so displayView can skip repeated taps and
 * onBackPressed can choose between returning to the first entry and exiting.
 */
package com.eltavio.gsht.activitys;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavio.gsht.R;
import com.eltavio.gsht.Report.BaoCaoDungDo;
import com.eltavio.gsht.Report.BaoCaoHanhTrinh;
import com.eltavio.gsht.Report.BaoCaoNhienLieu;
import com.eltavio.gsht.Report.BaoCaoQuaTocDo;
import com.eltavio.gsht.Report.BaoCaoTheoXe;
import com.eltavio.gsht.Report.BaoCaoThoiGianLai;
import com.eltavio.gsht.Report.BaoCaoThongTinXe;
import com.eltavio.gsht.Report.BaoCaoTocDo;
import com.eltavio.gsht.Report.BaoCaoTruyCap;
import com.eltavio.gsht.activitys.base.BaseActivity;
import com.eltavio.gsht.fragment.CarWarningFragment;
import com.eltavio.gsht.fragment.HinhAnhFragment;
import com.eltavio.gsht.fragment.HuongDanFragment;
import com.eltavio.gsht.fragment.LogOutFragment;
import com.eltavio.gsht.fragment.RoadMapFragment;
import com.eltavio.gsht.fragment.TienIchFragment;
import com.eltavio.gsht.fragment.ViTriFragment;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.CarOverSpeed;
import com.eltavio.gsht.model.Driver;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.model.UserPermission;
import com.eltavio.gsht.network.NetworkManager;
import com.eltavio.gsht.newreport.BaoCaoAddFuel;
import com.eltavio.gsht.newreport.BaoCaoCheckPoint;
import com.eltavio.gsht.newreport.BaoCaoCurrentFuel;
import com.eltavio.gsht.newreport.BaoCaoDesFuel;
import com.eltavio.gsht.newreport.BaoCaoDieuHoa;
import com.eltavio.gsht.newreport.BaoCaoFuelDFM;
import com.eltavio.gsht.newreport.BaoCaoHistoryFuel;
import com.eltavio.gsht.newreport.BaoCaoLostSignal;
import com.eltavio.gsht.newreport.BaoCaoNhietDo;
import com.eltavio.gsht.newreport.BaoCaoTimeWork;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to the newest instance by the constructor; TimerMethod uses it to reach the UI thread
     * from the timer thread.
     */
    public static MainActivity current;
    public NavigationView navigationView;
    /**
     * Replaced by the list that getListCarRunningTimeWarning returns; its size drives both the
     * nav_doi_lai counter and the type 1 dialog.
     */
    public static ArrayList<CarDetail> warningCarList = new ArrayList<>();

    private NetworkManager network;
    private Helper helper;
    private User user;
    private ProgressDialog progressDialog, myProgress;
    /**
     * True only for the 2000 ms after a first back press on the nav_vi_tri screen; a second press
     * in that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private MenuItem menuItem;
    /**
     * Item id of the menu entry on screen, or 0 before the first selection. Generated resource ids
     * are never 0, so the first displayView call always builds a fragment.
     */
    private int id;
    private Timer myTimer;

    /**
     * Replaced by the list that getListUserPermission returns; checkUserPermission reads it once
     * the request reports success.
     */
    private ArrayList<UserPermission> userPermissionArrayList = new ArrayList<>();
    boolean havePermissionImage = false;
    boolean havePermissionChangePass = false;
    /**
     * False until checkUserPermission runs. It gates the driving-time request in
     * checkWarningDriver and the visibility of nav_doi_lai.
     */
    boolean isHavePermissionWriteToCard;

    UserPermission userPermission;
    /**
     * Function ids compared against UserPermission.getFunctionID; the write-to-card right is
     * matched by key instead.
     */
    private static final int PERMISSION_IMAGE_SUPERVISE = 2;
    private static final int PERMISSION_CHANGE_PASSWORD = 7;

    private Menu menuNav;
    private TextView textUserName, textGroupName;

    public ArrayList<Driver> driverList = new ArrayList<>(); // Tạo danh sách luôn để trống
    /**
     * Replaced by the list that getListCarOverSpeed returns; makeNotification type 2 indexes into
     * it with the count it is given.
     */
    public ArrayList<CarOverSpeed> carOverSpeedList = new ArrayList<>();

    //run dialog change driver every 5 minutes
    private Runnable checkWarningDriver = new Runnable() {
        // Runs on the UI thread because TimerMethod posts it there, so the callbacks below can
        // show dialogs and change the menu directly.
        @Override
        public void run() {

            // neu khong can check quai lai thi cũng vẫn cho là gọi ở đây để kiếm tra thông tin xe chay qua toc do
            CarOverSpeed carOverSpeed = new CarOverSpeed(1, "14K-0729", 60, 40);
            // onSuccess reads carOverSpeedList, the field assigned from this call's return value,
            // rather than anything handed to the callback.
            carOverSpeedList = network.getListCarOverSpeed(user.getUserID(), user.getGroupID(), user.getUserType(), new NetworkManager.INetworkListener() {
                @Override
                public void onSuccess() {
                    // The driving-time request is nested here, so it starts only after the
                    // over-speed request succeeds; a failure skips both warnings for this tick.
                    if (carOverSpeedList.size() > 0) {
                        makeNotification(carOverSpeedList.size(), 2);
                    }

                    if (isHavePermissionWriteToCard) {
                        warningCarList = network.getListCarRunningTimeWarning(user.getUserID(), user.getGroupID(), user.getUserType(), new NetworkManager.INetworkListener() {
                            @Override
                            public void onSuccess() {
                                if (warningCarList.size() > 0) {
                                    // The counter is written only when the list has entries, so an
                                    // empty result leaves the last number shown on the menu entry.
                                    setMenuCounter(R.id.nav_doi_lai, warningCarList.size());
                                    makeNotification(warningCarList.size(), 1);
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    };

    /**
     * Publishes this instance through the static current before onCreate runs.
     */
    public MainActivity() {
        current = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On API 26 and later a notification channel must exist before notifications posted to it
        // can show; makeNotification posts to the "warning" id created here.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("warning", "Cảnh báo", NotificationManager.IMPORTANCE_DEFAULT));
        }

        helper = new Helper(this);
        // Later steps read the user's id, group, type and names from this object, so it has to be
        // loaded before anything else below.
        user = helper.getUserFromCache("vcsgsht.cache");
        network = new NetworkManager(this);

        // The request starts here, and its success callback uses menuNav and myTimer, both of
        // which are assigned further down in this method.
        getUserPermission(user.getUserID());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R
                .string.navigation_drawer_close);
        // The toggle ties the drawer's open and close events to the toolbar's hamburger icon;
        // syncState sets the icon to match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Get và set tên người dùng lên phần navigation header
        View hView = navigationView.getHeaderView(0);

        textUserName = (TextView) hView.findViewById(R.id.textUserName);
        textUserName.setText(user.getUserName());
        textGroupName = (TextView) hView.findViewById(R.id.textGroupName);
        textGroupName.setText(user.getGroupName());

        menuNav = navigationView.getMenu();
        // Selects the first entry and routes it through the normal selection path; because id was
        // just reset to 0, displayView always builds that fragment.
        menuItem = menuNav.getItem(0);
        menuItem.setChecked(true);
        id = 0;
        onNavigationItemSelected(menuItem);

        // Created here but scheduled only in getUserPermission's success callback, so no warning
        // check runs before the permissions are known.
        myTimer = new Timer();

    }

    /**
     * Called on the Timer's own background thread; runOnUiThread moves the check onto the main
     * thread.
     */
    private void TimerMethod() {
        current.runOnUiThread(checkWarningDriver);
    }

    @Override
    protected void onDestroy() {
        myTimer.cancel();
        super.onDestroy();
    }

    /**
     * Order of cases: an open drawer is closed first. Otherwise the armed flag exits. On the
     * nav_vi_tri screen the first press arms the flag for two seconds. On any other screen back
     * returns to the first menu entry instead of leaving.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            } else if (id == R.id.nav_vi_tri) {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(getBaseContext(), getString(R.string.press_back), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else {

                // displayView updates id, so the next back press is judged against the first
                // entry's id.
                menuItem = menuNav.getItem(0);
                menuItem.setChecked(true);
                onNavigationItemSelected(menuItem);
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true tells NavigationView to show the tapped item as selected.
        displayView(item.getItemId());
        return true;
    }

    private void checkUserPermission(Menu nav_Menu) {

        // The flags are cleared first so that a new permission list fully replaces the earlier
        // results.
        havePermissionImage = false;
        havePermissionChangePass = false;
        isHavePermissionWriteToCard = false;

        for (int i = 0; i < userPermissionArrayList.size(); i++) {
            userPermission = userPermissionArrayList.get(i);
            // Each entry matches at most one branch: the key is compared only for entries whose
            // function id is neither image supervision nor change password.
            if (userPermission.getFunctionID() == PERMISSION_IMAGE_SUPERVISE) {
                havePermissionImage = true;
            } else {
                if (userPermission.getFunctionID() == PERMISSION_CHANGE_PASSWORD) {
                    havePermissionChangePass = true;
                } else if (userPermission.getKey().equals("WriteDriverToCard")) {
                    isHavePermissionWriteToCard = true;
                }
            }
        }
        // This method only hides entries and never shows them again, so an entry hidden once stays
        // hidden for the life of the menu.
        if (!havePermissionImage) {
            nav_Menu.findItem(R.id.nav_hinh_anh).setVisible(false);
        }
        if (!isHavePermissionWriteToCard) {
            nav_Menu.findItem(R.id.nav_doi_lai).setVisible(false);
        }
    }

    private void getUserPermission(int userID) {
        // The returned list is stored in the field that checkUserPermission iterates once
        // onSuccess fires.
        userPermissionArrayList = network.getListUserPermission(userID, new NetworkManager.INetworkListener() {
            @Override
            public void onSuccess() {
                checkUserPermission(menuNav);

                // The check starts only after the permission list has loaded, so
                // isHavePermissionWriteToCard is already set on the first run. The first delay is
                // 0 and the period is 300000 ms, so it runs at once and then every 5 minutes.
                // The timer is cancelled in onDestroy, so a result that arrives after that is
                // ignored.
                try {
                    myTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            TimerMethod();
                        }
                    }, 0, 300000);
                } catch (IllegalStateException e) {
                    Log.w("Main get permission", "Timer already cancelled");
                }
            }

            @Override
            public void onFailure() {
                Log.e("Main get permission", "Get permission failed");
            }
        });
    }

    /**
     * If the requested id is already on screen, the fragment and title stay as they are and only
     * the drawer closes. id is updated before the switch, so an id with no case is still
     * remembered, the content frame is left unchanged and the title falls back to app_name.
     */
    public void displayView(int idMenuItem) {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (id != idMenuItem) {
            Fragment fragment = null;
            String title = getString(R.string.app_name);

            id = idMenuItem;
            switch (idMenuItem) {
                case R.id.nav_vi_tri:
                    fragment = ViTriFragment.Companion.newIntance(user);
                    title = getString(R.string.menu_vitri);
                    break;
                case R.id.nav_baocao_theoxe:
                    fragment = new BaoCaoTheoXe();
                    title = getString(R.string.baocao_theoxe);
                    break;
                case R.id.nav_xem_lai:
                    fragment = new RoadMapFragment();
                    title = getString(R.string.menu_xemlai);
                    break;
                case R.id.nav_tien_ich:
                    fragment = new TienIchFragment();
                    title = getString(R.string.menu_tienich);
                    // The flag is read when the entry is tapped, so opening it before the
                    // permissions load passes false.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ChangePassPermission", havePermissionChangePass);
                    fragment.setArguments(bundle);
                    break;
                case R.id.nav_hinh_anh:
                    fragment = new HinhAnhFragment();
                    title = getString(R.string.menu_hinhanh);
                    break;
                case R.id.nav_baocao_hanhtrinh:
                    fragment = new BaoCaoHanhTrinh();
                    title = getString(R.string.baocao_hanhtrinh);
                    break;
                case R.id.nav_baocao_nhienlieu:
                    fragment = new BaoCaoNhienLieu();
                    title = getString(R.string.baocao_nhienlieu);
                    break;
                case R.id.nav_baocao_tocdo:
                    fragment = new BaoCaoTocDo();
                    title = getString(R.string.baocao_tocdo);
                    break;
                case R.id.nav_baocao_quatocdo:
                    fragment = new BaoCaoQuaTocDo();
                    title = getString(R.string.baocao_quatocdo);
                    break;
                case R.id.nav_baocao_dungdo:
                    fragment = new BaoCaoDungDo();
                    title = getString(R.string.baocao_dungdo);
                    break;
                case R.id.nav_baocao_thoigianlai:
                    fragment = new BaoCaoThoiGianLai();
                    title = getString(R.string.baocao_thoigianlai);
                    break;
                case R.id.nav_baocao_thongtinxe:
                    // Some report fragments take the cached user through their constructor; the
                    // others get nothing from this activity.
                    fragment = new BaoCaoThongTinXe(user);
                    title = getString(R.string.baocao_thong_tin_xe);
                    break;
                case R.id.nav_baocao_truycap:
                    fragment = new BaoCaoTruyCap();
                    title = "Truy cập";
                    break;
                case R.id.nav_huong_dan:
                    fragment = new HuongDanFragment();
                    title = getString(R.string.menu_huongdan);
                    break;
                case R.id.nav_doi_lai:
                    fragment = new CarWarningFragment();
                    title = "Đổi lái";
                    break;
                case R.id.nav_baocao_lichsu_nhienlieu:
                    fragment = new BaoCaoHistoryFuel();
                    title = getString(R.string.baocao_lichsu_nhienlieu);
                    break;
                case R.id.nav_baocao_nhienlieu_hientai:
                    fragment = new BaoCaoCurrentFuel(user);
                    title = getString(R.string.baocao_nhienlieu_hientai);
                    break;
                case R.id.nav_baocao_tiepnhienlieu:
                    fragment = new BaoCaoAddFuel(user);
                    title = getString(R.string.baocao_tiepnhienlieu);
                    break;
                case R.id.nav_baocao_rut_nhienlieu:
                    fragment = new BaoCaoDesFuel();
                    title = getString(R.string.baocao_rut_nhienlieu);
                    break;
                case R.id.nav_baocao_mat_tinhieu:
                    fragment = new BaoCaoLostSignal(user);
                    title = getString(R.string.baocao_mat_tinhieu);
                    break;
                case R.id.nav_baocao_thoigian_lamviec:
                    fragment = new BaoCaoTimeWork();
                    title = getString(R.string.baocao_thoigian_lamviec);
                    break;
                case R.id.nav_baocao_diem_kiemsoat:
                    fragment = new BaoCaoCheckPoint();
                    title = getString(R.string.baocao_diem_kiemsoat);
                    break;
                case R.id.nav_baocao_onoff_dieuhoa:
                    fragment = new BaoCaoDieuHoa();
                    title = getString(R.string.baocao_onoff_dieuoha);
                    break;
                case R.id.nav_baocao_nhienlieu_dfm:
                    fragment = new BaoCaoFuelDFM();
                    title = getString(R.string.baocao_nhienlieu_dfm);
                    break;
                case R.id.nav_baocao_nhietdo:
                    fragment = new BaoCaoNhietDo();
                    title = getString(R.string.baocao_nhietdo);
                    break;
                case R.id.nav_logout:
                    fragment = new LogOutFragment();
                    title = getString(R.string.menu_logout);
                    break;
            }
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // replace is used without addToBackStack, so system back never restores the
                // previous fragment; onBackPressed handles returning to the first entry.
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
            }

            // Set title
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        // Runs on every call, including a repeat tap on the current entry.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * type 1 is the driving-time warning and type 2 the over-speed warning; any other type does
     * nothing. Each dialog dismisses itself after 10000 ms unless the user closes it first.
     */
    public void makeNotification(int count, int type) {
        if (type == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            builder.setTitle("Cảnh báo thời gian lái xe ");
            final String noti = "Có " + String.valueOf(count) + " xe cần cảnh báo!";
            builder.setMessage(noti);
            // The button swaps in the fragment directly instead of calling displayView, so id
            // keeps the previous menu entry and back press handling still follows that entry.
            builder.setPositiveButton("Đổi lái", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CarWarningFragment carWarning = new CarWarningFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, carWarning).commit();

                    // Set title
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle("Đổi lái");
                    }
                }
            });
            builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            };

            // Removing the pending callback when the dialog closes keeps the delayed dismissal
            // from running against a dialog the user already closed.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(MainActivity.this, "warning")
                            .setSmallIcon(R.drawable.notif_warning)
                            .setContentTitle("Cảnh báo thời gian lái xe ")
                            .setContentText(noti);

            // Creates an Intent for the Activity
            Intent notifyIntent =
                    new Intent(this, MainActivity.class);

            // Creates the PendingIntent
            PendingIntent notifyPendingIntent =
                    PendingIntent.getActivity(
                            MainActivity.this,
                            0,
                            notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );

            // With request code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused;
            // Android 12 and later require a mutability flag, which FLAG_IMMUTABLE supplies.
            mBuilder.setContentIntent(notifyPendingIntent);
            // Sets an ID for the notification
            int mNotificationId = 0;
            // Gets an instance of the NotificationManager service
            try {
                // Both warning types post with notification id 0, so each new notification
                // replaces the one already shown. An exception while posting is swallowed and the
                // dialog still gets its timed dismissal.
                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Builds the notification and issues it.
                mNotifyMgr.notify(mNotificationId, mBuilder.build());
            } catch (Exception e) {
            }
            // The 10000 ms dismissal is posted after show, so the dialog stays up for at most ten
            // seconds.
            handler.postDelayed(runnable, 10000);
        } else if (type == 2) {
            // One builder is reused for every car. Each pass overwrites its message and button and
            // then creates and shows a separate dialog. For count 3 this gives three stacked
            // dialogs, each with its own ten-second timer, and three notifications with id 0, of
            // which only the last stays.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Cảnh báo xe chạy quá tốc độ ");

            for (int i = 0; i < count; i++) {
                // count must not exceed the list size; the only caller in this file passes
                // carOverSpeedList.size().
                CarOverSpeed carOverSpeed = carOverSpeedList.get(i);
                // The message shows the current speed over the limit; a car at 60 with a limit of
                // 40 reads "60/40 km/h".
                final String noti = "Xe " + carOverSpeed.getCarPlate() + " chạy quá tốc độ " + String.valueOf(carOverSpeed.getSpeed()) + "/" + String.valueOf(carOverSpeed.getMaxSpeed()) + " km/h";
                builder.setMessage(noti);
                builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                };

                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        handler.removeCallbacks(runnable);
                    }
                });

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this, "warning")
                                .setSmallIcon(R.drawable.notif_overspeed)
                                .setContentTitle("Cảnh báo xe chạy quá tốc độ ")
                                .setContentText(noti);

                // Creates an Intent for the Activity
                Intent notifyIntent =
                        new Intent(this, MainActivity.class);

                // Creates the PendingIntent
                PendingIntent notifyPendingIntent =
                        PendingIntent.getActivity(
                                this,
                                0,
                                notifyIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        );

                mBuilder.setContentIntent(notifyPendingIntent);
                // Sets an ID for the notification
                int mNotificationId = 0;
                // Gets an instance of the NotificationManager service
                try {
                    NotificationManager mNotifyMgr =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Builds the notification and issues it.
                    mNotifyMgr.notify(mNotificationId, mBuilder.build());
                } catch (Exception e) {
                }
                handler.postDelayed(runnable, 10000);
            }
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field. The back button can cancel it, but a
     * touch outside it cannot.
     */
    public void showProgressbar() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.load_data));
        progressDialog.setMessage(getString(R.string.pls_wait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * The menu item's action view must be a TextView. A count of 0 or less clears its text, and a
     * positive count shows the number.
     */
    private void setMenuCounter(@IdRes int itemId, int count) {
        TextView view = (TextView) navigationView.getMenu().findItem(itemId).getActionView();
        view.setText(count > 0 ? String.valueOf(count) : null);
    }
}

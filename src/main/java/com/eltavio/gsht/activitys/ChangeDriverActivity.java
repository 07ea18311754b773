/*
 * Lets a user pick a driver of their group and write that driver to the card of one car. onCreate
 * reads the cached user and the car extra, then runs an empty-name search at once; each later
 * search replaces the list shown. Tapping a row asks for confirmation, and only a yes sends the
 * write, whose success closes the screen. The drivers field links the two steps: a row's position
 * indexes into the list the latest search returned.
 */
package com.eltavio.gsht.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.eltavio.gsht.R;
import com.eltavio.gsht.helper.Helper;
import com.eltavio.gsht.model.CarDetail;
import com.eltavio.gsht.model.Driver;
import com.eltavio.gsht.model.User;
import com.eltavio.gsht.network.NetworkManager;

import java.util.ArrayList;

/**
 * Finds the group's drivers by name and writes the picked one to the card of the car passed as
 * extra "carinfo".
 */
public class ChangeDriverActivity extends AppCompatActivity {
    private EditText edtSearch;
    private ListView listDriver;
    private ProgressBar progress;
    private NetworkManager network;
    private CarDetail car;
    private User user;
    /**
     * The list view's rows are built from this list in the same order, so a tapped position is its
     * index here.
     */
    private ArrayList<Driver> drivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_driver);

        network = new NetworkManager(this);
        user = new Helper(this).getUserFromCache("vcsgsht.cache");
        // The extra must be present, because its plate is read a few lines below, still inside
        // onCreate.
        car = (CarDetail) getIntent().getSerializableExtra("carinfo");
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        listDriver = (ListView) findViewById(R.id.listDriver);
        progress = (ProgressBar) findViewById(R.id.progress);
        ((TextView) findViewById(R.id.txtCarPlate)).setText(car.getCarPlate());

        ((Button) findViewById(R.id.btnSearch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(edtSearch.getText().toString().trim());
            }
        });
        listDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirm(drivers.get(position));
            }
        });
        search("");
    }

    private void search(String name) {
        progress.setVisibility(View.VISIBLE);
        // Clearing the rows first matters because drivers is replaced on the next line; rows left
        // on screen would map their positions onto the new list before it is filled.
        listDriver.setAdapter(null);
        drivers = network.getListDriverBy(user.getGroupID(), name, new NetworkManager.INetworkListener() {
            @Override
            public void onSuccess() {
                // Reads drivers, the list getListDriverBy returned, expecting it filled by now;
                // each row reads as driver name, " - ", license number.
                progress.setVisibility(View.GONE);
                ArrayList<String> names = new ArrayList<>();
                for (Driver driver : drivers) {
                    names.add(driver.getDriverName() + " - " + driver.getCarLicenseNo());
                }
                listDriver.setAdapter(new ArrayAdapter<>(ChangeDriverActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure() {
                progress.setVisibility(View.GONE);
                Toast.makeText(ChangeDriverActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void confirm(final Driver driver) {
        new AlertDialog.Builder(this)
                .setMessage("Ghi thẻ lái xe " + driver.getDriverName() + " cho xe " + car.getCarPlate() + "?")
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        writeToCard(driver);
                    }
                }).show();
    }

    private void writeToCard(Driver driver) {
        progress.setVisibility(View.VISIBLE);
        // The card gets the driver's id, name, license number and phone, the car plate, and the
        // current user's id.
        network.writeToCard(driver.getDriverID(), car.getCarPlate(), driver.getDriverName(), driver.getCarLicenseNo(),
                driver.getPhone(), user.getUserID(), new NetworkManager.INetworkListener() {
                    @Override
                    public void onSuccess() {
                        // The progress bar is left showing because the activity closes right
                        // after.
                        Toast.makeText(ChangeDriverActivity.this, "Đã ghi thẻ lái xe", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // Only the progress bar is reset; the same driver can be tapped again to
                        // retry.
                        progress.setVisibility(View.GONE);
                        Toast.makeText(ChangeDriverActivity.this, "Ghi thẻ thất bại, vui lòng thử lại", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

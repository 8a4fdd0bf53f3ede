/*
 * Shared base for the Robolectric tests. Before each test it sets the phone settings and seeds one
 * user and one work area. Its helpers address database paths, write and read values by draining
 * the main looper, place a GPS fix, sign in through SignInAct and run one attendance on Home.
 * Tests chain them as home(), then absen() or photoAndSave(), then read() on the resulting paths.
 */
package com.cyrora.KKA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * What every test starts from: a phone as it would be set (mock location "0", automatic time on,
 * location permission granted, a camera app), and the database as the Firebase console would hold
 * it for one employee of one work area. Area coordinates: -6.2, 106.8, tolerance 0.004.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Used both as the Area_Kerja key and as the user's area_kerja value, so the two always match.
     */
    static final String AREA = "Kantor Pusat";

    Application app;

    @Before
    public void setUpPhoneAndDatabase() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter takesPhotos = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takesPhotos.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, takesPhotos);

        // Home keeps the chosen shift and direction in static fields, which would carry over from
        // the previous test without this reset.
        Home.jenisshift = "";
        Home.datangataupulang = "";
        // The whole tree is cleared before seeding, so every test starts from the same two nodes.
        db("").setValue(null);
        write("Users/budi", "nama_lengkap", "Budi Santoso", "username", "budi", "area_kerja", AREA,
                "status", "Aktif", "tipe_user", "karyawan", "password", "rahasia");
        // Every shift opens at 00:00:00 and closes at 23:59:59, so an arrival counts as late and a
        // departure as early unless a test changes the times. The area box is ±0.004 around -6.2,
        // 106.8.
        write("Area_Kerja/" + AREA, "jam_pagi_masuk", "00:00:00", "jam_pagi_pulang", "23:59:59",
                "jam_siang_datang", "00:00:00", "jam_siang_pulang", "23:59:59",
                "jam_malam_datang", "00:00:00", "jam_malam_pulang", "23:59:59",
                "jam_khusus_datang", "00:00:00", "jam_khusus_pulang", "23:59:59",
                "latitude", -6.2, "longitude", 106.8, "selisih_lat", 0.004, "selisih_long", 0.004);
    }

    static DatabaseReference db(String path) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // An empty path yields the root reference, which is how the setup clears everything.
        for (String name : path.isEmpty() ? new String[0] : path.split("/")) {
            reference = reference.child(name);
        }
        return reference;
    }

    /** Writes name/value pairs under path, field by field, as the console would. */
    static void write(String path, Object... fields) {
        // fields alternates name and value. An odd count fails on the missing last value.
        for (int i = 0; i < fields.length; i += 2) {
            db(path).child((String) fields[i]).setValue(fields[i + 1]);
        }
    }

    static Object read(String path) {
        // A one-slot array lets the anonymous listener hand its value out.
        final Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The value is returned only after idle() has run the queued callback. A path with no data
        // gives null.
        idle();
        return value[0];
    }

    /**
     * Today shifted by offset days, in the yyyyMMdd form used as the date part of an Absen key.
     * Calendar rolls over month and year ends, so -1 on 1 January gives 31 December of the year
     * before.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    void gpsAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Only the last known GPS fix is set. Fixes after Home has started come through
        // simulateLocation, as HomeTest does.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the app; unless it goes straight on, signs in. Returns what SignInAct started. */
    Intent signIn(String username, String password) {
        SignInAct signIn = Robolectric.buildActivity(SignInAct.class).setup().get();
        // A finishing SignInAct already found a stored username and started Home itself, so the
        // fields are left untouched.
        if (!signIn.isFinishing()) {
            ((EditText) signIn.findViewById(R.id.xusername)).setText(username);
            ((EditText) signIn.findViewById(R.id.xpassword)).setText(password);
            signIn.findViewById(R.id.btn_sign_in).performClick();
            idle();
        }
        // Null when sign-in is refused, since nothing was started.
        return shadowOf(signIn).getNextStartedActivity();
    }

    Home home() {
        // Signs in as the seeded user and starts Home with the exact intent that SignInAct
        // produced.
        return Robolectric.buildActivity(Home.class, signIn("budi", "rahasia")).setup().get();
    }

    /** Picks the shift and datang or pulang, takes the photo and saves; returns what Home started. */
    static Intent absen(Home home, int shift, int direction) {
        home.findViewById(shift).performClick();
        home.findViewById(direction).performClick();
        // Lets the reads started by the picks finish before the save.
        idle();
        return photoAndSave(home);
    }

    /** Takes the photo and saves at once; returns what Home started. */
    static Intent photoAndSave(Home home) {
        home.findViewById(R.id.btnfoto).performClick();
        // A 4x4 bitmap under the data extra is the thumbnail a camera returns.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Delivering the image-capture result is what makes the save button visible.
        shadowOf(home).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, photo);
        assertVisible(home.findViewById(R.id.btnsimpanabsen));
        home.findViewById(R.id.btnsimpanabsen).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    static void assertVisible(View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /**
     * Runs everything queued on the main looper, which includes the database callbacks the helpers
     * wait for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

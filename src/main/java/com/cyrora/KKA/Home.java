/*
 * Runs an attendance screen that records check-in and check-out for the signed-in user. It loads
 * the user's profile from the Firebase "Users" node. The user then picks a shift, picks check-in
 * or check-out, and takes a camera picture. Finally it writes an "Absen" record whose key is a
 * yyyyMMdd date followed by the username. A fused location client keeps the latitude and longitude
 * fields current. Choosing check-in or check-out reads the work area's shift time, reference
 * coordinates and tolerances from "Area_Kerja", and the save handler compares against all of
 * these. The steps must run in order: shift, then check-in or check-out (waiting for that read to
 * finish), then save. Startup also requires automatic time and a mock-location setting of "0", and
 * each save shows an interstitial ad when one is loaded before moving to the success screen.
 */
package com.cyrora.KKA;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOError;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static java.lang.Math.abs;

/**
 * The activity is its own Google API connection callback and its own location listener.
 * onConnected registers this same instance for location updates, so onLocationChanged here is what
 * refreshes the coordinates the save handler reads.
 */
public class Home extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    TextView nama_lengkap, username, area_kerja;
    ImageView imglogout, imgmenu, imgrating, imgshare;
    /**
     * These are static, so their values last for the whole process rather than for one activity
     * instance. jenisshift is set by the shift radios and datangataupulang by the
     * check-in/check-out radios. While either is still empty, no case matches in the switches that
     * depend on it, so nothing is read or saved.
     */
    public static String pnama_lengkap = "", parea_kerja = "", datangataupulang = "", jenisshift = "";
    LinearLayout baris2, barisjudulabsen;
    Button foto, simpanabsen;
    ImageView gambarpoto;
    DatabaseReference reference, tabelabsen;
    RadioButton rdpagi, rdsiang, rdmalam, rdkhusus, rddatang, rdpulang;
    String USERNAME_KEY = "usernamekey";
    public static String username_key_new = "";
    String username_key = "";
    /**
     * ambiljam holds the shift time string read from Area_Kerja. The save handler appends it to
     * today's yyyy-MM-dd date and parses it as HH:mm:ss. If it is still empty, or in another
     * format, the parse fails and the save stops with a toast.
     */
    String tipeuser = "", statususer = "", ambiljam = "", adatidakabsenid = "";
    List<AuthUI.IdpConfig> providers;
    /**
     * Each flag is kept twice: as an Integer for the numeric database field, and as a "0" or "1"
     * string that is prefixed to a date in the combined fields.
     */
    Integer terlambat=0, kecepeten=0;
    String txtterlambat="0", txtkecepeten="0";
    /**
     * tgljampulang is the yyyy-MM-dd date stored as harusnya_pulang on check-in. For the night
     * shift it is tomorrow; for every other shift it is today.
     */
    String tgljampulang="", tanggalkemarin="", ambiltanggalpulangmalam = "";
    Date tgljamseharusnyapulang = null;
    /**
     * tanggalkemarinquery is the static yyyyMMdd form of yesterday's date. It is used in the
     * record key when a night-shift check-out is written into the previous day's record.
     */
    public static String tanggalkemarinquery = "";
    /**
     * A latitude of 1.0 means no location has arrived yet, and the save handler refuses to save
     * while it holds that value. The 0.004-degree tolerances are only defaults; the selisih_lat
     * and selisih_long values read from Area_Kerja replace them.
     */
    Double latitude =1.0, longitude =1.0, latitudeacuan=1.0, longitudeacuan=1.0, selisihlatitude=0.0, selisihlongitude=0.0,
            paramaterselisihlat=0.004, paramaterselisihlong=0.004;
    /**
     * Each match flag is 1 when the position at that step fell inside the work area's box of
     * tolerances, and 0 otherwise.
     */
    Integer cocokdatang=0, cocokpulang=0;
    String txtcocokdatang="0", txtcocokpulang="0";
    /**
     * apakah_absen_sah becomes 1 only when check-in and check-out both matched the area. A
     * check-in always stores absen_sah as 0 and leaves this decision to the check-out.
     */
    Integer apakah_absen_sah=0;
    String txtapakah_absensah="1", ambil_lokasi_datang_cocok = "";

    protected LocationRequest mLocationRequest;

    /**
     * This request code is passed with the location permission request and checked again when the
     * result comes back, so that only this request re-runs onConnected.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    TextView txtlatitude, txtlongitude;

    private GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    private InterstitialAd mInterstitialAd;
    FirebaseStorage storage;
    StorageReference storageReference;
    private Uri filePath;
    /**
     * These hold the last computed minute difference. A branch that does not assign diffInMenit
     * keeps the value from an earlier save in the same activity instance.
     */
    long diffInMs, diffInMenit;
    public static final String TIME_SERVER = "time-a.nist.gov";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The client must exist before onStart, because onStart connects it.
        buildGoogleApiClient();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        txtlatitude = findViewById(R.id.txtlatitude);
        txtlongitude = findViewById(R.id.txtlongitude);

        // The legacy mock-location setting must read "0". For any other value the activity shows a
        // toast and calls finish(). finish() does not return early, so the rest of onCreate still
        // runs.
        String str = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION);
        if (!str.equals("0")){
            Toast.makeText(this,"Weee pakai fake GPS  Ndak Boleh ya....",Toast.LENGTH_LONG).show();
            this.finish();
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        nama_lengkap = findViewById(R.id.txtnama_lengkap);
        username = findViewById(R.id.txtusername);
        area_kerja = findViewById(R.id.txtareakerja);
        imglogout = findViewById(R.id.imglogout);
        imgmenu = findViewById(R.id.imgmenu);
        imgrating = findViewById(R.id.imgreview);
        imgshare = findViewById(R.id.imgshare);
        foto = findViewById(R.id.btnfoto);
        gambarpoto = findViewById(R.id.imageView);
        simpanabsen = findViewById(R.id.btnsimpanabsen);
        rdpagi = findViewById(R.id.rdpagi);
        rdsiang = findViewById(R.id.rdsiang);
        rdmalam = findViewById(R.id.rdmalam);
        rdkhusus = findViewById(R.id.rdkhusus);
        rddatang = findViewById(R.id.rddatang);
        rdpulang = findViewById(R.id.rdpulang);
        baris2 = findViewById(R.id.baris2);
        barisjudulabsen = findViewById(R.id.barisjudulabsen);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // The controls appear one step at a time. A shift radio reveals the check-in/check-out
        // row, check-in or check-out reveals the camera button, and launching the camera reveals
        // the save button.
        baris2.setVisibility(View.INVISIBLE);
        barisjudulabsen.setVisibility(View.INVISIBLE);
        foto.setVisibility(View.INVISIBLE);
        simpanabsen.setVisibility(View.INVISIBLE);

        // If automatic time is off, this shows a dialog that cannot be dismissed and whose buttons
        // both end the process. Device time is the source of every date and late-minute value
        // saved here.
        cekWaktu();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After an interstitial closes, a new one is requested so that the next save has an ad
        // ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Automatic time is checked again on every capture, because the setting can change
                // while the screen is open.
                cekWaktu();
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePicture.resolveActivity(getPackageManager()) != null) {
                    // Request code 0 is shared with the location-settings and date-settings
                    // intents. onActivityResult does not check the code; it only looks at the
                    // returned data.
                    startActivityForResult(takePicture, 0);//zero can be replaced with any action code
                    // The save button appears as soon as the camera starts, before any picture
                    // comes back. Saving therefore does not depend on a picture being taken, and
                    // the save does not use the picture.
                    simpanabsen.setVisibility(View.VISIBLE);
                }
            }
        });

        // All four shift radios set jenisshift and reveal the same two rows. jenisshift chooses
        // which Area_Kerja time key the check-in/check-out radios read.
        rdpagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenisshift = "pagi";
                baris2.setVisibility(View.VISIBLE);
                barisjudulabsen.setVisibility(View.VISIBLE);
            }
        });

        rdsiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenisshift = "siang";
                baris2.setVisibility(View.VISIBLE);
                barisjudulabsen.setVisibility(View.VISIBLE);
            }
        });

        rdmalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenisshift = "malam";
                baris2.setVisibility(View.VISIBLE);
                barisjudulabsen.setVisibility(View.VISIBLE);
            }
        });

        rdkhusus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jenisshift = "khusus";
                baris2.setVisibility(View.VISIBLE);
                barisjudulabsen.setVisibility(View.VISIBLE);
            }
        });

        rddatang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datangataupulang = "datang";
                foto.setVisibility(View.VISIBLE);
                // The Area_Kerja path uses whatever the area TextView shows when the radio is
                // tapped, so it depends on the Users read having already filled that view.
                reference = FirebaseDatabase.getInstance().getReference().child("Area_Kerja").child(area_kerja.getText().toString());

                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // This read is asynchronous. ambiljam and the reference coordinates change
                        // only when it returns, and a save tapped before then uses the earlier
                        // values.
                        switch (jenisshift){
                            case "pagi" :
                                // The pagi check-in key is named jam_pagi_masuk. The other shifts
                                // use *_datang for check-in, and all shifts use *_pulang for
                                // check-out.
                                ambiljam = dataSnapshot.child("jam_pagi_masuk").getValue().toString();
                                break;

                            case "siang":
                                ambiljam = dataSnapshot.child("jam_siang_datang").getValue().toString();
                                break;

                            case "malam":
                                ambiljam = dataSnapshot.child("jam_malam_datang").getValue().toString();
                                break;

                            case "khusus":
                                ambiljam = dataSnapshot.child("jam_khusus_datang").getValue().toString();
                                break;
                        }
                        // The reference coordinates and the tolerances are replaced on every
                        // check-in or check-out tap, so the geofence always follows the area
                        // currently shown.
                        latitudeacuan = (Double) dataSnapshot.child("latitude").getValue();
                        longitudeacuan = (Double) dataSnapshot.child("longitude").getValue();
                        paramaterselisihlat = (Double) dataSnapshot.child("selisih_lat").getValue();
                        paramaterselisihlong = (Double) dataSnapshot.child("selisih_long").getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(Home.this, "Data area kerja gagal terbaca, pilih lagi datang atau pulang...", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Mirrors the check-in radio but reads each shift's *_pulang time. As a result, ambiljam
        // means the expected check-out time whenever "pulang" is selected.
        rdpulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datangataupulang = "pulang";
                foto.setVisibility(View.VISIBLE);
                reference = FirebaseDatabase.getInstance().getReference().child("Area_Kerja").child(area_kerja.getText().toString());

                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        switch (jenisshift){
                            case "pagi" :
                                ambiljam = dataSnapshot.child("jam_pagi_pulang").getValue().toString();
                                break;

                            case "siang":
                                ambiljam = dataSnapshot.child("jam_siang_pulang").getValue().toString();
                                break;

                            case "malam":
                                ambiljam = dataSnapshot.child("jam_malam_pulang").getValue().toString();
                                break;

                            case "khusus":
                                ambiljam = dataSnapshot.child("jam_khusus_pulang").getValue().toString();
                                break;
                        }
                        latitudeacuan = (Double) dataSnapshot.child("latitude").getValue();
                        longitudeacuan = (Double) dataSnapshot.child("longitude").getValue();
                        paramaterselisihlat = (Double) dataSnapshot.child("selisih_lat").getValue();
                        paramaterselisihlong = (Double) dataSnapshot.child("selisih_long").getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(Home.this, "Data area kerja gagal terbaca, pilih lagi datang atau pulang...", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        simpanabsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A latitude still at 1.0 means no location callback has stored a position. The
                // user is sent to the location settings and the activity finishes without writing
                // anything.
                if(latitude == 1.0) {
                Toast.makeText(Home.this, "GPS atau Lokasi harus diaktifkan...Tidak bisa simpan Absen ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,0);
                finish();
                }
                else {
                    Date currentTime = Calendar.getInstance().getTime();

                    // The same instant is formatted three ways: yyyyMMdd for the record key,
                    // yyyy-MM-dd for stored dates and combined fields, and HH:mm:ss for the stored
                    // time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    final String formattedDate = simpleDateFormat.format(currentTime);

                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    final String formattedtanggalmasuk = simpleDateFormat2.format(currentTime);

                    SimpleDateFormat simpletimeFormat3 = new SimpleDateFormat("HH:mm:ss");
                    final String formattedjammasuk = simpletimeFormat3.format(currentTime);

                    Date tgljamseharusnyadatang = null;
                    Date tgljamsekarang = null;

                    // If datangataupulang is still empty, no case matches and the handler ends
                    // without saving.
                    switch (datangataupulang){
                        case "datang":

                        // The expected time is today's date plus the shift time from Area_Kerja.
                        // If ambiljam is empty, the parse throws, a toast asks the user to choose
                        // again, and the handler returns before any write.
                        SimpleDateFormat formatwaktuhariini = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            tgljamseharusnyadatang = formatwaktuhariini.parse(formattedtanggalmasuk + " " + ambiljam);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(Home.this, "Jam shift belum terbaca, pilih lagi datang atau pulang...", Toast.LENGTH_LONG).show();
                            return;
                        }

                        try {
                            // The current time is parsed back through the same format, so both
                            // values drop milliseconds and compare to the second. The input comes
                            // from the matching formatters, so this parse does not throw.
                            tgljamsekarang = formatwaktuhariini.parse(formattedtanggalmasuk + " " + formattedjammasuk);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if(tgljamseharusnyadatang.after(tgljamsekarang)){
                            terlambat = 0;
                            diffInMenit = 0;
                            txtterlambat = "0";
                        }

                        // Late minutes are truncated, not rounded. For an expected time of
                        // 08:00:00 and an arrival of 08:17:45, the difference is 1,065,000 ms,
                        // which converts to 17 minutes. Someone 45 seconds late is flagged
                        // terlambat 1 with 0 minutes.
                        if(tgljamseharusnyadatang.before(tgljamsekarang)){
                            terlambat = 1;
                            txtterlambat = "1";
                            diffInMs = tgljamsekarang.getTime() - tgljamseharusnyadatang.getTime();
                            diffInMenit = TimeUnit.MINUTES.convert(diffInMs, TimeUnit.MILLISECONDS);
                        }

                        // Arriving on exactly the expected second counts as on time.
                        if(tgljamseharusnyadatang.equals(tgljamsekarang)) {
                            terlambat = 0;
                            txtterlambat = "0";
                            diffInMenit= 0;
                        }

                        Calendar c = Calendar.getInstance();
                        Date hariinitanggaldatang = c.getTime();
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        Date besoknya = c.getTime();
                        SimpleDateFormat formattanggal = new SimpleDateFormat("yyyy-MM-dd");
                        // Inside this case datangataupulang is always "datang", so only jenisshift
                        // decides. A night shift expects check-out on the next calendar day; every
                        // other shift expects it on the same day.
                        if(datangataupulang.equals("datang") && jenisshift.equals("malam")){
                            tgljampulang = formattanggal.format(besoknya);
                        }
                        else {
                            tgljampulang = formattanggal.format(hariinitanggaldatang);
                        }

                        // The geofence is a box of latitude and longitude differences, not a
                        // distance. For example, a reference latitude of -6.2000 and a current
                        // -6.2030 differ by 0.0030, which is inside a 0.004 tolerance. The
                        // longitude must also pass.
                        selisihlatitude = latitude - latitudeacuan;
                        selisihlatitude = abs(selisihlatitude);

                        selisihlongitude = longitude - longitudeacuan;
                        selisihlongitude = abs(selisihlongitude);

                        // The comparison is strictly less-than, so a difference exactly equal to
                        // the tolerance fails. A mismatch does not block the save: the record is
                        // still written with lokasi_datang_cocok 0, and the toast only warns.
                        if(selisihlatitude < paramaterselisihlat && selisihlongitude < paramaterselisihlong){
                            cocokdatang = 1;
                            txtcocokdatang = "1";
                        }
                        else {
                            cocokdatang = 0;
                            txtcocokdatang = "0";
                            Toast.makeText(Home.this,"Posisi Anda absen sepertinya terlalu jauh dengan area kerja Anda, mendekatlah dengan area kerja Anda dan lakukan absen lagi ",Toast.LENGTH_LONG).show();
                        }

                        // The key is yyyyMMdd plus the username, giving one record per user per
                        // day. A second check-in on the same day rewrites every field listed
                        // below, including resetting the check-out fields to empty or 0.
                        tabelabsen = FirebaseDatabase.getInstance().getReference().child("Absen").child(formattedDate+username.getText().toString());

                        //simpan absen datang (1 hari 1 absen per username)
                        tabelabsen.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // The single-value listener is used only to obtain the record's
                                // reference. Each setValue is a separate write, whatever the
                                // snapshot held. absensah_tanggaldatang starts as "0" followed by
                                // the date, because the int 0 is concatenated with the string.
                                dataSnapshot.getRef().child("absen_sah").setValue(0);
                                dataSnapshot.getRef().child("absensah_tanggaldatang").setValue(0+formattedtanggalmasuk);
                                dataSnapshot.getRef().child("absenid").setValue(formattedDate+username.getText().toString());
                                dataSnapshot.getRef().child("username").setValue(username.getText().toString());
                                dataSnapshot.getRef().child("nama_lengkap_absen").setValue(nama_lengkap.getText().toString());
                                // Both photo fields are stored empty. The captured picture is only
                                // shown in the ImageView.
                                dataSnapshot.getRef().child("foto_absen_datang").setValue("");
                                dataSnapshot.getRef().child("foto_absen_pulang").setValue("");
                                dataSnapshot.getRef().child("lokasi_datang_cocok").setValue(cocokdatang);
                                dataSnapshot.getRef().child("lokasi_pulang_cocok").setValue(0);
                                dataSnapshot.getRef().child("area_kerja").setValue(area_kerja.getText().toString());
                                dataSnapshot.getRef().child("tipe_user").setValue(tipeuser);
                                dataSnapshot.getRef().child("shift").setValue(jenisshift);
                                dataSnapshot.getRef().child("tanggal_datang").setValue(formattedtanggalmasuk);
                                dataSnapshot.getRef().child("jam_masuk").setValue(formattedjammasuk);
                                dataSnapshot.getRef().child("terlambat_masuk").setValue(terlambat);
                                dataSnapshot.getRef().child("menit_terlambat").setValue(diffInMenit);
                                dataSnapshot.getRef().child("tanggal_pulang").setValue("");
                                dataSnapshot.getRef().child("jam_pulang").setValue("");
                                dataSnapshot.getRef().child("kecepeten_pulang").setValue(0);
                                dataSnapshot.getRef().child("menit_kecepeten").setValue(0);
                                dataSnapshot.getRef().child("terlambat_alasan_khusus").setValue("");
                                dataSnapshot.getRef().child("bukti_terlambat_foto").setValue("");
                                dataSnapshot.getRef().child("pengajuan_lembur").setValue("");
                                dataSnapshot.getRef().child("acc_lembur_supervisor").setValue("");
                                dataSnapshot.getRef().child("acc_lembur_kantor").setValue("");
                                dataSnapshot.getRef().child("menit_lembur").setValue(0);
                                // harusnya_pulang stores the date computed above. For the night
                                // shift it is the day after the check-in date.
                                dataSnapshot.getRef().child("harusnya_pulang").setValue(tgljampulang);
                                dataSnapshot.getRef().child("latitude_datang").setValue(latitude);
                                dataSnapshot.getRef().child("longitude_datang").setValue(longitude);
                                // Each combined field joins values into one string.
                                // terlambat_tanggaldatang, for example, is "1" or "0" followed
                                // directly by the yyyy-MM-dd check-in date.
                                dataSnapshot.getRef().child("areakerja_shift_tanggaldatang").setValue(area_kerja.getText().toString()+"-"+jenisshift+"-"+formattedtanggalmasuk);
                                dataSnapshot.getRef().child("username_tanggaldatang").setValue(username.getText().toString()+formattedDate);
                                dataSnapshot.getRef().child("terlambat_tanggaldatang").setValue(txtterlambat+formattedtanggalmasuk);
                                dataSnapshot.getRef().child("cocokdatang_tanggaldatang").setValue(txtcocokdatang+formattedtanggalmasuk);

                                // If the interstitial is loaded it is shown. Then the success
                                // screen starts and this activity finishes, whether or not an ad
                                // was shown.
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                                }

                                Intent tosuccess = new Intent(Home.this, SuccessRegisterAct.class);
                                startActivity(tosuccess);
                                finish();
                            }
                            // If the read is cancelled, nothing is written and no message is
                            // shown, so the user stays on this screen.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                        break;

                        //pulang
                        case "pulang" :
                            // A night-shift check-out is written into the record keyed by
                            // yesterday's date, because that is where the night-shift check-in was
                            // stored.
                            if (jenisshift.equals("malam")){
                                //get tanggal kemarin
                                Calendar calendarkemarin = Calendar.getInstance();
                                // Yesterday is found by subtracting one day from the current
                                // Calendar. It is formatted twice: yyyy-MM-dd into tanggalkemarin
                                // and yyyyMMdd into the static key part.
                                calendarkemarin.add(Calendar.DAY_OF_YEAR, -1);
                                Date tanggalkemarintgl = calendarkemarin.getTime();
                                SimpleDateFormat simpleDateFormatkemarin = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatkemarin2 = new SimpleDateFormat("yyyyMMdd");
                                tanggalkemarin = simpleDateFormatkemarin.format(tanggalkemarintgl);
                                tanggalkemarinquery = simpleDateFormatkemarin2.format(tanggalkemarintgl);

                                //get harus pulang  kemarin
                                reference = FirebaseDatabase.getInstance().getReference().child("Absen").child(tanggalkemarinquery+username.getText().toString());
                                // This loads yesterday's harusnya_pulang as a string, or an empty
                                // string when the field is missing. The read is asynchronous and
                                // finishes on its own schedule.
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        ambiltanggalpulangmalam = Objects.toString(dataSnapshot.child("harusnya_pulang").getValue(), "");
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });

                                SimpleDateFormat formatwaktupulang2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // The expected check-out is today's date plus the night
                                    // shift's *_pulang time, which matches a shift that began the
                                    // evening before.
                                    tgljamseharusnyadatang = formatwaktupulang2.parse(formattedtanggalmasuk + " " + ambiljam);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Home.this, "Jam shift belum terbaca, pilih lagi datang atau pulang...", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                try {
                                    tgljamsekarang = formatwaktupulang2.parse(formattedtanggalmasuk + " " + formattedjammasuk);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Leaving before the expected time sets kecepeten 1 and counts the
                                // whole minutes early. For an expected time of 07:00:00 and a
                                // departure of 06:40:30, the difference is 1,170,000 ms, giving 19
                                // minutes.
                                if(tgljamseharusnyadatang.after(tgljamsekarang)){
                                    kecepeten = 1;
                                    txtkecepeten = "1";
                                    diffInMs = tgljamseharusnyadatang.getTime() - tgljamsekarang.getTime();
                                    diffInMenit = TimeUnit.MINUTES.convert(diffInMs, TimeUnit.MILLISECONDS);
                                }

                                // Leaving after the expected time clears the early flag. In this
                                // night branch diffInMenit is not assigned here.
                                if(tgljamseharusnyadatang.before(tgljamsekarang)){
                                    kecepeten = 0;
                                    txtkecepeten = "0";
                                }

                                if(tgljamseharusnyadatang.equals(tgljamsekarang)) {
                                    kecepeten = 0;
                                    txtkecepeten = "0";
                                    diffInMenit=0;
                                }

                                selisihlatitude = latitude - latitudeacuan;
                                selisihlatitude = abs(selisihlatitude);

                                selisihlongitude = longitude - longitudeacuan;
                                selisihlongitude = abs(selisihlongitude);

                                // Check-out uses the same strict box test as check-in. The result
                                // is stored as lokasi_pulang_cocok and also feeds the validity
                                // decision below.
                                if(selisihlatitude < paramaterselisihlat && selisihlongitude < paramaterselisihlong){
                                    cocokpulang = 1;
                                    txtcocokpulang = "1";
                                }
                                else {
                                    cocokpulang = 0;
                                    txtcocokpulang = "0";
                                    Toast.makeText(Home.this,"Posisi Anda absen sepertinya terlalu jauh dengan area kerja Anda, mendekatlah dengan area kerja Anda dan lakukan absen lagi ",Toast.LENGTH_LONG).show();
                                }

                                //get absend id apakah kemarin sudah absen datang dan cocok atau tidak
                                reference = FirebaseDatabase.getInstance().getReference().child("Absen").child(tanggalkemarinquery+username.getText().toString());
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // The stored match flag comes back from Firebase as a
                                        // number. Objects.toString turns it into "1" or "0", or
                                        // into an empty string when there was no check-in record,
                                        // which counts as not matched.
                                        ambil_lokasi_datang_cocok = Objects.toString(dataSnapshot.child("lokasi_datang_cocok").getValue(), "");
                                        if("1".equals(ambil_lokasi_datang_cocok) && cocokpulang==1){
                                            apakah_absen_sah = 1;
                                            txtapakah_absensah = "1";
                                        } else {
                                            apakah_absen_sah = 0;
                                            txtapakah_absensah = "0";
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });

                                // This writes into yesterday's record. The check-in fields are not
                                // touched, so jam_masuk, terlambat_masuk and the check-in
                                // coordinates stay as they were.
                                tabelabsen = FirebaseDatabase.getInstance().getReference().child("Absen").child(tanggalkemarinquery+username.getText().toString());

                                //simpan absen pulang ke absen datang kemarin
                                tabelabsen.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // absen_sah takes apakah_absen_sah as it stands when this
                                        // callback runs; the lokasi_datang_cocok read registered
                                        // just above is what sets that value.
                                        dataSnapshot.getRef().child("absen_sah").setValue(apakah_absen_sah);
                                        // The validity flag is prefixed to today's yyyy-MM-dd
                                        // date, which is the check-out date. In this branch that
                                        // differs from the record's check-in date.
                                        dataSnapshot.getRef().child("absensah_tanggaldatang").setValue(txtapakah_absensah+formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("absenid").setValue(tanggalkemarinquery+username.getText().toString());
                                        dataSnapshot.getRef().child("username").setValue(username.getText().toString());
                                        dataSnapshot.getRef().child("nama_lengkap_absen").setValue(nama_lengkap.getText().toString());
                                        dataSnapshot.getRef().child("foto_absen_pulang").setValue("");
                                        dataSnapshot.getRef().child("lokasi_pulang_cocok").setValue(cocokpulang);
                                        dataSnapshot.getRef().child("area_kerja").setValue(area_kerja.getText().toString());
                                        dataSnapshot.getRef().child("tipe_user").setValue(tipeuser);
                                        dataSnapshot.getRef().child("shift").setValue(jenisshift);
                                        dataSnapshot.getRef().child("tanggal_pulang").setValue(formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("jam_pulang").setValue(formattedjammasuk);
                                        dataSnapshot.getRef().child("kecepeten_pulang").setValue(kecepeten);
                                        dataSnapshot.getRef().child("menit_kecepeten").setValue(diffInMenit);
                                        // The overtime fields are reset to empty or 0 on every
                                        // check-out. No overtime minutes are calculated anywhere
                                        // in this activity.
                                        dataSnapshot.getRef().child("pengajuan_lembur").setValue("");
                                        dataSnapshot.getRef().child("acc_lembur_supervisor").setValue("");
                                        dataSnapshot.getRef().child("acc_lembur_kantor").setValue("");
                                        dataSnapshot.getRef().child("menit_lembur").setValue(0);
                                        dataSnapshot.getRef().child("latitude_pulang").setValue(latitude);
                                        dataSnapshot.getRef().child("longitude_pulang").setValue(longitude);
                                        dataSnapshot.getRef().child("kecepeten_tanggaldatang").setValue(txtkecepeten+formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("cocokpulang_tanggaldatang").setValue(txtcocokpulang+formattedtanggalmasuk);

                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        } else {
                                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        }

                                        Intent tosuccess = new Intent(Home.this, SuccessRegisterAct.class);
                                        startActivity(tosuccess);
                                        finish();
                                    }
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                    }
                                });

                            } else {
                                // Every shift other than night checks out into today's record,
                                // which is the same key its check-in used.
                                SimpleDateFormat formatwaktupulang = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    tgljamseharusnyapulang = formatwaktupulang.parse(formattedtanggalmasuk + " " + ambiljam);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Home.this, "Jam shift belum terbaca, pilih lagi datang atau pulang...", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                try {
                                    tgljamsekarang = formatwaktupulang.parse(formattedtanggalmasuk + " " + formattedjammasuk);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Early departure is computed as in the night branch. For example,
                                // expected 16:00:00 and departure 15:58:10 gives 110,000 ms, which
                                // truncates to 1 minute.
                                if(tgljamseharusnyapulang.after(tgljamsekarang)){
                                    kecepeten = 1;
                                    txtkecepeten = "1";
                                    diffInMs = tgljamseharusnyapulang.getTime() - tgljamsekarang.getTime();
                                    diffInMenit = TimeUnit.MINUTES.convert(diffInMs, TimeUnit.MILLISECONDS);
                                }

                                // Leaving on time or late stores 0 early minutes here, because
                                // this branch resets diffInMenit.
                                if(tgljamseharusnyapulang.before(tgljamsekarang)){
                                    kecepeten = 0;
                                    txtkecepeten = "0";
                                    diffInMenit = 0;
                                }

                                if(tgljamseharusnyapulang.equals(tgljamsekarang)) {
                                    kecepeten = 0;
                                    txtkecepeten = "0";
                                    diffInMenit = 0;
                                }

                                selisihlatitude = latitude - latitudeacuan;
                                selisihlatitude = abs(selisihlatitude);

                                selisihlongitude = longitude - longitudeacuan;
                                selisihlongitude = abs(selisihlongitude);

                                if(selisihlatitude < paramaterselisihlat && selisihlongitude < paramaterselisihlong){
                                    cocokpulang = 1;
                                    txtcocokpulang = "1";
                                }
                                else {
                                    cocokpulang = 0;
                                    txtcocokpulang = "0";
                                    Toast.makeText(Home.this,"Posisi Anda absen sepertinya terlalu jauh dengan area kerja Anda, mendekatlah dengan area kerja Anda dan lakukan absen lagi ",Toast.LENGTH_LONG).show();
                                }

                                //get absen id hari ini apakah lokasi absen datang cocok atau tidak
                                reference = FirebaseDatabase.getInstance().getReference().child("Absen").child(formattedDate+username.getText().toString());
                                // Today's check-in match is read from the same record that the
                                // check-out below writes to.
                                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        ambil_lokasi_datang_cocok = Objects.toString(dataSnapshot.child("lokasi_datang_cocok").getValue(), "");
                                        if("1".equals(ambil_lokasi_datang_cocok) && cocokpulang==1){
                                            apakah_absen_sah = 1;
                                            txtapakah_absensah = "1";
                                        } else {
                                            apakah_absen_sah = 0;
                                            txtapakah_absensah = "0";
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });

                                // Only check-out fields and shared identity fields are overwritten
                                // here. A missing check-in leaves a partial record that has
                                // check-out data but no jam_masuk.
                                tabelabsen = FirebaseDatabase.getInstance().getReference().child("Absen").child(formattedDate+username.getText().toString());

                                //simpan absen pulang ke absen datang hari ini
                                tabelabsen.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        dataSnapshot.getRef().child("absen_sah").setValue(apakah_absen_sah);
                                        dataSnapshot.getRef().child("absensah_tanggaldatang").setValue(txtapakah_absensah+formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("absenid").setValue(formattedDate+username.getText().toString());
                                        dataSnapshot.getRef().child("username").setValue(username.getText().toString());
                                        dataSnapshot.getRef().child("nama_lengkap_absen").setValue(nama_lengkap.getText().toString());
                                        dataSnapshot.getRef().child("foto_absen_pulang").setValue("");
                                        dataSnapshot.getRef().child("lokasi_pulang_cocok").setValue(cocokpulang);
                                        dataSnapshot.getRef().child("area_kerja").setValue(area_kerja.getText().toString());
                                        dataSnapshot.getRef().child("tipe_user").setValue(tipeuser);
                                        dataSnapshot.getRef().child("shift").setValue(jenisshift);
                                        dataSnapshot.getRef().child("tanggal_pulang").setValue(formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("jam_pulang").setValue(formattedjammasuk);
                                        dataSnapshot.getRef().child("kecepeten_pulang").setValue(kecepeten);
                                        dataSnapshot.getRef().child("menit_kecepeten").setValue(diffInMenit);
                                        dataSnapshot.getRef().child("pengajuan_lembur").setValue("");
                                        dataSnapshot.getRef().child("acc_lembur_supervisor").setValue("");
                                        dataSnapshot.getRef().child("acc_lembur_kantor").setValue("");
                                        dataSnapshot.getRef().child("menit_lembur").setValue(0);
                                        dataSnapshot.getRef().child("latitude_pulang").setValue(latitude);
                                        dataSnapshot.getRef().child("longitude_pulang").setValue(longitude);
                                        dataSnapshot.getRef().child("kecepeten_tanggaldatang").setValue(txtkecepeten+formattedtanggalmasuk);
                                        dataSnapshot.getRef().child("cocokpulang_tanggaldatang").setValue(txtcocokpulang+formattedtanggalmasuk);

                                        if (mInterstitialAd.isLoaded()) {
                                            mInterstitialAd.show();
                                        } else {
                                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        }

                                        Intent tosuccess = new Intent(Home.this, SuccessRegisterAct.class);
                                        startActivity(tosuccess);
                                        finish();
                                    }
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                    }
                                });
                            }
                    }
                }
            }
        });

        // The stored username must be loaded before the Users path is built on the next lines,
        // because username_key_new is its last segment.
        getUsernameLocal();
        checkConnection();

        reference = FirebaseDatabase.getInstance().getReference().child("Users").child(username_key_new);

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot){
                // This fills the header views, and through them the area text that the Area_Kerja
                // lookups read. It also fills the static name and area copies, plus the status and
                // user type that are stored with each record.
                nama_lengkap.setText(dataSnapshot.child("nama_lengkap").getValue().toString());
                username.setText(dataSnapshot.child("username").getValue().toString());
                area_kerja.setText(dataSnapshot.child("area_kerja").getValue().toString());
                pnama_lengkap = dataSnapshot.child("nama_lengkap").getValue().toString();
                parea_kerja = dataSnapshot.child("area_kerja").getValue().toString();
                statususer = dataSnapshot.child("status").getValue().toString();
                tipeuser = dataSnapshot.child("tipe_user").getValue().toString();

                AlertDialog.Builder dialog = new AlertDialog.Builder(Home.this);
                // For a NonAktif user, the stored username is cleared and a dialog that cannot be
                // dismissed is shown. Its Close button finishes the activity and then calls
                // System.exit(0).
                if (statususer.equals("NonAktif")) {
                    SharedPreferences sharedPreferences = Home.this.getSharedPreferences(USERNAME_KEY, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(username_key, null);
                    editor.apply();
                    dialog.setTitle("Restricted Mode")
                            .setCancelable(false)
                            .setMessage("Status user ini sudah NonAktif, tidak bisa akses lagi aplikasi")
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    System.exit(0);
                                    Intent toSignIn = new Intent(Home.this, SignInAct.class);
                                    startActivity(toSignIn);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
            }
        });

        // Logout only finishes this activity. It does not touch the stored username.
        imglogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Opens the system chooser with a plain-text subject and message.
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });


        // Opens the app's store listing through an ACTION_VIEW intent.
        imgrating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyrora.KKA"));
                startActivity(intent);
            }
        });

        imgmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tomenu = new Intent(Home.this, MenuKaryawan.class);
                startActivity(tomenu);
            }
        });
    }

    /**
     * Registers this activity for the connection callbacks and the failure callback. The client
     * connects in onStart and disconnects in onStop.
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    /**
     * Only fine location is requested. The answer arrives in onRequestPermissionsResult, under the
     * request code declared above.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }
    private void uploadImage() {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            StorageReference filePath2 = storageReference.child("images.jpg" + UUID.randomUUID().toString());
        }
    }

    private void shareIt() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Aplikasi Absensi Contoh");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.cyrora.KKA\n\n Aplikasi PT Contoh Jaya \n Simple ;)");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Reads the saved username into the static username_key_new, or an empty string when nothing
     * is stored.
     */
    private void getUsernameLocal() {
        SharedPreferences sharedPreferences = getSharedPreferences(USERNAME_KEY, MODE_PRIVATE);
        username_key_new = sharedPreferences.getString(username_key, "");
    }

    /**
     * Returns true only when there is an active network and it is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * This only warns. The screen keeps running and the Firebase reads are still issued.
     */
    public void checkConnection() {
        if (!isOnline()) {
            Toast.makeText(this, "Waduh...sepertinya koneksi internet bermasalah ini...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Results from the camera and from the location-settings intent both arrive here with code 0.
     * A cancelled capture returns null data and exits early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // kamera dibatalkan, tidak ada hasil
        if (data == null) {
            return;
        }

        // filePath keeps the result URI, which may be null because the capture intent is launched
        // without an output location.
        filePath = data.getData();

        try {
            // The "data" extra holds the small Bitmap returned by a capture without an output
            // location, and it is shown in the preview ImageView.
            final Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            gambarpoto.setImageBitmap(bitmap);
        } catch (IOError e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 when automatic time is on. Otherwise it returns 0 after showing a dialog that
     * cannot be cancelled, whose buttons both end the process.
     */
    private int cekWaktu(){
        AlertDialog.Builder dialog;
        // On Lollipop and newer, the dialog uses the Material alert theme; older versions get the
        // default builder theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        if (!isTimeAutomatic(Home.this)) {
            dialog.setTitle("Restricted Mode")
                    .setCancelable(false)
                    .setMessage("Mohon untuk mengaktifkan Pengaturan - Auto Time.")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("Pengaturan", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the date settings screen, then finishes and exits the process.
                            // The user returns to a fresh start, where the time check runs again.
                            Intent i = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivityForResult(i, 0);
                            finish();
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

            return 0;
        }
        return 1;
    }

    /**
     * Reads the automatic-time setting from Settings.Global on API 17 and newer, and from
     * Settings.System before that. A missing setting defaults to 0, which is treated as off.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return android.provider.Settings.Global.getInt(c.getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return android.provider.Settings.System.getInt(c.getContentResolver(), android.provider.Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * Connecting here, rather than in onCreate, means onConnected runs each time the activity
     * becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects only when connected, so a failed or still-pending connection is not
     * disconnected.
     */
    @Override
    protected void onStop() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Starts location tracking once the client is connected. If neither fine nor coarse permission
     * is granted, it asks for fine permission and returns, and the permission callback runs this
     * method again.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            return;
        }

        // High-accuracy updates are requested every 1000 ms. Each update goes to onLocationChanged
        // and replaces the coordinates that the save handler checks.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        // The last known location fills the fields at once, so a save can go through before the
        // first update arrives. It can be null, in which case latitude keeps its 1.0 default.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            txtlatitude.setText(String.valueOf(mLastLocation.getLatitude()));
            txtlongitude.setText(String.valueOf(mLastLocation.getLongitude()));
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onConnected is run again only when the granted request is this one and the client is
        // still connected.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mGoogleApiClient.isConnected()) {
            onConnected(null);
        }
    }

    /**
     * The toast is the only reaction; the existing coordinates stay in use.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "Koneksi ke Lokasi/ Google play service tertunda", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Koneksi ke Lokasi/ Google play service bermasalah", Toast.LENGTH_LONG).show();
    }

    /**
     * Every update overwrites the shown and stored coordinates, so a save always uses the latest
     * position received.
     */
    @Override
    public void onLocationChanged(Location location) {
        txtlatitude.setText(String.valueOf(location.getLatitude()));
        txtlongitude.setText(String.valueOf(location.getLongitude()));
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

}

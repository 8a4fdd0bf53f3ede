/*
 * Shows a confirmation screen after an attendance entry: it loads a banner ad, reads the current
 * user's record once from the Absen node in Firebase, and shows that record in a dialog when the
 * detail button is tapped. The record key is a yyyyMMdd day string joined directly to the username
 * kept in shared preferences; for a night shift going home, the previous-day key from Home is used
 * instead. The single read fills the teks_ fields asynchronously, and the click handler turns them
 * into readable alert_ strings. Until the read returns, every field stays empty.
 */
package com.cyrora.KKA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class SuccessRegisterAct extends AppCompatActivity {
    TextView txtLihatAbsen;
    Button btnok;

    private AdView mAdView;

    ImageButton imageButtonLihatAbsen;

    DatabaseReference reference;

    /**
     * Name of the shared preferences file that holds the stored username.
     */
    String USERNAME_KEY = "usernamekey";
    String username_key = "";
    /**
     * Stored username, appended to the date to form the record key; filled by getUsernameLocal.
     */
    String username_key_new = "";

    /**
     * Raw child values of the record as text; they stay empty if the read fails or a child is
     * absent.
     */
    String teks_jam_masuk = "";
    String teks_shift = "";
    String teks_terlambat_masuk = "";
    String teks_lokasi_datang_cocok ="";

    String teks_jam_pulang = "";
    String teks_kecepeten_pulang = "";
    String teks_lokasi_pulang_cocok = "";

    /**
     * Display strings rebuilt from the teks_ fields on every click, so each dialog reflects the
     * latest values read.
     */
    String alert_terlambat_masuk = "";
    String alert_lokasi_datang_cocok = "";
    String alert_kecepeten_pulang = "";
    String alert_lokasi_pulang_cocok = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_register);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btnok = findViewById(R.id.btn_ok);
        imageButtonLihatAbsen = findViewById(R.id.imageButtonLihatAbsen);
        txtLihatAbsen = findViewById(R.id.txtLihatAbsen);

        //date format
        Date date = Calendar.getInstance().getTime();
        // yyyyMMdd gives eight digits in the device's default time zone, so the key changes at
        // local midnight.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        final String strDate = dateFormat.format(date);

        // This call must come before both branches below, because they build the record path from
        // username_key_new; called later, the query would use a key with no username.
        getUsernameLocal();

        //jika shift malam pulang maka pakai variable tanggalkemarin karena jika kemarin dia pada jam 11 malam maka dia akan masuk pada kemarin hari sebelum jam 12
        if (Home.jenisshift.equals("malam") && Home.datangataupulang.equals("pulang")){
            reference = FirebaseDatabase.getInstance().getReference().child("Absen").child(Home.tanggalkemarinquery + username_key_new);
            // A single-value listener reads the record once and then detaches, so later changes to
            // the record do not reach this screen.
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A missing record or child reads as empty, as before the data arrives.
                    teks_shift = Objects.toString(dataSnapshot.child("shift").getValue(), "");
                    teks_jam_masuk = Objects.toString(dataSnapshot.child("jam_masuk").getValue(), "");
                    teks_terlambat_masuk = Objects.toString(dataSnapshot.child("terlambat_masuk").getValue(), "");
                    teks_lokasi_datang_cocok = Objects.toString(dataSnapshot.child("lokasi_datang_cocok").getValue(), "");

                    teks_jam_pulang = Objects.toString(dataSnapshot.child("jam_pulang").getValue(), "");
                    teks_kecepeten_pulang = Objects.toString(dataSnapshot.child("kecepeten_pulang").getValue(), "");
                    teks_lokasi_pulang_cocok = Objects.toString(dataSnapshot.child("lokasi_pulang_cocok").getValue(), "");

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // After a failed read the fields keep their empty values, so the dialog shows
                    // "-" for most answers.
                    Toast.makeText(SuccessRegisterAct.this, "Data absen gagal terbaca", Toast.LENGTH_LONG).show();
                }
            });
        }else {
            // The key is the eight date digits immediately followed by the username with no
            // separator, e.g. strDate + "user1".
            reference = FirebaseDatabase.getInstance().getReference().child("Absen").child(strDate + username_key_new);
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    teks_shift = Objects.toString(dataSnapshot.child("shift").getValue(), "");
                    teks_jam_masuk = Objects.toString(dataSnapshot.child("jam_masuk").getValue(), "");
                    teks_terlambat_masuk = Objects.toString(dataSnapshot.child("terlambat_masuk").getValue(), "");
                    teks_lokasi_datang_cocok = Objects.toString(dataSnapshot.child("lokasi_datang_cocok").getValue(), "");

                    teks_jam_pulang = Objects.toString(dataSnapshot.child("jam_pulang").getValue(), "");
                    teks_kecepeten_pulang = Objects.toString(dataSnapshot.child("kecepeten_pulang").getValue(), "");
                    teks_lokasi_pulang_cocok = Objects.toString(dataSnapshot.child("lokasi_pulang_cocok").getValue(), "");

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(SuccessRegisterAct.this, "Data absen gagal terbaca", Toast.LENGTH_LONG).show();
                }
            });
        }


        // The dialog text is built from whatever the fields hold at click time, so tapping before
        // the read finishes shows empty times and "-" flags.
        imageButtonLihatAbsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are compared by their text form: "1" maps to ya, "0" to tidak, and
                // anything else, including empty, to "-".
                if (teks_terlambat_masuk.equals("1")){
                    alert_terlambat_masuk = "ya";
                }else if (teks_terlambat_masuk.equals("0")){
                    alert_terlambat_masuk = "tidak";
                }else {
                    alert_terlambat_masuk = "-";
                }

                // Unlike the other three flags, this one has no "-" case: an empty or missing
                // value shows "tidak sesuai".
                if (teks_lokasi_datang_cocok.equals("1")){
                    alert_lokasi_datang_cocok = "Sesuai";
                }else {
                    alert_lokasi_datang_cocok = "tidak sesuai";
                }

                if (teks_kecepeten_pulang.equals("1")){
                    alert_kecepeten_pulang = "ya";
                }else if (teks_kecepeten_pulang.equals("0")){
                    alert_kecepeten_pulang = "tidak";
                }else {
                    alert_kecepeten_pulang = "-";
                }

                if (teks_lokasi_pulang_cocok.equals("1")){
                    alert_lokasi_pulang_cocok = "Sesuai";
                }else if (teks_lokasi_pulang_cocok.equals("0")){
                    alert_lokasi_pulang_cocok = "tidak sesuai";
                }else {
                    alert_lokasi_pulang_cocok = "-";
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SuccessRegisterAct.this);
                alertDialogBuilder.setTitle("Detail Absen hari ini");

                // An empty vertical layout is set as the dialog view; all the details come from
                // the message text.
                final LinearLayout layout = new LinearLayout(SuccessRegisterAct.this);
                layout.setOrientation(LinearLayout.VERTICAL);

                // Blank lines separate the shift, the arrival group and the departure group in the
                // message.
                alertDialogBuilder.setMessage("Shift : " +teks_shift + "\n\nJam masuk : "+ teks_jam_masuk + "\nTerlambat ? : "+ alert_terlambat_masuk
                                            + "\nLokasi absen datang : "+ alert_lokasi_datang_cocok + "\n\nJam pulang : "+ teks_jam_pulang + "\nPulang terlalu cepat ? : "+ alert_kecepeten_pulang
                                            + "\nLokasi Absen Pulang : "+ alert_lokasi_pulang_cocok);
                alertDialogBuilder.setView(layout);

                // Close only dismisses the dialog; the activity stays open.
                alertDialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                alertDialogBuilder.show();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the screen; nothing is written to the database.
                finish();
            }
        });
    }
    private void getUsernameLocal() {
        // Reads from a private preferences file; if no entry is stored under username_key, the
        // username is empty.
        SharedPreferences sharedPreferences = getSharedPreferences(USERNAME_KEY, Context.MODE_PRIVATE);
        username_key_new = sharedPreferences.getString(username_key,"");
    }
}

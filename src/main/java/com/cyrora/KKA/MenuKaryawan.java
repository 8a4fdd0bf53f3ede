/*
 * Shows the signed-in employee's attendance history. An empty ArtistsAdapter is bound at once. A
 * single read of Absen then fills the adapter's shared list with the records whose username
 * matches Home's username_key_new, and the adapter is told to redraw. A button opens
 * LihatDetailAbsen, which lists the whole work area rather than one employee.
 */
package com.cyrora.KKA;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.cyrora.KKA.Adapter.Artist;
import com.cyrora.KKA.Adapter.ArtistsAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee menu: the signed-in employee's attendance history, one row per Absen record.
 */
public class MenuKaryawan extends AppCompatActivity {
    RecyclerView recyclerView;
    Button btnlihatdetailabsen;
    DatabaseReference reference;
    List<Artist> artistList = new ArrayList<>();
    ArtistsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_karyawan);

        recyclerView = findViewById(R.id.recyclerViewArtists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds artistList itself, so onDataChange fills that same list instead of
        // setting a new adapter.
        adapter = new ArtistsAdapter(this, artistList);
        recyclerView.setAdapter(adapter);

        // Every Absen record of the employee that Home signed in.
        reference = FirebaseDatabase.getInstance().getReference().child("Absen");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                artistList.clear();
                for (DataSnapshot absen : dataSnapshot.getChildren()) {
                    // Records of other users are left out. With MenuTest's data, the signed-in
                    // user's two records pass and the other two users' records do not, which gives
                    // two rows.
                    if (Home.username_key_new.equals(absen.child("username").getValue())) {
                        artistList.add(absen.getValue(Artist.class));
                    }
                }
                // Without this call the RecyclerView would keep showing the empty list it was
                // bound to before the read returned.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        btnlihatdetailabsen = findViewById(R.id.btnlihatdetailabsen);
        btnlihatdetailabsen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MenuKaryawan.this, LihatDetailAbsen.class));
            }
        });
    }
}

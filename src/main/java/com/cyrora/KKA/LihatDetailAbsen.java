/*
 * Reads the whole Absen node once and keeps the records whose area_kerja equals the work area Home
 * holds in parea_kerja. Each kept record is mapped to a Deal, and the list is handed to a new
 * AdapterClass on the RecyclerView. Nothing is shown until that single read returns, and the
 * screen does not follow later changes in the database.
 */
package com.cyrora.KKA;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrora.KKA.Adapter.AdapterClass;
import com.cyrora.KKA.Adapter.Deal;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The attendance cards of the employee's work area, one card_holder row per Absen record.
 */
public class LihatDetailAbsen extends AppCompatActivity {
    RecyclerView recyclerView;
    DatabaseReference reference;
    ArrayList<Deal> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihat_detail_absen);

        recyclerView = findViewById(R.id.recyclerViewDeals);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        reference = FirebaseDatabase.getInstance().getReference().child("Absen");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first makes the list hold this snapshot's matches and nothing else.
                list.clear();
                for (DataSnapshot absen : dataSnapshot.getChildren()) {
                    // equals is called on Home's value, so a record with no area_kerja reads as
                    // null and is simply skipped. With MenuTest's data the record from the other
                    // area drops out, which leaves three cards in key order.
                    if (Home.parea_kerja.equals(absen.child("area_kerja").getValue())) {
                        list.add(absen.getValue(Deal.class));
                    }
                }
                recyclerView.setAdapter(new AdapterClass(LihatDetailAbsen.this, list));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}

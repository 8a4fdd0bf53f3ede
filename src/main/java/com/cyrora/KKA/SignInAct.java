/*
 * Acts as the gate in front of Home. At start it reads the username kept in the USERNAME_KEY
 * preferences file; if one is there, it starts Home and finishes without inflating a layout.
 * Otherwise a tap on the button reads Users/<username> once and compares the password child with
 * the typed text. On a match it stores the username under username_key and moves on. A wrong
 * password, an unknown user or an empty field only shows a toast, so the form stays open and
 * nothing is stored.
 */
package com.cyrora.KKA;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The launcher: checks username and password against Users/<username> and keeps the username for
 * Home in SharedPreferences.
 */
public class SignInAct extends AppCompatActivity {
    EditText xusername, xpassword;
    Button btn_sign_in;

    DatabaseReference reference;

    /**
     * Name of the preferences file. username_key is the entry inside it, and the write in onClick
     * and the read in getUsernameLocal must use this same pair.
     */
    String USERNAME_KEY = "usernamekey";
    String username_key = "";
    String username_key_new = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A username stored before goes straight on to Home.
        getUsernameLocal();
        // The return keeps onCreate from inflating the sign-in layout for an activity that is
        // already finishing.
        if (!username_key_new.equals("")) {
            startActivity(new Intent(SignInAct.this, Home.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_sign_in);
        xusername = findViewById(R.id.xusername);
        xpassword = findViewById(R.id.xpassword);
        btn_sign_in = findViewById(R.id.btn_sign_in);

        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String username = xusername.getText().toString();
                final String password = xpassword.getText().toString();

                // Checked before any read, so an empty field costs no database call.
                if (username.isEmpty() || password.isEmpty()) {
                    Toast.makeText(SignInAct.this, "Username dan password harus diisi", Toast.LENGTH_SHORT).show();
                    return;
                }

                reference = FirebaseDatabase.getInstance().getReference().child("Users").child(username);
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Object passwordFromFirebase = dataSnapshot.child("password").getValue();
                        // A missing Users/<username> node has no password child, so null here
                        // stands for an unknown user.
                        if (passwordFromFirebase == null) {
                            Toast.makeText(SignInAct.this, "Username tidak ditemukan", Toast.LENGTH_SHORT).show();
                        } else if (!password.equals(passwordFromFirebase.toString())) {
                            Toast.makeText(SignInAct.this, "Password salah", Toast.LENGTH_SHORT).show();
                        } else {
                            // Stored only after a match, so the next start skips this screen
                            // through getUsernameLocal.
                            SharedPreferences sharedPreferences = getSharedPreferences(USERNAME_KEY, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(username_key, username);
                            editor.apply();

                            startActivity(new Intent(SignInAct.this, Home.class));
                            finish();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });
    }

    private void getUsernameLocal() {
        SharedPreferences sharedPreferences = getSharedPreferences(USERNAME_KEY, MODE_PRIVATE);
        username_key_new = sharedPreferences.getString(username_key, "");
    }
}

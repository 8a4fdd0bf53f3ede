/*
 * Checks SignInAct as the launcher. The right password opens Home, stores the username and fills
 * the profile, after which the launcher goes straight on to Home. A wrong password, an unknown
 * user or an empty field is refused with its own toast and stores nothing.
 */
package com.cyrora.KKA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInActTest extends AppTest {

    @Test
    public void launcherShowsSignInAndRightPasswordOpensHomeWithProfile() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.cyrora.KKA");
        assertEquals(SignInAct.class.getName(), launch.getComponent().getClassName());
        SignInAct signIn = Robolectric.buildActivity(SignInAct.class, launch).setup().get();
        assertTrue(signIn.findViewById(R.id.btn_sign_in).isShown());

        Intent toHome = signIn("budi", "rahasia");
        assertEquals(Home.class.getName(), toHome.getComponent().getClassName());
        // The username is read back from the same preferences file and entry that SignInAct
        // writes.
        assertEquals("budi", app.getSharedPreferences("usernamekey", 0).getString("", null));

        Home home = Robolectric.buildActivity(Home.class, toHome).setup().get();
        assertEquals("Budi Santoso", ((TextView) home.findViewById(R.id.txtnama_lengkap)).getText().toString());
        assertEquals("budi", ((TextView) home.findViewById(R.id.txtusername)).getText().toString());
        assertEquals(AREA, ((TextView) home.findViewById(R.id.txtareakerja)).getText().toString());

        // Signed in once, the launcher goes straight on to Home.
        SignInAct again = Robolectric.buildActivity(SignInAct.class, launch).setup().get();
        // Started again with a stored username, SignInAct finishes inside onCreate and has already
        // started Home.
        assertTrue(again.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordUnknownUserOrEmptyFieldIsRefused() {
        String[][] tries = {{"budi", "salah", "Password salah"}, {"andi", "rahasia", "Username tidak ditemukan"},
                {"budi", "", "Username dan password harus diisi"}};
        for (String[] entry : tries) {
            // Null means SignInAct started no activity for this try.
            assertNull(signIn(entry[0], entry[1]));
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused tries leaves a stored username behind, so the next start still shows
        // the form.
        assertFalse(app.getSharedPreferences("usernamekey", 0).contains(""));
    }
}

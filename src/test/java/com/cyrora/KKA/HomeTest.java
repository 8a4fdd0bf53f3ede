/*
 * Checks Home's guards and controls through AppTest's helpers. An inactive account, automatic time
 * turned off, no network or mock location each keep the user out. Other tests cover the position
 * shown from the last fix and later updates, the permission request, and the order in which the
 * shift, direction and photo controls appear. The share, rate, menu and logout icons and the ad
 * views are checked too, by reading the screen, toasts, dialogs or the intent Home started.
 */
package com.cyrora.KKA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Home's blocking dialog is recognised by its title.
     */
    static String restrictedMode() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void nonAktifUserIsShutOutAndForgotten() {
        write("Users/budi", "status", "NonAktif");
        Home home = home();
        assertEquals("Restricted Mode", restrictedMode());
        // The stored username is removed, so the next start shows the sign-in form again.
        assertFalse(home.getSharedPreferences("usernamekey", Context.MODE_PRIVATE).contains(""));
    }

    @Test
    public void guardsOfThePhone() {
        // Each guard is turned on alone while the others go back to their seeded values, and a
        // fresh Home is started each time.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        home();
        assertEquals("Restricted Mode", restrictedMode());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // A null active network means there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home();
        assertEquals("Waduh...sepertinya koneksi internet bermasalah ini...", ShadowToast.getTextOfLatestToast());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "1");
        // With mock location allowed, Home closes at once.
        assertTrue(home().isFinishing());
        assertTrue(ShadowToast.showedToast("Weee pakai fake GPS  Ndak Boleh ya...."));
    }

    @Test
    public void positionShowsFromLastFixThenUpdates() {
        gpsAt(-6.2001, 106.8002);
        Home home = home();
        assertEquals("-6.2001", text(home, R.id.txtlatitude));
        assertEquals("106.8002", text(home, R.id.txtlongitude));

        Location update = new Location(LocationManager.GPS_PROVIDER);
        update.setLatitude(-6.3);
        update.setLongitude(106.9);
        // simulateLocation hands a new fix to Home's listener, and the texts follow it after
        // idle().
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(update);
        idle();
        assertEquals("-6.3", text(home, R.id.txtlatitude));
        assertEquals("106.9", text(home, R.id.txtlongitude));

        // Called directly, in the place of a suspended location connection.
        home.onConnectionSuspended(1);
        idle();
        assertEquals("Koneksi ke Lokasi/ Google play service tertunda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionLocationIsAsked() {
        // Denied at start, Home requests the permission. Granting it and replaying the result
        // makes Home read the last fix.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gpsAt(-6.2001, 106.8002);
        Home home = home();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("-6.2001", text(home, R.id.txtlatitude));
    }

    @Test
    public void shiftThenDirectionThenPhoto() {
        Home home = home();
        // The second row stays hidden until a shift is picked. Picking a direction then reveals
        // the photo button, and a photo reveals the save button.
        assertFalse(home.findViewById(R.id.baris2).isShown());
        home.findViewById(R.id.rdsiang).performClick();
        assertVisible(home.findViewById(R.id.baris2));
        assertVisible(home.findViewById(R.id.barisjudulabsen));
        home.findViewById(R.id.rdpulang).performClick();
        assertVisible(home.findViewById(R.id.btnfoto));

        home.findViewById(R.id.btnfoto).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, photo);
        // Height 5 matches the 3x5 bitmap returned, so the ImageView shows the thumbnail from the
        // result.
        assertEquals(5, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imageView)).getDrawable()).getBitmap().getHeight());
        assertVisible(home.findViewById(R.id.btnsimpanabsen));
    }

    @Test
    public void iconsShareRateMenuAndLogout() {
        Home home = home();
        home.findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text starts with the app's Play Store page, and the rate icon opens that same
        // page.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.cyrora.KKA"));

        home.findViewById(R.id.imgreview).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cyrora.KKA",
                shadowOf(home).getNextStartedActivity().getData().toString());

        home.findViewById(R.id.imgmenu).performClick();
        assertEquals(MenuKaryawan.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.imglogout).performClick();
        // Logout finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsRunThroughTheStandInAndNeverLoad() {
        gpsAt(-6.2, 106.8);
        Home home = home();
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        Intent success = absen(home, R.id.rdpagi, R.id.rddatang);
        // The interstitial never loads in tests, so saving logs under TAG instead of showing it.
        // Both screens still inflate an AdView.
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.contains("The interstitial wasn't loaded yet."));
        assertTrue(Robolectric.buildActivity(SuccessRegisterAct.class, success).setup().get()
                .findViewById(R.id.adView) instanceof AdView);
    }
}

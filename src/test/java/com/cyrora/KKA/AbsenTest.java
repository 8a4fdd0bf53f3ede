/*
 * Drives Home's attendance flow end to end against the database that AppTest seeds. Each test
 * places the GPS, picks a shift and arrival or departure, takes the photo and saves, then reads
 * fields back from Absen/<yyyyMMdd><username>. The cases cover lateness and early leaving, and
 * whether the position lies inside the work area. They also cover night departures that close
 * yesterday's record, saves refused without a fix or before the shift times load, and the dialog
 * that SuccessRegisterAct shows.
 */
package com.cyrora.KKA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AbsenTest extends AppTest {
    /**
     * Compared whole, so any change to the wording Home uses for an out-of-area position fails the
     * far-away test.
     */
    static final String FAR = "Posisi Anda absen sepertinya terlalu jauh dengan area kerja Anda, mendekatlah dengan area kerja Anda dan lakukan absen lagi ";

    /**
     * Path of one field of today's record. The key joins date and username with no separator, so
     * 20261201 and budi give Absen/20261201budi/shift.
     */
    static String today(String field) {
        return "Absen/" + day(0) + "budi/" + field;
    }

    /**
     * Turns an H:mm:ss string into minutes since midnight and drops the seconds. For example,
     * 08:05:30 gives 8*60+5 = 485.
     */
    static long minutesOfDay(Object time) {
        String[] hms = time.toString().split(":");
        return Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1]);
    }

    /**
     * Reformats day(offset) into the yyyy-MM-dd form that harusnya_pulang is stored in: 20261201
     * becomes 2026-12-01.
     */
    static String dateOf(int offset) {
        String day = day(offset);
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
    }

    /** Opens SuccessRegisterAct as Home started it and taps "Lihat absen"; returns the dialog's text. */
    static String lihatAbsen(Intent success, SuccessRegisterAct[] screen) {
        screen[0] = Robolectric.buildActivity(SuccessRegisterAct.class, success).setup().get();
        screen[0].findViewById(R.id.imageButtonLihatAbsen).performClick();
        // Title and message are joined with a newline so a test can match the whole dialog as one
        // string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText() + "\n"
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void arrivalAfterShiftStartInsideAreaIsLateAndMatched() {
        // -6.201 lies 0.001 from the area centre, well inside the 0.004 tolerance.
        gpsAt(-6.201, 106.801);
        Intent success = absen(home(), R.id.rdpagi, R.id.rddatang);
        assertEquals(SuccessRegisterAct.class.getName(), success.getComponent().getClassName());
        assertEquals("pagi", read(today("shift")));
        assertEquals(1, read(today("terlambat_masuk")));
        // The seeded day shift starts at 00:00:00, so the minutes late equal the arrival's time of
        // day. Arriving at 09:30 gives 570.
        assertEquals(minutesOfDay(read(today("jam_masuk"))), read(today("menit_terlambat")));
        assertEquals(1, read(today("lokasi_datang_cocok")));
        // A day shift is expected to end on its arrival date.
        assertEquals(dateOf(0), read(today("harusnya_pulang")));
    }

    @Test
    public void nightArrivalBeforeStartOutsideAreaIsOnTimeUnmatchedAndLeavesTomorrow() {
        // Moving the night start to one second before midnight makes the arrival on time, so
        // lateness is 0 and menit_terlambat is 0L.
        write("Area_Kerja/" + AREA, "jam_malam_datang", "23:59:59");
        // -6.3 is 0.1 from the centre's -6.2, far past the 0.004 tolerance, yet the record is
        // still saved.
        gpsAt(-6.3, 106.8);
        absen(home(), R.id.rdmalam, R.id.rddatang);
        assertTrue(ShadowToast.showedToast(FAR));
        assertEquals(0, read(today("terlambat_masuk")));
        assertEquals(0L, read(today("menit_terlambat")));
        assertEquals(0, read(today("lokasi_datang_cocok")));
        // A night shift is expected to end on the next date.
        assertEquals(dateOf(1), read(today("harusnya_pulang")));
    }

    @Test
    public void withoutPositionFixNothingIsSaved() {
        Home home = home();
        // No gpsAt call here, so there is no last known fix. Home opens the location settings and
        // finishes.
        Intent settings = absen(home, R.id.rdpagi, R.id.rddatang);
        assertEquals("GPS atau Lokasi harus diaktifkan...Tidak bisa simpan Absen ", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertTrue(home.isFinishing());
        assertNull(read("Absen"));
    }

    @Test
    public void dayDepartureBeforeShiftEndUpdatesTodaysRecord() {
        gpsAt(-6.2, 106.8);
        absen(home(), R.id.rdpagi, R.id.rddatang);
        absen(home(), R.id.rdpagi, R.id.rdpulang);
        assertEquals(1, read(today("kecepeten_pulang")));
        // The seeded shift end is 23:59:59, so the early minutes are 1439 minus the departure
        // minute. Leaving at 17:00 gives 1439-1020 = 419.
        assertEquals((24 * 60 - 1) - minutesOfDay(read(today("jam_pulang"))), read(today("menit_kecepeten")));
        assertEquals(1, read(today("lokasi_pulang_cocok")));
        assertEquals(1, read(today("absen_sah")));
    }

    @Test
    public void successScreenShowsTodaysRecordAndOkCloses() {
        gpsAt(-6.2, 106.8);
        SuccessRegisterAct[] screen = new SuccessRegisterAct[1];
        String shown = lihatAbsen(absen(home(), R.id.rdpagi, R.id.rddatang), screen);
        // With no departure yet, jam_pulang is empty and the departure location shows as not
        // matching.
        assertEquals("Detail Absen hari ini\nShift : pagi\n\nJam masuk : " + read(today("jam_masuk"))
                + "\nTerlambat ? : ya\nLokasi absen datang : Sesuai\n\nJam pulang : \nPulang terlalu cepat ? : tidak"
                + "\nLokasi Absen Pulang : tidak sesuai", shown);
        screen[0].findViewById(R.id.btn_ok).performClick();
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void nightDepartureUpdatesYesterdaysRecordAndShowsIt() {
        String yesterday = "Absen/" + day(-1) + "budi";
        write(yesterday, "absenid", day(-1) + "budi", "username", "budi", "area_kerja", AREA, "shift", "malam",
                "jam_masuk", "22:00:00", "terlambat_masuk", 0, "lokasi_datang_cocok", 1, "jam_pulang", "",
                "kecepeten_pulang", 0, "lokasi_pulang_cocok", 0, "harusnya_pulang", dateOf(0));
        gpsAt(-6.2, 106.8);
        SuccessRegisterAct[] screen = new SuccessRegisterAct[1];
        String shown = lihatAbsen(absen(home(), R.id.rdmalam, R.id.rdpulang), screen);

        // A night departure after yesterday's night arrival writes into yesterday's record and
        // creates none for today.
        assertNull(read("Absen/" + day(0) + "budi"));
        assertEquals(day(-1) + "budi", read(yesterday + "/absenid"));
        assertEquals(1, read(yesterday + "/kecepeten_pulang"));
        assertEquals(1, read(yesterday + "/lokasi_pulang_cocok"));
        assertEquals(1, read(yesterday + "/absen_sah"));
        assertTrue(shown.contains("Shift : malam\n\nJam masuk : 22:00:00\nTerlambat ? : tidak\nLokasi absen datang : Sesuai\n\nJam pulang : "
                + read(yesterday + "/jam_pulang") + "\nPulang terlalu cepat ? : ya\nLokasi Absen Pulang : Sesuai"));
    }

    @Test
    public void departureWithoutArrivalRecordIsSavedInvalidAndShows() {
        gpsAt(-6.2, 106.8);
        SuccessRegisterAct[] screen = new SuccessRegisterAct[1];
        // Both shifts are tried. The day departure lands on today's key and the night departure on
        // yesterday's, as the two absen_sah reads below show.
        for (int shift : new int[] {R.id.rdpagi, R.id.rdmalam}) {
            String shown = lihatAbsen(absen(home(), shift, R.id.rdpulang), screen);
            assertTrue(shown.contains("Jam masuk : \nTerlambat ? : -\nLokasi absen datang : tidak sesuai"));
        }
        assertEquals(0, read(today("absen_sah")));
        assertEquals(0, read("Absen/" + day(-1) + "budi/absen_sah"));
    }

    @Test
    public void saveBeforeShiftTimeLoadsIsRefused() {
        gpsAt(-6.2, 106.8);
        // Unlike absen(), no idle() runs between the picks and the save, so the database reads the
        // picks started are still pending when save is tapped.
        for (int[] pick : new int[][] {{R.id.rdpagi, R.id.rddatang}, {R.id.rdpagi, R.id.rdpulang}, {R.id.rdmalam, R.id.rdpulang}}) {
            Home home = home();
            home.findViewById(pick[0]).performClick();
            home.findViewById(pick[1]).performClick();
            photoAndSave(home);
            assertEquals("Jam shift belum terbaca, pilih lagi datang atau pulang...", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
        }
        assertNull(read("Absen"));
    }
}

/*
 * Checks the two lists behind Home's menu icon: the employee's own history in MenuKaryawan and the
 * work-area cards in LihatDetailAbsen. Four Absen records are seeded: two for the signed-in user,
 * one for another user of the same area, and one in another area, so each filter has something to
 * drop. Each screen is built from the intent the previous screen started.
 */
package com.cyrora.KKA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends AppTest {

    @Before
    public void recordsOfThreeEmployees() {
        write("Absen/20261201budi", "absenid", "20261201budi", "username", "budi", "area_kerja", AREA, "shift", "pagi",
                "tanggal_datang", "2026-12-01", "jam_masuk", "08:05:00", "jam_pulang", "17:00:00",
                "terlambat_masuk", 1, "menit_terlambat", 5L, "kecepeten_pulang", 0, "menit_kecepeten", 0);
        write("Absen/20261202budi", "absenid", "20261202budi", "username", "budi", "area_kerja", AREA, "shift", "siang",
                "tanggal_datang", "2026-12-02", "jam_masuk", "13:00:00", "jam_pulang", "20:30:00",
                "terlambat_masuk", 0, "menit_terlambat", 0, "kecepeten_pulang", 1, "menit_kecepeten", 30L);
        // Same area, other user: shown among the area cards but not in the personal history.
        write("Absen/20261201sari", "absenid", "20261201sari", "username", "sari", "area_kerja", AREA, "jam_masuk", "07:55:00");
        // Other area: shown in neither list.
        write("Absen/20261201joko", "absenid", "20261201joko", "username", "joko", "area_kerja", "Gudang", "jam_masuk", "07:50:00");
    }

    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the last started activity is screen. It then builds that screen from the very
     * same intent and drains the looper so the database read has filled the list.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    MenuKaryawan menu() {
        Home home = home();
        home.findViewById(R.id.imgmenu).performClick();
        return open(home, MenuKaryawan.class);
    }

    @Test
    public void menuListsTheEmployeesHistory() {
        RecyclerView list = menu().findViewById(R.id.recyclerViewArtists);
        // Only the signed-in user's two records become rows.
        assertEquals(2, list.getChildCount());
        assertEquals("2026-12-01", row(list, 0, R.id.text_tanggal_masuk));
        assertEquals("     Shift pagi", row(list, 0, R.id.text_shift));
        assertEquals("Terlambat ? : Ya", row(list, 0, R.id.text_terlambat));
        assertEquals("Menit terlambat : 5", row(list, 0, R.id.text_menit_terlambat));
        assertEquals("Jam pulang : 17:00:00", row(list, 0, R.id.text_jam_pulang));
        assertEquals("Terlambat ? : Tidak", row(list, 1, R.id.text_terlambat));
        assertEquals("Pulang terlalu cepat ? : Ya", row(list, 1, R.id.text_kecepeten_pulang));
        assertEquals("Menit kecepeten : 30", row(list, 1, R.id.text_menit_kecepeten));
    }

    @Test
    public void detailListsTheCardsOfTheWorkArea() {
        MenuKaryawan menu = menu();
        menu.findViewById(R.id.btnlihatdetailabsen).performClick();
        RecyclerView cards = open(menu, LihatDetailAbsen.class).findViewById(R.id.recyclerViewDeals);
        // Three cards in key order: 20261201budi, 20261201sari, 20261202budi. The Gudang record is
        // left out.
        assertEquals(3, cards.getChildCount());
        assertEquals("20261201budi", row(cards, 0, R.id.tabsenid));
        assertEquals("08:05:00", row(cards, 0, R.id.tjam_masuk));
        assertEquals("20261201sari", row(cards, 1, R.id.tabsenid));
        assertEquals(AREA, row(cards, 1, R.id.tarea_kerja));
        assertEquals("20261202budi", row(cards, 2, R.id.tabsenid));
    }
}

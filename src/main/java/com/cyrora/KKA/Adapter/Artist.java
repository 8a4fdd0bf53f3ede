/*
 * Plain attendance record whose int flags ArtistsAdapter compares against 1 to show Ya or Tidak.
 */
package com.cyrora.KKA.Adapter;

public class Artist {
    public String absenid;
    public String shift;
    public String jam_masuk;
    public String jam_pulang;
    public String tanggal_datang;
    public int terlambat_masuk;
    public int menit_terlambat;
    public int kecepeten_pulang;
    public int menit_kecepeten;

}

/*
 * Holds one attendance summary (id, work area and entry time) as strings, read by AdapterClass
 * when it binds a row. The no-argument constructor leaves all three fields null.
 */
package com.cyrora.KKA.Adapter;

public class Deal {
    private String jam_masuk;
    private String absenid;
    private String area_kerja;

    public Deal() {
    }

    /**
     * Argument order is id, area, time, which differs from the field declaration order.
     */
    public Deal(String absenid, String area_kerja, String jam_masuk) {
        this.absenid = absenid;
        this.area_kerja = area_kerja;
        this.jam_masuk = jam_masuk;
    }

    public String getAbsenid() {

        return absenid;
    }

    public void setAbsenid(String absenid) {

        this.absenid = absenid;
    }

    public String getArea_kerja() {

        return area_kerja;
    }

    public void setArea_kerja(String area_kerja) {

        this.area_kerja = area_kerja;
    }


    public String getJam_masuk() {

        return jam_masuk;
    }

    public void setJam_masuk(String jam_masuk) {

        this.jam_masuk = jam_masuk;
    }
}

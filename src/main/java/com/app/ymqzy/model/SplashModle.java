/*
 * Holds a set of string and list settings in one lazily created shared instance. getSplashModle
 * builds that instance on its first call and returns the same object afterwards. A value set
 * through any setter is therefore seen by every later caller. Fields start with fixed defaults:
 * two numeric strings, three empty strings and "open".
 */
package com.app.ymqzy.model;

import java.util.List;

public class SplashModle {

    private static SplashModle instance;

    /**
     * arr has no default and stays null until setArr is called.
     */
    private List<Integer> arr;
    private String adnum = "10";
    private String lunchnum = "25";

    private String zaoanurl = "";
    private String wuanurl = "";
    private String wananurl = "";

    public static SplashModle getSplashModle() {
        // The instance is built on the first call only, and every call after that returns the same
        // object.
        if (instance == null) {
            instance = new SplashModle();
        }
        return instance;
    }

    /**
     * openad starts as "open" until setOpenad replaces it.
     */
    private String openad = "open";

    public List<Integer> getArr() {
        return arr;
    }

    public void setArr(List<Integer> arr) {
        this.arr = arr;
    }

    public String getAdnum() {
        return adnum;
    }

    public void setAdnum(String adnum) {
        this.adnum = adnum;
    }

    public String getLunchnum() {
        return lunchnum;
    }

    public void setLunchnum(String lunchnum) {
        this.lunchnum = lunchnum;
    }

    public String getZaoanurl() {
        return zaoanurl;
    }

    public void setZaoanurl(String zaoanurl) {
        this.zaoanurl = zaoanurl;
    }

    public String getWuanurl() {
        return wuanurl;
    }

    public void setWuanurl(String wuanurl) {
        this.wuanurl = wuanurl;
    }

    public String getWananurl() {
        return wananurl;
    }

    public void setWananurl(String wananurl) {
        this.wananurl = wananurl;
    }

    public String getOpenad() {
        return openad;
    }

    public void setOpenad(String openad) {
        this.openad = openad;
    }
}

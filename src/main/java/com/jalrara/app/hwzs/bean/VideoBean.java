package com.jalrara.app.hwzs.bean;

/**
 * One video of xiaomi/radio/list.
 */
public class VideoBean {
    public int id;
    public String title;
    public String url;
    public String cover;
}

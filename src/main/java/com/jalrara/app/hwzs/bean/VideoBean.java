package com.jalrara.app.hwzs.bean;

/**
 * One video of xiaomi/radio/list.
 */
public class VideoBean {
}

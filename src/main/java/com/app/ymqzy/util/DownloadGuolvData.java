/*
 * The words are a single public, non-final static String, so reassigning it changes the list for
 * every later check.
 */
package com.app.ymqzy.util;

/** Blocked search words; a keyword is refused when this text contains it (so an empty keyword is refused too). */
public class DownloadGuolvData {
    public static String guolvString = "色情,裸体,裸照,黄图,成人视频,赌博,毒品,暴力,血腥,自杀";
}

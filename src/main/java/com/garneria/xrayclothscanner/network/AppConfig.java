/*
 * Holds the more-apps server's fixed base URL and mutable static settings: splash id, developer
 * page, privacy page, and banner and fullscreen image links. They start as defaults or null and
 * are overwritten in place when server data is applied.
 */
package com.garneria.xrayclothscanner.network;

/** The more-apps API and the links the app opens; the server's data replaces the defaults. */
public class AppConfig {
    public static final String BASE_URL = "http://moreapps.example/webix/";
    public static String splashId = "1";
    public static String acLink = "https://play.google.com/store/apps/developer?id=Garneria";
    public static String privacyLink = BASE_URL + "privacy_policy.html";
    public static String bannerImageUrl;
    public static String bannerLink;
    public static String fullscreenImageUrl;
    public static String fullscreenLink;
}

/*
 * Plain holder of three ad unit ids, read by AdsManager when it loads each ad type.
 */
package models;

/**
 * The ad unit ids that AdsManager requests ads for.
 */
public class AdConfig {
    public String bannerId = "ca-app-pub-3940256099942544/6300978111";
    public String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public String nativeId = "ca-app-pub-3940256099942544/2247696110";
}

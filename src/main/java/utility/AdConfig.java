/*
 * Holds one public static string, the default rewarded-video name.
 */
package utility;

public class AdConfig{
public static String defaultRewardedVideo = "DefaultRewardedVideo";
}

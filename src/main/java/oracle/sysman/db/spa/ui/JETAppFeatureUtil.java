/*
 * Decides whether a named UI feature is switched on by reading a comma- or whitespace-separated
 * list from a configuration property. Failing to read the property counts as off.
 */
package oracle.sysman.db.spa.ui;

import java.util.Arrays;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;

public final class JETAppFeatureUtil
{

  public static boolean shouldRenderFeature(String feature) {
    try { 
      final ConfigManager configManager = ConfigManager.getInstance();
      final String emctlPropertyFeaturesName = "oracle.sysman.db.features.enableFeatures";
      final String enabledFeaturesString = configManager.getPropertyValue(emctlPropertyFeaturesName);
      return isFeatureEnabled(feature, enabledFeaturesString);
    } catch (InvalidPropertyInstanceException e) { 
      return Boolean.FALSE; 
    } 
  }

  private static boolean isFeatureEnabled(String feature, String allEnabledFeaturesString) {
    if (allEnabledFeaturesString == null) { return false; }
    // Splits on single commas or whitespace characters, so "A, B" yields A, an empty token and B.
    // Matching is exact and case-sensitive.
    return Arrays.asList(allEnabledFeaturesString.split("[\\s,]")).contains(feature);
  }
}

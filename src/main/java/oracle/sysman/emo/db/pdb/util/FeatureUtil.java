/*
 * Reports whether the AWR_ADG feature is on by reading the enableFeatures configuration property
 * and checking its comma- or whitespace-separated list for that exact token; a missing property or
 * a failed property lookup gives false.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.Arrays;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;

public class FeatureUtil {
  private static final String AWR_ADG_FEATURE = "AWR_ADG";

  /**
   * @return true if "AWR_ADG" is listed in the enabled features property, false otherwise
   */
  public static boolean isAWRADGEnabled() {
    try {
      ConfigManager configManager = ConfigManager.getInstance();

      String emctlPropertyFeaturesName = "oracle.sysman.db.features.enableFeatures";
      String enabledFeaturesString = configManager.getPropertyValue(emctlPropertyFeaturesName);

      return isFeatureEnabled(AWR_ADG_FEATURE, enabledFeaturesString);
    }
    catch (InvalidPropertyInstanceException e) {
      return Boolean.FALSE;
    }
  }

  private static boolean isFeatureEnabled(String feature, String allEnabledFeaturesString) {
    if (allEnabledFeaturesString == null) {
      return false;
    }

    // Splits on each single comma or whitespace character, so "X, AWR_ADG" gives "X", "",
    // "AWR_ADG"; the empty token does no harm, and the match is exact and case-sensitive, so
    // "awr_adg" is not found.
    return Arrays.asList(allEnabledFeaturesString.split("[\\s,]")).contains(feature);
  }
}

/*
 * Static accessors that read or set settings on the ConfigManager singleton and return the
 * caller's default whenever no instance exists. Boolean, int and string reads go through
 * getProperty to the manager's own typed getters, while double and long reads fetch the raw string
 * and parse it here.
 */
package oracle.sysman.emdrep.jobs;

import java.util.Optional;
import java.util.function.Function;

import oracle.sysman.emSDK.conf.ConfigManager;

public class ConfigManagerHelper {

  // Convenience methods to check properties
  public static boolean getBooleanPropertyFromConfigManager(final String property,
      final boolean defaultValue) {
    return getProperty(cm -> cm.getBooleanProperty(property, defaultValue), defaultValue);
  }

  public static int getIntPropertyFromConfigManager(final String property, final int defaultValue) {
    return getProperty(cm -> cm.getIntProperty(property, defaultValue), defaultValue);
  }

  public static int getIntPropertyFromConfigManager(final String property, final int defaultValue,
      final Integer min, final Integer max) {
    return getProperty(cm -> cm.getIntProperty(property, defaultValue, min, max), defaultValue);
  }

  public static String getStringPropertyFromConfigManager(final String property,
      final String defaultValue) {
    return getProperty(cm -> cm.getProperty(property, defaultValue), defaultValue);
  }

  public static double getDoublePropertyFromConfigManager(final String property,
      final double defaultValue) {
    double db = defaultValue;
    try {
      // A missing property gives an empty Optional and so the default; an unparseable value such
      // as "abc" makes parseDouble throw NumberFormatException, which also returns the default.
      db = getConfigManager().flatMap(cm -> Optional.ofNullable(cm.getProperty(property)))
          .map(Double::parseDouble).orElse(defaultValue);
    } catch (NumberFormatException ne) {
      return defaultValue;
    }
    return db;
  }

  public static long getLongPropertyFromConfigManager(final String property,
      final long defaultValue) {
    long longValue = defaultValue;
    try {
      // Same fallback as the double reader; a value like "1.5" fails parseLong and gives the
      // default.
      longValue = getConfigManager().flatMap(cm -> Optional.ofNullable(cm.getProperty(property)))
          .map(Long::parseLong).orElse(defaultValue);
    } catch (NumberFormatException ne) {
      return defaultValue;
    }
    return longValue;
  }

  public static void setPropertyOnConfigManager(final String property, final String value) {
    // Does nothing when there is no ConfigManager instance.
    getConfigManager().ifPresent(cm -> cm.setProperty(property, value));
  }

  // ConfigManager.getInstance() may return null when not set.
  private static Optional<ConfigManager> getConfigManager() {
    return Optional.ofNullable(ConfigManager.getInstance());
  }

  private static <T> T getProperty(final Function<? super ConfigManager, ? extends T> function,
      final T defaultValue) {
    // Optional.map treats a null result from the function as empty, so a getter returning null
    // also yields defaultValue.
    return getConfigManager().<T>map(function).orElse(defaultValue);
  }

}

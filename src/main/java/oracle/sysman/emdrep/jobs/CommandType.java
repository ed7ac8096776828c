/*
 * Defines the five command categories the job system pools by, each tied to a numeric code, a
 * display name, a property key, a default pool size, a default timeout in minutes and a bounce
 * flag. Pool size and timeout are re-read from the ConfigManager singleton on every call, under
 * names built from the key, and fall back to the constructor defaults when no manager exists.
 * Static lookups map an int code, or either of a constant's two property names, back to its
 * constant.
 */
package oracle.sysman.emdrep.jobs;

import oracle.sysman.emSDK.conf.ConfigManager;

public enum CommandType {
  WAIT(3, "Internal",                "wait",         10, 5, true),                   // Internal
  SHORT_RUNNING(0, "Short-Running",  "short",        25, 5, true),                   // Short, user
  LONG_RUNNING(1, "Long-Running",    "long",         12, 0, false),                  // Long, user
  SHORT_SYSTEM(2, "Critical",        "system",       25, 5, true),                   // Short, system(critical)
  LONG_SYSTEM(4, "Long-System",      "longSystem",   10, 60, false);                 // Long, system

  private final int    m_type;
  private final String m_name;
  private final String m_propertyKey;
  private final int    m_defaultPoolSize;
  private final int    m_defaultTimeoutMin;
  private final boolean m_isBounceRequired;
  /**
   * Hold the last values read by getPoolSize and getTimeoutMin, and stay -1 until the first call;
   * as enum fields they are shared by every user of the constant.
   */
  private int          m_poolSize   = -1;
  private int          m_timeoutMin = -1;

  CommandType(int type, String name, String propertyKey, int defaultSize, int defaultTimeoutMin,
      boolean isBounceRequired) {
    m_type = type;
    m_name = name;
    m_propertyKey = propertyKey;
    m_defaultPoolSize = defaultSize;
    m_defaultTimeoutMin = defaultTimeoutMin;
    m_isBounceRequired = isBounceRequired;
  }

  public static CommandType get(int type) {
    for (CommandType commandType : CommandType.values()) {
      if (commandType.getType() == type) {
        return commandType;
      }
    }
    // No constant carries the code, for example get(5); getName(int) turns this null into
    // "unknown".
    return null;
  }

  public static CommandType get(String propertyName) {
    for (CommandType commandType : CommandType.values()) {
      if (commandType.getThreadPoolSizeProperty().equals(propertyName)
          || commandType.getThreadPoolTimeoutProperty().equals(propertyName)) {
        return commandType;
      }
    }
    return null;
  }

  public int getType() {
    return m_type;
  }

  public boolean isSystemCommand() {
    return ((this == SHORT_SYSTEM) || (this == LONG_SYSTEM));
  }

  public String getName() {
    return m_name;
  }

  public boolean isBounceRequired(){
    return m_isBounceRequired;
  }

  public static String getName(int type) {
    CommandType commandType = CommandType.get(type);
    if (null == commandType) {
      return "unknown";
    }

    return commandType.getName();
  }

  public String getThreadPoolSizeProperty() {
    return getPropertyName("Size");
  }

  /**
   * Returns defaultValue unchanged when ConfigManager.getInstance() is null; otherwise passes
   * minSize as the lower bound, which is 1 for pool size and 0 for timeout.
   */
  private int getIntProperty(String property, int defaultValue, int minSize) {
    ConfigManager mgr = ConfigManager.getInstance();
    int value = defaultValue;
    if (null != mgr) {
      value = mgr.getIntProperty(property, defaultValue, minSize, null);
    }
    return value;
  }

  public int getPoolSize() {
    m_poolSize = getIntProperty(getThreadPoolSizeProperty(), m_defaultPoolSize, 1);
    return m_poolSize;
  }

  public boolean hasTimeout() {
    // LONG_RUNNING defaults to 0 minutes, so it reports no timeout unless its property is set
    // above 0.
    return getTimeoutMin() > 0;
  }

  public int getTimeoutMin() {
    m_timeoutMin = getIntProperty(getThreadPoolTimeoutProperty(), m_defaultTimeoutMin, 0);
    return m_timeoutMin;
  }

  public String getThreadPoolTimeoutProperty() {
    return getPropertyName("TimeoutMin");
  }

  private String getPropertyName(String suffix) {
    // For SHORT_RUNNING this gives "oracle.sysman.core.jobs.shortPoolSize" and
    // "oracle.sysman.core.jobs.shortPoolTimeoutMin".
    return "oracle.sysman.core.jobs." + m_propertyKey + "Pool" + suffix;
  }

  @Override
  public String toString() {
    return "CommandType=" + m_name + " [" + m_type + "]" + " poolSize=" + getPoolSize()
        + " timeout(Min)=" + getTimeoutMin();
  }
}

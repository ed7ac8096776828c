/*
 * Builds typed settings whose value is read from the system properties on every get, so a property
 * changed at run time shows at the next read. Each factory returns a ConfigProperty that only
 * supplies the parsing; ConfigProperty.get returns the default when the property is unset or parse
 * throws IllegalArgumentException.
 */
package oracle.sysman.emSDK.agent.config;

import oracle.sysman.gcagent.common.StringUtils;

/**
 * The agent's settings. A setting is read, each time it is asked for, from the system property of
 * its name (java -Dname=value).
 */
public final class Config
{
  private Config()
  {
  }

  static String getValue(String name)
  {
    return System.getProperty(name);
  }

  public static ConfigProperty<Boolean> newBooleanProperty(String name, boolean defaultValue)
  {
    return new ConfigProperty<Boolean>(name, defaultValue)
    {
      protected Boolean parse(String value)
      {
        if (StringUtils.checkTrue(value))
          return Boolean.TRUE;
        if (StringUtils.checkFalse(value))
          return Boolean.FALSE;
        // Text that StringUtils counts as neither true nor false throws, so get returns the
        // default instead.
        throw new IllegalArgumentException(value);
      }
    };
  }

  public static ConfigProperty<Integer> newIntProperty(String name, int defaultValue)
  {
    return new ConfigProperty<Integer>(name, defaultValue)
    {
      protected Integer parse(String value)
      {
        // NumberFormatException extends IllegalArgumentException, so a value such as "12x", or one
        // beyond the int range, yields the default.
        return Integer.valueOf(value);
      }
    };
  }

  public static ConfigProperty<Long> newLongProperty(String name, long defaultValue)
  {
    return new ConfigProperty<Long>(name, defaultValue)
    {
      protected Long parse(String value)
      {
        return Long.valueOf(value);
      }
    };
  }

  public static ConfigProperty<String> newStringProperty(String name, String defaultValue)
  {
    return new ConfigProperty<String>(name, defaultValue)
    {
      protected String parse(String value)
      {
        return value;
      }
    };
  }
}

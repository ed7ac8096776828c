/*
 * Creates one shared configuration, on first use, from ccrtest.properties in $ORACLE_HOME/config.
 * getInstance is synchronized, so concurrent first calls build it only once.
 */
package oracle.sysman.ccr.collector.util;

import java.io.IOException;

import oracle.sysman.ccr.common.Config;

/**
 * Switches for the collector's test runs: ccrtest.properties in $ORACLE_HOME/config.
 */
public class TestConfig extends Config
{
  private static Config m_instance = null;

  public static synchronized Config getInstance() throws IOException
  {
    // If loading throws IOException, the instance stays null and the next call tries again.
    if (m_instance == null)
      m_instance = new TestConfig();
    return m_instance;
  }

  private TestConfig() throws IOException
  {
    super("ccrtest.properties", UplinkHomeConfig.homePath(new String[] { "config" }), null, null, null, null);
  }
}

package oracle.sysman.emas.sdk.changemgmt;

import oracle.sysman.emas.sdk.changemgmt.internal.ConfigurationSessionManagerImpl;

/** Hands out the configuration session manager of the console's current user. */
public class ConfigurationSessionManagerFactory
{
  public static ConfigurationSessionManager getConfigurationSessionManager()
  {
    return new ConfigurationSessionManagerImpl(ConfigurationSessionManagerImpl.getCurrentLoginUser());
  }
}

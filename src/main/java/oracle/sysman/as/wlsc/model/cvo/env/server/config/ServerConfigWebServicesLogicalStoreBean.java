/*
 * Holds one logical store's settings as plain mutable properties on a ConsoleValueObject subclass:
 * a name, a persistence strategy, request and response buffering queue JNDI names, a default-store
 * flag, a cleaner interval, a default maximum object lifetime and a list of persistence
 * strategies. Each getter returns what its setter last stored, with no validation, conversion or
 * link between fields, so callers may set them in any order.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigWebServicesLogicalStoreBean extends ConsoleValueObject
{
  private String name;
  private String persistenceStrategy;
  private String requestBufferingQueueJNDIName;
  private String responseBufferingQueueJNDIName;
  private boolean defaultLogicalStore;
  /**
   * The cleaner interval and the maximum object lifetime are kept as Strings and never parsed
   * here, so any text, even empty or non-numeric, passes through unchanged; both read null until
   * set.
   */
  private String cleanerInterval;
  private String defaultMaximumObjectLifetime;
  /**
   * Raw ArrayList with no element type; the setter keeps the reference it is given, so the
   * caller's later changes to that list show through the getter, which returns null until set.
   */
  private java.util.ArrayList persistenceStrategies;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getPersistenceStrategy()
  {
    return persistenceStrategy;
  }

  public void setPersistenceStrategy(String persistenceStrategy)
  {
    this.persistenceStrategy = persistenceStrategy;
  }

  public String getRequestBufferingQueueJNDIName()
  {
    return requestBufferingQueueJNDIName;
  }

  public void setRequestBufferingQueueJNDIName(String requestBufferingQueueJNDIName)
  {
    this.requestBufferingQueueJNDIName = requestBufferingQueueJNDIName;
  }

  public String getResponseBufferingQueueJNDIName()
  {
    return responseBufferingQueueJNDIName;
  }

  public void setResponseBufferingQueueJNDIName(String responseBufferingQueueJNDIName)
  {
    this.responseBufferingQueueJNDIName = responseBufferingQueueJNDIName;
  }

  public boolean isDefaultLogicalStore()
  {
    return defaultLogicalStore;
  }

  public void setDefaultLogicalStore(boolean defaultLogicalStore)
  {
    this.defaultLogicalStore = defaultLogicalStore;
  }

  public String getCleanerInterval()
  {
    return cleanerInterval;
  }

  public void setCleanerInterval(String cleanerInterval)
  {
    this.cleanerInterval = cleanerInterval;
  }

  public String getDefaultMaximumObjectLifetime()
  {
    return defaultMaximumObjectLifetime;
  }

  public void setDefaultMaximumObjectLifetime(String defaultMaximumObjectLifetime)
  {
    this.defaultMaximumObjectLifetime = defaultMaximumObjectLifetime;
  }

  public java.util.ArrayList getPersistenceStrategies()
  {
    return persistenceStrategies;
  }

  public void setPersistenceStrategies(java.util.ArrayList persistenceStrategies)
  {
    this.persistenceStrategies = persistenceStrategies;
  }
}

package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.Properties;

/**
 * Supplies persisted properties to the model.
 * 
 */
public interface PersistenceProvider
{
  /**
   * Return the persisted properties
   */
  public Properties getPersistedProperties();

}

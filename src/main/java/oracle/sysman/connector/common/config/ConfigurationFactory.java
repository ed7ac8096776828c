package oracle.sysman.connector.common.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.connector.common.data.ConfigDAO;
import oracle.sysman.connector.common.data.ConfigDAOFactory;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;

/**
 * This Singleton class is used to create new instances of an<B>interface Configuration.</B>
 * If the prefill value is set to "on", the values for the name, value pairs are
 * fetched up front and cached in the created configuration.
*/
public final class ConfigurationFactory
{
  /**
   * Lazily created under the class lock, so only one instance is ever built.
   */
  private static ConfigurationFactory configFactorySingleton = null;
  
  public static final String PROPERTY_PREFETCH_DATA = "prefill";
  public static final String PROP_VALUE_PREFETCH_DATA_ON = "on";
  public static final String PROP_VALUE_PREFETCH_DATA_OFF = "off";
  
  /**
   * Static, yet reset by the constructor, so a second instance would discard a prefill value set
   * earlier.
   */
  private static Map mProperties = null;  
  
  /**
   * Private constructor and initializes properties for the ConfigurationFactory.
  */
  private ConfigurationFactory() 
  {
    //currently, only using this map to hold 'prefill' property
    mProperties = Collections.synchronizedMap( new HashMap(1) );
    // Prefill is on by default, so configurations start with all their values loaded up front.
    mProperties.put(PROPERTY_PREFETCH_DATA, PROP_VALUE_PREFETCH_DATA_ON);
  }
  /**
   * Get the single instance (Singleton) of ConfigurationFactory.
   */
  public static synchronized ConfigurationFactory getInstance()
  {
    if (configFactorySingleton == null)
    {
       configFactorySingleton = new ConfigurationFactory();
    }
    return configFactorySingleton;
  }

  /**
   * Allow for setting properties of config factory.
   * Currently, only 'prefill' is valid property parameter to set 
   * 
   * @param prop Property to set
   * @param value Value of property to set
   */
  public void setProperty(String prop, String value) throws Exception
  {
    // Only "prefill" is accepted; any other name is rejected before the map is touched. A null
    // name throws NullPointerException.
    if ( !isValidProperty( prop ) )
    {
      throw new Exception( prop + " is an invalid property.");
    }
    
    // Any string is stored; only the exact value "on" enables prefetching, so "ON" or "yes" act as
    // off.
    mProperties.put( prop, value );
  }

  /**
   * Get the set properties.
   * Currently, only 'prefill' is valid property parameter to get
   * 
   * @param prop Property to get 
   */
  public String getProperty(String prop) 
  {
    return (String)mProperties.get( prop );
  }
  /**
   * Check if this is a valid property.
   * Only valid if is the PROPERTY_PREFETCH_DATA, "prefill"
   *
   * @param propName Property to validate
   */
  private boolean isValidProperty(String propName) {
    return propName.equals( PROPERTY_PREFETCH_DATA );
  }

  /**
   * Get the Configuration object.
   * 
   * @param configName A configuration name.
   */
  public Configuration getConfiguration(String configName)
    throws Exception
  {
    String connectorType = null;
    String connectorId = null;
    
    // Null type and id are passed through to the DAO as they are, not replaced with defaults.
    return getConfiguration(configName, connectorType, connectorId);  
  }
  /**
   * Get the Configuration object, given a transaction.
   * 
   * @param configName A configuration name.
   * @param xact Transaction to be used by the DAO.
   */
  public Configuration getConfiguration(String configName, Transaction xact)
    throws Exception {
    String connectorType = null;
    String connectorId = null;
    
    return getConfiguration(configName, connectorType, connectorId, xact);
  }
  /**
   * Get the Configuration object, given a connector type.
   * 
   * @param configName A configuration name.
   * @param connectorType A connector type.
   */
  public Configuration getConfiguration(String configName, String connectorType)
    throws Exception {
    String connectorId = null;
    
    return getConfiguration(configName, connectorType, connectorId);    
  }
  /**
   * Get the Configuration object, given a connector type and a transaction.
   * 
   * @param configName A configuration name.
   * @param connectorType A connector type.
   * @param xact Transaction to be used by the DAO.
   */
  public Configuration getConfiguration(String configName, String connectorType, 
                                        Transaction xact)
    throws Exception {
    String connectorId = null;
    
    return getConfiguration(configName, connectorType, connectorId, xact);    
  }
  /**
   * Get the Configuration object, given a connector type and connector Id.
   * 
   * @param configName A configuration name.
   * @param connectorType A connector type.
   */
  public Configuration getConfiguration(String configName, String connectorType, 
                                        String connectorId)
    throws Exception
  {        
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    // A transaction owned by this call: committed on success, rolled back on failure and always
    // ended.
    Transaction xact = new Transaction(connFactory);
    Configuration config = null;
    try
    {
      xact.begin();
      config = getConfigurationBase(
                                    configName, connectorType, connectorId, xact
                                    );
      xact.commit();
    }
    catch (Exception e) {
      // Rollback happens before rethrowing so the caller sees the original exception.
      xact.rollback();
      throw e;
    }
    finally {
      xact.end();
    }
    
    return config;
  }
  /**
   * Get the Configuration object, given a connector type, connector id and a transaction.
   * 
   * @param configName A configuration name.
   * @param connectorType A connector type.
   * @param connectorId A connector id.
   * @param xact Transaction to be used by the DAO.
   */
  public Configuration getConfiguration(String configName, String connectorType, 
                                        String connectorId, Transaction xact)
    throws Exception
  {    
    // The caller owns this transaction; it is neither begun, committed nor ended here.
    return  getConfigurationBase(configName, connectorType, connectorId, xact);  
  }
  /**
   * Throws Exception if no transaction is given.
   *
   */
  private Configuration getConfigurationBase(String configName, String connectorType, 
                                             String connectorId, Transaction xact)
    throws Exception
  {
    // Every path needs a transaction, because prefetching reads through the DAO inside it.
    if (xact == null) {
      throw new Exception("Require a non null Transaction object for parameter 'xact'");
    }
    
    Configuration config = null;
    
    try {
        HashMap values = null;
        //Get values from DAO
        if ( getProperty( PROPERTY_PREFETCH_DATA ).equals( PROP_VALUE_PREFETCH_DATA_ON ) )
        {
           ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
           ConfigDAO configDAO = configFactory.getInstance();
           configDAO.setTransaction(xact);
           
           // With prefill off nothing is read here; values are then fetched one at a time on first
           // lookup.
           values = configDAO.getValues(configName, connectorId, connectorType);
        }
        
        //Create an empty hashmap, if needed
        if (values == null)
          values = new HashMap();
        
        //Create a Configuration object
        config = (Configuration) new ConfigurationImpl(
                                                       configName, connectorId, connectorType, values
                                                       );
    }
    catch (Exception e)
    {
        config = null;
        throw e;
    }
    return config;    
  }
}

/*
 * Holds a configuration's identity (name, connector id, connector type) and a cache of its
 * property values, and keeps that cache in step with the database. Every operation gets a fresh
 * ConfigDAO from ConfigDAOFactory and binds it to the caller's Transaction or, when none is given,
 * to the connection factory from EMConnectionServiceWrapper. It then calls the DAO and updates the
 * cache only after the call returns. Reads try the cache first and fall back to the DAO. Writes
 * accept only Integer or String values. The static methods remove every configuration for a
 * connector id and type without touching any instance cache.
 */
package oracle.sysman.connector.common.config;

import java.io.BufferedInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sql.CLOB;
import oracle.sysman.connector.common.data.ConfigDAO;
import oracle.sysman.connector.common.data.ConfigDAOFactory;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.connector.common.data.Transaction;

import org.apache.log4j.Category;

/**
 *    Class ConfigurationImpl is used to interact with the property values.
 */
public class ConfigurationImpl implements Configuration
{
  private String   mName = null;
  private String   mConnectorId = null;
  private String   mConnectorType = null;
  /**
   * Cache keyed by property name; holds whatever the DAO or callers stored, including CLOB values.
   * getPropertiesBase replaces it wholesale, while reads and writes add or remove single entries.
   */
  private HashMap  mData = null;
  
  /**
   * Used only to log rejected value types before the exception is thrown.
   */
  private static final Category log = Category.getInstance(ConfigurationImpl.class);
  
	/**
	 *   Creates a configuration holding the given cached property values.
	 */
	protected ConfigurationImpl(String name, String connectorId, String connectorType, HashMap data)
	{					 
	  // The map is kept by reference, not copied, and must be non-null because getPropertyBase and
	  // finalize call methods on it without a check.
	  mName = name;
		mConnectorId = connectorId;
		mConnectorType = connectorType;
		mData = data;
	}
   
	//Finalizer to ensure CLOB objects are closed in case the objects do not call close
	protected void finalize() throws Throwable
	{
	  // Closes CLOB values still held in the cache when this object is collected. getProperty
	  // hands out streams over those CLOBs but leaves the CLOBs themselves in mData.
	  try {
	    Collection values = mData.values();
      Iterator it = values.iterator();
      Object val = null;
      
      while (it.hasNext())
      {
         val = it.next();
         if (val instanceof CLOB)
         {
           ((CLOB)val).close();
         }
      }
	  }
	  finally {
      // In the finally block so the superclass finalizer runs even if a CLOB close throws.
      super.finalize();
	  }
  } 

  public String getName() 
  {
    return mName;
  }

  public String getConnectorId() 
  {
    return mConnectorId;
  }

  public String getConnectorType() 
  {
    return mConnectorType;
  }
  
  public HashMap getProperties() throws Exception
  {
    return getPropertiesBase(null);
  }
  
  public HashMap getProperties(Transaction xact) throws Exception
  {
    return getPropertiesBase(xact);
  }
  
  /**
   * Always queries the DAO and never reads the cache. The result becomes the new cache, so earlier
   * cached entries are dropped. The returned map is the cache object itself, so changes a caller
   * makes to it are seen by later getProperty calls.
   */
  private HashMap getPropertiesBase(Transaction xact) throws Exception
  { 
    ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
    ConfigDAO        configDAO      = configFactory.getInstance();
    
    // With a transaction, the DAO joins it. Without one, the DAO gets a connection factory and
    // works outside any caller transaction. Every later branch of this shape follows the same
    // rule.
    if (xact != null)
    {
        configDAO.setTransaction(xact);
    }
    else
    {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        configDAO.setConnectionFactory(connFactory);
    }
    
    HashMap props = configDAO.getValues(mName, mConnectorId, mConnectorType);
    mData = props;
    
    return mData;
  }
  
  public Object getProperty(String name) throws Exception
  {  
    return getPropertyBase(name, null);
  }
  
  public Object getProperty(String name, Transaction xact) throws Exception
  {  
    return getPropertyBase(name, xact);
  }
  
  private Object getPropertyBase(String name, Transaction xact) throws Exception
  {
    // A null entry counts as a miss, so absent keys and keys mapped to null both go on to the DAO
    // lookup.
    Object val = mData.get(name);
    
    if (val != null)
    {   
      // A cached CLOB is returned as a buffered ASCII stream with a buffer the size of the CLOB's
      // chunk size. The CLOB stays in the cache, so each call builds a new stream over it.
      if (val instanceof CLOB)
       {
        BufferedInputStream  bufIn = new BufferedInputStream(
                                     ((CLOB)val).getAsciiStream(),
                                     ((CLOB)val).getChunkSize() );
        val = (Object)bufIn;
       }
       
       return val;
    }
    
    ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
    ConfigDAO        configDAO      = configFactory.getInstance();
    
    if (xact != null)
    {
        configDAO.setTransaction(xact);
    }
    else
    {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        configDAO.setConnectionFactory(connFactory);
    }
    
    // Cache miss: fetch just this one property for this configuration's name, connector id and
    // type.
    val = configDAO.getSmallValue(mName, mConnectorId, mConnectorType, name); 

    //Add value to hashmap if new
    if (val != null)
    {
      // Only non-null results are cached, so a property the DAO does not find is looked up again
      // on every call.
      mData.put(name, val);
      return val;
    }
    
    return val;
  }
  
  public void deleteProperty(String name) throws Exception
  {
    deletePropertyBase(name, null);
    
  }
  
  public void modifyProperty(String name, Object value) throws Exception
  {
    modifyPropertyBase(name, value, null);

  }
  
  public void createProperty(String name, Object value) throws Exception
  {
    createPropertyBase(name, value, null);
  }
  
  public void deleteAll() throws Exception
  {
    deleteAllBase(null);  
  }
  
  public void deleteProperty(String name, Transaction xact) throws Exception
  {
    deletePropertyBase(name, xact);
  }
  
  public void modifyProperty(String name, Object value, Transaction xact) throws Exception
  {
    modifyPropertyBase(name, value, xact);
  }
  
  public void createProperty(String name, Object value, Transaction xact) throws Exception
  {
    createPropertyBase(name, value, xact);
  }
  
  public void deleteAll(Transaction xact) throws Exception
  {
    deleteAllBase(xact);  
  }
  
  private void deletePropertyBase(String name, Transaction xact) throws Exception
  {
    ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
    ConfigDAO        configDAO      = configFactory.getInstance();
    
    if (xact != null)
    {
        configDAO.setTransaction(xact);
    }
    else
    {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        configDAO.setConnectionFactory(connFactory);
    }

    // The database row is deleted first. The cache entry is removed only if that call does not
    // throw.
    configDAO.deleteValue(mName, mConnectorId, mConnectorType, name); 
    mData.remove(name); 
  }
  
  private void modifyPropertyBase(String name, Object value, Transaction xact) throws Exception
  {
    // Rejects nulls before any DAO is created, so nothing is sent to the database.
    if (name == null || value == null)
    {
      throw (new NullPointerException(
             "name and value parameters should be non null"));
    }
    
    ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
    ConfigDAO        configDAO      = configFactory.getInstance();
    
    if (xact != null)
    {
        configDAO.setTransaction(xact);
    }
    else
    {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        configDAO.setConnectionFactory(connFactory);
    }
      
    try
    {

         // Chooses the DAO update call by runtime type. For example, Integer 7 goes to
         // updateIntegerValue with int 7 and "abc" goes to updateStringValue. Any other type
         // reaches the else branch and throws.
         if (value instanceof Integer) 
         {
            configDAO.updateIntegerValue(
                                               mName, mConnectorId, mConnectorType, 
                                               name, ((Integer)value).intValue()
                                               );  
         }
         else if (value instanceof String) 
         {
            configDAO.updateStringValue(
                                               mName, mConnectorId, mConnectorType, 
                                               name, (String)value
                                               );  
         }
         else 
         {
           log.error("Only Integer, String and InputStream types are supported");
           throw new Exception("Only Integer, String and InputStream types are supported");
         }
         // Reached only after the DAO update returns, so the cache never holds a value the
         // database rejected.
         mData.put(name, value);                                       
    }
    catch (SQLException se)
    {
     //Duplicate PKey
       if ("23000".equals(se.getSQLState()))
       {   
          throw (new DuplicatePropertyException(
                 "Property with the following attributes already exists: " + 
                 " Configuration name: " + mName +
                 " ConnectorID: " +  mConnectorId +
                 " Connector Type: " + mConnectorType +
                 " Property name: " + name) );
       }
       else
       {
        throw se;
       }
    }                                        
  }
  
  private void createPropertyBase(String name, Object value, Transaction xact) throws Exception
  {
    if (name == null || value == null)
    {
      throw (new NullPointerException(
             "name and value parameters should be non null"));
    }
    
    ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
    ConfigDAO        configDAO      = configFactory.getInstance();
    
    
    if (xact != null)
    {
        configDAO.setTransaction(xact);
    }
    else
    {
        ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
        configDAO.setConnectionFactory(connFactory);
    }

    try
    {
         // Same dispatch as modify, but through the create calls. For example, Integer 5 under "x"
         // calls createIntegerValue(..., "x", 5) and then caches "x" mapped to 5.
         if (value instanceof Integer) 
         {
            configDAO.createIntegerValue (
                                               mName, mConnectorId, mConnectorType, 
                                               name, ((Integer)value).intValue()
                                               );  
         }
         else if (value instanceof String) 
         {
            configDAO.createStringValue (
                                               mName, mConnectorId, mConnectorType, 
                                               name, (String)value
                                               );  
         }
         else 
         {
           log.error("Only Integer and String types are supported.");
           throw new Exception("Only Integer and String types are supported");
         }
         // The cache is updated only once the DAO insert succeeds.
         mData.put(name, value);
       }
       catch (SQLException se)
       {
         //Duplicate PKey
         if ("23000".equals(se.getSQLState()))
         {   
                // A create that hits an existing key, with SQLState 23000, surfaces as
                // DuplicatePropertyException naming the full key.
                throw (new DuplicatePropertyException(
                       "Property with the following attributes already exists: " + 
                        " Configuration name: " + mName +
                        " ConnectorID: " +  mConnectorId +
                        " Connector Type: " + mConnectorType +
                        " Property name: " + name) );
         }
         else
         {
          throw se;
        }
   }
  }
  
  private void deleteAllBase(Transaction xact) throws Exception
  {
     ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
     ConfigDAO        configDAO      = configFactory.getInstance();
     
     if (xact != null)
     {
         configDAO.setTransaction(xact);
     }
     else
     {
         ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
         configDAO.setConnectionFactory(connFactory);
     }
     
     configDAO.deleteValues(mName, mConnectorId, mConnectorType);
     // The cache is cleared only after the DAO delete returns, so a failed delete leaves cached
     // values in place.
     mData.clear();
  }
  
  /**
   * Static: deletes by connector id and type alone, across all configuration names, and leaves any
   * live instance's cache holding stale values.
   */
  public static void deleteAllConfigurations(String connectorId, String connectorTypeId)
  	throws Exception
  {
	  ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
	  ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
	  ConfigDAO        configDAO      = configFactory.getInstance();
	  
	  configDAO.setConnectionFactory(connFactory);
	  // Runs through the wrapper's connection factory, outside any caller transaction.
	  configDAO.deleteValues(connectorId, connectorTypeId);
  }
  
  public static void deleteAllConfigurations(String connectorId, String connectorTypeId, Transaction xact)
  	throws Exception
  {
	  ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
	  ConfigDAO        configDAO      = configFactory.getInstance();
	  
	  // Unlike the instance methods, there is no null branch here; the given transaction is passed
	  // straight to the DAO.
	  configDAO.setTransaction(xact);
	  configDAO.deleteValues(connectorId, connectorTypeId);
  }

  public static void deleteAllConfigurations(String connectorId, String connectorTypeId, Connection conn)
  	throws Exception
  {
	  ConfigDAOFactory configFactory  = ConfigDAOFactory.getFactory();
	  ConfigDAO        configDAO      = configFactory.getInstance();
	  
	  // The caller's JDBC connection goes directly to the DAO, with no connection factory or
	  // Transaction set on it.
	  configDAO.deleteValues(connectorId, connectorTypeId, conn);
  }
}

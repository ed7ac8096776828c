/*
 * Caches the name/value configuration of one connector instance per object, loading it from
 * repository tables and writing it back through stored procedures. Reads go to an in-memory map
 * keyed by configName + "$" + propertyName. setProperty and deleteProperty only stage changes in
 * two pending collections. A flush call sends the staged upserts and deletes as two batches and,
 * only after they succeed, merges them into the read map, so getProperty does not see a staged
 * value until then. getInstance builds and caches one object per instance id, and removeInstance
 * drops it so that the next call reloads it.
 */
package oracle.sysman.connector.common.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.connector.common.data.ConnectionFactory;
import oracle.sysman.connector.common.data.ConnectorId;
import oracle.sysman.connector.common.data.EMConnectionServiceWrapper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class implements methods that can be invoked to modify, store and
 * retrieve configuration data from a repository.
 */
public class ConnectorConfiguration
{
  private static Category        logger                = Category
                                                           .getInstance("ConnectorConfiguration.class");
  private static ConnectorConfiguration connectorConfig;
  /**
   * Loaded objects keyed by instance id; it is only touched inside the class lock that getInstance
   * and removeInstance take.
   */
  private static HashMap               connectorConfigs = new HashMap();
  /**
   * Joins config and property names into one key. Splitting uses the first occurrence, so a config
   * name must not contain it while a property name may: "db$a$b" splits into "db" and "a$b".
   */
  private static final String    separator             = "$";
  /**
   * Committed view of the repository; loadConfigurationData refills it and a successful flush
   * updates it.
   */
  private HashMap                currentConfigurations;
  /**
   * Staged upserts, key to string value, waiting for flush.
   */
  private HashMap                newConfigurations;
  /**
   * Staged deletes. A key is never here and in newConfigurations at once, because setProperty and
   * deleteProperty each remove it from the other collection.
   */
  private Set                    deleteConfigurations;
  private ConnectorId            m_connectorId;
  /**
   * True only when the initial load finished without throwing; getInstance caches only such
   * objects.
   */
  private boolean                loaded                = false;
  /**
   * Taken from the ConnectorId at construction and sent as the instance argument of every
   * stored-procedure call, beside connectorTypeId as the type argument.
   */
  private String                 connectorGUID         = null;
  private String                 connectorTypeId       = null;

  /**
   * Constructor ConnectorConfiguration
   *
   * Params:   ConnectorId connectorId
   *
   */
  private ConnectorConfiguration(ConnectorId connectorId)
  {
    super();
    try
    {
      this.connectorGUID = connectorId.getInstanceId();
      this.connectorTypeId = connectorId.getTypeId();
      this.currentConfigurations = new HashMap();
      this.newConfigurations = new HashMap();
      this.deleteConfigurations = new HashSet();
      // A load failure is only logged, so the instance is still built, uncached, with an empty or
      // partial configuration.
      loadConfigurationData(connectorId);
      this.loaded = true;
    }
    catch (Exception e)
    {
      logger.error("Failed to load Configuration data from Repository."
          + e.getMessage());
    }
  }

  /**
   * Method getInstance
   *
   * Params:   ConnectorId connectorId
   *
   * Returns:  ConnectorConfiguration
   *
   */
  public synchronized static ConnectorConfiguration getInstance(
      ConnectorId connectorId)
  {
    // The first call that loads successfully for an instance id decides the object for good,
    // until removeInstance drops it.
    if (connectorConfigs.get(connectorId.getInstanceId()) != null)
    {
      return (ConnectorConfiguration)connectorConfigs.get(connectorId
          .getInstanceId());
    }
    // Construction runs under the class lock, so two callers for the same id cannot both load and
    // cache an object.
    connectorConfig = new ConnectorConfiguration(connectorId);
    if (connectorConfig.loaded)
    {
      connectorConfigs.put(connectorId.getInstanceId(), connectorConfig);
    }
    return connectorConfig;
  }

  /**
   * Method flush
   *
   * Returns:  void
   *
   */
  public synchronized void flush() throws Exception
  {
    // Both iterators are created before any database work; the pending collections are not
    // modified until the batches have run.
    Iterator iter = this.newConfigurations.entrySet().iterator();
    Iterator iter2 = this.deleteConfigurations.iterator();

    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Connection conn = null;

    String configName = null;
    String propName = null;
    String storeSql = null;
    OracleCallableStatement storeCS = null;
    OracleCallableStatement storeCS2 = null;
    // STORE_S_VALUE receives the config name, instance id, type id, property name, a fixed 1, and
    // the value.
    storeSql = "{call MGMT_CNTR.STORE_S_VALUE(?,?,?,?,?,?)}";
    String deleteSql = "{call MGMT_CNTR.DELETE_VALUE(?,?,?,?)}";

    try
    {
      // Takes its own connection from the shared factory, commits it and closes it, unlike
      // flush(Connection).
      conn = connFactory.getConnection();
      storeCS = (OracleCallableStatement)conn.prepareCall(storeSql);
      storeCS.clearBatch();

      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        String key = (String)entry.getKey();
        String value = (String)entry.getValue();

        // Every staged key was built by setProperty or deleteProperty with a separator, so indexOf
        // finds one here.
        configName = key.substring(0, key.indexOf(this.separator));
        propName = key.substring(key.indexOf(this.separator) + 1);

        storeCS.setString(1, configName);
        storeCS.setString(2, this.connectorGUID);
        storeCS.setString(3, this.connectorTypeId);
        storeCS.setString(4, propName);
        storeCS.setInt(5, 1);
        storeCS.setString(6, value);
        storeCS.addBatch();
      }

      // All upserts run before any delete; with nothing staged, both batches are simply empty.
      storeCS.executeBatch();

      storeCS2 = (OracleCallableStatement)conn.prepareCall(deleteSql);
      storeCS2.clearBatch();

      while (iter2.hasNext())
      {
        String key = (String)iter2.next();
        configName = key.substring(0, key.indexOf(this.separator));
        propName = key.substring(key.indexOf(this.separator) + 1);

        storeCS2.setString(1, configName);
        storeCS2.setString(2, this.connectorGUID);
        storeCS2.setString(3, this.connectorTypeId);
        storeCS2.setString(4, propName);
        storeCS2.addBatch();
      }

      storeCS2.executeBatch();

      // Commit comes before the cache merge, so the in-memory view only reflects changes the
      // repository accepted.
      conn.commit();

      // putAll overwrites cached values for keys set again and adds new ones.
      this.currentConfigurations.putAll(this.newConfigurations);

      this.newConfigurations.clear();

      // A fresh iterator walks the staged deletes again to drop them from the committed view.
      iter2 = this.deleteConfigurations.iterator();

      while (iter2.hasNext())
      {
        this.currentConfigurations.remove(iter2.next());
      }

      this.deleteConfigurations.clear();
    }
    catch (SQLException se)
    {
      try
      {
        // On failure every staged change is discarded, not kept for a retry, and the committed map
        // is unchanged; callers must stage again after the exception propagates.
        this.newConfigurations.clear();
        this.deleteConfigurations.clear();
        conn.rollback();
      }
      catch (Exception e)
      {
        logger.error("Error occurred during rollback.");
      }

      logger
          .error("SQL Error occurred during execution of batch sql. Hence abort the batch command and rollback the changes."
              + se);
      throw se;
    }
    catch (Exception e)
    {
      try
      {
        this.newConfigurations.clear();
        this.deleteConfigurations.clear();
        conn.rollback();
      }
      catch (Exception e1)
      {
        logger.error("Error occurred during rollback.");
      }

      logger.error("Error occurred in executing batch sql. " + e);
      throw e;
    }
    finally
    {
      // Statements and connection are closed whether the commit happened or not.
      JDBCUtil.close(storeCS);
      JDBCUtil.close(storeCS2);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Method getProperty
   *
   * Params:   String configName, String propertyName
   *
   * Returns:  String
   *
   */
  public synchronized String getProperty(String configName, String propertyName)
  {
    String result = null;
    // Only the committed map is read, so a staged but unflushed value or deletion is invisible;
    // null means an unknown key or a row loaded with a null value.
    result = (String)this.currentConfigurations.get(configName + "$"
        + propertyName);
    return result;
  }

  /**
   * Method setProperty
   *
   * Params:   String configName, String propertyName, Object propertyValue
   *
   * Returns:  void
   *
   */
  public synchronized void setProperty(String configName, String propertyName,
      Object propertyValue)
  {
    // A null value is ignored rather than staged, so it cannot clear a property; deleteProperty
    // does that.
    if (propertyValue != null)
    {
      String key = configName + "$" + propertyName;

      // A later set cancels an earlier staged delete of the same key.
      if (this.deleteConfigurations.contains(key))
      {
        this.deleteConfigurations.remove(key);
      }

      // Staged as toString() of the value, so an Integer 5 is written as "5".
      this.newConfigurations.put(key, propertyValue.toString());
    }
  }

  /**
   * Method loadConfigurationData
   *
   * Params:   ConnectorId connectorId
   *
   * Returns:  void
   *
   */
  public synchronized void loadConfigurationData(ConnectorId connectorId)
      throws Exception
  {
    ConnectionFactory connFactory = EMConnectionServiceWrapper.getInstance();
    Connection conn = null;
    String retrieveConfigSQL = "select c.config_name as cfn, c.prop_name as prn, s.value as val from "
        + "mgmt_cntr_config c, mgmt_cntr_s_val s where c.value_id = s.value_guid and c.connector_guid = ? ";
    String retrieveConnectorStatus = "select status from mgmt_connector where connector_guid =?";
    // The committed map is emptied first, so a failed query leaves it empty or holding only the
    // rows read so far.
    this.currentConfigurations.clear();
    PreparedStatement stmt = null;
    ResultSet result = null;

    String configName = null;
    String propName = null;
    String propValue = null;

    try
    {
      conn = connFactory.getConnection();
      stmt = conn.prepareStatement(retrieveConfigSQL);
      // Rows are chosen by instance id alone; the type id is not part of the filter.
      stmt.setString(1, connectorId.getInstanceId());
      result = stmt.executeQuery();

      while (result.next())
      {
        configName = result.getString("cfn");
        propName = result.getString("prn");
        propValue = result.getString("val");
        logger.debug("loading configurations: cfn=" + configName + ", prn="
            + propName + ", val=" + propValue);

        // Rows with a null config or property name are skipped. A null value is kept, so
        // getProperty returns null for it just as for a missing key.
        if ((configName != null) && (propName != null))
        {
          this.currentConfigurations.put(configName + this.separator
              + propName, propValue);
        }
      }
    }
    catch (SQLException se)
    {
      logger
          .error("SQL Exception occurred in loading configuration data from Respository."
              + se);
      throw se;
    }
    catch (Exception e)
    {
      logger.error("Exception in loading configuration data from Respository."
          + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(conn);
    }
  }

  /**
   * Method getConnectorId
   *
   * Params:   void
   *
   * Returns:  ConnectorId
   *
   */
  public ConnectorId getConnectorId()
  {
    // Stays null until setConnectorId is given a non-null id; the constructor does not set it.
    return this.m_connectorId;
  }

  /**
   * Method setConnectorId
   *
   * Params:   ConnectorId connectorId
   *
   * Returns:  void
   *
   */
  public void setConnectorId(ConnectorId connectorId)
  {
    // A null argument is ignored and the previous id is kept.
    if (connectorId != null)
    {
      this.m_connectorId = connectorId;
    }
  }

  /**
   * Method getProperties
   *
   * Params:   String configName
   *
   * Returns:  HashMap
   *
   */
  public synchronized HashMap getProperties(String configName)
  {
    // Builds a new map of property name to value for one config from the committed view only;
    // staged changes are left out and an unknown config gives an empty map.
    HashMap props = new HashMap();
    Set entrySet = this.currentConfigurations.entrySet();
    Iterator iter = entrySet.iterator();

    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      String key = (String)entry.getKey();

      if (key.startsWith(configName + this.separator))
      {
        // the config name matches
        int index = key.indexOf(this.separator);

        // Key "db$host" has index 2, so "host" maps to its value; key "db$" has index 2, equal to
        // length - 1, and is skipped, so an empty property name never appears.
        if ((index > 0) && (index < (key.length() - 1)))
        {
          String propName = key.substring(index + 1);
          String propValue = (String)entry.getValue();
          props.put(propName, propValue);
        }
      }
    }

    return props;
  }

  /**
   * Method deleteProperty
   *
   * Params:   String configName, String propertyName
   *
   * Returns:  void
   *
   */
  public synchronized void deleteProperty(String configName,
                                          String propertyName)
  {
    String key = configName + this.separator + propertyName;

    // Dropping any staged value makes the delete win over an earlier set; the key is staged for
    // deletion even if it was never loaded.
    if (this.newConfigurations.containsKey(key))
    {
      this.newConfigurations.remove(key);
    }

    this.deleteConfigurations.add(key);
  }

  /**
   * Method flush
   *
   * Params:   Connection conn
   *
   * Returns:  void
   *
   */
  public synchronized void flush(Connection conn) throws Exception
  {
    // Runs the same two batches as flush(), but on the caller's connection: it neither commits,
    // rolls back nor closes conn. Having no catch, it leaves the staged changes in place when it
    // fails.
    Iterator iter = this.newConfigurations.entrySet().iterator();
    Iterator iter2 = this.deleteConfigurations.iterator();
    String configName = null;
    String propName = null;
    String storeSql = null;
    OracleCallableStatement storeCS = null;
    OracleCallableStatement storeCS2 = null;
    storeSql = "{call MGMT_CNTR.STORE_S_VALUE(?,?,?,?,?,?)}";
    String deleteSql = "{call MGMT_CNTR.DELETE_VALUE(?,?,?,?)}";

    try
    {
      storeCS = (OracleCallableStatement)conn.prepareCall(storeSql);
      storeCS.clearBatch();

      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry)iter.next();
        String key = (String)entry.getKey();
        String value = (String)entry.getValue();

        configName = key.substring(0, key.indexOf(this.separator));
        propName = key.substring(key.indexOf(this.separator) + 1);
        storeCS.setString(1, configName);
        storeCS.setString(2, this.connectorGUID);
        storeCS.setString(3, this.connectorTypeId);
        storeCS.setString(4, propName);
        storeCS.setInt(5, 1);
        storeCS.setString(6, value);
        storeCS.addBatch();
      }

      storeCS.executeBatch();

      storeCS2 = (OracleCallableStatement)conn.prepareCall(deleteSql);
      storeCS2.clearBatch();

      while (iter2.hasNext())
      {
        String key = (String)iter2.next();
        configName = key.substring(0, key.indexOf(this.separator));
        propName = key.substring(key.indexOf(this.separator) + 1);
        storeCS2.setString(1, configName);
        storeCS2.setString(2, this.connectorGUID);
        storeCS2.setString(3, this.connectorTypeId);
        storeCS2.setString(4, propName);
        storeCS2.addBatch();
      }

      storeCS2.executeBatch();
      // The in-memory view is updated as soon as the batches run, ahead of any commit the caller
      // makes afterwards.
      this.currentConfigurations.putAll(this.newConfigurations);
      this.newConfigurations.clear();
      iter2 = this.deleteConfigurations.iterator();

      while (iter2.hasNext())
      {
        this.currentConfigurations.remove(iter2.next());
      }

      this.deleteConfigurations.clear();
    }
    finally
    {
      // Only the statements are closed; conn stays open for the caller.
      JDBCUtil.close(storeCS);
      JDBCUtil.close(storeCS2);
    }
  }

  /**
   * Method removeInstance
   *
   * Params:   ConnectorId connectorId
   *
   * Returns:  void
   *
   */
  public synchronized static void removeInstance(ConnectorId connectorId)
  {
    // Only the cached reference is dropped; objects already handed out keep working, and the next
    // getInstance for this id loads again from the repository.
    connectorConfigs.remove(connectorId.getInstanceId());
  }
}

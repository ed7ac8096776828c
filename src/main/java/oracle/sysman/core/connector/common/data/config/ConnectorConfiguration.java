package oracle.sysman.core.connector.common.data.config;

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
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * The <code>ConnectorConfiguration</code> is the wrapper class that primarily has the following responsibilities:
 * <ul>
 * <li>Provide interfaces to access Connector Configurations for one connector. 
 * <li>Retrieve each Connector's configuration information from repository into memory.  
 * <li>Class has additional helper methods to facilitates in updating and deleting the configuration data from database.
 * </ul>
 * <p> <b> Configuration related terminologies : </b> </p>
 * <p> Configurations contains segmented string keys as well as values in non-segemented strings and numbers represented as string.
 * <code>ConnectorConfiguration</code> has access interfaces getProperty, setProperty. In these methods property is nothing but segemented key, having the deatils for both property key and property name. 
 * Property value is an object value that represents the Configuration Value.
 *</p>  
 */

public class ConnectorConfiguration
{	
	private static Log4jLogger logger = Log4jLogger.getInstance("ConnectorConfiguration.class");
	private static ConnectorConfiguration connectorConfig = null;
	/**
	 * Cache of configurations keyed by typeId + instanceId concatenated with no separator, so two
	 * different id pairs that concatenate to the same string would share one instance.
	 */
	private static HashMap connectorConfigs = new HashMap();


	/**
	 * Keys are built as configName + "$" + propertyName and split back at the first "$", so a
	 * configName containing "$" would be split at the wrong place while a propertyName may contain
	 * it freely.
	 */
	private static final String separator = "$";

	private HashMap currentConfigurations;
	private HashMap newConfigurations;
	private Set deleteConfigurations;

	private String connectorGUID = null;
	private String connectorTypeId = null;
	private boolean loaded = false;
	
	private ConnectorConfiguration(ConnectorId connectorId){
		try{
			connectorGUID = connectorId.getInstanceId();
			connectorTypeId = connectorId.getTypeId();
		    currentConfigurations = new HashMap();
		    newConfigurations = new HashMap();
		    deleteConfigurations = new HashSet();

		    // Load Config Data
		    this.loadConfigurationData(connectorId);
		    loaded = true;
		}catch(ConnectorException e){
				logger.error("Failed to load Configuration data from Repository." + e.getMessage()); 
		}
	}
	
	/**
	 * Returns the cached configuration for the connector, creating and loading it on first use; a
	 * load failure is only logged and the empty instance is not cached, so a later call loads again.
	 */
	public static synchronized ConnectorConfiguration getInstance(ConnectorId connectorId){
		if(connectorConfigs.get(connectorId.getTypeId()+connectorId.getInstanceId()) != null){
			return (ConnectorConfiguration)connectorConfigs.get(connectorId.getTypeId()+connectorId.getInstanceId());
		}
		else{
			connectorConfig = new ConnectorConfiguration(connectorId);
			if (connectorConfig.loaded)
				connectorConfigs.put(connectorId.getTypeId()+connectorId.getInstanceId(), connectorConfig);
			return connectorConfig;
		}
	}
	
	/**
			 * Flush all configuration properties settings to repository using a
			 * connection obtained from the EM security context.
			 * 
			 * @exception  ConnectorException
			 *                if there is any error to flush the new/deleted
			 *                configurations
			 */
	public synchronized void flush() throws ConnectorException
	{
		// Both iterators are taken before the security context check, but the maps are not touched
		// until after the connection is obtained.
		Iterator iter = newConfigurations.entrySet().iterator();
		Iterator iter2 = deleteConfigurations.iterator();
		EMSecurityContext sec = EMSecurityContext.getSecurityContext();
		if (sec == null)
		{
			throw new ConnectorException("Couldn't get emsecurity context.",
					"EM-02871");
		}
		Connection conn = null;
		String configName = null;
		String propName = null;
		String storeSql = null;
		OracleCallableStatement storeCS = null;
		OracleCallableStatement storeCS2 = null;
		
		storeSql = "{call MGMT_CNTR.SET_SMALL_VALUE(?,?,?,?,?)}";
		String deleteSql = "{call MGMT_CNTR.DELETE_SMALL_CONFIG_VALUE(?,?,?,?)}";
		try
		{
			conn = EMSecurityContext.getConnection();
			// batch add the new/updated preferences
			storeCS = (OracleCallableStatement) conn.prepareCall(storeSql);
			storeCS.clearBatch();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				// setProperty accepts any Object, so a non-String value put there makes this cast
				// fail and the whole flush rolls back.
				String value = (String) entry.getValue();
				// Pending keys always contain the separator because setProperty builds them; e.g.
				// "Polling$PollingInterval" gives config "Polling" and property "PollingInterval".
				configName = key.substring(0, key.indexOf(separator));
				propName = key.substring(key.indexOf(separator) + 1);
				storeCS.setString(1, configName);
				storeCS.setString(2, connectorGUID);
				storeCS.setString(3, connectorTypeId);
				storeCS.setString(4, propName);
				storeCS.setString(5, value);
				storeCS.addBatch();
			}
			// execute the batch
			storeCS.executeBatch();
			
			//batch delete configurations. (delete operation)
			storeCS2 = (OracleCallableStatement) conn.prepareCall(deleteSql);
			storeCS2.clearBatch();
			while (iter2.hasNext())
			{
				String key = (String) iter2.next();
				configName = key.substring(0, key.indexOf(separator));
				propName = key.substring(key.indexOf(separator) + 1);
				storeCS2.setString(1, configName);
				storeCS2.setString(2, connectorGUID);
				storeCS2.setString(3, connectorTypeId);
				storeCS2.setString(4, propName);
				storeCS2.addBatch();
			}

			// execute the delete batch
			storeCS2.executeBatch();

			// Inserts/updates and deletes are committed together, so the in-memory maps are
			// updated only after both batches succeed.
			conn.commit();
			
			//update the current configurations data.
			currentConfigurations.putAll(newConfigurations);
			newConfigurations.clear();
			// drop the deleted keys.
			iter2 = deleteConfigurations.iterator();
			while (iter2.hasNext())
				currentConfigurations.remove(iter2.next());
			deleteConfigurations.clear();
		} catch (SQLException se)
		{
			// On failure the pending changes are discarded rather than kept for a retry; callers
			// must set them again.
			newConfigurations.clear();
			deleteConfigurations.clear();
			JDBCUtil.forceTransactionRollback(conn);
			logger.error("SQL Error occurred during execution of batch sql. Hence abort the batch command and rollback the changes."
					+ se);
			throw new ConnectorException(
					"Flusing configuration properties failed due to SQL exception. ",
					"EM-0281");
		} catch (Exception e)
		{
			newConfigurations.clear();
			deleteConfigurations.clear();
			JDBCUtil.forceTransactionRollback(conn);
			logger.error("Error occurred in executing batch sql. "+ e);
			throw new ConnectorException(
					"Flusing configuration properties failed.",
					"EM-0281");
		} finally
		{
			
			JDBCUtil.close(storeCS);
			JDBCUtil.close(storeCS2);
			JDBCUtil.close(conn);
		}

	}

	/**
	 * Retrieve configuration value according to its key
	 * 
	 * @param configName
	 *            configuration name
	 * @param propertyName
	 *            property name
	 * @return property value
	 */
	public synchronized String getProperty(String configName,
			String propertyName)
	{
		// Sees only flushed or loaded values; values pending in setProperty are not visible until
		// flush succeeds.
		return (String)currentConfigurations.get(configName + separator
				+ propertyName);
	}

	/**
	 * Set configuration value with its key
	 * 
	 * @param configName
	 *            configuration name
	 * @param propertyName
	 *            property name
	 * @param propertyValue
	 *            the property value; ignored if null
	 * @see #getProperty(String, String)
	 */
	public synchronized void setProperty(String configName,
			String propertyName, Object propertyValue)
	{
		// A null value is ignored rather than treated as a delete; use deleteProperty for that.
		if (propertyValue != null)
		{
			String key = configName + separator + propertyName;
			// A key cannot be both pending update and pending delete, so the latest call wins.
			if (deleteConfigurations.contains(key))
				deleteConfigurations.remove(key);
			newConfigurations.put(key, propertyValue);
		}
	}


	/**
	 * Load all configuration settings for this connector.
	 * 
	 * @exception ConnectorException
	 *                if there is any error occurs
	 */
	public synchronized void loadConfigurationData(ConnectorId connectorId) throws ConnectorException
	{
	    EMSecurityContext sec = EMSecurityContext.getSecurityContext();
        if (sec == null)
        {
            throw new ConnectorException("Couldn't get emsecurity context.",
                    "EM-02871");
        }
	    Connection conn = null;
		String retrieveConfigSQL = "select config_name as cfn, prop_name as prn, s_value as val from mgmt_cntr_config where connector_guid = hextoraw(?) and connector_type_guid = hextoraw(?)";
		// Clears the cache before querying, so a failed load leaves the configuration empty.
		currentConfigurations.clear();
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		String configName = null;
		String propName = null;
		String propValue = null;
		
		try
		{
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(retrieveConfigSQL);
			stmt.setString(1, connectorId.getInstanceId());
			stmt.setString(2, connectorId.getTypeId());
			result = stmt.executeQuery();
			while (result.next())
			{
				configName = result.getString("cfn");
				propName = result.getString("prn");
				propValue = result.getString("val");
				logger.debug("loading configurations: cfn=" + configName + ", prn=" + propName + ", val=" + propValue);
				// Rows lacking a config or property name cannot form a key and are skipped; a null
				// value is still stored and reads back as null.
				if ((configName == null) || (propName == null))
					continue;
				currentConfigurations.put(configName + separator + propName, propValue);
			}
			// and commit/close so that release resource.
			conn.commit();
		} catch (SQLException se)
		{
			logger.error("SQL Exception occurred in loading configuration data from Respository."+ se);
			throw new ConnectorException("Loading configuration properties failed due to SQL exception. ","EM-0281");
		} catch (Exception e)
		{
			logger.error("Exception in loading configuration data from Respository."+ e);
			throw new ConnectorException("Loading configuration properties failed. ", "EM-0281");
		} finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
	}
	
	/**
	 * Remove the corresponding configuration settings.
	 * 
	 * @param configName
	 *            configuration name
	 * @param propertyName
	 *            property name
	 */
	public synchronized void deleteProperty(String configName,
			String propertyName)
	{
		String key = configName + separator + propertyName;
		// Deleting cancels any pending set for the same key; the delete is queued even if the key
		// was never stored.
		if (newConfigurations.containsKey(key))
			newConfigurations.remove(key);
		deleteConfigurations.add(key);
	}
	
	/**
	 * Flush all configuration properties settings to repository using the
	 * given connection, which is not closed here.
	 */
	public synchronized void flush(Connection conn) throws ConnectorException
	{
		Iterator iter = newConfigurations.entrySet().iterator();
		Iterator iter2 = deleteConfigurations.iterator();
		String configName = null;
		String propName = null;
		String storeSql = null;
		boolean succeed = false;
		OracleCallableStatement storeCS = null;
		OracleCallableStatement storeCS2 = null;
		
		storeSql = "{call MGMT_CNTR.SET_SMALL_VALUE(?,?,?,?,?)}";
		String deleteSql = "{call MGMT_CNTR.DELETE_SMALL_CONFIG_VALUE(?,?,?,?)}";
		try
		{
			storeCS = (OracleCallableStatement) conn.prepareCall(storeSql);
			storeCS.clearBatch();
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				configName = key.substring(0, key.indexOf(separator));
				propName = key.substring(key.indexOf(separator) + 1);
				storeCS.setString(1, configName);
				storeCS.setString(2, connectorGUID);
				storeCS.setString(3, connectorTypeId);
				storeCS.setString(4, propName);
				storeCS.setString(5, value);
				storeCS.addBatch();
			}
			// execute the batch
			storeCS.executeBatch();
			
			//batch delete configurations. (delete operation)
			storeCS2 = (OracleCallableStatement) conn.prepareCall(deleteSql);
			storeCS2.clearBatch();
			while (iter2.hasNext())
			{
				String key = (String) iter2.next();
				configName = key.substring(0, key.indexOf(separator));
				propName = key.substring(key.indexOf(separator) + 1);
				storeCS2.setString(1, configName);
				storeCS2.setString(2, connectorGUID);
				storeCS2.setString(3, connectorTypeId);
				storeCS2.setString(4, propName);
				storeCS2.addBatch();
			}

			// execute the delete batch
			storeCS2.executeBatch();
			conn.commit();
			//update the current configurations data.
			currentConfigurations.putAll(newConfigurations);
			newConfigurations.clear();
			// drop the deleted keys.
			iter2 = deleteConfigurations.iterator();
			while (iter2.hasNext())
				currentConfigurations.remove(iter2.next());
			deleteConfigurations.clear();
			succeed = true;
		} catch (SQLException se)
		{
			throw new ConnectorException("Flusing configuration properties failed due to SQL exception. ","EM-0281");
		} catch (Exception e)
		{
			throw new ConnectorException("Flusing configuration properties failed.","EM-0281");
		} finally
		{
			JDBCUtil.close(storeCS);
			JDBCUtil.close(storeCS2);
		}
	}
}

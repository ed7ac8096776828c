package oracle.sysman.core.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Class for insert/update/delete/select operations for connector's repository
 * properties.<BR>
 * The configuration is saved in repository using stored procedures of
 * MGMT_CNTR. This is used by connectors to store their configuration
 * properties. <br>
 * Simple example:
 * 
 * <pre>
 * ConfigurationManager.createProperty (connectorId, PROXY_CREDENTIALS_CONFIG_NAME, PROXY_USER_PROP, "prxadmin", conn);
 * . . . . 
 * </pre>
 * 
 */
public class ConfigurationManager
{

	private static final Log4jLogger log = Log4jLogger.getInstance (ConfigurationManager.class);

	/**
	 * Saves a connector property. Uses procedure MGMT_CNTR.
	 * CREATE_SMALL_VALUE().
	 * 
	 * @param connectorId
	 *            - the id of the connector
	 * @param configName
	 *            - the config type we want to store (for example
	 *            ProxyCredentials)
	 * @param propName
	 *            - the name of the property to create
	 * @param propValue
	 *            - the value of the property to create
	 * @param conn
	 *            - the <code>Connection</code> to be used to call the procedure
	 * @throws ConnectorException
	 */
	public static void createProperty (ConnectorId connectorId, String configName, String propName, String propValue, Connection conn)
			throws ConnectorException
	{
		// Any null argument is rejected before the database is touched. In this method every
		// failure, including SQL errors, surfaces as ConnectorException.
		if (configName == null)
		{
			throw new ConnectorException ("configName parameter should not be null");
		}

		if (propName == null || propValue == null)
		{
			throw new ConnectorException ("propName and propValue parameters should not be null");
		}

		if (conn == null)
		{
			throw new ConnectorException ("Couldn't get connection to repository", "EM-02871");
		}
		if (connectorId == null)
		{
			throw new ConnectorException ("ConnectorId is null.", "EM-02883");
		}

		String connectorGUID = connectorId.getInstanceId ();
		String connectorTypeGUID = connectorId.getTypeId ();

		if (log.isDebugEnabled())
			log.debug ("createProperty: \n" + "connectorGUID is " + connectorGUID + ", connectorTypeGUID is " + connectorTypeGUID + ", configName is " + configName + ", propName is "
					+ propName + ", propValue is " + propValue);

		OracleCallableStatement cs = null;
		String sql = null;

		try
		{
			// Positional parameters: config name, connector GUID, connector type GUID, property
			// name, value. The order must match the procedure signature.
			sql = "{call MGMT_CNTR.CREATE_SMALL_VALUE(?,?,?,?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall (sql);
			cs.setString (1, configName);
			cs.setString (2, connectorGUID);
			cs.setString (3, connectorTypeGUID);
			cs.setString (4, propName);
			cs.setString (5, propValue);
			cs.execute ();
		}
		catch (SQLException e)
		{
			// The SQL exception is not chained, so its detail reaches only standard error. Callers
			// see only the generic EM-02876 message.
			e.printStackTrace ();
			throw new ConnectorException ("Creating a small failed with SQL exception. ", "EM-02876");
		}
		finally
		{
			JDBCUtil.close (cs);
		}
	}

	/**
	 * Saves a connector property. Uses procedure MGMT_CNTR.
	 * SET_SMALL_VALUE().
	 * 
	 * @param connectorId
	 *            - the id of the connector
	 * @param configName
	 *            - the config type we want to store (for example
	 *            ProxyCredentials)
	 * @param propName
	 *            - the name of the property to set
	 * @param propValue
	 *            - the value of the property to set
	 * @param conn
	 *            - the <code>Connection</code> to be used to call the procedure
	 * @throws Exception
	 */
	public static void setProperty (ConnectorId connectorId, String configName, String propName, String propValue, Connection conn)
			throws Exception
	{
		// Same checks as createProperty, but these throw plain Exception, and a SQLException from
		// the call propagates unwrapped.
		if (configName == null)
		{
			throw new Exception ("configName parameter should not be null");
		}

		if (propName == null || propValue == null)
		{
			throw new Exception ("propName and propValue parameters should not be null");
		}

		if (conn == null)
		{
			throw new Exception ("Connection is null.");
		}

		if (connectorId == null)
		{
			throw new Exception ("ConnectorId is null.");
		}

		String connectorGUID = connectorId.getInstanceId ();
		String connectorTypeGUID = connectorId.getTypeId ();

		if (log.isDebugEnabled())
			log.debug ("setProperty: \n" + "connectorGUID is " + connectorGUID + ", connectorTypeGUID is " + connectorTypeGUID + ", configName is " + configName + ", propName is " + propName
					+ ", propValue is " + propValue);

		OracleCallableStatement cs = null;
		String sql = null;

		try
		{
			sql = "{call MGMT_CNTR.SET_SMALL_VALUE(?,?,?,?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall (sql);
			cs.setString (1, configName);
			cs.setString (2, connectorGUID);
			cs.setString (3, connectorTypeGUID);
			cs.setString (4, propName);
			cs.setString (5, propValue);
			cs.execute ();
		}
		finally
		{
			JDBCUtil.close (cs);
		}
	}

	/**
	 * Retrieves a property using the stored procedure
	 * MGMT_CNTR.GET_SMALL_VALUE with the parameters p_config_name,
	 * p_connector_guid, p_connector_type_guid, p_prop_name and the out
	 * parameter p_value.
	 * 
	 * @param connectorId
	 *            - the connector ID for which we want to retrieve the property.
	 *            The ID must have the instance and type IDs set.
	 * @param configName
	 *            - if configName parameter is null, throws
	 *            <code>Exception</code>
	 * @param propName
	 *            - the property we want to retrieve
	 * @param conn
	 *            - the <code>Connection</code> to be used to call the procedure
	 * @return the property value
	 * @throws Exception
	 */
	public static String getProperty (ConnectorId connectorId, String configName, String propName, Connection conn)
			throws Exception
	{
		// propName is not checked for null; a null name is passed through to the procedure as is.
		if (configName == null)
		{
			throw new Exception ("configName parameter should not be null");
		}

		if (conn == null)
		{
			throw new Exception ("Connection is null.");
		}

		if (connectorId == null)
		{
			throw new Exception ("ConnectorId is null.");
		}

		String connectorGUID = connectorId.getInstanceId ();
		String connectorTypeGUID = connectorId.getTypeId ();

		if (log.isDebugEnabled())
			log.debug ("getProperty: \n" + "connectorGUID is " + connectorGUID + ", connectorTypeGUID is " + connectorTypeGUID + ", configName is " + configName + ", propName is "
					+ propName);

		OracleCallableStatement cs = null;
		String sql = null;
		String propValue = null;

		try
		{
			sql = "{call MGMT_CNTR.GET_SMALL_VALUE(?,?,?,?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall (sql);
			// Parameters are bound by name here rather than by position, so they must match the
			// procedure's parameter names.
			cs.setString ("p_config_name", configName);
			cs.setString ("p_connector_guid", connectorGUID);
			cs.setString ("p_connector_type_guid", connectorTypeGUID);
			cs.setString ("p_prop_name", propName);
			cs.registerOutParameter ("p_value", Types.VARCHAR);
			cs.execute ();
			propValue = cs.getString ("p_value");
			if (log.isDebugEnabled())
				log.debug ("getProperty result: \n" + "propValue is " + propValue);
		}
		finally
		{
			JDBCUtil.close (cs);
		}

		// May be null when the procedure returns no value.
		return propValue;
	}

	/**
	 * Retrieves a HashMap with all properties with the given config name using
	 * the function MGMT_CNTR.GET_SMALL_VALUES, which returns a cursor of
	 * property names and values.
	 * 
	 * @param connectorId
	 *            - the connector ID for which we want to retrieve the property.
	 *            The ID must have the instance and type IDs set.
	 * @param configName
	 *            - if configName parameter is null, throws
	 *            <code>Exception</code>
	 * @param conn
	 *            - the <code>Connection</code> to be used to call the procedure
	 * @return <code>HashMap</code> that has as key the property name and as
	 *         value the property value from the database
	 * @throws Exception
	 */
	public static HashMap<String, String> getProperties (ConnectorId connectorId, String configName, Connection conn)
			throws Exception
	{
		// Returns an empty map when the connector has no properties under configName.
		if (configName == null)
		{
			throw new Exception ("configName parameter should not be null");
		}

		if (conn == null)
		{
			throw new Exception ("Connection is null.");
		}

		if (connectorId == null)
		{
			throw new Exception ("ConnectorId is null.");
		}

		String connectorGUID = connectorId.getInstanceId ();
		String connectorTypeGUID = connectorId.getTypeId ();

		if (log.isDebugEnabled())
			log.debug ("getProperties: \n" + "connectorGUID is " + connectorGUID + ", connectorTypeGUID is " + connectorTypeGUID + ", configName is " + configName);

		CallableStatement cs = null;
		String sql = null;
		ResultSet rs = null;
		HashMap<String, String> propMap = new HashMap<String, String> ();

		try
		{
			// This is a function call, so parameter 1 is the returned cursor and the inputs start
			// at index 2.
			sql = "{? = call MGMT_CNTR.GET_SMALL_VALUES(?,?,?)}";
			cs = conn.prepareCall (sql);
			cs.registerOutParameter (1, OracleTypes.CURSOR);
			cs.setString (2, configName);
			cs.setString (3, connectorGUID);
			cs.setString (4, connectorTypeGUID);
			cs.execute ();
			rs = ((OracleCallableStatement) cs).getCursor (1);
			while (rs.next ())
			{
				String propName = rs.getString (1);
				String propValue = rs.getString (2);
				// A repeated property name in the cursor overwrites the earlier value, so the last
				// row wins.
				propMap.put (propName, propValue);
				if (log.isDebugEnabled())
					log.debug ("getProperties result: \n" + "propName is " + propName + ", propValue is " + propValue);
			}
		}
		finally
		{
			// Closes both the statement and the cursor, even when iteration fails.
			JDBCUtil.close (cs, rs);
		}

		return propMap;
	}

	/**
	 * Deletes all properties associated with this connector using the
	 * procedure MGMT_CNTR.DELETE_CNTR_CONFIG_VALUES with the parameters
	 * p_connector_guid and p_connector_type_guid.
	 * 
	 * @param connectorId
	 *            - ID of the connector
	 * @param conn
	 *            - the <code>Connection</code> to be used to call the procedure
	 * @throws ConnectorException
	 */
	public static void deleteAllProperties (ConnectorId connectorId, Connection conn)
			throws ConnectorException
	{
		// Removes the values of every config name for this connector and type; no configName
		// filter is applied.
		if (conn == null)
		{
			throw new ConnectorException ("Connection is null.");
		}

		if (connectorId == null)
		{
			throw new ConnectorException ("ConnectorId is null.");
		}

		String connectorGUID = connectorId.getInstanceId ();
		String connectorTypeGUID = connectorId.getTypeId ();

		if (log.isDebugEnabled())
			log.debug ("deleteAllProperties: \n" + "connectorGUID is " + connectorGUID + ", connectorTypeGUID is " + connectorTypeGUID + ".\n");

		OracleCallableStatement cs = null;
		String sql = null;

		try
		{
			sql = "{call MGMT_CNTR.DELETE_CNTR_CONFIG_VALUES(?,?)}";
			cs = (OracleCallableStatement) conn.prepareCall (sql);
			cs.setString (1, connectorGUID);
			cs.setString (2, connectorTypeGUID);
			cs.execute ();
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
			throw new ConnectorException ("Deleting all configuration properties for cntr failed due to SQL exception. ", "EM-02876");
		}
		finally
		{
			JDBCUtil.close (cs);
		}
	}
}

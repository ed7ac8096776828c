/*
 * Holds the database connection settings the tool collects and turns them into a driver class name
 * and a connect string or JDBC URL. Construction reads system properties to set the default type
 * (Oracle) and role (Normal), and to build parallel lists of selectable database types and their
 * command-line keys. Most setters trim their input and also copy the value into the owning
 * RCUModel's checkpoint, so the two stay in step. Others, such as the SID, connect-string,
 * database-name, SSL and server DN setters, change only this object. getConnectString reads the
 * current fields on every call, and getJDBCUrl builds on it.
 */
package oracle.sysman.assistants.rcu.backend.models;

import java.security.Security;
import java.util.Properties;

import oracle.security.pki.OraclePKIProvider;
import oracle.sysman.assistants.common.dbutil.jdbc.ConnectionFactory;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.SSLPropertiesUtil;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class ConnectionModel
{
	/**
	 * Keys stored in m_databaseType; getDriver, getJDBCUrl and getConnectString match them
	 * case-insensitively.
	 */
	public static final String ORACLE_DATABASE = "ORACLE";
	public static final String MS_SQL_SERVER = "SQLSERVER";
	public static final String IBM_DB2 = "IBMDB2";
	public static final String EBR_DATABASE = "EBR";
	public static final String MYSQL_DATABASE = "MYSQL";
	public static final String JAVADB_DATABASE = "JAVADB";

	public static final String ROLE_NORMAL = "Normal";
	public static final String ROLE_SYSOPER = "SYSOPER";
	public static final String ROLE_SYSDBA = "SYSDBA";

	public static final String VALUE_YES = "Yes";
	public static final String VALUE_NO = "No";

	/**
	 * Column types returned by getVarCharValue and getCharValue; the N forms are chosen when
	 * unicode support is on.
	 */
	public static final String VALUE_YES_VARCHAR = "NVARCHAR";
	public static final String VALUE_NO_VARCHAR = "VARCHAR";
	public static final String VALUE_YES_CHAR = "NCHAR";
	public static final String VALUE_NO_CHAR = "CHAR";

	private static final String SERVICE_NAME = "service_name";
	private static final String SID = "sid";

	private String m_osName;
	private String m_databaseType;
	private String m_hostName;
	private String m_port;
	private String m_serviceName;
	private String m_edition;
	/**
	 * When true, getConnectString names the Oracle service with the sid key instead of
	 * service_name; other database types ignore it.
	 */
	private boolean m_useSid;
	/**
	 * When true, getConnectString returns m_connectString unchanged and ignores host, port,
	 * service, database name and SSL settings.
	 */
	private boolean m_useConnectString;
	private String m_connectString;
	private String m_username;
	private char[] m_password;
	private String m_dataLoadUsername;
	private char[] m_dataLoadPassword;
	private String m_role;
	private String m_databaseName;
	private boolean m_unicodeSupport;
	private boolean m_skipCleanupOnFailure;
	private boolean m_skipTablespaceDropOnFailure;
	private boolean m_skipTablespaceDrop;

	/**
	 * Display names from the resource bundle; entry i describes the same database as
	 * m_supportedDatabaseCmdLine[i], so both arrays must be built together with equal length.
	 */
	private String[] m_supportedDatabaseTypes;
	private String[] m_supportedDatabaseCmdLine;
	private String[] m_connectionRoles;
	private String[] m_unicodeSupportValues;
	private NodeVIPData[] m_nodeVIPData;
	/**
	 * Defaults to false, so the Oracle descriptor uses plain tcp until setSSL(true) is called.
	 */
	private boolean isSSL = false;
	private Properties sslProperties;
	private String sslPropertiesStr;
	public static final String SSL_SERVER_DN_MATCH_PROPERTY = "oracle.net.ssl_server_dn_match=true";
	public static final String SSL_SERVER_DN_DONT_MATCH_PROPERTY = "oracle.net.ssl_server_dn_match=false";
	public static final String SSL_SERVER_DN_PROPERTY_NAME = "SSL_SERVER_CERT_DN";
	public static final String SSL_AUTHENTICATION_IN_DB_PROPERTY = "oracle.net.authentication_services";
	private String serverDN;

	private RCUModel m_model;

	/**
	 * Constructor
	 *
	 * @param model The RCUModel class which owns this data model.
	 */
	public ConnectionModel(RCUModel model)
	{
		// m_model must be assigned before initialize, because initialize writes the defaults into
		// the model's checkpoint.
		m_model = model;
		initialize();
	}

	/**
	 *  Sets the defaults and builds the lists of supported database types,
	 *  connection roles and unicode support values.
	 */
	private void initialize()
	{
		m_osName = PropertyManager.getProperty("os.name");

		// The default type and role are recorded both here and in the checkpoint.
		m_databaseType = ConnectionModel.ORACLE_DATABASE;
		m_model.getCheckpoint().setDatabaseType(ConnectionModel.ORACLE_DATABASE);

		m_role = ConnectionModel.ROLE_NORMAL;
		m_model.getCheckpoint().setDBRole(ConnectionModel.ROLE_NORMAL);

		String oracleOnlyValue = PropertyManager.getProperty("ENABLE_ORACLE_ONLY");
		String javaDbValue = PropertyManager.getProperty("ENABLE_JAVADB");
		PropertyManager.getProperty("USE_TWO_PHASE_RCU");
                //if is CONSOLIDATE_MODE
                if(Rcu.IS_CONSOLIDATE_MODE){
                    // In consolidate mode the choice is at most Oracle and EBR; ENABLE_ORACLE_ONLY
                    // unset or "false" in any case gives both, and any other value leaves only
                    // Oracle.
                    if (oracleOnlyValue == null || oracleOnlyValue.equalsIgnoreCase("false"))
		    {
			    m_supportedDatabaseTypes = new String[2];
			    m_supportedDatabaseCmdLine = new String[2];
			    m_supportedDatabaseTypes[0] = RCUResource.getMessage("DB_TYPE_ORACLE");
			    m_supportedDatabaseTypes[1] = RCUResource.getMessage("DB_TYPE_EBR");
			    m_supportedDatabaseCmdLine[0] = ConnectionModel.ORACLE_DATABASE;
			    m_supportedDatabaseCmdLine[1] = ConnectionModel.EBR_DATABASE;
		    }
		    else
		    {

			    m_supportedDatabaseTypes = new String[1];
			    m_supportedDatabaseCmdLine = new String[1];
			    m_supportedDatabaseTypes[0] = RCUResource.getMessage("DB_TYPE_ORACLE");
			    m_supportedDatabaseCmdLine[0] = ConnectionModel.ORACLE_DATABASE;
		    }
                }else{

                              // Outside consolidate mode the same ENABLE_ORACLE_ONLY test applies,
                              // but the full list has five types, or six when ENABLE_JAVADB is
                              // "true" ignoring case; for example, with both unset the list is
                              // Oracle, EBR, SQL Server, DB2 and MySQL.
                              if (oracleOnlyValue == null || oracleOnlyValue.equalsIgnoreCase("false"))
                {
				
					if( (javaDbValue != null) && (javaDbValue.equalsIgnoreCase("true")) )
					{
						m_supportedDatabaseTypes = new String[6];
						m_supportedDatabaseCmdLine = new String[6];
					}
					else
					{
						m_supportedDatabaseTypes = new String[5];
						m_supportedDatabaseCmdLine = new String[5];
					}
		
			    m_supportedDatabaseTypes[0] = RCUResource.getMessage("DB_TYPE_ORACLE");
				m_supportedDatabaseTypes[1] = RCUResource.getMessage("DB_TYPE_EBR");
			    m_supportedDatabaseTypes[2] = RCUResource.getMessage("DB_TYPE_MS");
			    m_supportedDatabaseTypes[3] = RCUResource.getMessage("DB_TYPE_IBM");
			    m_supportedDatabaseTypes[4] = RCUResource.getMessage("DB_TYPE_MYSQL");
				// Slot 5 exists only when the arrays were sized 6, so this test must match the
				// sizing test above exactly.
				if( (javaDbValue != null) && (javaDbValue.equalsIgnoreCase("true")) )
						m_supportedDatabaseTypes[5] = RCUResource.getMessage("DB_TYPE_JAVADB");
		
			    m_supportedDatabaseCmdLine[0] = ConnectionModel.ORACLE_DATABASE;
					m_supportedDatabaseCmdLine[1] = ConnectionModel.EBR_DATABASE;
			    m_supportedDatabaseCmdLine[2] = ConnectionModel.MS_SQL_SERVER;
			    m_supportedDatabaseCmdLine[3] = ConnectionModel.IBM_DB2;
			    m_supportedDatabaseCmdLine[4] = ConnectionModel.MYSQL_DATABASE;
				if( (javaDbValue != null) && (javaDbValue.equalsIgnoreCase("true")) )
						m_supportedDatabaseCmdLine[5] = ConnectionModel.JAVADB_DATABASE;
		    }
		    else
		    {

			    m_supportedDatabaseTypes = new String[1];
			    m_supportedDatabaseCmdLine = new String[1];
			    m_supportedDatabaseTypes[0] = RCUResource.getMessage("DB_TYPE_ORACLE");
			    m_supportedDatabaseCmdLine[0] = ConnectionModel.ORACLE_DATABASE;
		    }
                }

		// Only Normal and SYSDBA are offered as roles.
		m_connectionRoles = new String[2];
		m_connectionRoles[0] = ConnectionModel.ROLE_NORMAL;
		m_connectionRoles[1] = ConnectionModel.ROLE_SYSDBA;

		// Localized labels; index 0 is yes and index 1 is no.
		m_unicodeSupportValues = new String[2];
		m_unicodeSupportValues[0] = RCUResource.getMessage("VALUE_YES");
		m_unicodeSupportValues[1] = RCUResource.getMessage("VALUE_NO");
	}

	public void setNodeVIPData(NodeVIPData[] nodeVIPData)
	{
		m_nodeVIPData = nodeVIPData;
	}

	public NodeVIPData[] getNodeVIPData()
	{
		return m_nodeVIPData;
	}

	public void setOSName(String osName)
	{
		m_osName = osName;
	}

	public String getOSName()
	{
		return m_osName;
	}

	public String getDatabaseType()
	{
		return m_databaseType;
	}

	/**
	 * getDriver, getJDBCUrl and getConnectString all call equalsIgnoreCase on this value, so the
	 * type must not be null.
	 */
	public void setDatabaseType(String type)
	{
		m_databaseType = type;
		m_model.getCheckpoint().setDatabaseType(type);
	}

	public boolean getUnicodeSupport()
	{
		return m_unicodeSupport;
	}

	public void setUnicodeSupport(boolean flag)
	{
		m_unicodeSupport = flag;
		m_model.getCheckpoint().setUnicodeSupport(flag);
	}

	public String getEdition()
	{
		return m_edition;
	}

	public void setEdition(String edition)
	{
		m_edition = edition;
		m_model.getCheckpoint().setEditionName(edition);
	}

	public boolean getSkipCleanupOnFailure()
	{
		return m_skipCleanupOnFailure;
	}

	public void setSkipCleanupOnFailure(boolean flag)
	{
		m_skipCleanupOnFailure = flag;
		m_model.getCheckpoint().setSkipCleanupOnFailure(flag);
	}

    public boolean isSkipTablespaceDropOnFailure() {
        return m_skipTablespaceDropOnFailure;
    }

    public void setSkipTablespaceDropOnFailure(boolean flag) {
        m_skipTablespaceDropOnFailure = flag;
        m_model.getCheckpoint().setSkipTablespaceDropOnFailure(flag);
    }
	public boolean getSkipTablespaceDrop()
	{
		return m_skipTablespaceDrop;
	}

	public void setSkipTablespaceDrop(boolean flag)
	{
		m_skipTablespaceDrop = flag;
		m_model.getCheckpoint().setSkipTablespaceDrop(flag);
	}

	/**
	 * NVARCHAR with unicode support and VARCHAR without; getCharValue makes the same choice
	 * between NCHAR and CHAR.
	 */
	public String getVarCharValue()
	{
		if (m_unicodeSupport)
		{
			return ConnectionModel.VALUE_YES_VARCHAR;
		}
		else
		{
			return ConnectionModel.VALUE_NO_VARCHAR;
		}
	}

	public String getCharValue()
	{
		if (m_unicodeSupport)
		{
			return ConnectionModel.VALUE_YES_CHAR;
		}
		else
		{
			return ConnectionModel.VALUE_NO_CHAR;
		}
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public void setHostName(String host)
	{
		// Surrounding whitespace is dropped before storing, so " db1 " becomes "db1"; null is
		// stored and checkpointed as null.
		if (host != null)
			host = host.trim();
		m_hostName = host;

		m_model.getCheckpoint().setDBHost(host);
	}

	public String getPort()
	{
		return m_port;
	}

	public void setPort(String port)
	{
		if (port != null)
			port = port.trim();
		m_port = port;
		m_model.getCheckpoint().setDBPort(port);
	}

	public String getDatabaseName()
	{
		return m_databaseName;
	}

	public void setDatabaseName(String databaseName)
	{
		// A null name leaves the previous value in place, and unlike the host and port setters
		// nothing is written to the checkpoint.
		if (databaseName != null)
			m_databaseName = databaseName.trim();
	}

	public String getServiceName()
	{
		return m_serviceName;
	}

	public void setServiceName(String service)
	{
		// The service name is trimmed and upper-cased, so " orcl " becomes "ORCL"; on null the old
		// value is kept but is still written to the checkpoint again.
		if (service != null)
		{
			service = service.trim();
			m_serviceName = service.toUpperCase().trim();
		}
		m_model.getCheckpoint().setDBService(m_serviceName);
	}

	public boolean getUseSid()
	{
		return m_useSid;
	}

	public void setUseSid(boolean flag)
	{
		m_useSid = flag;
	}

	public boolean getUseConnectString()
	{
		return m_useConnectString;
	}

	public void setUseConnectString(boolean flag)
	{
		m_useConnectString = flag;
	}

	public String getUsername()
	{
		return m_username;
	}

	public void setUsername(String name)
	{
		if (name != null)
			name = name.trim();
		m_username = name;
		m_model.getCheckpoint().setDBUser(name);
	}

	public char[] getPassword()
	{
		return m_password;
	}

	public void setPassword(char[] password)
	{
		// The caller's array itself is kept, not a copy, so later changes the caller makes to it
		// are seen by getPassword.
		m_password = password;
		m_model.getCheckpoint().setDBPassword(password);
	}

	public String getDataLoadUsername()
	{
		return m_dataLoadUsername;
	}

	public void setDataLoadUsername(String name)
	{
		if (name != null)
			name = name.trim();
		m_dataLoadUsername = name;
		m_model.getCheckpoint().setDataLoadUser(name);
	}

	public char[] getDataLoadPassword()
	{
		return m_dataLoadPassword;
	}

	public void setDataLoadPassword(char[] password)
	{
		m_dataLoadPassword = password;
		m_model.getCheckpoint().setDataLoadPassword(password);
	}

	public String getRole()
	{
		return m_role;
	}

	public void setRole(String role)
	{
		m_role = role;
		m_model.getCheckpoint().setDBRole(role);
	}

	public String[] getUnicodeSupportValues()
	{
		return m_unicodeSupportValues;
	}

	public String[] getSupportedDatabaseTypes()
	{
		return m_supportedDatabaseTypes;
	}

	public String[] getSupportedDatabaseCmdLine()
	{
		return m_supportedDatabaseCmdLine;
	}

	public boolean isDatabaseSupported(String dbType)
	{
		// Matches command-line keys case-insensitively, so "mysql" counts as supported when MYSQL
		// is listed; dbType must not be null.
		for (int i = 0; i < m_supportedDatabaseCmdLine.length; i++)
		{
			if (dbType.equalsIgnoreCase(m_supportedDatabaseCmdLine[i]))
				return true;
		}
		return false;
	}

	public String[] getConnectionRoles()
	{
		return m_connectionRoles;
	}

	public void setConnectString(String connectString)
	{
		m_connectString = connectString;
		m_model.getCheckpoint().setDBConnectString(connectString);
	}

	public String getJDBCUrl()
	{
		// For these types getConnectString already builds a full JDBC URL, so it is returned as
		// is. Oracle, EBR and any other type pass the descriptor to ConnectionFactory.getJDBCURL.
		if (m_databaseType.equalsIgnoreCase(ConnectionModel.MS_SQL_SERVER) ||
			m_databaseType.equalsIgnoreCase(ConnectionModel.IBM_DB2) ||
			m_databaseType.equalsIgnoreCase(ConnectionModel.MYSQL_DATABASE) ||
			m_databaseType.equalsIgnoreCase(ConnectionModel.JAVADB_DATABASE))
		{
			String url = getConnectString();
			return url;
		}
		else
		{
			String connString = getConnectString();
			String url_oracle = ConnectionFactory.getJDBCURL(connString, false);

			return (url_oracle);
		}
	}

	public String getDriver()
	{
		// Any type not matched here, including ORACLE and EBR, falls back to the Oracle driver.
		if (m_databaseType.equalsIgnoreCase(ConnectionModel.MS_SQL_SERVER))
		{
			return "weblogic.jdbc.sqlserver.SQLServerDriver";
		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.IBM_DB2))
		{
			return "weblogic.jdbc.db2.DB2Driver";
		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.MYSQL_DATABASE))
		{
			return "com.mysql.jdbc.Driver";
		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.JAVADB_DATABASE))
		{
			return "org.apache.derby.jdbc.EmbeddedDriver";
		}
		return "oracle.jdbc.OracleDriver";
	}

	public String getConnectString()
	{
		// An explicit connect string wins over every other setting and is returned unchanged for
		// any database type.
		if (m_useConnectString)
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
						"m_useConnectString=true, Returning connectString=" + JDBCEngine.maskPwd(m_connectString));
			return m_connectString;
		}

		String service_sid = SERVICE_NAME;
		if (m_useSid)
		{
			service_sid = SID;
		}

		String connectionStr = null;

		if (m_databaseType.equalsIgnoreCase(ConnectionModel.MS_SQL_SERVER))
		{
			// The DatabaseName part is added only for a non-empty name; for example, host sql1 and
			// port 1433 with no name give just the host, port and allowPortWithNamedInstance=true.
			if ((m_databaseName != null) && (m_databaseName.length() > 0))
			{
				connectionStr = "jdbc:weblogic:sqlserver://" + m_hostName + ":" + m_port + ";" +
								"DatabaseName=" + m_databaseName + ";" +
								"allowPortWithNamedInstance=true";
			}
			else
			{
				connectionStr = "jdbc:weblogic:sqlserver://" + m_hostName + ":" + m_port + ";" +
								"allowPortWithNamedInstance=true";
			}

		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.IBM_DB2))
		{
			connectionStr = "jdbc:weblogic:db2://" + m_hostName + ":" + m_port + ";" +
							"DatabaseName=" + m_databaseName;
		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.MYSQL_DATABASE))
		{

				//jdbc:mysql://host:port/dbName
				connectionStr 	= "jdbc:mysql://" + m_hostName + ":" + m_port + "/" + m_databaseName;
		}
		else if (m_databaseType.equalsIgnoreCase(ConnectionModel.JAVADB_DATABASE))
		{

				//jdbc:derby://host:port/dbName
				connectionStr 	= "jdbc:derby://" + m_hostName + ":" + m_port + "/" + m_databaseName+ ";create=true";
		}
		else
		{
			// EBR and any unlisted type also arrive here and get an Oracle Net descriptor. For
			// example, host db1, port 1521, service ORCL and no SID give
			// (description=(address=(host=db1)(protocol=tcp)(port=1521))(connect_data=(service_name=ORCL)(server=dedicated))).
			connectionStr = "(description=(address=(host=" + m_hostName + ")" +
							"(protocol=tcp)(port=" + m_port + "))" +
							"(connect_data=(" + service_sid + "=" + m_serviceName + ")(server=dedicated)))";
			if(this.isSSL())
			{
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SSL connection is specified.");
				// Registers the Oracle PKI provider at preference position 3 on each SSL build;
				// the JDK ignores the call when a provider of the same name is already installed,
				// so repeated calls do not add copies.
				Security.insertProviderAt(new OraclePKIProvider(), 3);

				// The descriptor is rebuilt with tcps in place of tcp. A non-empty server DN also
				// adds a SECURITY clause that names SSL_SERVER_CERT_DN and puts the DN in double
				// quotes.
				if(StringUtil.isEmpty(getServerDN()))
				{
					connectionStr = "(description=(address=(host=" + m_hostName + ")" +
							"(protocol=tcps)(port=" + m_port + "))" +
							"(connect_data=(" + service_sid + "=" + m_serviceName + ")(server=dedicated)))";

				}
				else
				{
					connectionStr = "(description=(address=(host=" + m_hostName + ")" +
							"(protocol=tcps)(port=" + m_port + "))" +
							"(connect_data=(" + service_sid + "=" + m_serviceName + ")(server=dedicated))" +
							"(SECURITY=(" + ConnectionModel.SSL_SERVER_DN_PROPERTY_NAME + "=\"" + getServerDN() + "\")))";

				}

			}

		}


		// Only the logged copy passes through JDBCEngine.maskPwd; the returned string is unmasked.
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Returning connectString=" + JDBCEngine.maskPwd(connectionStr));
		return connectionStr;
	}

    public String getConnectString(String schemaUser) {

		String connectionStr = null;

		//jdbc:mysql://host:port/dbName
                connectionStr 	= "jdbc:mysql://" + m_hostName + ":" + m_port + "/" + schemaUser;

		return connectionStr;

    }

	/**
	 * Pairs a host or VIP name with a port, both kept as unvalidated strings; the outer model
	 * holds an array of these through setNodeVIPData.
	 */
	public static class NodeVIPData
	{
		private String m_hostNameOrVipName;
		private String m_portNumber;

		public NodeVIPData()
		{
		}

		public NodeVIPData(String hostNameOrVipName, String portNumber)
		{
			m_hostNameOrVipName = hostNameOrVipName;
			m_portNumber = portNumber;
		}

		public void setHostNameOrVipName(String nodeName)
		{
			m_hostNameOrVipName = nodeName;
		}

		public String getHostNameOrVipName()
		{
			return m_hostNameOrVipName;
		}

		public void setPortNumber(String portNumber)
		{
			m_portNumber = portNumber;
		}

		public String getPortNumber()
		{
			return m_portNumber;
		}
	}

	public boolean isSSL() {
		return isSSL;
	}

	public void setSSL(boolean isSSL)
	{
		this.isSSL = isSSL;
	}


	public Properties getSSLProperties()
	{
		return sslProperties;
	}


	public String getSSLPropertiesString()
	{
		return this.sslPropertiesStr;
	}


	// Sets the SSLProperties from a comma separated list of key=value pairs
	public void setSSLProperties(String sslArguments)
	{
		// Each call replaces sslProperties with a new object and keeps the raw argument as given,
		// so an argument that StringUtil.isNotEmpty rejects leaves the set empty. Items are split
		// on commas and then on '='. Only items that split into exactly two parts are kept:
		// "a=1,b,c=2=3,d=" yields just a=1, because split drops the empty tail of "d=". A repeated
		// key keeps its last value, and keys and values are not trimmed.
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Setting SSL arguments.");

		sslPropertiesStr = sslArguments;
		sslProperties = new Properties();
		if(StringUtil.isNotEmpty(sslArguments))
		{
			String[] sslArgs = sslArguments.split(",");

			for(String arg : sslArgs)
			{
				String[] keyValuePair = arg.split("=");
				if(keyValuePair.length != 2)
				{
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Skipping malformed SSL argument.");
					continue;
				}
				LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding " + keyValuePair[0]);
				sslProperties.setProperty(keyValuePair[0], keyValuePair[1]);

			}
			// Runs once, after every well-formed pair has been added.
			SSLPropertiesUtil.formatSSLPropertiesValue(sslProperties);
		}
	}


	public String getServerDN()
	{
		return serverDN;
	}

	/**
	 * getConnectString reads this only when SSL is on; an empty value leaves out the SECURITY
	 * clause.
	 */
	public void setServerDN(String serverDN)
	{
		this.serverDN = serverDN;
	}
}

/*
 * Resolves a connect descriptor for a database target from its properties in the repository, and
 * serves as the base whose lookup the True Cache factories reuse by overriding getTargetType. The
 * public getConnectDesccriptor reads SID, host, port, protocol, service name and preferred connect
 * string with one query keyed on target name and type. A non-empty preferred string is returned as
 * is; otherwise a dedicated-server descriptor is built from host and port. The agent path reads
 * properties through TargetUtils instead and lets the agent preferred string win. Both paths
 * return null when no preferred string applies and host or port is missing.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This class implements TargetConnectionFactory for single instance database targets
 * ('oracle_database') and serves as the base for the True Cache factories.
 */
class SiDbTargetConnectionFactory extends DbTargetConnectionFactory
{
	private static final Logger s_log = Logger.getLogger(SiDbTargetConnectionFactory.class);
	/**
	 * Created eagerly at class load and returned by getInstance; subclasses keep their own
	 * instances, so this one reports the oracle_database type.
	 */
	private static final SiDbTargetConnectionFactory instance = new SiDbTargetConnectionFactory();
	/**
	 * Binds target name and then target type, and yields one name/value row per matching property,
	 * so any property the target lacks leaves its variable null.
	 */
	public static final String TNS_TARGET_PROP_SQL = " SELECT prop.property_name, prop.property_value " +
			" FROM mgmt_target_properties prop, mgmt_targets tgt " +
			" WHERE tgt.target_name = ? AND tgt.target_type = ? " +
			" AND tgt.target_guid = prop.target_guid AND " +
			" prop.property_name IN ('MachineName','Port', 'SID','ServiceName', 'Protocol','PreferredConnectString')";
	
	/**
	 * Protected so the True Cache factories can extend this class.
	 */
	protected SiDbTargetConnectionFactory()
	{

	}

	public static DbTargetConnectionFactory getInstance()
	{
		return instance;
	}
	
	/**
	 * Defaults usePrefConnectStr to true, so a stored non-empty PreferredConnectString takes
	 * precedence over a built descriptor.
	 */
	@Override
	public String getConnectDesccriptor(String targetName,
			String serviceName, String instanceName, Connection reposConnection)
					throws SQLException, InvalidArgumentException
	{
		return getConnectDesccriptor(targetName,
				 serviceName, instanceName, reposConnection, true);
	}
	
	@Override
	public String getConnectDesccriptor(String targetName,
			String serviceName, String instanceName, Connection reposConnection, boolean usePrefConnectStr) 
					throws SQLException, InvalidArgumentException
	{
		logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName,reposConnection);
		// Rejects a target name that Utils.isValidStringValue refuses, and a null repository
		// connection, before any query runs.
		if(!Utils.isValidStringValue(targetName) || null == reposConnection)
		{
			throw new InvalidArgumentException();
		}
		
		String connectDescriptor = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String sid = null;
		String host = null;
		String port = null;
		String protocol = null;
		String serviceNameProp = null;
		try
		{
			pstmt = reposConnection.prepareStatement(SiDbTargetConnectionFactory.TNS_TARGET_PROP_SQL);
			pstmt.setString(1, targetName);
			// The type bound here comes from the overridable getTargetType, so each subclass reads
			// rows for its own target type with the same query.
			pstmt.setString(2, getTargetType());
			rset = pstmt.executeQuery();
			// The PreferredConnectString row is skipped when usePrefConnectStr is false, so
			// connectDescriptor stays null in that case.
			while (rset.next())
			{
				String propname = rset.getString(1);
				if (propname.equals("SID"))
				{
					String propval = rset.getString(2);
					sid = propval;
				}
				else if (propname.equals("MachineName"))
				{
					String propval = rset.getString(2);
					host = propval;                    
				}
				else if (propname.equals("Port"))
				{
					String propval = rset.getString(2);
					port = propval;                    
				}
				else if (propname.equals("Protocol"))
				{
					String propval = rset.getString(2);
					protocol = propval;                    
				}
				else if (propname.equals("ServiceName"))
				{
					String propval = rset.getString(2);
					serviceNameProp = propval;                    
				}
				else if (propname.equals("PreferredConnectString") && usePrefConnectStr)
				{
					String propval = rset.getString(2);
					connectDescriptor = propval;                    
				}
			}
		}
		finally
		{
			// Runs in finally so the statement and result set are released even when the query or
			// a getString throws.
			JDBCUtil.close(pstmt);
			JDBCUtil.close(rset);
		}
		// Builds a descriptor when no usable preferred string was read; without both host and port
		// nothing is built and null is returned.
		if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr)
		{
			if(Utils.isValidStringValue(host, port))
			{
				// Example: MachineName h1, Port 1521 and no Protocol row give a listener on h1,
				// port 1521, using TCP.
				if(!Utils.isValidStringValue(protocol))
				{
					protocol = "TCP";
				}
				DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
				builder.addListener(host, port, protocol);
				builder.setSid(sid);
				// An explicit serviceName argument always wins; otherwise the stored ServiceName
				// is used only when TargetUtils.isServiceNameEnabled() is true or the target type
				// is oracle_true_cache_pdb, and else no service name is set, leaving only the SID.
				if(Utils.isValidStringValue(serviceName))
				{
					builder.setServiceName(serviceName);
				}
				else
				{
					// if serviceName is restricted then use ServieName prop value passed in through rset (dbcf)
					// else use NULL for serviceName (dbsnmp)
					if(TargetUtils.isServiceNameEnabled() || "oracle_true_cache_pdb".equals(getTargetType()))
					{
						builder.setServiceName(serviceNameProp);
					} 
				}
				builder.useDedicatedServer();
				connectDescriptor = builder.getConnectDescriptor();
			}
		}
		logMethodExit("getConnectDesccriptor", connectDescriptor);
		return connectDescriptor;
	}

	/**
	 * Logs under the name getConnectDesccriptorAgent, then defers entirely to the private
	 * six-argument getConnectDescriptor.
	 */
	@Override
	protected String getConnectDescriptorAgent(String targetName,
			String serviceName, String instanceName, Connection reposConnection)
					throws SQLException, InvalidArgumentException
	{
		logMethodEntry("getConnectDesccriptorAgent", targetName, serviceName, instanceName, reposConnection);
		// Use the agent preferred connect string if present, never the OMS one.
		return getConnectDescriptor(targetName, serviceName, instanceName, reposConnection, false, true);
	}
	
	/**
	 * Reads the same properties plus AgentPreferredConnectString and applies the two preference
	 * flags in order, so when both flags are set and both strings are present, the agent string,
	 * checked second, replaces the OMS one.
	 */
	private String getConnectDescriptor(String targetName,
			String serviceName, String instanceName, Connection reposConnection, boolean useOMSPrefConnectStr,boolean useAgentPrefConnectStr) 
					throws SQLException, InvalidArgumentException
	{
		logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName,reposConnection, useOMSPrefConnectStr, useAgentPrefConnectStr);
		if(!Utils.isValidStringValue(targetName) || null == reposConnection)
		{
			throw new InvalidArgumentException();
		}
		
		Map<String,String> targetProps = TargetUtils.getTargetProperties(reposConnection, targetName, getTargetType(), "SID", "MachineName","Port","Protocol", "ServiceName", "PreferredConnectString", "AgentPreferredConnectString");
		String connectDescriptor = null;
		String connectDescriptorOMS= targetProps.get("PreferredConnectString");		
		String connectDescriptorAgent = targetProps.get("AgentPreferredConnectString");		
		String sid = targetProps.get("SID");
		String host = targetProps.get("MachineName");
		String port = targetProps.get("Port");
		String protocol = targetProps.get("Protocol");
		String serviceNameProp = targetProps.get("ServiceName");
		
		if(Utils.isValidStringValue(connectDescriptorOMS) && useOMSPrefConnectStr)
		{
			connectDescriptor = connectDescriptorOMS;
		}
		if(Utils.isValidStringValue(connectDescriptorAgent) && useAgentPrefConnectStr)
		{
			connectDescriptor = connectDescriptorAgent;
		}
		
		// Builds only when neither preferred string was taken; here the stored ServiceName is
		// gated by TargetUtils.isServiceNameEnabled() alone, with no True Cache PDB case.
		if ( connectDescriptor ==null && Utils.isValidStringValue(host, port))
		{

			if(!Utils.isValidStringValue(protocol))
			{
				protocol = "TCP";
			}
			DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
			builder.addListener(host, port, protocol);
			builder.setSid(sid);
			if(Utils.isValidStringValue(serviceName))
			{
				builder.setServiceName(serviceName);
			}
			else
			{
				// if serviceName is restricted then use ServieName prop value passed in through rset (dbcf)
				// else use NULL for serviceName (dbsnmp)
				if(TargetUtils.isServiceNameEnabled())
				{
					builder.setServiceName(serviceNameProp);
				}
			}
			builder.useDedicatedServer();
			connectDescriptor = builder.getConnectDescriptor();
		}
		logMethodExit("getConnectDesccriptor", connectDescriptor);
		return connectDescriptor;
	}
	
	/**
	 * Overridden by each True Cache factory; the value selects which target type's rows the
	 * repository lookups read.
	 */
	@Override
	public String getTargetType()
	{
		return "oracle_database";
	}

	@Override
	protected Logger getLogger()
	{
		return s_log;
	}

	/**
	 * Entry and exit traces go to this class's logger under its own class name, and only when FINE
	 * is enabled.
	 */
	@Override
	protected void logMethodEntry(String methodName, Object... args)
	{
		if (s_log.isFineEnabled())
		{
			s_log.entering(SiDbTargetConnectionFactory.class.getName(), methodName, args);        		
		}
	}

	@Override
	protected void logMethodExit(String methodName, Object returnObj)
	{
		 if (s_log.isFineEnabled())
		 {
			 s_log.exiting(SiDbTargetConnectionFactory.class.getName(), methodName, returnObj);
		 }
	}

	@Override
	protected void logMethodExit(String methodName)
	{
		if (s_log.isFineEnabled())
		{
			s_log.exiting(SiDbTargetConnectionFactory.class.getName(), methodName);
		}
	}
}

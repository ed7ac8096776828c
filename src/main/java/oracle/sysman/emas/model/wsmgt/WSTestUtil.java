/*
 * Rewrites a web service URL so that its host becomes the ListenAddress property of the WebLogic
 * server the given target is deployed on, as recorded in the management repository.
 * updateURLwithIPAddress parses the URL and asks getListenAddressForManagedServer for the host.
 * That method picks one of two SQL queries by target type, binds its parameters in placeholder
 * order and runs it on the connection from getConnection. A null result at any step (null input,
 * unsupported target type, no address found) makes the public method return null instead of a URL.
 */
package oracle.sysman.emas.model.wsmgt;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class WSTestUtil
{
	private static Logger s_log = Logger.getLogger(WSTestUtil.class);
	
	public static final String SOA_COMPOSITE_TARGET_TYPE = "oracle_soa_composite";
	
	private static final String OSB_TARGET_TYPE = "bea_alsb";
    
	private static final String SOAINFRA_TARGET_TYPE = "oracle_soainfra";
	
    private static final String DEPLOYED_ON = "deployed_on";
    
    private static final String WLS_TARGET_TYPE = "weblogic_j2eeserver";
    
    private static final String MACHINE_NAME = "ListenAddress";
        
    /**
     * Follows one deployed_on association from the named source entity straight to the WebLogic
     * server target and reads that server's property; used for the OSB target type.
     */
    private static final String LISTEN_ADDRESS_QUERY_OSB_TARGET = "select wlsp.property_value "
    		                                                   	  + "from  mgmt$target_properties wlsp, "
    		                                                   	  + "gc_assoc_instances assoc, "
    		                                                   	  + "mgmt_targets dest, "
    		                                                   	  + "gc_manageable_entities src "
    		                                                   	  + "where assoc.assoc_type = ? "
    		                                                   	  + "and dest.target_type = ? "
    		                                                   	  + "and wlsp.target_guid = dest.target_guid "
    		                                                   	  + "and dest.target_guid = assoc.dest_me_guid "
    		                                                   	  + "and wlsp.property_name = ? "
    		                                                   	  + "and assoc.source_me_guid = src.entity_guid "
    		                                                   	  + "and src.entity_name = ? "
    		                                                   	  + "and src.entity_type = ? ";
    
    /**
     * Follows two deployed_on associations: from the named source entity to an intermediate entity
     * (assoc2), then from that entity to the WebLogic server (assoc1). Used for SOA composite
     * targets.
     */
    private static final String LISTEN_ADDRESS_QUERY_SOA_COMPOSITE_TARGET = "select wlsp.property_value "
    		                                           						  + "from mgmt$target_properties wlsp, "
    		                                           						  + "gc_assoc_instances assoc1, "
    		                                           						  + "gc_assoc_instances assoc2, "
    		                                           						  + "mgmt_targets dest, "
    		                                           						  + "gc_manageable_entities src "
    		                                           						  + "where  dest.target_type = ? "
    		                                           						  + "and wlsp.target_guid = dest.target_guid "
    		                                           						  + "and dest.target_guid = assoc1.dest_me_guid "
    		                                           						  + "and wlsp.property_name = ? "
    		                                           						  + "and assoc1.source_me_guid = assoc2.dest_me_guid "
    		                                           						  + "and assoc1.assoc_type = ? "
    		                                           						  + "and assoc2.source_me_guid = src.entity_guid "
    		                                           						  + "and src.entity_name = ? "
    		                                           						  + "and src.entity_type = ? "
    		                                           						  + "and assoc2.assoc_type = ? ";
    
    
	public static String updateURLwithIPAddress(String originalURLStr, String targetName, String targetType) throws Exception 
	{
		if ( originalURLStr == null || targetName == null || targetType == null ) 
		{
			return null;
		}
		
		String newURLStr = null;
		
		URL url = new URL(originalURLStr);
		
		if (url == null) 
		{
			return null;
		}
		
		String protocol = url.getProtocol();
		
		// Runs before the port and file are read, so a missing address ends the method with null
		// without building any URL.
		String host = getListenAddressForManagedServer(targetName, targetType); 
		
		if (host == null || host.isEmpty()) 
		{
			return null;
		}
		
		// Holds -1 when the URL names no port, and passing -1 back leaves the port out of the new
		// URL.
		int port = url.getPort();
		
		String file = url.getFile();
		
		URL newUrl = new URL(protocol, host, port, file);
		
		if (newUrl != null) 
		{
			newURLStr = newUrl.toString();
		}
		
		return newURLStr;
	}
	
	
	private static String getListenAddressForManagedServer(String targetName, String targetType) 
	{
		// The connection comes from the current execution context and is not closed here; the
		// finally block releases only the statement and result set.
		OracleConnection connection = (OracleConnection) (getConnection());
        
		String query = null;
		
		// Any target type other than these two leaves query null, so nothing is executed and the
		// method returns null.
		if (targetType.equals(SOA_COMPOSITE_TARGET_TYPE)) 
		{
			query = LISTEN_ADDRESS_QUERY_SOA_COMPOSITE_TARGET; 
		} 
		else if (targetType.equals(OSB_TARGET_TYPE)) 
		{
			query = LISTEN_ADDRESS_QUERY_OSB_TARGET;
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String listenAddress = null;
		
		try
		{
			if (query != null) 
			{
				stmt = ((Connection) connection).prepareStatement(query);
				
				// The bind order differs between the two queries because it must follow each
				// query's own placeholder order.
				if (targetType.equals(SOA_COMPOSITE_TARGET_TYPE))
				{
					stmt.setString(1, WLS_TARGET_TYPE);
					stmt.setString(2, MACHINE_NAME);
					stmt.setString(3, DEPLOYED_ON);
					stmt.setString(4, targetName);
					stmt.setString(5, targetType);
					stmt.setString(6, DEPLOYED_ON);
				} 
				else if (targetType.equals(OSB_TARGET_TYPE))
				{
					stmt.setString(1, DEPLOYED_ON);
					stmt.setString(2, WLS_TARGET_TYPE);
					stmt.setString(3, MACHINE_NAME);
					stmt.setString(4, targetName);
					stmt.setString(5, targetType);
				}
				
				rs = stmt.executeQuery();
				
				if (rs != null) 
				{
					// stops at the first row without a value
					while ( rs.next() && rs.getString(1) != null ) 
					{
						// When several rows carry a value, the address from the last such row read
						// is the one returned.
						listenAddress = rs.getString(1);
					}
				}
			}
			
		}
		catch (SQLException e)
		{
			// The failure is logged rather than thrown, so callers see null, or an address already
			// read before the error.
			s_log.severe("Exception in getListenAddressForManagedServer()", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		return listenAddress;
	}
	
	/**
	 * Returns null, after logging, if the execution context cannot supply a connection.
	 */
	private static Connection getConnection()
	{
		Connection connection = null;
		try
		{
			connection = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			s_log.severe("Unable to obtain connection object", e);
		}
		
		return connection;
	}

    
}

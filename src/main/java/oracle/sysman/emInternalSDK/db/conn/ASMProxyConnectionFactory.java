package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.cache.EMLRUCache;
import oracle.sysman.emSDK.util.logging.Logger;

class ASMProxyConnectionFactory
    extends DbTargetConnectionFactory
{
    private static final Logger s_log = Logger.getLogger(ASMProxyConnectionFactory.class);
    /*
     * Connect String cache contains an LRU cache with a max size of 50 entries
     * with the key built by getCacheKey and connectString as value
     */
    private static final EMLRUCache<String, String> s_connectStringCache= new EMLRUCache<String, String>(50);
    
    /**
     * Single shared instance; the constructor is private, so getInstance is the only way to obtain
     * it.
     */
    private static final ASMProxyConnectionFactory instance = new ASMProxyConnectionFactory();
    
    private static final String targetType = "osm_proxy";

    /**
     * SQL to fetch the machine name, port, SID and protocol properties of an ASM proxy target
     */
    public static final String TNS_TARGET_PROP_SQL = " SELECT prop.property_name, prop.property_value "+
                                          " FROM mgmt_target_properties prop, mgmt_targets tgt "+
                                          " WHERE tgt.target_name = ? AND tgt.target_type = ? " +
                                          " AND tgt.target_guid = prop.target_guid AND " +
                                          " prop.property_name IN ('MachineName','Port', 'SID','Protocol')";
    
    
    private ASMProxyConnectionFactory()
    {
        
    }
    
    /**
     * Method to get an instance of the ASMProxyConnectionFactory.
     * 
     * @return an instance of the ASMProxyConnectionFactory.
     */
    public static DbTargetConnectionFactory getInstance()
    {
        return instance;
    }

    /**
     * Implementation to get the connect string
     * @param targetName The name of the target
     * @param serviceName The service Name of the target
     * @param instanceName The Instance name of the target 
     * @param reposConnection The connection to the repository to read the target properties from
     * @return The connect descriptor, or null if host or port are not known
     * @throws SQLException The sqlException
     * @throws InvalidArgumentException if the target name is empty or the connection is null
     * @see DbTargetConnectionFactory#getConnectDesccriptor(String, String, String, Connection)
     */
    @Override
    public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, 
                                        Connection reposConnection) 
    throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);
        // A blank target name or null connection is rejected before any cache lookup or query.
        if(!Utils.isValidStringValue(targetName) || null == reposConnection)
        {
            throw new InvalidArgumentException();
        }
        // The key includes instance and service names only when they are non-empty, so a call
        // without them shares an entry with other such calls for the same target.
        String key = getCacheKey(targetName, instanceName, serviceName);
        String connectDescriptor =   s_connectStringCache.get(key);
        // Only a non-empty cached value short-circuits; the result built below is never put into
        // the cache here, so every miss queries the repository again.
        if(Utils.isValidStringValue(connectDescriptor))
        {
            return connectDescriptor;
        }
        
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sid = null;
        String host = null;
        String port = null;
        String protocol = null;

        try
        {
            pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rset = pstmt.executeQuery();
            // Each property is expected once per target; if a name repeats, the last row read
            // wins. Rows with other names are ignored.
            while (rset.next())
            {
                String propname = rset.getString(1);
                // A null property name would throw here; the query restricts names to the four
                // listed, so each row is expected to carry one of them.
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
            }
            
        }
        finally
        {
            // Closing in finally releases the statement and result set even when the query or a
            // getString call throws.
            JDBCUtil.close(pstmt, rset);
        }
        // Host and port are both required; without either the method returns null and no
        // descriptor is built, even if SID and protocol are known.
        if(Utils.isValidStringValue(host, port))
        {
            if(! Utils.isValidStringValue(protocol))
            {
                // An empty or missing Protocol property defaults to TCP.
                protocol = "TCP";
            }
            DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
            builder.addListener(host, port, protocol);
            builder.setSid(sid);
            // A blank service name leaves it unset, so the descriptor then relies on the SID
            // alone.
            if(Utils.isValidStringValue(serviceName))
            {
                builder.setServiceName(serviceName);
            }
            if(Utils.isValidStringValue(instanceName))
            {
                builder.setInstanceName(instanceName);
            }
            else
            {
                // Fall back to the SID as the instance name
                builder.setInstanceName(sid);
            }
            // Every descriptor from this factory requests a dedicated server process.
            builder.useDedicatedServer();
            connectDescriptor = builder.getConnectDescriptor();
            
        }
        logMethodExit("getConnectDesccriptor", connectDescriptor);
        return connectDescriptor;
    }
    
    /**
     * Constructs the cache key. Key consists of target_name@target_type followed by instance_name and service_name if they exist.
     * @param targetName The name of the target
     * @param instanceName The Instance name of the target
     * @param serviceName The service Name of the target
     * @return The cache key
     */
    private String getCacheKey(String targetName, String instanceName, String serviceName) 
    {
        String key = targetName+"@"+targetType;
        if(Utils.isValidStringValue(instanceName)) 
        {
            key = key+"@"+instanceName;
        }
        if(Utils.isValidStringValue(serviceName))
        {
            key = key+"@"+serviceName;
        }
        return key;
    }

    /**
     * Gets the target type that is being implemented. 
     * @return java.lang.String 
     * @see oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory#getTargetType()
     */
    @Override
    public String getTargetType() 
    {
        return targetType;
    }

    @Override
    protected Logger getLogger() 
    {
        return s_log;
    }

    @Override
    protected void logMethodEntry(String methodName, Object... args) 
    {
        // The guard skips the entering call unless FINE logging is on; the varargs array is still
        // built by the caller.
        if(s_log.isFineEnabled())
        {
            s_log.entering(ASMProxyConnectionFactory.class.getName(), methodName, args);
        }
    }

    /**
     * @param methodName
     * @param returnObj
     * @see oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory#logMethodExit(java.lang.String, java.lang.Object)
     */
    @Override
    protected void logMethodExit(String methodName, Object returnObj) 
    {
        if(s_log.isFineEnabled())
        {
            s_log.exiting(ASMProxyConnectionFactory.class.getName(), methodName, returnObj);
        }
    }

    /**
     * @param methodName
     * @see oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory#logMethodExit(java.lang.String)
     */
    @Override
    protected void logMethodExit(String methodName) 
    {
        if(s_log.isFineEnabled())
        {
            s_log.exiting(ASMProxyConnectionFactory.class.getName(), methodName);
        }
    }

}

/*
 * Builds a listener connect descriptor for a target of type osm_cluster from properties stored in
 * the management repository. getConnectDesccriptor validates its input, consults a shared LRU
 * cache under a key from getCacheKey, and on a miss reads the MachineName, Port, SID, Protocol and
 * ServiceName rows, then feeds them to DBConnectionStringBuilder with defaults for protocol,
 * service and instance. The single instance is reached through getInstance, and the logging
 * overrides write trace records only when fine logging is enabled.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.cache.EMLRUCache;
import oracle.sysman.emSDK.util.logging.Logger;

class ASMClusterConnectionFactory extends DbTargetConnectionFactory 
{
  private static final Logger s_log=Logger.getLogger(ASMClusterConnectionFactory.class);
  /**
   * Holds up to 50 entries, keyed by the strings getCacheKey builds and read in
   * getConnectDesccriptor.
   */
  private static final EMLRUCache<String, String> s_connectStringCache=new EMLRUCache(50); 

  private static final ASMClusterConnectionFactory instance=new ASMClusterConnectionFactory();

  private static final String targetType="osm_cluster";
  /** Private constructor **/
  private ASMClusterConnectionFactory() 
  {
  }

  /** * Returns singleton instance of the class 
   * @return **/
  public static DbTargetConnectionFactory getInstance() 
  {
    return instance;
  }

  /**
   * Builds the connect descriptor from the target properties in the repository.
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName, Connection reposConnection) 
  throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);
    // A missing target name or a null repository connection is rejected before any lookup.
    if(!Utils.isValidStringValue(targetName) || null==reposConnection)
      throw new InvalidArgumentException();

    String key=getCacheKey(targetName, instanceName, serviceName);
    String connectDescriptor=s_connectStringCache.get(key);
    // A usable cached descriptor is returned at once, with no query.
    if(Utils.isValidStringValue(connectDescriptor))
      return connectDescriptor;

    PreparedStatement pstmt=null;
    ResultSet rset=null;
    String sid=null, host=null, port=null, protocol=null, serviceNameProp=null;
    try
    {
      pstmt=reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      rset=pstmt.executeQuery();
      // Each row is one property; a later row with the same name overwrites the earlier value.
      while(rset.next())
      {
        String propname=rset.getString(1);
        if(propname.equals("SID"))
        {
          String propval=rset.getString(2);
          sid=propval;
        }
        else if(propname.equals("MachineName"))
        {
          String propval=rset.getString(2);
          host=propval;
        }
        else if(propname.equals("Port"))
        {
          String propval=rset.getString(2);
          port=propval;
        }
        else if(propname.equals("Protocol"))
        {
          String propval=rset.getString(2);
          protocol=propval;
        }
        else if(propname.equals("ServiceName"))
        {
          String propval=rset.getString(2);
          serviceNameProp=propval;
        }
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    // Without both host and port no descriptor can be built, so this returns the value from the
    // cache lookup, which already failed the check above.
    if(!Utils.isValidStringValue(host, port))
    {
      logMethodExit("getConnectDesccriptor", connectDescriptor);
      return connectDescriptor;
    }

    if(!Utils.isValidStringValue(protocol))
    {
      // Protocol defaults to TCP when the property is absent or empty.
      protocol="TCP";
    }

    DBConnectionStringBuilder builder=DBConnectionStringBuilder.getInstance();
    builder.addListener(host, port, protocol);
    builder.setSid(sid);
    // A caller-supplied service name wins; otherwise the ServiceName property is used, which may
    // itself be null.
    if(Utils.isValidStringValue(serviceName))
      builder.setServiceName(serviceName);
    else
      builder.setServiceName(serviceNameProp);

    // Instance name falls back to the SID, so a target with SID +ASM1 and no instance argument
    // gets instance +ASM1.
    if(Utils.isValidStringValue(instanceName))
      builder.setInstanceName(instanceName);
    else
      builder.setInstanceName(sid);

    builder.useDedicatedServer();
    connectDescriptor=builder.getConnectDescriptor();
    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }

  private String getCacheKey( String targetName, String instanceName, String serviceName )
  {
    // Joins name and type with @, then appends instance and service when present: cl1 with +ASM1
    // and svc gives cl1@osm_cluster@+ASM1@svc, and cl1 alone gives cl1@osm_cluster.
    String key=new StringBuilder().append(targetName).append("@").
      append(targetType).toString();
    if(Utils.isValidStringValue(instanceName))
      key += "@" + instanceName;

    if(Utils.isValidStringValue(serviceName))
      key += "@" + serviceName;

    return key;
  }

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
    if(s_log.isFineEnabled())
      s_log.entering(ASMClusterConnectionFactory.class.getName(), methodName, args);
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj) 
  {
    if(s_log.isFineEnabled())
      s_log.exiting(ASMClusterConnectionFactory.class.getName(), methodName, returnObj);
  }

  @Override
  protected void logMethodExit(String methodName) 
  {
    if(s_log.isFineEnabled())
      s_log.exiting(ASMClusterConnectionFactory.class.getName(), methodName);
  }
  /**
   * Limits rows to the five property names the loop reads, for one target name and type.
   */
  public static final String TNS_TARGET_PROP_SQL=
    " SELECT prop.property_name, prop.property_value " +
      " FROM mgmt_target_properties prop, mgmt_targets tgt " +
      " WHERE tgt.target_name = ? AND tgt.target_type = ? " +
      " AND tgt.target_guid = prop.target_guid AND " +
      " prop.property_name IN ('MachineName','Port', 'SID','Protocol','ServiceName')";

}

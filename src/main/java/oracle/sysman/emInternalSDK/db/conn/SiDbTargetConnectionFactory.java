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

/**
 * This Class provides SIDB specific implementations.
 *
 */
class SiDbTargetConnectionFactory extends DbTargetConnectionFactory
{
  /** Logger */
  private final static Logger s_log = Logger.getLogger(SiDbTargetConnectionFactory.class);
  /** Singleton Instance */
  private static final SiDbTargetConnectionFactory instance = new SiDbTargetConnectionFactory();
  
  /** Sql to fetch target properties for PreferredCOnnectString */
  public static final String  TNS_TARGET_PROP_SQL = " SELECT prop.property_name, prop.property_value "
                                           + " FROM mgmt_target_properties prop, mgmt_targets tgt "
                                           + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
                                           + " AND tgt.target_guid = prop.target_guid AND "
                                           + " prop.property_name IN (" 
                                           + "'" + "MachineName" + "',"
                                           + "'" + "Port" + "', "
                                           + "'" + "SID" + "',"
                                           + "'" + "ServiceName" + "', "
                                           + "'" + "Protocol" + "',"
                                           + "'" + "PreferredConnectString" + "'"
                                           + ")";

  /** Singleton Constructor */
  protected SiDbTargetConnectionFactory(){}
  
  /**
   * Returns Singleton instance of this class.
   * @return the singleton instance
   */
  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
  }
  
  /**
   * Returns database connect descriptor for the given database target name and service name and instance name
   * from repository. If service name is passed, then connect descriptor is generated with this service name.
   * If it is null or empty, then it is generated with default service name if exists. If this is null
   * too, then it is generated without service name.
   * 
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   *        repository connection on which callee will the queries internally to fetch the connect descriptor.
   *        Caller is responsible for closing this connection.
   * @return
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName,
                                      Connection reposConnection) throws SQLException,
                                                                         InvalidArgumentException
  {
	  return getConnectDesccriptor(targetName, serviceName, instanceName,reposConnection, true);
  }
  
  /**
   * Returns database connect descriptor for the given database target name and service name and instance name
   * from repository. If service name is passed, then connect descriptor is generated with this service name.
   * If it is null or empty, then it is generated with default service name if exists. If this is null
   * too, then it is generated without service name.
   * 
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   *        repository connection on which callee will the queries internally to fetch the connect descriptor.
   *        Caller is responsible for closing this connection.
   * @param usePrefConnectStr
   *        Whether or not preferred connect string to be used.
   * @return
   */
  @Override
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName,
                                      Connection reposConnection, boolean usePrefConnectStr) throws SQLException,
                                                                         InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);
    if(!Utils.isValidStringValue(targetName) || null == reposConnection)
      throw new InvalidArgumentException();  
    
    String connectDescriptor = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String sid = null;
    String host = null;
    String port = null;
    String protocol = null;
    String serviceNameProp = null;
    
    try {
      pstmt = reposConnection.prepareStatement(TNS_TARGET_PROP_SQL);
      pstmt.setString(1, targetName);
      pstmt.setString(2, this.getTargetType());
      rset = pstmt.executeQuery();
      while(rset.next())
      {
        String propname = rset.getString(1);
        if(propname.equals("SID"))
        {
          String propval = rset.getString(2);
          sid= propval;
          continue;
        }
        if(propname.equals("MachineName"))
        {
          String propval = rset.getString(2);
          host = propval;
          continue;
        }
        if(propname.equals("Port"))
        {
          String propval = rset.getString(2);
          port = propval;
          continue;
        }
        if(propname.equals("Protocol"))
        {
          String propval = rset.getString(2);
          protocol = propval;
          continue;
        }
        if(propname.equals("ServiceName"))
        {
          String propval = rset.getString(2);
          serviceNameProp = propval;
          continue;
        }
        if(propname.equals("PreferredConnectString"))
        {
          String propval = rset.getString(2);
          if(usePrefConnectStr)
            connectDescriptor = propval;
        }
      }
    }
    finally 
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
    
    if(!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr)
    {
      // Host and port are minimum mandatory to form connect descriptor
      if(Utils.isValidStringValue(host, port))
      {
        if(!Utils.isValidStringValue(protocol))
          protocol = "TCP";
        DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
        builder.addListener(host, port, protocol);
        builder.setSid(sid);
        if(Utils.isValidStringValue(serviceName))        
          builder.setServiceName(serviceName);
        else if(TargetUtils.isServiceNameEnabled())
        {
          builder.setServiceName(serviceNameProp);
        }
        builder.useDedicatedServer();
        connectDescriptor = builder.getConnectDescriptor();
      }
    }
    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }
  
  
  /**
   * Returns agent connect descriptor for the given database target name. If service name is passed,
   * then connect descriptor is generated with this service name. If it is null or empty, then it is generated with
   * default service name if exists. If this is null too, then it is generated without service name.
   *
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   *        repository connection on which callee will the queries internally to fetch the connect descriptor.
   *        Caller is responsible for closing this connection.
   * @return
   */
  @Override
  protected String getConnectDescriptorAgent(String targetName, String serviceName, String instanceName,
                    Connection reposConnection) throws SQLException, InvalidArgumentException 
  {    
    logMethodEntry("getConnectDesccriptorAgent", targetName, serviceName, instanceName, reposConnection);
    return getConnectDescriptor(targetName, serviceName, instanceName, reposConnection, false, true);
  }
  
  /**
   * Returns database connect descriptor for the given database target name from repository.
   * If service name is passed, then connect descriptor is generated with this service name.
   * If it is null or empty, then it is generated with default service name if exists. If this is null
   * too, then it is generated without service name.
   * 
   * @param targetName
   * @param serviceName
   * @param instanceName
   * @param reposConnection
   *        repository connection on which callee will the queries internally to fetch the connect descriptor.
   *        Caller is responsible for closing this connection.
   * @param useOMSPrefConnectStr
   *        Whether or not OMS preferred connect string to be used.
   * @param useAgentPrefConnectStr
   *        Whether or not agent preferred connect string to be used.
   * @return
   */
  private String getConnectDescriptor(String targetName, String serviceName, String instanceName,
                                      Connection reposConnection, boolean useOMSPrefConnectStr,
                                      boolean useAgentPrefConnectStr) throws SQLException,
                                                                             InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection,
                   useOMSPrefConnectStr, useAgentPrefConnectStr);
    if(!Utils.isValidStringValue(targetName) || null == reposConnection)
      throw new InvalidArgumentException();
    
    Map<String,String> targetProps = TargetUtils.getTargetProperties(reposConnection, targetName, getTargetType(), 
                                                              "SID",
                                                              "MachineName", 
                                                              "Port", 
                                                              "Protocol", 
                                                              "ServiceName",
                                                              "PreferredConnectString", 
                                                              "AgentPreferredConnectString");
    String connectDescriptor = null;
    String connectDescriptorOMS = targetProps.get("PreferredConnectString");
    String connectDescriptorAgent = targetProps.get("AgentPreferredConnectString");           
    
    String sid = targetProps.get("SID");
    String host = targetProps.get("MachineName");
    String port = targetProps.get("Port");
    String protocol = targetProps.get("Protocol");
    String serviceNameProp = targetProps.get("ServiceName");
    if (Utils.isValidStringValue(connectDescriptorOMS) && useOMSPrefConnectStr)
    {
      connectDescriptor = connectDescriptorOMS;
    }
    // Agent preferred connect string takes precedence over the OMS one
    if (Utils.isValidStringValue(connectDescriptorAgent) && useAgentPrefConnectStr)
    {
      connectDescriptor = connectDescriptorAgent;
    }
    if(connectDescriptor == null)
    {
      // Host and port are minimum mandatory to form connect descriptor
      if(Utils.isValidStringValue(host, port))
      {
        if(!Utils.isValidStringValue(protocol))
          protocol = "TCP";
        DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
        builder.addListener(host, port, protocol);
        builder.setSid(sid);
        if(Utils.isValidStringValue(serviceName))        
          builder.setServiceName(serviceName);
        else if(TargetUtils.isServiceNameEnabled())
        {
          builder.setServiceName(serviceNameProp);
        }
        builder.useDedicatedServer();
        connectDescriptor = builder.getConnectDescriptor();
      }
    }
    logMethodExit("getConnectDesccriptor", connectDescriptor);
    return connectDescriptor;
  }
  
  /**
   * Returns the target type
   */
  @Override
  public String getTargetType()
  {
    return "oracle_database";
  }

  /**
   * @return the s_log
   */
  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args)
  {
    if(s_log.isFineEnabled())
      s_log.entering(SiDbTargetConnectionFactory.class.getName(), methodName, args);
  }
  
  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(SiDbTargetConnectionFactory.class.getName(), methodName,returnObj);
  }
  
  @Override
  protected void logMethodExit(String methodName)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(SiDbTargetConnectionFactory.class.getName(), methodName);
  }
}

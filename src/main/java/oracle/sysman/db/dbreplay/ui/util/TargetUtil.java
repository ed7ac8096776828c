package oracle.sysman.db.dbreplay.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * This class contains helpful utility methods for target lookups.
 *
 */
public class TargetUtil 
{
  private TargetUtil() {}

  public static final String DB_TGT_PROP_HOST_NAME = "host_name";
  public static final String DB_TGT_PROP_VERSION   = "version";
  public static final String DB_TGT_PROP_NAME      = "name";
  
  private static final String GET_CONNECT_PROPERTIES = 
    "SELECT property_name, property_value " +
    "FROM mgmt$target_properties " +
    "WHERE target_name = ? AND target_type = ? AND property_name IN " +
          "('MachineName', 'Port', 'ServiceName', 'DBName', 'SID', 'DBDomain')";
  
  /**
   * Both standalone and cluster database types are accepted; the set is unmodifiable, so the
   * getter can hand it out directly.
   */
  private static final Set<String> supportedDbTargetTypes;
  static
  {
    HashSet<String> dbTargetTypes = new HashSet<String>(2);
    dbTargetTypes.add("oracle_database");
    dbTargetTypes.add("rac_database");
    supportedDbTargetTypes = Collections.unmodifiableSet(dbTargetTypes);
  }
  
  /**
   * Gets all target properties for a specified target
   * 
   * @param targetName 
   * @param targetType 
   * @return A map containing all target properties with a property name as key
   * @throws InvalidEntityException 
   * @throws EntityException 
   * @throws SQLException 
   */
  public static Map<String, TargetProperty> getTargetProperties(
      String targetName, 
      String targetType) throws InvalidEntityException, EntityException, SQLException
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    
    ManageableEntity target = new ManageableEntity(targetType, targetName);
    EntityManager targetManager = EntityManager.instance();
    // A null property array yields an empty map, so callers never receive null from
    // getTargetProperties.
    TargetProperty[] targetProperties= targetManager.getProperties(conn, target);
      
    HashMap<String, TargetProperty> targetPropertyMap = new HashMap<String, TargetProperty>(); 
    if (targetProperties != null)
    {
      for (TargetProperty targetProperty : targetProperties)
      {
        targetPropertyMap.put(targetProperty.getName(), targetProperty);
      }
    }
    return targetPropertyMap;
  }
  
  /**
   * Gets target property value for a given target property name
   * 
   * @param targetName 
   * @param targetType 
   * @param propName 
   * @return target property value
   * @throws InvalidEntityException 
   * @throws EntityException 
   * @throws SQLException 
   */
  public static String getTargetPropertyValue(
      String targetName,
      String targetType,
      String propName) throws InvalidEntityException, EntityException, SQLException
  {
    Map<String, TargetProperty> targetPropertyMap = getTargetProperties(targetName, targetType);
    return getTargetPropertyValue(propName, targetPropertyMap);
  }
  
  /**
   * Gets target property value for a given target property name
   * 
   * @param propName 
   * @param targetPropertyMap
   * @return target property value
   */
  public static String getTargetPropertyValue(
      String propName, 
      Map<String, TargetProperty> targetPropertyMap)
  {
    if (targetPropertyMap != null)
    {
      TargetProperty prop = targetPropertyMap.get(propName);
      // Returns null both when the map is absent and when the property is missing, so callers
      // cannot tell the two apart.
      return (prop != null) ? prop.getValue() : null;
    }
    return null;
  }
  
  /**
   * Gets the entity GUID for a specified target
   * @param targetName
   * @param targetType
   * @return targetGuid
   * @throws InvalidEntityException
   * @throws SQLException 
   */
  
  public static String getTargetGUID(String targetName, String targetType) 
    throws InvalidEntityException, SQLException
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    
    ManageableEntity target = new ManageableEntity(targetType, targetName);
    EntityManager targetManager = EntityManager.instance();
    String targetGuid = targetManager.getEntityGuid(conn, target);
    return targetGuid;
  }
  
  /**
   * Determine if a targetName and targetType describe a real target
   * 
   * @param targetName  The target name to validate
   * @param targetType  The target type to validate
   */
  public static boolean isValidTarget(
      String targetName,
      String targetType) throws SQLException
  {
    boolean validTarget;
    try
    {
      // A null GUID means there is no target with this name and type
      String targetGuid = getTargetGUID(targetName, targetType);
      // A null GUID and an InvalidEntityException both count as no such target; SQL failures are
      // still passed up to the caller.
      validTarget = (targetGuid != null);
    }
    catch (InvalidEntityException e)
    {
      validTarget = false;
    }
    return validTarget;
  }
  /**
   * Gets the host name for a specified target
   * @param targetName
   * @param targetType
   * @return targetHostName
   * @throws InvalidEntityException
   * @throws SQLException 
   * @throws EntityException 
   */
  
  @SuppressWarnings("boxing")
  public static String getTargetHostName(String targetName, String targetType) 
    throws SQLException, InvalidEntityException, EntityException
    {
    String targetGuid = getTargetGUID(targetName, targetType);
    Key mgmtEntityVOKey = new Key(new String[]{targetGuid});
    ViewObject mgmtEntityVO = getTargetModelApplicationModule().findViewObject("ManagementEntity");
    // Looks up at most one row by GUID; an empty result leads to an EntityException rather than a
    // null host name.
    Row[] mgmtEntityVORows = mgmtEntityVO.findByKey(mgmtEntityVOKey,1);
    if(mgmtEntityVORows.length==1){
        String targetHostName= (String) mgmtEntityVORows[0].getAttribute("HostName");
        return targetHostName;
    }else{
      throw new EntityException("unable to resolve a unique entity");
    }
    }
  
  /**
   * Returns a Map containing all the properties of a database target. Currently properties included
   * are name, version, host name.
   * @param dbTargetName
   * @param dbTargetType
   * @return Map of database target properties
   * @throws SQLException if an exception occurs while querying target properties.
   * @throws EntityException 
   * @throws InvalidEntityException 
   */
  public static Map<String, String> getDatabaseTargetProperties(String dbTargetName, String dbTargetType)
    throws SQLException, InvalidEntityException, EntityException
  {
      String hostName = getTargetHostName(dbTargetName, dbTargetType);
      Map<String, TargetProperty> targetProperties = getTargetProperties(dbTargetName, dbTargetType);
      // The database name is upper-cased with Locale.US, so locale-specific case rules such as the
      // Turkish dotless i cannot change it.
      String name = getTargetPropertyValue("DBName", targetProperties);
      // convert the name to uppercase
      if (name != null)
      {
          name = name.toUpperCase(Locale.US);
      }
      String version = getTargetPropertyValue("DBVersion", targetProperties);
      
      HashMap<String, String> dbTargetPropertyMap = new HashMap<String, String>();
      dbTargetPropertyMap.put(DB_TGT_PROP_HOST_NAME, hostName);
      dbTargetPropertyMap.put(DB_TGT_PROP_NAME, name);
      dbTargetPropertyMap.put(DB_TGT_PROP_VERSION, version);
      
      return dbTargetPropertyMap;
  }
  
  /**
   * @return the set of supported database target types
   */
  public static Set<String> getSupportedDatabaseTargetTypes()
  {
    return supportedDbTargetTypes;
  }
  
  /**
   * Determines whether the targetType is a supported database target type
   * @param targetType
   * @return true if the targetType is a supported database target type
   */
  public static boolean isSupportedDatabaseTargetType(String targetType)
  {
    return getSupportedDatabaseTargetTypes().contains(targetType);
  }
  
  public static boolean isSupportedRacTargetType(String targetType)
  {
    return "rac_database".equals(targetType);
  }
  
  public static ApplicationModule getTargetModelApplicationModule(){
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    ApplicationModule targetModelAM = am.findApplicationModule("TestConsoleApp.TargetModelAM");
    return targetModelAM;
  }
  
  /**
   * Returns the easy connect identifier for the database target. If the target
   * type is a RAC target, the parent target of the RAC target is obtained and
   * the easy connect identifier is obtained for that target.
   * 
   * @param connection
   * @param targetName
   * @param targetType
   *          This is means to be one of the supported database target types
   * @return the easy connect identifier for the target
   * @throws SQLException
   *           is thrown if the target properties cannot be obtained
   */
  public static String getEasyConnectIdentifier(Connection connection, String targetName, String targetType) throws SQLException
  {
    // If targetType is rac_database, we need to get the parent of the cloud target,
    // so the listener information can be obtained.
    if (DbreplayUiUtil.isRacTarget(targetName, targetType))
    {
      // If it cannot be determined that the cloud target is a member of another
      // target, then use this target
      String parent = RacTargetUtil.getParent(connection, targetName, targetType);
      // When no parent is found the cluster target itself is queried, as the comment above says.
      if (!DbreplayPojoUtil.isEmpty(parent))
      {
        targetName = parent;
        targetType = RacTargetUtil.getParentType(targetType);
      }
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    Map<String, String> properties = new HashMap<String, String>();
    try
    {
      // Only the six connect properties named in the query are read; a property that appears more
      // than once keeps its last value.
      stmt = connection.prepareStatement(TargetUtil.GET_CONNECT_PROPERTIES);
      if (stmt != null)
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        result = stmt.executeQuery();
        if (result != null)
        {
          while (result.next())
          {
            properties.put(result.getString(1), result.getString(2));
          }
        }
      }
    }
    finally
    {
      // The statement and result set are closed here even when the query throws.
      JDBCUtil.close(stmt, result);
    }

    String machineName = properties.get("MachineName");
    // Host and port are both required; a missing one returns null rather than a partial
    // identifier.
    if (DbreplayPojoUtil.isEmpty(machineName))
    {
      return null;
    }

    String port = properties.get("Port");
    if (DbreplayPojoUtil.isEmpty(port))
    {
      return null;
    }

    String sid = properties.get("SID");
    String dbName = properties.get("DBName");
    String serviceName = properties.get("ServiceName");
    if (DbreplayPojoUtil.isEmpty(sid) && DbreplayPojoUtil.isEmpty(dbName) && DbreplayPojoUtil.isEmpty(serviceName))
    {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    builder.append(machineName).append(":").append(port).append("/");
    // The service name is preferred, then the database name with its domain, then the SID; for
    // example "host:1521/orcl.example".
    if (!DbreplayPojoUtil.isEmpty(serviceName))
    {
      builder.append(serviceName);
    }
    else if (!DbreplayPojoUtil.isEmpty(dbName))
    {
      builder.append(dbName);
      String dbDomain = properties.get("DBDomain");
      if (!DbreplayPojoUtil.isEmpty(dbDomain))
      {
        builder.append(".").append(dbDomain);
      }
    }
    else
    {
      builder.append(sid);
    }
    return builder.toString();
  }

  
}

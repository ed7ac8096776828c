package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;

import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reads and writes per-instance target properties of the composite_application_system target type;
 * every value is stored as a string and converted on the way in and out.
 */
public class InstancePropUtil {

  private static final Logger LOGGER = Logger.getLogger(InstancePropUtil.class);

  private static final String INSTANCE_TT = "composite_application_system";
  // Target property for minimum servers that need to be kept up for a Middleware Instance
  private static final String PROP_MIN_KEY_MEMBERS = "MinKeyMembers";
  //Default Min Servers integer value for a Middleware Instance
  private static int MIN_KEY_MEMBERS_DEFAULT = 1;
  //Target property for use SSA User cred preference for a Middleware Instance
  private static final String PROP_USER_SSA_USER_CREDS = "UseSsaUserCreds";

  /**
   * Get the min number of servers for this instance
   * @param conn
   * @param instanceName
   * @return int minNumServers
   * @throws TargetException
   */
  public static int getMinNumServers(Connection conn, String instanceName) throws TargetException
  {
    // Falls back to the default of 1 when the property is missing or not a number.
    int result = MIN_KEY_MEMBERS_DEFAULT;
    
    TargetInstance target = getTargetInstance(conn, instanceName);
    
    String value = getTargetProperty(target, PROP_MIN_KEY_MEMBERS);
    
    // Integer.parseInt throws on null or non-numeric text; the catch keeps the default instead of
    // failing the caller.
    try {
      result = Integer.parseInt(value);                 
    } catch (Exception e) {
      LOGGER.fine("Error in getMinNumServers: " + e.getMessage());
    }
    
    return result;
  }
  
  /**
   * Set the min number of servers for this instance
   * @param conn
   * @param instanceName
   * @param value
   * @throws TargetException
   */
  public static void setMinNumServers(Connection conn, String instanceName, int value) throws TargetException
  {   
    // Only the type and name are needed to identify the entity; the property is written as its
    // decimal string.
    setTargetProperty(conn, getManageableEntity(instanceName), PROP_MIN_KEY_MEMBERS, Integer.toString(value));
  }
  
  public static boolean isUseSsaUserCreds(Connection conn, String instanceName) throws TargetException
  {
    TargetInstance target = getTargetInstance(conn, instanceName);
    
    String value = getTargetProperty(target, PROP_USER_SSA_USER_CREDS);
    
    // Boolean.parseBoolean returns false for null or any text other than "true" (case ignored), so
    // an unset property means false.
    return Boolean.parseBoolean(value);
  }
  
  public static void setUseSsaUserCreds(Connection conn, String instanceName, boolean value) throws TargetException
  {
    setTargetProperty(conn, getManageableEntity(instanceName), PROP_USER_SSA_USER_CREDS, Boolean.toString(value));
  }

  /**
   * Get the value of specified target property
   * @param conn
   * @param instanceName
   * @param propName
   * @return String propValue 
   * @throws TargetException
   */
  public static String getInstanceTargetProperty(Connection conn, String instanceName, String propName) throws TargetException
  {
    TargetInstance target = getTargetInstance(conn, instanceName);
    return getTargetProperty(target, propName);
  }
  
  private static String getTargetProperty(TargetInstance target, String propName)
  {    
    // The value may be null when the instance has no such property; callers must handle that.
    String value = target.getProperty(propName);
    LOGGER.fine("getTargetProperty(" + target.getName() + ", " + propName + ") returns: " + value);
    return value;
  }
  
  private static void setTargetProperty(Connection conn, ManageableEntity entity, String propName, String propValue)
  {
    try{               
      TargetProperty [] propArray = new TargetProperty[1];
      // The property is always written with the "INSTANCE" category.
      propArray[0] = new TargetProperty(propName, propValue, "INSTANCE");
      entity.setProperties(propArray);

      EntityManager entityManager = EntityManager.instance();
      entityManager.saveProperties(conn, new ManageableEntity[]{entity});
      LOGGER.fine("Set TargetProperty: target= " + entity.getName() + ", " + propName + "= " + propValue + ")");
    }
    catch (Exception e){
      LOGGER.severe("Error in setting target property: " + e.getMessage(), e);
    }    
  }
  
  private static ManageableEntity getManageableEntity(String instanceName)
  {
    ManageableEntity targetInstance = new ManageableEntity(INSTANCE_TT, instanceName);

    return targetInstance;    
  }

  private static TargetInstance getTargetInstance(Connection conn, String instanceName) throws TargetException {
    TargetManager tm = TargetManager.getInstance();
    return tm.getTargetInstance(instanceName, INSTANCE_TT, conn);
  } 
}

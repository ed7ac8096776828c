/*
 * Static helpers that connect APM screens and services to the management repository. They read
 * target rows and availability with JDBC. They create and save targets, associations and
 * credentials through EntityManager, AssociationManager and the credential service. They also
 * fetch a system's version from its engine's discovery or status web service. Many lookups go
 * through ApmTargetCacheManager.processCache with a domain name, a "name:type" or guid key, and a
 * loader; several loaders wrap checked exceptions in RuntimeException, and isBASupportedEUS and
 * isRueiSupportedEUS unwrap that cause to tell a missing target from other failures. Class
 * initialisation registers the Discovery and Status interfaces with APMContext before any method
 * here can build a service proxy.
 */
package oracle.sysman.apm.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.faces.context.FacesContext;

import oracle.sysman.apm.discovery.Discovery;
import oracle.sysman.apm.discovery.types.DeployedSystem;
import oracle.sysman.apm.model.types.NvPair;
import oracle.sysman.apm.status.Status;
import oracle.sysman.apm.status.iface.GetEMStatus;
import oracle.sysman.apm.status.iface.GetEMStatusResponse;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * A helper class for the application performance management functions
 */
public class APMUtils
{

  /**
   * Finds an agent target (type oracle_emd) by its emd_url. getAgentName binds the URL as the only
   * parameter.
   */
  private static String AGENT_SQL =
        "SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emd' and emd_url = ?";

  /**
   * Asks the repository function for one target's current availability code, bound as type then
   * name. doQueryCurrentStatusForTarget reads the result through the column alias
   * CURRENTSTATUSCODE.
   */
  private static final String TARGET_STATUS_SQL = 
      "SELECT mgmt_target.get_tgt_avail_current_status(target_guid) currentStatusCode FROM mgmt_targets WHERE target_type = ? AND target_name = ?";  
 
  /**
   * Maps a guid given as a hex string to its name and type; hextoraw converts the string to the
   * raw guid column type.
   */
  private static String TARGET_QUERY_SQL = 
      "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";

  /**
   * Upper bound on names built by buildTargetName; longer results are cut to this many characters.
   */
  private static int TARGET_NAME_LENGTH = 255;
  
  private static Logger logger = Logger.getLogger(APMUtils.class);
  
  /**
   * Maps an engine target type to the relative discovery-service WSDL path that doGetVersion
   * combines with the engine's host and port. A type missing from the map yields a null path.
   */
  private static HashMap<String, String> typeMap = new HashMap<String, String>();

  /**
   * Value returned by the status query when no row matches or the SQL fails; isTargetUp treats it
   * as not up.
   */
  public final static int QUERY_ERROR = -1;
  
  /** Minimum supported (by Composite Applications rule) version of RUEI/BTM */
  public static final int[] SUPPORTED_MIN_VERSION = {12, 1, 0, 7};
  /**
   * String form of SUPPORTED_MIN_VERSION, passed to VersionUtil.compareVersion by checkVersion,
   * isSupportedVersion and isRueiSupportedEUS.
   */
  public static final String SUPPORTED_MIN_VERSION_STRING = "12.1.0.7";
  
  /** Minimum supported version of BTM */
  public static final String BTM_SUPPORTED_MIN_VERSION_STRING = "12.1.0.6";

  public static final String CURRENT_EM_VERSION_STRING = "13.1.0.0";
  public static final String CURRENT_EM_SHORT_VERSION_STRING = "13.1";

  /**
   * Maps a short product key ("RUEI", "BTM") to the system and engine target types of that
   * product; the static block fills it.
   */
  private static HashMap<String, String[]> shortTypeToTargetType = new HashMap<String, String[]>();
  private static String[] btmTypes = {"oracle_btm_sys", "oracle_btm_sphere"};
  private static String[] rueiTypes = {"oracle_ruei_sys", "oracle_ruei_reporter"};

  public static final String SUPPORTED_EUS_MIN_VERSION_STRING = "12.1.0.7";

  /**
   * Configuration key read by isDisableEUSCreation, which passes false as the default.
   */
  private static final String DISABLE_EUS_CREATION = "oracle.sysman.apm.ruei.disableEUSCreation";
  
  /**
   * Runs once at class initialisation, so the maps are filled and both service interfaces are
   * registered before any static method here runs. The registration keys are the same constants
   * that doGetVersion and doGetRueiVersion later pass to APMServiceFactory.createServiceProxy.
   */
  static
  {
    shortTypeToTargetType.put("RUEI", rueiTypes);
    shortTypeToTargetType.put("BTM", btmTypes);
    typeMap.put("oracle_ruei_reporter", "/ruei/service.php?endPoint=uxDiscoveryService&wsdl");
    typeMap.put("oracle_btm_sphere", "/btmcentral/sphere/discoveryService/?wsdl");
    
    // prepare the APM context
    APMContext.registerInterface( Discovery.class, APMContext.DISCOVERY_SERVICE );
    APMContext.registerInterface( Status.class, APMContext.STATUS_SERVICE );
  }
  
  
  /**
   * Method to retrieve the Agent name for the URL passed in
   * @param emdUrl
   * @return agent name
   */
  public static String getAgentName(String emdUrl)
  {
    // The inner finally closes the result set and statement even when the query fails. The outer
    // catch then logs any Throwable, so callers get null both for an unknown URL and for a
    // failure.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String agentName = null;
    try 
    {
      try 
      {
        stmt = getConnection().prepareStatement(AGENT_SQL);
        stmt.setString(1, emdUrl);
      
        rs = stmt.executeQuery();
        // If several agents share the URL, the loop keeps the name from the last row read.
        while ( rs.next() )
        {
          agentName = rs.getString("target_name");
        }
      }
      finally 
      {
      	try { if (rs != null) rs.close(); } catch (Exception e) {}
      	try { if (stmt != null) stmt.close(); } catch (Exception e) {}
      }
    } catch (Throwable e) 
    {
      logger.warning("An error occurred when getting agent name",e);
    }
    
    return agentName;
  }
  
  /**
   * Method to check whether the specified agent supports the specified target type
   * @param targetType
   * @param agentName
   * @return whether agent supports target type or not
   */
  public static boolean agentSupportsTarget(String targetType, String agentName)
  {
    // Builds an entity key for the agent so EntityManager can return its supported versions as a
    // map keyed by target type.
    ManageableEntity agent = new ManageableEntity("oracle_emd", agentName);
    HashMap<String, String> versions = null;
    
    try 
    {
      // Unlike getAgentName, this method does not swallow a failure: it logs it and rethrows it
      // wrapped in RuntimeException.
      versions = EntityManager.instance().getSupportedMetaVersions(getConnection(), agent);
    } catch (Throwable e) 
    {
      logger.warning("Failed to get supported target versions for agent "+agent.getName(),e);
      throw new RuntimeException(e);
    }
    // A null map counts as unsupported.
    if ( (versions != null) && (versions.containsKey(targetType) ))
    {
      return true;
    }
    return false;
  }

  /**
   * Copies a TargetInstance into a ManageableEntity for EntityManager saves. The display name is
   * set only when it is non-empty. Properties with a null or blank value are dropped: of
   * Port="8080", Note="  " and Host=null, only Port is kept. A property with no type gets type
   * INSTANCE, and that type is set on the original TargetProperty object, so the source target
   * changes as well.
   */
  public static ManageableEntity toManageableEntity(TargetInstance target)
  {
    ManageableEntity mgEnty = new ManageableEntity(target.getType(), target.getName());
    if(target.getDisplayName() != null && target.getDisplayName().length() > 0)
    {
      mgEnty.setDisplayName(target.getDisplayName());
    }
    mgEnty.setHostName(target.getHost());
    mgEnty.setAgent(target.getEmdUrl());
    TargetProperties lProps = target.getProperties();
    List<TargetProperty> lPropList = new ArrayList<TargetProperty>();
    Enumeration lPropItr = lProps.elements();
    while (lPropItr.hasMoreElements())
    {
      TargetProperty tgtProp = (TargetProperty) lPropItr.nextElement();
      String tgtPropValue = tgtProp.getValue();
      if ((tgtPropValue == null) || (tgtPropValue.trim().equals("")))
      {
        continue;
      }
      if (tgtProp.isEncrypted())
      {}
      String propType = tgtProp.getType();
      if (propType == null)
      {
        tgtProp.setType("INSTANCE");
      }
      lPropList.add(tgtProp);
    }
    TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()];
    lPropList.toArray(lPropsArray);
    mgEnty.setProperties(lPropsArray);
    return mgEnty;
  }

  /**
   * Returns the target's UserCredentialSet monitoring credential through ApmTargetCacheManager,
   * under domain TARGET_CRED and key "name:type", for example "shop:oracle_ruei_reporter". The
   * loader cannot throw checked exceptions, so an EMCredentialException from the lookup reaches
   * the caller as a RuntimeException with it as the cause, not as the declared exception.
   */
  public static EMCredential getMonitoringCredentials(final TargetInstance target) 
      throws EMCredentialException
  {
    String domain = "TARGET_CRED";
    String key = target.getName() + ":" + target.getType();
    
    return (EMCredential)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        try
        {
          return doGetMonitoringCredentials(target);
        }
        catch (EMCredentialException e)
        {
          throw new RuntimeException(e);
        }
      }
      
    });
  }
  
  /**
   * Repository lookup behind getMonitoringCredentials. The set name UserCredentialSet is the same
   * key createEntityWithCredentials uses when it attaches a credential to an entity.
   */
  protected static EMCredential doGetMonitoringCredentials(TargetInstance target) 
      throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredential cred = null;
    try
    {
      cred = cs.getMonitoringCredential(getConnection(), target.getName(), 
          target.getType(), "UserCredentialSet");
    }
    catch (EMCredentialException e)
    {
      throw e;
    }
    return cred;
  }
    
  /**
   * Create credentials for a target using the given username and password
   * @param target
   * @param username
   * @param password
   * @return
   * @throws EMCredentialException
   */
  public static EMCredential createCredential(TargetInstance target, String username, String password)
        throws EMCredentialException
  {
    // The attribute names Alias and Password are the ones upgradeTarget, doGetVersion and
    // doGetRueiVersion read back. username and password must not be null, since toCharArray is
    // called on both. The credential exists only in memory until createEntityWithCredentials
    // stores it.
    Vector<EMCredentialAttribute> credAttrs = new Vector<EMCredentialAttribute>();
    credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute("Alias",
          username.toCharArray()));
    credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute("Password",
          password.toCharArray()));

    EMCredential emCred = null;
    emCred = EMCredentialObjectFactory.createCredential(target.getType(), "AliasCredential",
        credAttrs);
    return emCred;
  }

  /**
   * Stores a new alias credential in the AppPerfMgmt stripe under the unique name "ApmCred" plus a
   * random UUID, commits it, and records the returned id in the target's credentialGuid property.
   * That property is set before toManageableEntity runs, so the id is copied into the entity's
   * properties. deleteCredentials and the credential fallback in doGetVersion later read it. The
   * same credential is also attached to the entity as its UserCredentialSet. Any failure is logged
   * and rethrown before an entity is built.
   */
  public static ManageableEntity createEntityWithCredentials(TargetInstance target, String username, String password) throws Exception
  {
    // create the credentials
    EMCredential emCred = null;
    try {
      logger.fine("Creating the credentials for " + target.getName());
      emCred = createCredential(target, username, password);
      EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
      eci.setStripeName("AppPerfMgmt");
      eci.setStripeUsageName("AppPerfMgmtCredSec");
      eci.setCredName("ApmCred" + UUID.randomUUID().toString());
      eci.setTargetName(""); // need to set them as this method is not setting
      // them
      eci.setTargetType(""); // need to set them as this method is not setting
      // them
      
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      String id = cs.createCredential(getConnection(), eci, emCred);
      // Commits on the execution-context connection, so the stored credential is committed before
      // the entity is saved anywhere.
      getConnection().commit();
      
      // save the id of the credentials on your target properties
      target.getProperties().setValue("credentialGuid", id);
      logger.fine("Created the credentials for " + target.getName());
    } catch (Exception e) {
      logger.warning("Error while creating a credential and setting its ID for target " + target.getName(), e);
      throw e;
    }

    ManageableEntity entity = toManageableEntity(target);
    HashMap<String, EMCredential> credMap = new HashMap<String,EMCredential>();
    credMap.put("UserCredentialSet", emCred);
    entity.setMonitoringCredentials(credMap);
    return entity;
  }

  /**
   * Saves all entities, then links them to sysEntity with the given association type. The single
   * commit runs only after both steps return.
   */
  public static void saveAPMEntities(ManageableEntity sysEntity, ArrayList<ManageableEntity> entities, String assocType) throws Exception
  {
    try
    {
      Connection conn = getConnection();
      saveTargetsViaEntityManager(conn, entities);
      saveTargetAssociations(conn, sysEntity, entities, assocType);
      conn.commit();
    }
    catch (Exception e)
    {
      logger.warning("Exception while saving the APM targets");
      throw e;
    }
  }

  /**
   * Uses app_composite_contains, the association type getEngineFromSystem follows from a system to
   * its engines.
   */
  public static void saveAPMEntities(ManageableEntity sysEntity, ArrayList<ManageableEntity> entities) throws Exception
  {
    saveAPMEntities(sysEntity, entities, "app_composite_contains");
  }

  /**
   * Writes the entities with createEntities, the same call used for first saves, then commits.
   */
  public static void updateAPMEntities(ManageableEntity[] entities) throws Exception
  {
    try
    {
      Connection conn = getConnection();
      EntityManager entityMgr = EntityManager.instance();
      entityMgr.createEntities(conn, entities);
      conn.commit();
    }
    catch (Exception e)
    {
      logger.warning("Exception while update the APM targets");
      throw e;
    }
  }

  /**
   * Issues no commit here, unlike updateAPMEntities; errors are logged and rethrown.
   */
  public static void saveEntityProperties(ManageableEntity[] entities) throws Exception
  {
    EntityManager entityMgr = EntityManager.instance();
    try
    {
      entityMgr.saveProperties(getConnection(), entities);
    }
    catch (Exception e)
    {
      logger.warning("Exception while saving the properties for APM targets", e);
      throw e;
    }
  }

  /**
   * Copies the list into an array in iteration order for EntityManager.createEntities. Errors are
   * logged and rethrown to the caller, which owns the commit.
   */
  private static void saveTargetsViaEntityManager(Connection conn, ArrayList<ManageableEntity> entities) throws Exception
  {
    try
    {
      logger.fine("Saving the APM targets in EM.");
      EntityManager lEntityMgr = EntityManager.instance();
      ManageableEntity[] lMEntityArr = new ManageableEntity[entities.size()];
      int i = 0;
      for (ManageableEntity me : entities)
      {
        lMEntityArr[i++] = me;
      }
      lEntityMgr.createEntities(conn, lMEntityArr);
      logger.fine("Saved the APM targets in EM.");
    }
    catch (Exception e)
    {
      logger.warning("Exception while saving the APM targets", e);
      throw e;
    }
  }

  /**
   * With a null sysEntity, nothing is associated and the method only logs.
   */
  private static void saveTargetAssociations(Connection conn, ManageableEntity sysEntity, ArrayList<ManageableEntity> entities, String assocType) throws Exception
  {
    try
    {
      logger.fine("Creating the associations between the APM targets");
      if (sysEntity != null)
      {
        AssociationManager asmgr = AssociationManager.instance();
        // Removes the system entity from the caller's list, matched by equals, so it is not
        // associated with itself. This changes the list passed to saveAPMEntities. It runs after
        // the targets were saved, so the system entity itself is still saved.
        entities.remove(sysEntity);
        ManageableEntity[] entityArr = new ManageableEntity[entities.size()];
        int iter = 0;
        for (ManageableEntity entity : entities)
        {
          entityArr[iter++] = entity;
        }
        // Every remaining entity becomes a target of assocType from sysEntity.
        asmgr.saveAssocInstances(conn, assocType, sysEntity, entityArr, null);
      }
      logger.fine("Created the associations between the APM targets");
    }
    catch (Exception e)
    {
      logger.warning("Exception while saving the associations between APM targets", e);
      throw e;
    }
  }

  /**
   * Resolves a target by guid, under domain TARGET_GUID_INSTANCE, keyed by the guid alone.
   */
  public static TargetInstance getTargetInstance(final String guid)
  {
    String domain = "TARGET_GUID_INSTANCE";
    String key = guid;
    
    return (TargetInstance)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        return doGetTargetInstance(guid);
      }
      
    });
  }
  
  /**
   * Performs two cached lookups in sequence: guid to name and type, then name and type to the
   * instance. Any exception, including the RuntimeException that wraps a TargetException, is
   * logged and null is returned.
   */
  protected static TargetInstance doGetTargetInstance(String guid)
  {
    TargetInstance result = null;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      String[] nameAndType = getTargetNameAndType(guid);
      result = getTargetInstanceByNameType(nameAndType[0], nameAndType[1]);
    } catch (Exception e)
    {
      logger.warning("error when get target instance from guid", e);
    }  

    return result;
  }
  
  /**
   * Looks up under TARGET_NAME_TYPE_INSTANCE with key "name:type". A TargetException is wrapped in
   * RuntimeException; isBASupportedEUS and isRueiSupportedEUS check for that cause so a missing
   * target only produces a warning.
   */
  public static TargetInstance getTargetInstanceByNameType(final String targetName, final String targetType)
  { 
    String domain = "TARGET_NAME_TYPE_INSTANCE";
    String key = targetName + ":" + targetType;
    return (TargetInstance)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        try
        {
          TargetManager tgtMgr = TargetManager.getInstance();
          return tgtMgr.getTargetInstance(targetName, targetType);
        }
        catch (TargetException e)
        {
          throw new RuntimeException(e);
        }
      }
      
    } );
    
  }

  /**
   * Looks up under domain TARGET_GUID_NAME_TYPE, keyed by guid. The loader is
   * doGetTargetNameAndType, which always builds a two-element array.
   */
  public static String[] getTargetNameAndType(final String guid)
  {
    String domain = "TARGET_GUID_NAME_TYPE";
    String key = guid;
    return (String[])ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        return doGetTargetNameAndType(guid);
      }
      
    });
  }
  
  /**
   * Element 0 is the name and element 1 the type. When no row matches or the query fails, both
   * elements stay null; the array itself is not null.
   */
  protected static String[] doGetTargetNameAndType(String guid)
  {
    String[] nameAndType = new String[2];
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      TargetManager.getInstance();
      
      try 
      {
        stmt = getConnection().prepareStatement(TARGET_QUERY_SQL);
        stmt.setString(1, guid);
        rs = stmt.executeQuery();
  
        // Reads only the first row.
        if ( rs.next() )
        {
          String targetName = rs.getString(1);
          String targetType = rs.getString(2);
          nameAndType[0] = targetName;
          nameAndType[1] = targetType;
        }
      }
      finally
      {
      	try { if (rs != null) rs.close(); } catch (Exception e) {}
      	try { if (stmt != null) stmt.close(); } catch (Exception e) {}
      }

    } catch (Exception e)
    {
      logger.warning("error when get target instance from guid", e);
    }  

    return nameAndType;
  }
  
  /**
   * Maps a system type to its engine type (oracle_ruei_sys to oracle_ruei_reporter, oracle_btm_sys
   * to oracle_btm_sphere) and returns the first member of that type. For any other system type,
   * memberType stays empty, no member matches and null is returned. Lookup failures are logged and
   * also give null.
   */
  public static TargetInstance getMember(String targetName, String targetType) 
  { 
    TargetInstance target = null;
    String memberType = "";
    if (targetType.equals("oracle_ruei_sys"))
    {
      memberType = "oracle_ruei_reporter";
    }
    else if(targetType.equals("oracle_btm_sys"))
    {
      memberType = "oracle_btm_sphere";
    }
    
    try
    {
      Collection<TargetInstance> instances = getTargetMembers(targetName, targetType);
      for (TargetInstance ti: instances)
      {
        if (ti.getType().equals(memberType))
        {
          target = ti;
          break;
        }
      }
    }
    catch (Exception e)
    {
      logger.warning("Error while getting member of "+targetName);
    }
    
    return target;
  }
  
  /**
   * Looks up under TARGET_MEMBER with key "name:type". A TargetException reaches the caller
   * wrapped in RuntimeException, which getMember catches.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected static Collection<TargetInstance> getTargetMembers(final String targetName, final String targetType)
  {
    String domain = "TARGET_MEMBER";
    String key = targetName + ":" + targetType;
    
    return (Collection<TargetInstance>)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        try
        {
          TargetManager tgtMgr = TargetManager.getInstance();
          return tgtMgr.getMembers(targetName, targetType);
        }
        catch (TargetException e)
        {
          throw new RuntimeException(e);
        }
      }
      
    } );
  }

  /**
   * Removes the credential whose id createEntityWithCredentials stored in credentialGuid. Failures
   * are only logged, so this method never throws to its callers.
   */
  public static void deleteCredentials(TargetInstance target)
  {
    try
    {
      String guid = target.getProperty("credentialGuid");
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.deleteCredential(getConnection(), guid);
    }
    catch (Exception e)
    {
      logger.warning("Error while deleting credentials for "+target.getName());
    }
  }
  
  /**
   * Get a connection
   * @return
   */
  private static Connection getConnection()
  {
    // Returns the execution context's current connection. On SQLException it logs and returns
    // null.
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      logger.warning("Null Connection received from the EM Execution context", e);
    }
    return conn;
  }

  /**
   * Resolves a stored credential directly by the id kept in credentialGuid, without going through
   * the monitoring-credential set. doGetVersion and doGetRueiVersion use it when that set yields
   * nothing.
   */
  public static EMCredential getCredentialUsingCredGuid(String guid) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    return cs.getCredentialReference(guid).getCredential();
  }
  
  /**
   * Processes only the first target of the type that TargetManager returns. Its current monitoring
   * username and password are read and passed to updateCredentials, which stores them as a new
   * AppPerfMgmt credential and records its id in credentialGuid. A null or empty collection only
   * logs.
   */
  public static void upgradeTarget(String targetType) throws Exception
  {
    logger.fine("Upgrading members of "+ targetType + " form 12.1.0.3 to 12.1.0.4");
    TargetManager tgtMgr = TargetManager.getInstance();
    Collection<TargetInstance> targets = tgtMgr.getTargetsByType(targetType);
    if (targets != null && (targets.isEmpty() == false))
    {
      TargetInstance target = targets.iterator().next();
      EMCredential cred= getMonitoringCredentials(target);
      String username=new String(cred.getAttributeValue("Alias"));
      String password=new String(cred.getAttributeValue("Password"));
      updateCredentials(target, username, password);
      logger.fine("Finished upgrading target "+target.getName());
    }
    else
    {
      logger.fine("No target to upgrade.");
    }
  }
  
  /**
   * Builds the entity with a freshly stored credential and saves it with createEntities. The
   * credential is committed inside createEntityWithCredentials; this method issues no commit after
   * saving the entity.
   */
  public static void updateCredentials(TargetInstance target, String username, String password) throws Exception
  {
    ManageableEntity me = createEntityWithCredentials(target, username, password);
    ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    entities.add(me);

    Connection conn = getConnection();
    saveTargetsViaEntityManager(conn, entities); 
  }
  
  /**
   * Returns true if the target is up, in error or in unknown state.
   */
  public static boolean isTargetUp(String targetType, String targetName)
  {
    // Uses the cached status lookup on the execution-context connection.
    int status = queryCurrentStatusForTarget(targetName, targetType, getConnection());
    
    logger.finest("isTargetUp status=" + status + "  targetType=" + targetType);
    if (status == QUERY_ERROR)
    {
      return false;
    }
    
    // Error and unknown count as up alongside up; any other code makes the result false.
    return (status == AvailState.AVAIL_UP.getStatusCode() 
        || status == AvailState.AVAIL_ERROR.getStatusCode() 
        || status == AvailState.AVAIL_UNKNOWN.getStatusCode());
  }
  
  /**
   * A null target counts as not up.
   */
  public static boolean isTargetUp(TargetInstance theTarget)
  {
    if (theTarget == null)
    {
      return false;
    }

    return isTargetUp(theTarget.getType(), theTarget.getName());
  }
  
  public static int queryCurrentStatusForTarget(final String targetName,
      final String targetType)
  {
    return queryCurrentStatusForTarget(targetName, targetType, getConnection());
  }
  
  /**
   * Looks up under TARGET_STATUS with key "name:type". The connection is captured by the loader
   * and passed to doQueryCurrentStatusForTarget.
   */
  public static int queryCurrentStatusForTarget(final String targetName,
      final String targetType, final Connection conn)
  {
    String domain = "TARGET_STATUS";
    String key = targetName + ":" + targetType;
    Integer status = (Integer)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        return doQueryCurrentStatusForTarget(targetName, targetType, conn);
      }

    } );
    
    return status;
  }
  
  /**
   * Returns -1 (QUERY_ERROR) when no row matches or the SQL throws. The early return for no row
   * still runs the finally block that closes the result set and statement. A SQL NULL status is
   * read by getInt as 0.
   */
  protected static int doQueryCurrentStatusForTarget(String targetName, String targetType, Connection conn)
  {
    int status = -1;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {     
      stmt = conn.prepareStatement(TARGET_STATUS_SQL);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      
      if (rs.next() == false)
      {        
        return -1;
      } 
      status = rs.getInt("CURRENTSTATUSCODE");
    } 
    catch (SQLException ex)
    {
      logger.warning("Error in SQL Query for queryCurrentStatusForTarget", ex);
    }  
    finally
    {
      try { if (rs != null) rs.close(); } catch (Exception e) {}
      try { if (stmt != null) stmt.close(); } catch (Exception e) {}
    }  

    return status;
  }
  
  /**
   * Gets or creates a map named apm_target_versions in the current JSF view's view map, so a
   * version found once is reused for the rest of that view. Outside a JSF request,
   * FacesContext.getCurrentInstance() is null and this method throws; both callers catch that and
   * log it.
   */
  protected static Map<String, String> getViewScopeVersions() 
  {
    String domain = "apm_target_versions";
    Map<String,String> versions = null; 
    Map<String, Object> viewScope = FacesContext.getCurrentInstance().getViewRoot().getViewMap();
    if(viewScope!=null)
    {
      versions = (Map<String,String>)viewScope.get(domain);
      if(versions==null)
      {
        versions = new HashMap<String,String>();
        viewScope.put(domain, versions);
      }
    }    
    return versions;
  }
  
  /**
   * Returns null when there is no view, no entry, or any error. getVersion and getRueiVersion then
   * fall through to their cache lookup.
   */
  protected static String getVersionFromViewScope(String key)
  {
    String version = null;
    try
    {
      Map<String, String> versions = getViewScopeVersions();
      if(versions!=null)
      {
        version = versions.get(key);
      }
    }
    catch(Exception e)
    {
      logger.warning("Can not get version from view scope.",e);
    }
    return version;
  }
  
  /**
   * Errors are only logged; the version is then not kept for the view.
   */
  protected static void setVersionToViewScope(String key, String version)
  {
    try
    {
      Map<String, String> versions = getViewScopeVersions();
      if(versions!=null)
      {
        versions.put(key, version);
      }
    }
    catch(Exception e)
    {
      logger.warning("Can not set version to view scope.",e);
    }
  }
  
  
  /**
   * Looks in the view map first, then in the TARGET_VERSION cache domain, then stores the result
   * back into the view map. getRueiVersion uses the same view-map key "name:type", so within one
   * view whichever of the two runs first supplies the value for both. Exceptions from doGetVersion
   * arrive as RuntimeException.
   */
  public static String getVersion(final TargetInstance systemTarget) throws Exception
  {
    String cacheDomain = "TARGET_VERSION";
    String key = systemTarget.getName() +":"+systemTarget.getType();
    
    String version = getVersionFromViewScope(key);
    if(version==null)
    {
      version = (String)ApmTargetCacheManager.processCache(cacheDomain, key, new ApmTargetCacheLoader()
      {
        @Override
        public Object load()
        {
          try
          {
            return doGetVersion(systemTarget);
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
        
      });
      // A null version is stored too. Since the view lookup treats null as absent, a later call in
      // the same view tries again.
      setVersionToViewScope(key,version);
    }
    return version;    
  }
  
  /**
   * Tries the status web service first. If that throws or returns null, it falls back to
   * getVersion and its discovery web service. The result is looked up under RUEI_VERSION and
   * stored in the view map under the same key getVersion uses.
   */
  public static String getRueiVersion(final TargetInstance systemTarget) throws Exception
  { 
    String cacheDomain = "RUEI_VERSION";
    String key = systemTarget.getName() +":"+systemTarget.getType();
    
    String version = getVersionFromViewScope(key);
    if(version==null)
    {
      version = (String)ApmTargetCacheManager.processCache(cacheDomain, key, new ApmTargetCacheLoader()
      {
        @Override
        public Object load()
        {
          try
          {
            String rueiVersion = null;
            try
            {
              rueiVersion = doGetRueiVersion(systemTarget);
            }
            catch(Exception e)
            {
              logger.warning("Error when get RUEI version from status WS", e);
            }
            if(rueiVersion==null)
            {
              // getVersion also writes this key into the view map before the outer call does.
              rueiVersion = getVersion(systemTarget);
            }
            return rueiVersion;
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
        
      });
      setVersionToViewScope(key,version);
    }
    return version;    
  }
  
  
  /**
   * This method retrieves the APM system version from its discovery webservice.
   * NULL is returned if the engine is not up or missing; other errors are logged and rethrown.
   * @return Version of the APM system
   * @throws Exception 
   */
  public static String doGetVersion(TargetInstance systemTarget) throws Exception
  {
    // The engine is the system's app_composite_contains member that getEngineFromSystem chooses.
    TargetInstance engineTarget = getEngineFromSystem(systemTarget);
    if (engineTarget != null && isTargetUp(engineTarget) == false)
    {
      logger.warning("isTargetUp returns false in getVersion().  targetType=" + engineTarget.getType() + "  targetName=" + engineTarget.getName());
      return null;
    }
    
    Discovery disc = null;
    EMCredential cred = null;
    try 
    {
      // get the properties for this engine
      TargetInstance t = engineTarget;
      if (t == null)
      {
        logger.warning("No APM engine given");
        return null;
      }
      String hostName = t.getHost();
      // Port and isSsl are engine target properties. isSsl must be present; otherwise equals on
      // null throws, and the outer catch logs and rethrows. Only the value "yes" turns SSL on.
      String port = t.getProperty("Port");
      Boolean ssl = t.getProperty("isSsl").equals("yes");

      // get the credentials for connecting to the webservice
      try
      {
        // A failure here is only logged; the credential-id fallback below then applies.
        cred = APMUtils.getMonitoringCredentials(t);
      }
      catch (Exception e)
      {
        logger.warning("Error while retrieving the monitoring credentials for target " + t.getName(), e);
      }
      String userId;
      String password;
      try 
      {
        // Falls back to the credential whose id createEntityWithCredentials saved in
        // credentialGuid.
        if (cred == null)
        {
          String guid = t.getProperty("credentialGuid");
          cred = APMUtils.getCredentialUsingCredGuid(guid);
        }

        userId = new String(cred.getAttributeValue("Alias"));
        password = new String(cred.getAttributeValue("Password"));
      }
      catch (Exception e) 
      {
        logger.warning("Error while retrieving the credentials for target " + t.getName(), e);
        throw new RuntimeException(e);
      } 

      // get the path for the webservice
      String path = typeMap.get(t.getType());
      // The path comes from typeMap by the engine's type. For system type oracle_ruei_sys, the
      // plug-in version and system id are inserted before "&wsdl". For example,
      // "...endPoint=uxDiscoveryService&wsdl" becomes
      // "...endPoint=uxDiscoveryService&emVersion=V&emSystemID=G&wsdl", with V from
      // getPluginVersion and G from getEmSystemID.
      if("oracle_ruei_sys".equals(systemTarget.getType()))
      {
        String pluginVersion = APMUtils.getPluginVersion();
        String emSystemID = APMUtils.getEmSystemID();
        path = path.replace("&wsdl", "&emVersion="+pluginVersion+"&emSystemID="+emSystemID+"&wsdl");
      }
      
      // Connects to the engine's host and port with the credential's Alias and Password, using the
      // interface registered in the static block.
      disc = APMServiceFactory.createServiceProxy( 
              Discovery.class, APMContext.DISCOVERY_SERVICE, hostName, port, path, userId, password, ssl);
    } catch (Exception e) 
    {
      logger.warning("Error while creating service proxy from APMUtils", e);
      throw e;
    } 

    DeployedSystem ds = null;
    try 
    {
      if (disc != null)
      {
        ds = disc.discoverApmSystem();
      }
    }
    catch (Exception e) 
    {
      logger.warning("Error while creating the APM targets", e);
      throw e;
    } 

    String version = null;
    
    // If several properties are named version, the loop keeps the last one's value; with none, the
    // method returns null.
    for (NvPair nv : ds.getProperties())
    {
      if (nv.getName().equals("version"))
      {
        version = nv.getValue().getValue();
      }
    }

    return version;
  }
  
  /**
   * This method retrieves the RUEI system version from the RUEI status webservice.
   * NULL is returned if the engine is not up or missing; other errors are logged and rethrown.
   * @return Version of the RUEI system
   * @throws Exception 
   */
  public static String doGetRueiVersion(TargetInstance systemTarget) throws Exception
  {
    // Follows the same engine, up-check and credential steps as doGetVersion; only the service
    // interface and path differ.
    TargetInstance engineTarget = getEngineFromSystem(systemTarget);
    if (engineTarget != null && isTargetUp(engineTarget) == false)
    {
      logger.warning("isTargetUp returns false in getVersion().  targetType=" + engineTarget.getType() + "  targetName=" + engineTarget.getName());
      return null;
    }
    
    Status status = null;
    EMCredential cred = null;
    
    GetEMStatusResponse response = null;
    try 
    {
      // get the properties for this engine
      TargetInstance t = engineTarget;
      if (t == null)
      {
        logger.warning("No APM engine given");
        return null;
      }
      String hostName = t.getHost();
      String port = t.getProperty("Port");
      Boolean ssl = t.getProperty("isSsl").equals("yes");

      // get the credentials for connecting to the webservice
      try
      {
        cred = APMUtils.getMonitoringCredentials(t);
      }
      catch (Exception e)
      {
        logger.warning("Error while retrieving the monitoring credentials for target " + t.getName(), e);
      }
      String userId;
      String password;
      try 
      {
        if (cred == null)
        {
          String guid = t.getProperty("credentialGuid");
          cred = APMUtils.getCredentialUsingCredGuid(guid);
        }

        userId = new String(cred.getAttributeValue("Alias"));
        password = new String(cred.getAttributeValue("Password"));
      }
      catch (Exception e) 
      {
        logger.warning("Error while retrieving the credentials for target " + t.getName(), e);
        throw new RuntimeException(e);
      } 

      // get the path for the webservice
      String path = "/ruei/service.php?endPoint=uxStatusService&wsdl";
      
      // Inserts the same query parameters as doGetVersion, here into the fixed status-service
      // path.
      if("oracle_ruei_sys".equals(systemTarget.getType()))
      {
        String pluginVersion = APMUtils.getPluginVersion();
        String emSystemID = APMUtils.getEmSystemID();
        path = path.replace("&wsdl", "&emVersion="+pluginVersion+"&emSystemID="+emSystemID+"&wsdl");
      }
      
      status = APMServiceFactory.createServiceProxy( 
              Status.class, APMContext.STATUS_SERVICE, hostName, port, path, userId, password, ssl);
    } catch (Exception e) 
    {
      logger.warning("Error while creating service proxy from APMUtils", e);
      throw e;
    } 

    
    try 
    {
      if (status != null)
      {
        // Sends a GetEMStatus request built with its no-argument constructor; the version is read
        // from the response.
        response = status.getEMStatus( new GetEMStatus());
      }
    }
    catch (Exception e) 
    {
      logger.warning("Error while creating the APM targets", e);
      throw e;
    } 


    return response.getVersion();
  }
  
  /**
   * This method retrieves the target version stored in EM.
   * In case of an error NULL is returned and error messages are logged.
   * @param targetType the type of target that will be looked up
   * @param targetName the name of the target whose version will be looked up
   * @return Version of the target
   */
  public static String getVersionFromDB(final String targetType, final String targetName) 
  {
    // Looks up under TARGET_DB_VERSION with key "name:type". The parameter order is type then
    // name, the reverse of the key.
    String domain = "TARGET_DB_VERSION";
    String key = targetName + ":" + targetType;
    
    return (String)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        return doGetVersionFromDB(targetType, targetName);
      }
      
    });
  }
  
  /**
   * Reads the Version property of the stored target, the same property reregisterApmTargets
   * writes. Returns null if the target or property is missing or the lookup throws, including the
   * RuntimeException that wraps a TargetException.
   */
  protected static String doGetVersionFromDB(String targetType, String targetName) 
  {
    String version = null;
    
    try 
    {
      TargetInstance targetInstance=getTargetInstanceByNameType(targetName, targetType);
      if (targetInstance != null)
      {
        version = targetInstance.getProperty("Version");
      }
      else
      {
        logger.warning("An error occurred when getting version number");
      }
    } 
    catch (Exception e) 
    {
      logger.warning("An error occurred when getting version number");
    }
    
    return version;
  }
  
  
  /**
   * Holds the plug-in version after the first successful lookup; null or empty means it is not
   * loaded yet.
   */
  private static String pluginVersion = null;
  /** ID of EUS APM plugin. */
  public static final String APM_PLUGIN_ID = "oracle.sysman.emas";
  
  /** destination type of plug id. */
  public static final String PLUGIN_DESTINATION_TYPE_OMS = "OMS";
  
  /** Sql Query to get the deployed plugin version. */
  public static final String GET_APM_PLUGIN_VERSION = "select version from gc_current_deployed_plugin "
      + "where plugin_id = ? and destination_type = ?";
  
  /**
   * Returns the deployed APM plugin version, looked up once and then kept.
   */
  public static String getPluginVersion()
  {
    // A lookup that fails or finds no row leaves the field unset, so the next call queries again.
    // The query binds the plug-in id and the OMS destination type and uses only the first row.
    // This connection comes straight from the execution context and is closed here with
    // JDBCUtil.close.
    if (pluginVersion == null || pluginVersion.isEmpty())
    {
      Connection conn = null;
      PreparedStatement pStmt = null;
      ResultSet rSet = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        pStmt = conn.prepareStatement(GET_APM_PLUGIN_VERSION);
        pStmt.setString(1, APM_PLUGIN_ID);
        pStmt.setString(2, PLUGIN_DESTINATION_TYPE_OMS);
        rSet = pStmt.executeQuery();
        if (rSet.next()) 
        {
          pluginVersion = rSet.getString(1);
        }
      }
      catch (Exception e)
      { 
        logger.warning("Fail to get plugin version", e);
      }
      finally
      {
        JDBCUtil.close(pStmt, rSet);
        JDBCUtil.close(conn);
      }
    }
    return pluginVersion;
  }


  /**
   * Holds the management service target's id, set lazily by getEmSystemID or directly by
   * setEmSystemID.
   */
  private static String emSystemID = null;
  /**
   * Among oracle_oms targets whose name contains "_Management_Service", keeps the one greatest by
   * String.compareTo. Starting from "" means any matching name beats the start value; of
   * "a_Management_Service" and "b_Management_Service", the second is kept. If none match or the
   * lookup fails, the guid is requested with an empty name. A null or empty result leaves the
   * field unset, so the next call retries.
   */
  public static String getEmSystemID()
  {
    if( emSystemID == null || emSystemID.isEmpty())
    {
      // pick the management service target with the greatest name
      String targetName = "";
      try
      {
        TargetManager mgr = TargetManager.getInstance();
        Collection<TargetInstance> tis;
        tis = mgr.getTargetsByType("oracle_oms");
        for ( TargetInstance ti : tis )
        {
          if (ti.getName().contains("_Management_Service") &&
               ( targetName.compareTo(ti.getName()) < 0 ) )
          {
            targetName = ti.getName();
          }
        }
      }
      catch (TargetException e)
      {
        logger.warning("Fail to look up OMS target guid "+e);
      }
      // get the GUID for the OMS
      emSystemID = APMContext.getTargetGuid( "oracle_oms", targetName );
    }
    return emSystemID;
  }
  /**
   * Overrides the lazily found id; a null or empty value makes the next getEmSystemID call search
   * again.
   */
  public static void setEmSystemID( String systemID )
  {
    emSystemID = systemID;
  }
  /**
   * Check if the version is displayed correctly in System Monitoring table
   * If there is some inconsistency between real version and version displayed, return false
   * otherwise, return true
   * 
   * @param theTarget
   * @return boolean
   * @throws Exception 
   */
  public static boolean isVersionDiscovered(TargetInstance theTarget, String realVersion) throws Exception
  {
    boolean status = true;
    if (theTarget == null)
    {
      return status;
    }
    
    if(isTargetUp(theTarget)==true)
    {      
      String version = getVersionFromDB(theTarget.getType(), theTarget.getName());    
      if (version != null)
      {
        status = version.equals(realVersion);
      }
      else
      {
        logger.warning("getVersionFromDB gets null from isVersionDiscovered() for targetType " + theTarget.getType() 
          + "targetName " + theTarget.getName());
      }
    }
    else
    {
      logger.warning("isTargetUp returns false in isVersionDiscovered().  target =" + theTarget.getType());
    }
    
    return status;
  }
  
  /**
   * Behaves like checkVersion(version, SUPPORTED_MIN_VERSION_STRING): null is unsupported, and any
   * other version is supported unless compareVersion returns a negative value against the minimum.
   */
  public static boolean checkVersion(String version)
  {
    boolean support = false;
    
    if (version == null)
    {
      support = false;
    }
    else if (VersionUtil.compareVersion(version, SUPPORTED_MIN_VERSION_STRING) < 0)
    {
      support = false;
    }
    else
    {
      support = true;
    }
    
    return support;
  }
  
  /**
   * A null version is never supported. A version equal to the minimum is supported, since only a
   * negative comparison fails.
   */
  public static boolean checkVersion(String version, String supportedMinVersion)
  {
    boolean support = false;
    
    if (version == null)
    {
      support = false;
    }
    else if (VersionUtil.compareVersion(version, supportedMinVersion) < 0)
    {
      support = false;
    }
    else
    {
      support = true;
    }
    
    return support;
  }
  
  public static boolean isSupportedVersion(TargetInstance theTarget, String realVersion)
  {
    String supportedMinVersion = SUPPORTED_MIN_VERSION_STRING;
    if ( theTarget !=null && "oracle_btm_sys".equals(theTarget.getType()) )
    {
      supportedMinVersion = BTM_SUPPORTED_MIN_VERSION_STRING;
    }

    return 
      checkVersion(realVersion, supportedMinVersion);
  }

  /**
   * Returns the RUEI system name for the business application, taken from its
   * first EUS or else from its RUEI domain property.
   */
  protected static String getRueiSysNameFromBA(TargetInstance target, List<String> eusIdList)
  {
    // eusIdList must not be null. The first EUS id wins over the domain_ruei property. An empty
    // property counts as absent, so the result is then null.
    String result = null;
    String rueiName = target.getProperty("domain_ruei");
    if (eusIdList.isEmpty() == false) 
    {
      result = BusinessAppUtils.getEusRueiForBA(eusIdList.get(0));
    }
    else if (rueiName != null && rueiName.equals("") == false) 
    { 
      result = rueiName;
    }
    return result;
  }

  /**
   * When the BA supports EUS, returns a new list with all EUS ids, possibly empty; otherwise
   * returns a list holding only the BA guid.
   */
  protected static List<String> getRueiLinkedGuids(List<String> eusIdList, TargetInstance target, String baGuid, String rueiName)
  {
    List<String> appIdList = new ArrayList<String>();

    // check if BA supports EUS mappings
    if(isBASupportedEUS(target))
    {
      appIdList.addAll(eusIdList);
    }
    else
    {
      // add BA for legacy mapping
      appIdList.add(baGuid);
    }

    return appIdList;
  }
  
  /**
   * Fetches the EUS ids before the RUEI name and the linked ids, because both are derived from
   * them.
   */
  public static EUSSupportInfo getEUSSupportInfoFromBA(TargetInstance target)
  {
    String baName = target.getName();
    String baType = target.getType();
    EUSSupportInfo info = new EUSSupportInfo();
    info.setBaTargetName(baName);
    info.setBaTargetType(baType);
    String baGuid = BusinessAppUtils.getTargetGuid(baName, baType); 
    info.setBaGuid(baGuid);
    List<String> eusIdList = BusinessAppUtils.getEusForBA(target.getName(), target.getType());
    info.setEusIds(eusIdList);
    String rueiName = getRueiSysNameFromBA(target, eusIdList);
    info.setRueiTargetName(rueiName);
    List<String> appIds = getRueiLinkedGuids(eusIdList, target, baGuid, rueiName);
    info.setAppIds(appIds);
    
    return info;
  }
  
  /**
   * Defaults to true. A missing BA target, seen as a RuntimeException caused by a TargetException
   * from getTargetInstanceByNameType, is logged and still answers true; other runtime failures
   * propagate.
   */
  public static boolean isBASupportedEUS(String targetName)
  {
    boolean support = true;
    String targetType = "apm_ba_service";
    try
    {
      TargetManager.getInstance();
      TargetInstance tgt = getTargetInstanceByNameType(targetName, targetType);
      support = isBASupportedEUS(tgt);
    }
    catch(RuntimeException e)
    {
      Throwable ex = e.getCause();
      if(ex instanceof TargetException)
      {
        logger.warning("Can not find BA target, name is " + targetName + " type is " + targetType);
      }
      else
      {
        throw e;
      }
    }
    
    return support;
  }
  
  /**
   * A BA without a domain_ruei value supports EUS; otherwise the result is that of its RUEI system
   * from isRueiSupportedEUS. baTarget must not be null.
   */
  public static boolean isBASupportedEUS(TargetInstance baTarget)  
  {
    boolean support = false;
    String rueiName = baTarget.getProperty("domain_ruei");
    
    if(StringUtils.isEmpty(rueiName) ||isRueiSupportedEUS(rueiName)) 
    {
      support = true;
    }
    return support;
  }

  public static boolean isRueiSupportedEUS(String targetName) 
  {
    return isRueiSupportedEUS(targetName, "oracle_ruei_sys");
  }
  
  /**
   * An empty name or type skips the lookup and returns true. A missing target is logged and also
   * gives true; other runtime failures propagate.
   */
  public static boolean isRueiSupportedEUS(String targetName, String targetType) 
  {
    boolean support = true;
    
    try
    {
      if(!StringUtils.isEmpty(targetName) && !StringUtils.isEmpty(targetType))
      {
        TargetInstance tgt = getTargetInstanceByNameType(targetName, targetType);
        support = isRueiSupportedEUS(tgt);
      }
    }
    catch(RuntimeException e)
    {
      Throwable ex = e.getCause();
      if(ex instanceof TargetException)
      {
        logger.warning("Can not find RUEI target, name is " + targetName + " type is " + targetType);
      }
      else
      {
        throw e;
      }
    }
    
    return support;
  }
  
  /**
   * Support is assumed unless the target is an oracle_ruei_sys with a name and getRueiVersion
   * returns a version below SUPPORTED_MIN_VERSION_STRING. A null target, another type, a null
   * version, or a failed version lookup all give true.
   */
  public static boolean isRueiSupportedEUS(TargetInstance rueiTarget) 
  {
    boolean support = true;
    
    if(rueiTarget!=null)
    {
      String targetType = rueiTarget.getType();
      try
      {
        if("oracle_ruei_sys".equals(targetType) && !StringUtils.isEmpty(rueiTarget.getName()))
        {
          String realVersion = getRueiVersion(rueiTarget);             
          if (realVersion != null && VersionUtil.compareVersion(realVersion, SUPPORTED_MIN_VERSION_STRING) < 0)
          {
            support = false;
          }
        }
      }
      catch(Exception e)
      {
        logger.warning("Can not get version from target, name is " + rueiTarget.getName() + " type is " + targetType);
      }
    }
    
    return support;
  }  
 
  /**
   * Get the engine target associated with this system.
   * @param systemTarget
   * @return engine
   */
  public static TargetInstance getEngineFromSystem(final TargetInstance systemTarget)
  {
    // Looks up associated targets under ASSOCIATED_TARGET with key
    // "name:type:app_composite_contains". On TargetException, the loader logs it and returns an
    // empty list, so no engine is found. Returns the first associated target, except for
    // oracle_ruei_sys, which walks on to the first oracle_ruei_reporter: [X, reporter, Y] gives
    // reporter, and with no reporter the last element is returned.
    TargetInstance engineTarget = null;
    
    String domain = "ASSOCIATED_TARGET";
    String key = systemTarget.getName() +":"+systemTarget.getType()+":"+"app_composite_contains";        
    TargetManager.getInstance();
    // cache the associated engines per system target
    @SuppressWarnings("unchecked")
    Collection<TargetInstance> instances = (Collection<TargetInstance>)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader() 
    {
      @Override
      public Object load()
      {
        Collection<TargetInstance> instances = new ArrayList<TargetInstance>();
        try
        {
          TargetManager mgr = TargetManager.getInstance();
          instances = mgr.getAssociatedTargets(systemTarget.getName(),systemTarget.getType(), "app_composite_contains");
        }
        catch (TargetException e)
        {
          logger.warning("getEngineFromSystem got error: " + e);
        }
        return instances;
      }   
    });
    
    if (instances.size() > 0)
    {
      if (instances.size() > 1)
      {
        logger.warning("got more than one instance for target " + systemTarget.getType() + " with name " + systemTarget.getName());
      }
      Iterator<TargetInstance> iterator = instances.iterator();
      engineTarget = iterator.next(); 
      
      // For RUEI, since more than one target may be returned, 
      // choose the one whose type is oracle_ruei_reporter.
      if("oracle_ruei_sys".equals(systemTarget.getType()))
      {
        while(iterator.hasNext())
        {
          // Tests the current element before advancing, so a reporter in last position is still
          // chosen.
          if("oracle_ruei_reporter".equals(engineTarget.getType())) break;                
          engineTarget = iterator.next();
        }        
      }      
    }

    return engineTarget;
  }
  
  /**
   * Returns the whole stack trace for NullPointerException, toString (class name plus message) for
   * other runtime exceptions and errors, and getMessage otherwise. A null result or the literal
   * text "null" falls back to the stack trace. t must not be null.
   */
  public static String getMessage(Throwable t)
  {
    String msg = null;
    
    if (t instanceof NullPointerException)
    {
      msg = getStackTrace(t);
    }
    else if ((t instanceof RuntimeException) || (t instanceof Error))
    {
      msg = t.toString();
    }
    else
    {
      msg = t.getMessage();
    }
    
    
    if (msg == null || msg.equals("null"))
    {
      msg = getStackTrace(t);
    }
    
    return msg;
  }
  
  /**
   * Prints the trace into a StringWriter; flush pushes out the PrintWriter's buffer before the
   * text is read. A null throwable gives "".
   */
  public static final String getStackTrace(Throwable t)
  {
    if(t == null)
      return "";
    
      StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, false);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
  
  /**
   * Re-register the system target with its new version
   * @param sysTarget
   * @param realVersion
   * @throws Exception
   */
  public static void reregisterApmTargets(TargetInstance sysTarget, String realVersion) throws Exception
  {
    // Writes the real version into the Version property that getVersionFromDB reads. Then saves
    // only the system entity through updateAPMEntities, which commits.
    sysTarget.getProperties().setValue("Version", realVersion);
    ManageableEntity sysEntity = toManageableEntity(sysTarget);
    
    ManageableEntity[] apmEntities = new ManageableEntity[1];
    apmEntities[0]= sysEntity;
    APMUtils.updateAPMEntities(apmEntities);
    
  }
  
  /**
   * Chunk length used by splitLongName.
   */
  public static final int SPLIT_NAME_LENGTH = 80;
  
  /**
   * Inserts a space after each full 80-character chunk while more text follows. A 200-character
   * name becomes chunks of 80, 80 and 40 joined by two spaces, 202 characters in all. A name of
   * exactly 80 characters gets no space.
   */
  public static String splitLongName(String name)
  {
    StringBuilder sb = new StringBuilder();
    while(name.length() > SPLIT_NAME_LENGTH )
    {
      sb.append(name.substring(0, SPLIT_NAME_LENGTH) + " ");
      name = name.substring(SPLIT_NAME_LENGTH);
    }
    sb.append(name);
    
    return sb.toString();
  }
  
  /**
   * Drops everything from the last underscore on, splits the rest with splitLongName, and appends
   * registeredSufix: "shop_3f2a" with suffix " (reg)" gives "shop (reg)". The name must contain an
   * underscore; otherwise substring(0, -1) throws StringIndexOutOfBoundsException.
   */
  public static String buildNameForDisplay(String name, String registeredSufix) 
  {
    name = name.substring(0,name.lastIndexOf("_"));
    // avoid name too long
    name = splitLongName(name);
    
    name = name+registeredSufix;  
    
    return name;
  }
  
  /**
   * Returns the text before the last occurrence of registeredSufix: "shop_reg" with "_reg" gives
   * "shop". If the suffix is absent, or found only at index 0, the result is "".
   */
  public static String getSystemNamePrefix(String name, String registeredSufix) 
  {
    String uniquePrefix = "";
    int index = name.lastIndexOf(registeredSufix);
    if (index > 0)
    {
      uniquePrefix = name.substring(0, index);
    }
    
    return uniquePrefix;
  }  
  
  /**
   * Looks up under TYPED_TARGETS, keyed by type. A TargetException reaches callers wrapped in
   * RuntimeException.
   */
  public static Collection<TargetInstance> getTargetsByType(final String targetType) 
  {      
    // cache the targets per type
    String domain = "TYPED_TARGETS";
    String key = targetType;
    
    return (Collection<TargetInstance>)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      @Override
      public Object load()
      {
        try
        {
          TargetManager tgtMgr = TargetManager.getInstance();
          return tgtMgr.getTargetsByType(targetType);
        }
        catch (TargetException e)
        {
          throw new RuntimeException(e);
        }
      }
      
    } );
  }
  

  /**
   * Joins prefix and name with "_" and cuts the result to TARGET_NAME_LENGTH characters. A
   * 10-character prefix and a 300-character name give 311 characters, of which the first 255 are
   * kept, so the end of the name is lost. A null part is appended as the text "null".
   */
  public static String buildTargetName(String prefix, String name)
  {   
    StringBuilder sb = new StringBuilder(); 
    sb.append(prefix);        
    sb.append("_");
    sb.append(name);    

    String targetName;
    if(sb.length()>TARGET_NAME_LENGTH)
    {
      targetName = sb.substring(0, TARGET_NAME_LENGTH);
    }
    else
    {
      targetName = sb.toString();                  
    }
      
    return targetName;
  }
  
  /**
   * ConfigManager is given false as the default, and the returned Boolean is unboxed on return.
   */
  public static boolean isDisableEUSCreation()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    Boolean disableEUSCreation = configManager.getBooleanProperty(DISABLE_EUS_CREATION, false);  
    return disableEUSCreation;
  }
  
  /**
   * Feature flag that checks to see if a BA is directly linked to a RUEI App
   * @return
   */
  public static final boolean shouldBADirectLinkRUEI(String name)
  {
    // Checks every oracle_ruei_sys target, but only when the BusinessAppAsEUS property equals
    // "true" in any letter case. The BA counts as directly linked as soon as one RUEI link
    // connection reports at least one link for the BA's guid. A failure for one RUEI system is
    // logged, and the loop moves on to the next.
    boolean directLink = false;
    ConfigManager configManager = ConfigManager.getInstance();
    String BAasEUSFlag = configManager.getProperty("oracle.sysman.apm.model.businessapp.BusinessAppAsEUS");
    if("true".equalsIgnoreCase(BAasEUSFlag))
    {
      Collection<TargetInstance> targets = getTargetsByType("oracle_ruei_sys");
      for(TargetInstance ti : targets)
      {
        String rueiName = ti.getName();
        LinkApmUtil.LinkConnection linkConn = null;
        try
        {
          linkConn = LinkApmUtil.getConnection("RUEI", rueiName);
          String BAGuid = APMContext.getTargetGuid("apm_ba_service", name);
          if(linkConn.getLinks(BAGuid).size() > 0)
          {
            directLink = true;
            break;
          }
        }
        catch(Exception ex)
        {
          logger.warning("Unable to create link connection to RUEI ", ex);
        }
      }
    }
    return directLink;
  }
}

package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.discovery.util.cdp.CDPConfigurationException;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Base bean for cluster or has target discovery. Subclasses supply initializeBean and
 * saveCrsTarget; this class holds the target properties and member target lists and builds the
 * TargetInstance to save.
 */
public abstract class CrsDiscoveryBean
{
  /* Private instance variables */
  private Logger m_log;
  private Class  m_derivedClass;

  /** List containing Discovery warnings related to the Target and its members */
  protected List<String> discoveryWarnings;

  /* Constants */
  public static final String PROP_CRSHOME           = "OracleHome";
  public static final String PROP_CRSVERSION        = "CRSVersion";
  public static final String PROP_CLUSTERNAME       = "ClusterName";
  public static final String PROP_SCANNAME          = "scanName";
  public static final String PROP_SCANPORT          = "scanPort";
  public static final String PROP_EONSPORT          = "eonsPort";
  public static final String PROP_API_PORT          = "clusterPort"; // CDP .*API.* refers to CRS Database Platform Framework
  public static final String PROP_API_HOST          = "clusterScanName";;
  public static final String PROP_LONG_POLL_CONF    = "isLongPollConfigured";
  public static final String SUB_RES_TYPE           = "subscribeResourceType";
  
            public  static final String CREDENTIAL_TYPE          = "CDPCredential";
            public  static final String CREDENTIAL_SET_NAME      = "CDPAPICreds";
            
            public  static final String CREDENTIAL_USERNAME_PROP = "CDPUsername";
            public  static final String CREDENTIAL_PASSWORD_PROP = "CDPPassword";

  /* Private Attributes */
  private String                 m_targetName;
  private String                 m_targetType;
  private String                 m_discoveredTargetName;
  private List<String>           m_memberHosts;  // list of member hosts
  private List<CrsMemberTarget>  m_memberTargets;
  private List<CrsMemberTarget>  m_discoveredMemberTargets;  
  private TargetPropertiesBean   m_globalTargetPropsBean;

  /* Cluster Properties */
  private String m_propCrsHome;           // CRS Oracle Home
  private String m_propCRSVersion;              // CRS Version
  private String m_propClusterName;             // CRS Cluster Name
  private String m_propScanName;                // SCAN Name
  private String m_propScanPort;                // SCAN Port
  private String m_propEonsPort;                // EONS port
  private String m_propApiPort;                 // CRS DB Platform F/W port
  private String m_propApiUsername             = "events";                  // Username to access CRS DB Platform F/W 
  private String m_propApiPwd;                  // Password to access CRS DB Platform F/W              
  private String m_subscribeResourceType;       // Resource types that discovery process will export

  public CrsDiscoveryBean(Class derivedClass)
  {
    m_subscribeResourceType = "ora.database.type,ora.listener.type,ora.scan_listener.type,ora.asm.type,ora.service.type,ora.diskgroup.type";
    m_log = Logger.getLogger(derivedClass);
    m_derivedClass = derivedClass;
  }

  public abstract void initializeBean();

  public abstract void saveCrsTarget(Connection conn) throws SAXException, SQLException, 
                                                    InvalidEntityException,
                                                    InvalidPropertyException,
                                                    InsufficientPrivilegesException,
                                                    DuplicateEntityException, 
                                                    EntityException, EMPluginDeploymentException;
  
  /**
   * Initializes the bean's properties and member targets from the given target instance.
   * @param reposConn
   * @param crsTgtInstance
   */
  protected void initializeCrsProperties(Connection reposConn,TargetInstance crsTgtInstance)
  {
    enteringMethod("initializeClusterProperties",reposConn,crsTgtInstance);

    if(null != crsTgtInstance)
    {
      m_targetName          = crsTgtInstance.getName();
      m_discoveredTargetName= crsTgtInstance.getName();
      m_targetType          = crsTgtInstance.getType();
      m_propCrsHome         = crsTgtInstance.getProperty(PROP_CRSHOME);
      m_propCRSVersion      = crsTgtInstance.getProperty(PROP_CRSVERSION);
      m_propClusterName     = crsTgtInstance.getProperty(PROP_CLUSTERNAME);
      m_propScanPort        = crsTgtInstance.getProperty(PROP_SCANPORT);
      m_propScanName        = crsTgtInstance.getProperty(PROP_SCANNAME);
      m_propEonsPort        = crsTgtInstance.getProperty(PROP_EONSPORT);
      m_propApiPort         = crsTgtInstance.getProperty(PROP_API_PORT);
      m_propApiPwd          = crsTgtInstance.getProperty(CREDENTIAL_PASSWORD_PROP);
      // A subscribe resource type that is missing or empty keeps the default list set in the
      // constructor, so the saved target always carries a non-empty value.
      if(crsTgtInstance.getProperty(SUB_RES_TYPE) != null && !crsTgtInstance.getProperty(SUB_RES_TYPE).isEmpty())
          m_subscribeResourceType = crsTgtInstance.getProperty(SUB_RES_TYPE);

      // A missing or blank cluster name falls back to the target name.
      if(!Utils.isValidStringValue(m_propClusterName))
        m_propClusterName = m_targetName;

      //Add cluster child targets
      m_memberTargets = new ArrayList<CrsMemberTarget>();
      // Reads m_memberHosts, so setMemberHost must run before this method; a null host list fails
      // in addCrsMemberTargets with a NullPointerException when toArray is called.
      addCrsMemberTargets(reposConn,m_memberHosts);
      // Copy the list of new member hosts to DiscoveredMemberTargetsList.
      // If it is new cluster discovery then DiscoverdMemberTargetList and MemberTargetList will be same
      // If it is from ECM changed status of member host will not be marked properly. This will be corrected using
      // DiscoveredMemberTargetList as custom post-discovery action.
      if("cluster".equals(m_targetType))
        m_discoveredMemberTargets = new ArrayList<CrsMemberTarget>(m_memberTargets);
    }
    else
    {
      if(m_log.isFineEnabled())
        m_log.fine("Input object 'cls' is null.");
    }

    exitingMethod("initializeClusterProperties");
  }

  /**
   * Adds a has member target for each given host found in the repository.
   * @param reposConn
   * @param hostList
   */
  private void addCrsMemberTargets(Connection reposConn,List<String> hostList)
  {
    enteringMethod("addMemberTargets",reposConn,hostList);
    // The outer join keeps every host target in the list even when it has no has entity. The host
    // names are bound as one SMP_EMD_STRING_ARRAY parameter, so the list size does not change the
    // SQL text.
    String qString = "SELECT DISTINCT "+
                     "  mgmt.host_name, mgmt.emd_url, gc.entity_name, gc.manage_status "+
                     "FROM mgmt_targets mgmt, gc_manageable_entities gc "+
                     "WHERE mgmt.host_name = gc.host_name(+) AND mgmt.target_type = 'host' AND "+
                     "gc.entity_type(+) = 'has' AND " +
                     "mgmt.host_name IN "+
                     "(SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS SMP_EMD_STRING_ARRAY) FROM DUAL)en) "; 
    OraclePreparedStatement stmt = null;
    OracleResultSet         rs   = null;

    try
    {
      stmt = (OraclePreparedStatement)reposConn.prepareStatement(qString);
      JDBCUtil.setArray(reposConn,stmt,1,"SMP_EMD_STRING_ARRAY",hostList.toArray());
      rs   = (OracleResultSet)stmt.executeQuery();

      while(rs.next())
      {
        String          hostName     = rs.getString(1);
        String          emdUrl       = rs.getString(2);
        String          hasTargetName= rs.getString(3);
        boolean         newTarget    = true;
        
        // No has entity for this host gives a new member named "has_" plus the host name, for
        // example "has_node1". An existing entity counts as new unless its manage status is 2.
        if(!Utils.isValidStringValue(hasTargetName))
          hasTargetName = "has_"+hostName;
        else
        {
          int manageStatus = rs.getInt(4);
          newTarget        = (manageStatus != 2);
        }

        // Appends without checking for duplicates, so calling this again for a host already
        // present adds a second entry for it.
        CrsMemberTarget hasTarget = new CrsMemberTarget(hasTargetName,hostName,emdUrl,newTarget,true);
        m_memberTargets.add(hasTarget);
      }
    }
    catch(SQLException e)
    {
      // A query failure is only logged. Member targets read before the error stay in the list, and
      // the caller is not told.
      m_log.severe("Caught SQLException while fetching member targets from reposfor cluster target "+ m_targetName, e);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    exitingMethod("addCrsMemberTargets");
  }

  /**
   * Opens its own repository connection and closes it afterwards. It adds the host only if the
   * repository has a host target with that name.
   */
  public void addCrsMemberTarget(String hostName)
  {
    enteringMethod("addHost", hostName);
    Connection repCon = null;

    try
    {
      repCon = Utils.getReposConnection();
      List<String> hostList = new ArrayList<String>();
      hostList.add(hostName);
      addCrsMemberTargets(repCon,hostList);
    }
    finally
    {
      JDBCUtil.close(repCon);
    }

    exitingMethod("addHost");
  }

  /**
   * Removes only the first member whose host name matches exactly. Blank names are ignored, and a
   * null host name on a member would throw.
   */
  public void removeCrsMemberTarget(String hostName)
  {
    enteringMethod("removeHost",hostName);

    if(Utils.isValidStringValue(hostName))
    {
      CrsMemberTarget child = null;
      
      for(CrsMemberTarget childTarget : m_memberTargets)
      {
        if(childTarget.getHostName().equals(hostName))
        {
          child = childTarget;
          break;
        }
      }

      if(child != null)
        m_memberTargets.remove(child);
    }
    else
    {
      if(m_log.isFineEnabled())
        m_log.fine("Invalid hostname.");
    }

    exitingMethod("removeHost");
  }

  /**
   * Add global target properties added by the user to target instance
   * @param clsTgt
   */
  protected void addGlobalTargetProperties(TargetInstance clsTgt)
  {
    enteringMethod("addGlobalTargetProperties",clsTgt);
    TargetProperties gtp = getGlobalTargetPropsBean().getTgtProps();

    if(gtp != null)
    {
      for(TargetPropertyDef propDef : gtp.getTargetProperties())
      {
        if(!propDef.isReadOnly())
        {
          String propName  = propDef.getPropertyName();
          String propValue = propDef.getPropertyValue();

          if(Utils.isValidStringValue(propName,propValue))
          {
            TargetProperty targetProp = clsTgt.getProperties().findProperty(propName);
  
            if(targetProp == null)
            {
              clsTgt.addProperty(new TargetProperty(propName,propValue));
            }
            else
            {
              targetProp.setValue(propValue);
            }
          }
        }
      }
    }
    exitingMethod("addGlobalTargetProperties");
  }

  /**
   * Function to prepare Cluster TargetInstance from bean's attributes
   */
  protected TargetInstance getTargetInstance() throws SAXException
  {
    // Replaces null fields with empty strings, which changes the bean's state. An empty API port,
    // username, password or scan name is then left off the instance instead of being written as
    // blank.
    enteringMethod("getTargetInstance",null);

    // Set unset properties to empty strings since these 
    // properties can be empty.
    if(m_propScanPort == null)
      m_propScanPort = "";

    if(m_propScanName == null)
      m_propScanName = "";
    
    if(m_propEonsPort == null)
      m_propEonsPort = "";

    if(m_propCrsHome == null)
      m_propCrsHome = "";
    
    if(m_propApiPort == null)
      m_propApiPort = "";
    
    if(m_propApiUsername == null)
      m_propApiUsername = "";
    
    if(m_propApiPwd == null)
      m_propApiPwd = "";

    TargetInstance cls = null;
    
    // Only cluster targets carry the SCAN name and port; any other type is saved as has.
    if(isClusterTarget(m_targetType))
    {
      cls = new TargetInstance("cluster",m_targetName);
      cls.getProperties().setValue(PROP_SCANNAME,m_propScanName);
      cls.getProperties().setValue(PROP_SCANPORT,m_propScanPort);
    }
    else
      cls = new TargetInstance("has",m_targetName);
   
    cls.getProperties().setValue(PROP_CRSHOME,m_propCrsHome);
    cls.getProperties().setValue(PROP_EONSPORT,m_propEonsPort);
    cls.getProperties().setValue(SUB_RES_TYPE,m_subscribeResourceType);
    
    if(!m_propApiPort.isEmpty())
      cls.getProperties().setValue(PROP_API_PORT,m_propApiPort);
    
    if(!m_propApiUsername.isEmpty())
      cls.getProperties().setValue(CREDENTIAL_USERNAME_PROP,m_propApiUsername);
    
    if(!m_propApiPwd.isEmpty())
      cls.getProperties().setValue(CREDENTIAL_PASSWORD_PROP,m_propApiPwd);
    
    // The SCAN name also serves as the API host property.
    if(!m_propScanName.isEmpty())
      cls.getProperties().setValue(PROP_API_HOST,m_propScanName);
    
    cls.getProperties().setValue(PROP_LONG_POLL_CONF,isLongPollConfigured());
    
    if(isLongPollConfigured().equals("YES"))
    {
      String cdpUrl = "https://"+m_propScanName+":"+m_propApiPort+"/grid/events/v1/events/subscribers";
      
      if(!TargetUtils.isCDPConfigured(cdpUrl,m_propApiUsername,
                                      m_propApiPwd,
                                      true))
      {
        throw new CDPConfigurationException("Invalid CDP configuration, please verify CDP parameters");
      }
    }
    
    exitingMethod("getClusterTargetInstance");
    
    return cls;
  }
    
  /**
   * @return "YES" if scan name, API port, username and password are all set, otherwise "NO"
   */
  protected String isLongPollConfigured()
  {
    boolean allPropertiesSet = m_propScanName!=null && !m_propScanName.isEmpty() 
            &&  m_propApiPort!=null && !m_propApiPort.isEmpty()
            &&  m_propApiUsername!=null && !m_propApiUsername.isEmpty()
            &&  m_propApiPwd!=null && !m_propApiPwd.isEmpty();
    
    return (allPropertiesSet ? "YES" : "NO");
  }

  /**
   * Members present now but not in the discovered snapshot.
   */
  public List<CrsMemberTarget> getNewMemberTargets()
  {
    return CrsDiscoveryUtil.getMemberTargetsExistOnlyInFirstList(getMemberTargets(),getDiscoveredMemberTargets());
  }
  
  /**
   * Members in the discovered snapshot that are no longer present; used for removal on incremental
   * save.
   */
  public List<CrsMemberTarget> getDeletedMemberTargets()
  {
    return CrsDiscoveryUtil.getMemberTargetsExistOnlyInFirstList(getDiscoveredMemberTargets(),getMemberTargets());
  }

  protected boolean isClusterTarget(String targetType)
  {
    return "cluster".equals(targetType);
  }

  /** 
   * 
   * @param m_targetName The m_targetName to set.
   */
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  /** 
   * 
   * @return Returns the m_targetName.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /** 
   * 
   * @return Returns the m_targetType.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /** 
   * 
   * @param m_memberHosts The m_memberHosts to set.
   */
  public void setMemberHost(List<String> m_memberHosts)
  {
    this.m_memberHosts = m_memberHosts;
  }

  /** 
   * 
   * @return Returns the m_memberHosts.
   */
  public List<String> getMemberHost()
  {
    return m_memberHosts;
  }

  /**
   * 
   * @param m_memberTargets The m_memberTargets to set.
   */
  public void setMemberTargets(List<CrsMemberTarget> m_memberTargets)
  {
    this.m_memberTargets = m_memberTargets;
  }

  /** 
   *
   * @return Returns the m_memberTargets.
   */
  public List<CrsMemberTarget> getMemberTargets()
  {
    return m_memberTargets;
  }

  /** 
   * 
   * @param m_targetType The m_targetType to set.
   */
  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  /** 
   * 
   * @param m_discoveredTargetName The m_discoveredTargetName to set.
   */
  public void setDiscoveredTargetName(String m_discoveredTargetName)
  {
    this.m_discoveredTargetName = m_discoveredTargetName;
  }

  /**
   * 
   * @return Returns the m_discoveredTargetName.
   */
  public String getDiscoveredTargetName()
  {
    return m_discoveredTargetName;
  }

  /** 
   * 
   * @return Returns the m_discoveredMemberTargets.
   */
  public List<CrsMemberTarget> getDiscoveredMemberTargets()
  {
    return m_discoveredMemberTargets;
  }

  /**
   * 
   * @param globalTargetPropsBean The m_globalTargetPropsBean to set, ignored if null.
   */
  public void setGlobalTargetPropsBean(TargetPropertiesBean globalTargetPropsBean)
  {
    if(globalTargetPropsBean != null)
    this.m_globalTargetPropsBean = globalTargetPropsBean;
  }

  /** 
   * 
   * @return Returns the m_globalTargetPropsBean.
   */
  public TargetPropertiesBean getGlobalTargetPropsBean()
  {
    if(m_globalTargetPropsBean == null)
      m_globalTargetPropsBean = new TargetPropertiesBean();

    return m_globalTargetPropsBean;
  }

  /**
   * @param m_propCrsHome The m_propCrsHome to set.
   */
  public void setPropCrsHome(String m_propCrsHome)
  {
    this.m_propCrsHome = m_propCrsHome;
  }
  /**
   * @return Returns the m_propCrsHome.
   */
  public String getPropCrsHome()
  {
    return m_propCrsHome;
  }
  /**
   * @param m_propCRSVersion The m_propCRSVersion to set.
   */
  public void setPropCRSVersion(String m_propCRSVersion)
  {
    this.m_propCRSVersion = m_propCRSVersion;
  }
  /**
   * @return Returns the m_propCRSVersion.
   */
  public String getPropCRSVersion()
  {
    return m_propCRSVersion;
  }
  /**
   * @param m_propClusterName The m_propClusterName to set.
   */
  public void setPropClusterName(String m_propClusterName)
  {
    this.m_propClusterName = m_propClusterName;
  }
  /**
   * @return Returns the m_propClusterName.
   */
  public String getPropClusterName()
  {
    return m_propClusterName;
  }
  /**
   * @param m_propScanName The m_propScanName to set.
   */
  public void setPropScanName(String m_propScanName)
  {
    this.m_propScanName = m_propScanName;
  }
  /**
   * @return Returns the m_propScanName.
   */
  public String getPropScanName()
  {
    return m_propScanName;
  }
  /**
   * @param m_propScanPort The m_propScanPort to set.
   */
  public void setPropScanPort(String m_propScanPort)
  {
    this.m_propScanPort = m_propScanPort;
  }
  /**
   * @return Returns the m_propScanPort.
   */
  public String getPropScanPort()
  {
    return m_propScanPort;
  }
  
  /**
   * @param m_propEonsPort The m_propEonsPort to set.
   */
  public void setPropEonsPort(String m_propEonsPort)
  {
    this.m_propEonsPort = m_propEonsPort;
  }
  
  /**
   * @return Returns the m_propEonsPort.
   */
  public String getPropEonsPort()
  {
    return m_propEonsPort;
  }
  
   public String getPropApiUsername()
  {
    return m_propApiUsername;
  }

  public void setPropApiUsername(String username)
  {
    this.m_propApiUsername = username;
  }
  
  public String getPropApiPassword()
  {
    return m_propApiPwd;
  }

  public void setPropApiPassword(String password)
  {
    this.m_propApiPwd = password;
  }
  
  public String getPropApiPort()
  {
    return m_propApiPort;
  }

  public void setPropApiPort(String apiPort)
  {
    this.m_propApiPort = apiPort;
  }
  
  /**
   * Takes the text before the first dot as the major version, for example "23.4.0" gives 23 and
   * returns true. A version with no dot is read whole as the major version.
   */
  public boolean isLongPollSupported()
  {
      // check CRS version >= 23 return true / false
      final String crsVersion = this.getPropCRSVersion();
      
      if (crsVersion != null) {
          try {
              final int dot = crsVersion.indexOf(".");
              final float version = Float.parseFloat(dot < 0 ? crsVersion : crsVersion.substring(0, dot));
              return version >= 23.0f;
          } catch (final NumberFormatException e) {
              return false;
          }
      }
      return false;
  }

  /*
   * Utility methods for logging.
   */
  protected void enteringMethod(String methodName,Object... params)
  {
    m_log.entering(m_derivedClass.getName(),methodName,params);
  }

  protected void exitingMethod(String methodName)
  {
    m_log.exiting(m_derivedClass.getName(),methodName);
  }

  protected Logger getLogger()
  {
    return m_log;
  }

  public List<String> getDiscoveryWarnings()
  {
    return discoveryWarnings;
  }
}

/*
 * Holds a provisioning profile's editable settings and writes them to a remote profile MBean over
 * JMX. The sync direction decides which of two enabled flags, inbound or outbound, apply to the
 * profile, and that choice drives isProfileStatus, updateStatus and saveProfile alike. saveProfile
 * first calls updateStatus to push and verify the enabled flags. It then sends the schedule, the
 * debug level and the settings for the profile's version, followed by the event subscriptions and
 * event limits, and ends with a store call. The connection details, subscription mode, event
 * configuration, metrics and rule and event lists are created on first read, so their getters do
 * not return null.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;

import oracle.sysman.emas.model.iam.dip.utl.BeanUtil;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXHelper;

public class DIPProvProfileBean extends DIPProfileBean
{
  /**
   * Sync direction values; syncDirection is matched against the first three with equalsIgnoreCase,
   * so "both" or "to oid" also match.
   */
  public static final String BOTH      = "Both";
  public static final String TOAPP     = "To Application";
  public static final String TOOID     = "To OID";
  public static final String ENABLED   = "Enabled";
  public static final String DISABLED  = "Disabled";
  /**
   * Selects the branches in updateStatus and saveProfile, which both throw for any other value,
   * including null; isProfileStatus instead treats such values like To OID.
   */
  private String       syncDirection;  // Both/To Application/To OID
  /**
   * These two sync flags are read only by isShowEnableMenu and isShowDisableMenu in this class;
   * they are not sent by saveProfile.
   */
  private boolean      syncAppToOID      = false;  
  private boolean      syncOIDToApp      = false; 
  private String appName;
  private String interfaceType;
  private String interfaceTypeJavaClass;
  /**
   * updateStatus sends appToOIDEnabled as the inbound profile state (To OID side) and
   * appToOIDInverseEnabled as the outbound state (To Application side); version 1 To Application
   * profiles send the outbound flag through setProfileEnabled instead.
   */
  private boolean appToOIDEnabled          = false;  // inbound profile enabled
  private boolean appToOIDInverseEnabled   = false;  // outbound profile enabled
  /**
   * Recomputed from the direction and the two flags on every isProfileStatus call, so a value
   * stored by setProfileStatus is overwritten on the next read.
   */
  private boolean profileStatus     = false;
  private String   defaultPolicy;
  private DIPProvProfileConnectionDetails con;
  private DIPProvProfileSubscriptionModeBean subscription;
  private DIPEventConfigurationBean eventConfig;
  private List<DIPProvProfileMappingRuleBean> mappingRules;
  private List<DIPProvProfileEventSubscriptionBean> toAPPEventSubscriptions;
  private List<DIPProvProfileEventSubscriptionBean> toOIDEventSubscriptions;
  private DIPIntgProfileEndPoint oidDetails;
  /**
   * Exposed only through iterators, by getDeletedMappingRules and getDeletedEvents.
   */
  private List<DIPProvProfileMappingRuleBean> deletedMappingRules;
  private List<DIPProvProfileEventSubscriptionBean> deletedEvents;
  private DIPProvProfileOperationalMetrics opsMetrics;
  /**
   * Stays null until addChild is first called, so getChildren returns null for a profile without
   * children.
   */
  private List<DIPProvProfileBean> children = null;
  private boolean parent = false;
  private boolean showEnableMenu = false;
  private boolean showDisableMenu = false;

  public void resetMappingRules()
  {
    // The next getMappingRules call then creates a new empty list; a list obtained before the
    // reset keeps its entries but is no longer the one saveProfile sends.
    mappingRules = null;
  }

  public void resetToAppEvents()
  {
    toAPPEventSubscriptions = null;
  }

  public void resetToOIDEvents()
  {
    toOIDEventSubscriptions = null;
  }

  public void setSyncDirection(String syncDirection)
  {
    this.syncDirection = syncDirection;
  }

  public String getSyncDirection()
  {
    return syncDirection;
  }

  public void setDefaultPolicy(String defaultPolicy)
  {
    this.defaultPolicy = defaultPolicy;
  }

  public String getDefaultPolicy()
  {
    return defaultPolicy;
  }

  public void setSubscription(DIPProvProfileSubscriptionModeBean subscription)
  {
    this.subscription = subscription;
  }

  public DIPProvProfileSubscriptionModeBean getSubscription()
  {
    // Creates a default bean on first read and keeps it, so the caller, later reads and
    // saveProfile all share one instance.
    subscription = (subscription == null) ? new DIPProvProfileSubscriptionModeBean() : subscription;
    return subscription;
  }

  public void setEventConfig(DIPEventConfigurationBean eventConfig)
  {
    this.eventConfig = eventConfig;
  }

  public DIPEventConfigurationBean getEventConfig()
  {
    eventConfig = (eventConfig == null) ? new DIPEventConfigurationBean() : eventConfig;
    return eventConfig;
  }

  public List<DIPProvProfileMappingRuleBean> getMappingRules()
  {
    // saveProfile turns each rule into a map with getAsMap and sends them only for version 2
    // profiles whose direction includes To OID.
    if (mappingRules == null)
    {
      mappingRules = new ArrayList<DIPProvProfileMappingRuleBean>();
    }
    return mappingRules;
  }
  
  public void setCon(DIPProvProfileConnectionDetails con)
  {
    this.con = con;
  }

  public DIPProvProfileConnectionDetails getCon()
  {
    if (con == null)
    {
      con = new DIPProvProfileConnectionDetails();
    }
    return con;
  }
  
  public List<DIPProvProfileEventSubscriptionBean> getToAPPEventSubscriptions()
  {
    // saveProfile sends this list through setSubscribedEvents when the direction is To Application
    // or Both.
    if (toAPPEventSubscriptions == null)
    {
      toAPPEventSubscriptions = new ArrayList<DIPProvProfileEventSubscriptionBean>();
    }
    return toAPPEventSubscriptions;
  }
  
  public List<DIPProvProfileEventSubscriptionBean> getToOIDEventSubscriptions()
  {
    // saveProfile sends this list through setEventPermittedOperations when the direction is To OID
    // or Both.
    if (toOIDEventSubscriptions == null)
    {
      toOIDEventSubscriptions = new ArrayList<DIPProvProfileEventSubscriptionBean>();
    }
    return toOIDEventSubscriptions;
  }
  
  public Iterator<DIPProvProfileMappingRuleBean> getDeletedMappingRules()
  {
    // Returns an iterator over a list created on first call, so callers can walk or remove entries
    // but cannot add through it.
    if (deletedMappingRules == null)
    {
      deletedMappingRules = new ArrayList<DIPProvProfileMappingRuleBean>();
    }
    return deletedMappingRules.iterator();
  }
  
  public Iterator<DIPProvProfileEventSubscriptionBean> getDeletedEvents()
  {
    if (deletedEvents == null)
    {
      deletedEvents = new ArrayList<DIPProvProfileEventSubscriptionBean>();
    }
    return deletedEvents.iterator();
  }

  /**
   * set the appToOIDEnabled
   * @param param
   */
  public void setAppToOIDEnabled(boolean param)
  {
    this.appToOIDEnabled = param;
  }

  /**
   * returns the appToOIDEnabled value.
   * @return boolean
   */
  public boolean isAppToOIDEnabled()
  {
    return this.appToOIDEnabled;
  }

  /**
   * set the appToOIDInverseEnabled
   * @param param
   */
  public void setAppToOIDInverseEnabled(boolean param)
  {
    this.appToOIDInverseEnabled = param;
  }

  /**
   * returns the appToOIDInverseEnabled value.
   * @return boolean
   */
  public boolean isAppToOIDInverseEnabled()
  {
    return this.appToOIDInverseEnabled;
  }

  /**
   * set the profileStatus
   * @param param
   */
  public void setProfileStatus(boolean param)
  {
    this.profileStatus = param;
  }

  /**
   * set the interfaceType
   * @param param
   */
  public void setInterfaceType(String param)
  {
    this.interfaceType = param;
  }

  /**
   * returns the interfaceType value.
   * @return String
   */
  public String getInterfaceType()
  {
    return this.interfaceType;
  }

  /**
   * set the interfaceTypeJavaClass
   * @param param
   */
  public void setInterfaceTypeJavaClass(String param)
  {
    this.interfaceTypeJavaClass = param;
  }

  /**
   * returns the interfaceTypeJavaClass value.
   * @return String
   */
  public String getInterfaceTypeJavaClass()
  {
    return this.interfaceTypeJavaClass;
  }

  /**
   * returns the profileStatus value.
   * @return boolean
   */
  public boolean isProfileStatus()
  {
     // For Both the status is true only when both sides are enabled; for example inbound true and
     // outbound false gives false.
     if(BOTH.equalsIgnoreCase(this.syncDirection))
     {
       this.profileStatus = (this.isAppToOIDEnabled() && this.isAppToOIDInverseEnabled());
     }
     else if(TOAPP.equalsIgnoreCase(this.syncDirection))
     {
       this.profileStatus = this.isAppToOIDInverseEnabled();
     }
     else
     {
       // Any other direction, including null or an unknown value, falls back to the inbound flag
       // alone.
       this.profileStatus = this.isAppToOIDEnabled();
     }
    return profileStatus;
  }

  /**
   * returns the opsMetrics value.
   * @return DIPProvProfileOperationalMetrics
   */
  public DIPProvProfileOperationalMetrics getOpsMetrics()
  {
    opsMetrics = (opsMetrics == null) ? new DIPProvProfileOperationalMetrics() : opsMetrics;
    return opsMetrics;
  }
  
  public DIPIntgProfileEndPoint getOidDetails()
  {
    // Fetched again from DIPJMXConfigSetHelper on every call, replacing the previous value each
    // time.
    oidDetails = DIPJMXConfigSetHelper.getOIDDetails();
    return oidDetails;
  }

  /**
   * set the appName
   * @param param
   */
  public void setAppName(String param)
  {
    this.appName = param;
  }

  /**
   * returns the appName value.
   * @return String
   */
  public String getAppName()
  {
    return this.appName;
  }

  /**
   * set the syncOIDToApp
   * @param param
   */
  public void setSyncOIDToApp(boolean param)
  {
    this.syncOIDToApp = param;
  }

  /**
   * returns the syncOIDToApp value.
   * @return boolean
   */
  public boolean isSyncOIDToApp()
  {
    return this.syncOIDToApp;
  }

  /**
   * set the syncAppToOID
   * @param param
   */
  public void setSyncAppToOID(boolean param)
  {
    this.syncAppToOID = param;
  }

  /**
   * returns the syncAppToOID value.
   * @return boolean
   */
  public boolean isSyncAppToOID()
  {
    return this.syncAppToOID;
  }
  
  /**
   * updateStatus of the profile 
   * @param meta
   * @return true if the enabled states read back match the requested ones
   * @throws Exception
   */
  public boolean updateStatus(DIPRuntimeMetaData meta) throws Exception 
  {
    // ret starts true and is set false by any read-back that differs from the requested flag;
    // nothing sets it back to true.
    boolean ret = true;
    boolean tmpbool = false;
    // Opens a connection of its own from meta and resolves the profile MBean from meta's target
    // and type.
    JMXConnector jmxcon = DIPJMXHelper.getJMXConnection(meta);
    MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
    ObjectName  provName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
    String pfName = this.getProfileName();
    String version = this.getProfileVersion();
    String direction = this.getSyncDirection();
    boolean toAPP = false;
    boolean toOID = false;
    if(BOTH.equalsIgnoreCase(direction))
    {
      // Both
      toAPP = true;
      toOID = true;
      tmpbool = this.isAppToOIDEnabled();
      // Each branch follows the same pattern: send the requested flag, read it back with the
      // matching is... operation, then compare it with the bean's flag.
      mcon.invoke(   provName,
          "setInboundProfileEnabled",
           new Object[]{pfName, tmpbool},
          new String[]{"java.lang.String", "boolean"});
      tmpbool = (Boolean)mcon.invoke(provName,
                                     "isInboundProfileEnabled",
                                     new String[]{pfName},
                                     new String[]{"java.lang.String"});
      ret = (tmpbool == this.isAppToOIDEnabled()) ? ret : false;

      tmpbool = this.isAppToOIDInverseEnabled();
      mcon.invoke(   provName,
          "setOutboundProfileEnabled",
           new Object[]{pfName, tmpbool},
          new String[]{"java.lang.String", "boolean"});
      tmpbool = (Boolean)mcon.invoke(provName,
                                     "isOutboundProfileEnabled",
                                     new String[]{pfName},
                                     new String[]{"java.lang.String"});
      ret = (tmpbool == this.isAppToOIDInverseEnabled()) ? ret : false;
    }
    else if(TOAPP.equalsIgnoreCase(direction))
    {
      // To App 
      toAPP = true;
      toOID = false;
      // Any version string containing "1" takes the single-flag setProfileEnabled path; other
      // versions such as "2" or "3" use the outbound operations.
      if(version.indexOf("1") > -1)
      {
        tmpbool = this.isAppToOIDInverseEnabled();
      mcon.invoke(   provName,
          "setProfileEnabled",
           new Object[]{pfName, tmpbool},
          new String[]{"java.lang.String", "boolean"});
        tmpbool = (Boolean)mcon.invoke(provName,
                                       "isProfileEnabled",
                                       new String[]{pfName},
                                       new String[]{"java.lang.String"});
        ret = (tmpbool == this.isAppToOIDInverseEnabled()) ? ret : false;
      }
      else
      {
        tmpbool = this.isAppToOIDInverseEnabled();
      mcon.invoke(   provName,
          "setOutboundProfileEnabled",
           new Object[]{pfName, this.isAppToOIDInverseEnabled()},
          new String[]{"java.lang.String", "boolean"});
        tmpbool = (Boolean)mcon.invoke(provName,
                                       "isOutboundProfileEnabled",
                                       new String[]{pfName},
                                       new String[]{"java.lang.String"});
        ret = (tmpbool == this.isAppToOIDInverseEnabled()) ? ret : false;
      }
    }
    else if(TOOID.equalsIgnoreCase(direction))
    {
      // To OID
      toAPP = false;
      toOID = true;
      tmpbool = this.isAppToOIDEnabled();
      mcon.invoke(   provName,
          "setInboundProfileEnabled",
           new Object[]{pfName, this.isAppToOIDEnabled()},
          new String[]{"java.lang.String", "boolean"});
        tmpbool = (Boolean)mcon.invoke(provName,
                                       "isInboundProfileEnabled",
                                       new String[]{pfName},
                                       new String[]{"java.lang.String"});
        ret = (tmpbool == this.isAppToOIDEnabled()) ? ret : false;
    }
    else
    {
      // A null direction also ends here, because equalsIgnoreCase(null) returns false; no enabled
      // flag has been sent by then.
      throw new Exception("Illegal profile mode. ProfileName:" + pfName + ": Response:" + direction );
    }
    return ret;
  }
  
  /**
   * saveProfile data
   */
  @Override
  public void saveProfile() throws Exception
  {
    DIPRuntimeMetaData meta = this.getMeta();
    JMXConnector jmxcon = DIPJMXHelper.getJMXConnection(meta);
    MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
    ObjectName  provName = DIPJMXHelper.getProvProfileObjectName(mcon, meta.getTarget(), meta.getType());
    String pfName = this.getProfileName();
    String version = this.getProfileVersion();
    String direction = this.getSyncDirection();
    String empty = "";

    // Enabled flags are written and verified over a separate connection before anything else; the
    // boolean result is not checked here, so the save continues even when a read-back differs.
    this.updateStatus(meta);

    boolean toAPP = false;
    boolean toOID = false;
    // Repeats the direction test from updateStatus to choose which event lists are sent further
    // down.
    if(BOTH.equalsIgnoreCase(direction))
    {
      // Both 
      toAPP = true;
      toOID = true;
    }
    else if(TOAPP.equalsIgnoreCase(direction))
    {
      // To App 
      toAPP = true;
      toOID = false;
    }
    else if(TOOID.equalsIgnoreCase(direction))
    {
      // To OID
      toAPP = false;
      toOID = true;
    }
    else
    {
      throw new Exception("Illegal profile mode. ProfileName:" + pfName + ": Response:" + direction );
    }

    int pfSchedule = 0;
    pfSchedule = this.getProfileInterval();
    // schedule in seconds from the hours, minutes and seconds fields
    pfSchedule = this.getProfileIntervalHH() * 3600 + this. getProfileIntervalMM() * 60 + this.getProfileIntervalSS();
    mcon.invoke(   provName,
                   "setProfileSchedule",
                   new Object[]{pfName, pfSchedule},
                   new String[]{"java.lang.String", "int"});

    // Stays 0 when either level fails to parse, for example null or non-numeric text, because the
    // catch below swallows the error; 0 is then sent to the MBean.
    int debug = 0;
    try
    {
        // When the level on screen still equals the border value derived from the original level,
        // the original level is sent unchanged; otherwise the edited level is parsed and sent.
        if((""+this.getBorderDebugLevel(this.getOriginalDebugLevel())).equals(this.getDebugLevel()))
        {
          debug = Integer.parseInt(this.getOriginalDebugLevel());
        }
        else
        {
          debug = Integer.parseInt(this.getDebugLevel());
        }
    }
    catch(Exception e)
    {
    }

    mcon.invoke(   provName,
                   "setDebugLevel",
                   new Object[]{pfName, debug},
                   new String[]{"java.lang.String", "int"});

    // Set interfaceType and defaultPolicy for version 3 profiles
    if (version.indexOf("3") > -1)
    {
      // The version test runs before the "2" and "1" tests, so a version string containing "3"
      // lands here even if it also contains another digit; schedule and debug level have already
      // been sent when these checks throw, and store is then not reached.
      String intfType = this.getInterfaceType();
      // Exact, case-sensitive match, so "java" or null are rejected.
      if(!("JAVA".equals(intfType) ||
           "PLSQL".equals(intfType) ||
           "OID_LDAP".equals(intfType)))
      {
        throw new Exception("Illegal value for interface type. ProfileName:" + pfName + ": Interface Type Response:" + intfType +":");
      }
      
      mcon.invoke(provName,
                  "setInterfaceType",
                  new Object[]{pfName,intfType},
                  new String[]{"java.lang.String", "java.lang.String"});

      String provPolicy = this.getDefaultPolicy();
      // Only these two exact policy strings pass; null or any other value throws before
      // setAppDefaultProvPolicy is called.
      if(!("PROVISIONING_NOT_REQUIRED".equals(provPolicy) ||
           "PROVISIONING_REQUIRED".equals(provPolicy)))
      {
        throw new Exception("Illegal value for Default App Provisioning Policy type. ProfileName:" + pfName + ": Provisioning Policy Response:" + provPolicy +":");
      }
      
      mcon.invoke(provName,
                  "setAppDefaultProvPolicy",
                  new Object[]{pfName,provPolicy},
                  new String[]{"java.lang.String", "java.lang.String"});

      // Bootstrap, Upgrade and Retry
      if(toAPP)
      {
        // Bootstrap, upgrade and retry flags are sent only when the direction includes To
        // Application; if no subscription bean is present, all three are sent as false.
        DIPProvProfileSubscriptionModeBean sub = this.getSubscription();
        if(sub != null)
        {
        mcon.invoke(provName,
                    "setBootstrapSubscriptionEnabled",
                    new Object[]{pfName, sub.isBootStrap()},
                    new String[]{"java.lang.String", "boolean"});
        mcon.invoke(provName,
                    "setUpgradeSubscriptionEnabled",
                    new Object[]{pfName, sub.isUpgrade()},
                    new String[]{"java.lang.String", "boolean"});
        mcon.invoke(provName,
                    "setRetrySubscriptionEnabled",
                    new Object[]{pfName, sub.isRetry()},
                    new String[]{"java.lang.String", "boolean"});
        }
        else
        {
        mcon.invoke(provName,
                    "setBootstrapSubscriptionEnabled",
                    new Object[]{pfName, false},
                    new String[]{"java.lang.String", "boolean"});
        mcon.invoke(provName,
                    "setUpgradeSubscriptionEnabled",
                    new Object[]{pfName, false},
                    new String[]{"java.lang.String", "boolean"});
        mcon.invoke(provName,
                    "setRetrySubscriptionEnabled",
                    new Object[]{pfName, false},
                    new String[]{"java.lang.String", "boolean"});
        }
      }
      // Connection values are sent only for PLSQL interfaces, each as a string, including the
      // port; if no connection bean is present, every value is sent as an empty string.
      if ("PLSQL".equals(intfType))
      {
        DIPProvProfileConnectionDetails con = this.getCon();
        if(con != null)
        {
        mcon.invoke(provName,
                    "setAppHost",
                    new Object[]{pfName, con.getHost()},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppPort",
                    new Object[]{pfName, con.getPort()},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppSerViceName",
                    new Object[]{pfName, con.getDbName()},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppUserID",
                    new Object[]{pfName, con.getUser()},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                "setAppUserPwd",
                new Object[]{pfName, con.getPass()},
                new String[]{"java.lang.String", "java.lang.String"});
        mcon.invoke(provName,
                    "setInterfaceName",
                    new Object[]{pfName, con.getDbPackage()},
                    new String[]{"java.lang.String", "java.lang.String"});
        }
        else
        {
        mcon.invoke(provName,
                    "setAppHost",
                    new Object[]{pfName, empty},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppPort",
                    new Object[]{pfName, empty},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppSerViceName",
                    new Object[]{pfName, empty},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                    "setAppUserID",
                    new Object[]{pfName, empty},
                    new String[]{"java.lang.String", "java.lang.String"});
            mcon.invoke(provName,
                "setAppUserPwd",
                new Object[]{pfName, empty},
                new String[]{"java.lang.String", "java.lang.String"});
        mcon.invoke(provName,
                    "setInterfaceName",
                    new Object[]{pfName, empty},
                    new String[]{"java.lang.String", "java.lang.String"});
        }
      }
    }
    else if(version.indexOf("2") > -1)
    {
      if(toOID)
      {
        // Each rule becomes one map, and the list of maps is converted to tabular data; an empty
        // rule list is still sent.
        List<DIPProvProfileMappingRuleBean> maps = this.getMappingRules();
        List<Map<String, String>> ruleset = new ArrayList<Map<String, String>>();
        for(DIPProvProfileMappingRuleBean map : maps)
        {
          ruleset.add(map.getAsMap());
        }
        mcon.invoke(provName,
            "setMappingRules",
            new Object[]{pfName, BeanUtil.getTabularDataFromMapList(ruleset)},
            new String[]{"java.lang.String", TabularData[].class.getName()});
      }
    }
    else if (version.indexOf("1") > -1)
    {
      // No mapping rules for version 1 profiles
    }
    else
    {
      throw new Exception("Invalid version of profile. ProfileName:" + pfName + ": Profile Version:" + version +":");
    }
    // Rebuilt below for the To OID side, so the permitted-operations table holds only To OID
    // events and not the To Application ones added here.
    List<Map<String, String>> eventset = new ArrayList<Map<String, String>>();
    if(toAPP)
    {
      List<DIPProvProfileEventSubscriptionBean> events = this.getToAPPEventSubscriptions();
      for(DIPProvProfileEventSubscriptionBean event : events)
      {
        eventset.add(event.getAsMap());
      }
      mcon.invoke( provName,
                "setSubscribedEvents",
                new Object[]{pfName, BeanUtil.getTabularDataFromMapList(eventset)},
                new String[]{"java.lang.String", TabularData[].class.getName()});
    }
    if(toOID)
    {
      eventset = new ArrayList<Map<String, String>>();
      List<DIPProvProfileEventSubscriptionBean> events = this.getToOIDEventSubscriptions();
      for(DIPProvProfileEventSubscriptionBean event : events)
      {
        eventset.add(event.getAsMap());
      }
      mcon.invoke( provName,
                "setEventPermittedOperations",
                new Object[]{pfName, BeanUtil.getTabularDataFromMapList(eventset)},
                new String[]{"java.lang.String", TabularData[].class.getName()});
    }
    // The five event limits are sent from the bean; if no bean is present, each is sent as 0.
    DIPEventConfigurationBean eventConfig = this.getEventConfig();
    if(eventConfig != null)
    {
      mcon.invoke(provName,
                "setMaxAllowedErrors",
                new Object[]{pfName, eventConfig.getMaxErrors()},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxEventsPerInvocation",
                new Object[]{pfName,eventConfig.getMaxEventsPerInvocation()},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxEventsPerSchedule",
                new Object[]{pfName,eventConfig.getMaxEventsPerSchedule()},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxFailureLimit",
                new Object[]{pfName,eventConfig.getMaxFailureLimit()},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
      "setMaxRetries",
      new Object[]{pfName,eventConfig.getMaxRetries()},
      new String[]{"java.lang.String", "int"});
    }
    else
    {
      mcon.invoke(provName,
        "setMaxAllowedErrors",
        new Object[]{pfName, 0},
        new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxEventsPerInvocation",
                new Object[]{pfName,0},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxEventsPerSchedule",
                new Object[]{pfName,0},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxFailureLimit",
                new Object[]{pfName,0},
                new String[]{"java.lang.String", "int"});
      mcon.invoke(provName,
                "setMaxRetries",
                new Object[]{pfName,0},
                new String[]{"java.lang.String", "int"});
    }
    // store is the last MBean call, after every setting above; the connection is closed only after
    // it returns.
    mcon.invoke(provName, "store", new Object[]{pfName}, new String[]{"java.lang.String"});  
    DIPJMXHelper.closeJMXCon(jmxcon);
  }

  /**
   * @return the children
   */
  public List<DIPProvProfileBean> getChildren()
  {
    return children;
  }

  /**
   * adds a child profile
   * @param child
   */
  public void addChild(DIPProvProfileBean child)
  {
    // The list is created on the first child, so adding never fails for a new profile.
    if(children == null)
    {
      children = new ArrayList<DIPProvProfileBean>();
    }
    this.children.add(child);
  }

  /**
   * set the parent
   * @param param
   */
  public void setParent(boolean param)
  {
    this.parent = param;
  }

  /**
   * returns the parent value.
   * @return boolean
   */
  public boolean isParent()
  {
    return this.parent;
  }

  /**
   * @return the showEnableMenu
   */
  public boolean isShowEnableMenu()
  {
    boolean ret = false;
    // True when a synced side is currently disabled; for example syncAppToOID true with
    // appToOIDEnabled false gives true. With both sides synced and only one enabled, this and
    // isShowDisableMenu are both true.
    ret = ((syncAppToOID && !appToOIDEnabled) ||
           (syncOIDToApp && !appToOIDInverseEnabled));
    return ret;
  }

  /**
   * @return the showDisableMenu
   */
  public boolean isShowDisableMenu()
  {
    boolean ret = false;
    // True when a synced side is currently enabled; for example syncOIDToApp true with
    // appToOIDInverseEnabled true gives true, whatever the inbound side holds.
    ret = ((syncAppToOID && appToOIDEnabled) ||
           (syncOIDToApp && appToOIDInverseEnabled));
    return ret;
  }
 
}

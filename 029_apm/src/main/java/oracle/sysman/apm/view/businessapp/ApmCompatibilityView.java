/*
 * Works out whether the RUEI and BTM systems shown on a page are registered, supported and
 * discovered, and whether any RUEI system is down. The constructor loads the message bundle and
 * then reads a target name and type from the request's EL context. If they name an apm_ba_service
 * target, the systems come from that business app's setup; otherwise every target of type
 * oracle_ruei_sys and oracle_btm_sys is looked up. Each system goes through getSupportInfo, which
 * queries its live version, compares it with the stored one and records the results and localized
 * messages in a SupportInfo; results for several systems are merged. All work happens once, during
 * construction, and the public getters only read the two SupportInfo objects and the down flag.
 */
package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.xml.ws.WebServiceException;

import oracle.adf.share.ADFContext;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Bean for apmCompatibilityView
 */
public class ApmCompatibilityView
{
  /**
   * Name of this bean including its viewScope prefix.
   */
  public static final String  BEAN_NAME                  = "viewScope." + "apm_view_businessapp_apmCompatibilityViewBean";

  private static final Logger s_log                      = Logger.getLogger(ApmCompatibilityView.class);

  private ResourceBundle      _bundle;
  /**
   * Placeholders with a null system name that stay in place when no system is found: not
   * registered, but supported and discovered by default, with null id and version maps.
   */
  private SupportInfo         m_rueiInfo                 = new SupportInfo("RUEI", null);
  private SupportInfo         m_btmInfo                  = new SupportInfo("BTM", null);
  /**
   * Set only on the all-systems path; stays false when the page is for a business app.
   */
  private boolean             m_rueiDown;
  /**
   * Assigned only when the lookup returns a non-empty collection, so these are either null or hold
   * at least one target.
   */
  private Collection<TargetInstance> m_rueiEngines = null;
  private Collection<TargetInstance> m_btmEngines = null;
 
  /**
   * init must run before either init path because getSupportInfo formats its messages from
   * _bundle.
   */
  public ApmCompatibilityView()
  {
    init();
    String busAppName = getBusinessAppFromContext();
    if (null != busAppName)
    {
      initFromBusinessApp(busAppName);
    }
    else
    {
      initFromAllSystems();
    }
  }

  public void init()
  {
    // Messages follow the client's locale.
    _bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * @return whether RUEI is registered
   */
  public boolean isRueiRegistered()
  {
    return this.m_rueiInfo.isRegistered();
  }

  /**
   * @return whether the RUEI version is supported
   */
  public boolean isRueiSupported()
  {
    return this.m_rueiInfo.isSupported();
  }

  /**
   * @return true or false based on whether is any issue regarding RUEI BA association
   */
  public boolean isRueiDiscovered()
  {
    return this.m_rueiInfo.isDiscovered();
  }

  /**
   * @return true if there are multiple RUEI are discovered in the system.
   */
  public boolean isMultiRueiSystem()
  {
    return this.m_rueiInfo.isMultiSystem();
  }

  /**
   * @return the m_rueiDown
   */
  public boolean isRueiDown()
  {
    return this.m_rueiDown;
  }

  /**
   * Returns the same map as getRueiIdList, keyed by host; null when no RUEI system was found,
   * because the placeholder never gets its maps set.
   */
  public Map<String, String> getSystemIdList()
  {
    return this.m_rueiInfo.getSystemIdList();
  }
  /**
   * @return the RueiNotDiscoveredMsg
   */
  public String getRueiNotDiscoveredMsg()
  {
    return this.m_rueiInfo.getNotDiscoveredMsg();
  }

  /**
   * @return message to display if RUEI is unsupported
   */
  public String getRueiNotSupportedMsg()
  {
    return this.m_rueiInfo.getNotSupportedMsg();
  }

  /**
   * @return the RUEI version
   */
  public String getRueiVersion()
  {
    // The target's Version property rather than the queried version; an empty string for several
    // systems and null when there is none.
    return this.m_rueiInfo.getVersion();
  }

  public Map<String, String> getRueiVersionList()
  {
    return this.m_rueiInfo.getSystemVersionList();
  }

  public String getRueiId()
  {
    // The target name for one system, "multiple-N" for N systems, and null when there is none.
    return this.m_rueiInfo.getSystemName();
  }

  public Map<String, String> getRueiIdList()
  {
    return this.m_rueiInfo.getSystemIdList();
  }

  public boolean isRueiAuthenticateFailure()
  {
    return m_rueiInfo.isAuthenticateFailure();
  }

  // BTM status

  public boolean isBtmRegistered()
  {
    return this.m_btmInfo.isRegistered();
  }

  /**
   * @return whether the BTM version is supported
   */
  public boolean isBtmSupported()
  {
    return this.m_btmInfo.isSupported();
  }

  /**
   * @return true or false based on whether is any issue regarding BTM BA association
   */
  public boolean isBtmDiscovered()
  {
    return this.m_btmInfo.isDiscovered();
  }

  /**
   * @return the BtmNotDiscoveredMsg
   */
  public String getBtmNotDiscoveredMsg()
  {
    return this.m_btmInfo.getNotDiscoveredMsg();
  }

  /**
   * @return the BtmNotSupportedMsg
   */
  public String getBtmNotSupportedMsg()
  {
    return this.m_btmInfo.getNotSupportedMsg();
  }

  /**
   * @return the BTM version
   */
  public String getBtmVersion()
  {
    return this.m_btmInfo.getVersion();
  }

  /**
   * If no setup is found, both placeholders stay. A null system from the setup gives a bare
   * SupportInfo that is not registered.
   */
  private void initFromBusinessApp(String busAppName)
  {
    BusinessAppSetup baSetup = BusinessAppUtils.initBusinessAppSetupWithApm(busAppName);
    if (null != baSetup)
    {
      m_rueiInfo = getSupportInfo("RUEI", baSetup.getEusRueiSystem());

      //BTM:
      m_btmInfo = getSupportInfo("BTM", baSetup.getBtmSystem());
    }
    else
    {
      s_log.finer("ApmCompatibilityView: Couldn't find BusinessApp with name " + busAppName);
    }
  }

  /**
   * Looks targets up by type alone through APMUtils and ignores tgtMgr. Because it is protected, a
   * subclass can supply other targets.
   */
  protected Collection<TargetInstance> getTypedTargets(String targetType, TargetManager tgtMgr) throws TargetException {
	  return APMUtils.getTargetsByType(targetType);
  }
  /**
   * If a TargetException is thrown, only the collections assigned before it are kept. For example,
   * if the BTM lookup fails, RUEI is still evaluated below.
   */
  private void initFromAllSystems()
  {
    try
    {
      TargetManager tgtMgr = TargetManager.getInstance();
      Collection<TargetInstance> rueiInstances = getTypedTargets("oracle_ruei_sys", tgtMgr);
      if (null != rueiInstances && !rueiInstances.isEmpty())
      {
        m_rueiEngines = rueiInstances;
      }   
      Collection<TargetInstance> btmInstances = getTypedTargets("oracle_btm_sys", tgtMgr);
      if (null != btmInstances && !btmInstances.isEmpty()) 
      {
          m_btmEngines = btmInstances;
      }
    }
    catch (TargetException ex)
    {
      s_log.warning("Unable to get TargetManager", ex);
    }

    // A size of zero cannot reach here because empty collections are never stored. One target is
    // checked directly, and more than one is merged.
    if (m_rueiEngines != null)  {
        if (m_rueiEngines.size() == 1) 
        {
            TargetInstance ruei = m_rueiEngines.iterator().next();
            m_rueiInfo = getSupportInfo("RUEI", ruei);
        }
        else if (m_rueiEngines.size() > 1) 
        {
            m_rueiInfo =   getSupportInfo("RUEI", m_rueiEngines);
        }

        // RUEI is marked down as soon as any engine reports a status other than 1. For example,
        // statuses 1 and 0 give true.
        m_rueiDown = false;
        for (TargetInstance ruei : m_rueiEngines) 
        {
            int status = APMUtils.queryCurrentStatusForTarget(ruei.getName(), "oracle_ruei_sys");
            // any status other than 1 marks RUEI as down
            if (status != 1)
            {
                m_rueiDown = true;
            }
        }
    }
    if (m_btmEngines != null)  {
        if (m_btmEngines.size() == 1) 
        {
            TargetInstance btm = m_btmEngines.iterator().next();
            m_btmInfo = getSupportInfo("BTM", btm);
        }
        else if (m_btmEngines.size() > 1) 
        {
            m_btmInfo =   getSupportInfo("BTM", m_btmEngines);
        }
    }
  }

  /**
   * Builds the status for one target. A null target returns a bare SupportInfo that is not
   * registered, with null maps.
   */
  private SupportInfo getSupportInfo(String domain, TargetInstance apmTarget)
  {

    if ( null == apmTarget) {
        SupportInfo sInfo = new SupportInfo(domain, null);
        return sInfo;
    }     
    SupportInfo sInfo = new SupportInfo(domain, apmTarget.getName());
    
    boolean supported;
    boolean discovered;
    boolean authenticateFailure = false;
    
    String realVersion = null;
    // Kept separately from the queried version. Only this property is shown as the version.
    String versionFromTarget = apmTarget.getProperty("Version");
    
    try
    {
        // RUEI systems use a RUEI-specific query; every other type uses the generic one.
        if ("oracle_ruei_sys".equals(apmTarget.getType()))
        {
            realVersion = APMUtils.getRueiVersion(apmTarget);
        }
        else
        {
            realVersion = APMUtils.getVersion(apmTarget);
        }
       
        supported = APMUtils.isSupportedVersion(apmTarget, realVersion);
    }
    catch(Exception e)
    {
        // If the version query itself failed, the target is treated as supported. If the version
        // was found but the support check threw, the target is unsupported.
        s_log.severe("Exception in ApmCompatibilityView:", e);
        if (null == realVersion) {
            // version could not be queried; treat it as supported
            supported = true;
        } else {
            supported = false;
        }
        // An authentication failure is recorded only for a WebServiceException whose message
        // contains both "401" and "Unauthorized".
        if (e instanceof javax.xml.ws.WebServiceException) 
        {
            String message = e.getMessage();
            if (message != null && (message.contains("401")) && (message.contains("Unauthorized"))) {
                authenticateFailure = true;
            }
            else {
                authenticateFailure = false;
            }
        }
    }
    
    // Even without an exception, a version that could not be found never makes a target
    // unsupported.
    if (null == realVersion) {
        supported = true;
    }
    
    try
    {
        // Retries with the generic version query when the first query gave no version.
        if (null == realVersion) 
        {
            realVersion = APMUtils.getVersion(apmTarget);
        } 
        String versionFromDB = APMUtils.getVersionFromDB(apmTarget.getType(), apmTarget.getName());
        if ( null == versionFromDB || null == realVersion) {
            // could not get version from DB, nothing to compare to:
            discovered = true;
        } else {
            // When the stored version differs from the live one, the target is re-registered with
            // the live version and then counted as discovered.
            discovered = versionFromDB.equals(realVersion);
            if ( !discovered ) {
                // we need to trigger re-discovery
                APMUtils.reregisterApmTargets(apmTarget, realVersion);
                discovered = true;
            } 
        }          
    }
    catch(Exception e)
    {
        // Any failure while comparing versions counts as discovered.
        discovered = true;
    }
    
    // Any non-null target counts as registered.
    sInfo.setIsRegistered(true);
    sInfo.setIsSupported(supported);
    sInfo.setIsDiscovered(discovered);
    sInfo.setAuthenticateFailure(authenticateFailure);
    
    if (!supported)
    {
    	String versionString = (realVersion != null) ? realVersion : "";
        String supportedMinVersion = "12.1.0.7";
        if (apmTarget.getType().equals("oracle_btm_sys"))
        {
            supportedMinVersion = "12.1.0.6";
        }

        String notSupportedMsg = MessageFormat.format(_bundle.getString("VERSION_NOT_SUPPORTED3"),
                domain, versionString, supportedMinVersion, "13.1");
        sInfo.setNotSupportedMsg(notSupportedMsg);

    }

    if (!discovered)
    {
      String notDiscoveredMsg = MessageFormat.format(_bundle.getString("MUST_REREGISTER"), domain);
      sInfo.setNotDiscoveredMsg(notDiscoveredMsg);
    }
    sInfo.setVersion(versionFromTarget);
    
    // The maps are never null here. They stay empty unless the target is both discovered and
    // supported, in which case they hold the target's version and name under its host.
    Map<String, String> sysIdList = new HashMap<String, String>();
    Map<String, String> sysVerList = new HashMap<String, String>();
    if (discovered && supported)
    {
    	String key = apmTarget.getHost();
    	sysVerList.put(key, apmTarget.getVersion());
    	sysIdList.put(key, apmTarget.getName());
    }
    sInfo.setSystemIdList(sysIdList);
    sInfo.setSystemVersionList(sysVerList);
    
        return (sInfo);
  }

  /**
   * Merges per-target results. For example, three targets give the name "multiple-3". Each target
   * runs the single-target check, so each one may trigger re-registration.
   */
  private SupportInfo getSupportInfo(String domain, Collection<TargetInstance> apmTargets) {
      SupportInfo sInfo = new SupportInfo(domain, "multiple-" + apmTargets.size());
      sInfo.setMultiSystem(true);
      boolean registered = false;
      boolean supported = true;
      boolean discovered = true;
      String notSupportedNames = null;
      String notDiscoveredNames = null;
      Map<String, String> sysIdList = new HashMap<String, String>();;
      Map<String, String> sysVerList = new HashMap<String, String>();;
      
      for(TargetInstance curSystem : apmTargets) {
          // Registered becomes true once any target has been iterated.
          registered = true;
          
          SupportInfo curInfo = getSupportInfo(domain, curSystem);
          // One authentication failure marks the whole group.
          if (curInfo.isAuthenticateFailure()) {
              sInfo.setAuthenticateFailure(true);
          }
          if(!curInfo.isSupported()) {
              supported = false;
              // Names are joined with ", ", so two unsupported targets a and b give "a, b".
              if (null == notSupportedNames) {
                  notSupportedNames = curInfo.getSystemName();
              } else {
                  notSupportedNames += ", " + curInfo.getSystemName(); 
              }
          }
          if(!curInfo.isDiscovered()) {
              discovered = false;
              if (null == notDiscoveredNames) {
                  notDiscoveredNames = curInfo.getSystemName();
              } else {
                  notDiscoveredNames += ", " + curInfo.getSystemName(); 
              }
          }
          // Only a target that is itself supported and discovered is added. Targets on the same
          // host overwrite each other's entries.
          if (curInfo.isDiscovered() && curInfo.isSupported())
          {
              String key = curSystem.getHost();
              sysVerList.put(key, curSystem.getVersion());
              sysIdList.put(key, curSystem.getName());
          }
      }
      
      sInfo.setIsRegistered(registered);
      sInfo.setIsSupported(supported);
      sInfo.setIsDiscovered(discovered);
      
      if (!supported) {
          // Here the minimum is chosen by the domain string rather than the target type, so only
          // "BTM" gets 12.1.0.6.
          String supportedMinVersion = "12.1.0.7";
          if ("BTM".equals(domain))
          {
              supportedMinVersion = "12.1.0.6";
          }

          String notSupportedMsg = MessageFormat.format(_bundle.getString("VERSION_NOT_SUPPORTED4"),
                  domain, notSupportedNames, supportedMinVersion, "13.1");
          sInfo.setNotSupportedMsg(notSupportedMsg);
      }
      if (!discovered) {
          String notDiscoveredMsg = MessageFormat.format(_bundle.getString("MUST_REREGISTER2"), domain, notDiscoveredNames);
          sInfo.setNotDiscoveredMsg(notDiscoveredMsg);
      }
      sInfo.setSystemIdList(sysIdList);
      sInfo.setSystemVersionList(sysVerList);
      
      // No single version for multiple systems:
      sInfo.setVersion("");
      
      return (sInfo);
  }

  /**
   * @return businessAppName or null
   */
  private String getBusinessAppFromContext()
  {
    // Returns a name only when the type is apm_ba_service and the name is non-null. A null result
    // sends the constructor down the all-systems path.
    String businessAppName = null;
    RequestContext rqContext = RequestContext.getCurrentInstance();
    if (rqContext != null)
    {
        // Both EL values are cast to String, so a non-String value throws ClassCastException.
        ADFContext adfCtx = ADFContext.getCurrent();
        ExpressionFactory elFactory = adfCtx.getExpressionFactory();
        ELContext elContext = adfCtx.getELContext();

        ValueExpression valueExp1 = elFactory.createValueExpression(elContext, "#{sdk_ipmbean.params.target}", java.lang.Object.class);
        String baName = (String) valueExp1.getValue(elContext);

        ValueExpression valueExp2 = elFactory.createValueExpression(elContext, "#{sdk_ipmbean.params.type}", java.lang.Object.class);
        String baType = (String) valueExp2.getValue(elContext);

        if ("apm_ba_service".equals(baType) && null != baName)
        {
            businessAppName = baName;
        }
        else if (null != baType)
        {
            s_log.warning("ApmCompatibilityView: Got unexpected targetType " + baType + " with name = " + baName);
        }
    }
    else
    {
       s_log.finer("ApmCompatibilityView: RequestContext was null");
    }
    return (businessAppName);
  }

  
  /**
   * Mutable result holder for one domain, or for several systems merged. The constructor fixes
   * only the domain and the system name; every other field is filled in through setters after
   * creation.
   */
  private class SupportInfo
  {
      private final String m_domain;  // E.g.: RUEI or BTM
      private final String m_systemName; // System name
      private boolean m_isRegistered = false;
      private boolean m_isSupported = true;
      private boolean m_isDiscovered = true; // Association with BA is discovered
      private boolean m_isMultiSystem = false;
      /**
       * Null until set; getSupportInfo always sets these to maps, possibly empty ones.
       */
      private Map<String, String> m_sysIdList;
      private Map<String, String> m_sysVersionList;
      /**
       * Empty unless a check fails and a formatted message is stored.
       */
      private String m_notSupportedMsg = "";
      private String m_notDiscoveredMsg = "";
      private String m_version = null;
      private boolean m_authenticateFailure = false;
      
      SupportInfo(String domain, String name)
      {
          m_domain = domain;
          m_systemName = name;
      }
      public boolean isRegistered()
      {
        return m_isRegistered;
      } 
     
      public boolean isSupported()
      {
        return m_isSupported;
      }
      public boolean isDiscovered()
      {
        return m_isDiscovered;
      }
      public String getNotSupportedMsg()
      {
        return m_notSupportedMsg;
      } 
      
      public String getNotDiscoveredMsg()
      {
        return m_notDiscoveredMsg;
      }   

      public String getVersion()
      {
        return m_version;
      }

      public String getDomain()
      {
          return m_domain;
      }

      public String getSystemName()
      {
          return m_systemName;
      }

      public void setIsRegistered(boolean value)
      {
          m_isRegistered = value;
      }

      public void setIsSupported(boolean value)
      {
          m_isSupported = value;
      }

      public void setIsDiscovered(boolean value)
      {
          m_isDiscovered = value;
      }

      public void setNotSupportedMsg(String msg)
      {
          m_notSupportedMsg = msg;
      }

      public void setNotDiscoveredMsg(String msg)
      {
          m_notDiscoveredMsg = msg;
      }

      public void setVersion(String version)
      {
          m_version = version;
      }
      
      public void setMultiSystem(boolean isMultiSystem)
      {
          m_isMultiSystem = isMultiSystem;
      }
      
      public boolean isMultiSystem()
      {
          return m_isMultiSystem;
      }

      public void setSystemIdList(Map<String, String> sysIdList)
      {
          m_sysIdList = sysIdList;
      }
      public Map<String, String> getSystemIdList()
      {
          return m_sysIdList;
      }
      public void setSystemVersionList(Map<String, String> sysVersionList)
      {
          m_sysVersionList = sysVersionList;
      }
      public Map<String, String> getSystemVersionList()
      {
          return m_sysVersionList;
      }

    public boolean isAuthenticateFailure()
    {
      return m_authenticateFailure;
    }
    public void setAuthenticateFailure(boolean authenticateFailure)
    {
      this.m_authenticateFailure = authenticateFailure;
    }
    
  }
}

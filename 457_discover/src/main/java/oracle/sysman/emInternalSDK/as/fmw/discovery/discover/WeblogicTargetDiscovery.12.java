package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class WeblogicTargetDiscovery {
  private static final Logger 
    m_log = 
    LoggerFactory.getLogger(WeblogicTargetDiscovery.class);

  private MBeanServerConnection connection = null;
  private WLConnection wlConn = null;
 
  private String farmName = "";
 

  /**
   * Maps an ObjectName string to the properties that override a discovered target's own values. It
   * is filled by loadPropsFromEMIntgTargetPropsMBeans.
   */
  Map<String, TargetProperties> m_overridingProps = new HashMap<String, TargetProperties>();

  ArrayList<String> _jrfEnabledItems = new ArrayList<String>();



  /**
   * Holds the domain application targets, keyed by string, for updateProperties_domainApp.
   */
  private Map<String, TargetInstance> m_DomainAppMap = 
    new Hashtable<String, TargetInstance>();


    private static Map<String, Map<String, Boolean>> 
        s_mapPropsAddByDisco;

    private DiscoveryInputBeanBase m_dib = null;
        
    /**
     * A new map is built on every call, so callers such as the farm and NodeManager variants can
     * add keys without changing the domain set.
     */
    public static Map<String, Boolean> getPropsAddByDisco_weblogic_domain()
    {
      Map<String, Boolean> retu = new HashMap<String, Boolean>();
      retu.put("farmPrefix", Boolean.TRUE);
      retu.put("MachineName", Boolean.TRUE);
      retu.put("version", Boolean.TRUE);
      retu.put("isJRFApplicable", Boolean.TRUE);
      retu.put("monMode", Boolean.TRUE);
      retu.put("ObjectName", Boolean.TRUE);
      retu.put("Port", Boolean.TRUE);
      retu.put("externalParam", Boolean.TRUE);
      retu.put("Protocol", Boolean.TRUE);
      retu.put("serviceURL", Boolean.TRUE);
      retu.put("DOMAIN_HOME", Boolean.TRUE);
      retu.put("WebLogicHome", Boolean.TRUE);
      retu.put("WeblogicPassword", Boolean.TRUE);
      retu.put("WeblogicUserName", Boolean.TRUE);
      retu.put("DiscoverAppVersions", Boolean.TRUE);
      retu.put("DiscoverDownServers", Boolean.TRUE);
      retu.put("UseHostNameInServiceURL", Boolean.TRUE);
      retu.put("EnableRefreshJob", Boolean.TRUE);
      return retu;      
    }
    
    /**
     * This is the domain set plus "isLocal" and "isSecure".
     */
    public static Map<String, Boolean> getPropsAddByDisco_oracle_ias_farm()
    {
      Map<String, Boolean> retu = 
        getPropsAddByDisco_weblogic_domain();
        retu.put("isLocal", Boolean.TRUE);
        retu.put("isSecure", Boolean.TRUE);
      return retu;      
    }    
    /**
     * This is the domain set plus "DomainNames" and "isSecure".
     */
    public static Map<String, Boolean> getPropsAddByDisco_NodeManager()
    {
      Map<String, Boolean> retu = 
        getPropsAddByDisco_weblogic_domain();
        retu.put("DomainNames", Boolean.TRUE);
        retu.put("isSecure", Boolean.TRUE);
     
      return retu;      
    }
    public static Map<String, Boolean> getPropsAddByDisco_CustomSystemComponentTargets()
    {
      Map<String, Boolean> retu = new HashMap<String, Boolean>();
      retu.put("AgentMonitored", Boolean.TRUE);
      retu.put("Version", Boolean.TRUE);
      retu.put("CanonicalPath", Boolean.TRUE);
      retu.put("farmName", Boolean.TRUE);
      retu.put("farmType", Boolean.TRUE);
      retu.put("MachineName", Boolean.TRUE);
      retu.put("monMode", Boolean.TRUE);
      retu.put("ObjectName", Boolean.TRUE);
      retu.put("OracleHome", Boolean.TRUE);
      retu.put("OracleInstance", Boolean.TRUE);
      retu.put("Port", Boolean.TRUE);
      retu.put("Protocol", Boolean.TRUE);
      retu.put("ServerNames", Boolean.TRUE);
      retu.put("serviceURL", Boolean.TRUE);
      retu.put("compVersion", Boolean.TRUE);
      retu.put("WeblogicPassword", Boolean.TRUE);
      retu.put("WeblogicUserName", Boolean.TRUE);
      
      return retu;
    }


    // Looks up the property map by target type, falling back to the ObjectName's domain
    public static boolean shallUpdateProp(TargetInstance pInst, 
                                          String pPropertyName)
    {
      boolean retu = false;
      if (pInst == null || pPropertyName == null)
      {
        return retu;
      }
      String lTargetType = pInst.getType();
      // The lookup table is built once, on first use, and shared by all instances. Keys are target
      // types, except "EMDomain" and "SystemComponent", which are matched against the domain part
      // of a target's ObjectName instead.
      if (s_mapPropsAddByDisco == null)
      {
        s_mapPropsAddByDisco = 
            new HashMap<String, Map<String, Boolean>>();
        Map<String, Boolean> lPMapWLS = 
          getPropsAddByDiscoFor_weblogic_j2eeserver();
        s_mapPropsAddByDisco.put("weblogic_j2eeserver", lPMapWLS );
        Map<String, Boolean> lPMapJ2ee = 
            getPropsAddByDisco_j2ee_application();        
        s_mapPropsAddByDisco.put("j2ee_application", lPMapJ2ee);

        Map<String, Boolean> lPMapJ2eeCustom = 
            getPropsAddByDisco_j2ee_applicationCustomTargets();        
        s_mapPropsAddByDisco.put("EMDomain", 
                                 lPMapJ2eeCustom);
                                 
        Map<String, Boolean> lPMapJ2eeCluster = 
            getPropsAddByDisco_j2ee_application_cluster();        
        s_mapPropsAddByDisco.put("j2ee_application_cluster", lPMapJ2eeCluster);

        Map<String, Boolean> lPMapWLCluster = 
           getPropsAddByDisco_weblogic_cluster();        
        s_mapPropsAddByDisco.put("weblogic_cluster", 
                                 lPMapWLCluster);   
        Map<String, Boolean> lPMapWLDomain = 
           getPropsAddByDisco_weblogic_domain();        
        s_mapPropsAddByDisco.put("weblogic_domain", 
                                 lPMapWLDomain);
        Map<String, Boolean> lPMapWLFarm = 
           getPropsAddByDisco_oracle_ias_farm();        
        s_mapPropsAddByDisco.put("oracle_ias_farm", 
                                 lPMapWLFarm);
        Map<String, Boolean> lPMapCustomSysComp = 
            getPropsAddByDisco_CustomSystemComponentTargets();
        s_mapPropsAddByDisco.put("SystemComponent", 
                                 lPMapCustomSysComp);                                                  
        Map<String, Boolean> lPMapNMgr = 
          getPropsAddByDisco_NodeManager();
        s_mapPropsAddByDisco.put("SystemComponent", 
                                 lPMapNMgr);                                                                             
      }     
      // When the target type has no entry, the domain of the target's "ObjectName" property is
      // used as the key. For example, "EMDomain:Type=X" looks up "EMDomain".
      Map<String, Boolean> lPropSMap = 
        s_mapPropsAddByDisco.get(lTargetType);
      if (lPropSMap == null)
      {
        String lObjectNameStr = 
          pInst.getProperty("ObjectName");
        try 
        {
          if (lObjectNameStr != null)
          {
             ObjectName lON = 
               new ObjectName(lObjectNameStr);     
            String lDomain = 
              lON.getDomain();    
            if (lDomain != null)
            {
              lPropSMap = 
                 s_mapPropsAddByDisco.get(lDomain);
              
            }
          }
        }
        catch (Throwable th)
        {
         m_log.info("Error in ObjectName=" + lObjectNameStr, th);
        }
        
      }
      // A property missing from the matched map, or a target with no matching map, yields false.
      // Only entries stored as TRUE make this return true.
      if (lPropSMap != null)
      {
        Boolean lCheck = 
           lPropSMap.get(pPropertyName);
        if (lCheck != null)
        {
          retu = lCheck;
        }
        
        
      }
     
      return retu;
      
    }


    private PlugInTargetsProvider m_pluginTargetsProvider = null;
    private Map m_systemPropsMap;

  /**
   * If the provider cannot be created, the failure is only logged. m_pluginTargetsProvider stays
   * null, and addPluginTargets then adds nothing.
   */
  public void setPluginTargetsProviders(String pArg)
  {
    try
    {
      m_pluginTargetsProvider = new PlugInTargetsProvider(pArg, true);
    }
    catch (Throwable th)
    {
      m_log.info("Fail to init plugin provider", th);
    }
  }

  private void addPluginTargets(List<TargetInstance> pList, 
                                Date pLastQueryTime)
  {
    if (m_pluginTargetsProvider != null)
    {
      // Plug-in targets are added under the farm name with the oracle_ias_farm type, using the
      // current MBean connection.
      m_pluginTargetsProvider.addPluginTargetsOld(pList, connection,                                 
                                farmName, "oracle_ias_farm", pLastQueryTime);
    }
  }

    
    private void setServerServiceURLWithServerRuntime(
                          TargetInstance target, TargetProperties prop,
                          TargetProperty lOnHost, String serverName)
                          throws Exception 
    {
      if (target == null)
      {
        return;
      }
      String lMthdNm = "setServerServiceURL";
      _debugLogMthdIn(lMthdNm + " Type=" + target.getType() +
                          " Name=" + target.getName()); 
      String lHost = null;
      if (lOnHost != null)
      {
        lHost = lOnHost.getValue();        
      }
      // Without a host there is nothing to build a service URL from. The target is left unchanged.
      if (JUtil.isNullOrEmpty(lHost))
      {
         _debugLogMthdIn(lMthdNm + " lHost is not specified, returning");
         // we cannot do anything in this case
         return; 
      }
      String lPort = null;
      String lProtocl = "t3";
      if (lOnHost != null)
      {
          lHost = lOnHost.getValue();        
          _debugLog("Setting Host to = " + lHost);
          setOnHost(target, prop, lHost);
          prop.setValue("HostName", lHost);
        
          // The server's AdministrationURL supplies the host, port and scheme of the service URL.
          // A URL with no explicit port makes URI.getPort() return -1, which becomes the string
          // "-1".
          TargetProperty lAdminURLProp = 
              getServerRuntimeProperty(serverName, "AdministrationURL");   
          String lAdminURL = lAdminURLProp.getValue();
          URI lUri = new URI(lAdminURL);
          _debugLog("lAdminURL = " + lAdminURL);
          _debugLog("URI = " + lUri);
          String lHostFromURI = lUri.getHost();
          _debugLog("Host from URI = " + lHostFromURI);
          if ((lHostFromURI != null) && 
              (("0.0.0.0".equals(lHostFromURI)) || 
               ("0:0:0:0:0:0:0:0".equals(lHostFromURI)) || 
               ("::".equals(lHostFromURI))))
          {
              lHostFromURI = 
                  lOnHost.getValue();
          }
          lHostFromURI = 
              getListenAdressPropValue(lHost, lHostFromURI, true);
          _debugLog("Host after getListenAdressPropValue = " + 
                               lHostFromURI);
          if (this.m_dib != null)
          {
              String lShallUseHost = 
                  m_dib.
                      getOtherDiscJParam(
                                         DiscoveryInputBeanBase.SHALL_USE_HOSTNAME);
              // Unless SHALL_USE_HOSTNAME is "true", the host is passed through
              // getMachineForJMXServiceURL before it is used.
              if (!"true".equalsIgnoreCase(lShallUseHost))
              {
                  lHostFromURI = 
                          WLConnection.getMachineForJMXServiceURL(lHostFromURI, isDebugSystemOut());
              }
              _debugLog("Host after IPV6Check = " + lHostFromURI);
          }
          lPort = String.valueOf(lUri.getPort());
          lProtocl = String.valueOf(lUri.getScheme());
          _debugLog("Port = " + lPort);
          _debugLog("Protocl = " + lProtocl);
          // The "admin" scheme denotes the administration port, which is mapped to the secure t3s
          // protocol.
          if ("admin".equalsIgnoreCase(lProtocl))
          {
              
                lProtocl = "t3s";// use secure protocol for the admin port                  
                _debugLog("Protocl is admin. making it t3s");
              
          }
          else if ("t3".equals(lProtocl) && 
              (wlConn != null))
          {
              String lWLConPrtcl = wlConn.getJmxProtocol();
              if ("t3s".equals(lWLConPrtcl))
              {
                  TargetProperty lIsSecureEnabled = 
                      getServerRuntimeProperty(serverName, 
                                               "SSLListenPortEnabled");   
                  String lSvalIsSSLEnabled = 
                      lIsSecureEnabled.getValue();
                  if ("true".equalsIgnoreCase(lSvalIsSSLEnabled))
                  {
                      lProtocl = "t3s";                    
                      TargetProperty lSSLPort = 
                          getServerRuntimeProperty(serverName, 
                                                   "SSLListenPort");
                  
                      lPort = lSSLPort.getValue();
                      _debugLog("SSL is enabled making Service URL SSL: Protocol=" + 
                                           lProtocl + " Port=" + lPort);                  
                  }
              }
            
          }
          // The host is resolved through getMachineForJMXServiceURL here as well, even when the
          // SHALL_USE_HOSTNAME branch above has already done so. Only protocol, host and port are
          // given; there are no credentials.
          WLConnection lCon =  
              new WLConnection(lProtocl,
                               WLConnection.getMachineForJMXServiceURL(lHostFromURI, isDebugSystemOut()), 
                               lPort, null, null);
          String lServiceUrl =  
              lCon.getServiceURLRunTime();
          _debugLog("ServiceUrl = " + lServiceUrl);

          // This overwrites any serviceURL that the target properties already held.
          prop.setValue("serviceURL", lServiceUrl);          
          
          _debugLogMthdOut(lMthdNm);
      }
      
      
  }
  private ArrayList<String> getServersJRFEnabledInfoOld() throws Exception {
      String lMthdNm = "getServersJRFEnabledInfoOld";
          _debugLogMthdIn(lMthdNm);
          // Reads the Targets of the JRF startup class MBean. Each target is recorded as a
          // name/type key in _jrfEnabledItems. The list is never cleared here, so repeated calls
          // append duplicates.
          ObjectName query = new ObjectName("com.bea:Name=JRF Startup Class,Type=StartupClass");
      String attrs[] = {"Targets"};
      AttributeList attrList = getAttributes(connection, query, attrs);
      // A null attribute list is treated as empty, and the field is returned unchanged.
      int attrlen = (attrList == null) ? 0 : attrList.size();


      for (int j = 0; j < attrlen; j++) {
        Attribute att = (Attribute)attrList.get(j);
        String name = att.getName();
        Object obj = att.getValue();
        if (name != null && obj != null && "Targets".equals(name)) {
          ObjectName[] lTargets = (ObjectName[])obj;
          if (lTargets != null) {
            int lSize = lTargets.length;
            for (int ii = 0; ii < lSize; ii++) {
              _debugLog("lTargets", lTargets[ii]);
              String lName = lTargets[ii].getKeyProperty("Name");
              String lType = lTargets[ii].getKeyProperty("Type");
              String lKey = createKey(lName, lType);
              _jrfEnabledItems.add(lKey);
            }
          }
        }
      }
          _debugLogMthdOut(lMthdNm);
      return _jrfEnabledItems;
  }
  

    /**
     * Collects the EMInstanceProperties of every EMIntegrationTargetProperties MBean into
     * m_overridingProps, keyed by the string form of each listed ObjectName.
     */
    private void loadPropsFromEMIntgTargetPropsMBeans() throws Exception {
    ObjectName query = new ObjectName("EMDomain:Type=EMIntegrationTargetProperties,*");

    Set<ObjectName> targetPropsMBeans  = queryNames(connection, query, null);

    Iterator iter = targetPropsMBeans.iterator();
    while(iter.hasNext())
    {
      ObjectName obj = (ObjectName) iter.next();     
      String targetType = obj.getKeyProperty("EMTargetType");
      _debugLog("Object Name of EMIntegrationTargetProperties mbean - " + obj.toString());
      String attrs[] = {"ObjectNames", "EMInstanceProperties"};
      AttributeList attrList = getAttributes(connection, obj, attrs);   
      int attrlen = (attrList == null) ? 0 : attrList.size();
      ObjectName[] objNames = null;
      Object emInstanceProps = null;
      TargetProperties props = new TargetProperties();
      for (int j = 0; attrList != null && j < attrlen; j++) {
        Attribute att = (Attribute)attrList.get(j);
        String name = att.getName();
        Object value = att.getValue(); 
        if("ObjectNames".equals(name))
        {
          objNames = (ObjectName[]) value;
        }
        else if ("EMInstanceProperties".equals(name))
        {
          emInstanceProps = value;
          setEMProperties(emInstanceProps, props);
        }
      }      
     // When several MBeans list the same ObjectName, their properties merge. For a name that
     // repeats, the MBean visited last sets the value.
     if(objNames != null)
     {
       for (ObjectName o : objNames)
       {
         
         TargetProperties existingProps = m_overridingProps.get(o.toString());
         if(existingProps == null)
         {
           existingProps = new TargetProperties();
           m_overridingProps.put(o.toString(), existingProps);               
         } 
         
         // add properties
         Enumeration newProps = props.elements();
         while(newProps.hasMoreElements())
         {
           TargetProperty prop = (TargetProperty) newProps.nextElement();
           // if the props already contains the property being added, it will be updated.
           existingProps.setValue(prop.getName(), prop.getValue());
         }               
       }
     }  
    }
  }



  /**
   * Copies the overriding properties, matched by the target's "ObjectName", onto the target,
   * replacing same-named values. Targets without properties or without a match are left as they
   * are.
   */
  private void updatePropsFromEMIntgTargetPropsMBeans(TargetInstance target) {
    TargetProperties props = target.getProperties();
    if (props == null)
    {
      return;
    }
    String lObjectName = props.getValue("ObjectName");
    if(lObjectName != null)
    {
      TargetProperties overridingProps = m_overridingProps.get(lObjectName);    
      if(overridingProps != null)
      {
        Enumeration newProps = overridingProps.elements();
        while(newProps.hasMoreElements())
        {
          TargetProperty prop = (TargetProperty) newProps.nextElement();
          props.setProperty(prop);
        }
        target.setProperties(props);
      }
    }  
    
    
  }


  /**
   * Derives aggregate properties for each domain application target from the domain and the
   * application's members.
   */
  private void updateProperties_domainApp(TargetInstance pDomainInst)
  { 
    String lMthdNm = "updateProperties";
    
    _debugLogMthdIn(lMthdNm);
    if(m_DomainAppMap == null || m_DomainAppMap.isEmpty())
    {
      _debugLog("No Domain apps found. Returnig"
                , 10);      
      return;
    }   
    // isJRFApplicable is taken from the domain. If the domain lacks it, the property is not
    // written on the applications.
    String lIsDOmainJrfAppl = 
      pDomainInst.getProperty("isJRFApplicable");
    Set<String> lKeys = m_DomainAppMap.keySet();
    Boolean lISJRFApplicable = Boolean.TRUE;
    if (lIsDOmainJrfAppl != null)
    {
      lISJRFApplicable =  parseBoolean(lIsDOmainJrfAppl);
    }    
    else
    {
      lISJRFApplicable = null; 
      _debugLogMthdIn("Will Skip null property provided by domain property" + 
                    "isJRFApplicable");
      
    }
    // An application with no member vector is skipped entirely, so it gets no isJRFApplicable
    // either.
    for (String lKey : lKeys)
    {
      TargetInstance lInst = m_DomainAppMap.get(lKey);
      // values to be updated
      Boolean lISEmApp = null;
      Boolean lISInternalApp = null;
      String lChildType = null; // type of the targets inside this application target
      _debugLogMthdIn("Target = " + toStringTnTy(lInst));
      String lName = lInst.getName();
      TargetProperties lTPS = lInst.getProperties();      
      Vector lMemberVect = lInst.getMembers();
      if (lMemberVect == null)
      {
        continue;
      }
      int lMemSize = lMemberVect.size();
      for (int ii = 0; ii < lMemSize; ii++)
      {
        Member lMember = (Member)lMemberVect.get(ii);
        if (lMember == null)
        {
          lISEmApp = null;
          lISInternalApp = null;
          _debugLog("No members. Following properties will not be set " + 
                             "isEMApp" +
                             "," + "isOracleInternal",
                             30);
        }
        else 
        {
          String lTN = lMember.getName();
          String lTy = lMember.getType();
          _debugLogMthdIn("Member = " + lTy + "," + lTN);
        
          TargetInstance lMemInst = getTarget(lTN, lTy);
          if (lMemInst == null)
          { 
            lISEmApp = null;
            lISInternalApp = null;
            _debugLog("Warning! Not found target instance for member . " + 
                               lTy + "," + lTN + 
                               " Following properties will not be set " +
                               "isEMApp" +
                               "," + "isOracleInternal",
                               30);
            
          }
          else 
          {
            // childType is the first member's type. A later different type replaces it only when
            // the current value is "j2ee_application".
            if (lChildType == null)
            {
              lChildType = lTy;
            }
            else if (!lChildType.equals(lTy))
            {
              
              _debugLog("Warning! A different member found . " + lTy + "," + 
                                 lTN + 
                                 " Existing child type = " + lChildType,
                                 30);
              // check if this is j2ee_application              
              if (lChildType.equals("j2ee_application"))
              {
              lChildType = lTy;    
              }           
            }            
            String lISEmAppCI = 
              lMemInst.getProperty("isEMApp");
            String lISOrclIntCI = 
              lMemInst.getProperty("isOracleInternal");
            
            _debugLog("Member . " + lTy + "," + lTN + 
                               " Property " + "isEMApp" + "=" +
                               lISEmAppCI, 30);
            _debugLog("Member . " + lTy + "," + lTN + 
                               " Property " + "isOracleInternal" + "=" +
                               lISOrclIntCI, 30);
            // Across members, the last non-null isEMApp and isOracleInternal values win. Null
            // members and members whose target cannot be found do not reset earlier values.
            if (lISEmAppCI != null)
            {
              Boolean lVal = this.parseBoolean(lISEmAppCI);
              if (lVal != null)
              {
                lISEmApp = lVal;
              }
              
            }
            if (lISOrclIntCI != null)
            {
              Boolean lVal = this.parseBoolean(lISOrclIntCI);
              if (lVal != null)
              {
                lISInternalApp = lVal;
              }
              
            }
            
          }
        }
      }
      if (lISEmApp == null)
      {
        _debugLog("Members have null/false value . Following properties will not be set " +
                           "isEMApp" ,                             
                           30);
      }
      if (lISInternalApp == null)
      {
        _debugLog("Member have null/false value . Following properties will not be set " +
                           "isOracleInternal" ,                             
                           30);
      }
      // Each derived property is written only when known. This replaces any existing value of the
      // same name on the application.
      if  (lISJRFApplicable != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isJRFApplicable",
                               String.valueOf(lISJRFApplicable));
        lTPS.setProperty(lTP);
      }
      if  (lISInternalApp != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isOracleInternal",
                               String.valueOf(lISInternalApp));
        lTPS.setProperty(lTP);
      }
      if  (lISEmApp != null)
      {
        TargetProperty lTP = 
            new TargetProperty("isEMApp",
                               String.valueOf(lISEmApp));
        lTPS.setProperty(lTP);
      }
      if (lChildType != null)
      {
        TargetProperty lTP = 
            new TargetProperty("childType",
                               String.valueOf(lChildType));
        lTPS.setProperty(lTP);
      }
      

      
        
      }
    
    _debugLogMthdOut(lMthdNm);
    
  }


  /**
   * Boolean.parseBoolean never throws. Any value other than a case-insensitive "true", including
   * null, yields FALSE, so callers checking for null never see it here.
   */
  private Boolean parseBoolean(String pValue)
  {
    Boolean retu = null;
    try {
      retu =  
          Boolean.parseBoolean(pValue);
    }
    catch (Throwable th)
    {
      _debugLog("Failed to parse boolean " + pValue, 
                         50, th);    
    }
    return retu;
  }

  /**
   * True only for a non-empty string that Integer.parseInt accepts. For example, "7001" is
   * accepted, while "", "70a" and values beyond the int range are rejected.
   */
  private boolean isValidInteger(String pValue)
  {
    boolean retu = true;
    if ((pValue == null) || pValue.isEmpty())
    {
      retu = false;
    }
    else
    {
      try {
        Integer.parseInt(pValue);        
      }
      catch (Throwable th)
      {
        retu = false;
      }
    }
    return retu;
  }

    /**
     * The set of properties associated with the j2ee_application type. Being a set, the repeated
     * "RuntimeObjectName" adds only one entry.
     */
    public static Set<String> getJ2ee_application_properties()
    {       
      Set<String> retu = new HashSet<String>();
      retu.add("RuntimeObjectName");
      retu.add("ObjectName");
      retu.add("RuntimeObjectName");
      retu.add("serverType");      
      retu.add("VersionCategory");
      retu.add("ServerNames");
      retu.add("OnHost");      
      retu.add("MiddlewareHome");      
      retu.add("DOMAIN_HOME");      
      retu.add("AppType");      
      retu.add("StagingDirectoryName");
      retu.add("appName");
      retu.add("appVersion");
      retu.add("planVersion");
     retu.add("RuntimeObjectNameNoLoc");
      retu.add("ApplicationRuntimeName");

      retu.add("version");      
    retu.add("simpleAppName");
      retu.add("isJRFEnabled");      
      retu.add("monMode");      
      return retu;
    }


}

/*
 * Holds the state of one domain while a diag agent is set up: the domain's identity, the EM agent
 * host, its host and domain credential references, two lists of ServerDetail targets (jvmd and
 * adp), and a map of agent properties. The credential references are transient, so
 * populateGuidFromCredentialObject copies their GUIDs into plain string fields and
 * restoreCredentialObjectUsingGuid resolves those GUIDs back through the credential service. The
 * populateNeedTo... methods read the agent properties, compute agentDir and raise the askWlHome,
 * askMWHome and askExtraInfo flags; the field setters later clear or raise askExtraInfo again.
 * Several methods dereference host, so setHost must be called before them.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.agent.ServerDetail;

public class CredentialNode
{
  
  //  ***** Constants
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";
  private static Logger s_log = Logger.getLogger(CredentialNode.class);
  
  //  ***** Instance variables
  private String domainName;
  private String domainDisplayName;
  private String domainGuid;

  private EmAgentNode host;
  /**
   * Transient fields are skipped by Java serialization; hostCredGuid keeps the GUID needed to
   * rebuild this reference afterwards.
   */
  private transient EMCredentialReference hostCredReference;
  private transient EMCredentialReference domainCredReference;

  /**
   * These GUID strings are kept in step with the references only when
   * populateGuidFromCredentialObject or restoreCredentialObjectUsingGuid is called.
   */
  private String hostCredGuid;
  private String domainCredGuid;

  private List<ServerDetail> jvmdTargetList;
  private List<ServerDetail> adpTargetList;
  /**
   * Filled only by addJvmdTargetDetailDelete; addJvmdTarget does not add to it, so its indexes
   * match jvmdTargetList only when every jvmd target came through the delete path.
   */
  private List<String> jvmdTargetNameListDelete;
  private String jvmdEngineDetails;
  private String jamlibdir;
  private String adpEngineDetails;
  private String adminServer;
  private String adminServerDisplayName;
  private String adminServerGuid;
  /**
   * Values the user enters for the server home and middleware home; the
   * populateNeedToDisplayRegions methods blank them when the matching property is missing on a
   * local agent.
   */
  private String wlField;
  private String wlmField;
  private String agentDir;
  /**
   * Raw map read by key: wls_home, wls_middleware_home, admin_server_protocol and wls_admin_url;
   * agentDir and wlfullclientloc are written into it.
   */
  HashMap agentProps;
  private boolean askWlHome = false;
  private boolean askMWHome = false;
  private boolean nodeManagerSelected;
  private boolean isLocalEmAgent;
  private boolean editAgentDir = false;
  private boolean askExtraInfo = false;
  private String javaArguments;
  private String trustKeyStore;
  private String defaultJamLibDirValue;
  /**
   * Monitoring is on unless a caller turns it off.
   */
  private boolean enableMonitoring = true;

  /**
   * The map starts empty rather than null, so setAgentDir and getAgentDir work before
   * setAgentProps is called.
   */
  public CredentialNode()
  {
    resetTargetList();
    agentProps = new HashMap();
  }

  /**
   * Fresh lists replace the old ones instead of clearing them, so any list already handed out
   * through a getter or setAdpTargetList keeps its entries.
   */
  public void resetTargetList()
  {
    jvmdTargetList = new ArrayList<ServerDetail>();
    jvmdTargetNameListDelete = new ArrayList<String>();
    adpTargetList = new ArrayList<ServerDetail>();
  }

  /**
   * Adds the target to the jvmd list and its name to the delete-name list together, so
   * getJvmTargetNamesForDelete reports it.
   */
  public void addJvmdTargetDetailDelete(ServerDetail jvmdTarget, String jvmdTargetName)
  {
    jvmdTargetList.add(jvmdTarget);
    jvmdTargetNameListDelete.add(jvmdTargetName);
  }

  public void addJvmdTarget(ServerDetail target)
  {
    jvmdTargetList.add(target);
  }

  public void addAdpTarget(ServerDetail target)
  {
    adpTargetList.add(target);
  }

  public void setHost(EmAgentNode host)
  {
    this.host = host;
  }


  public EmAgentNode getHost()
  {
    return this.host;
  }

  public void setHostCredReference(EMCredentialReference hostCredReference)
  {
    this.hostCredReference = hostCredReference;
  }

  public EMCredentialReference getHostCredReference()
  {
    return this.hostCredReference;
  }

  public void setDomainCredReference(EMCredentialReference domainCredReference)
  {
    this.domainCredReference = domainCredReference;
  }

  public EMCredentialReference getDomainCredReference()
  {
    return this.domainCredReference;
  }

  public void setDomainDisplayName(String displayName)
  {
    domainDisplayName = displayName;
  }

  public String getDomainDisplayName()
  {
    return this.domainDisplayName;
  }

  /**
   * The display lists use display names joined by ", " for showing on screen; the job lists below
   * use the same names joined by ":".
   */
  public String getJvmdTargetDisplayList()
  {
    return getTargetDisplayList(jvmdTargetList, ", ");
  }

  public String getAdpTargetDisplayList()
  {
    return getTargetDisplayList(adpTargetList, ", ");
  }

  public String getJvmdJobTargetList()
  {
    return getTargetDisplayList(jvmdTargetList, ":");
  }

  public String getAdpJobTargetList()
  {
    return getTargetDisplayList(adpTargetList, ":");
  }

  /**
   * Uses target names rather than display names, joined by ":".
   */
  public String getJvmdServerTargetNameList()
  {
    return getTargetNameList(jvmdTargetList, ":");
  }

  public String getAdpServerTargetNameList()
  {
    return getTargetNameList(adpTargetList, ":");
  }

  /**
   * A null list gives an empty string; otherwise each target's display name is collected in list
   * order and joined by DiagAgentUtil.getListAsString.
   */
  public static String getTargetDisplayList( List<ServerDetail> targetList, String seperator)
  {
    if (targetList != null)
    {
      List<String> targetNameList = new ArrayList<String>();
      Iterator<ServerDetail> iter = targetList.iterator();

      while (iter.hasNext())
      {
        ServerDetail target = iter.next();
        targetNameList.add(target.getDisplayName());
      }

      return DiagAgentUtil.getListAsString(targetNameList, seperator);
    }
    else
      return "";
  }

  public static String getTargetNameList(List<ServerDetail> targetList, String seperator)
  {
    if (targetList != null)
    {
      List<String> targetNameList = new ArrayList<String>();
      Iterator<ServerDetail> iter = targetList.iterator();

      while (iter.hasNext())
      {
        ServerDetail target = iter.next();
        targetNameList.add(target.getTargetName());
      }

      return DiagAgentUtil.getListAsString(targetNameList, seperator);
    }
    else
      return "";
  }

  /**
   * Builds "label - name" using the label stored under HOST_DISPLAY_NAME; if the lookup throws,
   * the exception message takes the name's place. A null or empty name is returned unchanged,
   * without the label. Example: label "Host" and name "hostcred" give "Host - hostcred".
   */
  public String getHostCredentialsStr()
  {
   String display = null;
   String hostDisp = DiagAgentUtil.getNLSString("oracle.sysman.emas.rsc.diagagent.DiagAgentMsg", "HOST_DISPLAY_NAME" );
    try {
      display = DiagAgentUtil.getCredsDisplayName(hostCredReference);
    } catch (Exception ex) {
      return MessageFormat.format("{0} - {1}", hostDisp, ex.getMessage());
    }
    if (display == null || display.equals(""))
      return display;
    else 
      return MessageFormat.format("{0} - {1}", hostDisp, display);
  }

  /**
   * Same as getHostCredentialsStr, but for the domain credential, with the label stored under
   * DOMAIN_DISPLAY_NAME.
   */
  public String getDomainCredentialsStr()
  {
   String display = null;
   String domainDisp = DiagAgentUtil.getNLSString("oracle.sysman.emas.rsc.diagagent.DiagAgentMsg", "DOMAIN_DISPLAY_NAME" );
    try {
     display = DiagAgentUtil.getCredsDisplayName(domainCredReference);
    } catch (Exception ex) {
        return MessageFormat.format("{0} - {1}", domainDisp, ex.getMessage());

    }
    if (display == null || display.equals(""))
      return display;
    else 
      return MessageFormat.format("{0} - {1}", domainDisp, display);
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public String getDomainName()
  {
    return this.domainName;
  }
  public void setDomainGuid(String domainGuid)
  {
    this.domainGuid = domainGuid;
  }

  public String getDomainGuid()
  {
    return this.domainGuid;
  }

  public void setHostCredGuid(String hostCredGuid)
  {
    this.hostCredGuid = hostCredGuid;
  }

  public String getHostCredGuid()
  {
    return this.hostCredGuid;
  }

  public void setDomainCredGuid(String domainCredGuid)
  {
    this.domainCredGuid = domainCredGuid;
  }

  public String getDomainCredGuid()
  {
    return this.domainCredGuid;
  }
  
  /**
   * Each GUID that is set is looked up again; a failed lookup returns null and overwrites whatever
   * reference was held before.
   */
  public void restoreCredentialObjectUsingGuid()
  {
    if (this.domainCredGuid != null)
    {
      this.domainCredReference = getCredentialObject(this.domainCredGuid);
    }
    if (this.hostCredGuid != null)
    {
      this.hostCredReference = getCredentialObject(this.hostCredGuid);
    }
  }

  /**
   * Any EMCredentialException is logged and null is returned, so callers must handle a null
   * reference. The security context result is not kept; only the static credential service call is
   * used.
   */
  private EMCredentialReference getCredentialObject(String guid)
  {
    // 1. Get a security context
    EMSecurityContext.getSecurityContext();
    
    // 2. Get the Credential Service
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    try
    {
      return cs.getCredentialReference(guid);
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Unable to resolve credential reference for GUID " + guid, e);
    }
    return null;
  }

  /**
   * A null reference leaves its GUID field unchanged.
   */
  public void populateGuidFromCredentialObject()
  {
    if (this.domainCredReference != null)
    {
      this.domainCredGuid = this.domainCredReference.getReferenceGuid();
    }
    if (this.hostCredReference != null)
    {
      this.hostCredGuid = this.hostCredReference.getReferenceGuid();
    }
  }
  
  
  public void setAdpTargetList(List<ServerDetail> targetList)
  {
    adpTargetList = targetList;
  }

  public List<ServerDetail> getAdpTargetList()
  {
    return adpTargetList;
  }

  public void setAdminServer(String adminServer)
  {
    this.adminServer = adminServer;
  }

  public String getAdminServer()
  {
    return adminServer;
  }

  public void setAdminServerGuid(String adminServerGuid)
  {
    this.adminServerGuid = adminServerGuid;
  }

  public String getAdminServerGuid()
  {
    return adminServerGuid;
  }

  /**
   * Passing a null map throws NullPointerException at the protocol check. When
   * admin_server_protocol is "t3s", javaArguments is replaced with the TLS defaults; those depend
   * on host and isLocalEmAgent, so both must be set first, and the result can be null.
   */
  public void setAgentProps(HashMap agentProps)
  {
    this.agentProps = agentProps;
    if("t3s".equals(this.agentProps.get("admin_server_protocol")))
    {
      setJavaArguments(getDefaultJavaArgumentsTls());
    }

  }
  public HashMap getAgentProps() 
  {
    return this.agentProps;
  }


  public void setJvmdEngineDetails(String jvmdEngineDetails)
  {
    this.jvmdEngineDetails = jvmdEngineDetails;
  }

  /**
   * Returns the localized "NA" text whenever there are no jvmd targets, whatever value is stored.
   */
  public String getJvmdEngineDetails()
  {
    if ( getJvmdCount() == 0 )
      return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
    else
      return jvmdEngineDetails;
  }
  
  public void setJamlibdir( String jamlibdir)
  {
    this.jamlibdir = jamlibdir;
  }
  
  public String getJamlibdir()
  {
    return jamlibdir;
  }

  public void setAdpEngineDetails(String adpEngineDetails)
  {
    this.adpEngineDetails = adpEngineDetails;
  }

  public String getAdpEngineDetails()
  {
    if ( getAdpCount() == 0 )
      return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
    else
      return adpEngineDetails;
  }

  /**
   * A null list counts as zero targets; setAdpTargetList can store null in the adp list.
   */
  public int getJvmdCount()
  {
    if (this.jvmdTargetList == null)
      return 0;
    else
      return this.jvmdTargetList.size();
  }

  public int getAdpCount()
  {
    if (this.adpTargetList == null)
      return 0;
    else
      return this.adpTargetList.size();
  }

  public void setAdminServerDisplayName(String adminServerDisplayName) {
    this.adminServerDisplayName = adminServerDisplayName;
  }

  public String getAdminServerDisplayName() {
    return adminServerDisplayName;
  }
  
  
  /**
   * Older variant: the host OS comes from AD4JCommonUtils for the admin target, and locality is
   * checked by domain name through DiagWLUtil. It always inserts a separator, so a wls_home ending
   * in "/" gives a doubled "//" before the agent subfolder.
   */
  @Deprecated
  public HashMap populateNeedToDisplayRegions(String admin, HashMap agentProps, Connection conn)
  {
    boolean isIsUnix = true;
    String wlfullclientloc = null;
    String domain = (String) agentProps.get("wls_domain_name");
    String wlHome = (String) agentProps.get("wls_home");
    String middlewareHome = (String) agentProps.get("wls_middleware_home");
    String agentHostOS = AD4JCommonUtils.getAgentHostOsForTarget(admin, "weblogic_j2eeserver",conn);
    // Any OS name containing "win", in any case, is treated as Windows and uses a backslash
    // separator.
    if ( agentHostOS != null && agentHostOS.toLowerCase().contains("win"))
    {
      //Windows
      isIsUnix = false;
    }
    String agentMachineFileSeparator =  (isIsUnix ? "/" : "\\");
    
    // For a local agent, a missing home value blanks the matching input field; for a remote agent,
    // wlfullclientloc becomes "" instead of staying null.
    if (DiagWLUtil.isEmAgentLocal(domain, "weblogic_domain", conn))
    {
      if (wlHome == null || "".equals(wlHome))
        wlField = "";
      if (middlewareHome == null || "".equals(middlewareHome))
        wlmField = "";
    }
    else
      wlfullclientloc = "";

    if (wlHome == null || "".equals(wlHome))
        agentDir = "";
    else
      agentDir = wlHome + agentMachineFileSeparator + "AcseraAgent";

    agentProps.put("wlfullclientloc", wlfullclientloc);
    agentProps.put("agentDir", agentDir);
    return agentProps;
  }

  
  /**
   * 
   * Decides whether additional WebLogic information (wls_home, middleware home) has to be asked for,
   * when the EM agent is local to the given machine.
   * The regular flow method is the populateNeedToDisplayRegions() method below.
   * 
   * @param machineName - machine of the weblogic server
   * @param wlsVersion - weblogic version
   * @param agentProps - the agent properties
   */
  
  public void populateNeedToAskForExtraWLParam(String machineName,String wlsVersion, HashMap agentProps )
  {
    // wls_home is trimmed, so a value of only spaces counts as empty in the check below.
    String weblogicJarPath = (String) agentProps.get("wls_home");
    if( weblogicJarPath != null)
    {
      weblogicJarPath = weblogicJarPath.trim();
    }
    
   String onHost =  host.getHostName();
   // Sets isLocalEmAgent as a side effect, which getDefaultJavaArgumentsTls later reads.
   isLocalEmAgent  = DiagWLUtil.isEmAgentLocal(onHost, machineName);
   boolean isWeblogic9 = DiagWLUtil.isWls9(wlsVersion);
   String middlewareHome = null;
   try
   {
    middlewareHome =  (String)agentProps.get("wls_middleware_home");
   }
   catch(Exception e)
   {
   }
   // The flags here are only ever raised, never cleared; setWlField and setWlmField take care of
   // lowering askExtraInfo.
   if (  ( weblogicJarPath == null || "".equals(weblogicJarPath) ) && isLocalEmAgent ) 
   {
     askWlHome = true;
     askExtraInfo = true;
   }
   
   // The middleware home is asked for only when the version check in DiagWLUtil.isWls9 passes as
   // well.
   if ( (middlewareHome == null || "".equals(middlewareHome)) && isLocalEmAgent && isWeblogic9)
   {
     askMWHome = true;
     askExtraInfo = true;
   }
  }
  

  /**
   * Main variant: the OS and host name come from the host field, so setHost must be called first.
   * The result is the same map that was passed in, changed in place.
   */
  public HashMap populateNeedToDisplayRegions(String machineName, HashMap agentProps)
  {
    
    
    boolean isIsUnix = true;
    String wlfullclientloc = null;
    String wlHome = (String) agentProps.get("wls_home");
    String middlewareHome =  (String)agentProps.get("wls_middleware_home");
    String onHost =  host.getHostName();
    String agentHostOS = host.getOS();
    if ( agentHostOS != null && agentHostOS.toLowerCase().contains("win"))
    {
      //Windows
      isIsUnix = false;
    }
    
    String agentMachineFileSeparator =  (isIsUnix ? "/" : "\\");
    
    // A local agent blanks the input fields for missing homes; a remote agent gets an empty
    // wlfullclientloc.
    if (DiagWLUtil.isEmAgentLocal(onHost, machineName))
    {
      if (wlHome == null || "".equals(wlHome))
        wlField = "";
      if (middlewareHome == null || "".equals(middlewareHome))
        wlmField = "";
    }
    else
      wlfullclientloc = "";

    if (wlHome == null || "".equals(wlHome))
        agentDir = "";
    else
    {
      // No separator is added if wls_home already ends with one. Example on Windows: "C:\wls\"
      // gives "C:\wls\" plus the subfolder; on Unix: "/u01/wls" gives "/u01/wls/" plus the
      // subfolder.
      agentDir = (
          wlHome.endsWith(agentMachineFileSeparator) ?
              wlHome + "AcseraAgent"   : 
                  wlHome + agentMachineFileSeparator + "AcseraAgent"
      );
    }
    
    agentProps.put("wlfullclientloc", wlfullclientloc);
    agentProps.put("agentDir", agentDir);
    return agentProps;
  }

  public boolean isAskWlHome()
  {
    return askWlHome;
  }

  public boolean isAskMWHome()
  {
    return askMWHome;
  }

  /**
   * askExtraInfo is cleared only if it was raised and askWlHome is set; it is then raised again if
   * the new value is null or empty. Example: with both flags true, "/u01/wls" clears askExtraInfo
   * and "" leaves it true. askWlHome itself is never reset.
   */
  public void setWlField( String wlField)
  {
    this.wlField = wlField;
  
    if (  askExtraInfo && askWlHome) 
    {
      askExtraInfo = false;
    } 
  
    if ( this.wlField  == null || "".equals(this.wlField))
    {
      askExtraInfo = true;
    }
  }

  public String getWlField()
  {
    return wlField;
  }

  /**
   * Same pattern as setWlField, keyed on askMWHome; a blank middleware home keeps or raises
   * askExtraInfo.
   */
  public void setWlmField(String wlmField)
  {
    this.wlmField = wlmField;
    
    
    if (  askExtraInfo && askMWHome) 
    {
      askExtraInfo = false;
    }

    if ( this.wlmField  == null || "".equals(this.wlmField))
    {
      askExtraInfo = true;
    }

  }

  public String getWlmField()
  {
    return wlmField;
  }

  /**
   * A null argument throws NullPointerException at trim. The trimmed value goes into both the
   * field and agentProps, so getAgentDir returns it.
   */
  public void setAgentDir( String agentDir)
  {
    agentDir = agentDir.trim();
    this.agentDir = agentDir;
    this.agentProps.put("agentDir", agentDir);
  }

  /**
   * Returns the localized "NA" text when there are no adp targets; otherwise the field is reloaded
   * from agentProps, so the map's value takes priority over the field.
   */
  public String getAgentDir()
    {
      if ( getAdpCount() == 0 )
      {
        return DiagAgentUtil.getNLSString(RSC_BUNDLE, "NA");
      }
      else
      {
        this.agentDir  = (String) this.agentProps.get( "agentDir");
        return this.agentDir;
        }
    }

  public void setNodeManagerSelected(boolean nodeManagerSelected)
  {
    this.nodeManagerSelected = nodeManagerSelected;
  }


  public boolean isNodeManagerSelected()
  {
    return nodeManagerSelected;
  }

  /**
   * Returns null unless the parsed details have exactly three parts. The first two parts are
   * joined with nothing between them and the third follows a colon. Example: parts "a", "b", "c"
   * give "ab:c".
   */
  public String getJvmdEngineDisplay()
  {
    StringBuilder jvmdEngineDisplay = new StringBuilder();
    
    //the parsed engine details are expected to have exactly three parts
    String[] managerDetsArr = Ad4jUtil.parseJvmdEngineDetails(this.jvmdEngineDetails);
    if ( managerDetsArr != null && managerDetsArr.length == 3)
    {
      jvmdEngineDisplay.append(managerDetsArr[0]);
      jvmdEngineDisplay.append(managerDetsArr[1]);
      jvmdEngineDisplay.append(":").append(managerDetsArr[2]);
    }
    else
    {
      return null;
    }
    return jvmdEngineDisplay.toString();
  }

  public void setIsLocalEmAgent(boolean isLocalEmAgent)
  {
    this.isLocalEmAgent = isLocalEmAgent;
  }


  public boolean isIsLocalEmAgent()
  {
    return isLocalEmAgent;
  }

  /**
   * Names appear in the order they were added through addJvmdTargetDetailDelete.
   */
  public String getJvmTargetNamesForDelete()
  {
    return DiagAgentUtil.getListAsString(jvmdTargetNameListDelete, ", ");
  }

  public List<ServerDetail> getJvmdTargetList()
  {
    return jvmdTargetList;
  }

  public void setEditAgentDir(boolean editAgentDir)
  {
    this.editAgentDir = editAgentDir;
  }

  public boolean isEditAgentDir()
  {
    return editAgentDir;
  }

  public void setAskExtraInfo(boolean askExtraInfo)
  {
    this.askExtraInfo = askExtraInfo;
  }

  public boolean isAskExtraInfo()
  {
    return askExtraInfo;
  }

  public String getAdminUrl()
  {
    return (String) this.agentProps.get("wls_admin_url");
  }

    /**
     * Returns null unless the host version starts with "13". The JSSE flag is added only when
     * isLocalEmAgent is false, so that flag must already be set by
     * populateNeedToAskForExtraWLParam or setIsLocalEmAgent.
     */
    public String getDefaultJavaArgumentsTls()
    {
        String java_args = null;

        if(this.host.getVersion() != null && this.host.getVersion().startsWith("13"))
        {
            java_args = " -Dweblogic.security.SSL.minimumProtocolVersion=TLSv1 -Dhttps.protocols=TLSv1.2,TLSv1.1,TLSv1 ";
            if (!isIsLocalEmAgent())
            {
                java_args += " -Dweblogic.security.SSL.enableJSSE=true ";
            }
        }
        return java_args;
    }

    public String getJavaArguments()
  {
    return javaArguments;
  }

  public void setJavaArguments( String javaArguments)
  {
    this.javaArguments = javaArguments;
  }

  public void setTrustKeyStore(String trustKeyStore)
  {
    this.trustKeyStore = trustKeyStore;
  }

  public String getTrustKeyStore()
  {
    return trustKeyStore;
  }

  public void setDefaultJamLibDirValue(String defaultJamLibDirValue)
  {
    this.defaultJamLibDirValue = defaultJamLibDirValue;
  }

  public String getDefaultJamLibDirValue()
  {
    return defaultJamLibDirValue;
  }

    public void setEnableMonitoring(boolean enableMonitoring) {
        this.enableMonitoring = enableMonitoring;
    }

    public boolean isEnableMonitoring() {
        return enableMonitoring;
    }
}

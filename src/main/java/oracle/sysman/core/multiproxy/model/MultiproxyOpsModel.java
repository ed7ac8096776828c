/*
 * Backs the page that creates or edits one proxy: it holds the proxy being edited, its chosen
 * agents and a credential segment bean for an optional named credential. insert uses proxyMode to
 * pick either a single add call or a chain of overwrite calls keyed by the proxy id. Each call is
 * checked for a nonzero error code before the commit. Agents are added through
 * getTargetSelectorUiBean and returnFromTargetSelector and dropped by name with
 * removeSelectedAgents. setProxyDetails needs proxyId set first, and handleCredentials turns the
 * bean's credential into the name and owner used by both insert paths.
 */
package oracle.sysman.core.multiproxy.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.proxy.AddProxyHelper;
import oracle.sysman.core.proxy.Helper;
import oracle.sysman.core.proxy.ModifyProxyHelper;
import oracle.sysman.core.proxy.Proxy;
import oracle.sysman.core.proxy.ProxyException;
import oracle.sysman.core.proxy.ShowProxyHelper;
import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MultiproxyOpsModel {

  /**
   * Built by the constructor through initalizeHostCredentials; setProxyDetails fills it from a
   * stored credential and handleCredentials reads it back.
   */
  private EMCredsSegmentBean credsSegmentBean=null;
  private static Logger m_log = Logger.getLogger(MultiproxyOpsModel.class);

 private TargetSelectorUIBean targetSelectorUIBean = null;
  /**
   * setProxyDetails passes this to Integer.parseInt, so it must hold a decimal integer before that
   * call.
   */
  private String proxyId = null; 
  // "create" for create mode, any other value modifies the proxy
  private String proxyMode = "create";
  private Proxy currentProxy;
  private String title;
  /**
   * When true, both insert paths resolve a credential through handleCredentials; when false,
   * modify mode clears the proxy's named credential.
   */
  private boolean associateNC = false;
 

  
  public MultiproxyOpsModel() {
    super();
    // The credential bean is configured here, so the page has one before any proxy is loaded.
    initalizeHostCredentials();
  }

  /**
   * Method to find the agents selected by the user and remove them from the agentsList
   * of agent nvpairs
   * @param list
   */
  
  public void removeSelectedAgents(ArrayList<NVPair> list) {
   
    
    // getCurrentProxy is used so a default proxy is created if none is set yet.
    List<NVPair> fullList = getCurrentProxy().getAgentsAndGuids();
    
    for(NVPair agentRemoved:list) {
      // Each matching entry is removed, and i steps back after a removal so the element shifted
      // into slot i is checked too. For names [a,a,b] with a selected: at i=0 the first a goes and
      // i becomes -1, then 0, the second a goes, leaving [b].
      for(int i=0;i<fullList.size();i++) {
        if (agentRemoved.getName().equals(fullList.get(i).getName())) {
          fullList.remove(i);
          i--;
        }
      }
    }
  }
  
  public void insertProxy(Proxy prxy,Connection conn) throws SQLException, ProxyException, EMCredentialException, Exception {
       
      // Joins the agent names with commas and no trailing comma: [a,b,c] gives "a,b,c", while a
      // null or empty list gives "".
      StringBuilder agents = new StringBuilder();
      if(prxy.getAgentsAndGuids()!=null) {
        List<NVPair> list = prxy.getAgentsAndGuids();
  
        Iterator<NVPair> i = list.iterator();
        while (i.hasNext ()) {
          String e = i.next ().getName();
          agents.append (e);
          if (! i.hasNext ()) {
            break;
          }
          agents.append (',');
        }
      }

      String credOwner = null;
      String credName = null;
      // Without an associated credential, both credName and credOwner stay null in the add call.
      if (isAssociateNC()){
        EMCredentialReferenceForCredName credRef = handleCredentials(conn);

        if (credRef != null) {
            credOwner = credRef.getCredOwner();
            credName = credRef.getCredName();
        }
        if (!LangUtil.isEmpty(credName)) {
            // Locale.US keeps the upper-casing independent of the server's default locale, such as
            // the Turkish dotted i.
            credName = credName.toUpperCase(Locale.US);
        }
      }

      // The proxy is added as an agent-type proxy in the receive-from direction, with its protocol
      // passed as the enum constant's name.
      int errCode = AddProxyHelper.addProxy(conn, prxy.getName(), prxy.getHostname(),prxy.getPort(), prxy.getProtocol().name(),
                 AgentProxy.Type.AGENT.name(), AgentProxy.Direction.RECEIVE_FROM.name(), credName, credOwner, 
                 agents.toString(), prxy.getAgentPatterns(), prxy.getExcludedAgentPatterns());
      
      // Commits only on a zero code; otherwise it throws without committing and leaves the
      // connection to the caller.
      if(errCode == 0) {
         conn.commit();       
      } else {
        throw new ProxyException(errCode);
      }
      
  }

  /**
   * This creates an instance of a proxy model
   */
  public void createProxyModel(){
    // Uses the same -1 id as getCurrentProxy but leaves the protocol unset.
    currentProxy = new Proxy();
    currentProxy.setId(-1);  
  }
  
 

  
  /**
   * Returns true after a create, which commits inside insertProxy, and false after a modify. A
   * null proxyMode takes the modify path, because the literal is compared with equals.
   */
  public boolean insert(Connection conn) throws SQLException, ProxyException, EMCredentialException, Exception {
    int errorCode = 0;
    if("create".equals(proxyMode)) {
      insertProxy(currentProxy,conn);
      return true;
    } else {  //proxy is to be modified and thus we must update
        
      // Each step throws ProxyException on a nonzero code, so the later steps and the commit are
      // skipped. The order is agent patterns, agents, excluded patterns, properties, then the
      // mapping and the credential. The id goes through Long.intValue, which truncates values
      // outside the int range.
      errorCode = ModifyProxyHelper.overwriteAgentPatterns(conn, new Long(currentProxy.getId()).intValue(), 
                                           currentProxy.getAgentPatterns());
      if(errorCode != 0) {
        throw new ProxyException(errorCode);
      }
      
      // Same comma join as in insertProxy; a null list overwrites the agents with "".
      StringBuilder agents = new StringBuilder();
      List<NVPair> list = currentProxy.getAgentsAndGuids();     
      errorCode = 0;
      if(list != null) {
        Iterator<NVPair> i = list.iterator();
        while (i.hasNext ()) {
          String e = i.next ().getName();
          agents.append (e);
          if (! i.hasNext ()) {
            break;
          }
          agents.append (',');
        }
      }
      errorCode = ModifyProxyHelper.overwriteAgents(conn, new Long(currentProxy.getId()).intValue(), agents.toString());
      if(errorCode != 0) {
        throw new ProxyException(errorCode);
      }
      errorCode = ModifyProxyHelper.overwriteExcludedAgentPatterns(conn, new Long(currentProxy.getId()).intValue(), currentProxy.getExcludedAgentPatterns());
      if(errorCode != 0) {
        throw new ProxyException(errorCode);
      }
      errorCode = ModifyProxyHelper.modifyProxyProperties(conn, new Long(currentProxy.getId()).intValue(), currentProxy.getName(), currentProxy.getPort(), currentProxy.getProtocol().name());
      if(errorCode != 0) {
          throw new ProxyException(errorCode);
      }    
      // Runs after the patterns and agents are overwritten, so the rebuilt mapping reflects them;
      // its result is not checked.
      Helper.recreateAgentProxyMap(conn, new Long(currentProxy.getId()).intValue());
      String proxyName = currentProxy.getName();
      if (isAssociateNC()) {
          String credOwner = null;
          String credName = null;
          EMCredentialReferenceForCredName credRef = handleCredentials(conn);
          if (credRef != null) {
              credOwner = credRef.getCredOwner();
              credName = credRef.getCredName();
          }
          if (!LangUtil.isEmpty(credName)) {
              credName = credName.toUpperCase(Locale.US);
          }

          // The proxy name is passed along with the credential name and owner, which are
          // upper-cased or null as in insertProxy.
          errorCode = ModifyProxyHelper.modifyProxyNamedCredential(conn, currentProxy.getId(), credName, credOwner, proxyName);
          if (errorCode != 0) {
              throw new ProxyException(errorCode);
          }

      } else if (!isAssociateNC()) {

        // Null name and owner leave the proxy with no named credential.
        errorCode = ModifyProxyHelper.modifyProxyNamedCredential(conn, currentProxy.getId(), null, null, proxyName);
        if (errorCode != 0) {
            throw new ProxyException(errorCode);
        }
        
    }
     
      
    // Every nonzero code above has already thrown, so this point is reached only with errorCode 0
    // and the commit always runs.
    if(errorCode == 0 ) {
      conn.commit();
    }
    }
    return false;
  }

 
  
  public void setCurrentProxy(Proxy prxy) {
    currentProxy = prxy;
  }
  

  /**
   * Method to get the reference to the current Proxy object
   * @return
   */
  public Proxy getCurrentProxy() {
    
    // Lazily builds a default proxy with id -1 and the HTTP protocol, so callers never get null.
    if(currentProxy == null) {
      currentProxy = new Proxy();
      currentProxy.setId(-1);
      currentProxy.setProtocol(AgentProxy.Protocol.HTTP);
    }
    
    return currentProxy;
  }

  /**
   * Method to add the selected agents to the agents of the current proxy
   * @param agentsSelected
   */
  public void setAgentsSelected(List<TargetSelectorTarget> agentsSelected) {
    
    // Reads the field directly, so a proxy must already be set. A null agent list is replaced by a
    // new one.
    List<NVPair> agentList = currentProxy.getAgentsAndGuids();
    
    if (agentList == null) { 
      agentList = new ArrayList<NVPair>();
    }
    
    // Appends without checking for duplicates; the selector hides agents that are already chosen.
    if(! LangUtil.isEmpty(agentsSelected)) {
      for(TargetSelectorTarget tst:agentsSelected) {  
        agentList.add(new NVPair(tst.getTargetName(),tst.getTargetGUID()));
      }    
    }
    
    // Stores the list back, which matters when a new list was created above.
    getCurrentProxy().setAgentsAndGuids(agentList);
     
   
  }
  
  /**
   * Method to get an instance of the Target Selector UI Bean for choosing agents.
   * @return
   */
  public TargetSelectorUIBean getTargetSelectorUiBean(Connection conn) {

    // A fresh bean is built on each call, limited to the oracle_emd target type.
    targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(Arrays.asList(new String[]{"oracle_emd"}));
    List<String> excludeList = new ArrayList<String>();
    List<String> omsAgentGuids = new ArrayList<String>();

    //exclude the agents already chosen for the current proxy
    if(currentProxy.getAgentsAndGuids() != null) {
      for (NVPair tgt : currentProxy.getAgentsAndGuids()) {
        // The NVPair value holds the agent GUID, as set in setAgentsSelected, and the filter
        // excludes by GUID.
        excludeList.add(tgt.getValue());
      }
    }
    try {
      // On failure this is only logged, and the selector then hides just the agents already
      // chosen.
      omsAgentGuids = ShowProxyHelper.getAgentGuidsForOMS(conn);
      if (!LangUtil.isEmpty(omsAgentGuids)) {
          for (String guid : omsAgentGuids) {
              excludeList.add(guid);
          }
      }
    } catch (Exception ex) {
        m_log.warning("Error fetching OMS Agent guids " + ex.getMessage(), new Object[0]);
    }
    //now set this exclude list
    try {
      // If building the filter fails, the selector opens with no hidden filter.
      ListSQLExcludeTargetFilter filter = new ListSQLExcludeTargetFilter(excludeList);
      targetSelectorUIBean.getSearchBean().setHiddenFilters(Arrays.asList(new AbstractTargetFilter[] { filter }));
    } catch (Exception e) {
       m_log.warning("Error setting exclude list for target selector " + e.getMessage(), new Object[0]);
    }
    return targetSelectorUIBean;
  }

  /**
   * This is invoked when the target selector returns to the page
   * @param tsBean
   */
  public void returnFromTargetSelector(TargetSelectorUIBean tsBean) {
    setAgentsSelected(tsBean.getSelectedTargets());
  }

  public void setProxyDetails(Connection conn) throws SQLException {
    
    // Replaces currentProxy, so any unsaved edits are dropped. parseInt throws
    // NumberFormatException when proxyId is null or not numeric.
    currentProxy = ShowProxyHelper.getProxyDetails(conn, Integer.parseInt(getProxyId()));
    //fetch the remaining proxy details
    fetchAdditionalProxyDetails(currentProxy,conn);
    // When the proxy has a named credential, it is loaded into the bean in edit mode. A failure is
    // only logged, so the page still opens without it.
    if (currentProxy.getNamedCredentialGuid() != null) {
        EMSecurityContext.getSecurityContext();
        EMCredentialService credService = EMSecurityContext.getCredentialService();
        try {
            EMCredentialReference credRef = credService.getCredentialReference(currentProxy.getNamedCredentialGuid());
            credsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        } catch (Exception ex) {
            m_log.severe("Exception setting credential info during modify proxy", new Object[0]);
        }
    }
        
  }
  
  public void fetchAdditionalProxyDetails(Proxy prxy,Connection conn) throws SQLException {
    ShowProxyHelper.fetchProxyDetails(conn, prxy);   
  }

  /**
   * @param proxyMode the proxyMode to set
   */
  public void setProxyMode(String proxyMode) {
    this.proxyMode = proxyMode;
  }

  /**
   * @return the proxyMode
   */
  public String getProxyMode() {
    return proxyMode;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * @return the title
   */
  public String getTitle() {
    return title;
  }
 
 

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
    this.credsSegmentBean = credsSegmentBean;
  }
  
  public EMCredsSegmentBean getCredsSegmentBean() {
    return this.credsSegmentBean;
  }
  public void initalizeHostCredentials(){
    // Sets the bean up for host credentials in the TARGETS stripe, searchable by credential name
    // only and without new credentials. Errors are logged and may leave it partly configured.
    credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("multiproxy");
    try {
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        credsSegmentBean.setAuthenticatingTargetType("host");
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setInstruction("");
        credsSegmentBean.addConfigOption("host.HostCreds.disable_pdp", "false");
        credsSegmentBean.setSearchByCredSet(false);
        credsSegmentBean.setSearchByCredName(true);
        credsSegmentBean.setNewCredAllowed(false);
        credsSegmentBean.applyInputSettings();
    } catch (EMCredentialException e) {
        m_log.severe("EMCredential Exception initalize host credentials" + e.getMessage(), new Object[0]);
    } catch (Exception ex) {
        m_log.severe("Exception initalize host credentials" + ex.getMessage(), new Object[0]);
    }
 }

 public String saveCredentials(Connection conn) throws EMCredentialException, Exception {
    EMCredentialReference credRefSrc = null;
    EMSecurityContext securityCtx = null;
    EMCredentialService credService = null;
    credRefSrc = getCredsSegmentBean().getCredentialReference();
    securityCtx = EMSecurityContext.getSecurityContext();
    credService = EMSecurityContext.getCredentialService();
    // The returned string is the saved credential's GUID, which handleCredentials passes back to
    // the service to read it.
    return credService.saveCredentialReference(conn, credRefSrc);
  }

   public void setProxyId(String proxyId){
    this.proxyId=proxyId;
    }
    public String getProxyId(){
        return this.proxyId;
    }
    
    public void setAssociateNC (boolean associateNC) {
        this.associateNC = associateNC;
    }

    public boolean isAssociateNC() {
        return this.associateNC;
    }
  
    /**
     * A new credential is saved first and then read back by its GUID. A by-name reference is used
     * directly. Any other type yields null; an exception is passed on to the caller.
     */
    public EMCredentialReferenceForCredName handleCredentials(Connection conn) throws Exception {
        String credGuid = null;
        EMCredentialReferenceForCredName credRef = null;
        try {
            // The casts assume the service and the bean return by-name references. A
            // ClassCastException is caught below like any other failure.
            if (getCredsSegmentBean().getCredentialReference().getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
                credGuid = saveCredentials(conn);
                EMSecurityContext.getSecurityContext();
                EMCredentialService credService = EMSecurityContext.getCredentialService();
                credRef = (EMCredentialReferenceForCredName)credService.getCredentialReference(credGuid);
            } else if (getCredsSegmentBean().getCredentialReference().getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
                credRef = (EMCredentialReferenceForCredName)getCredsSegmentBean().getCredentialReference();
            }
        } catch (Exception e) {
            m_log.severe("Exception handling credentials for proxy " + e.getMessage(), new Object[0]);
            // Rethrown, so insert stops before any credential update. In modify mode the earlier
            // overwrites are then left uncommitted.
            throw e;
        }
        return credRef;
    }

}

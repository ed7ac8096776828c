/*
 * Backing model for a page that manages OWSM policy sets. It finds a document-manager MBean and an
 * algorithm-processor MBean on the MAS connection, then passes that connection to GpaUtil to
 * search and delete policy sets. It also calls the document manager's retrieveDocuments operation
 * and parses the returned documents into WSPolicy objects. initializeData clears the cached MBean
 * names and flags, resolves the MBeans again and reloads the applies-to map. After that,
 * getPolicySets resolves the MBeans once and searches again only while the refresh flag reads
 * "true" or no list is cached. The selected policy set decides which applies-to filter and which
 * policy references the attached and available policy lists are built from.
 */
package oracle.sysman.emas.model.policymgr.policyset;

import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.TabularData;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyExportException;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.identifier.type.AssemblyResourceType;
import oracle.wsm.identifier.type.ResourceTypeLibrary;
import oracle.wsm.identifier.type.SubjectResourceType;
import oracle.wsm.identifier.type.TopologyResourceType;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.PolicyParseFailedException;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.policy.util.ResourcePattern;

/**
 * Implementing PolicyMgrConstants puts its constants in scope here without qualification. Search
 * filters, the selection, cached lists and the resolved MBean names are all kept in instance
 * fields.
 */
public class PolicySetManagerModelBean extends EMASObject implements PolicyMgrConstants {

  /**
   * Shared by every instance and returned by getLogger; error keys are resolved against the
   * policy-manager error bundle named here.
   */
  final static Logger s_log = Logger.getLogger(PolicySetManagerModelBean.class, "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg");
  public static String BEAN_NAME = "viewScope.emas_model_policymgr_policyset_PolicySetManagerModelBean"; 

  /**
   * A null value means no list is loaded yet. getPolicySets rebuilds it when it is null or a
   * refresh is pending. searchPolicySets may also set it back to null when GpaUtil returns null.
   */
  private List<PolicySetInfo> m_policysets = null;
  private String m_name = "";
  private String m_applyToExpString = "";
  private String m_policysetSearchString = "";
  /**
   * Kept as a string and compared case-insensitively with "true" by getPolicySets; setNeedsRefresh
   * turns a null argument into "false".
   */
  private String m_needsRefresh = "true";
  private String m_attachToExpString = "";
  private PolicySetInfo m_selectedPolicySet = null;
  /**
   * Raw list; deleteSelectedPolicySets treats each element as a PolicySetInfo.
   */
  private List m_selectedPolicySets = new ArrayList();
  /**
   * Filled from getMasConn when it is first needed; initializeData fetches it again on every call.
   */
  private MBeanServerConnection m_mbeanServerConnection = null;
  /**
   * Null means the document manager MBean was not resolved: retrieveDocumentsFromMbean then
   * returns null and getIsVersioningSupported returns false.
   */
  private ObjectName m_DocMBeanObjectName = null;
  private ObjectName m_AlgMBeanObjectName = null;
  /**
   * m_type and m_target are refreshed on each getMBeanObjectName call and are used there only in
   * log text.
   */
  private String m_type = null;
  private String m_target = null;
  private ResourceBundle m_rscBundle = null;
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.wsm.WsmMsg";
  private static final String POLICY_SET_TYPE = null;
  /**
   * Cache filled by getAttachedPolicy through initialAttachedPolicy; an empty list counts as not
   * loaded.
   */
  private List<WSPolicy> m_attachedPolicy = new ArrayList<WSPolicy>();
  private List<WSPolicy> m_availablePolicy = new ArrayList<WSPolicy>();
  /**
   * Keyed by applies-to expression string; loadApplyToExpStringMap replaces its contents with a
   * copy of GpaUtil's map.
   */
  private Map<String, AppliesToExpressionElementInfo> m_applyToExpStringMap = new HashMap<String, AppliesToExpressionElementInfo>();
  
  /**
   * These three flags are kept per instance of this bean. initializeData resets them for this
   * instance.
   */
  private boolean m_isVersioningSupported = false;
  /**
   * True only when both MBean names resolved, set at the end of
   * initializeAppserverDepMBeanObjectNameVariables.
   */
  private boolean m_reqdMbeansFound = false;
  /**
   * Makes getPolicySets resolve the MBeans at most once between resets; initializeData clears it.
   */
  private boolean m_reqdMbeansChecked = false;
    
  // Page mode used for conditional navigation (e.g. CREATE, COPY)
  private String m_pageMode = "CREATE";
  /**
   * Only stored and returned by its setter and getter; no other method here reads it.
   */
  private MBeanServerConnection mbconnFromCaller;

  private boolean m_inTrain = false;        // true if the user is in one of the SD trains w/ this bean

  protected static final String[] MAP_ITEM_NAMES = {"key", "value"};

  /**
   * Resolves both MBean names, first through GpaUtil's query patterns in the "oracle.wsm" domain
   * with the target-type flag set. A failure from this first lookup leaves the method;
   * initializeData logs it and getPolicySets wraps it. The method ends by setting
   * m_reqdMbeansFound from whether both names are non-null.
   */
  private void initializeAppserverDepMBeanObjectNameVariables() throws Exception {
	  
    // Reuses an existing connection; a null result here as well means no MAS connection is
    // available.
    if (m_mbeanServerConnection == null)
      m_mbeanServerConnection = getMasConn();

    // Without a connection no MBean can be queried, so the localized MAS_CONN_ERROR message is
    // logged and thrown as PolicyMgrException.
    if (m_mbeanServerConnection == null) {
      LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
      s_log.severe(msg.getLocalizedMessage(), new Object[] { });
      throw new PolicyMgrException(msg.getLocalizedMessage());
    }
    
    try {
      m_DocMBeanObjectName = getMBeanObjectName( GpaUtil.getMbeanObjectName( "oracle.wsm",
                                                                       GpaUtil.DOC_MGR_MBEAN_KEY_VALUE_MAP),
                                                 true);
      
      m_AlgMBeanObjectName = getMBeanObjectName( GpaUtil.getMbeanObjectName( "oracle.wsm",
                                                                       GpaUtil.ALG_PRC_MBEAN_KEY_VALUE_MAP),
                                                 true);
    }
    catch (Exception exp) {
    	throw exp;
    }
    // In case we have a MAS Conn, but the MBeans were not found, fall back to platform specific MBean names
    if( m_DocMBeanObjectName == null || m_AlgMBeanObjectName == null ) {
      try {
        ServerPlatformSupport platform = null;
        // The portability layer reports the server platform; a platform that is neither of the two
        // checked below leaves both names as they were.
        platform = ServerPlatformSupportFactory.getInstance();
        if (platform != null && platform.isWebSphereND()) {
  
          // WebSphere ND
          try 
          { m_DocMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=dmgrCell,name=WSMDocumentManager,type=Repository,node=jrfServerASNode, process=OracleAdminServer,*"); 
          }
          catch ( Exception e ) 
            { }
  
          if (m_DocMBeanObjectName == null)
          {
            		m_DocMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=DefaultCell,name=WSMDocumentManager,type=Repository, node=DefaultCellFederatedNode,process=OracleAdminServer,*"); 
          }
          
          try
          { m_AlgMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=dmgrCell,name=WSMAlgorithmProcessor,type=Engine,node=jrfServerASNode, process=OracleAdminServer,*"); }
          catch ( Exception e )
          {
          }
          
          if (m_AlgMBeanObjectName == null)
      	  {
            	  m_AlgMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=DefaultCell,name=WSMAlgorithmProcessor,type=Engine, node=DefaultCellFederatedNode,process=OracleAdminServer,*"); 
      	  }
        }
        // WebSphere AS
        else if (platform != null && platform.isWebSphereAS()) {
          m_DocMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=JrfCell,name=WSMDocumentManager,type=Repository,node=JrfNode, process=JrfServer,*"); 
          m_AlgMBeanObjectName = getMBeanObjectName("oracle.wsm:cell=JrfCell,name=WSMAlgorithmProcessor,type=Engine,node=JrfNode,process=JrfServer,*"); 
         }
      }
      catch( PortabilityLayerException exp ) {
        m_reqdMbeansFound = false;
        String errMsg = "PortabilityLayerException: " + exp.getLocalizedMessage();
        getLogger().severe(errMsg, new Object[]{}  );
      }
      
    }
   
    if( m_DocMBeanObjectName != null && m_AlgMBeanObjectName != null )
      m_reqdMbeansFound = true;
    else
      m_reqdMbeansFound = false;
  }
    
  public boolean isReqdMbeansFound() {
    return  m_reqdMbeansFound;
  }

  public void setReqdMbeansFound( boolean reqd_mbeans_found ) {
    m_reqdMbeansFound = reqd_mbeans_found;
  }

  /**
   * GpaUtil loads the map through the connection first. The local map is cleared before the copy
   * so that keys GpaUtil no longer has do not linger.
   */
  private void loadApplyToExpStringMap(){
    GpaUtil.loadApplyToExpStringMap(m_mbeanServerConnection);
    if (m_applyToExpStringMap.size() > 0)
        m_applyToExpStringMap.clear();
    m_applyToExpStringMap.putAll(GpaUtil.getApplyToExpStringMap());
  }
  
  /**
   * Returns null both when the map is empty and when the string is not a key.
   */
  public AppliesToExpressionElementInfo geAppliesToExpressionElementInfo(String applyToExpString){
    if (m_applyToExpStringMap == null || m_applyToExpStringMap.size() < 1)
        return null;
    return m_applyToExpStringMap.get(applyToExpString);
  }
  
  public List<AppliesToExpressionElementInfo> geAppliesToExpressionElementInfos(){
    // Returns a copy, so sorting the result in getApplyToItemList leaves the map untouched.
    return new ArrayList<AppliesToExpressionElementInfo>(m_applyToExpStringMap.values());
  }
  
  public List<Item> getApplyToItemList() {
    // An empty map triggers a full initializeData, which also resets the policy-set list, the
    // refresh flag and the MBean state, not just this map.
    if (m_applyToExpStringMap == null || m_applyToExpStringMap.size() < 1)
      initializeData();
    List<Item> ret = new ArrayList<Item>();
    List<AppliesToExpressionElementInfo> aelList = geAppliesToExpressionElementInfos();
    // Items follow the natural order of AppliesToExpressionElementInfo; each label is the display
    // name and each value is the applies-to string.
    Collections.sort(aelList);
    for (AppliesToExpressionElementInfo aeli : aelList) {
        Item item = new Item();
        item.setLabel(aeli.getDisplayName());
        item.setValue(aeli.getAppliesTo());
        ret.add(item);
    }
    
    return ret;
  }

  public List<Item> getApplyToItemListWIthAllItem() {
    List<Item> ret = new ArrayList<Item>();
    String all = "";
    // An extra item built from "all" and an empty string goes first; for example, two applies-to
    // entries give a three-item list.
    Item newItem = new Item("all", all);
    ret.add(newItem);
    for (Item aItem : getApplyToItemList())
      ret.add(aItem);
    return ret;
  }
  

  /**
   * Builds attach-to elements in three groups: the Application topology type's terms, then the
   * subject's assembly terms, then the subject's own terms. The scope counter starts at -1 and is
   * post-incremented for every term, even one that yields no element. For example, one Application
   * term, two assembly terms and one subject term get scopes -1, 0, 1 and 2 before the final sort.
   */
  public static List<AttachToExpressionElementInfo> getAttachToListInitialized(SubjectResourceType subjectType) {
    List<AttachToExpressionElementInfo> attachToExprElemList = new ArrayList<AttachToExpressionElementInfo>();
    AttachToExpressionElementInfo aeei = null;
    int scopeStartPos = -1;
   
    // Add Application first
    SortedSet<TopologyResourceType> appResTypes = ResourceTypeLibrary.getTopologyResourceTypes();
    Iterator it = appResTypes.iterator();
    
    while ( it.hasNext() ) {
    	    TopologyResourceType topologyRes = (TopologyResourceType)it.next();
    	    // Null types and types whose simple name is not "Application" (case-insensitive) are
    	    // skipped; the break below stops after the first match.
    	    if (topologyRes == null || !topologyRes.getSimpleName().equalsIgnoreCase("Application") ) {
    	    	    continue;
    	    }
    	    List<String> resAppTermStrings = topologyRes.getExternalTerms();

    	    if (resAppTermStrings != null && !resAppTermStrings.isEmpty()) {
    	    	    for (String resTermStr : resAppTermStrings) {
    	    	    		aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
    	    	    		if ( aeei != null ) {
    	    	    			attachToExprElemList.add( aeei );
    	    	    		}
    	    	    }
    	    }
    	    break;
    }
    
    // Now Assembly
    AssemblyResourceType resAssembly = subjectType.getAssemblyType();
    // A subject type without an assembly type adds nothing from this group.
    if ( resAssembly != null) {
        List<String> resAssemblyTermStrings = resAssembly.getExternalTerms();
        if (resAssemblyTermStrings != null && !resAssemblyTermStrings.isEmpty()) {
	            for (String resTermStr : resAssemblyTermStrings) {
		            	    aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
		            	    if ( aeei != null ) {
		            	    		attachToExprElemList.add( aeei );
		            	    }
	            }
        }
    }
    
    // Now add subject types
    List<String> resPolSubTermStrings = subjectType.getExternalTerms();
    if (resPolSubTermStrings != null && !resPolSubTermStrings.isEmpty()) {
        for (String resTermStr : resPolSubTermStrings) {
        		aeei = createAttachToExprElemInfo(resTermStr, scopeStartPos++);
        		if ( aeei != null ) {
        			attachToExprElemList.add( aeei );
        		}
        }
    }
            
    // Sort list to set Combo in required order i.e. App, Assembly, others
    Collections.sort(attachToExprElemList);
    return attachToExprElemList;
  }
  
  private static AttachToExpressionElementInfo createAttachToExprElemInfo(String resTermStr, int scope) {
	  AttachToExpressionElementInfo aeli = null;
	  // The term is looked up by its name in ResourcePattern.Term.
	  ResourcePattern.Term resTerm = ResourcePattern.Term.valueOf(resTermStr);
	  if ( resTerm != null ) {
		  aeli = new AttachToExpressionElementInfo( resTerm, scope );
		  // The display name is overridden only when the OWSM description map has entries and one
		  // is keyed by this term's name; otherwise the element keeps whatever display name its
		  // constructor set.
		  if ( GpaUtil.getAtachToToDescriptionMapFromOWSM().size() > 0) {
			  String attachToStr = GpaUtil.getAtachToToDescriptionMapFromOWSM().get(resTerm.name());
			  if ( attachToStr != null ) {
				  aeli.setDisplayName(attachToStr);
			  }
		  }
	  }
	  return aeli;
  }

  @Override
  public void initializeData() {
	  // if user is in one of this page's SD wizard trains that made a copy, append the copy suffix to the name:
	 if ( isInTrain() && "COPY".equals( getPageMode() )) {
		 PolicySetInfo selectedPolicySetInfo = getSelectedPolicySet();
		 if ( selectedPolicySetInfo != null ) {
			 String psName = selectedPolicySetInfo.getName();
			 selectedPolicySetInfo.setName(psName+getPolicymgrMsgBundle().getString( "MSG_COPY_SUFFIX" ));			 
		 }
	 }
	  
    // Clearing the list and setting the refresh flag makes the next getPolicySets search again.
    m_needsRefresh = "true";
    m_policysets = null;
    m_mbeanServerConnection = getMasConn();
    // reset cached MBean state
    m_reqdMbeansChecked = false;
    m_DocMBeanObjectName = null;
    m_AlgMBeanObjectName = null;
    m_isVersioningSupported = false;
    m_versionSupportCheck = null;
    m_reqdMbeansFound = false;
    // Both steps share one try, so a failed MBean lookup also skips reloading the applies-to map.
    // The failure is only logged, and the bean initializes with m_reqdMbeansFound false.
    try {
      initializeAppserverDepMBeanObjectNameVariables();
      loadApplyToExpStringMap();
    }
    catch(Exception exp) {
      getLogger().severe(exp.getLocalizedMessage(), new Object[] { });
    }
    // Runs after this bean's own state is reset.
    super.initializeData();
    
  }

  /**
   * The first call after a reset resolves the MBeans. If they are found, a search runs when the
   * refresh flag is "true" or no list is cached, and later calls return the cached list. If the
   * MBeans are missing, m_policysets is returned as it stands, which may be null.
   */
  public List<PolicySetInfo> getPolicySets() throws PolicyMgrException {

    try {
      if( !m_reqdMbeansChecked ) {
        m_reqdMbeansChecked = true;
        initializeAppserverDepMBeanObjectNameVariables();
      }    
      if( m_reqdMbeansFound ) {
        if (getNeedsRefresh().equalsIgnoreCase("true") || m_policysets == null) {
          // The empty list is replaced by searchPolicySets, which stores its own result through
          // setPolicySets.
          m_policysets = new ArrayList<PolicySetInfo>();
          searchPolicySets(getApplyToExpString(), getAttachToExpString(), getPolicysetSearchString());    // Gets list of PolicySets
        }
      }
      setNeedsRefresh("false");
    } 
    catch (Exception exp) {
      // Catching Exception takes care of MBean problems ALSO possibly caused by PortabilityLayerException above
      String errMsg = null;
      PolicyMgrException tobeThrown = null;
      // Every failure is reported under one key: the cause's message is formatted into the
      // localized template and the result is logged and thrown with the cause kept.
      errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND");
      errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());
      tobeThrown = new PolicyMgrException("PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND", "PMR_POLICYSET_MANAGER_MBEANS_NOT_FOUND_DETAIL", errMsg, exp);
      getLogger().severe(errMsg, exp);
      // The flag is cleared even on failure. A later call still searches again while m_policysets
      // is null, but it does not resolve the MBeans again until initializeData resets
      // m_reqdMbeansChecked.
      setNeedsRefresh("false");
      throw tobeThrown;
    }  
    return m_policysets;
  }

  /**
   * Delegates the search to GpaUtil over the current connection and stores the result as the
   * bean's list. If GpaUtil returns null, the field is set to null but the caller gets a new empty
   * list.
   */
  public List<PolicySetInfo> searchPolicySets(String applyToExpString, String attachToExpString, String policysetSearchString, boolean isCaseSensitive) throws PolicyMgrException {
	  List<PolicySetInfo> psiList = new ArrayList<PolicySetInfo>();
    
    try {
      psiList = GpaUtil.searchPolicySets(applyToExpString, 
    		  							 attachToExpString,
    		  							 policysetSearchString,
                                         m_mbeanServerConnection, 
                                         isCaseSensitive);
      setPolicySets(psiList);
      setNeedsRefresh("false");
      if ( psiList != null ) {
      	return psiList;
      }
    }
    catch(PolicyMgrException e) {
      throw(e);
    }
    return new ArrayList<PolicySetInfo>(); // Empty
  }
  
  /**
   * Same search with case sensitivity on.
   */
  public List<PolicySetInfo> searchPolicySets(String applyToExpString, String attachToExpString, String policysetSearchString) throws PolicyMgrException {
	  // Case sensitive by default
	  return searchPolicySets(applyToExpString, attachToExpString, policysetSearchString, true);
  }
  
  public void addPolicySet(PolicySetInfo psi) throws PolicyMgrException {
    if (psi != null) {
      // Goes through getPolicySets, so the first call may resolve the MBeans and run a search
      // before the set is added.
      getPolicySets().add(psi);
    }
  }
  
  public void removePolicySet(PolicySetInfo psi) throws PolicyMgrException {
    // Changes only the local list, not the store; the match uses PolicySetInfo equality.
    if (psi != null && m_policysets != null && m_policysets.size() > 0) {
      m_policysets.remove(psi);
    }
  }
  public void removePolicySets(List<PolicySetInfo> psiList) throws PolicyMgrException {
    if (psiList != null && psiList.size() > 0 && m_policysets != null && m_policysets.size() > 0) {
      m_policysets.removeAll(psiList);
    }
  }
  
  /**
   * Deletes from the store through a freshly fetched MAS connection, then drops the set from the
   * local list and clears the selection. Returns without change when the info holds no WSM policy
   * set.
   */
  public void deleteSelectedPolicySet() throws PolicyMgrException {
    PolicySetInfo psi = getSelectedPolicySet();
    if (psi != null) {
      PolicySet ps = psi.getWsmPolicySet();
      if (ps == null)
        return ;
      GpaUtil.deletePolicySet(getMasConn(), ps);
      removePolicySet(psi);
      setSelectedPolicySet(null);
    }
  }
  
  /**
   * All selected sets are deleted in one GpaUtil call, then removed locally. Both the single and
   * the multiple selection are cleared afterwards.
   */
  public void deleteSelectedPolicySets() throws PolicyMgrException {
	    List<PolicySetInfo> policySetsInfo = getSelectedPolicySets();
	    if (policySetsInfo != null && policySetsInfo.size() > 0) {
	    	    List<PolicySet> policySetList = new ArrayList<PolicySet>();
	    	    for (PolicySetInfo cpsi : policySetsInfo) {
	    	    	    PolicySet cps = cpsi.getWsmPolicySet();	    	    	   
	    	    	    policySetList.add(cps);
	    	    }
	    	    GpaUtil.deletePolicySets(getMasConn(), policySetList);
	    	    removePolicySets(policySetsInfo);
	    	    setSelectedPolicySet(null);
	    	    setSelectedPolicySets(new ArrayList<PolicySetInfo>());
	    }
  }
  
  public void setPolicySets(List<PolicySetInfo> policySetList) { m_policysets = policySetList; } 
  public PolicySetInfo getSelectedPolicySet() { return m_selectedPolicySet; }
  public void setSelectedPolicySet(PolicySetInfo pi) { m_selectedPolicySet = pi; }

  public String getApplyToExpString() { return m_applyToExpString; }
  public void setApplyToExpString(String strVal) { m_applyToExpString = strVal; }
  
  public String getAttachToExpString() { return m_attachToExpString; }
  public void setAttachToExpString(String strVal) { m_attachToExpString = strVal; }
  
  public String getPolicysetSearchString() { return m_policysetSearchString; }
  public void setPolicysetSearchString(String strVal) { m_policysetSearchString = strVal; }
  
  public String getNeedsRefresh() { 
	  return m_needsRefresh; 
  }
  public void setNeedsRefresh(String strValue) { 
    // A null argument is stored as "false", so a null never reaches the equalsIgnoreCase call in
    // getPolicySets.
    if (strValue == null) {
      m_needsRefresh = "false";
    }
    else {
      m_needsRefresh = strValue; 
    }
  }

  public void writeSelectedPolicySet(OutputStream outputStream) throws PolicyMgrException {
    PolicySetInfo psi = getSelectedPolicySet();
    // With nothing selected, nothing happens and no exception is thrown.
    if (psi!=null) {
      writePolicySet(psi, outputStream);
    } 
  }

  public void writePolicySet(PolicySetInfo psi, OutputStream outputStream) throws PolicyMgrException {
    try {
        psi.getWsmPolicySet();
    }
    catch( Exception exp) {
      // Any exception from reading the WSM policy set becomes a PolicyExportException. Its message
      // is the localized PMR_POLICYSET_EXPORT_EXCEPTION template with the cause's message filled
      // in.
      String errMsg = PolicyMgrUtil.getLocalizedErrorMessage("PMR_POLICYSET_EXPORT_EXCEPTION");
      errMsg = MessageFormat.format(errMsg, exp.getLocalizedMessage());

      getLogger().severe(errMsg, exp);
      if (getLogger().isFineEnabled()) {
        getLogger().fine("Failed in writePolicySet(PolicySetInfo psi, OutputStream os) method" +
                 " on: [\n\tPolicy Set: " + psi.getWsmPolicySet().toString() +
                 "] with error: " + exp.getLocalizedMessage());
      }
      throw new PolicyExportException(errMsg, exp);
    }
  }
  
  public List<PolicyReference> getAvailablePolicyRefs() {
    List<PolicyReference> policyRefList = new ArrayList<PolicyReference>();
    return policyRefList;
  }
  
  /**
   * Picks the applies-to string from the selected set, or from the page filter when nothing is
   * selected. The string is mapped to its simple name, and the simple name to an OWSM search
   * expression. For example, a selected set whose applies-to maps to simple name S searches with
   * OWSM's expression for S, and an empty result is retried without a filter.
   */
  public List<WSPolicy> getAvailablePolicies() throws PolicyMgrException {	  
	  List<WSPolicy> policyList = new ArrayList<WSPolicy>();	 
	  String searchString = null;
	  String owsmSearchExpression = "";
	  
	  
	  String applyToExpString;
	  
	  if (m_selectedPolicySet != null){
	      applyToExpString = m_selectedPolicySet.getAppliesTo();
	  } else {
	      applyToExpString = m_applyToExpString;
	  }
	  
	  
	  // An empty or unknown applies-to string leaves the OWSM expression as "", which GpaUtil
	  // turns into a search string below.
	  if(applyToExpString != null && !applyToExpString.isEmpty()){
	      AppliesToExpressionElementInfo aeli = GpaUtil.getApplyToExpFromMap(applyToExpString);
	      if(aeli != null){
	          String applToName = aeli.getSimpleName();
	          if( applToName != null){
	              owsmSearchExpression = GpaUtil.getResourceTypePolicySearchExprMapFromOWSM().get(applToName);
	          }
	      }
	  }
	  
	  searchString = GpaUtil.createPolicySearchExpressionUsingOwsmApi(owsmSearchExpression);
          // Only fall back to the default search expression if the OWSM one is null / empty
	  if ( searchString == null || searchString.isEmpty() )
	  {
	      // searchString is null or empty at this point, so this asks GpaUtil for its default
	      // expression.
	      searchString = GpaUtil.createPolicySearchExpression(searchString);
	  }
	  
	  
	  policyList = getAllPoliciesFromWSMStore(searchString);
	  if ( policyList.size() < 1 )
	  {
	  	  // A null expression is replaced by GpaUtil's default expression inside
	  	  // retrieveDocumentsFromMbean, so the retry is not narrowed by applies-to.
	  	  policyList = getAllPoliciesFromWSMStore(null);	  				  
	  }
	  // getAllPoliciesFromWSMStore already replaced the cache; this stores the final list, which
	  // matters when the retry ran.
	  m_availablePolicy.clear();
      m_availablePolicy.addAll(policyList);
	  return policyList;
  }
  
  
  /**
   * Fetches matching documents from the document manager and turns the TabularData into a
   * key/value map. Each non-null value is parsed into a WSPolicy. A null TabularData, as when the
   * document MBean is unresolved, yields an empty list. One parse failure aborts the whole list
   * with a PolicyMgrException.
   */
  public List<WSPolicy> getAllPoliciesFromWSMStore(String srchExpression) throws PolicyMgrException {
	    List<WSPolicy> policyList = new ArrayList<WSPolicy>();
	    TabularData policyDocumentFromDocMgrMBean = null;
	    try {
	      policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression);
	      
	    } 
	    catch (PolicyMgrException exp) {
	      throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
	    }
	    if (policyDocumentFromDocMgrMBean != null) {
	      Map<String, String> polMap = new HashMap<String, String>();
	      polMap = GpaUtil.getMapForTabularData(policyDocumentFromDocMgrMBean);
	      int mapsize = polMap.size();
	      Iterator keyValuePairs = polMap.entrySet().iterator();
	      String polStr = null;
	      try {
	          // Walks the entries by count, in HashMap order, so the order of the returned list is
	          // not defined.
	          for (int i = 0; i < mapsize; i++) {
	              Map.Entry    entry = (Map.Entry) keyValuePairs.next();
	              polStr = (String)entry.getValue();
	              if(polStr != null){
	                  // Each document gets a reader from the factory for argument 1 and is parsed
	                  // from its string form.
	                  IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
	                  IPolicy policy = reader.parsePolicy(polStr);
	                  WSPolicy pol = new WSPolicy(policy);
	                  policyList.add(pol);
	              }
	          }
	      }
	      catch(PolicyParseFailedException ppfe) {
	          String errMsg = "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
	          getLogger().severe(errMsg, new Object[]{}  );
	          throw new PolicyMgrException(errMsg);
	      }
	    }
	  	  // Every successful call replaces the available-policy cache with this result.
	  	  m_availablePolicy.clear();
	      m_availablePolicy.addAll(policyList);
          return policyList;
	    }
      
  public List<PolicyReference> getAttachedPolicyRefs() {
    // Returns the selected set's own reference list, not a copy, or a new empty list when nothing
    // is selected.
    if (m_selectedPolicySet != null) {
      return m_selectedPolicySet.getPolicyRefList();
    }
    return new ArrayList<PolicyReference>();
  }


  public List<WSPolicy> getAttachedPolicies() throws PolicyMgrException {
    List<WSPolicy> policyList = new ArrayList<WSPolicy>();
    WSPolicy pol = null;
    List<PolicyReference> polrefs = getAttachedPolicyRefs();
    // References that resolve to null are left out; a failure from any reference stops the loop
    // and is rethrown wrapped.
    if (polrefs != null && polrefs.size() > 0) {
      try {
        for (PolicyReference polref : polrefs) {
          pol = getPolicyFromPolicyRef(polref);

          if (pol != null) {
        	  policyList.add(getPolicyFromPolicyRef(polref));
          }
        }  
      }
      catch (PolicyMgrException exp) {
        throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }

    }    
    return policyList;              

  }


  /**
   * Same resolution as the method above, applied to a caller-supplied list; a null or empty list
   * gives an empty result.
   */
  public List<WSPolicy> getAttachedPolicies(List<PolicyReference> polrefs) throws PolicyMgrException {
	  List<WSPolicy> policyList = new ArrayList<WSPolicy>();
    WSPolicy pol = null;
    if (polrefs != null && polrefs.size() > 0) {
      try {
        for (PolicyReference polref : polrefs) {
        	pol = getPolicyFromPolicyRef(polref);

          if (pol != null) {
            policyList.add(pol);
          }
        }
      }
      catch (PolicyMgrException exp) {
        throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
      }
    }        
    return policyList;              
  }


  
  /**
   * Searches the store by the reference's URI and takes the entry with the lowest key, via a
   * TreeMap, so several matches give a fixed pick. If nothing is retrieved, the
   * default-constructed WSPolicy is returned rather than null. If the document cannot be parsed,
   * the failure is only logged, and the policy is built from the reference itself; a null or empty
   * URI returns null instead.
   */
  public WSPolicy getPolicyFromPolicyRef(PolicyReference polref) throws PolicyMgrException{
	  if (polref == null)
		  return null;
	  
	  WSPolicy pol = new WSPolicy();
	  
	  IPolicy policy = null;
      
      String srchExpression = GpaUtil.createPolicySearchExpression(polref.getURI());         
	  TabularData policyDocumentFromDocMgrMBean = null;

	  try {
		  policyDocumentFromDocMgrMBean = retrieveDocumentsFromMbean(srchExpression);
	      
	    } 
	    catch (PolicyMgrException exp) {
	      throw new PolicyMgrException(exp.getLocalizedMessage(), exp);
	    }
	    if (policyDocumentFromDocMgrMBean != null) {
	      Map<String, String> polMap = new HashMap<String, String>();
	      polMap = GpaUtil.getMapForTabularData(policyDocumentFromDocMgrMBean);
	        TreeMap<String, String> polTreeMap = new TreeMap<String, String>(polMap );
	      
	        int mapsize = polTreeMap.size();
	        if(mapsize > 0){
	          String polStr = polTreeMap.firstEntry().getValue();
	            if(polStr != null){
	              IPolicyReader reader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
	              try {
	                  policy = reader.parsePolicy(polStr);
	              }
	              catch(PolicyParseFailedException ppfe) {
	                  String errMsg = "PolicyParseFailedException: " + ppfe.getLocalizedMessage();
	                  getLogger().severe(errMsg, new Object[]{}  );
	              }
	            }
	            if (policy != null) {
	                pol = new WSPolicy(policy);
	                // Values carried by the policy set's reference replace the matching values
	                // read from the stored document.
	                GpaUtil.overridePolicyInfoWithPolicyRefInfoFromPolicySet(pol, polref);
	            }
	            else {
	                if(polref.getURI() == null || polref.getURI().isEmpty())
	                    return null;
	                pol = GpaUtil.convertPolicyRefToWSPolicy(polref);
	            }
	        }
	            
	    }
	  return pol;
  }
  
  private ObjectName getMBeanObjectName(String mBeanObjectNameStr) throws Exception {
    // Resolves without the target-type check.
    return getMBeanObjectName( mBeanObjectNameStr,  false );
  }
  
  /**
   * Reloads the WSM message bundle and the target type and name on every call. A missing
   * connection throws EMSystemException, and a query that matches nothing throws
   * InstanceNotFoundException, so a returned name is never null.
   */
  private ObjectName getMBeanObjectName(String mBeanObjectNameStr, boolean checkTargetType) throws Exception {
    ObjectName mBeanObjectName = null;
    m_rscBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), NLSUtil.getClientLocale());
    m_type = getTargetType();
    m_target = getTargetName();
    if (m_mbeanServerConnection == null)
        m_mbeanServerConnection = getMasConn();
    if (m_mbeanServerConnection == null) {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MAS_CONN_ERROR");
        s_log.severe("MBean Server Connection is null. Exception message is: " + msg, new Object[] { });
        throw new EMSystemException(MessageType.ERROR, msg, null);
    }
    s_log.fine("getMBeanObjectName() >> Target type is: " + m_type + ", Target name is: " +
               m_target);    
    mBeanObjectName = getObjectName(mBeanObjectNameStr, checkTargetType);
    
    if (mBeanObjectName == null) {
        s_log.severe("WSM MBean is null. Target Name is: " + m_target + "Target type is: " + m_type +
                     "MBean query string: " + mBeanObjectNameStr + " has not returned any results.", new Object[] { });
        throw new InstanceNotFoundException("WSM MBean is not found.");
    }
    return mBeanObjectName;
  }
  
  /**
   * A null or empty expression becomes GpaUtil's default expression. The document manager's
   * retrieveDocuments operation is invoked with that expression and a flags table built from
   * GpaUtil's retrieve flags. The result is null when the MBean name is unresolved, or when
   * handleMBeanExceptions returns without throwing.
   */
  private TabularData retrieveDocumentsFromMbean(String srchExpression) throws PolicyMgrException  {
	  if ( srchExpression == null || srchExpression.isEmpty() )
		  srchExpression = GpaUtil.createPolicySearchExpression(null);
	  TabularData documentsFromMBean = null;
	  TabularData td = null;
	  if ( m_DocMBeanObjectName == null )
		  return  documentsFromMBean;
	  try {
	      td = GpaUtil.getTabularDataFromMap(GpaUtil.getRetrieveFlags());
	  }
	  catch(OpenDataException ode) {
	      throw new PolicyMgrException(ode.getLocalizedMessage(), ode);
	  }
	  
	  try {
	      documentsFromMBean = 
	              (TabularData)m_mbeanServerConnection.invoke(m_DocMBeanObjectName, "retrieveDocuments", new Object[] { srchExpression, td },
	                                                          new String[] { String.class.getName(), TabularData.class.getName() });
	  }
	  catch (Exception exp) {
		  GpaUtil.handleMBeanExceptions(exp);
	  }
	  return documentsFromMBean;
  }
  
  public void setAttachedPolicy(List<WSPolicy> list){
      m_attachedPolicy = list;
  }
  
  public List<WSPolicy> getAttachedPolicy() throws PolicyMgrException {
      // An empty list counts as not loaded, so a set with no attached policies is looked up again
      // on every call.
      if(m_attachedPolicy == null || m_attachedPolicy.size() < 1){
          m_attachedPolicy = new ArrayList<WSPolicy>();
          initialAttachedPolicy();
      }
      return m_attachedPolicy;
  }
  
  public void setAvailablePolicy(List<WSPolicy> list){
      m_availablePolicy = list;
  }
  
  public List<WSPolicy> getAvailablePolicy() {
      // Never returns null, even after setAvailablePolicy(null).
      if (m_availablePolicy == null)
          return new ArrayList<WSPolicy>();
      return m_availablePolicy;
  }
  
  /**
   * Appends the resolved policies of the selected set to m_attachedPolicy, which getAttachedPolicy
   * has just replaced with a new list. Returns with the list empty when nothing is selected or the
   * set has no references.
   */
  private void initialAttachedPolicy() throws PolicyMgrException {
      List<PolicyReference> lpolrefs;
      Iterator<WSPolicy> it;
      WSPolicy thisPolicy = null;
      
      try {
          lpolrefs = null;
          if (m_selectedPolicySet != null)
              lpolrefs = getSelectedPolicySet().getPolicyRefList();
          if (lpolrefs == null || lpolrefs.size() < 1) {            
              return;
          }
          
          it = getAttachedPolicies(lpolrefs).iterator();
          while (it.hasNext()) {
        	  thisPolicy = it.next();
        	  m_attachedPolicy.add(thisPolicy);
          }
      }
      catch (PolicyMgrException pme) {
          getLogger().severe(pme.getLocalizedMessage(), new Object[] { });
          throw new PolicyMgrException(pme.getLocalizedMessage(), pme);
      }
  }
  
/**
 * Returns null when there is no connection or the pattern matches nothing. Otherwise the name
 * chosen follows the rule in the comment below.
 */
private ObjectName getObjectName(String queryString, boolean checkTargetType) throws Exception {    
    ObjectName obj = null;
    ObjectName queryObjName = null;
    getTargetType();
    
    if (m_mbeanServerConnection == null) {
      s_log.fine("MBean server connection is null");
      return null;
    }
    queryObjName = new ObjectName(queryString);
    Set s = m_mbeanServerConnection.queryNames(queryObjName, null);
    if (s == null || s.size() == 0)
    { return null; }
    else
    {
        obj = null;
        Iterator<ObjectName> itr = s.iterator();
        while(itr.hasNext())
        {
            ObjectName curObj = itr.next();
            // Skip partition scoped MBeans; prefer a match without a "Location" key, else keep the last one seen
            if(   curObj.getKeyProperty("Partition") == null 
                   && curObj.getKeyProperty("_partitionName_") == null
                )
            {   obj = curObj;
                if ( curObj.getCanonicalName().indexOf("Location") < 0 )
                	   { break; }
            }
            
        }
        return obj;
    }
    
  }

  public Logger getLogger() {
    return s_log;
  }

  public void concreteInitializeData() {
    // Only marks the bean initialized; loading happens in initializeData and the getters.
    setInitialized(true);
  }

  public void concreteReset() {
    resetModel();
  }

  /**
   * Clears the filters, the selection, the cached list and the bundle, and sets a refresh as
   * pending. The MBean names, the policy caches, the page mode and the train flag are left as they
   * are.
   */
  public void resetModel() {
    m_policysets = null;
    m_name = "";
    m_applyToExpString = "";
    m_policysetSearchString = "";
    m_needsRefresh = "true";
    m_attachToExpString = "";
    m_selectedPolicySet = null;
    m_rscBundle = null;
  }

  private String m_versionSupportCheck = null;
  /**
   * The answer is cached only after a successful read, so a failed read is tried again on the next
   * call. The cached value and the marker are both kept per instance.
   */
  public boolean getIsVersioningSupported() throws PolicyMgrException {
      if ( m_versionSupportCheck != null ) { // we've already called isVersioningSupported
    	  return m_isVersioningSupported;
      }
      
      boolean ret  = false;
      
      // Returns false without setting the marker, so a later call after the MBean is resolved
      // still reads the attribute.
      if( m_DocMBeanObjectName == null )
          return false;
      try {
          // The MBean attribute is read as a Boolean and unboxed.
          m_isVersioningSupported = ((Boolean)m_mbeanServerConnection.getAttribute(m_DocMBeanObjectName, "VersioningSupported")).booleanValue();
          m_versionSupportCheck = "checked"; // see above ...
      }
      catch (Exception exp){
    	  // The marker stays unset on failure. If the handler returns without throwing, the value
    	  // from before this call is returned, which is false after a reset.
    	  GpaUtil.handleMBeanExceptions(exp);
      }
      return m_isVersioningSupported;
  }

  public void setSelectedPolicySets(List m_selectedPolicySets) {
	this.m_selectedPolicySets = m_selectedPolicySets;
  }

  public List getSelectedPolicySets() {
	return m_selectedPolicySets;
  }
  
  /**
   * Runs a case-sensitive search with the name as the only filter and returns the first match, or
   * null. As a side effect, the search replaces the bean's cached policy-set list with its result.
   */
  public PolicySetInfo getPolicySetInfoFromName( String policySetName) throws PolicyMgrException {
      PolicySetInfo psi = null;
      List<PolicySetInfo> psiList = searchPolicySets( null, null,policySetName, true);
      if (null != psiList && psiList.size() > 0) {
      	psi = psiList.get(0);
      }
      return psi;
  }
  
   public void setPageMode(String m_pageMode) {
      this.m_pageMode = m_pageMode;
  }

    public String getPageMode() {
        return m_pageMode;
    }
  
  public void setInTrain(boolean m_inTrain) {
    this.m_inTrain = m_inTrain;
  }

  public boolean isInTrain() {
    return m_inTrain;
  }
  
  private ResourceBundle getPolicymgrMsgBundle()
  {
    // Looked up on each call for the client locale reported by AdfUtil; initializeData reads the
    // copy-suffix message from this bundle.
    return ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
  }
  
  public void setMbconnFromCaller( MBeanServerConnection mbconn) {
      // Kept only for callers to read back through getMbconnFromCaller.
      mbconnFromCaller = mbconn;
  }
  
  public MBeanServerConnection getMbconnFromCaller() {
      return mbconnFromCaller;
  }
}

/*
 * Backs a view-scoped page for OIM orchestration administration: after checking the agent's
 * monitoring plugin version, it loads the configured operations and the orchestration instances
 * started since the previous day from OIMAdminModel. It then serves later searches, event-handler
 * views and per-operation detail tabs. Search fields become FilterEntry objects, which are stored
 * in filterEntries and packed into a FilterInfo CompositeData that instanceSearch receives, so
 * compositeData must run after filterEntries is filled. Selecting a configured operation splits
 * its event handlers into normal and out-of-band lists, and opening an instance appends an
 * InstanceDetailsTab whose child operations are grouped by name. Every data method relies on
 * oimAdminModel, which fetchAllData sets.
 */
package oracle.sysman.emas.pagemodel.iam.oim;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.model.iam.oim.ConfiguredOps;
import oracle.sysman.emas.model.iam.oim.EventHandlers;
import oracle.sysman.emas.model.iam.oim.FilterEntry;
import oracle.sysman.emas.model.iam.oim.InstanceDetailsTab;
import oracle.sysman.emas.model.iam.oim.InstancesDetails;
import oracle.sysman.emas.model.iam.oim.OIMAdminInstancesSearchData;
import oracle.sysman.emas.model.iam.oim.OIMAdminModel;
import oracle.sysman.emas.model.iam.oim.OrchestratedOperationInfo;
import oracle.sysman.emas.model.iam.oim.RequestCompositeDetails;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class OIMAdminPageModel extends EMASObject {

	/**
	 * Lookup key for this object in view scope, in the same form fetchAllData uses to obtain
	 * OIMAdminModel.
	 */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_iam_oim_OIMAdminPageModel";

	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMAdminPageModel.class);
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());
	/**
	 * Lowest accepted plugin version; checkAgentVer flags an error when the agent's plugin is
	 * below it and also substitutes it into the error message.
	 */
	private static final String MIN_VER = "12.1.0.6.0";
	/**
	 * Set by checkAgentVer and never cleared in this class; while it is true, initializeData skips
	 * fetchAllData, so all data lists stay null.
	 */
	private boolean pluginVerError = false;

	
	/*
	 * Model objects
	 */
	private OIMAdminModel oimAdminModel;

	/*
	 * 
	 * Model Attributes
	 */
	private List<ConfiguredOps> configuredOps;
	private ConfiguredOps selectedObj;
	private String configOp;

	private List<EventHandlers> configurations; // all data related to an operation including normal and oob flows
	private List<EventHandlers> normalFlow;
	private List<EventHandlers> outOfBand;
	private boolean oob = false;
	private boolean renderConfiguration = false;

	/**
	 * Result of the latest instance search, replaced as a whole by fetchLast24HoursData and
	 * search.
	 */
	private List<OrchestratedOperationInfo> instanceList = null;

	private String matchType;
	private List<String> opNameStringMatch;
	private List<String> opContextList;
	private List<String> statusList;
	/**
	 * Holds the search form values; search reads it, and clearSearchFields and
	 * fetchLast24HoursData change it.
	 */
	private OIMAdminInstancesSearchData searchFieldsData = new OIMAdminInstancesSearchData();
	
	private List<RequestCompositeDetails> requestCompDetails;
	private String reqContextEcid;
	
	private final String MESSAGE_FLOW_LAUNCHER = "/faces/ai/soa/messageFlowLauncher";
	public static final String SOA_INFRA_TARGET = "oracle_soainfra";
	/**
	 * Filter entries of the most recent search; entriesToCompositeDataArray reads this field, so
	 * it must be assigned before compositeData is called.
	 */
	private FilterEntry[] filterEntries;

	/**
	 * Open instance-detail tabs in opening order; getInstanceDetailsObj appends to it and closeTab
	 * removes by index.
	 */
	private List<InstanceDetailsTab> tabList = new ArrayList<InstanceDetailsTab>();


	/**
	 * Only ever set to true by fetchAllData; no path here resets it to false.
	 */
	private boolean websphere = false;


	@Override
	public void initializeData() {

		super.initializeData();
		
		  // Any failure, including in the version check or the data fetch, is logged under the
		  // metrics-collection message and leaves the page with whatever data was loaded before
		  // it.
		  try
	      {
	           // The target instance must be fetched before checkAgentVer, which reads its host
	           // when building the error message.
	           instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());

	        checkAgentVer();
	        if (!getPluginVerError()) {
	        	fetchAllData();
	        }
	      }
	      catch (Exception e)
	      {
	    	  String message = m_bundle.getString("METRICS_COLLECTION_ERROR");
	          m_log.error(message, e);
	           
	      }
		
						
		m_log.debug("OIMAdminPageModel initialized");
	}

	public void fetchAllData() {
		// Must be set first, because both fetches below and every later action call into this
		// model.
		this.oimAdminModel = (OIMAdminModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oim_OIMAdminModel", true);

		// Localized choices for the context and status search fields, rebuilt on each call.
		opContextList = new ArrayList<String>();
		opContextList.add(m_bundle.getString("SELF"));
		opContextList.add(m_bundle.getString("ADMIN"));
		opContextList.add(m_bundle.getString("RECON"));
		opContextList.add(m_bundle.getString("POLICY"));
		opContextList.add(m_bundle.getString("REQUEST"));
		opContextList.add(m_bundle.getString("BULKLOAD"));
		opContextList.add(m_bundle.getString("CERTIFICATION"));

		statusList = new ArrayList<String>();
		statusList.add(m_bundle.getString("COMPLETED_STATUS"));
		statusList.add(m_bundle.getString("PENDING_STATUS"));
		statusList.add(m_bundle.getString("FAILED_STATUS"));
		statusList.add(m_bundle.getString("CANCELLED"));
		statusList.add(m_bundle.getString("COMPENSATED"));
		statusList.add(m_bundle.getString("ACTIVE"));

		String serverType = this.oimAdminModel.checkServer();

		// The server type is compared case-insensitively; a null or other value leaves the
		// websphere flag as it was.
		if (serverType != null) {
			if (serverType.equalsIgnoreCase("websphere")) {
				this.setWebsphere(true);
			}
		}
		// Both fetches need oimAdminModel, which is assigned above.
		fetchLast24HoursData();
		fetchOperationsData();
	}

	public void fetchLast24HoursData() {

		// restrict the search to operations started since the beginning of the previous day
		Date startDate = null;
		try {
			// Formats today as a yyyyMMdd integer, subtracts one and parses the result back. On
			// the first of a month the day becomes 00, which the default lenient SimpleDateFormat
			// rolls back to the last day of the previous month, across a year boundary too. The
			// parsed value is midnight of the previous day.
			startDate = new SimpleDateFormat("yyyyMMdd", NLSUtil.getClientLocale()).parse("" + (Integer.parseInt(new SimpleDateFormat("yyyyMMdd", NLSUtil.getClientLocale()).format(new Date())) - 1));
		} catch (ParseException e) {
		}
		
		// The date goes through searchFieldsData so the search form shows the start date used for
		// this query; matchType is likewise taken from the form's current value.
		searchFieldsData.setDate(startDate); 
		Set<FilterEntry> entries = new HashSet<FilterEntry>();
	
		matchType = searchFieldsData.getMatchType();

		startDate = searchFieldsData.getDate();
		
		// Only a startDate filter is sent, written by Timestamp.toString as yyyy-mm-dd
		// hh:mm:ss.fffffffff.
		entries = addCondition("startDate", new Timestamp(startDate.getTime()).toString(), entries); 
		filterEntries = entries.toArray(new FilterEntry[entries.size()]);
		
		CompositeData searchFields = null;
		try {
			 // The argument is ignored, and the composite is built from matchType and
			 // filterEntries; on failure the error is logged and instanceSearch receives null.
			 searchFields = this.compositeData(null);
		}
		catch (Exception ex) {
			m_log.error("Could not create a composite data object with search fields", ex);
		}
		instanceList = oimAdminModel.instanceSearch(searchFields);
		
	}

	public void fetchOperationsData() {
		configuredOps = oimAdminModel.fetchOperationsData();
	}

	/**
	 * selectedObj must not be null; its operation ID selects which configurations are fetched, and
	 * the configuration section is switched on before the fetch.
	 */
	public void setSelectedObject(ConfiguredOps selectedObj) {
		this.selectedObj = selectedObj;

		configOp = selectedObj.getOperationID();
		setRenderConfiguration(true);
		/** Fetch model data and populate the below List */
		configurations = oimAdminModel.getConfigurations(configOp);
		/* Data filtering for Normal Event 
		 * and Out of Band Event */
		normalFlow = new ArrayList<EventHandlers>();
		outOfBand = new ArrayList<EventHandlers>();
		// Handlers are split by getOffBand, keeping the model's order within each list; for
		// example, handlers flagged false, true, false give two normal-flow entries and one
		// out-of-band entry, so oob becomes true.
		for (int i = 0; i < configurations.size(); i++) {
			if (configurations.get(i).getOffBand()) {
				outOfBand.add(configurations.get(i));
			} else {
				normalFlow.add(configurations.get(i));
			}
		}

		/* Flag whether the Out of Band Flow section is rendered */
		if (!outOfBand.isEmpty() && outOfBand.size() > 0) {
			setOob(true);
		} else {
			setOob(false);
		}
	}

	public void clearSearchFields() {
		// Replaces the form with a fresh object; instanceList keeps its last results until the
		// next search.
		this.setSearchFieldsData(new OIMAdminInstancesSearchData());
	}

	/**
	 * Builds one filter per non-null form field, so an empty form sends only matchType with no
	 * entries. Long fields are sent as their toString text, under the names operationID and
	 * reconID.
	 */
	public void search() {	    

		// add all search fields to the search filters
		Set<FilterEntry> entries = new HashSet<FilterEntry>();
		
		
		matchType = searchFieldsData.getMatchType();
		String searchOpName = searchFieldsData.getSearchOpName();
		if (searchOpName != null) 
		{
			entries = addCondition("name",searchOpName , entries); 
		}
		
		String opContext = searchFieldsData.getOpContext();
		if (opContext != null) 
		{
			entries = addCondition("context",opContext, entries);
		}

		String beneficiary = searchFieldsData.getBeneficiary();
		if (beneficiary != null) 
		{
			entries = addCondition("beneficiary", beneficiary, entries);
		}
		
		String requestID = searchFieldsData.getRequestID();
		if (requestID != null) 
		{
			entries = addCondition("requestID",requestID, entries);
		}
		
		String status= searchFieldsData.getStatus();
		if (status != null) 
		{
			entries = addCondition("status",status, entries);
		}
		
		Date startDate = searchFieldsData.getDate();
		if (startDate != null) 
		{
			// The date is sent as its Timestamp text, the same form fetchLast24HoursData uses.
			entries = addCondition("startDate", new Timestamp(startDate.getTime()).toString(), entries); 
		}
		
		Long operationID = searchFieldsData.getOperationID();
		if (operationID != null) 
		{
			entries = addCondition("operationID",operationID.toString(), entries);
		}

		Long reconciliationID = searchFieldsData.getReconciliationID();
		if (reconciliationID != null) 
		{
			entries = addCondition("reconID",reconciliationID.toString(), entries);
		}
		
		// Entries come from a HashSet, so their order in the array is not the order in which they
		// were added.
		filterEntries = entries.toArray(new FilterEntry[entries.size()]);
		
		CompositeData searchFields = null;
		try {
			 // As in fetchLast24HoursData, a failure is logged and null is passed on to
			 // instanceSearch.
			 searchFields = this.compositeData(null);
		}
		catch (Exception ex) {
			m_log.error("Could not create a composite data object with search fields", ex);
		}
		instanceList = oimAdminModel.instanceSearch(searchFields);
		
	}
	
	/**
	 * Adds to the given set and returns that same set, so callers can reassign it in one step.
	 */
	public Set<FilterEntry> addCondition(String name, String value, Set<FilterEntry> entries) {		
		entries.add(new FilterEntry(name, value));
		return entries;
	}
	
	/**
	 * Packs matchType and the filterEntries array into a FilterInfo composite; the ct parameter is
	 * not used. An OpenDataException, for example when the item names don't match the composite
	 * type, is printed and rethrown unchecked.
	 */
	public CompositeData compositeData(CompositeType ct)  throws Exception{

		try {
			return new CompositeDataSupport(filterInfoCompositeType(), 
					new String[] { "matchType", "filterEntries" },
					new Object[] { matchType,  entriesToCompositeDataArray() });
		} catch (OpenDataException ode) {
			ode.printStackTrace();
			throw new RuntimeException(ode);
		}
	}

	/**
	 * Builds one FilterEntry composite per element of filterEntries, in the same order; a null
	 * filterEntries throws NullPointerException, and zero entries give an empty array.
	 */
	private CompositeData[] entriesToCompositeDataArray() throws Exception{
		int len = filterEntries.length;
		CompositeData[] entriesArray = new CompositeData[len];
		for (int i = 0; i < len; i++) {
			entriesArray[i] = new CompositeDataSupport(
					filterEntryCompositeType(), new String[] { "name", "value" },
					new String[] { filterEntries[i].name, filterEntries[i].value });
		}
		return entriesArray;
	}

	/**
	 * Builds a new FilterEntry open type on each call, with two string items named name and value;
	 * the keys used in entriesToCompositeDataArray must match these names, or CompositeDataSupport
	 * throws.
	 */
	public static CompositeType filterEntryCompositeType() {
		CompositeType compositeType = null;

		if (compositeType == null) {
			try {
				compositeType = new CompositeType(
						"oracle.iam.platform.mbeans.orchestration.FilterInfo$FilterEntry",
						"FilterEntry", new String[] { "name", "value" },
						new String[] { "Name", "Value" }, new OpenType[] {
								SimpleType.STRING, SimpleType.STRING });
			} catch (OpenDataException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return compositeType;
	}

	/**
	 * Describes FilterInfo as a string matchType plus a one-dimensional array of FilterEntry
	 * composites; compositeData must supply exactly these two item names.
	 */
	public static CompositeType filterInfoCompositeType() {
		CompositeType compositeType = null;
		if (compositeType == null) {
			try {
				compositeType = new CompositeType(
						"oracle.iam.platform.mbeans.orchestration.FilterInfo",
						"FilterInfo", new String[] { "matchType",
								"filterEntries" }, new String[] { "Match type",
								"Filter Entries" }, new OpenType[] {
								SimpleType.STRING,
								new ArrayType(1, filterEntryCompositeType()) });
			} catch (OpenDataException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return compositeType;
	}

	/**
	 * Despite its get prefix it returns nothing: it builds a tab for one operation and appends it
	 * to tabList, so calling it twice for the same operation opens two tabs. The title is the
	 * operation name, a space and the ID.
	 */
	public void getInstanceDetailsObj(Long operationID, String operationName) {
		InstanceDetailsTab tab = new InstanceDetailsTab();
		tab.setTabTitle(operationName+" "+operationID);
		
		ArrayList<InstancesDetails> instanceDetailsList = new ArrayList<InstancesDetails>();
		ArrayList<InstancesDetails> outOfBandOperationsList = new ArrayList<InstancesDetails>();

		instanceDetailsList = oimAdminModel.getInstanceDetails(operationID);
		outOfBandOperationsList = oimAdminModel.getOOBOperationsList(operationID);

		tab.setInstanceDetailsList(instanceDetailsList);
		tab.setOutOfBandOperationsList(outOfBandOperationsList);
		
		ArrayList<OrchestratedOperationInfo> childList1 = new ArrayList<OrchestratedOperationInfo>();
		ArrayList<OrchestratedOperationInfo> childList2 = new ArrayList<OrchestratedOperationInfo>();
		ArrayList<OrchestratedOperationInfo> childList3 = new ArrayList<OrchestratedOperationInfo>();
		tab.setHasChild(false);
		tab.setHasChild2(false);
		tab.setHasChild3(false);
		
		tab.setShowInstDetails(true);

		// Child operations are grouped by name. A new name starts a one-element group at the end
		// of childList; a repeated name removes its group, appends the child and re-adds the group
		// at the end. Example: children named A, B, A give the groups [B] and [A, A], so child1 is
		// B.
		CompositeData[] childOps = oimAdminModel.getChildOperations(operationID);
		Set set = new HashSet();
		ArrayList<ArrayList<OrchestratedOperationInfo>> childList = new ArrayList<ArrayList<OrchestratedOperationInfo>>();

		for (int i = 0; i < childOps.length; i++) {

			if (!set.add(childOps[i].get("name"))) {

				for (int j = 0; j < childList.size(); j++) {

					ArrayList<OrchestratedOperationInfo> child = childList.get(j);
					if (childOps[i].get("name").equals(child.get(0).getName())) {

						childList.remove(child);
						OrchestratedOperationInfo orch = new OrchestratedOperationInfo();
						orch.setName((String) childOps[i].get("name"));
						orch.setOperationID((Long) childOps[i].get("operationID"));
						orch.setStatus((String) childOps[i].get("status"));
						child.add(orch);
						childList.add(child);
						break;
					}
				}

			}

			else {

				ArrayList<OrchestratedOperationInfo> child = new ArrayList<OrchestratedOperationInfo>();
				OrchestratedOperationInfo orch = new OrchestratedOperationInfo();
				orch.setName((String) childOps[i].get("name"));
				orch.setOperationID((Long) childOps[i].get("operationID"));
				orch.setStatus((String) childOps[i].get("status"));
				child.add(orch);
				childList.add(child);

			}
		}
		// Count of distinct child names. Any count above zero sets hasChild, but the tab receives
		// child lists only when there are one to three groups; with four or more names no child
		// lists are set.
		int l = set.size();
		if (l > 0)
		{
			tab.setHasChild(true);			
		}
		if(l == 1 ) {

			childList1 = childList.get(0);
			tab.setChild1Name(childList1.get(0).getName());
			tab.setChildList1(childList1);

		}
		if(l == 2)
		{
			childList1 = childList.get(0);
			tab.setChild1Name(childList1.get(0).getName());
			tab.setChildList1(childList1);

			childList2 = childList.get(1);
			tab.setChild2Name(childList2.get(0).getName());
			tab.setChildList2(childList2);
			tab.setHasChild2(true);
		}
		if(l == 3)
		{
			childList1 = childList.get(0);
			tab.setChild1Name(childList1.get(0).getName());
			tab.setChildList1(childList1);

			childList2 = childList.get(1);
			tab.setChild2Name(childList2.get(0).getName());
			tab.setChildList2(childList2);
			
			childList3 = childList.get(2);
			tab.setChild3Name(childList3.get(0).getName());
			tab.setChildList3(childList3);
			tab.setHasChild2(true);
			tab.setHasChild3(true);
			
		}
		
		// The parent section renders only when the model returns a parent composite.
		CompositeData parentOps = oimAdminModel.getParentOperations(operationID);
		if (parentOps != null)
		{
			OrchestratedOperationInfo parentObj = new OrchestratedOperationInfo();
			tab.setParentName((String) parentOps.get("name"));
			
			parentObj.setName((String) parentOps.get("name"));
			parentObj.setOperationID((Long)parentOps.get("operationID"));
			parentObj.setStatus((String) parentOps.get("status"));
			
			tab.setParent(parentObj);
			tab.setRenderParent(true);
		}
		
		tabList.add(tab);
	}
	
	/**
	 * Removes by list position; an out-of-range position throws IndexOutOfBoundsException.
	 */
	public void closeTab(int tabPosition) {
		tabList.remove(tabPosition);
	}
	
	public void getRequestCompositeInfo(String requestID, String ecid) {
	
		// The empty list is overwritten at once by the model result, and the ECID is stored
		// alongside it.
		requestCompDetails = new ArrayList<RequestCompositeDetails>();
		requestCompDetails = oimAdminModel.getRequestCompositeDetails(requestID);		
		setReqContextEcid(ecid);		
	}
	public void setConfiguredOps(List<ConfiguredOps> configuredOps) {
		this.configuredOps = configuredOps;
	}

	public List<ConfiguredOps> getConfiguredOps() {
		return configuredOps;
	}

	public void setRenderConfiguration(boolean renderConfiguration) {
		this.renderConfiguration = renderConfiguration;
	}

	public boolean getRenderConfiguration() {
		return renderConfiguration;
	}

	public void setNormalFlow(List<EventHandlers> normalFlow) {
		this.normalFlow = normalFlow;
	}

	public List<EventHandlers> getNormalFlow() {
		return normalFlow;
	}

	public void setOutOfBand(List<EventHandlers> outOfBand) {
		this.outOfBand = outOfBand;
	}

	public List<EventHandlers> getOutOfBand() {
		return outOfBand;
	}

	public void setOob(boolean oob) {
		this.oob = oob;
	}

	public boolean getOob() {
		return oob;
	}

	public void setInstanceList(List<OrchestratedOperationInfo> instanceList) {
		this.instanceList = instanceList;
	}

	public List<OrchestratedOperationInfo> getInstanceList() {
		return instanceList;
	}

	public void setOpNameStringMatch(List<String> opNameStringMatch) {
		this.opNameStringMatch = opNameStringMatch;
	}

	public List<String> getOpNameStringMatch() {
		return opNameStringMatch;
	}

	public void setOpContextList(List<String> opContextList) {
		this.opContextList = opContextList;
	}

	public List<String> getOpContextList() {
		return opContextList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setSearchFieldsData(OIMAdminInstancesSearchData searchFieldsData) {
		this.searchFieldsData = searchFieldsData;
	}

	public OIMAdminInstancesSearchData getSearchFieldsData() {
		return searchFieldsData;
	}

	public void setRequestCompDetails(List<RequestCompositeDetails> requestCompDetails) {
		this.requestCompDetails = requestCompDetails;
	}

	public List<RequestCompositeDetails> getRequestCompDetails() {
		return requestCompDetails;
	}

	/**
	 * Returns the name of the first target of type oracle_soainfra associated through provided_by.
	 * It returns null when none is found, or when the lookup throws, in which case the error is
	 * logged.
	 */
	public String getSOAInfraTargetName() {

		Collection<TargetInstance> soaTargets;
		String soaInfraTargetName = null;
		try {
			soaTargets = TargetManager.getInstance().getAssociatedTargets(this.getTargetName(), this.getTargetType(), "provided_by");
			Iterator<TargetInstance> itr = soaTargets.iterator();
			TargetInstance member;
			while (itr.hasNext()) {
				member = itr.next();
				if (member.getType().equals(SOA_INFRA_TARGET)) {
					soaInfraTargetName = member.getName();
					return soaInfraTargetName;
				}
			}
		} catch (Exception e) {
			m_log.error("Could not get the SOA Infra target details", e);
		}
		return soaInfraTargetName;
	}
	/**
	 * Returns true when the agent URL text does not contain the target's host name, or when the
	 * target lookup throws TargetException; for example, a host h1 with an agent URL containing h1
	 * gives false. Other exceptions are not caught here.
	 */
	public boolean isRemoteAgent(String targetName, String targetType) {

		TargetInstance soaTarget;
		try {
			soaTarget = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			String soaHost = soaTarget.getHost();
			String agentUrl = soaTarget.getEmdUrl();
			if (agentUrl.indexOf(soaHost) == -1) {
				return Boolean.TRUE;
			}

		} catch (TargetException e) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public void setReqContextEcid(String reqContextEcid) {
		this.reqContextEcid = reqContextEcid;
	}

	public String getReqContextEcid() {
		return reqContextEcid;
	}




	public void setTabList(List<InstanceDetailsTab> tabList) {
		this.tabList = tabList;
	}

	public List<InstanceDetailsTab> getTabList() {
		return tabList;
	}

	
	public void setWebsphere(boolean websphere) {
		this.websphere = websphere;
	}

	public boolean getWebsphere() {
		return websphere;
	}

	/**
	 * Set in initializeData and read by checkAgentVer for the host shown in the version error.
	 */
	private TargetInstance instance = null;
	private String pluginErrMsg = null;


	/**
	 * Compares the agent's plugin version with MIN_VER. When the plugin version is lower, it sets
	 * the error flag and fills the message with MIN_VER in its first two placeholders and the
	 * target host in the third, so instance must already be set.
	 */
	public void checkAgentVer() {

		String fmwMonitoringPluginVersion = IAMUtils.checkAgentVer(this.getTargetName(), this.getTargetType());
		// Compares versions field by field as numbers, so for example "12.1.0.10.0" sorts above
		// "12.1.0.6.0". A null plugin version makes the comparison throw NullPointerException.
		if (new EMPluginVersion(MIN_VER).compareTo(new EMPluginVersion(fmwMonitoringPluginVersion))>0) {
			setPluginVerError(true);
			pluginErrMsg = MessageFormat.format(m_bundle.getString("AGENT_PLUGIN_VER_ERR"), MIN_VER, MIN_VER, instance.getHost());
		}

	}

	public void setPluginErrMsg(String pluginErrMsg) {
		this.pluginErrMsg = pluginErrMsg;
	}

	public String getPluginErrMsg() {
		return pluginErrMsg;
	}

	public void setPluginVerError(boolean pluginVerError) {
		this.pluginVerError = pluginVerError;
	}

	public boolean getPluginVerError() {
		return pluginVerError;
	}


}

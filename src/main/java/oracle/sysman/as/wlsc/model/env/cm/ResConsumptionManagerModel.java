/*
 * Backs a table of resource managers and their policies, read from the domain's ResourceManagement
 * MBean over JMX. initializeTableData builds a two-level tree of PolicyTableData: one row per
 * manager, with one child row per policy MBean found. A dialog is driven by m_dialogState. Callers
 * set the state, then beginPopup fills m_currentRCM as a working copy, and update applies create,
 * edit or delete through the edit MBean connection. getAvailablePolicies also reads the state and
 * the selected row to decide which policy types to offer.
 */
package oracle.sysman.as.wlsc.model.env.cm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResConsumptionManagerModel extends BaseTableTxModelBean {
	private static final Logger LOG = Logger.getLogger (ResConsumptionManagerModel.class);
	
	public static final String BEAN_NAME = "as_wlsc_model_env_cm_ResGroupTemplateTableModel";
	
	static final String EMPTY_STRING = "";
	
	public final static String NOTIFY_ACTION = "notify";

	public final static String SLOW_ACTION = "slow";

	public final static String FAIL_ACTION = "fail";

	public final static String KILL_ACTION = "shutdown";
	
	private static final Set<String> ACTIONS;
	
	static {
		// Insertion order is kept, so iteration yields slow, fail, shutdown; notify is kept apart
		// because a policy may hold several notify triggers but one of each other action.
		ACTIONS = new LinkedHashSet<String>(Arrays.asList(new String[] {
				SLOW_ACTION, // 
				FAIL_ACTION, // 
				KILL_ACTION, //	
		}));
	}
	
	/** includes ACTIONS and NOTIFY_ACTION */
	static Set<String> ALL_ACTIONS = new LinkedHashSet<String>(ACTIONS);
	
	static {
		// Notify is appended last, so ALL_ACTIONS iterates slow, fail, shutdown, notify; this set
		// decides which trigger actions initializeTableData keeps and which keys policy rows
		// pre-fill.
		ALL_ACTIONS.add(NOTIFY_ACTION);
	}
	
	/**
	 * These are the context strings that update switches on; any other value only logs a warning.
	 */
	public static final String DO_CREATE_RCM = "createRCM";
	public static final String DO_CREATE_POLICY = "createPolicy";
	public static final String DO_EDIT_POLICY = "editPolicy";
	public static final String DO_DELETE = "delete";
	
	private static final String	RESOURCE_MANAGERS_ATTRIBUTE = "ResourceManagers";

	private ResourceManager m_currentRCM;
	
	/** Flag indicating what kind of dialog we're showing */
	private DialogState m_dialogState = DialogState.CLOSED;
	
	/**
	 * A null or empty name is a no-op. The edit connection is bound to the model context before
	 * the domain MBean is fetched, so the lookup and destroy go through the edit server. A name
	 * with no match only logs a warning.
	 */
	private void deleteRCM (String rcmName) throws Exception {
		if (rcmName == null || rcmName.isEmpty()) { return; }
		MBeanServerConnection editConn = getEditMBeanConnection ();
		WLSModelContext context = getWLSModelContext ();
		context.setDomainEditMBeanServerConnection (editConn);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (context);
		WLSMBeanWrapper resourceManagementMBean = domainMBean.getAttributeMBean ("ResourceManagement");
		
		WLSMBeanWrapper rmMBean = findResourceManagerMBean (resourceManagementMBean, rcmName);
		
		if (rmMBean != null) {
			resourceManagementMBean.invokeOperation ("destroyResourceManager", rmMBean.getObjectName ());
		} else {
			LOG.warning ("couldn't delete resource manager", new Object[0]);
		}
	}
	
	/**
	 * Finds the manager by its Name attribute, then reads the policy MBean from the attribute
	 * named by the type and passes its ObjectName to the type's destroy operation, e.g.
	 * "destroyCpuUtilization" for CPU_TIME.
	 */
	private void deletePolicy (String rcmName, PolicyType policyType) throws Exception {
		if (rcmName == null || rcmName.isEmpty() || policyType ==  null) { return; }
		
		MBeanServerConnection editConn = getEditMBeanConnection ();
		WLSModelContext context = getWLSModelContext ();
		context.setDomainEditMBeanServerConnection (editConn);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (context);
		WLSMBeanWrapper resourceManagementMBean = domainMBean.getAttributeMBean ("ResourceManagement");
		
		WLSMBeanWrapper[] rcms = resourceManagementMBean.getAttributeMBeanArray(RESOURCE_MANAGERS_ATTRIBUTE);
		WLSMBeanWrapper rmMBean = null;
		for (WLSMBeanWrapper rm : rcms) {
			String name = (String) rm.getAttribute("Name");
			if (rcmName.equals(name)) {
				rmMBean = rm;
				break;
			}
		}
		if (rmMBean == null) {
			LOG.warning ("couldn't delete resource manager", new Object[0]);
			return;
		}
		
		WLSMBeanWrapper policyMBean = rmMBean.getAttributeMBean (policyType.getAttributeName());
		rmMBean.invokeOperation (policyType.getDestructor(), policyMBean.getObjectName());
	}
	
	/** setter for dialogState
	 * @param state
	 */
	public void setDialogState (DialogState state) {
		this.m_dialogState = state;
	}
	
	/** getter for dialogState 
	 * @return the dialog state */
	public DialogState getDialogState() {
		return m_dialogState;
	}
	
	/**
	 * CLOSED means no dialog; the other states select what beginPopup prepares and which policy
	 * types getAvailablePolicies offers.
	 */
	public enum DialogState {
		CLOSED,
		RCM_ADD,
		POLICY_ADD,
		POLICY_EDIT,
	}
	
	public static class SortableSelectItem extends SelectItem implements Comparable {
		SortableSelectItem(Object value, String label) {
			super(value, label);
		}

		@Override
		public int compareTo(Object o) {
			// The cast means comparing against anything other than a SortableSelectItem throws
			// ClassCastException.
			SortableSelectItem ossi = (SortableSelectItem) o; 
			return this.getLabel().compareTo(ossi.getLabel());
		}
	}

	/**
	 * RCM_ADD offers every type because a new manager has none yet. POLICY_ADD and CLOSED exclude
	 * types the selected manager already has. POLICY_EDIT excludes them too but keeps the type of
	 * the selected row. A null list from the default branch becomes an empty list in
	 * convertToSelectItems.
	 */
	public Collection<SelectItem> getAvailablePolicies() {
		Collection<PolicyType> policies = null;
		
		switch (m_dialogState) {
		case RCM_ADD:
			policies = filterUnusedPolicyTypes (Collections.<PolicyType>emptySet());
			break;
		case POLICY_ADD:
			policies = getAvailablePolicyTypes (false);
			break;
		case POLICY_EDIT:
			policies = getAvailablePolicyTypes (true);
			break;
		case CLOSED:
			policies = getAvailablePolicyTypes (false);
			break;
		default:
			LOG.warning ("unknown dialogState in getAllPolicyTypes" + m_dialogState, new Object[0]);
			break;
		}
		
		return convertToSelectItems (policies);
	}
	
	 /**
	  * Needs a selected row. If a policy row is selected, its type is remembered and the walk
	  * moves up to its manager. Example: a manager with CPU_TIME and HEAP_RETAIN, with the
	  * CPU_TIME row selected, gives [CPU_TIME, FILE_OPEN] when includeCurrentSelection is true,
	  * and [FILE_OPEN] when it is false.
	  */
	 private Collection<PolicyType> getAvailablePolicyTypes (boolean includeCurrentSelection) {
		PolicyType currentPolicy = null;
		PolicyTableData tableData = (PolicyTableData) getCurrentSelectedRow ();
		if (! tableData.isRCMRow ()) {
			currentPolicy = tableData.getPolicyType ();
			tableData = tableData.getParent ();
		}
		
		Collection<PolicyType> usedPolicies = new HashSet<PolicyType>();
		List<PolicyTableData> children = tableData.getChildren ();
		for (PolicyTableData policyRow : children) {
			usedPolicies.add (policyRow.getPolicyType ());
		}
		if (includeCurrentSelection && currentPolicy != null) {
			usedPolicies.remove (currentPolicy);
		}
		return filterUnusedPolicyTypes (usedPolicies);
	}
	
	/**
	 * Keeps the input order; a null input yields an empty list rather than null.
	 */
	public static Collection<SelectItem> convertToSelectItems (Collection<PolicyType> policyTypes) {
		if (policyTypes == null) {
			return Collections.<SelectItem>emptyList();
		}
		List<SelectItem> policies = new ArrayList<SelectItem>();
		for (PolicyType policy : policyTypes) {
			policies.add (policy.getSelectItem());
		}
		return policies;
	}
	
	public static Collection<PolicyType> filterUnusedPolicyTypes (Collection<PolicyType> usedPolicies) {
		// Starts from values() each call, so the result is a new list in declaration order minus
		// any used type.
		List<PolicyType> filteredPolicies = new ArrayList<PolicyType>(Arrays.asList (PolicyType.values ()));
		filteredPolicies.removeAll (usedPolicies);
		return filteredPolicies;
	}
	
	@Override
	@PostConstruct
	public void initializeData () {
		try {
			super.initializeData();
			this.m_currentRCM = null;
		} catch (Exception e) {
			LOG.warning ("Exception occurs during initializeData", e);
		}
	}
	
	/**
	 * The dialog state must be set first. RCM_ADD starts with an empty name for the dialog to
	 * fill. POLICY_EDIT loads the existing values from the edit MBean. CLOSED falls to the default
	 * branch and only warns.
	 */
	public void beginPopup () throws Exception {
		switch (m_dialogState) {
		case RCM_ADD:
			m_currentRCM = new ResourceManager ("");
			break;
		case POLICY_ADD:
			m_currentRCM = new ResourceManager (getSelectedRCMName ());
			
			// default to first PolicyType in list
			String firstPolicyName = getAvailablePolicyTypes (false).iterator().next().name();
			m_currentRCM.getPolicy().setPolicyType (firstPolicyName);
			break;
		case POLICY_EDIT:
			m_currentRCM = new ResourceManager (getSelectedRCMName ());
			m_currentRCM.getPolicy().initialize (findResourceManagerMBean (getSelectedRCMName()), getSelectedPolicy());
			break;
		default:
			LOG.warning ("unknown state" + m_dialogState, new Object[0]);
			break;
		}
	}
	
	public ResourceManager getRCM () {
		return m_currentRCM;
	}
	
	private void doDelete () throws Exception {
		PolicyTableData tableData = (PolicyTableData) getCurrentSelectedRow ();
		// A manager row deletes the whole manager; a policy row deletes only that policy from its
		// parent manager.
		if (tableData.isRCMRow ()) {
			deleteRCM (tableData.getRmName ());
		} else {
			deletePolicy (tableData.getParent().getRmName (), tableData.getPolicyType ());
		}
	}

	@Override
	protected List<ConsoleValueObject> initializeTableData () throws Exception {
		WLSModelContext modelContext = getWLSModelContext (); 
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (modelContext);
		final WLSMBeanWrapper resourceManagementMBean = domainMBean.getAttributeMBean ("ResourceManagement");
		List<ConsoleValueObject> objs = new ArrayList<ConsoleValueObject>();
		
		WLSMBeanWrapper[] rcms = resourceManagementMBean.getAttributeMBeanArray(RESOURCE_MANAGERS_ATTRIBUTE);
		for (WLSMBeanWrapper rm : rcms) {
			String name = rm.getAttributeString ("Name");
			PolicyTableData rcmTD = new PolicyTableData (name);
			
			for (PolicyType policy : PolicyType.values()) {
				WLSMBeanWrapper policyMBean = null;
				try {
					policyMBean = rm.getAttributeMBean(policy.getAttributeName());
					// A missing attribute, or a null one, means this manager has no policy of this
					// type, so no child row is added.
					if (policyMBean == null) { continue; }
				} catch (AttributeNotFoundException e) {
					LOG.finest ("missed attribute when constructing tree, probably normal", e);
					continue;
				}
				
				WLSMBeanWrapper[] triggers = policyMBean.getAttributeMBeanArray ("Triggers");

				PolicyTableData policyTD = new PolicyTableData (rcmTD);
				policyTD.setPolicyType (policy);
				for (WLSMBeanWrapper trigger : triggers) {
					Long triggerValue = trigger.getAttributeLong ("Value");
					String triggerAction = trigger.getAttributeString ("Action");
					
					// Unknown actions are dropped. Notify values collect into a sorted set, so
					// several are kept. Other actions go into the map keyed by action, where a
					// later trigger with the same action overwrites an earlier one.
					if (!ALL_ACTIONS.contains(triggerAction)) {
						LOG.fine("ignoring unknown action " + triggerAction);
					} else if (NOTIFY_ACTION.equals(triggerAction)) {
						// handle notify arrays specially
						policyTD.getNotifyTriggers().add(triggerValue);
					} else {
						policyTD.getTriggers().put(triggerAction, triggerValue);
					}
				}
				
				// Only types with a fair share are queried. A missing constraint or a null value
				// leaves the row's fairShare null instead of failing the load.
				if (policy.getHasFairshare ()) {
					// filter for unreceived attributes
					WLSMBeanWrapper fairShareMBean = null;
					try {
						fairShareMBean = policyMBean.getAttributeMBean ("FairShareConstraint");
						if (fairShareMBean != null) {
							Integer fairShare = fairShareMBean.getAttributeInt ("Value");
							if (fairShare != null) {
								policyTD.setFairShare(fairShare);
							}
						}
					} catch (AttributeNotFoundException e) {
						LOG.warning ("FairShareConstraint not found for " + policyMBean, e);
					}
				}
				
				rcmTD.addPolicyData (policyTD);
			}
			
			objs.add(rcmTD);
		}
		
		return objs;	
	}
	
	@Override
	public void update(Object context) throws Exception {
		// After any branch, including an unknown context, the working copy and dialog state are
		// reset. An exception from an action skips that reset.
		switch (context.toString()) {
		case DO_CREATE_RCM:
			createRCM ();
			break;
		case DO_CREATE_POLICY:
			createPolicy ();
			break;
		case DO_EDIT_POLICY:
			editPolicy ();
			break;
		case DO_DELETE:
			doDelete ();
			// The deleted row no longer exists, so the selection is cleared.
			this.setCurrentSelectedRows (null);
			break;
		default:
			LOG.warning("unknown saveChanges context" + context, new Object[0]);
			break;
		}
		
		m_currentRCM = null;
		m_dialogState = DialogState.CLOSED;
	}
	
	/**
	 * As in both create paths, addNotifyTrigger is called on the policy before it is written; the
	 * target manager is looked up by the working copy's name.
	 */
	private void editPolicy () throws Exception {
		if (m_currentRCM == null) {
			LOG.fine ("null m_newRCM in editPolicy, shouldn't happen");
			return;
		}
		m_currentRCM.getPolicy().addNotifyTrigger();
		m_currentRCM.getPolicy().edit (findResourceManagerMBean (m_currentRCM.getName()));
	}
	
	/**
	 * Binds the edit connection to the context first so the returned MBean can take create
	 * operations.
	 */
	private WLSMBeanWrapper getResourceManagementMBean () throws Exception {
		MBeanServerConnection editConn = getEditMBeanConnection ();
		WLSModelContext context = getWLSModelContext ();
		context.setDomainEditMBeanServerConnection (editConn);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (context);
		WLSMBeanWrapper resourceManagementMBean = domainMBean.getAttributeMBean ("ResourceManagement");
		return resourceManagementMBean;
	}
	
	private void createRCM () throws Exception {
		// create Resource Manager
		//   Any required trigger mbeans are created at this time.
		if (m_currentRCM == null) {
			LOG.fine("null m_newRCM in createRCM, shouldn't happen");
			return;
		}
		// Any required trigger MBeans are made inside create, so the notify trigger has to be
		// added before it.
		m_currentRCM.getPolicy().addNotifyTrigger();
		m_currentRCM.create (getResourceManagementMBean());
	}
	
	/**
	 * The policy is added to the manager of the current selection, found through the edit
	 * connection.
	 */
	private void createPolicy () throws Exception {
		m_currentRCM.getPolicy().addNotifyTrigger();
		m_currentRCM.createPolicy (findResourceManagerMBean (getSelectedRCMName ()));
	}
	
	/**
	 * Return the currently selected RCM's name
	 * @return the RCM name
	 */
	public String getSelectedRCMName () {
		// Works from either a manager row or one of its policy rows; null when nothing is
		// selected.
		PolicyTableData td = getSelectedRCMRow ();
		if (td == null) {
			return null;
		}
		return td.getRmName();
	}
	
	/**
	 * Returns the currently selected RCM Row
	 * @return the PolicyTableData row of the selected RCM.  null if no row was selected.
	 */
	public PolicyTableData getSelectedRCMRow () {
		// For a policy row this returns the parent, so callers always get a manager-level row or
		// null.
		PolicyTableData data = (PolicyTableData) getCurrentSelectedRow();
		if (data == null) {
			LOG.fine ("no rows were selected during request for selection");
			return null;
		} else if (data.isRCMRow ()) {
			return data;
		} else {
			return data.getParent();
		}
	}
	
	/**
	 * Return the policy name for the currently selected row
	 * @return the currently selected policy type
	 */
	public PolicyType getSelectedPolicy () {
		// Null for a manager row as well as for no selection, so callers cannot tell the two apart
		// from the result.
		PolicyTableData data = (PolicyTableData) getCurrentSelectedRow();
		if (data == null) {
			LOG.warning ("no rows were selected during request for selection", new Object[0]);
			return null;
		} else if (data.isRCMRow ()) {
			return null;
		} else {
			return data.getPolicyType();
		}
	}
	
	/**
	 * Binds the edit connection, then delegates to the search overload.
	 */
	private WLSMBeanWrapper findResourceManagerMBean (String rcmName) throws Exception {
		MBeanServerConnection editConn = getEditMBeanConnection ();
		WLSModelContext context = getWLSModelContext ();
		context.setDomainEditMBeanServerConnection (editConn);
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean (context);
		WLSMBeanWrapper resourceManagementMBean = domainMBean.getAttributeMBean ("ResourceManagement");
		return findResourceManagerMBean (resourceManagementMBean, rcmName);
	}
	
	private WLSMBeanWrapper findResourceManagerMBean (WLSMBeanWrapper resourceManagementMBean, String rcmName) throws Exception {
		// Linear search by the Name attribute that returns the first match; on no match it logs a
		// warning and returns null.
		WLSMBeanWrapper[] rcms = resourceManagementMBean.getAttributeMBeanArray(RESOURCE_MANAGERS_ATTRIBUTE);
		WLSMBeanWrapper rmMBean = null;
		for (WLSMBeanWrapper rm : rcms) {
			String name = rm.getAttributeString("Name");
			if (rcmName.equals (name)) {
				rmMBean = rm;
				break;
			}
		}	
		if (rmMBean == null) {
			LOG.warning ("couldn't find resource manager mbean for " + rcmName, new Object[0]);
		}
		return rmMBean;
	}
	
	/**
	 * Clears the dialog's working copy and closes the dialog without touching the table rows.
	 */
	public void resetModel () {
		m_currentRCM = null;
		m_dialogState = DialogState.CLOSED;
	}

	public boolean policiesSupported () {
		return true;
	}

	/**
	 * One class serves two kinds of row. A manager row has a name, no parent and a mutable child
	 * list. A policy row has a parent, a policy type, trigger values and an optional fair share.
	 */
	public static class PolicyTableData extends ConsoleValueObject {
		
		// RCM data
		private String rmName;
		
		// Policy data
		private PolicyType policyType;
		
		/**
		 * Keyed by action name. Policy rows start with every action in ALL_ACTIONS mapped to null,
		 * so a missing trigger reads as null rather than as an absent key.
		 */
		private Map<String, Long> triggers = new HashMap<String, Long>(); 
		/**
		 * Kept ascending, so the notify string lists values from low to high.
		 */
		private SortedSet<Long> notifyTriggers = new TreeSet<Long>();
		
		private Integer fairShare;
		private PolicyTableData parent = null;
		
		/** List of child PolicyTableData, or an empty list if this is not an RCM row */
		private List<PolicyTableData> policyDataList;
		
		/**
		 * Only valid on a manager row: a policy row holds Collections.emptyList(), which throws
		 * UnsupportedOperationException on add.
		 */
		public void addPolicyData (PolicyTableData policyData) {
			policyDataList.add (policyData);
		}
		
		public List<PolicyTableData> getChildren() {
			return policyDataList;
		}
		
		public void setRmName (String rmName) {
			this.rmName = rmName;
		}

		public String getRmName() {
			return rmName;
		}

		public void setPolicyType (PolicyType policyType) {
			this.policyType = policyType;
		}

		public PolicyType getPolicyType() {
			return policyType;
		}

		private PolicyTableData (PolicyTableData parent) {
			// The null name makes this a policy row, and setting the parent makes isRCMRow false.
			this(null, null);
			this.parent = parent;
		}
		
		private PolicyTableData (String rmName) {
			this(rmName, null);
		}
		
		/**
		 * Only the local copy is replaced with "", so the field stays null for policy rows. A null
		 * or empty name gets the immutable empty child list and the pre-filled trigger map.
		 */
		private PolicyTableData (String rmName, PolicyType policyType) {
			this.rmName = rmName;
			
			if (rmName == null) {
				rmName = EMPTY_STRING;
			}
			
			// no RCM name means a policy row: no children, triggers pre-filled with null placeholders
			if (rmName.isEmpty()) {
				policyDataList = Collections.emptyList();
				for (String actionName : ALL_ACTIONS) {
					triggers.put(actionName, null);
				}
			} else {
				this.policyDataList = new ArrayList<PolicyTableData>();
			}
			
			this.policyType = policyType;
		}
		
		public Map<String, Long> getTriggers () {
			return this.triggers;
		}
		
		public void setFairShare (Integer fairShare) {
			this.fairShare = fairShare;
		}
		
		public Integer getFairShare () {
			return fairShare;
		} 
		
		public boolean isRCMRow () {
			// The row kind comes from the parent link, not from the name.
			return this.parent == null;
		}
		
		public PolicyTableData getParent () {
			return this.parent;
		}
		
		private Set<Long> getNotifyTriggers () {
			return notifyTriggers;
		}
		
		/**
		 * Turns the sorted notify values into strings in ascending order and leaves the formatting
		 * to Policy.notifyTriggersToString.
		 */
		public String getNotifyTriggersString () {
			
			List<String> notifyValues = new ArrayList<String>();
			
			for (Long value : this.notifyTriggers) {
				notifyValues.add (value.toString());
			}
			
			return Policy.notifyTriggersToString (notifyValues);
		}
	}
}

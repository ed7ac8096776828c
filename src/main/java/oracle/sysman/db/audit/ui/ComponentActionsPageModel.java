/*
 * Backs a page for choosing component system actions in an audit policy. initializeData reads the
 * selected policy's component actions into addedCompList as display rows, renaming OLS to Label
 * Security, XS to Real Application Security and ALL to ALL ACTIONS. getCompList and
 * getSystemActions then filter the option lists against those rows, and saveData rebuilds the
 * policy's component actions from them, turning the Real Application Security label back into XS.
 * getCompList depends on m_compList, which only initializeData sets, so initializeData must run
 * first.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.model.AuditPolicyModel;

import org.apache.log4j.Category;

public class ComponentActionsPageModel extends BasePageModel {
	/**
	 * One table row pairing a component display name with a single action; initializeData creates
	 * one row per system action of each component.
	 */
	public class CompTableRow {
		String name = null;
		String action = null;
		public  CompTableRow(String name, String action) {
			this.name = name;
			this.action = action;
		}
		public String getName() {
			return name;
		}
		public String getAction() {
			return action;
		}
		
	}

	private static final Category s_log = Category.getInstance("db.auditPolicy");
	private CompTableRow m_component = null;
	/**
	 * Default component used by getSystemActions until setSelectedComp replaces it.
	 */
	private String m_selectedComp = "Standard";
	private String selectedActionOn;


	private String [] m_sysActionsShuttleList = null;
	private List<SelectItem> m_systemActions = null;
	private ArrayList<String> m_compList = null;
	/**
	 * Rows shown in the added-actions table; stays null until initializeData finds component
	 * actions or a setter supplies a list, and saveData writes to the policy only when it is
	 * non-null.
	 */
	private ArrayList<CompTableRow> addedCompList = null;
	private ArrayList<CompTableRow> removedCompList = null;
	private boolean m_disableShuttle = false;
	private String noOfActions = "notAll";
	private boolean disableSelForActions = false;
	private List<AuditPolicy.DvObjectAction> addedObjectActionList = null;
	private List<AuditPolicy.DvObjectAction> removedObjectActionList;	
	private List<SelectItem> actionOnOptions;
	private String selActionOn;
	private String selAction;
	private String selObject;

	private List<SelectItem> actionOptions = null;
	private List<SelectItem> objectOptions = null;
	private List<String> selObjectPop;
	private boolean visibleSysAction = true;
	private boolean visibleSysActionShuttle = true;
	private AuditPolicy.DvObjectAction selectedObject;	
	final private static String XS = "XS";
	private static final String REAL_APPLICATION_SECURITY = "Real Application Security";

	
	public void setAddedObjectActionList(
			List<AuditPolicy.DvObjectAction> addedObjectActionList) {
		this.addedObjectActionList = addedObjectActionList;
	}
	public List<AuditPolicy.DvObjectAction> getAddedObjectActionList() {
		return addedObjectActionList;
	}
	public void setSelectedActionOn(String selectedActionOn) {
		this.selectedActionOn = selectedActionOn;
	}
	public String getSelectedActionOn() {
		return selectedActionOn;
	}
	public List getActionOnOptions() {
		return actionOnOptions;
	}

	/**
	 * Always returns the same three fixed options in this order.
	 */
	private List<SelectItem> populateActionOmOptions()
	{			
		List<String> actionOnOptions = new ArrayList<String>();
		actionOnOptions.add("Factor");
		actionOnOptions.add("Realm");
		actionOnOptions.add("Rule Set");
		
		return convertListToSelectItem(actionOnOptions);
	}
	public void setSelActionOn(String selActionOn) {
		this.selActionOn = selActionOn;
	}
	public String getSelActionOn() {
		return selActionOn;
	}
	/**
	 * Looks up actions for the currently selected component and the given value; a SQLException
	 * reaches the caller, unlike setMatchedObjectOptions, which logs it.
	 */
	public void setMatchedActionOptions(String action) throws SQLException
	{
		
		AuditPolicyModel model =getAuditPolicyModel();
		actionOptions = convertListToSelectItem(model.getAuditPolicyService().getActionList(this.getSelectedComp(),action));
		
	}
	public List<SelectItem> getActionOptions() { 
		return actionOptions; 
	}
	public void setVisibleSysAction(boolean visibleSysAction) {
		this.visibleSysAction = visibleSysAction;
	}
	public boolean isVisibleSysAction() {
		return visibleSysAction;
	}
	public void setVisibleSysActionShuttle(boolean visibleSysActionShuttle) {
		this.visibleSysActionShuttle = visibleSysActionShuttle;
	}
	public boolean isVisibleSysActionShuttle() {
		return visibleSysActionShuttle;
	}
	public void setActionOnOptions(List<SelectItem> actionOnOptions) {
		this.actionOnOptions = actionOnOptions;
	}
	public void setSelAction(String selAction) {
		this.selAction = selAction;
	}
	public String getSelAction() {
		return selAction;
	}
	public void setSelObject(String selObject) {
		this.selObject = selObject;
	}
	public String getSelObject() {
		return selObject;
	}
	public void setObjectOptions(List<SelectItem> objectOptions) {
		this.objectOptions = objectOptions;
	}
	public List<SelectItem> getObjectOptions() {
		return objectOptions;
	}
	public void setSelObjectPop(List<String> selObjectPop) {
		this.selObjectPop = selObjectPop;
	}
	public List<String> getSelObjectPop() {
		return selObjectPop;
	}
	
	
	void setMatchedObjectOptions()
	{
		AuditPolicyModel model =getAuditPolicyModel();
		
		try{
			// A failed lookup is logged and leaves objectOptions null instead of keeping the
			// previous list.
			objectOptions = convertListToSelectItem(model.getAuditPolicyService().getObjectList(selActionOn));
		}
		catch(SQLException e)
		{
			s_log.error("setMatchedObjectOptions: failed to fetch object list", e);
			objectOptions = null;	
		}		
		
	}
	public void setSelectedObject(AuditPolicy.DvObjectAction selectedObject) {
		this.selectedObject = selectedObject;
	}
	public AuditPolicy.DvObjectAction getSelectedObject() {
		return selectedObject;
	}
	public void setRemovedObjectActionList(
			List<AuditPolicy.DvObjectAction> removedObjectActionList) {
		this.removedObjectActionList = removedObjectActionList;
	}
	public List<AuditPolicy.DvObjectAction> getRemovedObjectActionList() {
		return removedObjectActionList;
	}
	public void initializeData() {
		s_log.info("initComponentActionsData: Starting");
		
		
		AuditPolicyModel apm = getAuditPolicyModel();

		// The cast expects the model to return an ArrayList; any other List type throws
		// ClassCastException.
		m_compList = (ArrayList<String>) apm.getComponentList();
	
		String auditMode = getAuditMode();
		// With no audit mode, neither the table rows nor actionOnOptions are built.
		if(auditMode != null)
		{
			AuditPolicy policy = getAuditPolicyModel().getSelectedPolicy();
			if(policy != null)
			{
				List<AuditPolicy.ComponentAction> componentsList = policy.getComponentActions();
				if(componentsList != null)
				{
					// A fresh list replaces any earlier rows whenever the policy has component
					// actions.
					addedCompList = new ArrayList<CompTableRow>();
					for(AuditPolicy.ComponentAction comp: componentsList)
					{
						String name = comp.getComponent();
						// Example: component XS with actions [ALL] yields the single row (Real
						// Application Security, ALL ACTIONS).
						if(name  != null && name.equalsIgnoreCase("OLS")){
							name = "Label Security";
						}
						else if(name != null && XS.equalsIgnoreCase(name))
						{
							name = REAL_APPLICATION_SECURITY;
						}
						List<String> actions = comp.getSystemActions();
						if(actions != null)
						{
							for(String sysAction :actions)
							{
								String action = sysAction;
								if(sysAction != null && sysAction.equalsIgnoreCase("ALL"))
								{
									action = "ALL ACTIONS";
								}
								addedCompList.add(new CompTableRow(name, action));
							}
						}
					}
				}
			}
			actionOnOptions = populateActionOmOptions();
		}

		s_log.info("initComponentActionsData: Finished");
	}


	public void saveData() {
		
		AuditPolicyModel apm = getAuditPolicyModel();
		AuditPolicy policyObj  = apm.getAuditPolicy();
		if(addedCompList != null)
		{
			// Existing component actions are cleared before the rows are re-added, so the table
			// becomes the complete set and a row removed from it drops out of the policy; a null
			// table leaves the policy's actions untouched.
			policyObj.setComponentActions(null);
			for(CompTableRow row : addedCompList)
			{
				
				// Only the Real Application Security label is mapped back to XS; every other name
				// and action is passed exactly as the row holds it.
				if(REAL_APPLICATION_SECURITY.equalsIgnoreCase(row.getName()))
				{
					policyObj.addActionToComponent(XS, row.getAction());
				}
				else
				{
					policyObj.addActionToComponent(row.getName(), row.getAction());
				}
			}
		}
		apm.setAuditPolicy(policyObj);

	}

	public ComponentActionsPageModel() {
		super();
	}

	public void setComponent(CompTableRow m_component) {
		this.m_component = m_component;
	}

	public CompTableRow getComponent() {
		return m_component;
	}
	
    public List<SelectItem> getCompList() {
		AuditPolicyModel apm = getAuditPolicyModel();
		// removeComp leaves out components whose rows include ALL ACTIONS.
		ArrayList<String> updatedList = removeComp();	
		List<SelectItem> list = convertListToSelectItem(updatedList);
		SelectItem tobeRemoved = null;
		// Only labels change; each item's value keeps the original component name, e.g. value
		// RMAN_AUDIT shown as Rman.
		for(SelectItem si:list) {
			if("RMAN_AUDIT".equalsIgnoreCase(si.getLabel())) {
				si.setLabel("Rman");
			}
			else if(XS.equalsIgnoreCase(si.getLabel())) {
				si.setLabel(REAL_APPLICATION_SECURITY);
			}
			else if("Database Vault".equalsIgnoreCase(si.getLabel())) {
				// Only the last Database Vault match is kept, and it is removed only for a root
				// container.
				tobeRemoved = si;
			}
		}

		/* Database Vault is not offered when configuring from the root container. */
		if(DbUtil.isRootContainer(apm.getTargetName(),apm.getTargetType()) && tobeRemoved != null)
	        list.remove(tobeRemoved);
        
        return list;
    }
    
	public List<SelectItem> getSystemActions() {
		AuditPolicyModel apm = getAuditPolicyModel();
		// The model's list is edited in place by removeExistingActionsInTable, not copied.
		ArrayList<String> sysActionsList = (ArrayList<String>) apm.getSysActions(m_selectedComp);
		ArrayList<String> updatedList = removeExistingActionsInTable(sysActionsList);
		
		// When the model returns null, the previously computed m_systemActions is returned
		// unchanged.
		if(updatedList != null) {
			m_systemActions = convertListToSelectItem(updatedList);
		}
		return m_systemActions;
	}
	
	public void setAddedCompList(ArrayList<CompTableRow> addedCompList) {
		this.addedCompList = addedCompList;
	}

	public ArrayList<CompTableRow> getAddedCompList() {
		return addedCompList;
	}

	public void setRemovedCompList(ArrayList<CompTableRow> removedCompList) {
		this.removedCompList = removedCompList;
	}

	public ArrayList<CompTableRow> getRemovedCompList() {
		return removedCompList;
	}

	public void setSelectedComp(String m_selectedComp) {
		this.m_selectedComp = m_selectedComp;
	}

	public String getSelectedComp() {
		return m_selectedComp;
	}

	public void setSysActionsShuttleList(String[] m_sysActionsShuttleList) {
		this.m_sysActionsShuttleList = m_sysActionsShuttleList;
	}

	public String[] getSysActionsShuttleList() {
		return m_sysActionsShuttleList;
	}

	private  ArrayList<String> removeExistingActionsInTable(ArrayList<String> sysActionsList ) {
		ArrayList<String> updatedList = sysActionsList;
		if(addedCompList!=null && updatedList != null)
		{
			// Table rows hold display labels, so XS is mapped before comparing; e.g. with XS
			// selected, a row (Real Application Security, some action) removes that action.
			String selectedComp = (XS.equalsIgnoreCase(m_selectedComp))?REAL_APPLICATION_SECURITY : m_selectedComp;
			for(CompTableRow row : addedCompList)
			{
				// ArrayList.remove matches with equals, so only an exact-case action string is
				// removed, and only its first occurrence.
				if(row!=null && row.getName().equalsIgnoreCase(selectedComp) && row.getAction() !=null)
				{
					updatedList.remove(row.getAction());
				}
			}
		}
		//stop displaying "All" as a system action on LHS list
		if(updatedList != null)
			updatedList.remove("ALL");

		return updatedList;
	}
	
	private ArrayList<String> removeComp() {
		// Copying keeps m_compList itself complete across calls.
		ArrayList<String> compList = new ArrayList<String>();
			for (int i=0; i<m_compList.size(); i++) {
				compList.add(new String(m_compList.get(i)));
			}
			if(addedCompList != null){
				for(CompTableRow row : addedCompList)
				{
					// Example: a row (Real Application Security, ALL ACTIONS) removes XS; rows
					// with other actions leave their component listed. The name comparison here is
					// case-sensitive.
					if(row.getAction().equalsIgnoreCase("ALL ACTIONS"))
					{
						String name = (REAL_APPLICATION_SECURITY.equals(row.getName()) )? XS : row.getName();
						compList.remove(name);
					}
				}
			}
			
		return compList;
	}
	
	public void setDisableShuttle(boolean m_disableShuttle) {
		this.m_disableShuttle = m_disableShuttle;
	}

	public boolean isDisableShuttle() {
		return m_disableShuttle;
	}
	public void setNoOfActions(String noOfActions) {
		this.noOfActions = noOfActions;
		// The value all (any case) disables the shuttle; other values never re-enable it here,
		// which only isDisableSelForActions does.
		if(noOfActions != null)
		{
			if(noOfActions.equalsIgnoreCase("all"))
			{
				m_disableShuttle= true;
			}

		}
	}
	public String getNoOfActions() {
		return noOfActions;
	}
	public boolean isDisableSelForActions() {
		// Each call recomputes the system actions and overwrites both flags: a null or empty list
		// disables selection and the shuttle, any remaining action enables both.
		List actions = getSystemActions();

		if(actions != null && actions.size() > 0)
		{
			disableSelForActions = false;
			m_disableShuttle =false;
		}
		else
		{
			disableSelForActions = true;
			m_disableShuttle =true;   // there are no actions left for this component so disable sel of only some actions
		}
		return disableSelForActions;
	}
	public void setDisableSelForActions(boolean disableSelForActions) {
		this.disableSelForActions = disableSelForActions;
	}
	/**
	 * Returns true at the first row of the given component (Real Application Security compared as
	 * XS, case ignored) that has a non-null action; false when the table is null or has no such
	 * row.
	 */
	public boolean checkForThisCompActions(String compType){
		boolean disableSelectAll = false;
		if(addedCompList != null) {
			Iterator<CompTableRow> iterator = addedCompList.iterator();
			 while (iterator.hasNext()) {
				 CompTableRow row  = iterator.next();
				String comp = row.getName();
				String action = row.getAction();
				comp = (comp!= null)?((comp.equalsIgnoreCase(REAL_APPLICATION_SECURITY))?XS:comp):comp;
				if(comp!=null && comp.equalsIgnoreCase(compType)) {
					if(action!= null) {
						disableSelectAll = true;
					    break;
					}
				}
			 }
		}
		return disableSelectAll;
	}
}

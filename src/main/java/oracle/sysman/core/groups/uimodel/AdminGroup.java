/*
 * Models one node of an admin-group hierarchy for the UI. Each node holds one property name with
 * one or more values, a link up to its parent and a list of children. Criteria are built by
 * walking up through m_parentGroup, so a node's full criteria are its own property|value keys
 * followed by those of each ancestor. Time zone and the inherited TC flag are pushed down through
 * m_children, while time zone reads fall back up the parent chain. getCompleteAGDetailsForCreate
 * walks the tree children-first and emits one seven-slot string row per node, using the old-name
 * and criteria-changed state kept by the setters.
 */
package oracle.sysman.core.groups.uimodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AdminGroup extends GroupBase {

	/**
	 * Values of this node's property; getDisplayName joins several of them with the localized
	 * "OR", and each value becomes one criteria key.
	 */
	private ArrayList<String> m_displayName;

	/**
	 * Null until addChild or setChildren is called; every method here checks for null before
	 * iterating.
	 */
	private ArrayList<AdminGroup> m_children;

	private String m_targetGuid;

	
	// set to true when the property is right at the top of the hierarchy
	
	private boolean m_rootNode = false;

	
	/**
	 * Property this level groups by; when null the criteria builders add no keys of their own and
	 * return the root marker or null.
	 */
	private String m_propertyName;

	/**
	 * Up-link read by the criteria builders, getTimeZone and inheritCriteriaChangedFromParent;
	 * getAncestorNode and setAncestorNode use the same field.
	 */
	private AdminGroup m_parentGroup;
	
	
	private boolean m_nodeDetailsEditable = false;


	// number of member targets
	// initialized to -1 - meaning not set
	
	private int m_numberOfMembers = -1;
	

	// display name of the property, shown together with the property value
	
	private String m_propertyDisplayName;


	/**
	 * Returned by getName whenever m_name is null or blank.
	 */
	private String m_generatedName;

	/**
	 * Written as "1" or "0" into slot 6 of the creation row.
	 */
	private boolean m_criteriaChanged = false;

	/**
	 * First choice of getOldName; propagateOldName fills it from m_name.
	 */
	private String m_oldName;
	
	/**
	 * Previous non-blank generated name, captured by setGeneratedName just before it is
	 * overwritten.
	 */
	private String m_oldGeneratedName;

	
	// criteria before modification
	
	private ArrayList<String> m_oldCriteria;

	
	// set when the short name for an admin group changes
	
	private boolean m_shortNameChanged;
	

	// returns name if not null/empty
	// else returns generatedName
	
	@Override
	public String getName() {
		// Trimming makes a name of only spaces count as empty, so "  " returns m_generatedName.
		if (m_name != null
				&& !"".equalsIgnoreCase(m_name.trim())) {
			return m_name;
		} else {
			return m_generatedName;
		}
	}
	
	/**
	 * The copy receives getName()'s result, so a blank name becomes the generated name. The
	 * display list is rebuilt, but the children list is cloned shallowly, so child objects and the
	 * parent reference are shared with the source. Target GUID, generated name, old names and the
	 * associated TC are not carried over.
	 */
	private AdminGroup makeCopy(AdminGroup ag) throws CloneNotSupportedException {
		AdminGroup copy = new AdminGroup();
		copy.setName(ag.getName());
		copy.setPropertyName(ag.getPropertyName());
		copy.setPropertyDisplayName(ag.getPropertyDisplayName());
		copy.setNodeDetailsEditable(ag.isNodeDetailsEditable());
		ArrayList<String> displayName = new ArrayList<String>();
		for (String str : ag.getDisplayNameList()) {
			displayName.add(str);
		}
		copy.setDisplayName(displayName);
		if (ag.getChildren() != null) {
			copy.setChildren((ArrayList<AdminGroup>) ag.getChildren().clone());
		}
		copy.setNumberOfMembers(ag.getNumberOfMembers());
		copy.setRootNode(ag.isRootNode());
		copy.setParentGroup(ag.getParentGroup());
		
		// inherited values
		if (ag.m_timeZone != null) {
			copy.setTimeZone(ag.m_timeZone);
		}
		
		// for create
		copy.setCriteriaChanged(ag.isCriteriaChanged());
		copy.setShortNameChanged(ag.isShortNameChanged());
		

		// for modify
		if (ag.getOldCriteria() != null && !ag.getOldCriteria().isEmpty()) {
			ArrayList<String> oldCriteria = new ArrayList<String>();
			oldCriteria.addAll(ag.getOldCriteria());
			copy.setOldCriteria(oldCriteria);
		}
		
		return copy;
	}
	
	
	/**
	 * Raw m_name with no fallback to the generated name, unlike getName.
	 */
	public String getActualNameStr() {
		return this.m_name;
	}
	
	/**
	 * With values ["A","B","C"] and a bundle "OR" of "OR" this gives "A OR B OR C"; with no values
	 * it falls back to m_name, not getName.
	 */
	public String getDisplayName() {
		if (m_displayName != null && !m_displayName.isEmpty()) {
			String OR = " " + GroupsModelUtil.getProjBundle().getString("OR") + " ";
			int size = m_displayName.size();
			String displayName = m_displayName.get(0);
			for (int i = 1; i < size; i++) {
				if (i < size) {
					displayName = displayName + OR;
				}
				displayName = displayName + m_displayName.get(i);
			}
			return displayName;
		} else {
			return m_name;
		}
	}
	
	public void addDisplayName(String displayName) {
		if (m_displayName == null) {
			m_displayName = new ArrayList<String>();
		}
		// Duplicates are dropped by String equality, so each value appears once.
		if (!m_displayName.contains(displayName)) {
			m_displayName.add(displayName);
		}
	}
	
	public ArrayList<AdminGroup> getChildren() {
		return m_children;
	}
	public void setChildren(ArrayList<AdminGroup> m_children) {
		this.m_children = m_children;
	}
	
	public void addChild(AdminGroup ag) {
		if (m_children == null) {
			m_children = new ArrayList<AdminGroup>();
		}
		// Duplicate check uses AdminGroup.equals; the child's parent link is not set here.
		if (!m_children.contains(ag)) {
			m_children.add(ag);
		}
	}



	public void setDisplayName(ArrayList<String> m_displayName) {
		this.m_displayName = m_displayName;
	}
	
	/**
	 * A null list leaves the current values untouched; otherwise they are replaced by each
	 * PropertyValue's value in order.
	 */
	public void setDisplayNamePV(ArrayList<PropertyValue> pvs) {
		if (pvs == null) {
			return;
		}
		ArrayList<String> stringValues = new ArrayList<String>();
		for (PropertyValue pv : pvs) {
			stringValues.add(pv.getValue());
		}
		this.m_displayName = stringValues;
	}

	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Builds the copy through makeCopy rather than super.clone.
		return makeCopy(this);
	}
	
	public ArrayList<String> getDisplayNameList() {
		return m_displayName;
	}

	
	public String getTargetGuid() {
		return m_targetGuid;
	}
	public void setTargetGuid(String m_targetGuid) {
		this.m_targetGuid = m_targetGuid;
	}

	public boolean isRootNode() {
		return m_rootNode;
	}

	public void setRootNode(boolean m_rootNode) {
		this.m_rootNode = m_rootNode;
	}

	
	// overriding to propagate to children
	
	@Override
	public void setInheritedTCAvailable(boolean m_inheritedTCAvailable) {
		this.m_inheritedTCAvailable = m_inheritedTCAvailable;
		// Recursion carries the same flag down to every descendant.
		if (m_children != null) {
			for (AdminGroup ag : m_children) {
				ag.setInheritedTCAvailable(m_inheritedTCAvailable);
			}
		}
	}

	
	public String getPropertyName() {
		return m_propertyName;
	}

	public void setPropertyName(String m_propertyName) {
		this.m_propertyName = m_propertyName;
	}
	
	
	// fetches the criteria combining with parent	
	// this is own criteria + parent's

	public ArrayList<String> getFullOldCriteria() {
		// Uses the old criteria when present, else the current values, and prefixes each with the
		// property name; e.g. own target_type ["host"] under a parent with orcl_gtp_site ["X"]
		// gives [target_type|EM_KEY_VALUE_SEPARATOR|host, orcl_gtp_site|EM_KEY_VALUE_SEPARATOR|X].
		// A root without a property returns the shared root marker list, a non-root without one
		// returns null.
		ArrayList<String> fullCriteria = null;
		if (m_propertyName != null) {
			fullCriteria = new ArrayList<String>();
			ArrayList<String> criteriaToUse = m_oldCriteria;
			if (criteriaToUse == null || criteriaToUse.isEmpty()) {
				criteriaToUse = m_displayName;
			}
			for (String val : criteriaToUse) {
				fullCriteria.add(m_propertyName + "|EM_KEY_VALUE_SEPARATOR|" + val);
			}
			if (m_parentGroup != null) {
				ArrayList<String> parentCriteria = m_parentGroup.getFullOldCriteria();
				if (parentCriteria != null) {
					fullCriteria.addAll(parentCriteria);
				}
			}
		} else {
			if (this.isRootNode()) {
				return AdminGroupUtil.getRootCriteria();
			}
		}
		return fullCriteria;
	}
		

	// fetches the criteria combining with parent	
	// this is own criteria + parent's

	public ArrayList<String> getFullCriteria() {
		// Same layout as getFullOldCriteria but always from the current values.
		ArrayList<String> fullCriteria = null;
		if (m_propertyName != null) {
			fullCriteria = new ArrayList<String>();
			for (String val : m_displayName) {
				fullCriteria.add(m_propertyName + "|EM_KEY_VALUE_SEPARATOR|" + val);
			}
			if (m_parentGroup != null) {
				ArrayList<String> parentCriteria = m_parentGroup.getFullCriteria();
				if (parentCriteria != null) {
					fullCriteria.addAll(parentCriteria);
				}
			}
		} else {
			if (this.isRootNode()) {
				return AdminGroupUtil.getRootCriteria();
			}
		}
		return fullCriteria;
	}
	
	/**
	 * For lifecycle status, target type and site, each value is mapped through transMap to its
	 * internal form, and a value missing from the map is concatenated as "null". A node without a
	 * property returns null, so the recursion adds nothing for the root.
	 */
	public ArrayList<String> getFullCriteriaInternal(HashMap<String, String> transMap) {
		ArrayList<String> fullCriteria = null;
		if (m_propertyName != null) {
			fullCriteria = new ArrayList<String>();
			for (String val : m_displayName) {
	    		if ("orcl_gtp_lifecycle_status".equalsIgnoreCase(m_propertyName) ||
	    			"target_type".equalsIgnoreCase(m_propertyName) ||
	    			"orcl_gtp_site".equalsIgnoreCase(m_propertyName)) {
					fullCriteria.add(m_propertyName + "|EM_KEY_VALUE_SEPARATOR|" + transMap.get(val));
	    		} else {
					fullCriteria.add(m_propertyName + "|EM_KEY_VALUE_SEPARATOR|" + val);
	    		}
			}
			if (m_parentGroup != null) {
				ArrayList<String> parentCriteria = m_parentGroup.getFullCriteriaInternal(transMap);
				if (parentCriteria != null) {
					fullCriteria.addAll(parentCriteria);
				}
			}
		}
		return fullCriteria;
	}
	
	
	
	private String[] getAGDetailsForCreate(AdminGroup parent, LinkedHashMap<String, Integer> propertyIndexMap, 
			HashMap<String, Integer> criteriaMap, HashMap<String, String> transMap) {
		// Slots: 0 name, 1 parent name, 2 effective time zone, 3 property level index, 4
		// comma-separated criteria indexes, 5 old name, 6 criteria-changed flag.
		String[] returnValue = new String[7];
		
		returnValue[0] = this.getName();
		returnValue[2] = this.getTimeZone();
		returnValue[5] = this.getOldName();
		returnValue[6] = (m_criteriaChanged ? "1" : "0");
		
		// The top node gets no parent name, level "0" and no criteria indexes.
		if (parent == null) {
			returnValue[1] = null;
			returnValue[3] = "0";
			returnValue[4] = null;
		} else {
			returnValue[1] = parent.getName();
			returnValue[3] = String.valueOf(propertyIndexMap.get(this.getPropertyName()));
			ArrayList<Integer> pvIndexes = new ArrayList<Integer>();
			// Each full-criteria key, own first then ancestors', is mapped to its criteriaMap
			// index.
			ArrayList<String> pvKeys = this.getFullCriteriaInternal(transMap);
			for (String key : pvKeys) {
				pvIndexes.add(criteriaMap.get(key));
			}
			String indexes = "";
			for (Integer intIndex : pvIndexes) {
				indexes = indexes + String.valueOf(intIndex);
				indexes = indexes + ",";
			}
			// Drops the trailing comma, so indexes 3 and 7 give "3,7".
			indexes = indexes.substring(0, indexes.length() - 1);
			returnValue[4] = indexes;
		}

		return returnValue;
	}
	
	public ArrayList<String[]> getCompleteAGDetailsForCreate(AdminGroup parent, LinkedHashMap<String, Integer> propertyIndexMap, 
			HashMap<String, Integer> criteriaMap, ArrayList<String[]> returnArray, HashMap<String, String> transMap) {
		
		// Post-order: each child's subtree rows are added before this node's row, all into the one
		// shared returnArray.
		if (m_children != null) {
			for (AdminGroup child : m_children) {
				child.getCompleteAGDetailsForCreate(this, propertyIndexMap, criteriaMap, returnArray, transMap);
			}
		}
		returnArray.add(this.getAGDetailsForCreate(parent, propertyIndexMap, criteriaMap, transMap));
		return returnArray;
	}
	
	
	public AdminGroup getParentGroup() {
		return m_parentGroup;
	}
	public void setParentGroup(AdminGroup m_parentGroup) {
		this.m_parentGroup = m_parentGroup;
	}

	public boolean isNodeDetailsEditable() {
		return m_nodeDetailsEditable;
	}

	public void setNodeDetailsEditable(boolean m_nodeDetailsEditable) {
		this.m_nodeDetailsEditable = m_nodeDetailsEditable;
	}

	public int getNumberOfMembers() {
		return m_numberOfMembers;
	}

	/**
	 * Own count (unset -1 taken as 0) plus each subtree's total plus one per child, so child
	 * groups count as members; own 5 with leaf children of 2 and unset gives 5+2+0+2 = 9.
	 */
	public int getNumberOfAllMembers() {
		int count = 0;
		if (m_numberOfMembers != -1) {
			count = m_numberOfMembers;
		} 
		if (m_children != null && !m_children.isEmpty()) {
			for (AdminGroup child : m_children) {
				count += child.getNumberOfAllMembers();
			}
			count += m_children.size();
			return count;
		} else {
			return count;
		}
	}
		
	
	public void setNumberOfMembers(int m_numberOfMembers) {
		this.m_numberOfMembers = m_numberOfMembers;
	}
	
	
	public String getPropertyDisplayNameEquals() {
		if (m_propertyDisplayName != null
				&& !"".equalsIgnoreCase(m_propertyDisplayName.trim())) {
			// E.g. "Site" becomes "Site = ".
			return m_propertyDisplayName + " = ";
		} else {
			return "";
		}
	}

	
	public String getPropertyDisplayName() {
		return m_propertyDisplayName;
	}

	public void setPropertyDisplayName(String m_propertyDisplayName) {
		this.m_propertyDisplayName = m_propertyDisplayName;
	}


	public String getGeneratedName() {
		return m_generatedName;
	}

	public void setGeneratedName(String generatedName) {
		// Only a non-blank current value is saved, so the first call leaves the old generated name
		// unset.
		if (m_generatedName != null && m_generatedName.trim().length() != 0) {
			m_oldGeneratedName = m_generatedName;
		}
		this.m_generatedName = generatedName;
	}

	// overriding ancestor class method
	// inheriting to all children on top of level
	@Override
	public void setAssociatedTC(TCInfo m_associatedTC) {
		this.m_associatedTC = m_associatedTC;
		// Children get only the inherited flag, not the TC itself; setting null leaves their flags
		// as they were.
		if (m_associatedTC != null && m_children != null) {
			for (AdminGroup child : m_children) {
				child.setInheritedTCAvailable(true);
			}
		}
	}
	
	public AdminGroup getAncestorNode() {
		return m_parentGroup;
	}

	public void setAncestorNode(AdminGroup m_ancestorNode) {
		this.m_parentGroup = m_ancestorNode;
	}
	
	public boolean isParentPresent() {
		return (m_parentGroup != null);
	}

	// inheriting the time zone from the parent unless set
	@Override
	public String getTimeZone() {
		// A blank own zone defers to the parent, recursively, and the root falls back to the
		// NLSUtil default.
		if (m_timeZone != null && !"".equals(m_timeZone.trim())) {
			return m_timeZone;
		} 
		if (m_parentGroup != null) {
			return m_parentGroup.getTimeZone();
		} else {
			return NLSUtil.getDefaultTimeZone();
		}
	}

	public String getActualTimeZone() {
		return m_timeZone;
	}
	
	@Override
	public void setTimeZone(String timezone) {
		// The node's zone before the change is passed down as the value descendants are compared
		// with.
		setAndPropagateTimeZone(timezone, true, this.m_timeZone);
	}
	
	/**
	 * Example: top changes from "A" to "B"; a child holding "A" becomes "B", one holding "C" keeps
	 * it, and one with null or the default takes "B" unless "B" is the default.
	 */
	private void setAndPropagateTimeZone(String timezone, boolean parentGroup, String oldParentTimezone) {
		if (parentGroup) {	
	    	//if time zone is set on parent group, just set it
	    	this.m_timeZone = timezone;
		} else {
	    	//if time zone is set on child group or descendant group, set it
	    	//only when it hasn't been set by user
	    	//treat the default time zone as not set
			if (this.m_timeZone != null && !NLSUtil.getDefaultTimeZone().equals(this.m_timeZone)) {
		    	//if (time zone of child group/descendant group) is not null, check if child group/descendant group's
		    	//parent group and child group/descendant group has the same time zone before user changes
		    	//its parent group's time zone
	    		if (oldParentTimezone != null && oldParentTimezone.equals(this.m_timeZone)) {
	    			this.m_timeZone = timezone;
	    		}
			} else {
				//if (time zone of child group/descendant group) is null
				//or its value is the default time zone
				//set (time zone of child group/descendant group) with time zone of its parent group
				//only when (time zone of parent group) is not the default time zone
				if (!NLSUtil.getDefaultTimeZone().equals(timezone)) {
					this.m_timeZone = timezone;
				}
			}
		}
		if (this.m_children != null) {
			for (AdminGroup child : this.m_children) {
				// The same timezone and oldParentTimezone go to every level, so grandchildren are
				// compared with the top node's former zone, not with their own parent's.
				child.setAndPropagateTimeZone(timezone, false, oldParentTimezone);
			}
		}	
	}
	
	/**
	 * Sets only this node, without propagating to children.
	 */
	public void setTimeZoneDirect(String timezone) {
		this.m_timeZone = timezone;
	}


	public boolean isCriteriaChanged() {
		return m_criteriaChanged;
	}


	public void setCriteriaChanged(boolean criteriaChanged) {
		this.m_criteriaChanged = criteriaChanged;
	}

	
	// if this is not already set and parent is set, check if parent's is changed
	
	public void inheritCriteriaChangedFromParent() {
		// Reads only the parent's own flag, so a change spreads one level per call.
		if (! m_criteriaChanged && m_parentGroup != null) {
			this.m_criteriaChanged = m_parentGroup.isCriteriaChanged();
		}
	}
	
	public String getOldName() {
		// Fallback order: saved old name, saved generated name, then the current getName.
		if (m_oldName != null && m_oldName.trim().length() != 0) {
			return m_oldName;
		}
		if (m_oldGeneratedName != null && m_oldGeneratedName.trim().length() != 0) {
			return m_oldGeneratedName;
		}
		return getName();
	}

	public void setOldName(String m_oldName) {
		this.m_oldName = m_oldName;
	}

	
	// sets oldName to name for self and all children
	
	public void propagateOldName() {
		// Copies the raw m_name, which may be blank; getOldName then falls through to its other
		// fallbacks.
		this.m_oldName = m_name;
		if (m_children != null) {
			for (AdminGroup child : m_children) {
				child.propagateOldName();
			}
		}
	}

	
	public ArrayList<String> getOldCriteria() {
		return m_oldCriteria;
	}


	public void setOldCriteria(ArrayList<String> m_oldCriteria) {
		this.m_oldCriteria = m_oldCriteria;
	}
	
	
	public boolean isShortNameChanged() {
		return m_shortNameChanged;
	}


	public void setShortNameChanged(boolean m_shortNameChanged) {
		this.m_shortNameChanged = m_shortNameChanged;
	}
	
	public String getOldNameStr(){
		return this.m_oldName;
	}
}

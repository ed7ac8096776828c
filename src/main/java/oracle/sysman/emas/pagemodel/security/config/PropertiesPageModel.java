/*
 * Page model for editing global custom properties and property sets. Initialization loads, from
 * the view-scoped PropertiesAdminBean, a flat list of key/value pairs and a list of property-set
 * tree nodes. For each list it also keeps a snapshot map of what was loaded, plus a drop-down list
 * of set names. The add, edit and remove actions change only these in-memory lists. applyChanges
 * compares the property list with its snapshot to send additions, changes and removals. It sends
 * every current set for update and every originally loaded set name for removal. The selection
 * setters decide which set or property the actions work on.
 */
package oracle.sysman.emas.pagemodel.security.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.config.PropertiesAdminBean;
import oracle.sysman.emas.model.security.config.PropertyKeyValuePair;
import oracle.sysman.emas.model.security.config.PropertySetTreeNode;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class PropertiesPageModel extends EMJpsASObject implements TemplateModelCustomization {

	private static Logger s_log =
	    Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
	
	/**
	 * Name of the pageModel variable in the data binding context.
	 */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_properties";
	
	/**
	 * Messages from SecurityConfigMsg, loaded in initializeData and used for the initialization
	 * log line.
	 */
	private ResourceBundle rscBundle;
	
	private List<PropertyKeyValuePair> customProps;
	/**
	 * Key-to-value snapshot of the properties as loaded, which applyChanges compares against.
	 */
	private Map<String, String> oldCustomProps;
	
	private PropertyKeyValuePair selectedCustomProp;
	private PropertyKeyValuePair selectedCustomPropForPropSet;
	
	private List<PropertySetTreeNode> propertySetList;
	/**
	 * Snapshot of the property sets as loaded, keyed by set name. applyChanges passes its keys for
	 * removal.
	 */
	private Map<String,PropertySetTreeNode> oldPropertySetList;
	
	private PropertySetTreeNode selectedPropertySet;
	
	private String newPropKey;
	private String newPropValue;
	private String newPropSetName = "";

	/**
	 * True when the current tree selection is a set node rather than a property inside a set.
	 */
	private boolean propSetSelected;
	private boolean noPropSet = false;
	
	/**
	 * Drop-down entries whose label and value are both a set name, kept in the same order as
	 * propertySetList.
	 */
	private List<LabelValuePair> propSetList;
	
	/**
	 * Name of the set that addNewPropertyIntoPropertySet and editProperty target.
	 */
	private String selectedPropSet;
	
	private String propKey;
	private String propValue;
	/**
	 * Create a PropertiesPageModel
	 */
	public PropertiesPageModel() {
	  // Starting from empty strings lets the add methods' null checks pass and keeps their trim
	  // calls from failing before the page sets values.
	  propKey = "";
	  propValue = "";
	  newPropKey = "";
	  newPropValue = "";
	}
	
	/**
	 * Initialize (load) this models data.
	 */
	@Override
	public void initializeData() {
		super.initializeData();
		try { 
			this.rscBundle = this.loadResourceBundle(SecurityConfigMsg.class.getName());
			loadData();
		}
		catch (Exception e) {
 			// The failure is logged under EM-01051. The user-facing text for that code comes from
 			// the SecurityLogMsg bundle rather than the config bundle.
 			s_log.severe("EM-01051", e);
			ResourceBundle rb = this.loadResourceBundle(SecurityLogMsg.class.getName());
			String msg = rb.getString("EM-01051");
			throwsEMSystemException(msg, e);
		}

		String msg = String.format(rscBundle.getString("MSG_OBJECT_INITIALIZED"),
				PropertiesPageModel.class.getName());
		s_log.info(msg);
	}

	
	/**
	 * Load the global properties and property sets from the model bean.
	 */
	private void loadData(){
		// Retrieve my referenced model bean
	    PropertiesAdminBean model = (PropertiesAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_properties");
	    // With no model bean, nothing is loaded and the lists and snapshots keep their prior
	    // values.
	    if(model==null) return;
	    
		customProps = model.fetchGlobalPropertyList();
		// When a key appears twice, the snapshot keeps the value of the later entry.
		oldCustomProps = new HashMap<String, String> ();
		for (PropertyKeyValuePair kvp : customProps) {
			oldCustomProps.put(kvp.getKey(), kvp.getValue());
		}
		
		propertySetList = model.fetchGlobalPropertySetList();
		noPropSet = (propertySetList==null) || (propertySetList.size() <= 0);
		oldPropertySetList = new HashMap<String, PropertySetTreeNode> ();
		for (PropertySetTreeNode node : propertySetList) {
			oldPropertySetList.put(node.getName(), node);
		}
		
		propSetList = new ArrayList<LabelValuePair>();
		for (PropertySetTreeNode prSet : propertySetList) {			
			LabelValuePair lvp = new LabelValuePair();
			lvp.setLabel(prSet.getName());
			lvp.setValue(prSet.getName());
			
			propSetList.add(lvp);
		}
		// Defaults the drop-down to the first set's name, or to "" when there are no sets, and
		// clears any tree selection flag.
		selectedPropSet = propSetList.size()>0 ? propSetList.get(0).getValue() : "";
		propSetSelected = false;
	}
	
	
	/**
	 * Example: with a snapshot {a=1, b=2} and a current list [a=1, b=3, c=4], toBeUpdated is {b=3,
	 * c=4} and toBeRemoved is empty. With the list [a=1], toBeRemoved is [b]. The snapshots are
	 * not refreshed here, so a later call still compares against the values loaded at
	 * initialization.
	 */
	public void applyChanges() throws EMSystemException {
		PropertiesAdminBean modelObject = (PropertiesAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_properties");
		if(modelObject==null) return;
		
		Map<String, String> toBeUpdated = new HashMap<String, String>();
		List<String> toBeRemoved = new ArrayList<String> ();
		
		// check which properties are added or updated
		for (PropertyKeyValuePair kvp : customProps) {
			if (oldCustomProps.containsKey(kvp.getKey())) {
				String val = oldCustomProps.get(kvp.getKey());
				if (!kvp.getValue().equals(val))
					toBeUpdated.put(kvp.getKey(), kvp.getValue());
			}
			else { // added
				toBeUpdated.put(kvp.getKey(), kvp.getValue());
			}
		}
		
		// check which properties are removed
		for (String key : oldCustomProps.keySet()) {
			boolean found = false;
			for (PropertyKeyValuePair kvp : customProps) {
				if (kvp.getKey().equals(key)) {
					found  = true;
					break;
				}
			}
			
			if (!found)
				toBeRemoved.add(key);
		}
		//update custom properties
		modelObject.updateProperties(toBeUpdated, toBeRemoved);
		
		//update property sets
		Map<String, PropertySetTreeNode> toBeUpdatedSet = new HashMap<String, PropertySetTreeNode> ();
		List<String> toBeRemovedSet = new ArrayList<String>();
		// Each current set is keyed by name, so when two sets share a name only the later node is
		// sent.
		for (PropertySetTreeNode pSet : propertySetList) {
			toBeUpdatedSet.put(pSet.getName(), pSet);
		}
		
		// every previously loaded property set is passed for removal
		for (String key : oldPropertySetList.keySet()) {
			toBeRemovedSet.add(key);
		}
		
		modelObject.updatePropertySets(toBeUpdatedSet, toBeRemovedSet);
	}
	
	/**
	 * Remove the selected property set, or the selected property of a set, from the model
	 * @return false if nothing is selected
	 */
	public boolean removePropertySet() {
		// A property node is removed from the children of the set whose name equals its trimmed
		// parent name, and true is returned even if no such set is found. A set node is removed
		// from the list, and the drop-down and its default selection are rebuilt.
		if(this.selectedPropertySet==null) return false;
		
		if(!this.selectedPropertySet.isBPropertySet()) {
			for (PropertySetTreeNode propSet : this.propertySetList) {
				if (propSet.getName().equals(this.selectedPropertySet.getParentName().trim())) {
					propSet.getChildren().remove(this.selectedPropertySet);				
					break;
				}
			}
		}
		else {
			this.propertySetList.remove(this.selectedPropertySet);
		
			// update drop down list as well
			propSetList = new ArrayList<LabelValuePair>();
			for (PropertySetTreeNode prSet : this.propertySetList) {
				LabelValuePair lvp = new LabelValuePair();
				lvp.setLabel(prSet.getName());
				lvp.setValue(prSet.getName());
			
				this.propSetList.add(lvp);
			}
			noPropSet = (this.propertySetList==null) || (this.propertySetList.size() <= 0);
			selectedPropSet = this.propSetList.size()>0 ? this.propSetList.get(0).getValue() : "";
		}
		return true;
	}
	
	/**
	 * Remove the property matching the key in the selectedCustomProp
	 * @return
	 */
	public boolean removeProperty(boolean isPropSet) {
		PropertyKeyValuePair selectedValue = this.selectedCustomProp;
		if(isPropSet) {
			selectedValue = this.selectedCustomPropForPropSet;
		}
		// The method returns false when the selection for the flag is null. Matching is by key, and
		// only the first matching property is removed.
		if(selectedValue==null) return false;
		// With no property list, the call reports success without searching.
		if(this.customProps==null) return true;
		
		PropertyKeyValuePair removed = null;
		for (PropertyKeyValuePair pkv : this.customProps) {
			if (pkv.getKey().equals(selectedValue.getKey())) {
				removed = pkv;
				break;
			}
		}
		
		if (removed != null) {
			this.customProps.remove(removed);
			return true;
		}
		return false;
	}
	
	/**
	 * Add a new property set with the name obtained from the user.
	 * @return
	 */
	public boolean addNewPropertySet() {
		// The name is trimmed but not checked for duplicates here; containsPropSetName does that
		// check. The new set is appended to the tree list and the drop-down, the drop-down
		// selection resets to the first entry, and the input is cleared.
		if(this.newPropSetName==null) return false;
		
		propertySetList.add(new PropertySetTreeNode(newPropSetName.trim(), "", true));
		LabelValuePair lvp = new LabelValuePair();
		lvp.setLabel(newPropSetName.trim());
		lvp.setValue(newPropSetName.trim());
		
		propSetList.add(lvp);
		noPropSet = (this.propertySetList==null) || (this.propertySetList.size() <= 0);
		selectedPropSet = this.propSetList.size()>0 ? this.propSetList.get(0).getValue() : "";
		
		newPropSetName = "";

		return true;
	}
	
	/**
	 * Add a new property obtained from the user into the selected property set.
	 * @return
	 */
	public boolean addNewPropertyIntoPropertySet() {
		// The property is added to the first set whose name equals the trimmed selectedPropSet,
		// and the child records that trimmed name as its parent. The inputs are cleared only on
		// success, so the user's entries stay when no set matches.
		if(this.selectedPropSet==null || this.propKey== null || this.propValue== null)
			return false;
		boolean ret = false;
		for (PropertySetTreeNode propSet : this.propertySetList) {
			if (propSet.getName().equals(this.selectedPropSet.trim())) {
				propSet.addChild(new PropertySetTreeNode (this.propKey.trim(), this.propValue.trim(), false, this.selectedPropSet.trim()));
				ret = true;
				break;
			}
		}
		
		if (ret) {
			this.propKey = "";
			this.propValue = "";
		}

		return ret;
	}
	
	/**
	 * Add a new property to the list obtained from the user.
	 * @return
	 */
	public boolean addNewProperty() throws EMSystemException {
		// The trimmed pair is appended without a duplicate-key check, and the list is created if
		// none exists. The input fields are then cleared.
		if(this.newPropKey==null || this.newPropValue== null) return false;
		PropertyKeyValuePair pkv = new PropertyKeyValuePair();
		pkv.setKey(this.newPropKey.trim());
		pkv.setValue(this.newPropValue.trim());
		
		if(this.customProps==null){
			this.customProps = new ArrayList<PropertyKeyValuePair>();
		}
		this.customProps.add(pkv);
		this.newPropKey = "";
		this.newPropValue = "";
		
		return true;
	}
	
	
	/**
	 * Edit the property matching the key in the selectedCustomProp
	 */
	public void editProperty(boolean isPropSet) throws EMSystemException {
		// Which list is searched depends on whether a tree node is selected, not on isPropSet. In
		// the global list only the first key match is updated. Inside the set named
		// selectedPropSet, every child with a matching name gets the trimmed value.
		PropertyKeyValuePair selectedValue = this.selectedCustomProp;
		if(isPropSet) {
			selectedValue = this.selectedCustomPropForPropSet;
		}
		if(selectedValue==null) return;
		
		if (selectedPropertySet == null) {
			for (PropertyKeyValuePair pkv : this.customProps) {
				if(pkv.getKey().equals(selectedValue.getKey())){
					pkv.setValue(selectedValue.getValue().trim());
					break;
				}
			}
		} else {
			for (PropertySetTreeNode lvp : this.propertySetList) {
				if (lvp.isBPropertySet() && lvp.getName().equals(this.selectedPropSet)) {
					for (PropertySetTreeNode key : lvp.getChildren()) {
						if (key.getName().equals(selectedValue.getKey())) {
							key.setValue(selectedValue.getValue().trim());
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Only set nodes count, and names are compared exactly, without trimming.
	 */
	public boolean containsPropSetName(String name) {
		for (PropertySetTreeNode lvp : this.propertySetList) {
			if (lvp.isBPropertySet() && lvp.getName().equals(name)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Exact key comparison over the flat global property list.
	 */
	public boolean containsPropKey(String keyName) {
		for (PropertyKeyValuePair lvp : this.customProps) {
			if (lvp.getKey().equals(keyName)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Looks only at the direct children of set nodes with the given name.
	 */
	public boolean containsPropKeyInPropSet(String propSet, String propKey) {
		for (PropertySetTreeNode lvp : this.propertySetList) {
			if (lvp.isBPropertySet() && lvp.getName().equals(propSet)) {
				for (PropertySetTreeNode key : lvp.getChildren())
					if (key.getName().equals(propKey)) {
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * No page template customization; always returns null.
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel){
		return null;
	}

	public void setCustomProps(List<PropertyKeyValuePair> newcustomProps) {
		this.customProps = newcustomProps;
	}

	public List<PropertyKeyValuePair> getCustomProps() {
		return customProps;
	}

	public void setSelectedCustomProp(PropertyKeyValuePair newselectedCustomProp) {
		this.selectedCustomProp = newselectedCustomProp;
	}

	public PropertyKeyValuePair getSelectedCustomProp() {
		return selectedCustomProp;
	}
	
	public void setSelectedCustomPropForPropSet(PropertyKeyValuePair newselectedCustomProp) {
		this.selectedCustomPropForPropSet = newselectedCustomProp;
	}

	public PropertyKeyValuePair getSelectedCustomPropForPropSet() {
		return selectedCustomPropForPropSet;
	}

	public void setPropertySetList(List<PropertySetTreeNode> newpropertySetList) {
		this.propertySetList = newpropertySetList;
	}

	public List<PropertySetTreeNode> getPropertySetList() {	
		return propertySetList;
	}

	/**
	 * A null argument clears the selection but leaves propSetSelected and selectedPropSet
	 * unchanged. When a property node is selected, selectedPropSet becomes its parent's name, so
	 * add and edit actions target that parent set.
	 */
	public void setSelectedPropertySet(PropertySetTreeNode newselectedPropertySet) {
		this.selectedPropertySet = newselectedPropertySet;
		if (newselectedPropertySet == null)
			return;
		
		this.propSetSelected = newselectedPropertySet.isBPropertySet();		
		if (this.propSetSelected) {
			this.selectedPropSet = newselectedPropertySet.getName();		
		} 
		else {
			this.selectedPropSet = newselectedPropertySet.getParentName();
		}	
	}
	
	/**
	 * The node itself is not stored. Its name and value are copied into a new pair, which
	 * editProperty and removeProperty(true) then match by key.
	 */
	public void setSelectedPropInPropertySet(PropertySetTreeNode newselectedPropertySet) {
		if (newselectedPropertySet == null)
			return;
		
		this.propSetSelected = newselectedPropertySet.isBPropertySet();		
		if (this.propSetSelected == false) {
			this.selectedCustomPropForPropSet = new PropertyKeyValuePair();
			this.selectedCustomPropForPropSet.setKey(newselectedPropertySet.getName());
			this.selectedCustomPropForPropSet.setValue(newselectedPropertySet.getValue());	
		} 
	}

	public PropertySetTreeNode getSelectedPropertySet() {
		return selectedPropertySet;
	}

	public void setNewPropKey(String newnewPropKey) {
		this.newPropKey = newnewPropKey;
	}

	public String getNewPropKey() {
		return newPropKey;
	}

	public void setNewPropValue(String newnewPropValue) {
		this.newPropValue = newnewPropValue;
	}

	public String getNewPropValue() {
		return newPropValue;
	}

	public void setNewPropSetName(String newnewPropSetName) {
		this.newPropSetName = newnewPropSetName;
	}

	public String getNewPropSetName() {
		return newPropSetName;
	}

	public void setPropSetSelected(boolean propSetSelected) {
		this.propSetSelected = propSetSelected;
	}

	public boolean getPropSetSelected() {
		return propSetSelected;
	}

	public void setPropSetList(List<LabelValuePair> propSetList) {
		this.propSetList = propSetList;
	}

	public List<LabelValuePair> getPropSetList() {
		return propSetList;
	}

	public void setSelectedPropSet(String selectedPropSet) {
		this.selectedPropSet = selectedPropSet;
	}

	public String getSelectedPropSet() {
		return selectedPropSet;
	}

	public void setPropKey(String propKey) {
		this.propKey = propKey;
	}

	public String getPropKey() {
		return propKey;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}

	public String getPropValue() {
		return propValue;
	}

	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}

	public ResourceBundle getRscBundle() {
		return rscBundle;
	}

	public void setNoPropSet(boolean noPropSet) {
		this.noPropSet = noPropSet;
	}

	public boolean isNoPropSet() {
		return noPropSet;
	}
}

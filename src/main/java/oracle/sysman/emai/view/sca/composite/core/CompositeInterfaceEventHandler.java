/*
 * Backs the properties table of the Composite Interface workarea together with a second
 * list-of-values table used to pick property names. The selected row of each table is read as an
 * AssemblyMemberPropertyInfo, and the boolean getters turn the properties table's selection into
 * UI flags. Picks from the list-of-values table, made either through the OK outcome of a dialog or
 * through the name and value setters, are written into the selected property, and the properties
 * table is then queued for partial refresh. setPropertiesTableComp and setLovTable must run before
 * any of this, since every lookup goes through the bound tables.
 */
package oracle.sysman.emai.view.sca.composite.core;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.composite.core.AssemblyMemberPropertyInfo;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ViewBean for Faces Web UI events for Composite Interface workarea. 
 *
 */
public final class CompositeInterfaceEventHandler {
		
	/**
	 * Takes only the first entry of the table's selected row data, so with several rows selected
	 * the others are ignored; returns null when nothing is selected.
	 */
	public AssemblyMemberPropertyInfo getSelectedProperty() {
		AssemblyMemberPropertyInfo selectedProperty = null;
		
		List properties = TableUtilBean.getSelectedRowData(getPropertiesTable());
		Iterator iterator = properties.iterator();
		if (iterator.hasNext()) {
			Object property = iterator.next();
			selectedProperty = (AssemblyMemberPropertyInfo)property;
		}
		return selectedProperty;
	}

	/**
	 * True when nothing is selected, when the property is neither HDR nor JCA, or when its name is
	 * blank; for example, a JCA property named "  " still gives true.
	 */
	public boolean getNotActionableProperty() {
		AssemblyMemberPropertyInfo prop = getSelectedProperty();
		if (prop == null || (!prop.isHdrProperty() && !prop.isJcaProperty()) || (prop.getName() == null ||
                                           prop.getName().trim().equals("")))
			return true;
		return false;
	}
	
		
	public boolean getIsHDRProperty() {
		AssemblyMemberPropertyInfo prop = getSelectedProperty();
		if (prop == null || !prop.isHdrProperty())
			return false;
		return true;
	}
	
	public void propertySelectListener(SelectionEvent event) {
	}
	
	public void handleDialog(DialogEvent event) {
		// Any other dialog outcome leaves the model and the selection untouched.
		if (event.getOutcome().equals(DialogEvent.Outcome.ok )) {
			AssemblyMemberPropertyInfo lovProp = getLOVSelectedProp(); 
			if (lovProp == null)
				return;
			AssemblyMemberPropertyInfo prop = getSelectedProperty();
			if (lovProp != null)
			    prop.setName(lovProp.getName());
			// Clearing the selected row keys means getSelectedProperty returns null until the user
			// picks a row again.
			RowKeySet rk = getPropertiesTable().getSelectedRowKeys();
			if (rk != null) {
				rk.clear();
			    getPropertiesTable().setSelectedRowKeys(rk);
			}
			
			// Re-renders the table so the copied name shows.
			AdfUtil.addPartialTarget(getPropertiesTable());
		}
	}
	
	public AssemblyMemberPropertyInfo getLOVSelectedProp() {
		AssemblyMemberPropertyInfo selectedProperty = null;
		
		// Same first-selected-row rule as getSelectedProperty, applied to the list-of-values
		// table.
		List properties = TableUtilBean.getSelectedRowData(getLovTable());
		Iterator iterator = properties.iterator();
		if (iterator.hasNext()) {
			Object property = iterator.next();
			selectedProperty = (AssemblyMemberPropertyInfo)property;
		}
		return selectedProperty;
	}
	
	public String getLovPropertyName() {
		return lovPropertyName;
	}
	
	public void setLovPropertyName(String lovPropertyName) {
		this.lovPropertyName = lovPropertyName;
		// A blank name is still stored in the field but is not copied into the property.
		if (lovPropertyName == null || lovPropertyName.trim().equals(""))
			return;
		AssemblyMemberPropertyInfo prop = getSelectedProperty();
		prop.setName(lovPropertyName);
		// The table is refreshed only once both name and value are non-blank: name "x" with an
		// empty value updates the model without a refresh.
		if (prop.getValue() == null ||
		   prop.getValue().trim().equals(""))
			return;
		RequestContext.getCurrentInstance().addPartialTarget(getPropertiesTable());
	}
	
	public String getLovPropertyValue() {
		return lovPropertyValue;
	}
	
	public void setLovPropertyValue(String lovPropertyValue) {
		this.lovPropertyValue = lovPropertyValue;
        if (lovPropertyValue == null || lovPropertyValue.trim().equals(""))
			return;
        AssemblyMemberPropertyInfo prop = getSelectedProperty();
		prop.setValue(lovPropertyValue);
		// Mirrors setLovPropertyName: the refresh waits until the name is also non-blank.
		if (prop.getName() == null ||
		   prop.getName().trim().equals(""))
			return;
		RequestContext.getCurrentInstance().addPartialTarget(getPropertiesTable());
	}
	
	public void setSelectedPropertyName(String name) {
	}
	
	public void setLovTable( UIXTable lovTable) {
		this.lovTable = lovTable;
	}
	 
	public UIXTable getLovTable() {
		return  lovTable;
	}
	
	public void setNewPropertyInputText(UIComponent newPropertyInputText) {
		this.newPropertyInputText = newPropertyInputText;
	}
	
	public UIComponent getNewPropertyInputText() {
		return newPropertyInputText;
	}
	
	public UIComponent getSavePropButton() {
		return savePropButton;
	}
	
	public UIComponent getCancelPropButton() {
		return cancelPropButton;
	}
	
	public UIComponent getCreatePropButton() {
		return createPropButton;
	}
	
	public UIComponent getDeletePropButton() {
		return deletePropButton;
	}
	
	public UIXTable getPropertiesTable() {
		return propertiesTable;
	}
	
	public UIXTable getPropertiesTableComp() {
		return null;
	}
	
	public void setSavePropButton( UIComponent savePropButton) {
		this.savePropButton = savePropButton;
	}
	public void setCancelPropButton( UIComponent cancelPropButton) {
		this.cancelPropButton = cancelPropButton;

	}
	
    public void setCreatePropButton( UIComponent createPropButton) {
	  this.createPropButton = createPropButton;
    }
	
	public void  setDeletePropButton( UIComponent deletePropButton) {
		this.deletePropButton = deletePropButton; 
	}
	
	/**
	 * Only writer of propertiesTable, which every selection lookup and refresh in this class
	 * reads.
	 */
	public void setPropertiesTableComp( UIXTable propertiesTable) {
		this.propertiesTable = propertiesTable;
	}
	
	private String lovPropertyName = null;
	private String lovPropertyValue = null;
	private UIXTable lovTable = null;
	private UIComponent savePropButton = null;
	private UIComponent cancelPropButton = null;
	private UIComponent createPropButton = null;
	private UIComponent deletePropButton = null;
	private UIXTable propertiesTable = null;
	
	/**
	 * Package-private, unlike the other component bindings, and set through
	 * setNewPropertyInputText.
	 */
	UIComponent newPropertyInputText;
	
	/**
	 * Name of CompositeInterfaceEventHandler managed bean
	 */
	public static final String BEAN_NAME = "emas_sca_view_composite_interface_event";
	private static final Logger _sLog = Logger.getLogger(CompositeInterfaceEventHandler.class);

}

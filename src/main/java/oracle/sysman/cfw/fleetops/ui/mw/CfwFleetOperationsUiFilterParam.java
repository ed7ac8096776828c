package oracle.sysman.cfw.fleetops.ui.mw;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;

/**
 * Data class to hold the data related to filtering on a particular string.
 */
public class CfwFleetOperationsUiFilterParam {
	private String type = null;
	private String value = null;
	private String displayValue = null;
	/**
	 * The map is filled once when the class loads. Display names therefore come from resource
	 * strings resolved at that time.
	 */
	private static final Map<String, String> filterTypesMap = new HashMap<String, String>();
	public static String SERVICE_TYPE = "serviceType";
	public static String OP_TYPE = "operationType";
	public static String TIME_PERIOD = "timePeriod";
	
	static{
		CfwFleetOperationsUiFilterParam.filterTypesMap.put(SERVICE_TYPE, CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_SERVICE_TYPE"));
		CfwFleetOperationsUiFilterParam.filterTypesMap.put(OP_TYPE, CfwFleetopsUiUtil.getResourceString("FLEET_OPERATION_OPERATION_TYPE"));	
		CfwFleetOperationsUiFilterParam.filterTypesMap.put(TIME_PERIOD, CfwFleetopsUiUtil.getResourceString("TIME_PERIOD"));
	}
	
	public CfwFleetOperationsUiFilterParam(){
		super();
	}
	
	/**
	 * Constructor for CfwFleetOperationsUiFilterParam class
	 * 
	 * @param type
	 * @param value
	 * @param displayValue
	 */
	public CfwFleetOperationsUiFilterParam(String type, String value, String displayValue){
		this.type = type;
		this.value = value;
		this.displayValue = displayValue;
	}
	
	/**
	 * Removes the value of the filter parameter and effectively making the UI not render it.
	 * 
	 * @param ae
	 */
	public void removeFilter(ActionEvent ae){
		// Clearing the value makes getShowFilter false, so the UI stops rendering this filter.
		setValue(null);
	}
	
	/**
	 * This method is a check to determine if a particular filter parameter should be show in the UI.
	 * If the value is set, then show it in the UI.
	 * If it is null, do not show it on the UI.
	 */
	public boolean getShowFilter(){
		if(value != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Gets the corresponding readable string or display name of properly intended for the filter.
	 * Falls back to the type itself when no display name is known.
	 * 
	 */
	public String getDisplayName(){
		// Unknown or null types fall back to the raw type string.
		if(filterTypesMap.get(type) != null){
			return filterTypesMap.get(type);
		}else{
			return type;
		}
	}

	/**
	 * Sets the type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the Display Value
	 */
	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	/**
	 * Gets the Display Value 
	 */
	public String getDisplayValue() {
		return displayValue;
	}
}

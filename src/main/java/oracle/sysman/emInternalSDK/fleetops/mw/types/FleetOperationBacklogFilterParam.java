/*
 * Holds one backlog filter as a type key, a selected value and a separate display value, and turns
 * the key into a readable label. A filter counts as shown only while its value is non-null, so
 * clearing the value through the action listener hides it.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;

public class FleetOperationBacklogFilterParam {

	String type;
	String value;
	String displayValue;

	/**
	 * Fixed labels for the four known filter keys; any key not listed here is shown as the raw
	 * type string by getDisplayName.
	 */
	private static final Map<String, String> filterTypesMap = new HashMap<String, String>();
    static
    {
    	filterTypesMap.put("serviceType", "Service Type");
    	filterTypesMap.put("operationType", "Operation Type");
    	filterTypesMap.put("operationStatus", "Operation Status");
    	filterTypesMap.put("tenantName", "Customer");
    }
    
	public FleetOperationBacklogFilterParam() {
	
	}
	
	public FleetOperationBacklogFilterParam(String type, String value) {
		this.type=type;
		this.value=value;
	}
	
	/**
	 * The signature fits a JSF action listener; it only nulls the value, which makes getShowFilter
	 * return false and leaves the type and display value unchanged.
	 */
	public void removeFilter(ActionEvent ae) {
		this.setValue(null);
	}
	
	public boolean getShowFilter() {
		if(value != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getDisplayName() {
		if(filterTypesMap.get(type)!=null) {
			return filterTypesMap.get(type);
		}
		return type;
	}
	
	public void setType(String type) {
		this.type=type;
	}

	public String getType() {
		return type;
	}


	public void setValue(String value) {
		this.value=value;
	}
	

	public String getValue() {
		return value;
	}	

	public void setDisplayValue(String displayValue) {
		this.displayValue=displayValue;
	}
	

	public String getDisplayValue() {
		return displayValue;
	}		

    public static String byteToString(Object o)
    {
        return FleetOperationUtil.byteToString(o);
    }
}

/*
 * Holds one named property value of a fleet operation, keyed by operation id and property id, and
 * maps it to and from the four-attribute database object GP_CFW_MAINT_PROP_OBJ. toStruct writes
 * the id as a number and toObject reads it back as text. The other three attributes are kept as
 * strings in the same order.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationProperty {

	private String fleetOperationId;
	private String propertyId;
	private String propertyName;
	private String propertyValue;

	public FleetOperationProperty(String fleetOperationId,
								  String propertyId,
								  String propertyName,
                                  String propertyValue) {

	   this.fleetOperationId=fleetOperationId;
	   this.propertyId=propertyId; 
	   this.propertyName=propertyName;
	   this.propertyValue=propertyValue;
	   
	}

	/**
	 * A non-null id is required because it is trimmed. A blank one leaves attribute 0 null, and
	 * the index still advances, so the property id, name and value land at positions 1 to 3.
	 */
	public static STRUCT toStruct( Connection conn, FleetOperationProperty propObj ) throws java.sql.SQLException {
		
		Object entityObj[] = new Object[4];
		int i = 0;
		if(!propObj.getFleetOperationId().trim().equals("")) {
			entityObj[i++] = new BigDecimal(propObj.getFleetOperationId());
		} else { i++; }
		
		entityObj[i++] = propObj.getPropertyId();
		entityObj[i++] = propObj.getPropertyName();		
		entityObj[i++] = propObj.getPropertyValue();
			
		STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_PROP_OBJ", entityObj);
		return s;
	}		
		
    /**
     * The id is read back from the BigDecimal that toStruct writes, as its plain string form.
     */
    public static FleetOperationProperty toObject(STRUCT s)
    throws java.sql.SQLException {

	    int j = 0;
	    Object[] cols = s.getAttributes();
	    // Accepting either a BigDecimal or a String keeps the id readable whichever form arrives.
	    // toPlainString avoids exponent form, so a value stored with negative scale prints as
	    // "1000" rather than "1E+3".
	    Object id = cols[j++];
        FleetOperationProperty obj = new FleetOperationProperty(id instanceof BigDecimal ? ((BigDecimal) id).toPlainString() : (String) id,
								(String)(cols[j++]),
                                (String)(cols[j++]),
                                (String)(cols[j++])
								);
        return obj;
    }

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	
	public String getPropertyId() {
		return propertyId;
	}	
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	
	public String getPropertyValue() {
		return propertyValue;
	}	

	public void setFleetOperationId(String fleetOperationId) {
		this.fleetOperationId = fleetOperationId;
	}
	
	public String getFleetOperationId() {
		return fleetOperationId;
	}
	
	public static String byteToString(Object o)
	{
		return FleetOperationUtil.byteToString(o);
	}
	
}

/*
 * Pairs a metric group with its value and maps the pair to and from the two-attribute database
 * object GP_CFW_MAINT_WIN_METRIC_OBJ. The group comes first and the value second in both
 * directions.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.sql.Connection;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationMetric {

	private String mMetricGroup;
	private String mMetricValue;

	public FleetOperationMetric(String mMetricGroup,
							    String mMetricValue) {

	   this.mMetricGroup=mMetricGroup; 
	   this.mMetricValue=mMetricValue;
	}

	/**
	 * Both fields are written as they are, nulls included; unlike the other converters in this
	 * package there is no id to parse.
	 */
	public static STRUCT toStruct( Connection conn, FleetOperationMetric maintActivityTgtObj ) throws java.sql.SQLException {
		
		int i = 0; 
		Object entityObj[] = new Object[2];
		
		entityObj[i++] = maintActivityTgtObj.getMMetricGroup();
		entityObj[i++] = maintActivityTgtObj.getMMetricValue();
			
		STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_WIN_METRIC_OBJ", entityObj);
		return s;
	}	

	
    /**
     * Both attributes are cast straight to String, so the database type must deliver them as
     * character data or a ClassCastException follows.
     */
    public static FleetOperationMetric toObject(STRUCT s)
    throws java.sql.SQLException {

	    int j = 0;
	    Object[] cols = s.getAttributes();
        FleetOperationMetric obj = new FleetOperationMetric((String)(cols[j++]),
											                (String)(cols[j++])
								);
        return obj;
    }

	public void setMMetricGroup(String mMetricGroup) {
		this.mMetricGroup = mMetricGroup;
	}
	
	public String getMMetricGroup() {
		return mMetricGroup;
	}
	
	public void setMMetricValue(String mMetricValue) {
		this.mMetricValue = mMetricValue;
	}
	
	public String getMMetricValue() {
		return mMetricValue;
	}
	
	public static String byteToString(Object o)
	{
		return FleetOperationUtil.byteToString(o);
	}		
}

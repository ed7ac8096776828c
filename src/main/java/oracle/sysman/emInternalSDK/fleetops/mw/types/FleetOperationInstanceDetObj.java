/*
 * Carries one execution detail of a fleet operation, meaning the job and parent job identifiers
 * with the creation date. It converts this detail to and from the database object type
 * GP_CFW_MAINT_WIN_EXC_DET_OBJ. Both directions use the same six-attribute order, so changing the
 * object type means changing toStruct, toObject and the constructor together.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationInstanceDetObj {

	private String mFleetOperationId;
	private String mJobGuid;
	private String mJobExecutionId;
	private String mParentJobGuid;	
	private String mParentJobExecutionId;
	private String mDateCreated;	 
	 
	public FleetOperationInstanceDetObj(String mFleetOperationId,
						 			    String mJobGuid,
						 			    String mJobExecutionId,
						 			    String mParentJobGuid,	
						 			    String mParentJobExecutionId,
						 			    String mDateCreated) {

	   this.mFleetOperationId=mFleetOperationId;
	   this.mJobGuid=mJobGuid; 
	   this.mJobExecutionId=mJobExecutionId;
	   this.mParentJobGuid=mParentJobGuid;	
	   this.mParentJobExecutionId=mParentJobExecutionId;
	   this.mDateCreated=mDateCreated;	
	}
	
	/**
	 * The id must be non-null because it is trimmed. A blank id leaves attribute 0 null, while a
	 * non-blank one must parse as a BigDecimal or a NumberFormatException is thrown.
	 */
	public static STRUCT toStruct( Connection conn, FleetOperationInstanceDetObj maintActivityObj ) throws java.sql.SQLException {
		
		Object entityObj[] = new Object[6];
		int i = 0;
				
		if(!maintActivityObj.getMFleetOperationId().trim().equals("")) {
			entityObj[i++] = new BigDecimal(maintActivityObj.getMFleetOperationId());
		} else { i++; }

		entityObj[i++] = maintActivityObj.getMJobGuid();
		entityObj[i++] = maintActivityObj.getMJobExecutionId();
		entityObj[i++] = maintActivityObj.getMParentJobGuid();
		entityObj[i++] = maintActivityObj.getMParentJobExecutionId();
		// The creation date is written out as the stored string, not converted to a Timestamp.
		entityObj[i++] = maintActivityObj.getMDateCreated();
					
		STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_WIN_EXC_DET_OBJ", entityObj);
		return s;
	}

	
    /**
     * Expects attribute 0 as a BigDecimal and attribute 5 as a Timestamp; a null in either
     * position throws a NullPointerException.
     */
    public static FleetOperationInstanceDetObj toObject(STRUCT s)
    throws java.sql.SQLException {

	    int j = 0;
	    Object[] cols = s.getAttributes();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",Locale.US);
        // Attributes 1 to 4 pass through byteToString. The date becomes Timestamp.toString text in
        // the form yyyy-mm-dd hh:mm:ss.fffffffff, for example "2021-03-05 14:30:15.0".
        FleetOperationInstanceDetObj obj = new FleetOperationInstanceDetObj(((BigDecimal)(cols[j++])).toString(),
                                               byteToString(cols[j++]),
                                               byteToString(cols[j++]),
                                               byteToString(cols[j++]),
                                               byteToString(cols[j++]),
                                               ((Timestamp)(cols[j++])).toString()
											  );
        return obj;
    }	
	
	
	public void setMJobGuid(String mJobGuid) {
		this.mJobGuid = mJobGuid;
	}
	
	public String getMJobGuid() {
		return mJobGuid;
	}
	
	public void setMDateCreated(String mDateCreated) {
		this.mDateCreated = mDateCreated;
	}
	
	public String getMDateCreated() {
		return mDateCreated;
	}	

	public void setMJobExecutionId(String mJobExecutionId) {
		this.mJobExecutionId = mJobExecutionId;
	}

	public String getMJobExecutionId() {
		return mJobExecutionId;
	}
		
	public void setMFleetOperationId(String mFleetOperationId) {
		this.mFleetOperationId = mFleetOperationId;
	}
	
	public String getMFleetOperationId() {
		return mFleetOperationId;
	}
	
	public void setMParentJobGuid(String mParentJobGuid) {
		this.mParentJobGuid = mParentJobGuid;
	}
	
	public String getMParentJobGuid() {
		return mParentJobGuid;
	}	
	
	public void setMParentJobExecutionId(String mParentJobExecutionId) {
		this.mParentJobExecutionId = mParentJobExecutionId;
	}
	
	public String getMParentJobExecutionId() {
		return mParentJobExecutionId;
	}
	
	public static String byteToString(Object o)
	{
		return FleetOperationUtil.byteToString(o);
	}
}

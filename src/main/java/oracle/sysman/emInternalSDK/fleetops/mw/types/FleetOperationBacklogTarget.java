/*
 * Extends the activity target row with the action name, service type and contact info of a backlog
 * entry, plus an operation type resolved from those two. toObject builds an instance from a
 * database STRUCT whose attribute order must match the constructor's parameter order. It then
 * derives the operation type through the factory and rewrites the start time into a display
 * format.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.factory.FleetOperationFactory;

public class FleetOperationBacklogTarget extends FleetOperationActivityTarget {

	private FleetOperationType operationType;
	private String contactInfo;
	private String serviceType;
	private String actionName;
	
	public FleetOperationBacklogTarget(String mFleetOperationId,
			String mTargetGuid,
			String mSlotNumber,
			String mJobGuid,
			String mJobExecutionId,
			String mExecutionGuid,
			String mDateCreated,
			String mStatus,
			String mTargetName,
			String mTargetType,
			String mStartTime,
			String mEndTime,
			String actionName,
			String serviceType,			
			String contactInfo) {

		super( mFleetOperationId,
			   mTargetGuid,
			   mSlotNumber,
			   mJobGuid,
			   mJobExecutionId,
			   mExecutionGuid,
			   mDateCreated,
			   mStatus,
			   mTargetName,
			   mTargetType,
			   mStartTime,
			   mEndTime);
	
		this.actionName=actionName;
		this.contactInfo=contactInfo;
		this.serviceType=serviceType;
		
	}
	
    /**
     * Reads the 15 attributes in constructor order: the zero-based attribute 0 must be a
     * BigDecimal, attributes 1, 3, 4 and 5 go through byteToString, and the rest are cast to
     * String. A reordered or retyped attribute therefore fails with a ClassCastException, and a
     * null id fails with a NullPointerException.
     */
    public static FleetOperationBacklogTarget toObject(STRUCT s)
    throws java.sql.SQLException {

	    int j = 0;
	    FleetOperationFactory fleetOperationFactory  = FleetOperationFactory.getFactoryInstance();
	    Object[] cols = s.getAttributes();
        FleetOperationBacklogTarget obj = new FleetOperationBacklogTarget(((BigDecimal)(cols[j++])).toString(),
                                               byteToString(cols[j++]),
                                               (String)(cols[j++]),
                                               byteToString(cols[j++]),
                                               byteToString(cols[j++]),
                                               byteToString(cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]),
                                               (String) (cols[j++]));
         
        // Must run after construction because it reads the action name and service type that the
        // constructor has just stored.
        obj.setOperationType( fleetOperationFactory.getOperationType(obj.getActionName(), obj.getServiceType()));        

		if (obj.getMStartTime() != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat( "dd-MMM-yy hh.mm.ss.SSS aa", Locale.US);
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",Locale.US);
			try {
				Date parsedDate = dateFormat.parse(obj.getMStartTime());
				Timestamp timestamp = new Timestamp(parsedDate.getTime());
				obj.setMStartTime(sdf.format(new Date(timestamp.getTime())));
			}catch(ParseException pe) {
				throw new SQLException();
			}			
		}
     
        return obj;
    }
    	
	public void setOperationType(FleetOperationType operationType) {
		this.operationType=operationType;
	}
	
	public FleetOperationType getOperationType() {
		return operationType;
	}
	
	public void setContactInfo(String contactInfo) {
		this.contactInfo=contactInfo;
	}
	
	public String getContactInfo() {
		return contactInfo;
	}
	
	public void setServiceType(String serviceType) {
		this.serviceType=serviceType;
	}
	
	public String getServiceType() {
		return serviceType;
	}
	
	public void setActionName(String actionName) {
		this.actionName=actionName;
	}
	
	public String getActionName() {
		return actionName;
	}
	

	public static String byteToString(Object o)
	{
		return FleetOperationUtil.byteToString(o);
	}
	
}

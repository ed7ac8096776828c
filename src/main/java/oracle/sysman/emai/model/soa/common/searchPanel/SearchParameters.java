/*
 * Collects every filter used by the flow trace and fault management search panels. String setters
 * pass through getString, so blank input is stored as null, and setDefaults fills the enum
 * filters, the row count and a one-day creation window before a search. getParams reads the fields
 * by reflection into a name-to-text map, with dates as epoch milliseconds. getStringParams
 * flattens that map into "key####value" strings, and getFields decides which declared fields take
 * part.
 */
package oracle.sysman.emai.model.soa.common.searchPanel;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.flow.SensorDetails;

/*
 * Contains all params for all panels in flowtrace/fault management
 *
 */

public class SearchParameters implements Serializable {

	private static final long serialVersionUID = -6274210470927149256L;
	private String name;
	private String compositeTgt;
	private CompositeDN composite;
	/**
	 * Both lists start empty rather than null, but their setters store whatever list is passed,
	 * including null, and the caller's list object is kept as is.
	 */
	private List<CompositeDN> compositeList = new ArrayList<CompositeDN>();
	private String partition;
	private Integer rowCount;
	private String faultId;
	private String errMsg;
	private String ecid;
	private RecoveryState recoveryState;
	private FaultType faultType;
	private FaultTimePeriod faultTimePeriod;
	private Date faultTimeFrom;
	private Date faultTimeTo;
	private FaultCategory componentType;
	private String convID;
	private String compInstName;
	private FaultTimePeriod instCrTimePeriod;
	private Date instCreatedTimeFrom;
	private Date instCreatedTimeTo;
	private Long instanceId;
	// Business flow sensors
	private List<SensorDetails> sensorDetails = new ArrayList<SensorDetails>();

	/**
	 * Set default values for search params. Some params require default values
	 * before searches take place.
	 */
	public void setDefaults() {
		// Only null fields are replaced, so values the caller supplied survive; the row count
		// defaults to 10.
		if (this.recoveryState == null)
			this.recoveryState = RecoveryState.ALL;
		if (this.faultType == null)
			this.faultType = FaultType.ALL;
		if (this.componentType == null)
			this.componentType = FaultCategory.ALL;
		if (this.rowCount == null)
			this.rowCount = 10;
		// if no Date is populated, default to last day
		Date cur = new Date(System.currentTimeMillis());
		// Calendar.add rolls across month boundaries, so a current time of 1 March 10:00 gives 28
		// or 29 February 10:00.
		java.util.Calendar cal = java.util.Calendar.getInstance(Locale.getDefault());
		cal.setTime(cur);
		cal.add(java.util.Calendar.DAY_OF_MONTH, -1);
		Date oneDayBefore = cal.getTime();
		// The default window applies only when the period is null or CUSTOM and both bounds are
		// null; a single bound, or a non-custom period, is left untouched.
		if (this.instCrTimePeriod == null || FaultTimePeriod.CUSTOM == this.instCrTimePeriod) {
			if (instCreatedTimeFrom == null && instCreatedTimeTo == null) {
				this.setInstCrTimePeriod(FaultTimePeriod.CUSTOM);
				this.setInstCreatedTimeFrom(oneDayBefore);
				this.setInstCreatedTimeTo(cur);
			}
		}
	}

	/**
	 * Returns a duplicate String object with leading and trailing whitespace
	 * removed, or null if the String is null or blank.
	 */
	public static String getString(String s) {
		// For example, "  ecid1 " returns "ecid1", while "", "   " and null return null.
		if (s == null || s.trim().isEmpty())
			return null;
		return s.trim();
	}



	/**
	 * Null fields are skipped, dates become their millisecond value as text (a Date of 1000 ms
	 * gives "1000"), and other values use toString. Any exception while reading a field is caught
	 * and that field is simply left out. Keys are field names, so a name declared in both classes
	 * keeps whichever value is put last.
	 */
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		ArrayList<Field> allFields = this.getFields();
		for (Field f : allFields) {
			String name = f.getName();
			try {
				Object val = f.get(this);
				if (val != null) {
					if (f.getType().equals(Date.class)) {
						Date value = (Date) val;
						params.put(name, value.getTime() + "");
					}
					else
					params.put(name, val.toString());
				}
			}
			catch (Exception e) {
			}
		}
		return params;
	}


	// this is the function to convert the map to a list of "key####value" strings
	public List<String> getStringParams()
	{
    	// Keys come out in HashMap iteration order, not field order; an ecid of "abc" yields
    	// "ecid####abc".
    	Map<String, String> stringParams = getParams();
    	List <String> result = new ArrayList<String>();
    	for (String key : stringParams.keySet())
    	{
    		Object val = stringParams.get(key);
			val.toString();
			result.add(key + "####" + val);
    	}

    	return result;
	}



	/* The method returns list of fields for SearchParameters12c class also it returns fields for SearchParameters based
	 * on the super call.
	 */
	public ArrayList<Field> getFields()
	{
		// Uses the runtime class, so for SearchParameters12c its own fields come first and the
		// parent's follow. For any other subclass, only that subclass's declared fields are
		// returned.
		ArrayList<Field> allFields = new ArrayList<Field>();

		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
			allFields.add(fields[i]);

		// if instanceof SearchParameters12c, read the fields for SearchParameters to append to the
		// fields of SearchParameters12c.
		if (this instanceof SearchParameters12c)
		{
			Field[] parentFields = this.getClass().getSuperclass()
					.getDeclaredFields();
			for (int i = 0; i < parentFields.length; i++)
				allFields.add(parentFields[i]);
		}
		return allFields;
	}

	public void setComposite(CompositeDN composite) {
		this.composite = composite;
	}

	public CompositeDN getComposite() {
		return composite;
	}

	public void setPartition(String parition) {
		// Like the other string setters, trims the value and stores null for a blank one;
		// non-string setters such as setInstanceId store the value unchanged.
		this.partition = SearchParameters.getString(parition);
	}

	public String getPartition() {
		return partition;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setEcid(String ecid) {
		this.ecid = SearchParameters.getString(ecid);
	}

	public String getEcid() {
		return ecid;
	}

	public void setName(String name) {
		this.name = SearchParameters.getString(name);
	}

	public String getName() {
		return name;
	}

	public void setCompositeTgt(String compositeTgt) {
		this.compositeTgt = SearchParameters.getString(compositeTgt);
	}

	public String getCompositeTgt() {
		return compositeTgt;
	}

	public void setFaultId(String faultId) {
		this.faultId = SearchParameters.getString(faultId);
	}

	public String getFaultId() {
		return faultId;
	}

	public void setRecoveryState(RecoveryState recoveryState) {
		this.recoveryState = recoveryState;
	}

	public RecoveryState getRecoveryState() {
		return recoveryState;
	}

	public void setFaultType(FaultType faultType) {
		this.faultType = faultType;
	}

	public FaultType getFaultType() {
		return faultType;
	}

	public void setFaultTimeFrom(Date faultTimeFrom) {
		this.faultTimeFrom = faultTimeFrom;
	}

	public Date getFaultTimeFrom() {
		return faultTimeFrom;
	}

	public void setFaultTimeTo(Date faultTimeTo) {
		this.faultTimeTo = faultTimeTo;
	}

	public Date getFaultTimeTo() {
		return faultTimeTo;
	}

	public void setComponentType(FaultCategory componentType) {
		this.componentType = componentType;
	}

	public FaultCategory getComponentType() {
		return componentType;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = SearchParameters.getString(errMsg);
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setInstanceId(Long instanceID) {
		this.instanceId = instanceID;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setConvID(String convID) {
		this.convID = SearchParameters.getString(convID);
	}

	public String getConvID() {
		return convID;
	}

	public void setCompInstName(String compInstName) {
		this.compInstName = SearchParameters.getString(compInstName);
	}

	public String getCompInstName() {
		return compInstName;
	}

	public void setInstCreatedTimeFrom(Date instCreatedTimeFrom) {
		this.instCreatedTimeFrom = instCreatedTimeFrom;
	}

	public Date getInstCreatedTimeFrom() {
		return instCreatedTimeFrom;
	}

	public void setInstCreatedTimeTo(Date instCreatedTimeTo) {
		this.instCreatedTimeTo = instCreatedTimeTo;
	}

	public Date getInstCreatedTimeTo() {
		return instCreatedTimeTo;
	}

	public void setSensorDetails(List<SensorDetails> sensorDetails) {
		this.sensorDetails = sensorDetails;
	}

	public List<SensorDetails> getSensorDetails() {
		return sensorDetails;
	}

	public void setCompositeList(List<CompositeDN> compositeList) {
		this.compositeList = compositeList;
	}

	public List<CompositeDN> getCompositeList() {
		return compositeList;
	}




	  public void setFaultTimePeriod(FaultTimePeriod faultTimePeriod)
	  {
	    this.faultTimePeriod = faultTimePeriod;
	  }

	  public FaultTimePeriod getFaultTimePeriod()
	  {
	    return this.faultTimePeriod;
	  }

	  public void setInstCrTimePeriod(FaultTimePeriod instCrTimePeriod)
	  {
	    this.instCrTimePeriod = instCrTimePeriod;
	  }

	  public FaultTimePeriod getInstCrTimePeriod()
	  {
	    return this.instCrTimePeriod;
	  }
}

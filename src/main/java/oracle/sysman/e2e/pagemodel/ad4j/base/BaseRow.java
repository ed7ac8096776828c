/*
 * Base for region table rows that hold a JVM time, a percent, seven wait-time components and
 * display flags, plus the static merge that pairs current and baseline rows by key. mergeData
 * builds one MergedRow per key, attaches diffs through createDiffModelRow and updateDiffModelRow,
 * then returns the union, the intersection or a one-sided subset. Subclasses supply getKey and
 * createDeepCopy, and the key drives hashCode, merging and doesKeyMatch. The percent and text
 * getters derive display values from the stored times.
 */
package oracle.sysman.e2e.pagemodel.ad4j.base;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public abstract class BaseRow {
	private Number jvmTime;
	private Float  percentJvmTime = 0f;
	private Boolean addedToSet  = false;
	private Integer inSnapshotStatus = 0; 
	
	private Number runnableTime = 0;
	private Number rmiWaitTime = 0;
	private Number lockTime = 0;
	private Number ioWaitTime = 0;
	private Number networkWaitTime = 0;
	private Number dbWaitTime = 0;
	private Number otherTime = 0;
	
	/**
	 * Created lazily by getFieldToStyleMap, so it stays null until first requested.
	 */
	private Map<String, String> styleToFieldMap = null;
	
	
	private static final String LOCK_SECONDS_KEY = "LOCK_SECONDS";
	private static final String DEFAULT_LOCK_SECONDS_MSG = "Lock in Seconds";
	private static final String CPU_SECONDS_KEY = "CPU_SECONDS";
	private static final String DEFAULT_CPU_SECONDS_MSG = "CPU in Seconds";
	private static final String DB_WAIT_SECONDS_KEY = "DB_WAIT_SECONDS";
	private static final String DEFAULT_DB_WAIT_SECONDS_MSG = "DB Wait in Seconds";
	private static final String NETWORK_WAIT_SECONDS_KEY = "NETWORK_WAIT_SECONDS";
	private static final String DEFAULT_NETWORK_WAIT_SECONDS_MSG = "Network Wait in Seconds";
	private static final String IO_WAIT_SECONDS_KEY = "IO_WAIT_SECONDS";
	private static final String DEFAULT_IO_WAIT_SECONDS_MSG = "IO Wait in Seconds";
	private static final String RMI_WAIT_SECONDS_KEY = "RMI_WAIT_SECONDS";
	private static final String DEFAULT_RMI_WAIT_SECONDS_MSG = "RMI Wait in Seconds";
	private static final String OTHER_WAIT_SECONDS_KEY = "OTHER_WAIT_SECONDS";
	private static final String DEFAULT_OTHER_WAIT_SECONDS_MSG = "Other Wait in Seconds";
	
	abstract public String getKey();

	abstract public BaseRow createDeepCopy();
	
	/**
	 * Overloads Object.equals rather than overriding it; ApplicationRow.equals reaches it through
	 * super.equals. Every comparison goes through equal, so values match by string form, and any
	 * exception gives false.
	 */
	public boolean equals(BaseRow base)
	{
		try
		{
			
			return  equal(jvmTime, base.jvmTime) && 
					equal(runnableTime, base.runnableTime) &&
					equal(rmiWaitTime, base.rmiWaitTime) &&
					equal(lockTime, base.lockTime) &&
					equal(ioWaitTime, base.ioWaitTime) &&
					equal(networkWaitTime, base.networkWaitTime) &&
					equal(dbWaitTime, base.dbWaitTime) &&
					equal(otherTime, base.otherTime);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * hashCode method
	 * @return keyCode 
	 */
	@Override
	public int hashCode() {
		// Depends on getKey, so a row whose key is null throws NullPointerException here.
		return getKey().hashCode();
	}
	
	public Number getJvmTime() {
		return jvmTime;
	}

	public void setJvmTime(Number jvmResidentTime) {
		// Stored as an int: 12.9 becomes 12, a long beyond int range wraps, and a null argument
		// throws NullPointerException.
		this.jvmTime = jvmResidentTime.intValue();
	}

	public void setPercentJvmTime(Float percentJvmTime) {
		this.percentJvmTime = percentJvmTime;
	}

	public Float getPercentJvmTime() {
		return percentJvmTime;
	}
	
	/**
	 * By default the row itself is returned and no separate diff is built; ApplicationRow
	 * overrides this to build a new diff row.
	 */
	public BaseRow createDiffModelRow(BaseRow baselineRow)
	{
		return this;
	}
	
	public void updateDiffModelRow(BaseRow currentRow, BaseRow baselineRow, BaseRow  diffRow)
	{
		// Without a baseline, the diff row keeps whatever values it already had.
		if (baselineRow == null)
		     return;
				
		// When both sides exist, JVM time is the absolute gap, e.g. 120 and 80 give 40. When one
		// side is null, the other side's value is used; when both are null, it is 0.
		if (currentRow.getJvmTime() != null && baselineRow.getJvmTime() != null) {
			diffRow.setJvmTime(Math.abs(currentRow.getJvmTime().intValue()-baselineRow.getJvmTime().intValue()));
		} else if (currentRow.getJvmTime() == null && baselineRow.getJvmTime() != null) {
			diffRow.setJvmTime(baselineRow.getJvmTime().intValue());
		} else if (baselineRow.getJvmTime() == null && currentRow.getJvmTime() != null) {
			diffRow.setJvmTime(currentRow.getJvmTime().intValue());
		} else {
			diffRow.setJvmTime(0);
		}
		// The percent and the seven components are not null-checked. They start non-null, so they
		// throw only if a setter stored null.
		diffRow.setPercentJvmTime(Math.abs(currentRow.getPercentJvmTime().floatValue()-baselineRow.getPercentJvmTime().floatValue()));
		
		diffRow.setRunnableTime(Math.abs(currentRow.getRunnableTime().intValue()-baselineRow.getRunnableTime().intValue()));
		diffRow.setRmiWaitTime(Math.abs(currentRow.getRmiWaitTime().intValue()-baselineRow.getRmiWaitTime().intValue()));
		diffRow.setLockTime(Math.abs(currentRow.getLockTime().intValue()-baselineRow.getLockTime().intValue()));
		diffRow.setIoWaitTime(Math.abs(currentRow.getIoWaitTime().intValue()-baselineRow.getIoWaitTime().intValue()));
		diffRow.setNetworkWaitTime(Math.abs(currentRow.getNetworkWaitTime().intValue()-baselineRow.getNetworkWaitTime().intValue()));
		diffRow.setDbWaitTime(Math.abs(currentRow.getDbWaitTime().intValue()-baselineRow.getDbWaitTime().intValue()));
		diffRow.setOtherTime(Math.abs(currentRow.getOtherTime().intValue()-baselineRow.getOtherTime().intValue()));

	}

	public Comparator createComparatorForFieldName(String fieldName)
	{
		// The default offers no comparator; callers get null unless a subclass overrides this.
		return null;
	}
	
	public boolean equal(Object s1, Object s2) {
		// Compares string forms, so null matches null and Integer 5 matches Long 5, but 5 and 5.0
		// differ.
		return String.valueOf(s1).equals(String.valueOf(s2));
	}

	/**
	 * Merge current and compareWith Collections into one collection based on BaseRow.getKey()
	 * @param currentData current Collection
	 * @param compareWithData compareWith Collection
	 * @param compareMode set operation selecting which merged rows are returned
	 */
	static public List<MergedRow> mergeData(List<? extends BaseRow> currentData, List<? extends BaseRow> compareWithData, WorkbenchSet.CompareSetOperationEnum compareMode)
	{
		
		// Both null gives an empty list; if only one is null, its key set stays empty.
		if ( currentData == null && compareWithData == null ) {
			return new ArrayList<MergedRow>();
		}

		// Insertion-ordered sets and map keep the output in current-data order, with baseline-only
		// keys appended after.
		Set<String> currentDataKeysSet = new LinkedHashSet<String>( currentData == null ? 0 : currentData.size() );
		Set<String> compareWithKeysSet = new LinkedHashSet<String>( compareWithData == null ? 0 : compareWithData.size() );
		Map<String, MergedRow> helperMap = new LinkedHashMap<String, MergedRow>();
		/*
		 * collect differences between current and baseline
		 */
		if ( currentData != null ) {
			for ( BaseRow elem : currentData ) {
				// Each current row starts paired with its own createDeepCopy as base; for
				// ApplicationRow that copy has only the name, a null jvmTime and zero times. A
				// baseline row with the same key replaces it later, and a key repeated in
				// currentData replaces the earlier entry.
				MergedRow mrow = new MergedRow( elem, elem.createDeepCopy() );
				helperMap.put( elem.getKey(), mrow );
				currentDataKeysSet.add( elem.getKey() );
			}
		}
		
		if ( compareWithData != null ) {
			for ( BaseRow base : compareWithData ) {
				compareWithKeysSet.add( base.getKey() );
				MergedRow merged = helperMap.get( base.getKey() );
				if ( merged == null ) {
					// A baseline-only key gets a copy as its current side, mirroring the case
					// above, so neither side is null as long as createDeepCopy returns a row.
					merged = new MergedRow( base.createDeepCopy(), base );
					helperMap.put( base.getKey(), merged );
				}
				else {
					// A later baseline row with a repeated key overwrites the earlier one as base.
					merged.setBase( base );
				}
			}
		}
		populateDiffRow(helperMap);
		
		// compareMode must not be null, since switching on a null enum throws
		// NullPointerException. Example: current keys A,B and baseline keys B,C give A,B,C for
		// UNION, B for INTERSECTION, A for ONLY_CURRENT and C for ONLY_BASELINE.
		switch (compareMode) {
		
			case UNION:
				return new ArrayList<MergedRow>( helperMap.values() );
		
			case INTERSECTION:
				currentDataKeysSet.retainAll( compareWithKeysSet );
				return createSubMap( helperMap, currentDataKeysSet );
		
			case ONLY_CURRENT:
				currentDataKeysSet.removeAll( compareWithKeysSet );
				return createSubMap( helperMap, currentDataKeysSet );
		
			case ONLY_BASELINE:
				compareWithKeysSet.removeAll( currentDataKeysSet );
				return createSubMap( helperMap, compareWithKeysSet );
		
			default:
		}
		return new ArrayList<MergedRow>();
	}
	
	private static void populateDiffRow(Map<String, MergedRow> map)
	{
		for (Map.Entry<String, MergedRow> entry : map.entrySet())
		{
			MergedRow merged=entry.getValue();
			if (merged.getBase()!=null)
			{
				// Runs on the base row with the current row as argument. The gaps are absolute, so
				// direction does not change the numbers, but an ApplicationRow diff takes the base
				// row's name. A one-sided key diffs against its placeholder copy and so gets the
				// real side's values, e.g. current-only JVM time 50 gives a diff of 50.
				merged.setDiff(merged.getBase().createDiffModelRow(merged.getCurrent()));
			}
		}
	}
	
	
	private static List<MergedRow> createSubMap( Map<String, MergedRow> map, Set<String> keys) {
		// The key set's order decides the output order, and every key here was put into helperMap,
		// so no lookup returns null.
		List<MergedRow> result = new ArrayList<MergedRow>( keys.size() );
		if ( keys.isEmpty() || map.isEmpty() ) {
			return result;
		}
		for ( String key : keys ) {
			result.add( map.get( key ) );
		}
		return result;
	}
	
	public boolean doesKeyMatch(BaseRow another)
	{
		return getKey().equals(another.getKey());
	}


	public void setRunnableTime(Number runnableTime) {
		this.runnableTime = runnableTime;
	}

	public Number getRunnableTime() {
		return runnableTime;
	}

	public void setRmiWaitTime(Number rmiWaitTime) {
		this.rmiWaitTime = rmiWaitTime;
	}

	public Number getRmiWaitTime() {
		return rmiWaitTime;
	}

	public void setLockTime(Number lockTime) {
		this.lockTime = lockTime;
	}

	public Number getLockTime() {
		return lockTime;
	}

	public void setIoWaitTime(Number ioWaitTime) {
		this.ioWaitTime = ioWaitTime;
	}

	public Number getIoWaitTime() {
		return ioWaitTime;
	}

	public void setNetworkWaitTime(Number networkWaitTime) {
		this.networkWaitTime = networkWaitTime;
	}

	public Number getNetworkWaitTime() {
		return networkWaitTime;
	}

	public void setDbWaitTime(Number dbWaitTime) {
		this.dbWaitTime = dbWaitTime;
	}

	public Number getDbWaitTime() {
		return dbWaitTime;
	}

	public void setOtherTime(Number otherTime) {
		this.otherTime = otherTime;
	}

	public Number getOtherTime() {
		return otherTime;
	}
	
	public Integer getPercentRunnableTime()
	{
		// Integer percent by truncating division, e.g. runnable 30 of JVM 120 gives 3000/120 = 25.
		// Null when JVM time is null or not positive. The six getters below follow the same rule.
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.runnableTime.intValue()/this.jvmTime.intValue()) : null;  
	}
	
	public Integer getPercentLockTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.lockTime.intValue()/this.jvmTime.intValue()) : null;
	}
	
	public Integer getPercentDbWaitTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.dbWaitTime.intValue()/this.jvmTime.intValue()) : null;
	}
	
	public Integer getPercentIoWaitTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.ioWaitTime.intValue()/this.jvmTime.intValue()) : null; 
	}
	
	public Integer getPercentRmiWaitTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.rmiWaitTime.intValue()/this.jvmTime.intValue()) : null;
	}
	
	public Integer getPercentNetworkWaitTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.networkWaitTime.intValue()/this.jvmTime.intValue()) : null;
	}
	
	public Integer getPercentOtherTime()
	{
		return this.jvmTime!=null && this.jvmTime.intValue() > 0 ? new Integer(100*this.otherTime.intValue()/this.jvmTime.intValue()) : null;
	}
	
	public void setAddedToSet(Boolean isAddedtoSet )
	{
		this.addedToSet = isAddedtoSet;
	}
	
	public Boolean getAddedToSet()
	{
		return this.addedToSet;
	}
	
	public BaseRow getBase()
	{
		// Both return this row, so on a plain row getBase and getCurrent give the same object.
		return this;
	}

	public BaseRow getCurrent()
	{
		return this;
	}
	
	public void setInSnapshotStatus(Integer inSnapshotStatus) {
		this.inSnapshotStatus = inSnapshotStatus;
	}
	
	public Integer getInSnapshotStatus() {
		return inSnapshotStatus;
	}
	
	public Map<String, String> getFieldToStyleMap(){
		if(styleToFieldMap == null){
			styleToFieldMap = new HashMap<String, String>();
		}
		return styleToFieldMap;
	}

	public Number getDifferenceValue(Object ob1, Object ob2, Class<?> cls) {
		// When both are null, the result is a zero boxed as cls (Integer, Long, Float or Double),
		// or Integer 0 for any other class.
		if ((ob1 == null && ob2 == null) ) {
			if(cls == Integer.class) {
				return 0;
			} else if(cls == Long.class) {
				return 0L;
			} else if(cls == Float.class) {
				return 0f;
			} else if(cls == Double.class) {
				return 0.0;
			}
		} else if(ob1 == null) {
			// When only one side is null, the other value is returned unchanged.
			return (Number) ob2;
		} else if(ob2 == null) {
			return (Number) ob1;
		} else if(ob1 instanceof Integer) {
			Integer val1 = (Integer)ob1;
			Integer val2 = (Integer)ob2;
			return Math.abs(val1 - val2);
		} else if(ob1 instanceof Long) {
			Long val1 = (Long)ob1;
			Long val2 = (Long)ob2;
			return Math.abs(val1 - val2);
		} else if(ob1 instanceof Float) {
			Float val1 = (Float)ob1;
			Float val2 = (Float)ob2;
			return Math.abs(val1 - val2);
		} else if(ob1 instanceof Double) {
			Double val1 = (Double)ob1;
			Double val2 = (Double)ob2;
			return Math.abs(val1 - val2);
		}
		return 0;
	}
	
	
	public String getLockTimeText() {
		// Each text getter passes its message key, a default message and the raw time as the
		// single format argument.
		return UIUtil.getResourceBundleString(LOCK_SECONDS_KEY, DEFAULT_LOCK_SECONDS_MSG, new Object[] {getLockTime()});
	}
	
	public String getRunnableTimeText() {
		return UIUtil.getResourceBundleString(CPU_SECONDS_KEY, DEFAULT_CPU_SECONDS_MSG, new Object[] {getRunnableTime()});
	}
	
	public String getDbWaitTimeText() {
		return UIUtil.getResourceBundleString(DB_WAIT_SECONDS_KEY, DEFAULT_DB_WAIT_SECONDS_MSG, new Object[] {getDbWaitTime()});
	}
	
	public String getNetworkWaitTimeText() {
		return UIUtil.getResourceBundleString(NETWORK_WAIT_SECONDS_KEY, DEFAULT_NETWORK_WAIT_SECONDS_MSG, new Object[] {getNetworkWaitTime()});
	}
	
	public String getIoWaitTimeText() {
		return UIUtil.getResourceBundleString(IO_WAIT_SECONDS_KEY, DEFAULT_IO_WAIT_SECONDS_MSG, new Object[] {getIoWaitTime()});
	}
	
	public String getRmiWaitTimeText() {
		return UIUtil.getResourceBundleString(RMI_WAIT_SECONDS_KEY, DEFAULT_RMI_WAIT_SECONDS_MSG, new Object[] {getRmiWaitTime()});
	}
	
	public String getOtherTimeText() {
		return UIUtil.getResourceBundleString(OTHER_WAIT_SECONDS_KEY, DEFAULT_OTHER_WAIT_SECONDS_MSG, new Object[] {getOtherTime()});
	}
}

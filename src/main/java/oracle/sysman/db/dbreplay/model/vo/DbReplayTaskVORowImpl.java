/*
 * Backs one replay-task row in an ADF Business Components view, on top of the inherited test row.
 * Workload name and id come from the first linked workload row whose type is DBReplayWorkload.
 * Trial and workload counts are the row counts of the accessor iterators, and the storage host,
 * location and credential settings live in named string properties. Index-based attribute reads
 * and writes from the framework go through AttributesEnum, whose slots begin right after the base
 * TestVO's highest index. Any other index is left to the superclass. The creation date is
 * converted from UTC when it is read.
 */
package oracle.sysman.db.dbreplay.model.vo;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.dbreplay.model.DbDbreplayModelMsgUtil;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.TestVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DbReplayTaskVORowImpl extends TestVORowImpl implements DbReplayTaskVORow {
    
    public DbReplayTaskVORowImpl() {
    }
    
    public String getStatusLabel(){
        // The label is derived from the current status value on every call and is never stored on
        // the row.
        return DbDbreplayModelMsgUtil.getStatusLabel(getStatus());
    } 
    
    public Date getCreationDate() {
        // The stored value is treated as UTC; a null stored date is returned unchanged.
        Date creationDateUtc = super.getCreationDate();
        if (creationDateUtc != null){
            // Converts from UTC into the zone that NLSUtil reports as its default.
            java.util.Date creationDateOms = NLSUtil.getConvertedTimestamp(creationDateUtc.getValue(), "UTC", NLSUtil.getDefaultTimeZone());
            // If the conversion yields null, the unconverted UTC value is returned rather than
            // null, so callers get a date whenever one is stored.
            return creationDateOms != null ? new Date(new Timestamp(creationDateOms.getTime())) : creationDateUtc;
        }else{
            return creationDateUtc;
        }
    }
    
    public String getWorkloadName() {
        // Stays null when no linked workload has the DBReplayWorkload type, including when the
        // accessor has no rows.
        String workloadName = null;
        DbReplayWorkloadVORow workload = getDbReplayWorkload();
        if (workload != null){
            workloadName = (String)workload.getName();
        }
        return workloadName;
    }

    /**
     * Writes the raw attribute slot; getWorkloadName works its value out from the linked workload
     * and does not read this slot.
     */
    public void setWorkloadName(String value) {
        setAttributeInternal(WORKLOADNAME, value);
    }
    
    public oracle.jbo.domain.Number getWorkloadId() {
        oracle.jbo.domain.Number workloadId = null;
        DbReplayWorkloadVORow workload = getDbReplayWorkload();
        if (workload != null){
            // The id is taken from the same typed workload row that getWorkloadName uses, so the
            // two values always describe one workload.
            workloadId = (oracle.jbo.domain.Number)workload.getId();
        }
        return workloadId;
    }

    public void setWorkloadId(oracle.jbo.domain.Number value) {
        setAttributeInternal(WORKLOADID, value);
    }
   
    public Integer getNumberOfTrials(){
        // Counts every row the trials accessor returns; no filtering by type is done here.
        RowIterator trialIter = getDbReplayTrials();
        // The row count is an int, and the cast boxes it to Integer.
        return (Integer) trialIter.getRowCount();
    }

    public void setNumberOfTrials(Integer value) {
        setAttributeInternal(NUMBEROFTRIALS, value);
    }    
    
    public Integer getNumberOfWorkloads() {
        // Unlike getDbReplayWorkload, this counts all linked workload rows whatever their type.
        RowIterator trialIter = getDbReplayWorkloads();
        return(Integer) trialIter.getRowCount();
    }

    public void setNumberOfWorkloads(Integer value) {
        setAttributeInternal(NUMBEROFWORKLOADS, value);
    }

    public String getReplayStorageHostName() {
        // Kept as a named string property through the base row, not as its own column; the other
        // two storage getters and all three setters use the same scheme.
        return getStringPropertyValue("replay_storage_host_name");
    }

    public void setReplayStorageHostName(String value) {
        setStringPropertyValue("replay_storage_host_name", value, false);
    }

    public String getReplayStorageLocation() {
        return getStringPropertyValue("replay_storage_location");
    }

    public void setReplayStorageLocation(String value) {
        setStringPropertyValue("replay_storage_location", value, false);
    }

    public String getReplayStorageHostCredRefGuid() {
        return getStringPropertyValue("replay_storage_host_cred_guid");
    }

    public void setReplayStorageHostCredRefGuid(String value) {
        setStringPropertyValue("replay_storage_host_cred_guid", value, false);
    }

    public RowIterator getWorkloadTestMapping() {
        return (RowIterator)getAttributeInternal(WORKLOADTESTMAPPING);
    }

    public RowIterator getDbReplayTrials() {
        return (RowIterator)getAttributeInternal(DBREPLAYTRIALS);
    }

    /**
     * The DBREPLAYWORKLOAD slot holds the full iterator of linked workloads, while the
     * DbReplayWorkload enum constant's get returns the single typed row.
     */
    public RowIterator getDbReplayWorkloads() {
        return (RowIterator)getAttributeInternal(DBREPLAYWORKLOAD);
    }
    
    public void setDbReplayWorkload(DbReplayWorkloadVORow workload) {
        setWorkload(workload);
    }
    
    /**
     * Steps through the iterator with hasNext/next and returns the first matching row, or null if
     * there is none.
     */
    public DbReplayWorkloadVORow getDbReplayWorkload() {
        RowIterator workloadIter = getDbReplayWorkloads();
        while ( workloadIter.hasNext()){
            DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow)workloadIter.next();
            // The literal is placed first, so a workload with a null type is skipped instead of
            // throwing.
            if ("DBReplayWorkload".equals (workload.getType())){
                return workload;
            }
        }
        return null;
    }

    /**Retrieves the value for attribute at the given index position.
     * @param index of the attribute whose value is required
     * @param attrDef the attribute definition object
     * @return value of the attribute
     */
    protected Object getAttrInvokeAccessor(int index,
                                  AttributeDefImpl attrDef) throws Exception {
        // Worked example: if firstIndex were 20, count would be 30, and index 25 would map to
        // ordinal 5, ReplayStorageLocation. Indices below 20 or from 30 up belong to TestVO.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())){
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** Sets the value for the attribute at the given index position.
     * @param index of the attribute whose value is to be set
     * @param value the new value for the attribute
     * @param attrDef the attribute definition object
     */
    protected void setAttrInvokeAccessor(int index, 
                                         Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())){
            // Delegates to the constant's put, which calls the typed setter or writes the slot
            // directly.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from handling an index this class already owns.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * Enum that defines the names, and access to the array of attributes.
     * This enum is for VO attributes only. It does not contain base class attributes.
     */
    public static enum AttributesEnum {
        //
        // Indices start after the last attribute index of 'TestVO'.
        //
        WorkloadName () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getWorkloadName(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setWorkloadName((String)value); }
        },
        WorkloadId () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getWorkloadId(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setWorkloadId((oracle.jbo.domain.Number)value); }
            },
        NumberOfTrials () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getNumberOfTrials(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setNumberOfTrials((Integer)value); }
            },
        NumberOfWorkloads () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getNumberOfWorkloads(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setNumberOfWorkloads((Integer)value); }
            },
        ReplayStorageHostName () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getReplayStorageHostName(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setReplayStorageHostName((String)value); }
            },
        ReplayStorageLocation () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getReplayStorageLocation(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setReplayStorageLocation((String)value); }
            },
        ReplayStorageHostCredRefGuid () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getReplayStorageHostCredRefGuid(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setReplayStorageHostCredRefGuid((String)value); }
            },
        DbReplayTrial () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getDbReplayTrials(); }
            // The relationship constants have no typed setter and write the slot at their own
            // computed index.
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setAttributeInternal(index(), value); }
            },
        WorkloadTestMapping () {
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getWorkloadTestMapping(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setAttributeInternal(index(), value); }
            },
        DbReplayWorkload () {
            // Read by index, this slot yields one workload row, not the RowIterator that
            // getDbReplayWorkloads casts the same slot to.
            public Object get(DbReplayTaskVORowImpl obj) {return obj.getDbReplayWorkload(); }
            public void put(DbReplayTaskVORowImpl obj,Object value) { obj.setAttributeInternal(index(), value); }
            };
            
        public abstract Object get(DbReplayTaskVORowImpl object);
        public abstract void put(DbReplayTaskVORowImpl object, Object value);
        /**
         * Indices follow declaration order, so inserting or reordering constants shifts every
         * public index constant below.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last owned index, which is why the range checks use a strict less-than.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * Caches the values() array so that repeated index lookups do not each allocate a new
         * copy.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) vals = AttributesEnum.values(); return vals; }
        private static AttributesEnum[] vals = null;
        /**
         * Anchors this enum's indices at the base view's attribute count, so the two index ranges
         * never overlap.
         */
        private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.TestVO");
    };

    /*
     *  Public static variables for attribute indexing
     */
    public static final int WORKLOADNAME = AttributesEnum.WorkloadName.index();
    /**
     * Like WORKLOADNAME above, each constant is fixed at class load from the enum ordinal, and the
     * accessor setters pass these to setAttributeInternal.
     */
    public static final int WORKLOADID = AttributesEnum.WorkloadId.index();
    public static final int NUMBEROFTRIALS = AttributesEnum.NumberOfTrials.index();
    public static final int NUMBEROFWORKLOADS = AttributesEnum.NumberOfWorkloads.index();
    public static final int REPLAYSTORAGEHOSTNAME = AttributesEnum.ReplayStorageHostName.index();
    public static final int REPLAYSTORAGELOCATION = AttributesEnum.ReplayStorageLocation.index();
    public static final int REPLAYSTORAGEHOSTCREDREFGUID = AttributesEnum.ReplayStorageHostCredRefGuid.index();
    /**
     * Taken from the DbReplayTrial constant; getDbReplayTrials and getNumberOfTrials read through
     * this slot.
     */
    public static final int DBREPLAYTRIALS = AttributesEnum.DbReplayTrial.index();
    public static final int WORKLOADTESTMAPPING = AttributesEnum.WorkloadTestMapping.index();
    /**
     * Shared by getDbReplayWorkloads, the workload count, and the typed lookup in
     * getDbReplayWorkload.
     */
    public static final int DBREPLAYWORKLOAD = AttributesEnum.DbReplayWorkload.index();
    
}

package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVORowImpl;

/**
 * Monitoring row for a workload. Almost all of its values are named properties of the underlying
 * resource, added after ResourceVO's attributes.
 */
public class DbReplayWorkloadForMonitoringVORowImpl extends ResourceVORowImpl implements DbReplayWorkloadForMonitoringVORow {
    public DbReplayWorkloadForMonitoringVORowImpl() {
    }


    /**Gets attribute value.
     * @return the attribute value
     */
    public String getDbVersion() {
        // Each property key must be the same string in the getter and in the matching setter, or
        // the two will refer to different properties.
        return getStringPropertyValue("db_version");
    }

    /**
     * Returns a Long rather than a long, so callers must allow for a missing property.
     */
    public Long getDbTime() {
        return getLongPropertyValue("dbtime");
    }

    public Long getDbTimeTotal() {
        return getLongPropertyValue("dbtime_total");
    }

    public Long getUserCalls() {
        return getLongPropertyValue("user_calls");
    }

    public Long getUserCallsTotal() {
        return getLongPropertyValue("user_calls_total");
    }

    public Long getTransactions() {
        return getLongPropertyValue("transactions");
    }

    public Long getTransactionsTotal() {
        return getLongPropertyValue("transactions_total");
    }

    public Long getConnects() {
        return getLongPropertyValue("connects");
    }

    public Long getConnectsTotal() {
        return getLongPropertyValue("connects_total");
    }

    public String getConcurrentCaptureName() {
        return getStringPropertyValue("concurrent_capture_name");
    }
    
    public Long getCaptureDurationSecs() {
        return getLongPropertyValue("capture_duration_secs");
    }

    public String getDbName() {
        return getStringPropertyValue("db_name");
    }

    /**
     * This is the only attribute stored in its own slot rather than as a resource property.
     */
    public String getViewWorkloadPermission() {
        return (String) getAttributeInternal(VIEWWORKLOADPERMISSION);
    }

    /**Sets <code>value</code> as the attribute value for ViewWorkloadPermission.
     * @param value value to set the ViewWorkloadPermission
     */
    public void setViewWorkloadPermission(String value) {
        setAttributeInternal(VIEWWORKLOADPERMISSION, value);
    }
  
    /**Sets <code>value</code> as the attribute value for dbtime.
     * @param value value to set the dbtime
     */
    public void setDbTime(Long value) {
        // The numeric setters all pass false as the third argument, the same as the string
        // setters.
        setLongPropertyValue("dbtime", value, false);
    }

    /**Sets <code>value</code> as the attribute value for dbtime_total.
     * @param value value to set the dbtime_total
     */
    public void setDbTimeTotal(Long value) {
        setLongPropertyValue("dbtime_total", value, false);
    }

    /**Sets <code>value</code> as the attribute value for db_version.
     * @param value value to set the db_version
     */
    public void setDbVersion(String value) {
        setStringPropertyValue("db_version", value, false);
    }

    /**Sets <code>value</code> as the attribute value for transactions.
     * @param value value to set the transactions
     */
    public void setTransactions(Long value) {
        setLongPropertyValue("transactions", value, false);
    }

    /**Sets <code>value</code> as the attribute value for transactions_total.
     * @param value value to set the transactions_total
     */
    public void setTransactionsTotal(Long value) {
        setLongPropertyValue("transactions_total", value, false);
    }

    /**Sets <code>value</code> as the attribute value for user_calls.
     * @param value value to set the user_calls
     */
    public void setUserCalls(Long value) {
        setLongPropertyValue("user_calls", value, false);
    }

    /**Sets <code>value</code> as the attribute value for user_calls_total.
     * @param value value to set the user_calls_total
     */
    public void setUserCallsTotal(Long value) {
        setLongPropertyValue("user_calls_total", value, false);
    }

    /**Sets <code>value</code> as the attribute value for connects.
     * @param value value to set the connects
     */
    public void setConnects(Long value) {
        setLongPropertyValue("connects", value, false);
    }

    /**Sets <code>value</code> as the attribute value for connects_total.
     * @param value value to set the connects_total
     */
    public void setConnectsTotal(Long value) {
        setLongPropertyValue("connects_total", value, false);
    }

    /**Sets <code>value</code> as the attribute value for concurrent_capture_name.
     * @param value value to set the concurrent_capture_name
     */
    public void setConcurrentCaptureName(String value) {
        setStringPropertyValue("concurrent_capture_name", value, false);
    }

    /**Sets <code>value</code> as the attribute value for capture_duration_secs.
     * @param value value to set the capture_duration_secs
     */
    public void setCaptureDurationSecs(Long value) {
        setLongPropertyValue("capture_duration_secs", value, false);
    }

    /**Sets <code>value</code> as the attribute value for db_name.
     * @param value value to set the db_name
     */
    public void setDbName(String value) {
        setStringPropertyValue("db_name", value, false);
    }

    /**Retrieves the value for attribute at the given index position.
     * @param index of the attribute whose value is required
     * @param attrDef the attribute definition object
     * @return value of the attribute
     */
    protected Object getAttrInvokeAccessor(int index,
                                  AttributeDefImpl attrDef) throws Exception {
        // Indices in this class's window go to the enum, and lower ones fall through to
        // ResourceVO.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())){
            // For example, with firstIndex 30, index 31 maps to DbTime.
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
        // The index test must stay identical to the one in getAttrInvokeAccessor, so that a read
        // and a write of the same index reach the same constant.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())){
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    
    /**
     * Enum that defines the names, and access to the array of attributes.
     */
    public static enum AttributesEnum {
        /**
         * The declaration order here sets each attribute's index, so it must follow the attribute
         * order in the view definition. Adding or moving a constant renumbers every constant after
         * it.
         */
        DbVersion() {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getDbVersion(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setDbVersion((String) value); } 
        },
        
        DbTime () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getDbTime(); }
            // The cast throws ClassCastException if the framework passes a value that is not a
            // Long.
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setDbTime((Long) value); }
        },
        
        DbTimeTotal () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getDbTimeTotal(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setDbTimeTotal((Long) value); }
        },

        UserCalls () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getUserCalls(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setUserCalls((Long) value); }
        },
        
        UserCallsTotal () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getUserCallsTotal(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setUserCallsTotal((Long) value); }
        },
        
        Transactions () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getTransactions(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setTransactions((Long) value); }
        },

        TransactionsTotal () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getTransactionsTotal(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setTransactionsTotal((Long) value); }
        },
        
        Connects () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getConnects(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setConnects((Long) value); }
        },
        
        ConnectsTotal () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getConnectsTotal(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setConnectsTotal((Long) value); }
        },
        
        ConcurrentCaptureName() {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getConcurrentCaptureName(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setConcurrentCaptureName((String) value); } 
        },
        
        CaptureDurationSecs () {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getCaptureDurationSecs(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setCaptureDurationSecs((Long) value); }
        },

        DbName() {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getDbName(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setDbName((String) value); } 
        },
        
        /**
         * This is the last constant, so its index is count() minus one.
         */
        ViewWorkloadPermission() {
            public Object get(DbReplayWorkloadForMonitoringVORowImpl object) { return object.getViewWorkloadPermission(); }
            public void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value) { object.setViewWorkloadPermission((String) value); } 
        };
        

        public abstract Object get(DbReplayWorkloadForMonitoringVORowImpl object);

        public abstract void put(DbReplayWorkloadForMonitoringVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
          return firstIndex;
        }
        
        public static int count() {
            // This value is exclusive: one past the index of ViewWorkloadPermission.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }
        
        /**
         * The cache is filled lazily, and concurrent first calls can each call values(). Any of
         * the copies gives the same result.
         */
        public static AttributesEnum[] staticValues() {
          if (vals == null) {
            vals = AttributesEnum.values();
          }
          return vals;
        }
        
        private static AttributesEnum[] vals = null;
        // Indices start after the last attribute index of 'ResourceVO'.
        private static int firstIndex = ViewDefImpl.getMaxAttrConst("oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceVO");
    }
    
    /*
     * Public static variables for attribute indexing
     */
    public static final int DBVERSION = AttributesEnum.DbVersion.index();
    public static final int DBTIME = AttributesEnum.DbTime.index();
    public static final int DBTIMETOTAL = AttributesEnum.DbTimeTotal.index();
    public static final int USERCALLS = AttributesEnum.UserCalls.index();
    public static final int USERCALLSTOTAL = AttributesEnum.UserCallsTotal.index();
    public static final int TRANSACTIONS = AttributesEnum.Transactions.index();
    public static final int TRANSACTIONSTOTAL = AttributesEnum.TransactionsTotal.index();
    public static final int CONNECTS = AttributesEnum.Connects.index();
    public static final int CONNECTSTOTAL = AttributesEnum.ConnectsTotal.index();
    public static final int CONCURRENTCAPTURENAME = AttributesEnum.ConcurrentCaptureName.index();
    public static final int CAPTUREDURATIONSECS = AttributesEnum.CaptureDurationSecs.index();
    public static final int DBNAME = AttributesEnum.DbName.index();
    public static final int VIEWWORKLOADPERMISSION = AttributesEnum.ViewWorkloadPermission.index();
    
}

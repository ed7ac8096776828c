package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * IO utilisation row; eight attributes, Value at 0 through MetricName at 7, with indexes taken
 * from enum order.
 */
public class DbmDbIoUtilVORowImpl extends EMViewRowImpl {    
    /**
     * Order here fixes the attribute indexes; BeginUnum is 3 and Slot is 5, unlike the host rows,
     * so the index constants are not interchangeable between classes.
     */
    public enum AttributesEnum {
        Value {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getValue();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        },
        CellName {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getCellName();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setCellName((String)value);
            }
        },
        DatabaseName {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getDatabaseName();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setDatabaseName((String)value);
            }
        },
        BeginUnum {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        },
        RackId {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        },
        /**
         * get returns text computed from BeginUnum, so a value stored through put is not what
         * readers see.
         */
        Slot {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        },
        CollectionTime {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getCollectionTime();
            }

            // Expects oracle.jbo.domain.Date, not java.util.Date; any other type throws
            // ClassCastException.
            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setCollectionTime((Date)value);
            }
        },
        MetricName {
            public Object get(DbmDbIoUtilVORowImpl obj) {
                return obj.getMetricName();
            }

            public void put(DbmDbIoUtilVORowImpl obj, Object value) {
                obj.setMetricName((String)value);
            }
        };
        /**
         * Built on first use; a concurrent first call only repeats values() with the same result.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(DbmDbIoUtilVORowImpl object);

        public abstract void put(DbmDbIoUtilVORowImpl object, Object value);
    
        public int index()
        {
          return firstIndex() + ordinal();
        }
    
        public static int firstIndex()
        {
          return firstIndex;
        }
    
        /**
         * Returns 8 while firstIndex is zero, the exclusive bound for dispatch.
         */
        public static int count()
        {
          return firstIndex() + (staticValues()).length;
        }
    
        public static AttributesEnum[] staticValues()
        {
          if (vals == null)
            vals = AttributesEnum.values();
          return vals;
        }
    }

    public final static int VALUE = AttributesEnum.Value.index();
 
    public final static int CELLNAME = AttributesEnum.CellName.index();

    public final static int DATABASENAME = AttributesEnum.DatabaseName.index();
 
    public final static int BEGINUNUM = AttributesEnum.BeginUnum.index();

    public final static int RACKID = AttributesEnum.RackId.index();

    public final static int SLOT = AttributesEnum.Slot.index();

    /**
     * Derived from ordinal at class load; with firstIndex zero it is 6.
     */
    public final static int COLLECTIONTIME = AttributesEnum.CollectionTime.index();

    public final static int METRICNAME = AttributesEnum.MetricName.index();
  
    
    /**This is the default constructor.
     */
    public DbmDbIoUtilVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute Value
     */
    public Number getValue() {
        return (Number)getAttributeInternal(VALUE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Value
     */
    public void setValue(Number value) {
        setAttributeInternal(VALUE, value);
    }

    /**Gets the attribute value for the calculated attribute CellName
     */
    public String getCellName() {
        return (String)getAttributeInternal(CELLNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CellName
     */
    public void setCellName(String value) {
        setAttributeInternal(CELLNAME, value);
    }

    /**Gets the attribute value for the calculated attribute DatabaseName
     */
    public String getDatabaseName() {
        return (String)getAttributeInternal(DATABASENAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DatabaseName
     */
    public void setDatabaseName(String value) {
        setAttributeInternal(DATABASENAME, value);
    }

    /**Gets the attribute value for the calculated attribute BeginUnum
     */
    public Number getBeginUnum() {
        return (Number)getAttributeInternal(BEGINUNUM);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute BeginUnum
     */
    public void setBeginUnum(Number value) {
        setAttributeInternal(BEGINUNUM, value);
    }

    /**Gets the attribute value for the calculated attribute RackId
     */
    public String getRackId() {
        return (String)getAttributeInternal(RACKID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RackId
     */
    public void setRackId(String value) {
        setAttributeInternal(RACKID, value);
    }

    /**Gets the attribute value for the calculated attribute Slot
     */
    public String getSlot() {
        // Requires a non-null BeginUnum; null throws NullPointerException.
        int beginUnum = getBeginUnum().intValue();
        Locale locale = NLSUtil.getClientLocale();
        // The bundle is looked up per call for the client locale; a missing bundle or SLOT key
        // throws MissingResourceException.
        ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",locale);
        // BeginUnum fills {0} of the SLOT pattern, with grouping for the locale.
        String slot = MessageFormat.format(msgBundle.getString("SLOT"), beginUnum);
        return slot;
    }
 
    /**Sets <code>value</code> as the attribute value for the calculated attribute Slot
     */
    public void setSlot(String value) {
        setAttributeInternal(SLOT, value);
    }

    /**Gets the attribute value for the calculated attribute CollectionTime
     */
    public Date getCollectionTime() {
        return (Date)getAttributeInternal(COLLECTIONTIME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CollectionTime
     */
    public void setCollectionTime(Date value) {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    /**Gets the attribute value for the calculated attribute MetricName
     */
    public String getMetricName() {
        return (String)getAttributeInternal(METRICNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MetricName
     */
    public void setMetricName(String value) {
        setAttributeInternal(METRICNAME, value);
    }

    /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes 0 to 7 use the enum; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same bounds as reads so every enum attribute goes through its typed setter.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}

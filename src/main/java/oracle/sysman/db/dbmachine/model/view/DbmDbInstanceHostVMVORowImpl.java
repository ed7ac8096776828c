package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for the instance/host/VM view; each attribute's index is its position in AttributesEnum, so
 * enum order must match the attribute order in the view definition.
 */
public class DbmDbInstanceHostVMVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order fixes every attribute index through ordinal(); reordering, inserting or
     * removing a constant shifts the indexes used by getAttributeInternal and
     * setAttributeInternal.
     */
    public enum AttributesEnum
    {
        Value {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getValue();
            }

            // The cast throws ClassCastException if the framework passes anything but an
            // oracle.jbo.domain.Number; null passes through.
            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        },
        BeginUnum {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        },
        DatabaseName {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getDatabaseName();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setDatabaseName((String)value);
            }
        },
        DatabaseType {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getDatabaseType();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setDatabaseType((String)value);
            }
        },
        DbInstName {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getDbInstName();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setDbInstName((String)value);
            }
        },
        ServerName {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getServerName();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setServerName((String)value);
            }
        },
        VmName {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getVmName();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setVmName((String)value);
            }
        },
        RackId {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        },
        TotalDb {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getTotalDb();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setTotalDb((Number)value);
            }
        },
        /**
         * Slot is shown through getSlot, which builds the text from BeginUnum instead of reading
         * the stored attribute, so put stores a value that get never returns.
         */
        Slot {
            public Object get(DbmDbInstanceHostVMVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmDbInstanceHostVMVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        };
        /**
         * Filled lazily on first use; two threads may both call values(), which is harmless
         * because each gets an equal array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Indexes start at zero, so Value is 0 and Slot is 9, and count() returns 10.
         */
        private static final int firstIndex = 0;

        public abstract Object get(DbmDbInstanceHostVMVORowImpl object);

        public abstract void put(DbmDbInstanceHostVMVORowImpl object, Object value);

        public int index()
        {
          return AttributesEnum.firstIndex()+ ordinal();
        }

        public static final int firstIndex()
        {
          return firstIndex;
        }

        public static int count()
        {
          // One past the last valid index, used as the exclusive upper bound in the accessor
          // dispatch.
          return AttributesEnum.firstIndex()+ AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues()
        {
          if (vals == null)
          {
            vals = AttributesEnum.values();
          }
          return vals;
        }
    }

    /**
     * These constants are read in static initialisation and do not change if the enum is reordered
     * after compile; always derive them from the enum, never hard-code them.
     */
    public final static int VALUE = AttributesEnum.Value.index();

    public final static int BEGINUNUM = AttributesEnum.BeginUnum.index();

    public final static int DATABASENAME = AttributesEnum.DatabaseName.index();

    public final static int DATABASETYPE = AttributesEnum.DatabaseType.index();

    public final static int DBINSTNAME = AttributesEnum.DbInstName.index();

    public final static int SERVERNAME = AttributesEnum.ServerName.index();

    public final static int VMNAME = AttributesEnum.VmName.index();

    public final static int RACKID = AttributesEnum.RackId.index();

    public final static int TOTALDB = AttributesEnum.TotalDb.index();

    public final static int SLOT = AttributesEnum.Slot.index();


    /**This is the default constructor.
     */
    public DbmDbInstanceHostVMVORowImpl() {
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

    /**Gets the attribute value for the calculated attribute DatabaseType
     */
    public String getDatabaseType() {
        return (String)getAttributeInternal(DATABASETYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DatabaseType
     */
    public void setDatabaseType(String value) {
        setAttributeInternal(DATABASETYPE, value);
    }

    /**Gets the attribute value for the calculated attribute DbInstName
     */
    public String getDbInstName() {
        return (String)getAttributeInternal(DBINSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DbInstName
     */
    public void setDbInstName(String value) {
        setAttributeInternal(DBINSTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ServerName
     */
    public String getServerName() {
        return (String)getAttributeInternal(SERVERNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ServerName
     */
    public void setServerName(String value) {
        setAttributeInternal(SERVERNAME, value);
    }

    /**Gets the attribute value for the calculated attribute VmName
     */
    public String getVmName() {
        return (String)getAttributeInternal(VMNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute VmName
     */
    public void setVmName(String value) {
        setAttributeInternal(VMNAME, value);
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

    /**Gets the attribute value for the calculated attribute TotalDb
     */
    public Number getTotalDb() {
        return (Number)getAttributeInternal(TOTALDB);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TotalDb
     */
    public void setTotalDb(Number value) {
        setAttributeInternal(TOTALDB, value);
    }

    /**Gets the attribute value for the calculated attribute Slot
     */
    public String getSlot() {
        // Throws NullPointerException when BeginUnum is null, and intValue() drops any fraction.
        int beginUnum = getBeginUnum().intValue();
        Locale locale = NLSUtil.getClientLocale();
        // The bundle is looked up for the client locale on every call; a missing bundle or missing
        // SLOT key throws MissingResourceException.
        ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",locale);
        // BeginUnum is the only format argument ({0}); MessageFormat formats the int with grouping
        // for the locale, so 1234 may appear as 1,234.
        String slot = MessageFormat.format(msgBundle.getString("SLOT"), beginUnum);
        return slot;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Slot
     */
    public void setSlot(String value) {
        setAttributeInternal(SLOT, value);
    }

    /**getAttrInvokeAccessor: dispatches reads of this row's attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go to the typed getters; anything else is left to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of this row's attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range test as the read path, so reads and writes dispatch the same set of indexes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}

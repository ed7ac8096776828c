package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for the instance/host view; same layout as the VM row except HostName replaces ServerName
 * and VmName, giving nine attributes at indexes 0 to 8.
 */
public class DbmDbInstanceHostVORowImpl extends EMViewRowImpl {
    /**
     * Constant order defines the attribute indexes via ordinal(), so it must follow the view's
     * attribute order.
     */
    public enum AttributesEnum
    {
        Value {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getValue();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        },
        BeginUnum {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        },
        DatabaseName {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getDatabaseName();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setDatabaseName((String)value);
            }
        },
        DatabaseType {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getDatabaseType();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setDatabaseType((String)value);
            }
        },
        DbInstName {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getDbInstName();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setDbInstName((String)value);
            }
        },
        HostName {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setHostName((String)value);
            }
        },
        RackId {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        },
        TotalDb {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getTotalDb();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setTotalDb((Number)value);
            }
        },
        /**
         * Written values are stored, but getSlot always recomputes the text from BeginUnum.
         */
        Slot {
            public Object get(DbmDbInstanceHostVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmDbInstanceHostVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        };
        private static AttributesEnum[] vals = null;
        /**
         * Not final, unlike the VM row, but nothing here assigns it, so indexes still start at
         * zero.
         */
        private static int firstIndex = 0;

        public abstract Object get(DbmDbInstanceHostVORowImpl object);

        public abstract void put(DbmDbInstanceHostVORowImpl object, Object value);

        public int index()
        {
          return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
          return firstIndex;
        }

        public static int count()
        {
          return firstIndex() + (staticValues()).length;
        }

        /**
         * Lazily caches values() so dispatch does not copy the enum array on every access.
         */
        public static AttributesEnum[] staticValues()
        {
          if (vals == null)
            vals = AttributesEnum.values();
          return vals;
        }
    }

    /**
     * Captured once at class load; Value is 0 and Slot is 8 with firstIndex at zero.
     */
    public final static int VALUE = AttributesEnum.Value.index();

    public final static int BEGINUNUM = AttributesEnum.BeginUnum.index();

    public final static int DATABASENAME = AttributesEnum.DatabaseName.index();

    public final static int DATABASETYPE = AttributesEnum.DatabaseType.index();

    public final static int DBINSTNAME = AttributesEnum.DbInstName.index();

    public final static int HOSTNAME = AttributesEnum.HostName.index();

    public final static int RACKID = AttributesEnum.RackId.index();

    public final static int TOTALDB = AttributesEnum.TotalDb.index();

    public final static int SLOT = AttributesEnum.Slot.index();


    /**This is the default constructor.
     */
    public DbmDbInstanceHostVORowImpl() {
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

    /**Gets the attribute value for the calculated attribute HostName
     */
    public String getHostName() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute HostName
     */
    public void setHostName(String value) {
        setAttributeInternal(HOSTNAME, value);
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
        // A null BeginUnum throws NullPointerException here rather than yielding an empty slot.
        int beginUnum = getBeginUnum().intValue();
        Locale locale = NLSUtil.getClientLocale();
        // Resolved per call with the client locale; a missing bundle or key throws
        // MissingResourceException.
        ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg",locale);
        // The SLOT pattern receives BeginUnum as argument {0}, formatted with locale grouping.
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
        // Indexes 0 to 8 use the enum accessors; other indexes fall through to the superclass.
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
        // Mirrors the read-side bounds so every enum attribute is writable through its typed
        // setter.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                    AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }
}

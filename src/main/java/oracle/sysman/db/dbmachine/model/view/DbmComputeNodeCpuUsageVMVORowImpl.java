package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for per database CPU usage of a compute node VM, with attributes addressed by index through
 * AttributesEnum.
 */
public class DbmComputeNodeCpuUsageVMVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order fixes each attribute index and must match the view definition; Value is 0
   * and TargetName is 9. Adding or moving a constant shifts every later index.
   */
  public enum AttributesEnum {

        Value() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getValue();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        }
        ,
        DatabaseName() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getDatabaseName();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setDatabaseName((String)value);
            }
        }
        ,
        DatabaseType() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getDatabaseType();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setDatabaseType((String)value);
            }
        }
        ,
        DbInstName() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getDbInstName();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setDbInstName((String)value);
            }
        }
        ,
        SortOrder() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getSortOrder();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setSortOrder((Number)value);
            }
        }
        ,
        HostName() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setHostName((String)value);
            }
        }
        ,
        BeginUnum() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        }
        ,
        RackId() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        }
        ,
        Slot() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        }
        ,
        TargetName() {
            public Object get(DbmComputeNodeCpuUsageVMVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(DbmComputeNodeCpuUsageVMVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ;
      /**
       * Cached values() array to avoid cloning per lookup; the lazy fill is unsynchronized but
       * idempotent.
       */
      private static AttributesEnum[] vals = null;
          private static final int firstIndex = 0;
      public abstract Object get(DbmComputeNodeCpuUsageVMVORowImpl object);

            public abstract void put(DbmComputeNodeCpuUsageVMVORowImpl object, Object value);

            public int index() {
                return AttributesEnum.firstIndex() + ordinal();
            }

            public static final int firstIndex() {
                return firstIndex;
            }

            /**
             * Exclusive upper bound of handled indexes, ten for the ten constants.
             */
            public static int count() {
                return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
            }

            public static final AttributesEnum[] staticValues() {
                if (vals == null) {
                    vals = AttributesEnum.values();
                }
                return vals;
            }

   }
  /**
   * These constants are computed from enum ordinals at class load, so they stay aligned with the
   * enum order.
   */
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int DATABASENAME = AttributesEnum.DatabaseName.index();
  public static final int DATABASETYPE = AttributesEnum.DatabaseType.index();
  public static final int DBINSTNAME = AttributesEnum.DbInstName.index();
  public static final int SORTORDER = AttributesEnum.SortOrder.index();
  public static final int HOSTNAME = AttributesEnum.HostName.index();
  public static final int BEGINUNUM = AttributesEnum.BeginUnum.index();
  public static final int RACKID = AttributesEnum.RackId.index();
  public static final int SLOT = AttributesEnum.Slot.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DbmComputeNodeCpuUsageVMVORowImpl() {
  }

  /**
   * Gets Value attribute value.
   * @return cpu usage value
   */
  public Number getValue() {
    return (Number) getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for Value.
   * @param value cpu usage value
   */
  public void setValue(Number value) {
    setAttributeInternal(VALUE, value);
  }

  /**
   * Gets DatabaseName attribute value.
   * @return name of the database running
   */
  public String getDatabaseName() {
    return (String) getAttributeInternal(DATABASENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DatabaseName.
   * @param value name of the database running
   */
  public void setDatabaseName(String value) {
    setAttributeInternal(DATABASENAME, value);
  }

  /**
   * Gets DatabaseType attribute value.
   * @return Type of db system that is running
   */
  public String getDatabaseType() {
    return (String) getAttributeInternal(DATABASETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for DatabaseType.
   * @param value Type of db system that is running
   */
  public void setDatabaseType(String value) {
    setAttributeInternal(DATABASETYPE, value);
  }

  /**
   * Gets DbInstName attribute value.
   * @return Database instance name
   */
  public String getDbInstName() {
    return (String) getAttributeInternal(DBINSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for DbInstName.
   * @param value Database instance name
   */
  public void setDbInstName(String value) {
    setAttributeInternal(DBINSTNAME, value);
  }

  /**
   * Gets SortOrder attribute value.
   * @return sort order
   */
  public Number getSortOrder() {
    return (Number) getAttributeInternal(SORTORDER);
  }

  /**
   * Sets <code>value</code> as attribute value for SortOrder.
   * @param value sort order
   */
  public void setSortOrder(Number value) {
    setAttributeInternal(SORTORDER, value);
  }

  /**
   * Gets HostName attribute value.
   * @return Host name of the server
   */
  public String getHostName() {
    return (String) getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HostName.
   * @param value Host name of the server
   */
  public void setHostName(String value) {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets BeginUnum attribute value.
   * @return unit number of the server
   */
  public Number getBeginUnum() {
    return (Number) getAttributeInternal(BEGINUNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for BeginUnum.
   * @param value unit number of the server
   */
  public void setBeginUnum(Number value) {
    setAttributeInternal(BEGINUNUM, value);
  }

  /**
   * Gets RackId attribute value.
   * @return rack identity for more than one rack machines
   */
  public String getRackId() {
    return (String) getAttributeInternal(RACKID);
  }

  /**
   * Sets <code>value</code> as attribute value for RackId.
   * @param value rack identity for more than one rack machines
   */
  public void setRackId(String value) {
    setAttributeInternal(RACKID, value);
  }

  /**
   * Gets Slot attribute of a slot in a rack default value.
   * @return slot number in a rack
   */
  public String getSlot() {

    // Slot ignores the stored attribute and is built from BeginUnum; rows with a null BeginUnum
    // throw NullPointerException here.
    int beginUnum = getBeginUnum().intValue();


    // The client locale chooses which bundle variant supplies the SLOT pattern.
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg", locale);

    // MessageFormat formats the number with locale grouping, so large unit numbers may show
    // separators.
    String slot = MessageFormat.format(msgBundle.getString("SLOT"),beginUnum);

    return slot;
  }

  /**
   * Sets <code>value</code> as attribute value for Slot.
   * @param value slot number in a rack
   */
  public void setSlot(String value) {
    setAttributeInternal(SLOT, value);
  }

  /**
   * Gets TargetName attribute of a target default value.
   * @return target label
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetName.
   * @param value target label
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Enum range indexes use the typed getters, so the derived Slot is what the framework sees;
   * other indexes go to the superclass.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
      // Values are cast to each attribute's declared type; a wrong type throws ClassCastException.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

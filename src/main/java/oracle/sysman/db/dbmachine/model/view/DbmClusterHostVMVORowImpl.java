package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for VM usage per cluster host, with attributes addressed by index through AttributesEnum.
 */
public class DbmClusterHostVMVORowImpl extends EMViewRowImpl {
  /**
   * Declaration order is the attribute index order, so it must match the attribute order of the
   * view definition; reordering or inserting constants shifts every index constant below.
   */
  public enum AttributesEnum {

        Value() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getValue();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        }
        ,
        BeginUnum() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        }
        ,
        ClusterName() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getClusterName();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setClusterName((String)value);
            }
        }
        ,
        VmName() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getVmName();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setVmName((String)value);
            }
        }
        ,
        ServerName() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getServerName();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setServerName((String)value);
            }
        }
        ,
        RackId() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        }
        ,
        TotalCls() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getTotalCls();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setTotalCls((Number)value);
            }
        }
        ,
        Slot() {
            public Object get(DbmClusterHostVMVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmClusterHostVMVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        }
        ;
      /**
       * Cached copy of values() so repeated lookups do not clone the array each time; the lazy
       * fill is unsynchronized but always yields the same content.
       */
      private static AttributesEnum[] vals = null;
          private static final int firstIndex = 0;
      public abstract Object get(DbmClusterHostVMVORowImpl object);

            public abstract void put(DbmClusterHostVMVORowImpl object, Object value);

            /**
             * With firstIndex 0, Value is index 0 and Slot is index 7.
             */
            public int index() {
                return AttributesEnum.firstIndex() + ordinal();
            }

            public static final int firstIndex() {
                return firstIndex;
            }

            /**
             * Upper bound, exclusive, of indexes handled here; for eight constants starting at 0
             * this is 8.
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
   * Index constants are read from the enum, so they follow its declaration order.
   */
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int BEGINUNUM = AttributesEnum.BeginUnum.index();
  public static final int CLUSTERNAME = AttributesEnum.ClusterName.index();
  public static final int VMNAME = AttributesEnum.VmName.index();
  public static final int SERVERNAME = AttributesEnum.ServerName.index();
  public static final int RACKID = AttributesEnum.RackId.index();
  public static final int TOTALCLS = AttributesEnum.TotalCls.index();
  public static final int SLOT = AttributesEnum.Slot.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DbmClusterHostVMVORowImpl() {
  }

  /**
   * Gets Value attribute value.
   * @return collected metric value
   */
  public Number getValue() {
    return (Number) getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for Value.
   * @param value collected metric value
   */
  public void setValue(Number value) {
    setAttributeInternal(VALUE, value);
  }

  /**
   * Gets BeginUnum attribute value.
   * @return Rack Unit Number
   */
  public Number getBeginUnum() {
    return (Number) getAttributeInternal(BEGINUNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for BeginUnum.
   * @param value Rack Unit Number
   */
  public void setBeginUnum(Number value) {
    setAttributeInternal(BEGINUNUM, value);
  }

  /**
   * Gets ClusterName attribute value.
   * @return Name of the cluster for database
   */
  public String getClusterName() {
    return (String) getAttributeInternal(CLUSTERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ClusterName.
   * @param value Name of the cluster for database
   */
  public void setClusterName(String value) {
    setAttributeInternal(CLUSTERNAME, value);
  }

  /**
   * Gets VmName attribute value.
   * @return vm name label
   */
  public String getVmName() {
    return (String) getAttributeInternal(VMNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for VmName.
   * @param value vm name label
   */
  public void setVmName(String value) {
    setAttributeInternal(VMNAME, value);
  }

  /**
   * Gets ServerName attribute value.
   * @return Name of the server
   */
  public String getServerName() {
    return (String) getAttributeInternal(SERVERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ServerName.
   * @param value Name of the server
   */
  public void setServerName(String value) {
    setAttributeInternal(SERVERNAME, value);
  }

  /**
   * Gets RackId attribute value.
   * @return Rack Identity
   */
  public String getRackId() {
    return (String) getAttributeInternal(RACKID);
  }

  /**
   * Sets <code>value</code> as attribute value for RackId.
   * @param value Rack Identity
   */
  public void setRackId(String value) {
    setAttributeInternal(RACKID, value);
  }

  /**
   * Gets TotalCls attribute value.
   * @return Total CLS, VM number for a cluster
   */
  public Number getTotalCls() {
    return (Number) getAttributeInternal(TOTALCLS);
  }

  /**
   * Sets <code>value</code> as attribute value for TotalCls.
   * @param value Total CLS, VM number for a cluster
   */
  public void setTotalCls(Number value) {
    setAttributeInternal(TOTALCLS, value);
  }

  /**
   * Gets Slot attribute of a slot in a rack default value.
   * @return slot number in a rack
   */
  public String getSlot() {

    // Slot is computed from BeginUnum rather than read from the stored attribute, so setSlot has
    // no effect on what this returns; a null BeginUnum throws NullPointerException.
    int beginUnum = getBeginUnum().intValue();


    Locale locale = NLSUtil.getClientLocale();
    // The bundle is looked up per call with the client locale, so the label follows the current
    // user's language.
    ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg", locale);

    // The unit number is substituted into the SLOT pattern; MessageFormat applies locale grouping
    // to numbers, so 1200 may render as "1,200".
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
   * Indexes inside the enum range go to the typed getters, so computed getters such as getSlot are
   * used; others fall back to the framework.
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
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // The put casts to the attribute's declared type, so a value of another type throws
          // ClassCastException.
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

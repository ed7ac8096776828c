package oracle.sysman.db.dbmachine.model.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row for cluster host usage, with attributes addressed by index through AttributesEnum.
 */
public class DbmClusterHostVORowImpl extends EMViewRowImpl {

  /**
   * Declaration order fixes each attribute index and must match the view definition; Value is 0
   * and Slot is 5.
   */
  public static enum AttributesEnum {

        Value() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getValue();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setValue((Number)value);
            }
        }
        ,
        BeginUnum() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getBeginUnum();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setBeginUnum((Number)value);
            }
        }
        ,
        ClusterName() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getClusterName();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setClusterName((String)value);
            }
        }
        ,
        HostName() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getHostName();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setHostName((String)value);
            }
        }
        ,
        RackId() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getRackId();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setRackId((String)value);
            }
        }
        ,
        Slot() {
            public Object get(DbmClusterHostVORowImpl obj) {
                return obj.getSlot();
            }

            public void put(DbmClusterHostVORowImpl obj, Object value) {
                obj.setSlot((String)value);
            }
        }
        ;
      /**
       * Lazily cached values() array, unsynchronized but idempotent.
       */
      private static AttributesEnum[] vals = null;
          /**
           * Unlike the other row classes this field is not final, yet nothing shown changes it; a
           * change would shift every index constant.
           */
          private static int firstIndex = 0;
        public abstract Object get(DbmClusterHostVORowImpl object);

            public abstract void put(DbmClusterHostVORowImpl object, Object value);

            public int index() {
                return AttributesEnum.firstIndex() + ordinal();
            }

            public static int firstIndex() {
                return firstIndex;
            }

            /**
             * Exclusive upper index bound, six for the six constants here.
             */
            public static int count() {
                return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
            }

            public static AttributesEnum[] staticValues() {
                if (vals == null) {
                    vals = AttributesEnum.values();
                }
                return vals;
            }

   }
public static final int VALUE = AttributesEnum.Value.index();
public static final int BEGINUNUM = AttributesEnum.BeginUnum.index();
public static final int CLUSTERNAME = AttributesEnum.ClusterName.index();
public static final int HOSTNAME = AttributesEnum.HostName.index();
public static final int RACKID = AttributesEnum.RackId.index();
public static final int SLOT = AttributesEnum.Slot.index();


  /**
   * This is the default constructor (do not remove).
   */
  public DbmClusterHostVORowImpl() {
  }


  /**
   * Gets Value attribute value.
   * @return VALUE
   */
  public Number getValue() {
    return (Number) getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for Value.
   * @param value the value to assign to Value
   */
  public void setValue(Number value) {
    setAttributeInternal(VALUE, value);
  }

  /**
   * Gets BeginUnum attribute value.
   * @return BEGINUNUM
   */
  public Number getBeginUnum() {
    return (Number) getAttributeInternal(BEGINUNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for BeginUnum.
   * @param value the value to assign to BeginUnum
   */
  public void setBeginUnum(Number value) {
    setAttributeInternal(BEGINUNUM, value);
  }

  /**
   * Gets ClusterName attribute value.
   * @return CLUSTERNAME
   */
  public String getClusterName() {
    return (String) getAttributeInternal(CLUSTERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ClusterName.
   * @param value the value to assign to ClusterName
   */
  public void setClusterName(String value) {
    setAttributeInternal(CLUSTERNAME, value);
  }

  /**
   * Gets HostName attribute value.
   * @return Host Name
   */
  public String getHostName() {
    return (String) getAttributeInternal(HOSTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for HostName.
   * @param value Host Name
   */
  public void setHostName(String value) {
    setAttributeInternal(HOSTNAME, value);
  }

  /**
   * Gets RackId attribute value.
   * @return RACKID
   */
  public String getRackId() {
    return (String) getAttributeInternal(RACKID);
  }

  /**
   * Sets <code>value</code> as attribute value for RackId.
   * @param value the value to assign to RackId
   */
  public void setRackId(String value) {
    setAttributeInternal(RACKID, value);
  }

  /**
   * Gets Slot attribute value.
   * @return SLOT
   */
  public String getSlot() {
    // Slot is derived from BeginUnum, not from the stored attribute; a null BeginUnum throws
    // NullPointerException.
    int beginUnum = getBeginUnum().intValue();


    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.rsc.oracle_dbmachineMsg", locale);

    // The SLOT pattern from the client locale bundle receives the unit number, formatted with
    // locale grouping.
    String slot = MessageFormat.format(msgBundle.getString("SLOT"),beginUnum);

    return slot;
  }

  /**
   * Sets <code>value</code> as attribute value for Slot.
   * @param value the value to assign to Slot
   */
  public void setSlot(String value) {
    setAttributeInternal(SLOT, value);
  }

  /**
   * Indexes in the enum range are served by the typed getters, so the derived Slot is returned;
   * the rest go to the framework.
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
      // Values are cast to the declared attribute type, so a mismatched type throws
      // ClassCastException.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

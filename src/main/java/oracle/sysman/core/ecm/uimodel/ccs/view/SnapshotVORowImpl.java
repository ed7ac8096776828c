package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the snapshot view. Each attribute is read and written by index through AttributesEnum, so
 * the typed getters and setters and the framework's index-based access share one path.
 */
public class SnapshotVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {  
    /**
     * Constant order defines the attribute indexes: SnapshotGuid 0, TargetType 1, TargetGuid 2,
     * SnapshotType 3, IsCurrent 4. It has to match the attribute order of the view definition,
     * since reordering or inserting a constant shifts every later index.
     */
    SnapshotGuid {
        public Object get(SnapshotVORowImpl obj) {
            return obj.getSnapshotGuid();
        }
        public void put(SnapshotVORowImpl obj, Object value) {
            obj.setSnapshotGuid((Raw)value);
        }
    },
    TargetType {
      public Object get(SnapshotVORowImpl obj) {
        return obj.getTargetType();
      }
      
      public void put(SnapshotVORowImpl obj, Object value) {
        obj.setTargetType((String)value);
      }
    },
    TargetGuid {
        public Object get(SnapshotVORowImpl obj) {
            return obj.getTargetGuid();
        }
        public void put(SnapshotVORowImpl obj, Object value) {
            obj.setTargetGuid((Raw)value);
        }
    },
    SnapshotType {
      public Object get(SnapshotVORowImpl obj) {
        return obj.getSnapshotType();
      }
      
      public void put(SnapshotVORowImpl obj, Object value) {
        obj.setSnapshotType((String)value);
      }
    },
    IsCurrent {
      public Object get(SnapshotVORowImpl obj) {
        return obj.getIsCurrent();
      }
      
      public void put(SnapshotVORowImpl obj, Object value) {
        obj.setIsCurrent((String)value);
      }
    };
    
    /**
     * put casts the value to the attribute's Java type, so a value of any other type fails with
     * ClassCastException.
     */
    public abstract Object get(SnapshotVORowImpl object);
    public abstract void put(SnapshotVORowImpl object, Object value);

    /**
     * firstIndex plus the ordinal. With firstIndex 0 the index equals the ordinal.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here. With firstIndex 0 and five constants this is 5, so
     * indexes 0 to 4 dispatch through the enum.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * values() returns a new array on every call, so the first result is kept and reused.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals;
    private static int firstIndex = 0;
  }
  /**
   * Computed once at class load from the enum ordinals. getAttributeInternal and
   * setAttributeInternal take these indexes.
   */
  public static final int SNAPSHOTGUID = AttributesEnum.SnapshotGuid.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int ISCURRENT = AttributesEnum.IsCurrent.index();

  /**
   * This is the default constructor (do not remove).
   */
  public SnapshotVORowImpl() {
  }

  /**
   * Gets the underlying snapshots entity.
   * @return the first entity of this row
   */
  public EMEntityImpl getSnapshotsEO() {
    // The row is based on a single entity, read at entity index 0.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the attribute SnapshotGuid.
   * @return the SnapshotGuid
   */
  public Raw getSnapshotGuid() {
    return (Raw)getAttributeInternal(SNAPSHOTGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SnapshotGuid.
   * @param value value to set the SnapshotGuid
   */
  public void setSnapshotGuid(Raw value) {
    setAttributeInternal(SNAPSHOTGUID, value);
  }

  /**
   * Gets the attribute value for the attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute SnapshotType.
   * @return the SnapshotType
   */
  public String getSnapshotType() {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SnapshotType.
   * @param value value to set the SnapshotType
   */
  public void setSnapshotType(String value) {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute IsCurrent.
   * @return the IsCurrent
   */
  public String getIsCurrent() {
    return (String)getAttributeInternal(ISCURRENT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute IsCurrent.
   * @param value value to set the IsCurrent
   */
  public void setIsCurrent(String value) {
    setAttributeInternal(ISCURRENT, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes inside the enum's range go to the typed getter. Any other index is left to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    } else {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Same range check as the read path. A write in range goes through the typed setter, which
    // casts the value.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}

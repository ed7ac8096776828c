package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of the target type view. NLSTypeDisplayName is computed on read from TargetType and
 * TypeDisplayName.
 */
public class TargetTypeVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {  
    /**
     * Constant order defines the indexes: TypeDisplayName 0, TargetType 1, NLSTypeDisplayName 2.
     * It must match the attribute order of the view definition.
     */
    TypeDisplayName {
        public Object get(TargetTypeVORowImpl obj) {
            return obj.getTypeDisplayName();
        }
        public void put(TargetTypeVORowImpl obj, Object value) {
            obj.setTypeDisplayName((String)value);
        }
    },
    TargetType {
      public Object get(TargetTypeVORowImpl obj) {
          return obj.getTargetType();
      }
      public void put(TargetTypeVORowImpl obj, Object value) {
          obj.setTargetType((String)value);
      }
    },
    /**
     * Reads through this constant call getNLSTypeDisplayName, so index-based access also gets the
     * computed label rather than the stored value.
     */
    NLSTypeDisplayName {
       public Object get(TargetTypeVORowImpl obj) {
          return obj.getNLSTypeDisplayName();
       }
       public void put(TargetTypeVORowImpl obj, Object value) {
          obj.setNLSTypeDisplayName((String)value);
       }
    };
    
    public abstract Object get(TargetTypeVORowImpl object);
    public abstract void put(TargetTypeVORowImpl object, Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * With firstIndex 0 and three constants this is 3, so indexes 0 to 2 dispatch through the
     * enum.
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

    private static AttributesEnum[] vals;
    private static int firstIndex = 0;
  }
  public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int NLSTYPEDISPLAYNAME = AttributesEnum.NLSTypeDisplayName.index();

  /**
   * This is the default constructor (do not remove).
   */
  public TargetTypeVORowImpl() {
  }

  /**
   * Gets the underlying management entity type entity.
   * @return the first entity of this row
   */
  public EMEntityImpl getManagementEntityTypeEO() {
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for the attribute TypeDisplayName.
   * @return the TypeDisplayName
   */
  public String getTypeDisplayName() {
    return (String)getAttributeInternal(TYPEDISPLAYNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TypeDisplayName.
   * @param value value to set the TypeDisplayName
   */
  public void setTypeDisplayName(String value) {
    setAttributeInternal(TYPEDISPLAYNAME, value);
  }

  /** 
   * Gets the attribute value for the attribute TargetType.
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
   * Computed on every read. It gives the localized label for the target type, or TypeDisplayName
   * when the lookup returns null or an empty string. The result is still null when both are
   * missing.
   */
  public String getNLSTypeDisplayName() {
    // Look up the localized label for the target type; if none is found,
    // fall back on the TypeDisplayName from the DB as it is.
    String TypeDisplayNameNLS = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());

    if ((TypeDisplayNameNLS == null) || (TypeDisplayNameNLS.isEmpty())) {
      TypeDisplayNameNLS = this.getTypeDisplayName();
    }

    return TypeDisplayNameNLS;
  }

  // The stored value is not read back: getNLSTypeDisplayName() always computes the label.
  public void setNLSTypeDisplayName(String value) {
    setAttributeInternal(NLSTYPEDISPLAYNAME, value);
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
    // Index 2 also lands here, so the framework receives the computed label.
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
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    } else {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}

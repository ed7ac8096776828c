package oracle.sysman.db.svc.model.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the property view, mapping its three attributes to typed accessors by index.
 */
public class DbSvcPropVORowImpl extends EMViewRowImpl {
  /**
   * The constant order is the attribute index order, so it must match the attribute order declared
   * for the view; reordering changes every index.
   */
  public enum AttributesEnum {
    PropertyName {
      public Object get(DbSvcPropVORowImpl obj) {
        return obj.getPropertyName();
      }

      public void put(DbSvcPropVORowImpl obj, Object value) {
        obj.setPropertyName((String)value);
      }
    },
    TargetGuid {
      public Object get(DbSvcPropVORowImpl obj) {
        return obj.getTargetGuid();
      }

      public void put(DbSvcPropVORowImpl obj, Object value) {
        obj.setTargetGuid((Raw)value);
      }
    },
    PropertyValue {
      public Object get(DbSvcPropVORowImpl obj) {
        return obj.getPropertyValue();
      }

      public void put(DbSvcPropVORowImpl obj, Object value) {
        obj.setPropertyValue((String)value);
      }
    };
    /**
     * Filled lazily so that values() is copied only once rather than on each dispatch.
     */
    private static AttributesEnum[] vals  = null;
    private static int              firstIndex = 0;

    public abstract Object get(DbSvcPropVORowImpl object);

    public abstract void put(DbSvcPropVORowImpl object, Object value);

    /**
     * With firstIndex 0, PropertyName is 0, TargetGuid 1 and PropertyValue 2.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * One past the last index handled here, 3 with the current constants.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();

  @SuppressWarnings("unchecked")
  public EMEntityImpl getManagementEntityPropertiesEO() {
    // Entity usage 0 and 1 follow the order of the entity usages declared for this view.
    return (EMEntityImpl)this.getEntity(0);
  }

  @SuppressWarnings("unchecked")
  public EMEntityImpl getManagementEntityEO() {
    return (EMEntityImpl)this.getEntity(1);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyName
   * @return the property name
   */
  public String getPropertyName() {
    return (String)getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyName
   * @param value value to set the  PropertyName
   */
  public void setPropertyName(String value) {
    setAttributeInternal(PROPERTYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetGuid
   * @return the target guid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetGuid
   * @param value value to set the  TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValue
   * @return the property value
   */
  public String getPropertyValue() {
    return (String)getAttributeInternal(PROPERTYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PropertyValue
   * @param value value to set the  PropertyValue
   */
  public void setPropertyValue(String value) {
    setAttributeInternal(PROPERTYVALUE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes outside this class's range go to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute 
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

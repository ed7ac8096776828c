package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class LifeCycleStateVORowImpl extends EMViewRowImpl
{

  /**
   * The declaration order of these constants sets each attribute's index, so it must match the
   * attribute order of the view definition.
   */
  public static enum AttributesEnum
  {
    PropertyValue {
      public Object get(LifeCycleStateVORowImpl obj)
      {   return obj.getPropertyValue();   }
      public void put(LifeCycleStateVORowImpl obj, Object value)
      {   obj.setPropertyValue((String)value); }
    },
    PropertyValueNlsid {
      public Object get(LifeCycleStateVORowImpl obj)
      {   return obj.getPropertyValueNlsid();   }
      public void put(LifeCycleStateVORowImpl obj, Object value)
      {   obj.setPropertyValueNlsid((String)value); }
    };

    /**
     * Filled lazily by staticValues() so that values() copies the array only once; a race at worst
     * copies it twice.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(LifeCycleStateVORowImpl object);
    public abstract void put(LifeCycleStateVORowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0, PropertyValue is index 0 and PropertyValueNlsid is index 1.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last index handled here; with two constants and firstIndex 0 this is 2.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * These constants are computed from the enum, so reordering the constants silently changes every
   * index.
   */
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int PROPERTYVALUENLSID = AttributesEnum.PropertyValueNlsid.index();

  /**
   * This is the default constructor.
   */
  public LifeCycleStateVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValue.
   *
   * @return the PropertyValue
   */
  public String getPropertyValue()
  {
    return (String)getAttributeInternal(PROPERTYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyValue.
   *
   * @param value value to set the PropertyValue
   */
  public void setPropertyValue(String value)
  {
    setAttributeInternal(PROPERTYVALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PropertyValueNlsid.
   *
   * @return the PropertyValueNlsid
   */
  public String getPropertyValueNlsid()
  {
    return (String)getAttributeInternal(PROPERTYVALUENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyValueNlsid.
   *
   * @param value value to set the PropertyValueNlsid
   */
  public void setPropertyValueNlsid(String value)
  {
    setAttributeInternal(PROPERTYVALUENLSID, value);
  }

  /**
   * @param index index of the attribute to get.
   * @return Calculated attribute value.
   */
  protected Object getAttrInvokeAccessor(int index,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) go to the enum accessors; any other index goes to the
    // superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex turns the attribute index into an array position, for example index
      // 1 becomes PropertyValueNlsid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);     
  }
  /**
   * @param index index of the attribute to set.
   * @param value value to set the calculated attribute to.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Uses the same range check as the getter, so reads and writes route through the same enum
    // constants.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum put casts to String, so a non-String value throws ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);     
  }
}

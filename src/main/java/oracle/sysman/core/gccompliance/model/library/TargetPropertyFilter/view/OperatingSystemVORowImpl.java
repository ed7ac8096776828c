package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class OperatingSystemVORowImpl extends EMViewRowImpl
{

  /**
   * The declaration order must match the view definition: PropertyValue 0, TargetType 1, updateOS
   * 2.
   */
  public static enum AttributesEnum
  {
    PropertyValue {
      public Object get(OperatingSystemVORowImpl obj)
      {   return obj.getPropertyValue();   }
      public void put(OperatingSystemVORowImpl obj, Object value)
      {   obj.setPropertyValue((String)value); }
    },
    TargetType {
      public Object get(OperatingSystemVORowImpl obj)
      {   return obj.getTargetType();   }
      public void put(OperatingSystemVORowImpl obj, Object value)
      {   obj.setTargetType((String)value); }
    },
    updateOS {
      public Object get(OperatingSystemVORowImpl obj)
      {   return obj.getupdateOS();   }
      public void put(OperatingSystemVORowImpl obj, Object value)
      {   obj.setupdateOS((String)value); }
    };

    /**
     * Filled lazily by staticValues() so that values() copies the array only once.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(OperatingSystemVORowImpl object);
    public abstract void put(OperatingSystemVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // One past the last handled index; with three constants this is 3.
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
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  /**
   * Computed from the enum ordinals, so reordering the enum changes these values.
   */
  public static final int UPDATEOS = AttributesEnum.updateOS.index();

  /**
   * This is the default constructor.
   */
  public OperatingSystemVORowImpl()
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
   * Gets the attribute value for the calculated attribute TargetType.
   *
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for TargetType.
   *
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute updateOS,
   * falling back to PropertyValue when it is null or blank.
   *
   * @return the updateOS
   */
  public String getupdateOS()
  {
    // The stored updateOS value wins only when it holds a non-whitespace character.
    String val=(String)getAttributeInternal(UPDATEOS);
    // A null, empty or whitespace-only value such as "  " falls back to PropertyValue, which may
    // itself be null.
    if(val == null || val.trim().length() == 0)
	{
		val=getPropertyValue();
	}

	return val;
  }

  /**
   * Sets <code>value</code> as attribute value for updateOS.
   *
   * @param value value to set the updateOS
   */
  public void setupdateOS(String value)
  {
    // Stores the raw value, so reading back a blank value still returns PropertyValue.
    setAttributeInternal(UPDATEOS, value);
  }

  /**
   * @param index index of the attribute to get.
   * @return Calculated attribute value.
   */
  protected Object getAttrInvokeAccessor(int index,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 2 go to the enum accessors; all others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The get call for updateOS runs the fallback in getupdateOS, not a raw read.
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
    // Uses the same range as the getter so reads and writes stay symmetric.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum put casts to String; any other value type throws ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);     
  }
}

package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PlatformOsTargetPropertyFilterVORowImpl extends EMViewRowImpl
{

  /**
   * The declaration order defines the indexes 0 to 4 and must match the view definition's
   * attribute order.
   */
  public static enum AttributesEnum
  {
    TargetType {
      public Object get(PlatformOsTargetPropertyFilterVORowImpl obj)
      {   return obj.getTargetType();   }
      public void put(PlatformOsTargetPropertyFilterVORowImpl obj, Object value)
      {   obj.setTargetType((String)value); }
    },
    PropertyName {
      public Object get(PlatformOsTargetPropertyFilterVORowImpl obj)
      {   return obj.getPropertyName();   }
      public void put(PlatformOsTargetPropertyFilterVORowImpl obj, Object value)
      {   obj.setPropertyName((String)value); }
    },
    PropertyValue {
      public Object get(PlatformOsTargetPropertyFilterVORowImpl obj)
      {   return obj.getPropertyValue();   }
      public void put(PlatformOsTargetPropertyFilterVORowImpl obj, Object value)
      {   obj.setPropertyValue((String)value); }
    },
    PropertyValueNlsid {
      public Object get(PlatformOsTargetPropertyFilterVORowImpl obj)
      {   return obj.getPropertyValueNlsid();   }
      public void put(PlatformOsTargetPropertyFilterVORowImpl obj, Object value)
      {   obj.setPropertyValueNlsid((String)value); }
    },
    updatePlatform {
      public Object get(PlatformOsTargetPropertyFilterVORowImpl obj)
      {   return obj.getupdatePlatform();   }
      public void put(PlatformOsTargetPropertyFilterVORowImpl obj, Object value)
      {   obj.setupdatePlatform((String)value); }
    };

    /**
     * Filled lazily by staticValues() so that values() copies the array only once.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(PlatformOsTargetPropertyFilterVORowImpl object);
    public abstract void put(PlatformOsTargetPropertyFilterVORowImpl object, Object value);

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
      // One past the last handled index; with five constants and firstIndex 0 this is 5.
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
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
  public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
  public static final int PROPERTYVALUENLSID = AttributesEnum.PropertyValueNlsid.index();
  /**
   * UPDATEPLATFORM is 4 because updatePlatform is declared last.
   */
  public static final int UPDATEPLATFORM = AttributesEnum.updatePlatform.index();

  /**
   * This is the default constructor.
   */
  public PlatformOsTargetPropertyFilterVORowImpl()
  {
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
   * Gets the attribute value for the calculated attribute PropertyName.
   *
   * @return the PropertyName
   */
  public String getPropertyName()
  {
    return (String)getAttributeInternal(PROPERTYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for PropertyName.
   *
   * @param value value to set the PropertyName
   */
  public void setPropertyName(String value)
  {
    setAttributeInternal(PROPERTYNAME, value);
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
   * Gets the attribute value for the calculated attribute updatePlatform,
   * falling back to PropertyValue when it is null or blank.
   *
   * @return the updatePlatform
   */
  public String getupdatePlatform()
  {
    // The stored updatePlatform value wins only when it holds a non-whitespace character.
    String val=(String)getAttributeInternal(UPDATEPLATFORM);
    // A null, empty or blank value falls back to PropertyValue, which may itself be null.
    if(val == null || val.trim().length() == 0)
	{
		val=getPropertyValue();
	}

	return val;
  }

  /**
   * Sets <code>value</code> as attribute value for updatePlatform.
   *
   * @param value value to set the updatePlatform
   */
  public void setupdatePlatform(String value)
  {
    // Stores the raw value, so a blank value keeps the PropertyValue fallback on read.
    setAttributeInternal(UPDATEPLATFORM, value);
  }

  /**
   * @param index index of the attribute to get.
   * @return Calculated attribute value.
   */
  protected Object getAttrInvokeAccessor(int index,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 4 go to the enum accessors; all others go to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // For index 4 this calls getupdatePlatform, so the fallback applies to framework reads too.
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
    // Uses the same range check as the getter.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum put casts to String; any other value type throws ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);     
  }
}

package oracle.sysman.core.postupgrade.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the sign-off view. The attribute indexes are the AttributesEnum ordinals plus
 * firstIndex, which is 0, giving TargetName 0 through Checked 4.
 */
public class SignoffVORowImpl extends EMViewRowImpl
{
  /**
   * Reordering the enum constants renumbers these indexes, so the order must keep matching the
   * view definition.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int EMDURL = AttributesEnum.EmdUrl.index();
  public static final int SIGNEDOFF = AttributesEnum.SignedOff.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int CHECKED = AttributesEnum.Checked.index();

  /**This is the default constructor (do not remove).
   */
  public SignoffVORowImpl()
  {
  }

  /**Gets the attribute value for TargetName, using the alias name TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**Sets <code>value</code> as the attribute value for TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**Gets the attribute value for EmdUrl, using the alias name EmdUrl.
   * @return the EmdUrl
   */
  public String getEmdUrl()
  {
    return (String)getAttributeInternal(EMDURL);
  }

  /**Sets <code>value</code> as the attribute value for EmdUrl.
   * @param value value to set the EmdUrl
   */
  public void setEmdUrl(String value)
  {
    setAttributeInternal(EMDURL, value);
  }

  /**Gets the attribute value for SignedOff, using the alias name SignedOff.
   * @return the SignedOff
   */
  public BigDecimal getSignedOff()
  {
    return (BigDecimal)getAttributeInternal(SIGNEDOFF);
  }

  /**Sets <code>value</code> as the attribute value for SignedOff.
   * @param value value to set the SignedOff
   */
  public void setSignedOff(BigDecimal value)
  {
    setAttributeInternal(SIGNEDOFF, value);
  }

  /**Gets the attribute value for TargetGuid, using the alias name TargetGuid.
   * @return the TargetGuid
   */
  public String getTargetGuid()
  {
    return (String)getAttributeInternal(TARGETGUID);
  }

  /**Sets <code>value</code> as the attribute value for TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(String value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**Gets the attribute value for Checked, defaulting to "N" when unset.
   * @return the Checked
   */
  public String getChecked()
  {
    String value = (String)getAttributeInternal(CHECKED);
    if (value == null)
    {
      return "N";  
    }
    return value;
  }

  /**Sets <code>value</code> as the attribute value for Checked.
   * @param value value to set the Checked
   */
  public void setChecked(String value)
  {
    setAttributeInternal(CHECKED, value);
  }

  /**getAttrInvokeAccessor: dispatches to the attribute's accessor.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
      AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 4 go to the enum's typed accessors. Any other index goes to the framework's
    // default accessor.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: dispatches to the attribute's mutator.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
      Object value,
      AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      // Writes pass through the typed setters. A value of the wrong type fails with
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**Enum of attributes in this class including supers.*/
  public static enum AttributesEnum
  {
    TargetName
    {
      public Object get(SignoffVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(SignoffVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
    ,
    EmdUrl
    {
      public Object get(SignoffVORowImpl obj)
      {
        return obj.getEmdUrl();
      }

      public void put(SignoffVORowImpl obj, Object value)
      {
        obj.setEmdUrl((String)value);
      }
    }
    ,
    SignedOff
    {
      public Object get(SignoffVORowImpl obj)
      {
        return obj.getSignedOff();
      }

      public void put(SignoffVORowImpl obj, Object value)
      {
        obj.setSignedOff((BigDecimal)value);
      }
    }
    ,
    TargetGuid
    {
      public Object get(SignoffVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(SignoffVORowImpl obj, Object value)
      {
        obj.setTargetGuid((String)value);
      }
    }
    ,
    Checked
    {
      public Object get(SignoffVORowImpl obj)
      {
        return obj.getChecked();
      }

      public void put(SignoffVORowImpl obj, Object value)
      {
        obj.setChecked((String)value);
      }
    };
    /**
     * Lazily cached copy of values(), so accessor dispatch does not allocate a new array on each
     * call. The cache is not synchronized.
     */
    private static SignoffVORowImpl.AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(SignoffVORowImpl object);

    public abstract void put(SignoffVORowImpl object, Object value);

    public int index()
    {
      return SignoffVORowImpl.AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // With firstIndex 0 this equals the constant count, 5, which is the exclusive upper bound
      // for dispatch.
      return SignoffVORowImpl.AttributesEnum.firstIndex() + SignoffVORowImpl.AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = SignoffVORowImpl.AttributesEnum.values();
      }
      return vals;
    }
  }
}

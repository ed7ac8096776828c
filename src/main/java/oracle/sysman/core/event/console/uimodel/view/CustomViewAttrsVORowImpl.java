package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class contains the getter and setter methods for all custom view attribute rows.
 */
public class CustomViewAttrsVORowImpl extends EMViewRowImpl {
  /**
   * These indexes follow the constant order in AttributesEnum, from AttrName at 0 to AttrValue at
   * 4. They must match the attribute order of the view object definition.
   */
  public static final int ATTRNAME = AttributesEnum.AttrName.index();
  public static final int ISSUETYPE = AttributesEnum.IssueType.index();
  public static final int OPERATORCODE = AttributesEnum.OperatorCode.index();
  public static final int VIEWID = AttributesEnum.ViewId.index();
  public static final int ATTRVALUE = AttributesEnum.AttrValue.index();



  /**
   * Maps each attribute index to its typed getter and setter. A put with a value of the wrong type
   * throws ClassCastException.
   */
  public enum AttributesEnum
  {
    AttrName
    {
      public Object get(CustomViewAttrsVORowImpl obj)
      {
        return obj.getAttrName();
      }

      public void put(CustomViewAttrsVORowImpl obj, Object value)
      {
        obj.setAttrName((String)value);
      }
    },
    IssueType
    {
      public Object get(CustomViewAttrsVORowImpl obj)
      {
        return obj.getIssueType();
      }

      public void put(CustomViewAttrsVORowImpl obj, Object value)
      {
        obj.setIssueType((Number)value);
      }
    },
    OperatorCode
    {
      public Object get(CustomViewAttrsVORowImpl obj)
      {
        return obj.getOperatorCode();
      }

      public void put(CustomViewAttrsVORowImpl obj, Object value)
      {
        obj.setOperatorCode((String)value);
      }
    },
    ViewId
    {
      public Object get(CustomViewAttrsVORowImpl obj)
      {
        return obj.getViewId();
      }

      public void put(CustomViewAttrsVORowImpl obj, Object value)
      {
        obj.setViewId((Number)value);
      }
    },
    AttrValue
    {
      public Object get(CustomViewAttrsVORowImpl obj)
      {
        return obj.getAttrValue();
      }

      public void put(CustomViewAttrsVORowImpl obj, Object value)
      {
        obj.setAttrValue((String)value);
      }
    };
    /**
     * Cache for values(). It is filled without synchronization, but every thread fills it with an
     * equal array.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute this enum handles. Index arithmetic below subtracts it back
     * out.
     */
    private static int firstIndex = 0;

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
      // Exclusive upper bound of handled indexes: 0 + 5 = 5.
      return AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length;
    }

    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    public static AttributesEnum getAttrValue()
    {
      return AttrValue;
    }

    public abstract Object get(CustomViewAttrsVORowImpl object);

    public abstract void put(CustomViewAttrsVORowImpl object, Object value);
  }

  /**
   * This is the default constructor
   */
  public CustomViewAttrsVORowImpl() {
  }
  
  public RulesFwkEntityImpl getCustomViewAttrsEO() {
    // The row is backed by its first entity usage, which must be a RulesFwkEntityImpl or the cast
    // fails.
    return (RulesFwkEntityImpl)getEntity(0);  
  }

  /**
   * Gets the attribute value for AttrName using the alias name AttrName.
   * @return the AttrName
   */
  public String getAttrName()
  {
    return (String)getAttributeInternal(ATTRNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for AttrName.
   *
   * @param value value to set the AttrName
   */
  public void setAttrName(String value)
  {
    setAttributeInternal(ATTRNAME, value);
  }

  /**
   * Gets the attribute value for IssueType using the alias name IssueType.
   * @return the IssueType
   */
  public Number getIssueType()
  {
    return (Number)getAttributeInternal(ISSUETYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for IssueType.
   *
   * @param value value to set the IssueType
   */
  public void setIssueType(Number value)
  {
    setAttributeInternal(ISSUETYPE, value);
  }

  /**
   * Gets the attribute value for OperatorCode using the alias name OperatorCode.
   * @return the OperatorCode
   */
  public String getOperatorCode()
  {
    return (String)getAttributeInternal(OPERATORCODE);
  }

  /**
   * Sets <code>value</code> as attribute value for OperatorCode.
   *
   * @param value value to set the OperatorCode
   */
  public void setOperatorCode(String value)
  {
    setAttributeInternal(OPERATORCODE, value);
  }

  /**
   * Gets the attribute value for ViewId using the alias name ViewId.
   * @return the ViewId
   */
  public Number getViewId()
  {
    return (Number)getAttributeInternal(VIEWID);
  }

  /**
   * Sets <code>value</code> as attribute value for ViewId.
   *
   * @param value value to set the ViewId
   */
  public void setViewId(Number value)
  {
    setAttributeInternal(VIEWID, value);
  }

  /**
   * Gets the attribute value for AttrValue using the alias name AttrValue.
   * @return the AttrValue
   */
  public String getAttrValue()
  {
    return (String)getAttributeInternal(ATTRVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for AttrValue.
   *
   * @param value value to set the AttrValue
   */
  public void setAttrValue(String value)
  {
    setAttributeInternal(ATTRVALUE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception
  {

    // Indexes in [firstIndex, count) go through the typed getters, so overrides of those getters
    // take effect. Other indexes go to the superclass.
    if (index>=AttributesEnum.firstIndex() && index<AttributesEnum.count())
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }        
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception
  {
    // In-range indexes go through the typed setters. The return keeps the superclass from also
    // setting the value.
    if (index>=AttributesEnum.firstIndex() && index<AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }        
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This class contains the getter and setter methods for all custom view date rows.
 * 
 */
public class CustomViewDatesVORowImpl extends EMViewRowImpl {
  /**
   * These indexes follow the constant order in AttributesEnum: AttrName 0, EndDate 1, IssueType 2,
   * SearchType 3, StartDate 4, Units 5, Value 6, ViewId 7. Adding or reordering constants
   * renumbers them, so the order must stay in step with the view object definition.
   */
  public static final int ATTRNAME = AttributesEnum.AttrName.index();
  public static final int ENDDATE = AttributesEnum.EndDate.index();
  public static final int ISSUETYPE = AttributesEnum.IssueType.index();
  public static final int SEARCHTYPE = AttributesEnum.SearchType.index();
  public static final int STARTDATE = AttributesEnum.StartDate.index();
  public static final int UNITS = AttributesEnum.Units.index();
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int VIEWID = AttributesEnum.ViewId.index();


  /**
   * Maps each attribute index to its typed getter and setter. EndDate and StartDate use the
   * oracle.jbo.domain Date, not java.util.Date. Passing the wrong type to put throws
   * ClassCastException.
   */
  public enum AttributesEnum
  {
    AttrName
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getAttrName();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setAttrName((String)value);
      }
    },
    EndDate
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getEndDate();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setEndDate((Date)value);
      }
    },
    IssueType
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getIssueType();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setIssueType((Number)value);
      }
    },
    SearchType
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getSearchType();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setSearchType((Number)value);
      }
    },
    StartDate
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getStartDate();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setStartDate((Date)value);
      }
    },
    Units
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getUnits();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setUnits((String)value);
      }
    },
    Value
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getValue();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setValue((String)value);
      }
    },
    ViewId
    {
      public Object get(CustomViewDatesVORowImpl obj)
      {
        return obj.getViewId();
      }

      public void put(CustomViewDatesVORowImpl obj, Object value)
      {
        obj.setViewId((Number)value);
      }
    };
    /**
     * Cache for values(), filled on first use. Concurrent first calls only store equal arrays.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public int index()
    {
      // Position is the offset plus ordinal, so with a zero offset StartDate is 4 and ViewId is 7.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // Exclusive upper bound of handled indexes: 0 + 8 = 8.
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

    public abstract Object get(CustomViewDatesVORowImpl object);

    public abstract void put(CustomViewDatesVORowImpl object, Object value);
  }

  /**
   * This is the default constructor
   */
  public CustomViewDatesVORowImpl() {
  }
  
  public RulesFwkEntityImpl getCustomViewDatesEO() {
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
   * Gets the attribute value for EndDate using the alias name EndDate.
   * @return the EndDate
   */
  public Date getEndDate()
  {
    return (Date)getAttributeInternal(ENDDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for EndDate.
   *
   * @param value value to set the EndDate
   */
  public void setEndDate(Date value)
  {
    setAttributeInternal(ENDDATE, value);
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
   * Gets the attribute value for SearchType using the alias name SearchType.
   * @return the SearchType
   */
  public Number getSearchType()
  {
    return (Number)getAttributeInternal(SEARCHTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for SearchType.
   *
   * @param value value to set the SearchType
   */
  public void setSearchType(Number value)
  {
    setAttributeInternal(SEARCHTYPE, value);
  }

  /**
   * Gets the attribute value for StartDate using the alias name StartDate.
   * @return the StartDate
   */
  public Date getStartDate()
  {
    return (Date)getAttributeInternal(STARTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for StartDate.
   *
   * @param value value to set the StartDate
   */
  public void setStartDate(Date value)
  {
    setAttributeInternal(STARTDATE, value);
  }

  /**
   * Gets the attribute value for Units using the alias name Units.
   * @return the Units
   */
  public String getUnits()
  {
    return (String)getAttributeInternal(UNITS);
  }

  /**
   * Sets <code>value</code> as attribute value for Units.
   *
   * @param value value to set the Units
   */
  public void setUnits(String value)
  {
    setAttributeInternal(UNITS, value);
  }

  /**
   * Gets the attribute value for Value using the alias name Value.
   * @return the Value
   */
  public String getValue()
  {
    return (String)getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for Value.
   *
   * @param value value to set the Value
   */
  public void setValue(String value)
  {
    setAttributeInternal(VALUE, value);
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
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception
  {

    // Indexes 0 to 7 go through the typed getters, so overrides of those getters take effect.
    // Anything else falls through to the superclass.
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
    // In-range indexes go through the typed setters. The early return keeps the superclass from
    // also setting the value.
    if (index>=AttributesEnum.firstIndex() && index<AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }        
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

package oracle.sysman.db.exadata.model.view;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class must be used to override any Row level methods
 * in the domain view objects.
 */
public class CPUDetailVORowImpl extends EMViewRowImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    Dbname
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getDbname();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setDbname((String) value);
      }
    }
    ,
    Sqlid
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getSqlid();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setSqlid((String) value);
      }
    }
    ,
    Activity
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getActivity();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setActivity((BigDecimal) value);
      }
    }
    ,
    CollectionTime
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getCollectionTime();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setCollectionTime((Timestamp) value);
      }
    }
    ,
    CellName
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getCellName();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setCellName((String) value);
      }
    }
    ,
    Displaytz
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getDisplaytz();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setDisplaytz((String) value);
      }
    }
    ,
    DisplayTime
    {
      public Object get(CPUDetailVORowImpl obj)
      {
        return obj.getDisplayTime();
      }


      public void put(CPUDetailVORowImpl obj, Object value)
      {
        obj.setDisplayTime((String) value);
      }
    };
    /**
     * A lazily cached copy of values(), which avoids cloning the array on every accessor dispatch.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;


    public abstract Object get(CPUDetailVORowImpl object);


    public abstract void put(CPUDetailVORowImpl object, Object value);


    public int index()
    {
      // The attribute index is the enum ordinal plus 0. The declaration order of constants must
      // therefore match the attribute order in the view definition, and reordering them remaps
      // every index.
      return AttributesEnum.firstIndex() + ordinal();
    }


    public static final int firstIndex()
    {
      return firstIndex;
    }


    public static int count()
    {
      return (firstIndex + AttributesEnum.staticValues().length);
    }


    public static final AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }


  /**
   * These indexes are computed from the enum once, at class initialisation. Dbname is 0 and
   * DisplayTime is 6.
   */
  public static final int DBNAME = AttributesEnum.Dbname.index();

  public static final int SQLID = AttributesEnum.Sqlid.index();

  public static final int ACTIVITY = AttributesEnum.Activity.index();

  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();

  public static final int CELLNAME = AttributesEnum.CellName.index();

  public static final int DISPLAYTZ = AttributesEnum.Displaytz.index();

  public static final int DISPLAYTIME = AttributesEnum.DisplayTime.index();

  /**
   * This is the default constructor (do not remove)
   */
  public CPUDetailVORowImpl()
  {
  }

  /**
   * Gets the attribute value for the calculated attribute Dbname
   * @return the Dbname
   */
  public String getDbname()
  {
    return (String) getAttributeInternal(DBNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute Dbname
   * @param value value to set the attribute to
   */
  public void setDbname(String value)
  {
    setAttributeInternal(DBNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Sqlid
   * @return the Sqlid
   */
  public String getSqlid()
  {
    return (String) getAttributeInternal(SQLID);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute Sqlid
   * @param value value to set the attribute to
   */
  public void setSqlid(String value)
  {
    setAttributeInternal(SQLID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Activity
   * @return the Activity
   */
  public BigDecimal getActivity()
  {
    return (BigDecimal) getAttributeInternal(ACTIVITY);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute Activity
   * @param value value to set the attribute to
   */
  public void setActivity(BigDecimal value)
  {
    setAttributeInternal(ACTIVITY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CollectionTime
   * @return the CollectionTime
   */
  public Timestamp getCollectionTime()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute CollectionTime
   * @param value value to set the attribute to
   */
  public void setCollectionTime(Timestamp value)
  {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CellName
   * @return the CellName
   */
  public String getCellName()
  {
    return (String) getAttributeInternal(CELLNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute CellName
   * @param value value to set the attribute to
   */
  public void setCellName(String value)
  {
    setAttributeInternal(CELLNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Displaytz
   * @return the Displaytz
   */
  public String getDisplaytz()
  {
    return (String) getAttributeInternal(DISPLAYTZ);
  }

  /**
   * Sets <code>value</code> as attribute value for attribute Displaytz
   * @param value value to set the attribute to
   */
  public void setDisplaytz(String value)
  {
    setAttributeInternal(DISPLAYTZ, value);
  }

  /**
   * Gets the collection time formatted for the client locale and the display time zone
   * @return the DisplayTime
   */
  public String getDisplayTime()
  {
    // DisplayTime is derived rather than stored. It formats CollectionTime with Displaytz in the
    // client locale, and any value set through setDisplayTime is ignored by this getter.
    Locale locale = NLSUtil.getClientLocale();
    return NLSUtil.getFormattedDateWithTZ(locale, getCollectionTime(), getDisplaytz());
  }

  /**
   * Sets <code>value</code> as attribute value for attribute DisplayTime
   * @param value value to set the attribute to
   */
  public void setDisplayTime(String value)
  {
    setAttributeInternal(DISPLAYTIME, value);
  }


  /**
   * getAttrInvokeAccessor: dispatches to the attribute accessor in AttributesEnum.
   * @param index
   * @param attrDef
   * @return
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to count()-1, that is 0 to 6, go to the enum accessors. Anything outside that
    // range falls through to the framework.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the attribute mutator in AttributesEnum.
   * @param index
   * @param value
   * @param attrDef
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Casts value to the attribute's type, so a value of the wrong class throws
      // ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

}

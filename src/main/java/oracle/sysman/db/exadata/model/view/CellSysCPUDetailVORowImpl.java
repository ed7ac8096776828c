/*
 * Row class for a view object whose rows hold target name, database name, SQL id, activity,
 * collection time, entity name and display time zone, plus a display time. Typed getters and
 * setters read and write attribute slots by index. The nested enum binds each slot index to one
 * getter and setter, so the generic index-based accessor hooks can dispatch to them. Every index
 * constant comes from an enum ordinal, so the order of the enum constants fixes each attribute's
 * slot number.
 */
package oracle.sysman.db.exadata.model.view;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CellSysCPUDetailVORowImpl extends EMViewRowImpl
{

  /**
   * Equals the ordinal of Targetname, 0, because firstIndex is 0; the other constants follow as 1
   * through 7 in enum order.
   */
  public static final int TARGETNAME = AttributesEnum.Targetname.index();

  public static final int DBNAME = AttributesEnum.Dbname.index();

  public static final int SQLID = AttributesEnum.Sqlid.index();

  public static final int ACTIVITY = AttributesEnum.Activity.index();

  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();

  public static final int ENTITYNAME = AttributesEnum.EntityName.index();

  public static final int DISPLAYTZ = AttributesEnum.Displaytz.index();

  public static final int DISPLAYTIME = AttributesEnum.DisplayTime.index();

  /**
   * This is the default constructor (do not remove)
   */
  public CellSysCPUDetailVORowImpl()
  {
  }

  public String getTargetname()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  public void setTargetname(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  public String getDbname()
  {
    return (String) getAttributeInternal(DBNAME);
  }

  public void setDbname(String value)
  {
    setAttributeInternal(DBNAME, value);
  }

  public String getSqlid()
  {
    return (String) getAttributeInternal(SQLID);
  }

  public void setSqlid(String value)
  {
    setAttributeInternal(SQLID, value);
  }

  public BigDecimal getActivity()
  {
    return (BigDecimal) getAttributeInternal(ACTIVITY);
  }

  public void setActivity(BigDecimal value)
  {
    setAttributeInternal(ACTIVITY, value);
  }

  public Timestamp getCollectionTime()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  public void setCollectionTime(Timestamp value)
  {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  public String getEntityName()
  {
    return (String) getAttributeInternal(ENTITYNAME);
  }

  public void setEntityName(String value)
  {
    setAttributeInternal(ENTITYNAME, value);
  }

  public String getDisplaytz()
  {
    return (String) getAttributeInternal(DISPLAYTZ);
  }

  public void setDisplaytz(String value)
  {
    setAttributeInternal(DISPLAYTZ, value);
  }

  /**
   * Computed on every call from CollectionTime and Displaytz, formatted for the client's locale,
   * instead of read from the DISPLAYTIME slot.
   */
  public String getDisplayTime()
  {
    Locale locale = NLSUtil.getClientLocale();
    return NLSUtil.getFormattedDateWithTZ(locale, getCollectionTime(), getDisplaytz());
  }

  public void setDisplayTime(String value)
  {
    // Writes the DISPLAYTIME slot, which getDisplayTime does not read back.
    setAttributeInternal(DISPLAYTIME, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. This method must be updated to provide runtime access to
   * attributes. <p>
   * 
   * Do not modify this method, except to update the behavior of an existing attribute.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 through 7 belong to this row's enum and any other index goes to the superclass.
    // For example, index 3 selects staticValues()[3], which is Activity, so getActivity is called.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. This method must be updated to provide runtime access to
   * attributes. <p>
   * 
   * Do not modify this method, except to update the behavior of an existing attribute.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum's put casts the value to the attribute's type, so a value of the wrong type
      // throws ClassCastException.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    // Indexes outside this enum's range fall through to the superclass handling.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * AttributesEnum: generated enumeration used in getAttrInvokeAccessor and setAttrInvokeAccessor. Do not
   * modify this enumeration, except to update the behavior of an existing attribute.
   */
  public enum AttributesEnum
  {
    /**
     * Constant order must match the index constants above, since each index is firstIndex() plus
     * ordinal.
     */
    Targetname
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getTargetname();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setTargetname((String) value);
      }
    }
    ,
    Dbname
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getDbname();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setDbname((String) value);
      }
    }
    ,
    Sqlid
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getSqlid();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setSqlid((String) value);
      }
    }
    ,
    Activity
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getActivity();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setActivity((BigDecimal) value);
      }
    }
    ,
    CollectionTime
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getCollectionTime();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setCollectionTime((Timestamp) value);
      }
    }
    ,
    EntityName
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getEntityName();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setEntityName((String) value);
      }
    }
    ,
    Displaytz
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getDisplaytz();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setDisplaytz((String) value);
      }
    }
    ,
    /**
     * Reading goes through the computed getDisplayTime, while writing stores into the slot.
     */
    DisplayTime
    {
      @Override
      public Object get(CellSysCPUDetailVORowImpl obj)
      {
        return obj.getDisplayTime();
      }

      @Override
      public void put(CellSysCPUDetailVORowImpl obj, Object value)
      {
        obj.setDisplayTime((String) value);
      }
    };

    public abstract Object get(CellSysCPUDetailVORowImpl object);

    public abstract void put(CellSysCPUDetailVORowImpl object, Object value);

    public int index()
    {
      // For example, DisplayTime has ordinal 7, so its index is 0 + 7 = 7.
      return firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      // With eight constants this returns 8, the exclusive upper bound checked by both accessor
      // hooks.
      return firstIndex() + staticValues().length;
    }

    public static final AttributesEnum[] staticValues()
    {
      // The array from values() is built once and cached, since each values() call returns a new
      // copy.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }
}

package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureResultVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.uifwk.model.domain.common.EMDate;

/**
 * View row implementation for capture results.
 */
public class CaptureResultVORowImpl extends EMViewRowImpl implements CaptureResultVORow
{
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. do not modify.
   */
  public enum AttributesEnum
  {
    /**
     * The enum order fixes each attribute's index, from EntityId at 0 to DbReplayWorkload at 5,
     * and must match the attribute order of the view definition.
     */
    EntityId
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getEntityId();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        obj.setEntityId((Number)value);
      }
    }
    ,
    DataName
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getDataName();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        obj.setDataName((String)value);
      }
    }
    ,
    DataValueStr
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getDataValueStr();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        obj.setDataValueStr((String)value);
      }
    }
    ,
    DataValueClob
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getDataValueClob();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        obj.setDataValueClob((ClobDomain)value);
      }
    }
    ,
    LastUpdatedUtc
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getLastUpdatedUtc();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        obj.setLastUpdatedUtc((EMDate)value);
      }
    }
    ,
    DbReplayWorkload
    {
      public Object get(CaptureResultVORowImpl obj)
      {
        return obj.getDbReplayWorkload();
      }
      
      public void put(CaptureResultVORowImpl obj, Object value)
      {
        // Unlike the other constants, this one writes straight through setAttributeInternal with
        // its own index, so it skips the cast to Row done by setDbReplayWorkload.
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    /**
     * Cached by staticValues() so that accessor dispatch does not clone the enum array on every
     * call.
     */
    private static AttributesEnum[] vals = null;
    
    private static int firstIndex = 0;
    
    public abstract Object get(CaptureResultVORowImpl object);
    
    public abstract void put(CaptureResultVORowImpl object, Object value);
    
    public int index()
    {
      return firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
      return firstIndex;
    }
    
    /**
     * Returns an exclusive upper bound, 0 + 6 = 6 for this row.
     */
    public static int count()
    {
      return (firstIndex() + (staticValues().length));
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
   * Worked out at class initialization from enum order; changing the order shifts these indexes.
   */
  public static final int ENTITYID = AttributesEnum.EntityId.index();
  
  public static final int DATANAME = AttributesEnum.DataName.index();
  
  public static final int DATAVALUESTR = AttributesEnum.DataValueStr.index();
  
  public static final int DATAVALUECLOB = AttributesEnum.DataValueClob.index();
  
  public static final int LASTUPDATEDUTC = AttributesEnum.LastUpdatedUtc.index();
  
  public static final int DBREPLAYWORKLOAD = AttributesEnum.DbReplayWorkload.index();
  
  /**
   * This is the default constructor (do not remove).
   */
  public CaptureResultVORowImpl()
  {
  }
  public EMEntityImpl getCaptureResultEO()
  {
    // Returns the first entity usage of this row, cast to EMEntityImpl; the cast fails if that
    // entity is of a different type.
    return (EMEntityImpl)getEntity(0);
  }
  /**
   * Gets the attribute value for .ID using the alias name EntityId.
   * @return the .ID
   */
  public Number getEntityId()
  {
    return (Number)getAttributeInternal(ENTITYID);
  }
  
  /**
   * Sets <code>value</code> as attribute value for .ID using the alias name EntityId.
   * @param value value to set the .ID
   */
  public void setEntityId(Number value)
  {
    setAttributeInternal(ENTITYID, value);
  }
  
  /**
   * Gets the attribute value for .NAME using the alias name DataName.
   * @return the .NAME
   */
  public String getDataName()
  {
    return (String)getAttributeInternal(DATANAME);
  }
  
  /**
   * Sets <code>value</code> as attribute value for .NAME using the alias name DataName.
   * @param value value to set the .NAME
   */
  public void setDataName(String value)
  {
    setAttributeInternal(DATANAME, value);
  }
  
  /**
   * Gets the attribute value for .VALUE using the alias name DataValueStr.
   * @return the .VALUE
   */
  public String getDataValueStr()
  {
    return (String)getAttributeInternal(DATAVALUESTR);
  }
  
  /**
   * Sets <code>value</code> as attribute value for .VALUE using the alias name DataValueStr.
   * @param value value to set the .VALUE
   */
  public void setDataValueStr(String value)
  {
    // DataValueStr and DataValueClob both map to .VALUE; each keeps its own attribute index, so
    // setting one leaves the other unchanged.
    setAttributeInternal(DATAVALUESTR, value);
  }
  
  /**
   * Gets the attribute value for .VALUE using the alias name DataValueClob.
   * @return the .VALUE
   */
  public ClobDomain getDataValueClob()
  {
    return (ClobDomain)getAttributeInternal(DATAVALUECLOB);
  }
  
  /**
   * Sets <code>value</code> as attribute value for .VALUE using the alias name DataValueClob.
   * @param value value to set the .VALUE
   */
  public void setDataValueClob(ClobDomain value)
  {
    setAttributeInternal(DATAVALUECLOB, value);
  }
  
  /**
   * Gets the attribute value for .LAST_UPDATED_UTC using the alias name LastUpdatedUtc.
   * @return the .LAST_UPDATED_UTC
   */
  public EMDate getLastUpdatedUtc()
  {
    return (EMDate)getAttributeInternal(LASTUPDATEDUTC);
  }
  
  /**
   * Sets <code>value</code> as attribute value for .LAST_UPDATED_UTC using the alias name LastUpdatedUtc.
   * @param value value to set the .LAST_UPDATED_UTC
   */
  public void setLastUpdatedUtc(EMDate value)
  {
    setAttributeInternal(LASTUPDATEDUTC, value);
  }
  
  /**
   * Gets the attribute value for the calculated attribute DbReplayWorkload.
   * @return the DbReplayWorkload
   */
  public Row getDbReplayWorkload()
  {
    // Calculated attribute typed as a Row; it is read through the same attribute storage as the
    // persistent ones.
    return (Row)getAttributeInternal(DBREPLAYWORKLOAD);
  }
  
  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DbReplayWorkload.
   * @param value value to set the  DbReplayWorkload
   */
  public void setDbReplayWorkload(Row value)
  {
    setAttributeInternal(DBREPLAYWORKLOAD, value);
  }
  
  /**
   * getAttrInvokeAccessor: generated method. do not modify
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 5 go to the enum; anything else is passed on to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }
  
  /**
   * setAttrInvokeAccessor: generated method. do not modify
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // For DbReplayWorkload this reaches the direct setAttributeInternal in its put(); the other
      // attributes go through their typed setters.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
  
}

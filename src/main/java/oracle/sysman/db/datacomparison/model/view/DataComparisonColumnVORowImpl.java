package oracle.sysman.db.datacomparison.model.view;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.datacomparison.model.entity.DataComparisonColumnEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class DataComparisonColumnVORowImpl
  extends EMViewRowImpl
{
  /**
   * public final static variable definitions
   */
  public enum AttributesEnum
  {
    ComparisonId {
      public Object get(DataComparisonColumnVORowImpl obj) { return obj.getComparisonId(); }
      public void put(DataComparisonColumnVORowImpl obj, Object value) { obj.setComparisonId((oracle.jbo.domain.Number)value); }
    }
    ,
    ItemId {
      public Object get(DataComparisonColumnVORowImpl obj) { return obj.getItemId(); }
      public void put(DataComparisonColumnVORowImpl obj, Object value) { obj.setItemId((oracle.jbo.domain.Number)value); }
    }
    ,
    ColumnName {
      public Object get(DataComparisonColumnVORowImpl obj) { return obj.getColumnName(); }
      public void put(DataComparisonColumnVORowImpl obj, Object value) { obj.setColumnName((String)value); }
    }
    ,
    DataComparisonItem {
      public Object get(DataComparisonColumnVORowImpl obj) { return obj.getDataComparisonItem(); }
      // No typed setter is used here. The value is written straight to the accessor attribute
      // slot.
      public void put(DataComparisonColumnVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    }
    ;
    private static AttributesEnum[] vals = null;
    /**
     * With firstIndex 0, the indexes are ComparisonId 0, ItemId 1, ColumnName 2 and
     * DataComparisonItem 3, so count() returns 4.
     */
    private static int firstIndex = 0;

    public abstract Object get(DataComparisonColumnVORowImpl object);
    public abstract void put(DataComparisonColumnVORowImpl object, Object value);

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
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() returns a new array on each call, so the first result is cached. Concurrent first
      // calls at worst both build an equal array.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  /**
   * ComparisonId and COMPARISONID hold the same index and can be used interchangeably.
   */
  public final static int ComparisonId = AttributesEnum.ComparisonId.index();
  public final static int COMPARISONID = AttributesEnum.ComparisonId.index();
  public final static int ITEMID = AttributesEnum.ItemId.index();
  public final static int COLUMNNAME = AttributesEnum.ColumnName.index();
  public final static int DATACOMPARISONITEM = AttributesEnum.DataComparisonItem.index();

  /**
   * This is the default constructor (do not remove).
   */
  public DataComparisonColumnVORowImpl()
  {
  }

  /**
   * Gets the DataComparisonColumnEO entity object.
   */
  public DataComparisonColumnEOImpl getDataComparisonColumnEO()
  {
    return (DataComparisonColumnEOImpl) getEntity(0);
  }



  /**
   * Gets the attribute value for ComparisonId using the alias name ComparisonId
   */
  public oracle.jbo.domain.Number getComparisonId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ComparisonId);
  }

  /**
   * Sets <code>value</code> as the attribute value for ComparisonId using the alias name ComparisonId
   */
  public void setComparisonId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ComparisonId, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ItemId
   */
  public oracle.jbo.domain.Number getItemId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(ITEMID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ItemId
   */
  public void setItemId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ITEMID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ColumnName
   */
  public String getColumnName()
  {
    return (String)getAttributeInternal(COLUMNNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ColumnName
   */
  public void setColumnName(String value)
  {
    setAttributeInternal(COLUMNNAME, value);
  }

  /**
   * Gets the associated <code>Row</code> using the accessor DataComparisonItem.
   */
  public Row getDataComparisonItem()
  {
    return (Row)getAttributeInternal(DATACOMPARISONITEM);
  }

  /**
   * Sets the master-detail link DataComparisonItem between this object and <code>value</code>.
   */
  public void setDataComparisonItem(Row value)
  {
    setAttributeInternal(DATACOMPARISONITEM, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [firstIndex, count()) map to enum constants. For example, index 2 resolves to
    // ColumnName.get. Any other index goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    else
    {
      return super.getAttrInvokeAccessor(index, attrDef);
    }
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }



}

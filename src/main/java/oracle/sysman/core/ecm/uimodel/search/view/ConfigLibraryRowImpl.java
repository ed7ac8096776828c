package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for configuration library entries; attributes are reached through AttributesEnum, whose
 * constant order fixes the attribute index.
 */
public class ConfigLibraryRowImpl extends EMViewRowImpl
{

  public static enum AttributesEnum
  {
    DisplayName
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getDisplayName();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setDisplayName((String) value);
      }
    }
    , Name
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getName();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setName((String) value);
      }
    }
    , NameNlsid
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getNameNlsid();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setNameNlsid((String) value);
      }
    }
    , Owner
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getOwner();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setOwner((String) value);
      }
    }
    , ModifiedDate
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getModifiedDate();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setModifiedDate((Date) value);
      }
    }
    , CreateDate
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getCreateDate();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setCreateDate((Date) value);
      }
    }
    , Type
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getType();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setType((String) value);
      }
    }
    , SearchId
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getSearchId();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setSearchId((Number) value);
      }
    }
    , TargetType
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getTargetType();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setTargetType((String) value);
      }
    }
    , SqlType
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getSqlType();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setSqlType((String) value);
      }
    }
    , SearchType
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getSearchType();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setSearchType((Number) value);
      }
    }
    , TargetTypeNLS
    {
      @Override
      public Object get(ConfigLibraryRowImpl obj)
      {
        return obj.getTargetTypeNLS();
      }

      @Override
      public void put(ConfigLibraryRowImpl obj, Object value)
      {
        obj.setTargetTypeNLS((String) value);
      }
    }
    /**
     * Declaration order is the attribute index order; with firstIndex 0, DisplayName is 0 and
     * TargetTypeNLS is 11, so reordering shifts every index constant and must match the view
     * definition.
     */
    ;

    /**
     * Lazily cached values() array so dispatch does not copy the array each time.
     */
    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;


    public abstract Object get(ConfigLibraryRowImpl object);

    public abstract void put(ConfigLibraryRowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex()
    {
      return firstIndex;
    }

    /**
     * One past the last handled index; 12 constants with firstIndex 0 give 12.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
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
   * Computed from enum order at class load, so they are only right while that order matches the
   * attribute order.
   */
  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public static final int NAME = AttributesEnum.Name.index();
  public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int MODIFIEDDATE = AttributesEnum.ModifiedDate.index();
  public static final int CREATEDATE = AttributesEnum.CreateDate.index();
  public static final int TYPE = AttributesEnum.Type.index();
  public static final int SEARCHID = AttributesEnum.SearchId.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int SQLTYPE = AttributesEnum.SqlType.index();
  public static final int SEARCHTYPE = AttributesEnum.SearchType.index();
  public static final int TARGETTYPENLS = AttributesEnum.TargetTypeNLS.index();

  /**
   * This is the default constructor.
   */
  public ConfigLibraryRowImpl()
  {
  }

  /**
   * Accessor for the "DisplayName" attribute from the underlying entity.
   */
  public String getDisplayName()
  {
    return (String) getAttributeInternal(DISPLAYNAME);
  }

  /**
   * Setter for the "DisplayName" attribute from the underlying entity.
   */
  public void setDisplayName(String value)
  {
    setAttributeInternal(DISPLAYNAME, value);
  }

  /**
   * Accessor for the "Name" attribute from the underlying entity.
   */
  public String getName()
  {
    return (String) getAttributeInternal(NAME);
  }

  /**
   * Setter for the "Name" attribute from the underlying entity.
   */
  public void setName(String value)
  {
    setAttributeInternal(NAME, value);
  }

  /**
   * Accessor for the "NameNlsid" attribute from the underlying entity.
   */
  public String getNameNlsid()
  {
    return (String) getAttributeInternal(NAMENLSID);
  }

  /**
   * Setter for the "NameNlsid" attribute from the underlying entity.
   */
  public void setNameNlsid(String value)
  {
    setAttributeInternal(NAMENLSID, value);
  }

  /**
   * Accessor for the "Owner" attribute from the underlying entity.
   */
  public String getOwner()
  {
    return (String) getAttributeInternal(OWNER);
  }

  /**
   * Setter for the "Owner" attribute from the underlying entity.
   */
  public void setOwner(String value)
  {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Accessor for the "ModifiedDate" attribute from the underlying entity.
   */
  public Date getModifiedDate()
  {
    return (Date) getAttributeInternal(MODIFIEDDATE);
  }

  /**
   * Setter for the "ModifiedDate" attribute from the underlying entity.
   */
  public void setModifiedDate(Date value)
  {
    setAttributeInternal(MODIFIEDDATE, value);
  }

  /**
   * Accessor for the "CreateDate" attribute from the underlying entity.
   */
  public Date getCreateDate()
  {
    return (Date) getAttributeInternal(CREATEDATE);
  }

  /**
   * Setter for the "CreateDate" attribute from the underlying entity.
   */
  public void setCreateDate(Date value)
  {
    setAttributeInternal(CREATEDATE, value);
  }

  /**
   * Accessor for the "Type" attribute from the underlying entity.
   */
  public String getType()
  {
    return (String) getAttributeInternal(TYPE);
  }

  /**
   * Setter for the "Type" attribute from the underlying entity.
   */
  public void setType(String value)
  {
    setAttributeInternal(TYPE, value);
  }

  /**
   * Accessor for the "SearchId" attribute from the underlying entity.
   */
  public Number getSearchId()
  {
    return (Number) getAttributeInternal(SEARCHID);
  }

  /**
   * Setter for the "SearchId" attribute from the underlying entity.
   */
  public void setSearchId(Number value)
  {
    setAttributeInternal(SEARCHID, value);
  }

  /**
   * Accessor for the "TargetType" attribute from the underlying entity.
   */
  public String getTargetType()
  {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Setter for the "TargetType" attribute from the underlying entity.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Accessor for the "SqlType" attribute from the underlying entity.
   */
  public String getSqlType()
  {
    return (String) getAttributeInternal(SQLTYPE);
  }

  /**
   * Setter for the "SqlType" attribute from the underlying entity.
   */
  public void setSqlType(String value)
  {
    setAttributeInternal(SQLTYPE, value);
  }

  /**
   * Accessor for the "SearchType" attribute from the underlying entity.
   */
  public Number getSearchType()
  {
    return (Number) getAttributeInternal(SEARCHTYPE);
  }

  /**
   * Setter for the "SearchType" attribute from the underlying entity.
   */
  public void setSearchType(Number value)
  {
    setAttributeInternal(SEARCHTYPE, value);
  }

  /**
   * Gets the localized label of the row's target type.
   */
  public String getTargetTypeNLS()
  {
    // Derived on every read from TargetType rather than taken from the stored TargetTypeNLS value,
    // so a value set through setTargetTypeNLS is not what this returns.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**
   * Setter for the "TargetTypeNLS" attribute.
   */
  public void setTargetTypeNLS(String value)
  {
    setAttributeInternal(TARGETTYPENLS, value);
  }

  /**
   * Indexes in [firstIndex, count) dispatch to the enum constant's getter, so generic attribute
   * reads of TargetTypeNLS also get the computed label.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Same range check as the read path; other indexes go to the superclass.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }
}

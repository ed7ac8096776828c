package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterCredTypesEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextAdapterPrefixCredRefEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextVersionsEOImpl;

/**
 * This view row joins three entity usages. It exposes twenty attributes in the fixed order of
 * AttributesEnum, and the last two are accessors to related rows.
 */
public class EmMextAdapterPrefixCredRefVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{

  /**
   * Entity usage 0 of this view row is cast to the prefix credential reference entity. The cast
   * fails if the usage order of the view definition changes.
   */
  public EmMextAdapterPrefixCredRefEOImpl getEmMextAdapterPrefixCredRefVO()
  {
    return (EmMextAdapterPrefixCredRefEOImpl) getEntity(0);
  }


  /**
   * Entity usage 1 is read as the adapter credential type entity and must stay second in the view
   * definition.
   */
  public EmMextAdapterCredTypesEOImpl getEmMextAdapterCredTypes()
  {
    return (EmMextAdapterCredTypesEOImpl) getEntity(1);
  }


  /**
   * Entity usage 2 is read as the versions entity and must stay third in the view definition.
   */
  public EmMextVersionsEOImpl getEmMextVersions()
  {
    return (EmMextVersionsEOImpl) getEntity(2);
  }


  // Structure Information for EmMextAdapterPrefixCredRefVO

  /** AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY. */
  public static enum AttributesEnum
  {
    AdapterName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getAdapterName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        // Each put casts the incoming Object to the setter's parameter type, so a value of the
        // wrong type fails here with ClassCastException before anything is stored.
        obj.setAdapterName((String) value);
      }
    }
    ,
    AdapterType {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getAdapterType();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        // Numeric attributes are carried as oracle.jbo.domain.Number, so a plain java.lang.Number
        // or Integer passed through put fails the cast.
        obj.setAdapterType((oracle.jbo.domain.Number) value);
      }
    }
    ,
    CredrefName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredrefName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredrefName((String) value);
      }
    }
    ,
    CredrefNamePrefix {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredrefNamePrefix();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredrefNamePrefix((String) value);
      }
    }
    ,
    CredsetName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredsetName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredsetName((String) value);
      }
    }
    ,
    CredsetType {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredsetType();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredsetType((String) value);
      }
    }
    ,
    MextVersionId {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getMextVersionId();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setMextVersionId((oracle.jbo.domain.Number) value);
      }
    }
    ,
    CredTypeAdapterName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredTypeAdapterName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredTypeAdapterName((String) value);
      }
    }
    ,
    CredTypeAdapterType {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredTypeAdapterType();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredTypeAdapterType((oracle.jbo.domain.Number) value);
      }
    }
    ,
    CredTypeCredrefName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getCredTypeCredrefName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setCredTypeCredrefName((String) value);
      }
    }
    ,
    AnyCredType {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getAnyCredType();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setAnyCredType((oracle.jbo.domain.Number) value);
      }
    }
    ,
    Description {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setDescription((String) value);
      }
    }
    ,
    FieldOrder {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getFieldOrder();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setFieldOrder((oracle.jbo.domain.Number) value);
      }
    }
    ,
    IsNameEditable {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getIsNameEditable();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setIsNameEditable((oracle.jbo.domain.Number) value);
      }
    }
    ,
    VersionsTargetType {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getVersionsTargetType();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setVersionsTargetType((String) value);
      }
    }
    ,
    VersionsName {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getVersionsName();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setVersionsName((String) value);
      }
    }
    ,
    VersionsVersion {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getVersionsVersion();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setVersionsVersion((oracle.jbo.domain.Number) value);
      }
    }
    ,
    VersionsMextVersionId {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getVersionsMextVersionId();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        obj.setVersionsMextVersionId((oracle.jbo.domain.Number) value);
      }
    }
    ,
    EmMextAdapterCredRef {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getEmMextAdapterCredRef();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        // No typed setter is called here, so assignment goes straight through setAttributeInternal
        // at this constant's own index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EmCredentialSetsVO {
      public Object get(EmMextAdapterPrefixCredRefVORowImpl obj)
      {
        return obj.getEmCredentialSetsVO();
      }

      public void put(EmMextAdapterPrefixCredRefVORowImpl obj, Object value)
      {
        // This attribute has a getter but no setter in this class, so a put writes the value
        // directly at its index.
        obj.setAttributeInternal(index(), value);
      }
    }
    ;
    public abstract Object get(EmMextAdapterPrefixCredRefVORowImpl object);
    public abstract void put(EmMextAdapterPrefixCredRefVORowImpl object, Object value);
    
    /**
     * The index is the position of the attribute in the row, equal to firstIndex() plus the
     * declaration order. It must line up with the attribute order of the view definition, because
     * every getter and setter below reads and writes by this number.
     */
    public int index()
    {
      return firstIndex() + ordinal();
    }
    
    public static int firstIndex()
    {
      return firstIndex;
    }
    
    /**
     * This is one past the last index handled here. With firstIndex 0 and 20 constants it returns
     * 20, which is the exclusive upper bound used by the accessor dispatch.
     */
    public static int count()
    {
      return firstIndex() + staticValues().length;
    }
    
    /**
     * The values() array is cached on first use so that repeated dispatch does not copy the
     * constant array each time. The check is not synchronized, so two threads may each build a
     * copy, but either copy holds the same constants.
     */
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
    
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }
  
  /**
   * These constants are computed once, when the class initializes, from the enum order. Moving an
   * enum constant silently shifts the index used by the matching getter and setter.
   */
  public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
  public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
  public static final int CREDREFNAME = AttributesEnum.CredrefName.index();
  public static final int CREDREFNAMEPREFIX = AttributesEnum.CredrefNamePrefix.index();
  public static final int CREDSETNAME = AttributesEnum.CredsetName.index();
  public static final int CREDSETTYPE = AttributesEnum.CredsetType.index();
  public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
  public static final int CREDTYPEADAPTERNAME = AttributesEnum.CredTypeAdapterName.index();
  public static final int CREDTYPEADAPTERTYPE = AttributesEnum.CredTypeAdapterType.index();
  public static final int CREDTYPECREDREFNAME = AttributesEnum.CredTypeCredrefName.index();
  public static final int ANYCREDTYPE = AttributesEnum.AnyCredType.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int FIELDORDER = AttributesEnum.FieldOrder.index();
  public static final int ISNAMEEDITABLE = AttributesEnum.IsNameEditable.index();
  public static final int VERSIONSTARGETTYPE = AttributesEnum.VersionsTargetType.index();
  public static final int VERSIONSNAME = AttributesEnum.VersionsName.index();
  public static final int VERSIONSVERSION = AttributesEnum.VersionsVersion.index();
  public static final int VERSIONSMEXTVERSIONID = AttributesEnum.VersionsMextVersionId.index();
  public static final int EMMEXTADAPTERCREDREF = AttributesEnum.EmMextAdapterCredRef.index();
  public static final int EMCREDENTIALSETSVO = AttributesEnum.EmCredentialSetsVO.index();

  /**This is the default constructor (do not remove)
   */
  public EmMextAdapterPrefixCredRefVORowImpl()
  {
  }

  /**Gets the attribute value for AdapterName
   */
  public String getAdapterName()
  {
    // Like the other getters here, this casts whatever is stored at the index. A value of another
    // type at that slot raises ClassCastException, and an unset attribute returns null.
    return (String) getAttributeInternal(ADAPTERNAME);
  }

  /**Sets <code>value</code> as the attribute value for AdapterName
   */
  public void setAdapterName(String value)
  {
    setAttributeInternal(ADAPTERNAME, value);
  }

  /**Gets the attribute value for AdapterType
   */
  public oracle.jbo.domain.Number getAdapterType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ADAPTERTYPE);
  }

  /**Sets <code>value</code> as the attribute value for AdapterType
   */
  public void setAdapterType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ADAPTERTYPE, value);
  }

  /**Gets the attribute value for CredrefName
   */
  public String getCredrefName()
  {
    return (String) getAttributeInternal(CREDREFNAME);
  }

  /**Sets <code>value</code> as the attribute value for CredrefName
   */
  public void setCredrefName(String value)
  {
    setAttributeInternal(CREDREFNAME, value);
  }

  /**Gets the attribute value for CredrefNamePrefix
   */
  public String getCredrefNamePrefix()
  {
    return (String) getAttributeInternal(CREDREFNAMEPREFIX);
  }

  /**Sets <code>value</code> as the attribute value for CredrefNamePrefix
   */
  public void setCredrefNamePrefix(String value)
  {
    setAttributeInternal(CREDREFNAMEPREFIX, value);
  }

  /**Gets the attribute value for CredsetName
   */
  public String getCredsetName()
  {
    return (String) getAttributeInternal(CREDSETNAME);
  }

  /**Sets <code>value</code> as the attribute value for CredsetName
   */
  public void setCredsetName(String value)
  {
    setAttributeInternal(CREDSETNAME, value);
  }

  /**Gets the attribute value for CredsetType
   */
  public String getCredsetType()
  {
    return (String) getAttributeInternal(CREDSETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for CredsetType
   */
  public void setCredsetType(String value)
  {
    setAttributeInternal(CREDSETTYPE, value);
  }

  /**Gets the attribute value for MextVersionId
   */
  public oracle.jbo.domain.Number getMextVersionId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(MEXTVERSIONID);
  }

  /**Sets <code>value</code> as the attribute value for MextVersionId
   */
  public void setMextVersionId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MEXTVERSIONID, value);
  }

  /**Gets the attribute value for CredTypeAdapterName
   */
  public String getCredTypeAdapterName()
  {
    return (String) getAttributeInternal(CREDTYPEADAPTERNAME);
  }

  /**Sets <code>value</code> as the attribute value for CredTypeAdapterName
   */
  public void setCredTypeAdapterName(String value)
  {
    setAttributeInternal(CREDTYPEADAPTERNAME, value);
  }

  /**Gets the attribute value for CredTypeAdapterType
   */
  public oracle.jbo.domain.Number getCredTypeAdapterType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CREDTYPEADAPTERTYPE);
  }

  /**Sets <code>value</code> as the attribute value for CredTypeAdapterType
   */
  public void setCredTypeAdapterType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CREDTYPEADAPTERTYPE, value);
  }

  /**Gets the attribute value for CredTypeCredrefName
   */
  public String getCredTypeCredrefName()
  {
    return (String) getAttributeInternal(CREDTYPECREDREFNAME);
  }

  /**Sets <code>value</code> as the attribute value for CredTypeCredrefName
   */
  public void setCredTypeCredrefName(String value)
  {
    setAttributeInternal(CREDTYPECREDREFNAME, value);
  }

  /**Gets the attribute value for AnyCredType
   */
  public oracle.jbo.domain.Number getAnyCredType()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ANYCREDTYPE);
  }

  /**Sets <code>value</code> as the attribute value for AnyCredType
   */
  public void setAnyCredType(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ANYCREDTYPE, value);
  }

  /**Gets the attribute value for Description
   */
  public String getDescription()
  {
    return (String) getAttributeInternal(DESCRIPTION);
  }

  /**Sets <code>value</code> as the attribute value for Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**Gets the attribute value for FieldOrder
   */
  public oracle.jbo.domain.Number getFieldOrder()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(FIELDORDER);
  }

  /**Sets <code>value</code> as the attribute value for FieldOrder
   */
  public void setFieldOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(FIELDORDER, value);
  }

  /**Gets the attribute value for IsNameEditable
   */
  public oracle.jbo.domain.Number getIsNameEditable()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(ISNAMEEDITABLE);
  }

  /**Sets <code>value</code> as the attribute value for IsNameEditable
   */
  public void setIsNameEditable(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISNAMEEDITABLE, value);
  }

  /**Gets the attribute value for VersionsTargetType
   */
  public String getVersionsTargetType()
  {
    return (String) getAttributeInternal(VERSIONSTARGETTYPE);
  }

  /**Sets <code>value</code> as the attribute value for VersionsTargetType
   */
  public void setVersionsTargetType(String value)
  {
    setAttributeInternal(VERSIONSTARGETTYPE, value);
  }

  /**Gets the attribute value for VersionsName
   */
  public String getVersionsName()
  {
    return (String) getAttributeInternal(VERSIONSNAME);
  }

  /**Sets <code>value</code> as the attribute value for VersionsName
   */
  public void setVersionsName(String value)
  {
    setAttributeInternal(VERSIONSNAME, value);
  }

  /**Gets the attribute value for VersionsVersion
   */
  public oracle.jbo.domain.Number getVersionsVersion()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(VERSIONSVERSION);
  }

  /**Sets <code>value</code> as the attribute value for VersionsVersion
   */
  public void setVersionsVersion(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(VERSIONSVERSION, value);
  }

  /**Gets the attribute value for VersionsMextVersionId
   */
  public oracle.jbo.domain.Number getVersionsMextVersionId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(VERSIONSMEXTVERSIONID);
  }

  /**Sets <code>value</code> as the attribute value for VersionsMextVersionId
   */
  public void setVersionsMextVersionId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(VERSIONSMEXTVERSIONID, value);
  }

  /**Gets the Row EmMextAdapterCredRef
   */
  public Row getEmMextAdapterCredRef()
  {
    // The value at this index is handled as a single related row rather than a plain column value.
    return (Row) getAttributeInternal(EMMEXTADAPTERCREDREF);
  }

  /**Sets <code>value</code> as the Row EmMextAdapterCredRef
   */
  public void setEmMextAdapterCredRef(Row value)
  {
    setAttributeInternal(EMMEXTADAPTERCREDREF, value);
  }

  /**Gets the RowSet EmCredentialSetsVO.
   */
  public RowSet getEmCredentialSetsVO()
  {
    // The value at this index is handled as a set of rows rather than a single value or row.
    return (RowSet) getAttributeInternal(EMCREDENTIALSETSVO);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes from firstIndex() up to, but not including, count() belong to this row's own
    // enum. With firstIndex 0 and 20 constants, that is 0 through 19. Any other index falls
    // through to the superclass, so attributes added to the view definition without a matching
    // enum constant still resolve there.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The enum ordinal is the slot in staticValues(), so subtracting firstIndex() maps an
      // attribute index back to its constant. Index 11, for example, reaches
      // Description.get(this). Reordering the constants changes which accessor answers each index.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside this enum's range, such as any defined by a parent view row, are left to the
    // inherited accessor.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // This uses the same bounds as getAttrInvokeAccessor, so reads and writes agree on which
    // indexes this class handles itself.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // This return stops the value from also being passed to the superclass after the enum has
      // stored it.
      return;
    }
    // Writes to indexes not covered by the enum are delegated unchanged to the inherited
    // implementation.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }


}

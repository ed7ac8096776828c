package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the snapshot-type view. Each attribute is reached by a fixed index that comes from
 * the declaration order of AttributesEnum. Reordering the enum constants therefore changes every
 * index constant below.
 */
public class SnapshotTypeVORowImpl
  extends EMViewRowImpl
{
  /*--------------------------------------------------------
   *  ATTRIBUTE NAME TO ATTRIBUTE INDEX MAPPINGS
   *-------------------------------------------------------*/
  public static final int AFTERIMPORTPROCNAME = AttributesEnum.AfterImportProcName.index();
  public static final int AFTERLOADPROCNAME = AttributesEnum.AfterLoadProcName.index();
  public static final int COLLECTIONGROUP = AttributesEnum.CollectionGroup.index();
  public static final int COMPAREON = AttributesEnum.CompareOn.index();
  public static final int COMPAREUION = AttributesEnum.CompareUiOn.index();
  public static final int COMPAREURL = AttributesEnum.CompareUrl.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int HISTORYON = AttributesEnum.HistoryOn.index();
  public static final int HISTORYUION = AttributesEnum.HistoryUiOn.index();
  public static final int HISTORYURL = AttributesEnum.HistoryUrl.index();
  public static final int ISCCS = AttributesEnum.IsCcs.index();
  public static final int KIND = AttributesEnum.Kind.index();
  public static final int LINKTABLENAME = AttributesEnum.LinkTableName.index();
  public static final int METADATAID = AttributesEnum.MetadataId.index();
  public static final int METADATAVERSION = AttributesEnum.MetadataVersion.index();
  public static final int RELATIVEORDER = AttributesEnum.RelativeOrder.index();
  public static final int SAMETARGETCOMPARE = AttributesEnum.SameTargetCompare.index();
  public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int UINAME = AttributesEnum.UiName.index();
  public static final int UION = AttributesEnum.UiOn.index();
  public static final int VIEWURL = AttributesEnum.ViewUrl.index();

  /**
   * This is the default constructor.
   */
  public SnapshotTypeVORowImpl()
  {
  }

  /**
   * Gets SnapshotTypeEO entity object.
   * @return the SnapshotTypeEO
   */
  public EMEntityImpl getSnapshotTypeEO()
  {
    // Index 0 is the first entity usage of this row. The cast assumes that usage is an
    // EMEntityImpl.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets the attribute value for AfterImportProcName.
   * @return the AfterImportProcName
   */
  public String getAfterImportProcName()
  {
    return (String)getAttributeInternal(AFTERIMPORTPROCNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for AfterImportProcName.
   * @param value value to set the AfterImportProcName
   */
  public void setAfterImportProcName(String value)
  {
    setAttributeInternal(AFTERIMPORTPROCNAME, value);
  }

  /**
   * Gets the attribute value for AfterLoadProcName.
   * @return the AfterLoadProcName
   */
  public String getAfterLoadProcName()
  {
    return (String)getAttributeInternal(AFTERLOADPROCNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for AfterLoadProcName.
   * @param value value to set the AfterLoadProcName
   */
  public void setAfterLoadProcName(String value)
  {
    setAttributeInternal(AFTERLOADPROCNAME, value);
  }

  /**
   * Gets the attribute value for CollectionGroup.
   * @return the CollectionGroup
   */
  public String getCollectionGroup()
  {
    return (String)getAttributeInternal(COLLECTIONGROUP);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollectionGroup.
   * @param value value to set the CollectionGroup
   */
  public void setCollectionGroup(String value)
  {
    setAttributeInternal(COLLECTIONGROUP, value);
  }

  /**
   * Gets the attribute value for CompareOn.
   * @return the CompareOn
   */
  public String getCompareOn()
  {
    return (String)getAttributeInternal(COMPAREON);
  }

  /**
   * Sets <code>value</code> as the attribute value for CompareOn.
   * @param value value to set the CompareOn
   */
  public void setCompareOn(String value)
  {
    setAttributeInternal(COMPAREON, value);
  }

  /**
   * Gets the attribute value for CompareUiOn.
   * @return the CompareUiOn
   */
  public String getCompareUiOn()
  {
    return (String)getAttributeInternal(COMPAREUION);
  }

  /**
   * Sets <code>value</code> as the attribute value for CompareUiOn.
   * @param value value to set the CompareUiOn
   */
  public void setCompareUiOn(String value)
  {
    setAttributeInternal(COMPAREUION, value);
  }

  /**
   * Gets the attribute value for CompareUrl.
   * @return the CompareUrl
   */
  public String getCompareUrl()
  {
    return (String)getAttributeInternal(COMPAREURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for CompareUrl.
   * @param value value to set the CompareUrl
   */
  public void setCompareUrl(String value)
  {
    setAttributeInternal(COMPAREURL, value);
  }

  /**
   * Gets the attribute value for Description.
   * @return the Description
   */
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as the attribute value for Description.
   * @param value value to set the Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for HistoryOn.
   * @return the HistoryOn
   */
  public String getHistoryOn()
  {
    return (String)getAttributeInternal(HISTORYON);
  }

  /**
   * Sets <code>value</code> as the attribute value for HistoryOn.
   * @param value value to set the HistoryOn
   */
  public void setHistoryOn(String value)
  {
    setAttributeInternal(HISTORYON, value);
  }

  /**
   * Gets the attribute value for HistoryUiOn.
   * @return the HistoryUiOn
   */
  public String getHistoryUiOn()
  {
    return (String)getAttributeInternal(HISTORYUION);
  }

  /**
   * Sets <code>value</code> as the attribute value for HistoryUiOn.
   * @param value value to set the HistoryUiOn
   */
  public void setHistoryUiOn(String value)
  {
    setAttributeInternal(HISTORYUION, value);
  }

  /**
   * Gets the attribute value for HistoryUrl.
   * @return the HistoryUrl
   */
  public String getHistoryUrl()
  {
    return (String)getAttributeInternal(HISTORYURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for HistoryUrl.
   * @param value value to set the HistoryUrl
   */
  public void setHistoryUrl(String value)
  {
    setAttributeInternal(HISTORYURL, value);
  }

  /**
   * Gets the attribute value for IsCcs.
   * @return the IsCcs
   */
  public oracle.jbo.domain.Number getIsCcs()
  {
    // IsCcs is held as an oracle.jbo.domain.Number rather than a String. Putting any other type
    // through the enum put path fails at the cast.
    return (oracle.jbo.domain.Number)getAttributeInternal(ISCCS);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsCcs.
   * @param value value to set the IsCcs
   */
  public void setIsCcs(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(ISCCS, value);
  }

  /**
   * Gets the attribute value for Kind.
   * @return the Kind
   */
  public String getKind()
  {
    return (String)getAttributeInternal(KIND);
  }

  /**
   * Sets <code>value</code> as the attribute value for Kind.
   * @param value value to set the Kind
   */
  public void setKind(String value)
  {
    setAttributeInternal(KIND, value);
  }

  /**
   * Gets the attribute value for LinkTableName.
   * @return the LinkTableName
   */
  public String getLinkTableName()
  {
    return (String)getAttributeInternal(LINKTABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for LinkTableName.
   * @param value value to set the LinkTableName
   */
  public void setLinkTableName(String value)
  {
    setAttributeInternal(LINKTABLENAME, value);
  }

  /**
   * Gets the attribute value for MetadataId.
   * @return the MetadataId
   */
  public Raw getMetadataId()
  {
    // MetadataId is held as a Raw. The enum put path casts to Raw, so a value of any other type
    // throws ClassCastException there.
    return (Raw)getAttributeInternal(METADATAID);
  }

  /**
   * Sets <code>value</code> as the attribute value for MetadataId.
   * @param value value to set the MetadataId
   */
  public void setMetadataId(Raw value)
  {
    setAttributeInternal(METADATAID, value);
  }

  /**
   * Gets the attribute value for MetadataVersion.
   * @return the MetadataVersion
   */
  public String getMetadataVersion()
  {
    return (String)getAttributeInternal(METADATAVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for MetadataVersion.
   * @param value value to set the MetadataVersion
   */
  public void setMetadataVersion(String value)
  {
    setAttributeInternal(METADATAVERSION, value);
  }

  /**
   * Gets the attribute value for RelativeOrder.
   * @return the RelativeOrder
   */
  public oracle.jbo.domain.Number getRelativeOrder()
  {
    // RelativeOrder is an oracle.jbo.domain.Number, like IsCcs, and is cast the same way.
    return (oracle.jbo.domain.Number)getAttributeInternal(RELATIVEORDER);
  }

  /**
   * Sets <code>value</code> as the attribute value for RelativeOrder.
   * @param value value to set the RelativeOrder
   */
  public void setRelativeOrder(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RELATIVEORDER, value);
  }

  /**
   * Gets the attribute value for SameTargetCompare.
   * @return the SameTargetCompare
   */
  public String getSameTargetCompare()
  {
    return (String)getAttributeInternal(SAMETARGETCOMPARE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SameTargetCompare.
   * @param value value to set the SameTargetCompare
   */
  public void setSameTargetCompare(String value)
  {
    setAttributeInternal(SAMETARGETCOMPARE, value);
  }

  /**
   * Gets the attribute value for SnapshotType.
   * @return the SnapshotType
   */
  public String getSnapshotType()
  {
    return (String)getAttributeInternal(SNAPSHOTTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for SnapshotType.
   * @param value value to set the SnapshotType
   */
  public void setSnapshotType(String value)
  {
    setAttributeInternal(SNAPSHOTTYPE, value);
  }

  /**
   * Gets the attribute value for TargetType.
   * @return the TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for UiName.
   * @return the UiName
   */
  public String getUiName()
  {
    return (String)getAttributeInternal(UINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for UiName.
   * @param value value to set the UiName
   */
  public void setUiName(String value)
  {
    setAttributeInternal(UINAME, value);
  }

  /**
   * Gets the attribute value for UiOn.
   * @return the UiOn
   */
  public String getUiOn()
  {
    return (String)getAttributeInternal(UION);
  }

  /**
   * Sets <code>value</code> as the attribute value for UiOn.
   * @param value value to set the UiOn
   */
  public void setUiOn(String value)
  {
    setAttributeInternal(UION, value);
  }

  /**
   * Gets the attribute value for ViewUrl.
   * @return the ViewUrl
   */
  public String getViewUrl()
  {
    return (String)getAttributeInternal(VIEWURL);
  }

  /**
   * Sets <code>value</code> as the attribute value for ViewUrl.
   * @param value value to set the ViewUrl
   */
  public void setViewUrl(String value)
  {
    setAttributeInternal(VIEWURL, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the getter of the indexed attribute.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count) belong to this row's enum. Any other index goes to the
    // superclass. With 22 constants and firstIndex 0, that range is 0 to 21.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
        // The array offset subtracts firstIndex, so the enum position matches the attribute index
        // even if firstIndex is nonzero.
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the setter of the indexed attribute.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    // Uses the same range check as the getter, so reads and writes dispatch on identical index
    // bounds.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count()))
    {
        // The put casts the value to the attribute's declared type. A value of the wrong type
        // throws ClassCastException here instead of being stored.
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        // Returns at once so the superclass does not also set the same attribute.
        return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /*--------------------------------------------------------
   *  ATTRIBUTE ENUMERATION METHODS FOR ATTRIBUTE SEARCH.
   *-------------------------------------------------------*/
  public enum AttributesEnum
  {
    /**
     * The constant order must match the attribute order that the index constants and the range
     * checks depend on.
     */
    AfterImportProcName
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getAfterImportProcName();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setAfterImportProcName((String)value);
      }
    },
    AfterLoadProcName
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getAfterLoadProcName();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setAfterLoadProcName((String)value);
      }
    },
    CollectionGroup
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getCollectionGroup();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setCollectionGroup((String)value);
      }
    },
    CompareOn
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getCompareOn();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setCompareOn((String)value);
      }
    },
    CompareUiOn
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getCompareUiOn();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setCompareUiOn((String)value);
      }
    },
    CompareUrl
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getCompareUrl();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setCompareUrl((String)value);
      }
    },
    Description
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getDescription();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setDescription((String)value);
      }
    },
    HistoryOn
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getHistoryOn();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setHistoryOn((String)value);
      }
    },
    HistoryUiOn
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getHistoryUiOn();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setHistoryUiOn((String)value);
      }
    },
    HistoryUrl
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getHistoryUrl();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setHistoryUrl((String)value);
      }
    },
    IsCcs
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getIsCcs();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setIsCcs((oracle.jbo.domain.Number)value);
      }
    },
    Kind
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getKind();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setKind((String)value);
      }
    },
    LinkTableName
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getLinkTableName();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setLinkTableName((String)value);
      }
    },
    MetadataId
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getMetadataId();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setMetadataId((Raw)value);
      }
    },
    MetadataVersion
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getMetadataVersion();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setMetadataVersion((String)value);
      }
    },
    RelativeOrder
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getRelativeOrder();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setRelativeOrder((oracle.jbo.domain.Number)value);
      }
    },
    SameTargetCompare
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getSameTargetCompare();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setSameTargetCompare((String)value);
      }
    },
    SnapshotType
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getSnapshotType();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setSnapshotType((String)value);
      }
    },
    TargetType
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    },
    UiName
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getUiName();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setUiName((String)value);
      }
    },
    UiOn
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getUiOn();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setUiOn((String)value);
      }
    },
    ViewUrl
    {
      public Object get(SnapshotTypeVORowImpl obj)
      {
        return obj.getViewUrl();
      }

      public void put(SnapshotTypeVORowImpl obj, Object value)
      {
        obj.setViewUrl((String)value);
      }
    };

    /**
     * The values() array is cached lazily, because every call to values() returns a new copy. If
     * two threads arrive first at the same time, each builds its own equal array, which is
     * harmless.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Every index is offset from this value. At 0, an attribute's index equals its ordinal.
     */
    private static int firstIndex = 0;

    public abstract Object get(SnapshotTypeVORowImpl obj);

    public abstract void put(SnapshotTypeVORowImpl obj, Object value);

    public int index()
    {
      // Example: the fifth constant has ordinal 4, so its index is firstIndex + 4, which is 4.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is one past the last valid index. With 22 constants and firstIndex 0 it is 22, which
      // the dispatch methods use as an exclusive upper bound.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // Fills the cache on first use only. Later calls return the same array.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

}

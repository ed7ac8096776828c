package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the second configuration in a comparison, built over four entities whose order fixes the
 * getEntity indices used below.
 */
public class ComparisonSecondConfigVORowImpl extends EMViewRowImpl
{
  /**
   * Each index is the declaration position of its AttributesEnum constant, so reordering the enum
   * changes every constant here and must match the attribute order of the view definition.
   */
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
  public static final int DISPLAY_TARGET_TYPE = AttributesEnum.DISPLAY_TARGET_TYPE.index();
  public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();
  public static final int COMPRESULTID = AttributesEnum.CompResultId.index();
  public static final int RIGHTCONFIGENTITYID = AttributesEnum.RightConfigEntityId.index();
  public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int DISPLAYTARGETTYPE1 = AttributesEnum.DisplayTargetType1.index();
  public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();
  public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
  public static final int SAVEDTIMESTAMP1 = AttributesEnum.SavedTimestamp1.index();
  public static final int COLLECTED_TIME = AttributesEnum.COLLECTED_TIME.index();

  /**
   * This is the default constructor.
   */
  public ComparisonSecondConfigVORowImpl()
  {
  }

  /**
   * Gets the associated <code>Entity</code> ComparisonConfigEntityEO.
   */
  public ComparisonConfigEntityEOImpl getComparisonConfigEntityEO()
  {
    // Entity index 0 is the primary entity; the cast fails if the view's first entity usage is
    // anything other than ComparisonConfigEntityEOImpl.
    return (ComparisonConfigEntityEOImpl) getEntity(0);
  }

  /**
   * @return the associated entity EMEntityImpl.
   */
  public EMEntityImpl getComparisonConfigResultEO()
  {
    // Entity index 1; only the base EMEntityImpl type is assumed for this usage.
    return (EMEntityImpl) getEntity(1);
  }

  /**
   * @return the associated entity EMEntityImpl.
   */
  public EMEntityImpl getGcEcmCurrConfigEO()
  {
    // Entity index 2, read as a plain EMEntityImpl.
    return (EMEntityImpl) getEntity(2);
  }

  /**
   * @return the associated entity EMEntityImpl.
   */
  public EMEntityImpl getGcEcmSavedConfigEO()
  {
    // Entity index 3, read as a plain EMEntityImpl.
    return (EMEntityImpl) getEntity(3);
  }

  /**
   * Gets the attribute value for the attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName()
  {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the attribute ConfigEntityId.
   * @return the ConfigEntityId
   */
  public oracle.jbo.domain.Number getConfigEntityId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CONFIGENTITYID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ConfigEntityId.
   * @param value value to set the ConfigEntityId
   */
  public void setConfigEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(CONFIGENTITYID, value);
  }

  /**
   * Gets the value for the calculated attribute DISPLAY_TARGET_TYPE:
   * DisplayTargetType if set, otherwise DisplayTargetType1.
   * @return the DISPLAY_TARGET_TYPE
   */
  public String getDISPLAY_TARGET_TYPE()
  {
    // DisplayTargetType wins whenever it is non-null, even if empty; when both are null the result
    // is null.
    return getDisplayTargetType() != null ? getDisplayTargetType() : getDisplayTargetType1();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DISPLAY_TARGET_TYPE.
   * @param value value to set the DISPLAY_TARGET_TYPE
   */
  public void setDISPLAY_TARGET_TYPE(String value)
  {
    // Stores into the DISPLAY_TARGET_TYPE slot, but the getter never reads that slot, so a value
    // set here is not what getDISPLAY_TARGET_TYPE returns.
    setAttributeInternal(DISPLAY_TARGET_TYPE, value);
  }

  /**
   * Gets the attribute value for the attribute CompConfigResultId.
   * @return the CompConfigResultId
   */
  public oracle.jbo.domain.Number getCompConfigResultId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(COMPCONFIGRESULTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CompConfigResultId.
   * @param value value to set the CompConfigResultId
   */
  public void setCompConfigResultId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPCONFIGRESULTID, value);
  }

  /**
   * Gets the attribute value for the attribute CompResultId.
   * @return the CompResultId
   */
  public oracle.jbo.domain.Number getCompResultId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(COMPRESULTID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute CompResultId.
   * @param value value to set the CompResultId
   */
  public void setCompResultId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COMPRESULTID, value);
  }

  /**
   * Gets the attribute value for the attribute RightConfigEntityId.
   * @return the RightConfigEntityId
   */
  public oracle.jbo.domain.Number getRightConfigEntityId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(RIGHTCONFIGENTITYID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute RightConfigEntityId.
   * @param value value to set the RightConfigEntityId
   */
  public void setRightConfigEntityId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(RIGHTCONFIGENTITYID, value);
  }

  /**
   * Gets the attribute value for the attribute DisplayTargetType.
   * @return the DisplayTargetType
   */
  public String getDisplayTargetType()
  {
    return (String) getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute DisplayTargetType.
   * @param value value to set the DisplayTargetType
   */
  public void setDisplayTargetType(String value)
  {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
   * @param value value to set the TargetGuid
   */
  public void setTargetGuid(Raw value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for the attribute DisplayTargetType1.
   * @return the DisplayTargetType1
   */
  public String getDisplayTargetType1()
  {
    return (String) getAttributeInternal(DISPLAYTARGETTYPE1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute DisplayTargetType1.
   * @param value value to set the DisplayTargetType1
   */
  public void setDisplayTargetType1(String value)
  {
    setAttributeInternal(DISPLAYTARGETTYPE1, value);
  }

  /**
   * Gets the attribute value for the attribute ContainerSnapshotGuid.
   * @return the ContainerSnapshotGuid
   */
  public Raw getContainerSnapshotGuid()
  {
    return (Raw) getAttributeInternal(CONTAINERSNAPSHOTGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute ContainerSnapshotGuid.
   * @param value value to set the ContainerSnapshotGuid
   */
  public void setContainerSnapshotGuid(Raw value)
  {
    setAttributeInternal(CONTAINERSNAPSHOTGUID, value);
  }

  /**
   * Gets the attribute value for the attribute SavedTimestamp.
   * @return the SavedTimestamp
   */
  public Date getSavedTimestamp()
  {
    return (Date) getAttributeInternal(SAVEDTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SavedTimestamp.
   * @param value value to set the SavedTimestamp
   */
  public void setSavedTimestamp(Date value)
  {
    setAttributeInternal(SAVEDTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the attribute SavedTimestamp1.
   * @return the SavedTimestamp1
   */
  public Date getSavedTimestamp1()
  {
    return (Date) getAttributeInternal(SAVEDTIMESTAMP1);
  }

  /**
   * Sets <code>value</code> as the attribute value for the attribute SavedTimestamp1.
   * @param value value to set the SavedTimestamp1
   */
  public void setSavedTimestamp1(Date value)
  {
    setAttributeInternal(SAVEDTIMESTAMP1, value);
  }

  /**
   * Dispatches attribute reads to the typed getters.
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
    throws Exception
  {
    // Indices in [firstIndex, count) belong to this row's enum; with firstIndex 0 and 13 constants
    // that is 0 through 12, anything else goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Subtracting firstIndex maps the attribute index to the enum position, so index 4 selects
      // CompResultId.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    // Attributes outside this row's enum range keep the framework's default read handling.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Dispatches attribute writes to the typed setters.
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
    throws Exception
  {
    // Same range check as reads, so reads and writes route to the same enum constants.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The put implementation casts value to the attribute's declared type; a value of another
      // type raises ClassCastException here.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
        .put(this, value);
      // Return early so the superclass does not write the attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Gets the value for the calculated attribute COLLECTED_TIME:
   * SavedTimestamp if set, otherwise SavedTimestamp1.
   * @return the COLLECTED_TIME
   */
  public Date getCOLLECTED_TIME()
  {
    // SavedTimestamp takes precedence; SavedTimestamp1 is used only when it is null, and both null
    // gives null.
    return getSavedTimestamp() != null ? getSavedTimestamp() : getSavedTimestamp1();
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute COLLECTED_TIME.
   * @param value value to set the COLLECTED_TIME
   */
  public void setCOLLECTED_TIME(Date value)
  {
    // Writes the COLLECTED_TIME slot, which getCOLLECTED_TIME ignores because it always derives
    // from the two timestamps.
    setAttributeInternal(COLLECTED_TIME, value);
  }


  /**
   * Attributes of this row in index order, with their typed accessors.
   */
  public enum AttributesEnum
  {
    /**
     * Declaration order is the attribute index order; inserting or moving a constant shifts every
     * index after it.
     */
    TargetName
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setTargetName((String) value);
      }
    }
    , ConfigEntityId
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getConfigEntityId();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setConfigEntityId((oracle.jbo.domain.Number) value);
      }
    }
    , DISPLAY_TARGET_TYPE
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getDISPLAY_TARGET_TYPE();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setDISPLAY_TARGET_TYPE((String) value);
      }
    }
    , CompConfigResultId
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getCompConfigResultId();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setCompConfigResultId((oracle.jbo.domain.Number) value);
      }
    }
    , CompResultId
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getCompResultId();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setCompResultId((oracle.jbo.domain.Number) value);
      }
    }
    , RightConfigEntityId
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getRightConfigEntityId();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setRightConfigEntityId((oracle.jbo.domain.Number) value);
      }
    }
    , DisplayTargetType
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getDisplayTargetType();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setDisplayTargetType((String) value);
      }
    }
    , TargetGuid
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw) value);
      }
    }
    , DisplayTargetType1
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getDisplayTargetType1();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setDisplayTargetType1((String) value);
      }
    }
    , ContainerSnapshotGuid
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getContainerSnapshotGuid();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setContainerSnapshotGuid((Raw) value);
      }
    }
    , SavedTimestamp
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getSavedTimestamp();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setSavedTimestamp((Date) value);
      }
    }
    , SavedTimestamp1
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getSavedTimestamp1();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setSavedTimestamp1((Date) value);
      }
    }
    , COLLECTED_TIME
    {
      public Object get(ComparisonSecondConfigVORowImpl obj)
      {
        return obj.getCOLLECTED_TIME();
      }

      public void put(ComparisonSecondConfigVORowImpl obj, Object value)
      {
        obj.setCOLLECTED_TIME((Date) value);
      }
    };

    /**
     * Returns the attribute through its typed getter, boxed as Object.
     */
    public abstract Object get(ComparisonSecondConfigVORowImpl object);

    /**
     * Casts value to the attribute's type and passes it to the typed setter; null passes through
     * the cast.
     */
    public abstract void put(ComparisonSecondConfigVORowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0 the index equals ordinal, e.g. COLLECTED_TIME is 12.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      // Upper bound is exclusive: 0 plus 13 constants gives 13.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
      // values() returns a new array on every call, so the result is cached; concurrent first
      // calls may each build one, and any of them is equivalent.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
  };
}

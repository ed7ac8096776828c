package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row spanning four entity usages; attribute indexes follow enum order starting at firstIndex.
 */
public class ComparisonFirstConfigResultVORowImpl extends EMViewRowImpl
{
    /**
     * Constant order defines attribute indexes 0 to 13; reordering shifts all index constants and
     * the dispatch.
     */
    public enum AttributesEnum
    {
        ConfigEntityId
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getConfigEntityId();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setConfigEntityId((oracle.jbo.domain.Number)value);
      }
    }
        ,
        TargetName
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
        ,
        TargetType
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
        ,
        CompConfigResultId
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getCompConfigResultId();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setCompConfigResultId((oracle.jbo.domain.Number)value);
      }
    }
        ,
        CompResultId
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getCompResultId();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setCompResultId((oracle.jbo.domain.Number)value);
      }
    }
        ,
        LeftConfigEntityId
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getLeftConfigEntityId();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setLeftConfigEntityId((oracle.jbo.domain.Number)value);
      }
    }
        ,
        DisplayTargetType
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getDisplayTargetType();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setDisplayTargetType((String)value);
      }
    }
        ,
        TargetGuid
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
        ,
        SavedTimestamp
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getSavedTimestamp();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setSavedTimestamp((Date)value);
      }
    }
        ,
        ContainerSnapshotGuid
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getContainerSnapshotGuid();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setContainerSnapshotGuid((Raw)value);
      }
    }
        ,
        DisplayTargetType1
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getDisplayTargetType1();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setDisplayTargetType1((String)value);
      }
    }
        ,
        SavedTimestamp1
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getSavedTimestamp1();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setSavedTimestamp1((Date)value);
      }
    }
        ,
        /**
         * DISPLAY_TARGET_TYPE and COLLECTED_TIME have getters that derive their value from other
         * attributes instead of reading their own slot.
         */
        DISPLAY_TARGET_TYPE
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getDISPLAY_TARGET_TYPE();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setDISPLAY_TARGET_TYPE((String)value);
      }
    }
        ,
        COLLECTED_TIME
    {
      public Object get(ComparisonFirstConfigResultVORowImpl obj)
      {
        return obj.getCOLLECTED_TIME();
      }

      public void put(ComparisonFirstConfigResultVORowImpl obj, Object value)
      {
        obj.setCOLLECTED_TIME((Date)value);
      }
    }
        ;
        /**
         * Cached copy of values(), filled on first call to staticValues.
         */
        private static AttributesEnum[] vals = null;
        /**
         * No leading attributes, so the fourteen constants give count() 14 and index 13 for
         * COLLECTED_TIME.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(ComparisonFirstConfigResultVORowImpl object);

        public abstract void put(ComparisonFirstConfigResultVORowImpl object, Object value);
    
        public int index()
        {
          // For example SavedTimestamp has ordinal 8, so its index is 8.
          return AttributesEnum.firstIndex() + ordinal();
        }    
    
          public static int firstIndex()
          {
            return firstIndex;
          }
    
    public static int count()
    {
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }
    public static AttributesEnum[] staticValues()
    {
        // Unsynchronized lazy fill; a race only assigns an equal array twice.
        if (vals == null)
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }
    }
    /**
     * Derived from enum ordinals at class load, so they cannot drift from the dispatch order.
     */
    public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();
    public static final int COMPRESULTID = AttributesEnum.CompResultId.index();
    public static final int LEFTCONFIGENTITYID = AttributesEnum.LeftConfigEntityId.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
    public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();
    public static final int DISPLAYTARGETTYPE1 = AttributesEnum.DisplayTargetType1.index();
    public static final int SAVEDTIMESTAMP1 = AttributesEnum.SavedTimestamp1.index();
    public static final int DISPLAY_TARGET_TYPE = AttributesEnum.DISPLAY_TARGET_TYPE.index();
    public static final int COLLECTED_TIME = AttributesEnum.COLLECTED_TIME.index();

    /**
     * This is the default constructor
     */
    public ComparisonFirstConfigResultVORowImpl()
    {
    }

    /**
     * Gets the associated <code>Entity</code> ComparisonConfigEntityEO
     */
    public ComparisonConfigEntityEOImpl getComparisonConfigEntityEO()
    {
        // Entity usage positions 0 to 3 must match the order of entity usages in the view
        // definition.
        return (ComparisonConfigEntityEOImpl) getEntity(0);
    }

    /**
     * Gets the associated <code>Entity</code> ComparisonConfigResultEO
     */
    public EMEntityImpl getComparisonConfigResultEO()
    {
        // Usage 1 is exposed only as the generic entity type.
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets the associated <code>Entity</code> GcEcmCurrConfigEO
     */
    public EMEntityImpl getGcEcmCurrConfigEO()
    {
        // Usage 2, returned as the generic entity type.
        return (EMEntityImpl) getEntity(2);
    }

    /**
     * Gets the associated <code>Entity</code> GcEcmSavedConfigEO
     */
    public EMEntityImpl getGcEcmSavedConfigEO()
    {
        // Usage 3, returned as the generic entity type.
        return (EMEntityImpl) getEntity(3);
    }

    /**
     * Gets the attribute value for ConfigEntityId, using the alias name ConfigEntityId
     */
    public oracle.jbo.domain.Number getConfigEntityId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(CONFIGENTITYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ConfigEntityId
     */
    public void setConfigEntityId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONFIGENTITYID, value);
    }

    /**
     * Gets the attribute value for TargetName, using the alias name TargetName
     */
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetName
     */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for CompConfigResultId, using the alias name CompConfigResultId
     */
    public oracle.jbo.domain.Number getCompConfigResultId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPCONFIGRESULTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CompConfigResultId
     */
    public void setCompConfigResultId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPCONFIGRESULTID, value);
    }

    /**
     * Gets the attribute value for CompResultId, using the alias name CompResultId
     */
    public oracle.jbo.domain.Number getCompResultId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(COMPRESULTID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CompResultId
     */
    public void setCompResultId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(COMPRESULTID, value);
    }

    /**
     * Gets the attribute value for LeftConfigEntityId, using the alias name LeftConfigEntityId
     */
    public oracle.jbo.domain.Number getLeftConfigEntityId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(LEFTCONFIGENTITYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for LeftConfigEntityId
     */
    public void setLeftConfigEntityId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LEFTCONFIGENTITYID, value);
    }

    /**
     * Gets the attribute value for DisplayTargetType, using the alias name DisplayTargetType
     */
    public String getDisplayTargetType()
    {
        return (String) getAttributeInternal(DISPLAYTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayTargetType
     */
    public void setDisplayTargetType(String value)
    {
        setAttributeInternal(DISPLAYTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TargetGuid, using the alias name TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for SavedTimestamp, using the alias name SavedTimestamp
     */
    public Date getSavedTimestamp()
    {
        return (Date) getAttributeInternal(SAVEDTIMESTAMP);
    }

    /**
     * Sets <code>value</code> as the attribute value for SavedTimestamp
     */
    public void setSavedTimestamp(Date value)
    {
        setAttributeInternal(SAVEDTIMESTAMP, value);
    }

    /**
     * Gets the attribute value for ContainerSnapshotGuid, using the alias name ContainerSnapshotGuid
     */
    public Raw getContainerSnapshotGuid()
    {
        return (Raw) getAttributeInternal(CONTAINERSNAPSHOTGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ContainerSnapshotGuid
     */
    public void setContainerSnapshotGuid(Raw value)
    {
        setAttributeInternal(CONTAINERSNAPSHOTGUID, value);
    }

    /**
     * Gets the attribute value for DisplayTargetType1, using the alias name DisplayTargetType1
     */
    public String getDisplayTargetType1()
    {
        return (String) getAttributeInternal(DISPLAYTARGETTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayTargetType1
     */
    public void setDisplayTargetType1(String value)
    {
        setAttributeInternal(DISPLAYTARGETTYPE1, value);
    }

    /**
     * Gets the attribute value for SavedTimestamp1, using the alias name SavedTimestamp1
     */
    public Date getSavedTimestamp1()
    {
        return (Date) getAttributeInternal(SAVEDTIMESTAMP1);
    }

    /**
     * Sets <code>value</code> as the attribute value for SavedTimestamp1
     */
    public void setSavedTimestamp1(Date value)
    {
        setAttributeInternal(SAVEDTIMESTAMP1, value);
    }

    /**
     * Gets the value for DISPLAY_TARGET_TYPE: DisplayTargetType, or DisplayTargetType1 when that is null
     */
    public String getDISPLAY_TARGET_TYPE()
    {
        // Falls back to DisplayTargetType1 only when DisplayTargetType is null; an empty string is
        // still returned as is. Returns null when both are null.
        return (this.getDisplayTargetType() == null) ? this.getDisplayTargetType1() : this.getDisplayTargetType();
    }
    
    /**
     * Sets <code>value</code> as the attribute value for DISPLAY_TARGET_TYPE
     */
    public void setDISPLAY_TARGET_TYPE(String value)
    {
        // Writes the attribute's own slot, but the getter never reads it, so this value is not
        // what getDISPLAY_TARGET_TYPE returns.
        setAttributeInternal(DISPLAY_TARGET_TYPE, value);
    }

    /**
     * Gets the value for COLLECTED_TIME: SavedTimestamp, or SavedTimestamp1 when that is null
     */
    public Date getCOLLECTED_TIME()
    {
        // SavedTimestamp wins when present; SavedTimestamp1 is used only when it is null, and null
        // results when both are.
        return (this.getSavedTimestamp() == null) ? this.getSavedTimestamp1() : this.getSavedTimestamp();
    }
    
    /**
     * Sets <code>value</code> as the attribute value for COLLECTED_TIME
     */
    public void setCOLLECTED_TIME(Date value)
    {
        // Stored in its own slot, which getCOLLECTED_TIME does not read.
        setAttributeInternal(COLLECTED_TIME, value);
    }
    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0 to 13 are dispatched here; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Goes through the typed getters, so DISPLAY_TARGET_TYPE and COLLECTED_TIME come back
            // with their fallbacks applied.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // A value of the wrong type fails with ClassCastException in the enum's put.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);            
            return;                        
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}

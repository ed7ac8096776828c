package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one comparison config entity; its attributes map by position onto the enum below,
 * so enum order must match the attribute order of the view definition.
 */
public class ComparisonConfigEntityVORowImpl extends EMViewRowImpl
{
  /** This variable is used to determine whether a new configEntity is added or not */
  private boolean newCompConfigEntity = false;

  public void setNewCompConfigEntity(final boolean b) {
    this.newCompConfigEntity = b;
  }

  public boolean isNewCompConfigEntity() {
    return newCompConfigEntity;
  }

    /**
     * Each constant's ordinal plus firstIndex is the attribute index, so inserting, removing or
     * reordering constants shifts every index constant below.
     */
    public enum AttributesEnum
    {
        ConfigEntityId
    {
      public Object get(ComparisonConfigEntityVORowImpl obj)
      {
        return obj.getConfigEntityId();
      }

      public void put(ComparisonConfigEntityVORowImpl obj, Object value)
      {
        obj.setConfigEntityId((oracle.jbo.domain.Number)value);
      }
    }
        ,
        TargetName
    {
      public Object get(ComparisonConfigEntityVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(ComparisonConfigEntityVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    }
        ,
        TargetType
    {
      public Object get(ComparisonConfigEntityVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(ComparisonConfigEntityVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    }
        ,
        TargetGuid
    {
      public Object get(ComparisonConfigEntityVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(ComparisonConfigEntityVORowImpl obj, Object value)
      {
        obj.setTargetGuid((Raw)value);
      }
    }
        ,
        ConfigGuid
    {
      public Object get(ComparisonConfigEntityVORowImpl obj)
      {
        return obj.getConfigGuid();
      }

      public void put(ComparisonConfigEntityVORowImpl obj, Object value)
      {
        obj.setConfigGuid((Raw)value);
      }
    }
        ;
        /**
         * Filled lazily by staticValues; values() returns a new array on each call, so caching
         * avoids a copy per dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero because no attributes come before these in the row; with five constants, valid
         * indexes are 0 to 4 and count() is 5.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(ComparisonConfigEntityVORowImpl object);

        public abstract void put(ComparisonConfigEntityVORowImpl object, Object value);
    
        public int index()
        {
          // For example TargetGuid has ordinal 3, so its index is 0 + 3 = 3.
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
        // Unsynchronized lazy init; two threads may both assign, but each gets an equal array of
        // the same constants.
        if (vals == null)
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }
    }
    /**
     * These are computed at class load from the enum, so they always agree with the dispatch in
     * getAttrInvokeAccessor.
     */
    public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CONFIGGUID = AttributesEnum.ConfigGuid.index();

    /**
     * This is the default constructor
     */
    public ComparisonConfigEntityVORowImpl()
    {
    }
    
    /**
     * Gets the associated <code>Entity</code> ComparisonConfigEntityEO
     */
    public EMEntityImpl getComparisonConfigEntityEO()
    {
        // Entity usage 0 is the only one this row exposes; the double cast is redundant and has no
        // runtime effect.
        return (EMEntityImpl) getEntity(0);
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
     * Gets the attribute value for ConfigGuid, using the alias name ConfigGuid
     */
    public Raw getConfigGuid()
    {
        return (Raw) getAttributeInternal(CONFIGGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ConfigGuid
     */
    public void setConfigGuid(Raw value)
    {
        setAttributeInternal(CONFIGGUID, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside firstIndex..count()-1 are not ours and fall through to the superclass;
        // with count() 5, index 5 goes to super.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index back into an array position.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as the getter so reads and writes cover identical indexes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The cast inside put throws ClassCastException if value has the wrong type for the
            // attribute.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);            
            return;                        
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}

package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class EmEcmVCPUDailyRollupAcrossSystemEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * The declaration order of these constants defines the attribute indexes, so reordering them
     * remaps every attribute.
     */
    CollectionTime {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getCollectionTime();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setCollectionTime((Timestamp)value);
        }
    }
    ,
    UiRootTargetType {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getUiRootTargetType();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setUiRootTargetType((String)value);
        }
    }
    ,
    IsProductRow {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getIsProductRow();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setIsProductRow((String)value);
        }
    }
    ,
    ProductOrLicenseEdId {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getProductOrLicenseEdId();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setProductOrLicenseEdId((oracle.jbo.domain.Number)value);
        }
    }
    ,
    PeakCpu {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getPeakCpu();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setPeakCpu((oracle.jbo.domain.Number)value);
        }
    }
    ,
    CollectionDay {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getCollectionDay();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setCollectionDay((Timestamp)value);
        }
    }
    ,
    EmEcmVcpuRollDlAcSysId {
        @Override
        public Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj) {
            return obj.getEmEcmVcpuRollDlAcSysId();
        }

        @Override
        public void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl obj,
                        Object value) {
            obj.setEmEcmVcpuRollDlAcSysId((oracle.jbo.domain.Number)value);
        }
    }
/**
 * Constants and the methods that follow are separated at this semicolon; new attributes go before
 * it.
 */
;
    private static AttributesEnum[] vals = null;
    /**
     * Zero means the first constant maps to attribute index 0; the entity declares no inherited
     * attributes ahead of these.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmEcmVCPUDailyRollupAcrossSystemEOImpl object);
    public abstract void put(EmEcmVCPUDailyRollupAcrossSystemEOImpl object, Object value);

    public int index()
    {
        // For example, PeakCpu has ordinal 4, so its index is 0 + 4 = 4.
        return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
        return firstIndex;
    }

    public static int count()
    {
        // With seven constants and firstIndex 0, the count is 7, so valid indexes run from 0 to 6.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues()
    {
         // The cache is filled without locking, but values() returns equal arrays, so a race only
         // repeats the copy.
         if (vals == null)
         {
             vals = AttributesEnum.values();
         }
         return vals;
    }
}

    /**
     * These indexes must match the attribute order in the entity definition, or the getters read
     * the wrong column.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();
    public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
    public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
    public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
    public static final int COLLECTIONDAY = AttributesEnum.CollectionDay.index();
    public static final int EMECMVCPUROLLDLACSYSID = AttributesEnum.EmEcmVcpuRollDlAcSysId.index();

  public EmEcmVCPUDailyRollupAcrossSystemEOImpl()
  {
  }

  /**
   * Gets the attribute value for COLLECTIONTIME, using the alias name CollectionTime.
   * @return the COLLECTIONTIME
   */
  public Timestamp getCollectionTime()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for COLLECTIONTIME.
   * @param value value to set the COLLECTIONTIME
   */
  public void setCollectionTime(Timestamp value)
  {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for UIROOTTARGETTYPE, using the alias name UiRootTargetType.
   * @return the UIROOTTARGETTYPE
   */
  public String getUiRootTargetType()
  {
    return (String) getAttributeInternal(UIROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for UIROOTTARGETTYPE.
   * @param value value to set the UIROOTTARGETTYPE
   */
  public void setUiRootTargetType(String value)
  {
    setAttributeInternal(UIROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for ISPRODUCTROW, using the alias name IsProductRow.
   * @return the ISPRODUCTROW
   */
  public String getIsProductRow()
  {
    return (String) getAttributeInternal(ISPRODUCTROW);
  }

  /**
   * Sets <code>value</code> as the attribute value for ISPRODUCTROW.
   * @param value value to set the ISPRODUCTROW
   */
  public void setIsProductRow(String value)
  {
    setAttributeInternal(ISPRODUCTROW, value);
  }

  /**
   * Gets the attribute value for PRODUCTORLICENSEEDID, using the alias name ProductOrLicenseEdId.
   * @return the PRODUCTORLICENSEEDID
   */
  public oracle.jbo.domain.Number getProductOrLicenseEdId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(PRODUCTORLICENSEEDID);
  }

  /**
   * Sets <code>value</code> as the attribute value for PRODUCTORLICENSEEDID.
   * @param value value to set the PRODUCTORLICENSEEDID
   */
  public void setProductOrLicenseEdId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PRODUCTORLICENSEEDID, value);
  }

  /**
   * Gets the attribute value for PEAKCPU, using the alias name PeakCpu.
   * @return the PEAKCPU
   */
  public oracle.jbo.domain.Number getPeakCpu()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(PEAKCPU);
  }

  /**
   * Sets <code>value</code> as the attribute value for PEAKCPU.
   * @param value value to set the PEAKCPU
   */
  public void setPeakCpu(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PEAKCPU, value);
  }

  /**
   * Gets the attribute value for COLLECTIONDAY, using the alias name CollectionDay.
   * @return the COLLECTIONDAY
   */
  public Timestamp getCollectionDay()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONDAY);
  }

  /**
   * Sets <code>value</code> as the attribute value for COLLECTIONDAY.
   * @param value value to set the COLLECTIONDAY
   */
  public void setCollectionDay(Timestamp value)
  {
    setAttributeInternal(COLLECTIONDAY, value);
  }

  /**
   * Gets the attribute value for EMECMVCPUROLLDLACSYSID, using the alias name EmEcmVcpuRollDlAcSysId.
   * @return the EMECMVCPUROLLDLACSYSID
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollDlAcSysId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(EMECMVCPUROLLDLACSYSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for EMECMVCPUROLLDLACSYSID.
   * @param value value to set the EMECMVCPUROLLDLACSYSID
   */
  public void setEmEcmVcpuRollDlAcSysId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EMECMVCPUROLLDLACSYSID, value);
  }

  /**
   * getAttrInvokeAccessor: resolves the attribute value through AttributesEnum.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
      // Indexes in the range firstIndex to count - 1 use the typed accessors; any other index is
      // handled by the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: assigns the attribute value through AttributesEnum.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
          // The put casts the value, so a value of the wrong type throws ClassCastException.
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
}

    /**
   * createPrimaryKey: builds the primary key from its constituents.
   * @param collectionTime key constituent
   * @param uiRootTargetType key constituent
   * @param isProductRow key constituent
   * @param productOrLicenseEdId key constituent

   * @return Key the constructed primary key for this Value Object
   */
  public static Key createPrimaryKey(Timestamp collectionTime, String uiRootTargetType
, String isProductRow, oracle.jbo.domain.Number productOrLicenseEdId)
  {

     // The key holds four parts in this order; EmEcmVcpuRollDlAcSysId is not one of them.
     return new Key(new Object[] {collectionTime, uiRootTargetType, isProductRow, productOrLicenseEdId});
  }

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * Returns the entity definition object, looking it up on first use.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    // The lookup runs once, and synchronization keeps concurrent first callers from racing.
    if (mDefinitionObject == null) {
      // Looks up the definition by its fully qualified name; the cast fails if the definition is
      // not an EMEntityDefImpl.
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupAcrossSystemEO");
    }
    return mDefinitionObject;
  }

}

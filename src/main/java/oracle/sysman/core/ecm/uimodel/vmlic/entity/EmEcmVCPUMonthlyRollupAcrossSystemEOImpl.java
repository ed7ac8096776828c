package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for one monthly vCPU rollup row across the system. Its primary key is
 * CollectionTime, UiRootTargetType, IsProductRow and ProductOrLicenseEdId, in that order. The key
 * does not include the EmEcmVcpuRollMhAcSysId attribute.
 */
public class EmEcmVCPUMonthlyRollupAcrossSystemEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    /**
     * The order of these constants sets each attribute's index (firstIndex + ordinal). It must
     * match the attribute order in the entity definition. Inserting or moving a constant shifts
     * every later index and misroutes get and put calls.
     */
    CollectionTime
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getCollectionTime();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setCollectionTime((Timestamp) value);
      }
    }
    ,
    UiRootTargetType
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getUiRootTargetType();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setUiRootTargetType((String) value);
      }
    }
    ,
    IsProductRow
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getIsProductRow();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setIsProductRow((String) value);
      }
    }
    ,
    ProductOrLicenseEdId
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getProductOrLicenseEdId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setProductOrLicenseEdId((oracle.jbo.domain.Number) value);
      }
    }
    ,
    PeakCpu
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getPeakCpu();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setPeakCpu((oracle.jbo.domain.Number) value);
      }
    }
    ,
    CollectionMonth
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getCollectionMonth();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setCollectionMonth((Timestamp) value);
      }
    }
    ,
    DaysUpCount
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getDaysUpCount();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setDaysUpCount((oracle.jbo.domain.Number) value);
      }
    }
    ,
    FirstDaySeen
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getFirstDaySeen();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setFirstDaySeen((Timestamp) value);
      }
    }
    ,
    LastDaySeen
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getLastDaySeen();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setLastDaySeen((Timestamp) value);
      }
    }
    ,
    EmEcmVcpuRollMhAcSysId
    {
      @Override
      public Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj)
      {
        return obj.getEmEcmVcpuRollMhAcSysId();
      }

      @Override
      public void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl obj,
                      Object value)
      {
        obj.setEmEcmVcpuRollMhAcSysId((oracle.jbo.domain.Number) value);
      }
    }
    ;
    /**
     * Caches values() so that index lookups do not clone a new array on each call. The lazy fill
     * is unsynchronized, but concurrent fills produce equal arrays, so the result is unaffected.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Zero, so indexes run from 0 to 9 across the ten constants, and count() returns 10.
     */
    private static int firstIndex = 0;

    public abstract Object get(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl object);

    public abstract void put(EmEcmVCPUMonthlyRollupAcrossSystemEOImpl object,
                             Object value);

    /**
     * For example, DaysUpCount has ordinal 6, so its index is 0 + 6 = 6. LastDaySeen has index 8.
     */
    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    /**
     * The exclusive upper bound used by the accessor overrides. It is firstIndex plus the number
     * of constants.
     */
    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Returns the shared cached array. Callers must not modify it, because every index lookup
     * reads from it.
     */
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
   * These constants are fixed when the class loads and are used by every typed getter and setter.
   * They stay correct only while the enum order matches the definition.
   */
  public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();

  public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();

  public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();

  public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();

  public static final int PEAKCPU = AttributesEnum.PeakCpu.index();

  public static final int COLLECTIONMONTH = AttributesEnum.CollectionMonth.index();

  public static final int DAYSUPCOUNT = AttributesEnum.DaysUpCount.index();

  public static final int FIRSTDAYSEEN = AttributesEnum.FirstDaySeen.index();

  public static final int LASTDAYSEEN = AttributesEnum.LastDaySeen.index();

  public static final int EMECMVCPUROLLMHACSYSID = AttributesEnum.EmEcmVcpuRollMhAcSysId.index();

  /**
   * This is the default constructor.
   */
  public EmEcmVCPUMonthlyRollupAcrossSystemEOImpl()
  {
  }

  /**
   * Gets the attribute value for CollectionTime using the alias name CollectionTime.
   * @return the CollectionTime
   */
  public Timestamp getCollectionTime()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollectionTime.
   * @param value value to set the CollectionTime
   */
  public void setCollectionTime(Timestamp value)
  {
    setAttributeInternal(COLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for UiRootTargetType using the alias name UiRootTargetType.
   * @return the UiRootTargetType
   */
  public String getUiRootTargetType()
  {
    return (String) getAttributeInternal(UIROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for UiRootTargetType.
   * @param value value to set the UiRootTargetType
   */
  public void setUiRootTargetType(String value)
  {
    setAttributeInternal(UIROOTTARGETTYPE, value);
  }

  /**
   * Gets the attribute value for IsProductRow using the alias name IsProductRow.
   * @return the IsProductRow
   */
  public String getIsProductRow()
  {
    return (String) getAttributeInternal(ISPRODUCTROW);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsProductRow.
   * @param value value to set the IsProductRow
   */
  public void setIsProductRow(String value)
  {
    setAttributeInternal(ISPRODUCTROW, value);
  }

  /**
   * Gets the attribute value for ProductOrLicenseEdId using the alias name ProductOrLicenseEdId.
   * @return the ProductOrLicenseEdId
   */
  public oracle.jbo.domain.Number getProductOrLicenseEdId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(PRODUCTORLICENSEEDID);
  }

  /**
   * Sets <code>value</code> as the attribute value for ProductOrLicenseEdId.
   * @param value value to set the ProductOrLicenseEdId
   */
  public void setProductOrLicenseEdId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PRODUCTORLICENSEEDID, value);
  }

  /**
   * Gets the attribute value for PeakCpu using the alias name PeakCpu.
   * @return the PeakCpu
   */
  public oracle.jbo.domain.Number getPeakCpu()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(PEAKCPU);
  }

  /**
   * Sets <code>value</code> as the attribute value for PeakCpu.
   * @param value value to set the PeakCpu
   */
  public void setPeakCpu(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(PEAKCPU, value);
  }

  /**
   * Gets the attribute value for CollectionMonth using the alias name CollectionMonth.
   * @return the CollectionMonth
   */
  public Timestamp getCollectionMonth()
  {
    return (Timestamp) getAttributeInternal(COLLECTIONMONTH);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollectionMonth.
   * @param value value to set the CollectionMonth
   */
  public void setCollectionMonth(Timestamp value)
  {
    setAttributeInternal(COLLECTIONMONTH, value);
  }

  /**
   * Gets the attribute value for DaysUpCount using the alias name DaysUpCount.
   * @return the DaysUpCount
   */
  public oracle.jbo.domain.Number getDaysUpCount()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(DAYSUPCOUNT);
  }

  /**
   * Sets <code>value</code> as the attribute value for DaysUpCount.
   * @param value value to set the DaysUpCount
   */
  public void setDaysUpCount(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DAYSUPCOUNT, value);
  }

  /**
   * Gets the attribute value for FirstDaySeen using the alias name FirstDaySeen.
   * @return the FirstDaySeen
   */
  public Timestamp getFirstDaySeen()
  {
    return (Timestamp) getAttributeInternal(FIRSTDAYSEEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for FirstDaySeen.
   * @param value value to set the FirstDaySeen
   */
  public void setFirstDaySeen(Timestamp value)
  {
    setAttributeInternal(FIRSTDAYSEEN, value);
  }

  /**
   * Gets the attribute value for LastDaySeen using the alias name LastDaySeen.
   * @return the LastDaySeen
   */
  public Timestamp getLastDaySeen()
  {
    return (Timestamp) getAttributeInternal(LASTDAYSEEN);
  }

  /**
   * Sets <code>value</code> as the attribute value for LastDaySeen.
   * @param value value to set the LastDaySeen
   */
  public void setLastDaySeen(Timestamp value)
  {
    setAttributeInternal(LASTDAYSEEN, value);
  }

  /**
   * Gets the attribute value for EmEcmVcpuRollMhAcSysId using the alias name EmEcmVcpuRollMhAcSysId.
   * @return the EmEcmVcpuRollMhAcSysId
   */
  public oracle.jbo.domain.Number getEmEcmVcpuRollMhAcSysId()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(EMECMVCPUROLLMHACSYSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for EmEcmVcpuRollMhAcSysId.
   * @param value value to set the EmEcmVcpuRollMhAcSysId
   */
  public void setEmEcmVcpuRollMhAcSysId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EMECMVCPUROLLMHACSYSID, value);
  }

  /**
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Only indexes in [firstIndex, count()) are served by the enum. Anything outside that range,
    // such as attributes defined beyond the enum, is handled by the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Maps an attribute index to its enum constant. An index of 3 reaches
      // ProductOrLicenseEdId.get, which reads through getAttributeInternal.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  @Override
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // Dispatches to the typed setter, which casts the value. A wrongly typed value throws
      // ClassCastException before any attribute is set.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here stops the superclass from setting the same attribute a second time.
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * Creates the primary key from the key attribute values.
   */
  public static Key createPrimaryKey(Timestamp collectionTime,
                                     String uiRootTargetType,
                                     String isProductRow,
                                     oracle.jbo.domain.Number productOrLicenseEdId)
  {
    // Values must follow the definition's key attribute order: collection time, root target type,
    // product-row flag, then product or license edition id. Passing them in another order builds a
    // key that matches no row.
    return new Key(new Object[]
      {
        collectionTime, uiRootTargetType, isProductRow, productOrLicenseEdId
      });
  }

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * @return the Definition object for this instance class.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      // The lookup is by fully qualified definition name, and the result is cast to the EM
      // subclass. The string must change if the definition is renamed or moved.
      mDefinitionObject =
          (EMEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupAcrossSystemEO");
    }
    return mDefinitionObject;
  }
}

package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * ADF Business Components entity object for a monthly vCPU rollup row; each attribute is read and
 * written through a fixed slot index given by AttributesEnum.
 */
public class EmEcmVCPUMonthlyRollupEOImpl extends EMEntityImpl 
{
    /**
     * The declaration order of these constants is the attribute slot order, because index() is
     * firstIndex plus ordinal. Reordering, inserting or removing a constant moves every later slot
     * and must match the entity definition's attribute order.
     */
    public enum AttributesEnum 
    {
        CollectionTime 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getCollectionTime();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setCollectionTime((Timestamp)value);
            }
        }, 
        IsRollupAcrossSystems 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getIsRollupAcrossSystems();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setIsRollupAcrossSystems((String)value);
            }
        }, 
        UiRootTargetGuid 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getUiRootTargetGuid();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setUiRootTargetGuid((Raw)value);
            }
        }, 
        IsProductRow 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getIsProductRow();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setIsProductRow((String)value);
            }
        }, 
        ProductOrLicenseEdId 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getProductOrLicenseEdId();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setProductOrLicenseEdId((Number)value);
            }
        }, 
        PeakCpu 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getPeakCpu();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setPeakCpu((Number)value);
            }
        }, 
        EmEcmVcpuRollMhId 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getEmEcmVcpuRollMhId();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setEmEcmVcpuRollMhId((Number)value);
            }
        }, 
        CollectionMonth 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getCollectionMonth();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setCollectionMonth((Timestamp)value);
            }
        }, 
        UiRootTargetType 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getUiRootTargetType();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setUiRootTargetType((String)value);
            }
        }, 
        UiRootTargetName 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getUiRootTargetName();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setUiRootTargetName((String)value);
            }
        }, 
        DaysUpCount 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getDaysUpCount();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setDaysUpCount((Number)value);
            }
        }, 
        FirstDaySeen 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getFirstDaySeen();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setFirstDaySeen((Timestamp)value);
            }
        }, 
        LastDaySeen 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getLastDaySeen();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setLastDaySeen((Timestamp)value);
            }
        }, 
        EmEcmVcpuRollMhAcSysId 
        {
            public Object get(EmEcmVCPUMonthlyRollupEOImpl obj) 
            {
                return obj.getEmEcmVcpuRollMhAcSysId();
            }

            public void put(EmEcmVCPUMonthlyRollupEOImpl obj, Object value) 
            {
                obj.setEmEcmVcpuRollMhAcSysId((Number)value);
            }
        };
        

        /**
         * Filled lazily by staticValues() so that values() is called once and not on every
         * accessor dispatch. If two threads race here, each assigns an equal array, so either
         * result is usable.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 in this class, so slot numbers equal ordinals: CollectionTime is 0 and
         * EmEcmVcpuRollMhAcSysId is 13.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmEcmVCPUMonthlyRollupEOImpl object);

        public abstract void put(EmEcmVCPUMonthlyRollupEOImpl object, Object value);

        /**
         * Slot number of this attribute, e.g. PeakCpu at ordinal 5 gives 0 + 5 = 5.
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
         * One past the last slot owned by this enum; with 14 constants and firstIndex 0 this is
         * 14. Accessor dispatch uses it as an exclusive upper bound.
         */
        public static int count() 
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() 
        {
            // Reuses the cached array, so callers must not modify the returned array, because that
            // would change dispatch for every instance.
            if (vals == null) 
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are evaluated once when the class initializes and match the enum order
     * above; getters and setters pass them to the framework as slot numbers.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int ISROLLUPACROSSSYSTEMS = AttributesEnum.IsRollupAcrossSystems.index();
    public static final int UIROOTTARGETGUID = AttributesEnum.UiRootTargetGuid.index();
    public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
    public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
    public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
    public static final int EMECMVCPUROLLMHID = AttributesEnum.EmEcmVcpuRollMhId.index();
    public static final int COLLECTIONMONTH = AttributesEnum.CollectionMonth.index();
    public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();
    public static final int UIROOTTARGETNAME = AttributesEnum.UiRootTargetName.index();
    public static final int DAYSUPCOUNT = AttributesEnum.DaysUpCount.index();
    public static final int FIRSTDAYSEEN = AttributesEnum.FirstDaySeen.index();
    public static final int LASTDAYSEEN = AttributesEnum.LastDaySeen.index();
    public static final int EMECMVCPUROLLMHACSYSID = AttributesEnum.EmEcmVcpuRollMhAcSysId.index();

    /**
     * This is the default constructor (do not remove)
     */
    public EmEcmVCPUMonthlyRollupEOImpl() 
    {
    }

    /**
     * Gets the attribute value for CollectionTime, using the alias name CollectionTime
     * @return the CollectionTime
     */
    public Timestamp getCollectionTime() 
    {
        // The cast assumes the slot holds a Timestamp or null; a different type stored in this
        // slot throws ClassCastException here.
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionTime
     * @param value value to set the CollectionTime
     */
    public void setCollectionTime(Timestamp value) 
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    /**
     * Gets the attribute value for IsRollupAcrossSystems, using the alias name IsRollupAcrossSystems
     * @return the IsRollupAcrossSystems
     */
    public String getIsRollupAcrossSystems() 
    {
        return (String)getAttributeInternal(ISROLLUPACROSSSYSTEMS);
    }

    /**
     * Sets <code>value</code> as attribute value for IsRollupAcrossSystems
     * @param value value to set the IsRollupAcrossSystems
     */
    public void setIsRollupAcrossSystems(String value) 
    {
        setAttributeInternal(ISROLLUPACROSSSYSTEMS, value);
    }

    /**
     * Gets the attribute value for UiRootTargetGuid, using the alias name UiRootTargetGuid
     * @return the UiRootTargetGuid
     */
    public Raw getUiRootTargetGuid() 
    {
        return (Raw)getAttributeInternal(UIROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for UiRootTargetGuid
     * @param value value to set the UiRootTargetGuid
     */
    public void setUiRootTargetGuid(Raw value) 
    {
        setAttributeInternal(UIROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for IsProductRow, using the alias name IsProductRow
     * @return the IsProductRow
     */
    public String getIsProductRow() 
    {
        return (String)getAttributeInternal(ISPRODUCTROW);
    }

    /**
     * Sets <code>value</code> as attribute value for IsProductRow
     * @param value value to set the IsProductRow
     */
    public void setIsProductRow(String value) 
    {
        setAttributeInternal(ISPRODUCTROW, value);
    }

    /**
     * Gets the attribute value for ProductOrLicenseEdId, using the alias name ProductOrLicenseEdId
     * @return the ProductOrLicenseEdId
     */
    public Number getProductOrLicenseEdId() 
    {
        return (Number)getAttributeInternal(PRODUCTORLICENSEEDID);
    }

    /**
     * Sets <code>value</code> as attribute value for ProductOrLicenseEdId
     * @param value value to set the ProductOrLicenseEdId
     */
    public void setProductOrLicenseEdId(Number value) 
    {
        setAttributeInternal(PRODUCTORLICENSEEDID, value);
    }

    /**
     * Gets the attribute value for PeakCpu, using the alias name PeakCpu
     * @return the PeakCpu
     */
    public Number getPeakCpu() 
    {
        return (Number)getAttributeInternal(PEAKCPU);
    }

    /**
     * Sets <code>value</code> as attribute value for PeakCpu
     * @param value value to set the PeakCpu
     */
    public void setPeakCpu(Number value) 
    {
        setAttributeInternal(PEAKCPU, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhId, using the alias name EmEcmVcpuRollMhId
     * @return the EmEcmVcpuRollMhId
     */
    public Number getEmEcmVcpuRollMhId() 
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLMHID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhId
     * @param value value to set the EmEcmVcpuRollMhId
     */
    public void setEmEcmVcpuRollMhId(Number value) 
    {
        setAttributeInternal(EMECMVCPUROLLMHID, value);
    }

    /**
     * Gets the attribute value for CollectionMonth, using the alias name CollectionMonth
     * @return the CollectionMonth
     */
    public Timestamp getCollectionMonth() 
    {
        return (Timestamp)getAttributeInternal(COLLECTIONMONTH);
    }

    /**
     * Sets <code>value</code> as attribute value for CollectionMonth
     * @param value value to set the CollectionMonth
     */
    public void setCollectionMonth(Timestamp value) 
    {
        setAttributeInternal(COLLECTIONMONTH, value);
    }

    /**
     * Gets the attribute value for UiRootTargetType, using the alias name UiRootTargetType
     * @return the UiRootTargetType
     */
    public String getUiRootTargetType() 
    {
        return (String)getAttributeInternal(UIROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for UiRootTargetType
     * @param value value to set the UiRootTargetType
     */
    public void setUiRootTargetType(String value) 
    {
        setAttributeInternal(UIROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for UiRootTargetName, using the alias name UiRootTargetName
     * @return the UiRootTargetName
     */
    public String getUiRootTargetName() 
    {
        return (String)getAttributeInternal(UIROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for UiRootTargetName
     * @param value value to set the UiRootTargetName
     */
    public void setUiRootTargetName(String value) 
    {
        setAttributeInternal(UIROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for DaysUpCount, using the alias name DaysUpCount
     * @return the DaysUpCount
     */
    public Number getDaysUpCount() 
    {
        return (Number)getAttributeInternal(DAYSUPCOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for DaysUpCount
     * @param value value to set the DaysUpCount
     */
    public void setDaysUpCount(Number value) 
    {
        setAttributeInternal(DAYSUPCOUNT, value);
    }

    /**
     * Gets the attribute value for FirstDaySeen, using the alias name FirstDaySeen
     * @return the FirstDaySeen
     */
    public Timestamp getFirstDaySeen() 
    {
        return (Timestamp)getAttributeInternal(FIRSTDAYSEEN);
    }

    /**
     * Sets <code>value</code> as attribute value for FirstDaySeen
     * @param value value to set the FirstDaySeen
     */
    public void setFirstDaySeen(Timestamp value) 
    {
        setAttributeInternal(FIRSTDAYSEEN, value);
    }

    /**
     * Gets the attribute value for LastDaySeen, using the alias name LastDaySeen
     * @return the LastDaySeen
     */
    public Timestamp getLastDaySeen() 
    {
        return (Timestamp)getAttributeInternal(LASTDAYSEEN);
    }

    /**
     * Sets <code>value</code> as attribute value for LastDaySeen
     * @param value value to set the LastDaySeen
     */
    public void setLastDaySeen(Timestamp value) 
    {
        setAttributeInternal(LASTDAYSEEN, value);
    }

    /**
     * Gets the attribute value for EmEcmVcpuRollMhAcSysId, using the alias name EmEcmVcpuRollMhAcSysId
     * @return the EmEcmVcpuRollMhAcSysId
     */
    public Number getEmEcmVcpuRollMhAcSysId() 
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLMHACSYSID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhAcSysId
     * @param value value to set the EmEcmVcpuRollMhAcSysId
     */
    public void setEmEcmVcpuRollMhAcSysId(Number value) 
    {
        setAttributeInternal(EMECMVCPUROLLMHACSYSID, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index index
     * @param attrDef attrDef
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
    {
        // Indexes in [firstIndex, count) are served by this class's typed getters; any other index
        // falls through to the superclass. For example, index 14 is outside the range and goes to
        // super.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            // Subtracting firstIndex turns the slot number back into an array position; here it
            // subtracts 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index index
     * @param value value to set
     * @param attrDef attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            // The put cast throws ClassCastException if value is not the attribute's declared
            // type; null passes through the cast.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return at once so the superclass does not also set the same slot.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @param collectionTime key constituent
     * @param isRollupAcrossSystems key constituent
     * @param uiRootTargetGuid key constituent
     * @param isProductRow key constituent
     * @param productOrLicenseEdId key constituent
     * @return Key object based on key constituents
     */
    public static Key createPrimaryKey(Timestamp collectionTime, String isRollupAcrossSystems, 
                                       Raw uiRootTargetGuid, String isProductRow, Number productOrLicenseEdId) 
    {
        // The key values must be given in this order, which is the order of the five key
        // attributes (the first five slots). Swapping arguments of the same type, such as the two
        // Strings, gives a different key without any error.
        return new Key(new Object[] { collectionTime, isRollupAcrossSystems, uiRootTargetGuid, isProductRow, 
                                      productOrLicenseEdId });
    }

    /**
     * Cached per class after the first lookup; it is guarded by the synchronized
     * getDefinitionObject().
     */
    private static EMEntityDefImpl mDefinitionObject;


    /**
     * Entity objects must implement a getDefinitionObject() method
     * that returns the corresponding ADComponent
     * DefinitionObject used to create a framework meta-object that
     * contains all the metadata about the entity object.
     * The ADComponent DefinitionObjects should never be
     * referenced from your application code. If you need 
     * to access the ADComponent framework metadata for the entity
     * object, you should do so by calling the getEntityDef method 
     * on the entity object, or the findEntityDef method on the
     * entity definition class (this entity definition class).
     *
     * @return the definition object for this EmEcmVCPUMonthlyRollupEO entity object.
     */
    public static synchronized EntityDefImpl getDefinitionObject() 
    {
        // The lookup runs only while the cache is empty. If findDefObject returns null, it is
        // retried on the next call.
        if (mDefinitionObject == null) 
        {
            // The name passed in must match this entity's definition name exactly. The cast fails
            // if the definition found is not an EMEntityDefImpl.
            mDefinitionObject = 
                (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupEO");
        }
        return mDefinitionObject;

    }
}

/*
 * Represents one hourly peak CPU rollup row across the system as an ADF Business Components
 * entity, with a composite key of collection time, root target type, product-row flag and product
 * or license edition id. Each typed getter and setter goes through getAttributeInternal or
 * setAttributeInternal with an index constant taken from the nested AttributesEnum. The
 * framework's index-based accessors, getAttrInvokeAccessor and setAttrInvokeAccessor, map an index
 * back to an enum constant, which then calls the typed method. The entity definition is found by
 * name on first use and cached statically for all instances.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/*
 * ENTITY: oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupAcrossSystemEO
 */
public class EmEcmVCPUHourlyRollupAcrossSystemEOImpl extends EMEntityImpl
{
    /**
     * Stays null until the first getDefinitionObject call, which fills it, and is then shared by
     * every instance.
     */
    private static EMEntityDefImpl mDefinitionObject;
    

    /**
     * Attribute accessors, in attribute index order.
     */
    public static enum AttributesEnum 
    {
        /**
         * The order of the constants gives the indices: CollectionTime 0, UiRootTargetType 1,
         * IsProductRow 2, ProductOrLicenseEdId 3, PeakCpu 4, CollectionHour 5 and
         * EmEcmVcpuRollHrAcSysId 6; moving a constant changes the matching constant below it.
         */
        CollectionTime 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getCollectionTime();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setCollectionTime((Timestamp)value);
            }
        }
         
        , 
        
        UiRootTargetType 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getUiRootTargetType();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setUiRootTargetType((String)value);
            }
        }
         
        ,        
        /**
         * The flag is held as a String rather than a boolean, and it is one of the four key parts.
         */
        IsProductRow
        {
            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getIsProductRow();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                // A null value passes the cast, but a value that is not a String throws
                // ClassCastException before anything is stored.
                obj.setIsProductRow((String)value);
            }

        }
        
        , 
        
        ProductOrLicenseEdId 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getProductOrLicenseEdId();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setProductOrLicenseEdId((Number)value);
            }
        }
         
        , 
        
        /**
         * PeakCpu and the attributes after it are not part of the primary key.
         */
        PeakCpu 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getPeakCpu();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setPeakCpu((Number)value);
            }
        }
        
        , 
        
        /**
         * Held separately from CollectionTime and left out of the key.
         */
        CollectionHour 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getCollectionHour();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setCollectionHour((Timestamp)value);
            }
        }
        
        , 
        
        EmEcmVcpuRollHrAcSysId 
        {

            @Override
            public Object get(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj)
            {
                return obj.getEmEcmVcpuRollHrAcSysId();
            }

            @Override
            public void put(final EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, final Object value)
            {
                obj.setEmEcmVcpuRollHrAcSysId((Number)value);
            }
        }
        ;


        /**
         * Filled on the first staticValues call so that index lookups do not build a new array
         * from values() each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero, so each attribute index equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj);
        public abstract void put(EmEcmVCPUHourlyRollupAcrossSystemEOImpl obj, Object value);

        /**
         * For example, PeakCpu has ordinal 4, which gives index 0 + 4 = 4.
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
         * 0 + 7 = 7, one past the highest index, 6, that this enum dispatches.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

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
     * Set once during class initialisation from the enum order; the getters and setters use these
     * as slot numbers.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int UIROOTTARGETTYPE = AttributesEnum.UiRootTargetType.index();
    public static final int ISPRODUCTROW = AttributesEnum.IsProductRow.index();
    public static final int PRODUCTORLICENSEEDID = AttributesEnum.ProductOrLicenseEdId.index();
    public static final int PEAKCPU = AttributesEnum.PeakCpu.index();
    public static final int COLLECTIONHOUR = AttributesEnum.CollectionHour.index();
    public static final int EMECMVCPUROLLHRACSYSID = AttributesEnum.EmEcmVcpuRollHrAcSysId.index();

    /**
     * This is the default constructor.
     */
    public EmEcmVCPUHourlyRollupAcrossSystemEOImpl()
    {
    }

    public Timestamp getCollectionTime()
    {
        // Casts the stored value at this index to Timestamp; the result is null if nothing has
        // been set.
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    public String getUiRootTargetType()
    {
        return (String)getAttributeInternal(UIROOTTARGETTYPE);
    }

    public void setUiRootTargetType(String value)
    {
        setAttributeInternal(UIROOTTARGETTYPE, value);
    }

    
    public String getIsProductRow ()
    {
        return (String)getAttributeInternal(ISPRODUCTROW);
    }
    
    public void setIsProductRow (String value)
    {
        setAttributeInternal(ISPRODUCTROW, value);
    }
    
    public Number getProductOrLicenseEdId()
    {
        return (Number)getAttributeInternal(PRODUCTORLICENSEEDID);
    }

    public void setProductOrLicenseEdId(Number value)
    {
        setAttributeInternal(PRODUCTORLICENSEEDID, value);
    }

    public Number getPeakCpu()
    {
        return (Number)getAttributeInternal(PEAKCPU);
    }

    public void setPeakCpu(Number value)
    {
        setAttributeInternal(PEAKCPU, value);
    }

    public Timestamp getCollectionHour()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONHOUR);
    }

    public void setCollectionHour(Timestamp value)
    {
        setAttributeInternal(COLLECTIONHOUR, value);
    }

    public Number getEmEcmVcpuRollHrAcSysId()
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLHRACSYSID);
    }

    public void setEmEcmVcpuRollHrAcSysId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLHRACSYSID, value);
    }

    /**
     * @param index the index identifying the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                            AttributeDefImpl attrDef) throws Exception
    {
        // An index from 0 to 6 selects the enum constant at that position. For example, index 4
        // becomes PeakCpu, which calls getPeakCpu. An index outside that range goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                          AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The return after the dispatch stops the superclass setter from running for an index
            // this enum has already handled.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @param collectionTime key constituent
     *
     * @param uiRootTargetType key constituent
     * 
     * @param isProductRow  key constituent
     * 
     * @param productOrLicenseEdId key constituent
     *
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Timestamp collectionTime, String uiRootTargetType, String isProductRow, Number productOrLicenseEdId)
    {
        // The four values must follow the order of the key attributes in the entity definition:
        // collection time, root target type, product-row flag, then product or license edition id.
        return new Key(new Object[] { collectionTime, uiRootTargetType, isProductRow, productOrLicenseEdId});
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The synchronized method makes sure the lookup runs only once across threads. The cast
        // throws if the definition found under this name is not an EMEntityDefImpl.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUHourlyRollupAcrossSystemEO");
        }
        return mDefinitionObject;
    }
}

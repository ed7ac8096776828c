package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for a monthly vCPU rollup per VM host. The key has three parts: collection time,
 * rollup id and host GUID.
 */
public class EmEcmVCPUMonthlyRollupOnVMHostEOImpl extends EMEntityImpl
{
    private static EMEntityDefImpl mDefinitionObject;
    
    public enum AttributesEnum
    {
        CollectionTime
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getCollectionTime();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                // The value must be a Timestamp or null; other types fail the cast.
                obj.setCollectionTime((Timestamp)value);
            }

        },
        EmEcmVcpuRollMhId
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getEmEcmVcpuRollMhId();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                obj.setEmEcmVcpuRollMhId((oracle.jbo.domain.Number)value);
            }

        },
        VmHostTargetGuid
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getVmHostTargetGuid();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                // The host GUID is stored as a Raw and forms part of the primary key.
                obj.setVmHostTargetGuid((oracle.jbo.domain.Raw)value);
            }

        },
        CpuCount
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getCpuCount();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                obj.setCpuCount((oracle.jbo.domain.Number)value);
            }

        },
        VmHostTargetName
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getVmHostTargetName();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                obj.setVmHostTargetName((String)value);
            }

        },
        EmEcmVcpuRollMhVmhId
        {
            @Override
            public Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj)
            {
                return obj.getEmEcmVcpuRollMhVmhId();
            }

            @Override
            public void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl obj, Object value)
            {
                obj.setEmEcmVcpuRollMhVmhId((oracle.jbo.domain.Number)value);
            }

        };

        public abstract Object get(EmEcmVCPUMonthlyRollupOnVMHostEOImpl object);

        public abstract void put(EmEcmVCPUMonthlyRollupOnVMHostEOImpl object, Object value);

        /**
         * The attribute index is firstIndex plus the enum position. With firstIndex 0,
         * CollectionTime is 0 and EmEcmVcpuRollMhVmhId is 5, so the enum order must match the
         * attribute order in the entity definition.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // One past the last attribute index; here 0 + 6 = 6. The range checks below treat it
            // as an exclusive upper bound.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues()
        {
            // The values() array is copied once and cached, so repeated index lookups do not
            // allocate.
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
     * These index constants come from the enum at class load. Adding or reordering constants
     * shifts every index that the getters and setters use.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int EMECMVCPUROLLMHID = AttributesEnum.EmEcmVcpuRollMhId.index();
    public static final int VMHOSTTARGETGUID = AttributesEnum.VmHostTargetGuid.index();
    public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
    public static final int VMHOSTTARGETNAME = AttributesEnum.VmHostTargetName.index();
    public static final int EMECMVCPUROLLMHVMHID = AttributesEnum.EmEcmVcpuRollMhVmhId.index();
    
    
    /**This is the default constructor (do not remove)
     */
    public EmEcmVCPUMonthlyRollupOnVMHostEOImpl()
    {
    }

    /**Gets the attribute value for CollectionTime, using the alias name CollectionTime.
     * @return the CollectionTime
     */
    public Timestamp getCollectionTime()
    {
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    /**Sets <code>value</code> as attribute value for CollectionTime.
     * @param value value to set the CollectionTime
     */
    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    /**Gets the attribute value for Emecmvcpurollmhid, using the alias name EmEcmVcpuRollMhId.
     * @return the Emecmvcpurollmhid
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHID);
    }

    /**Sets <code>value</code> as attribute value for Emecmvcpurollmhid.
     * @param value value to set the EmEcmVcpuRollMhId
     */
    public void setEmEcmVcpuRollMhId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHID, value);
    }

    /**Gets the attribute value for Vmhosttargetguid, using the alias name VmHostTargetGuid.
     * @return the Vmhosttargetguid
     */
    public oracle.jbo.domain.Raw getVmHostTargetGuid()
    {
        return (oracle.jbo.domain.Raw)getAttributeInternal(VMHOSTTARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for Vmhosttargetguid.
     * @param value value to set the VmHostTargetGuid
     */
    public void setVmHostTargetGuid(oracle.jbo.domain.Raw value)
    {
        setAttributeInternal(VMHOSTTARGETGUID, value);
    }

    /**Gets the attribute value for CpuCount, using the alias name CpuCount.
     * @return the CpuCount
     */
    public oracle.jbo.domain.Number getCpuCount()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CPUCOUNT);
    }

    /**Sets <code>value</code> as attribute value for CpuCount.
     * @param value value to set the CpuCount
     */
    public void setCpuCount(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CPUCOUNT, value);
    }

    /**Gets the attribute value for VmHostTargetName, using the alias name VmHostTargetName.
     * @return the VmHostTargetName
     */
    public String getVmHostTargetName()
    {
        return (String)getAttributeInternal(VMHOSTTARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for VmHostTargetName.
     * @param value value to set the VmHostTargetName
     */
    public void setVmHostTargetName(String value)
    {
        setAttributeInternal(VMHOSTTARGETNAME, value);
    }

    /**Gets the attribute value for Emecmvcpurollmhvmhid, using the alias name EmEcmVcpuRollMhVmhId.
     * @return the Emecmvcpurollmhvmhid
     */
    public oracle.jbo.domain.Number getEmEcmVcpuRollMhVmhId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EMECMVCPUROLLMHVMHID);
    }

    /**Sets <code>value</code> as attribute value for Emecmvcpurollmhvmhid.
     * @param value value to set the EmEcmVcpuRollMhVmhId
     */
    public void setEmEcmVcpuRollMhVmhId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EMECMVCPUROLLMHVMHID, value);
    }

    /**@param index index of the attribute to get.
     * @return the attribute value
     * @throws Exception
     * @see oracle.jbo.server.EntityImpl#getAttrInvokeAccessor
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes 0 to 5 go to the enum's typed get. Anything outside that range is left to the
        // framework.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**@param index index of the attribute to set.
     * @param value value to set
     * @throws Exception
     * @see oracle.jbo.server.EntityImpl#setAttrInvokeAccessor
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in the enum's range are cast to the attribute's Java type in put. A value of the
        // wrong type raises ClassCastException there.
        if((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**@param collectionTime key constituent
     * @param emEcmVcpuRollMhId key constituent
     * @param vmHostTargetGuid key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Timestamp collectionTime, oracle.jbo.domain.Number emEcmVcpuRollMhId, oracle.jbo.domain.Raw vmHostTargetGuid)
    {
        // The key parts must come in the order time, rollup id, host GUID to match the entity's
        // key attributes.
        return new Key(new Object [] { collectionTime, emEcmVcpuRollMhId, vmHostTargetGuid });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The definition is found by its full name only on the first call and then reused. The
        // synchronized method keeps concurrent first calls from racing on the cached field.
        if(mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnVMHostEO");
        }
        return mDefinitionObject;
    }


}

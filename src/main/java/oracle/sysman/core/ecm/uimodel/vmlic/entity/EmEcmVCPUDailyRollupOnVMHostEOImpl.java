/*
 * Backs one daily rollup row of virtual CPU data for a VM host as an ADF Business Components
 * entity, identified by collection time, rollup id and VM host GUID. Each typed getter and setter
 * reads or writes its slot through getAttributeInternal or setAttributeInternal, using an index
 * constant taken from the nested AttributesEnum. The framework's generic, index-based access in
 * getAttrInvokeAccessor and setAttrInvokeAccessor goes back through that enum to the same typed
 * methods. The entity definition is looked up by name once and then held in a static field that
 * all instances share.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/*
 * ENTITY: oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnVMHostEO
 */
public class EmEcmVCPUDailyRollupOnVMHostEOImpl extends EMEntityImpl
{
    /**
     * Stays null until the first getDefinitionObject call, which fills it; after that, every
     * instance of the class shares this one definition.
     */
    private static EMEntityDefImpl mDefinitionObject;
    

    /**
     * Attribute accessors, in attribute index order.
     */
    public static enum AttributesEnum 
    {
        /**
         * The order of the constants fixes each ordinal and therefore each attribute index:
         * CollectionTime is 0, EmEcmVcpuRollDlId 1, VmHostTargetGuid 2, CpuCount 3,
         * VmHostTargetName 4 and EmEcmVcpuRollDlVmhId 5; reordering them shifts every index
         * constant below.
         */
        CollectionTime 
        {

            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getCollectionTime();
            }

            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                // The cast accepts null but throws ClassCastException for any value that is not a
                // Timestamp, so a wrongly typed value fails here, before any attribute is set.
                obj.setCollectionTime((Timestamp)value);
            }
        },
        EmEcmVcpuRollDlId 
        {

            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getEmEcmVcpuRollDlId();
            }

            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                obj.setEmEcmVcpuRollDlId((Number)value);
            }
        },
        VmHostTargetGuid 
        {

            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getVmHostTargetGuid();
            }

            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                obj.setVmHostTargetGuid((Raw)value);
            }
        },
        CpuCount 
        {

            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getCpuCount();
            }

            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                obj.setCpuCount((Number)value);
            }
        },
        /**
         * This attribute and the next are not part of the primary key built by createPrimaryKey.
         */
        VmHostTargetName
        {
            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getVmHostTargetName();
            }

            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                obj.setVmHostTargetName((String)value);
            }
        },
        
        EmEcmVcpuRollDlVmhId
        {
            @Override
            public Object get(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj)
            {
                return obj.getEmEcmVcpuRollDlVmhId();
            }


            @Override
            public void put(final EmEcmVCPUDailyRollupOnVMHostEOImpl obj, final Object value)
            {
                obj.setEmEcmVcpuRollDlVmhId((Number)value);
            }
        };


        /**
         * Filled on the first staticValues call, so later lookups reuse one array instead of the
         * fresh copy that values() returns on every call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero, so each attribute index equals the ordinal of its enum constant.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmEcmVCPUDailyRollupOnVMHostEOImpl obj);
        public abstract void put(EmEcmVCPUDailyRollupOnVMHostEOImpl obj, Object value);

        /**
         * Adds the ordinal to the base, so CpuCount, with ordinal 3, gives 0 + 3 = 3.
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
         * One past the last index this enum handles: 0 + 6 = 6, so valid indices run from 0 to 5.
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
     * Worked out once, when the class is initialised, from the enum order; the getters and setters
     * below use these to reach their storage slots.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int EMECMVCPUROLLDLID = AttributesEnum.EmEcmVcpuRollDlId.index();
    public static final int VMHOSTTARGETGUID = AttributesEnum.VmHostTargetGuid.index();
    public static final int CPUCOUNT = AttributesEnum.CpuCount.index();
    public static final int VMHOSTTARGETNAME = AttributesEnum.VmHostTargetName.index();
    public static final int EMECMVCPUROLLDLVMHID = AttributesEnum.EmEcmVcpuRollDlVmhId.index();

    /**
     * This is the default constructor.
     */
    public EmEcmVCPUDailyRollupOnVMHostEOImpl()
    {
    }

    public Timestamp getCollectionTime()
    {
        // Returns whatever is stored at this index, cast to the declared type.
        return (Timestamp)getAttributeInternal(COLLECTIONTIME);
    }

    public void setCollectionTime(Timestamp value)
    {
        setAttributeInternal(COLLECTIONTIME, value);
    }

    public Number getEmEcmVcpuRollDlId()
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLDLID);
    }

    public void setEmEcmVcpuRollDlId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLDLID, value);
    }

    public Raw getVmHostTargetGuid()
    {
        return (Raw)getAttributeInternal(VMHOSTTARGETGUID);
    }

    public void setVmHostTargetGuid(Raw value)
    {
        setAttributeInternal(VMHOSTTARGETGUID, value);
    }

    public Number getCpuCount()
    {
        return (Number)getAttributeInternal(CPUCOUNT);
    }

    public void setCpuCount(Number value)
    {
        setAttributeInternal(CPUCOUNT, value);
    }

    public String getVmHostTargetName()
    {
        return (String)getAttributeInternal(VMHOSTTARGETNAME);
    }

    public void setVmHostTargetName(String value)
    {
        setAttributeInternal(VMHOSTTARGETNAME, value);
    }

    public Number getEmEcmVcpuRollDlVmhId()
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLDLVMHID);
    }

    public void setEmEcmVcpuRollDlVmhId(Number value)
    {
        setAttributeInternal(EMECMVCPUROLLDLVMHID, value);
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
        // Indices inside [firstIndex, count) go to the matching enum constant. For example, index
        // 3 picks staticValues()[3], which is CpuCount, and so calls getCpuCount. Any other index
        // is passed on to the superclass.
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
            // The early return keeps the superclass from also handling an index that this enum has
            // already set.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @param collectionTime key constituent
     *
     * @param emEcmVcpuRollDlId key constituent
     *
     * @param vmHostTargetGuid key constituent
     *
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Timestamp collectionTime, Number emEcmVcpuRollDlId, Raw vmHostTargetGuid)
    {
        // The order of the values must match the key attributes of the entity definition:
        // collection time, rollup id, then host GUID.
        return new Key(new Object[] { collectionTime, emEcmVcpuRollDlId, vmHostTargetGuid });
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The synchronized method makes sure only one thread does the lookup by the full entity
        // name, and every later call returns the cached result. The cast throws if the definition
        // found is not an EMEntityDefImpl.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUDailyRollupOnVMHostEO");
        }
        return mDefinitionObject;
    }
}

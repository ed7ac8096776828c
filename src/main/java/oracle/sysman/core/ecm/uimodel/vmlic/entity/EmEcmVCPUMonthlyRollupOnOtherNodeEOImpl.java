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
 * Entity object for a monthly vCPU rollup row tied to another node, using the same slot-indexed
 * accessor layout as the monthly rollup entity.
 */
public class EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl extends EMEntityImpl 
{
    /**
     * The constant order is the slot order, from CollectionTime at 0 to NodeTargetName at 5, and
     * must stay in step with the entity definition's attribute order.
     */
    public enum AttributesEnum 
    {
        CollectionTime 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getCollectionTime();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setCollectionTime((Timestamp)value);
            }
        }, 
        EmEcmVcpuRollMhVmhId 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getEmEcmVcpuRollMhVmhId();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setEmEcmVcpuRollMhVmhId((Number)value);
            }
        }, 
        NodeName 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getNodeName();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setNodeName((String)value);
            }
        }, 
        NodeTargetGuid 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getNodeTargetGuid();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setNodeTargetGuid((Raw)value);
            }
        }, 
        NodeTargetType 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getNodeTargetType();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setNodeTargetType((String)value);
            }
        }, 
        NodeTargetName 
        {
            public Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj) 
            {
                return obj.getNodeTargetName();
            }

            public void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl obj, Object value) 
            {
                obj.setNodeTargetName((String)value);
            }
        };

        /**
         * Cached result of values(), filled on first use by staticValues(). If two threads race,
         * each assigns an equal array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always 0 here, so each slot number equals the ordinal; count() is therefore 6.
         */
        private static int firstIndex = 0;

        public abstract Object get(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl object);

        public abstract void put(EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl object, Object value);

        public int index() 
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() 
        {
            return firstIndex;
        }

        /**
         * Exclusive upper bound for the slots this enum dispatches: 0 + 6 = 6.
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
     * Slot numbers fixed at class initialization from the enum order; the getters and setters
     * below rely on them.
     */
    public static final int COLLECTIONTIME = AttributesEnum.CollectionTime.index();
    public static final int EMECMVCPUROLLMHVMHID = AttributesEnum.EmEcmVcpuRollMhVmhId.index();
    public static final int NODENAME = AttributesEnum.NodeName.index();
    public static final int NODETARGETGUID = AttributesEnum.NodeTargetGuid.index();
    public static final int NODETARGETTYPE = AttributesEnum.NodeTargetType.index();
    public static final int NODETARGETNAME = AttributesEnum.NodeTargetName.index();

    /**
     * This is the default constructor (do not remove)
     */
    public EmEcmVCPUMonthlyRollupOnOtherNodeEOImpl() 
    {
    }

    /**
     * Gets the attribute value for CollectionTime, using the alias name CollectionTime
     * @return the CollectionTime
     */
    public Timestamp getCollectionTime() 
    {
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
     * Gets the attribute value for EmEcmVcpuRollMhVmhId, using the alias name EmEcmVcpuRollMhVmhId
     * @return the EmEcmVcpuRollMhVmhId
     */
    public Number getEmEcmVcpuRollMhVmhId() 
    {
        return (Number)getAttributeInternal(EMECMVCPUROLLMHVMHID);
    }

    /**
     * Sets <code>value</code> as attribute value for EmEcmVcpuRollMhVmhId
     * @param value value to set the EmEcmVcpuRollMhVmhId
     */
    public void setEmEcmVcpuRollMhVmhId(Number value) 
    {
        setAttributeInternal(EMECMVCPUROLLMHVMHID, value);
    }

    /**
     * Gets the attribute value for NodeName, using the alias name NodeName
     * @return the NodeName
     */
    public String getNodeName() 
    {
        return (String)getAttributeInternal(NODENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for NodeName
     * @param value value to set the NodeName
     */
    public void setNodeName(String value) 
    {
        setAttributeInternal(NODENAME, value);
    }

    /**
     * Gets the attribute value for NodeTargetGuid, using the alias name NodeTargetGuid
     * @return the NodeTargetGuid
     */
    public Raw getNodeTargetGuid() 
    {
        return (Raw)getAttributeInternal(NODETARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for NodeTargetGuid
     * @param value value to set the NodeTargetGuid
     */
    public void setNodeTargetGuid(Raw value) 
    {
        setAttributeInternal(NODETARGETGUID, value);
    }

    /**
     * Gets the attribute value for NodeTargetType, using the alias name NodeTargetType
     * @return the NodeTargetType
     */
    public String getNodeTargetType() 
    {
        return (String)getAttributeInternal(NODETARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for NodeTargetType
     * @param value value to set the NodeTargetType
     */
    public void setNodeTargetType(String value) 
    {
        setAttributeInternal(NODETARGETTYPE, value);
    }

    /**
     * Gets the attribute value for NodeTargetName, using the alias name NodeTargetName
     * @return the NodeTargetName
     */
    public String getNodeTargetName() 
    {
        return (String)getAttributeInternal(NODETARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for NodeTargetName
     * @param value value to set the NodeTargetName
     */
    public void setNodeTargetName(String value) 
    {
        setAttributeInternal(NODETARGETNAME, value);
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
        // Slots 0 to 5 go to the typed getters; any other index is delegated to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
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
        // Slots 0 to 5 are set through the typed setters. A value of the wrong type throws
        // ClassCastException in put; null is passed through.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @param collectionTime key constituent
     * @param emEcmVcpuRollMhVmhId key constituent
     * @param nodeName key constituent
     * @param nodeTargetGuid key constituent
     * @return Key object based on key constituents
     */
    public static Key createPrimaryKey(Timestamp collectionTime, Number emEcmVcpuRollMhVmhId, String nodeName, 
                                       Raw nodeTargetGuid) 
    {
        // The argument order must follow the four key attributes, which are the first four slots.
        // The ids given as Number and Raw must be the framework domain types, not plain Java
        // values.
        return new Key(new Object[] { collectionTime, emEcmVcpuRollMhVmhId, nodeName, nodeTargetGuid });
    }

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
     * @return the definition object for this EmEcmVCPUMonthlyRollupOnOtherNodeEO entity object.
     */
    public static synchronized EntityDefImpl getDefinitionObject() 
    {
        // Lazy lookup happens once per class while guarded by synchronized; a null result is
        // looked up again on the next call.
        if (mDefinitionObject == null) 
        {
            mDefinitionObject = 
                (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.vmlic.entity.EmEcmVCPUMonthlyRollupOnOtherNodeEO");
        }
        return mDefinitionObject;
    }

}

/*
 * Backs one row of a view that lists server pools, exposing five attributes by index. The typed
 * getters and setters read and write the inherited attribute store. The two overridden accessor
 * hooks send the framework's index-based reads and writes through the nested enum, whose constants
 * call those typed accessors. Each attribute's index is its enum constant's position, so
 * reordering the constants changes every index. The display getter builds a label from ServerPool
 * and ConsolidationType on each read.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for ResourceCapUsedPoolByIdVO.
 */
public class ResourceCapUsedPoolByIdVORowImpl extends EMViewRowImpl
{
    /**
     * Each index is firstIndex (0) plus the constant's ordinal, giving SERVERPOOL 0, TARGETTYPE 1,
     * CONSOLIDATIONTYPE 2, SERVERPOOLDISPLAY 3 and RESOURCECAPUSEDSERVERBYID 4.
     */
    public static final int SERVERPOOL = AttributesEnum.ServerPool.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int CONSOLIDATIONTYPE = AttributesEnum.ConsolidationType.index();
    public static final int SERVERPOOLDISPLAY = AttributesEnum.ServerPoolDisplay.index();
    public static final int RESOURCECAPUSEDSERVERBYID = AttributesEnum.ResourceCapUsedServerById.index();

    /**
     * Gets the attribute value for Server Pool.
     * 
     * @return
     */
    public String getServerPool()
    {
        return (String) getAttributeInternal(SERVERPOOL);
    }

    /**
     * Sets <code>value</code> as the attribute value for Server Pool.
     * 
     * @param value
     */
    public void setServerPool(String value)
    {
        setAttributeInternal(SERVERPOOL, value);
    }

    /**
     * Gets the attribute value for Target Type.
     * 
     * @return
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Target Type.
     * 
     * @param value
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Consolidation Type.
     * 
     * @return
     */
    public String getConsolidationType()
    {
        return (String) getAttributeInternal(CONSOLIDATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Consolidation Type.
     * 
     * @param value
     */
    public void setConsolidationType(String value)
    {
        setAttributeInternal(CONSOLIDATIONTYPE, value);
    }

    /**
     * Gets the attribute value for Server Pool Display
     * 
     * @return
     */
    public String getServerPoolDisplay()
    {
        // The label is derived from the stored ServerPool value rather than read from the
        // SERVERPOOLDISPLAY slot that setServerPoolDisplay writes.
        String serverPool = (String) getAttributeInternal(SERVERPOOL);
        // Only the exact placeholder "{SOLO_POOL}" is replaced. Putting the constant first keeps a
        // null pool from throwing. With consolidation type "D2S" the result is the
        // SOLO_POOL_SERVERS message, and with "D2D" it is SOLO_POOL_DATABASES.
        if ("{SOLO_POOL}".equals(serverPool)) {
            String consolidationType = getConsolidationType();
            if ("D2S".equals(consolidationType)) {
                return ConsoleAMImpl.getCatCpaUiModelMsg("SOLO_POOL_SERVERS");
            } else if ("D2D".equals(consolidationType)) {
                return ConsoleAMImpl.getCatCpaUiModelMsg("SOLO_POOL_DATABASES");
            }
        }

        // Any other pool name, or null, is returned as stored. "{SOLO_POOL}" with a consolidation
        // type other than D2S or D2D, including null, also comes back unchanged.
        return serverPool;
    }

    /**
     * Sets <code>value</code> as the attribute value for Server Pool Display
     */
    public void setServerPoolDisplay(String value)
    {
        setAttributeInternal(SERVERPOOLDISPLAY, value);
    }

    /**
     * Gets the attribute value for ResourceCapUsedServerById
     * @return the ResourceCapUsedServerById
     */
    public RowIterator getResourceCapUsedServerById()
    {
        // Holds a RowIterator rather than a scalar, and the class has no typed setter for it.
        return (RowIterator) getAttributeInternal(RESOURCECAPUSEDSERVERBYID);
    }

    /**
     * Reads enumerated attributes through their accessors.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indices in the range [firstIndex, count), here 0 to 4, map to enum constants by
        // subtracting firstIndex. For example, index 3 reaches ServerPoolDisplay.get, which
        // returns the computed label rather than the stored value. Indices outside the range go to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes enumerated attributes through their accessors.
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Mirrors the read path. The early return keeps the superclass from writing the same
        // attribute a second time.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Enum to define attribute indices 
     */
    public static enum AttributesEnum {
    	/**
    	 * Each constant forwards to the typed accessor, casting the incoming value to String, so a
    	 * non-String value throws ClassCastException.
    	 */
    	ServerPool {
            @Override
            public Object get(ResourceCapUsedPoolByIdVORowImpl obj) {
            	return obj.getServerPool();
            }

            @Override
            public void put(ResourceCapUsedPoolByIdVORowImpl obj, Object value) {
            	obj.setServerPool((String) value);
            }
        },
        TargetType {
            @Override
            public Object get(ResourceCapUsedPoolByIdVORowImpl obj) {
            	return obj.getTargetType();
            }

            @Override
            public void put(ResourceCapUsedPoolByIdVORowImpl obj, Object value) {
            	obj.setTargetType((String) value);
            }
        },
        ConsolidationType {
            @Override
            public Object get(ResourceCapUsedPoolByIdVORowImpl obj) {
            	return obj.getConsolidationType();
            }

            @Override
            public void put(ResourceCapUsedPoolByIdVORowImpl obj, Object value) {
            	obj.setConsolidationType((String) value);
            }
        },
        ServerPoolDisplay {
            @Override
            public Object get(ResourceCapUsedPoolByIdVORowImpl obj) {
            	return obj.getServerPoolDisplay();
            }

            @Override
            public void put(ResourceCapUsedPoolByIdVORowImpl obj, Object value) {
            	obj.setServerPoolDisplay((String) value);
            }
        },
        ResourceCapUsedServerById {
            @Override
            public Object get(ResourceCapUsedPoolByIdVORowImpl obj) {
                return obj.getResourceCapUsedServerById();
            }

            @Override
            public void put(ResourceCapUsedPoolByIdVORowImpl obj, Object value) {
                // Because no typed setter exists, the value is written straight into the store
                // under this constant's own index, 4.
                obj.setAttributeInternal(index(), value);
            }
        };

    	/**
    	 * Lazily caches values(), which returns a new array on every call, so repeated lookups
    	 * reuse a single array.
    	 */
    	private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(ResourceCapUsedPoolByIdVORowImpl object);
        public abstract void put(ResourceCapUsedPoolByIdVORowImpl object, Object value);

        /**
         * Index is firstIndex plus ordinal: ServerPool is 0 and ResourceCapUsedServerById is 4.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns one past the last index, 0 + 5 = 5, which the accessor hooks use as an exclusive
         * upper bound.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
            	vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

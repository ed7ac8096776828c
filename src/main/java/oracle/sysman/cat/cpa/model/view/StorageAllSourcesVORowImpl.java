package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The attribute positions follow the AttributesEnum ordinals starting at 0, from PlanId at 0
 * through Storage at 20. Adding or reordering constants shifts every index after the change.
 */
public class StorageAllSourcesVORowImpl extends EMViewRowImpl {

    public static final int PLANID = AttributesEnum.PlanId.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int WORKLOADTYPE = AttributesEnum.WorkloadType.index();
    public static final int IOPS = AttributesEnum.Iops.index();
    public static final int IOBANDWIDTH = AttributesEnum.IoBandwidth.index();
    public static final int ALLOCATED = AttributesEnum.Allocated.index();
    public static final int UNCOMPRESSED = AttributesEnum.Uncompressed.index();
    public static final int BASIC = AttributesEnum.Basic.index();
    public static final int OLTP = AttributesEnum.Oltp.index();
    public static final int QUERYHIGH = AttributesEnum.QueryHigh.index();
    public static final int QUERYLOW = AttributesEnum.QueryLow.index();
    public static final int ARCHIVEHIGH = AttributesEnum.ArchiveHigh.index();
    public static final int ARCHIVELOW = AttributesEnum.ArchiveLow.index();
    public static final int INDEXHIGH = AttributesEnum.IndexHigh.index();
    public static final int INDEXLOW = AttributesEnum.IndexLow.index();
    public static final int LOBHIGH = AttributesEnum.LobHigh.index();
    public static final int LOBMEDIUM = AttributesEnum.LobMedium.index();
    public static final int LOBLOW = AttributesEnum.LobLow.index();
    public static final int SPACEGB = AttributesEnum.SpaceGB.index();
    public static final int STORAGE = AttributesEnum.Storage.index();

    /**
     * Default constructor.
     */
    public StorageAllSourcesVORowImpl() {
    }

    /**
     * Gets the attribute value for Plan Id
     * @return the value of Plan Id
     */
    public Number getPlanId() {
        return (Number)getAttributeInternal(PLANID);
    }

    /**
     * Sets <code>value</code> as attribute value for Plan Id
     * @param value value to set the Plan Id
     */
    public void setPlanId(Number value) {
        setAttributeInternal(PLANID, value);
    }

    /**
     * Gets the attribute value for Target Name
     * @return the value of Target Name
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Target Name
     * @param value value to set the Target Name
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for Target Type
     * @return the value of Target Type
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for Target Type
     * @param value value to set the Target Type
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Workload Type
     * @return localized workload type
     */
    public String getWorkloadType() {
        // The stored value is a message key, not display text. The getter returns the localized
        // message for that key, so reads through the enum also return localized text while the
        // setter stores whatever key it receives.
        String workloadTypeKey = (String)getAttributeInternal(WORKLOADTYPE);
        // A null stored key is passed straight to the message lookup, and how that lookup handles
        // null is decided there.
        return ConsoleAMImpl.getCatCpaUiModelMsg(workloadTypeKey);
    }

    /**
     * Sets <code>value</code> as attribute value for Workload Type
     * @param value value to set the Workload Type
     */
    public void setWorkloadType(String value) {
        setAttributeInternal(WORKLOADTYPE, value);
    }

    /**
     * Gets the attribute value for Iops
     * @return the value of Iops (I/O per second)
     */
    public Number getIops() {
        return (Number)getAttributeInternal(IOPS);
    }

    /**
     * Sets <code>value</code> as attribute value for Iops
     * @param value value to set the Iops (I/O per second)
     */
    public void setIops(Number value) {
        setAttributeInternal(IOPS, value);
    }

    /**
     * Gets the attribute value for I/O Bandwidth
     * @return the value of I/O Bandwidth
     */
    public Number getIoBandwidth() {
        return (Number)getAttributeInternal(IOBANDWIDTH);
    }

    /**
     * Sets <code>value</code> as attribute value for I/O Bandwidth
     * @param value value to set the I/O Bandwidth
     */
    public void setIoBandwidth(Number value) {
        setAttributeInternal(IOBANDWIDTH, value);
    }

    /**
     * Gets the attribute value for Allocated
     * @return the value of Allocated
     */
    public Number getAllocated() {
        return (Number)getAttributeInternal(ALLOCATED);
    }

    /**
     * Sets <code>value</code> as attribute value for Allocated
     * @param value value to set the Allocated
     */
    public void setAllocated(Number value) {
        setAttributeInternal(ALLOCATED, value);
    }

    /**
     * Gets the attribute value for Uncompressed
     * @return the value of Uncompressed
     */
    public Number getUncompressed() {
        return (Number)getAttributeInternal(UNCOMPRESSED);
    }

    /**
     * Sets <code>value</code> as attribute value for Uncompressed
     * @param value value to set the Uncompressed
     */
    public void setUncompressed(Number value) {
        setAttributeInternal(UNCOMPRESSED, value);
    }

    /**
     * Gets the attribute value for Basic
     * @return the value of Basic
     */
    public Number getBasic() {
        return (Number)getAttributeInternal(BASIC);
    }

    /**
     * Sets <code>value</code> as attribute value for Basic
     * @param value value to set the Basic
     */
    public void setBasic(Number value) {
        setAttributeInternal(BASIC, value);
    }

    /**
     * Gets the attribute value for Oltp
     * @return the value of Oltp
     */
    public Number getOltp() {
        return (Number)getAttributeInternal(OLTP);
    }

    /**
     * Sets <code>value</code> as attribute value for Oltp
     * @param value value to set the Oltp
     */
    public void setOltp(Number value) {
        setAttributeInternal(OLTP, value);
    }

    /**
     * Gets the attribute value for Query High
     * @return the value of Query High
     */
    public Number getQueryHigh() {
        return (Number)getAttributeInternal(QUERYHIGH);
    }

    /**
     * Sets <code>value</code> as attribute value for Query High
     * @param value value to set the Query High
     */
    public void setQueryHigh(Number value) {
        setAttributeInternal(QUERYHIGH, value);
    }

    /**
     * Gets the attribute value for Query Low
     * @return the value of Query Low
     */
    public Number getQueryLow() {
        return (Number)getAttributeInternal(QUERYLOW);
    }

    /**
     * Sets <code>value</code> as attribute value for Query Low
     * @param value value to set the Query Low
     */
    public void setQueryLow(Number value) {
        setAttributeInternal(QUERYLOW, value);
    }

    /**
     * Gets the attribute value for Archive High
     * @return the value of Archive High
     */
    public Number getArchiveHigh() {
        return (Number)getAttributeInternal(ARCHIVEHIGH);
    }

    /**
     * Sets <code>value</code> as attribute value for Archive High
     * @param value value to set the Archive High
     */
    public void setArchiveHigh(Number value) {
        setAttributeInternal(ARCHIVEHIGH, value);
    }

    /**
     * Gets the attribute value for Archive Low
     * @return the value of Archive Low
     */
    public Number getArchiveLow() {
        return (Number)getAttributeInternal(ARCHIVELOW);
    }

    /**
     * Sets <code>value</code> as attribute value for Archive Low
     * @param value value to set the Archive Low
     */
    public void setArchiveLow(Number value) {
        setAttributeInternal(ARCHIVELOW, value);
    }

    /**
     * Gets the attribute value for Index High
     * @return the value of Index High
     */
    public Number getIndexHigh() {
        return (Number)getAttributeInternal(INDEXHIGH);
    }

    /**
     * Sets <code>value</code> as attribute value for Index High
     * @param value value to set the Index High
     */
    public void setIndexHigh(Number value) {
        setAttributeInternal(INDEXHIGH, value);
    }

    /**
     * Gets the attribute value for Index Low
     * @return the value of Index Low
     */
    public Number getIndexLow() {
        return (Number)getAttributeInternal(INDEXLOW);
    }

    /**
     * Sets <code>value</code> as attribute value for Index Low
     * @param value value to set the Index Low
     */
    public void setIndexLow(Number value) {
        setAttributeInternal(INDEXLOW, value);
    }

    /**
     * Gets the attribute value for Lob High
     * @return the value of Lob High
     */
    public Number getLobHigh() {
        return (Number)getAttributeInternal(LOBHIGH);
    }

    /**
     * Sets <code>value</code> as attribute value for Lob High
     * @param value value to set the Lob High
     */
    public void setLobHigh(Number value) {
        setAttributeInternal(LOBHIGH, value);
    }

    /**
     * Gets the attribute value for Lob Medium
     * @return the value of Lob Medium
     */
    public Number getLobMedium() {
        return (Number)getAttributeInternal(LOBMEDIUM);
    }

    /**
     * Sets <code>value</code> as attribute value for Lob Medium
     * @param value value to set the Lob Medium
     */
    public void setLobMedium(Number value) {
        setAttributeInternal(LOBMEDIUM, value);
    }

    /**
     * Gets the attribute value for Lob Low
     * @return the value of Lob Low
     */
    public Number getLobLow() {
        return (Number)getAttributeInternal(LOBLOW);
    }

    /**
     * Sets <code>value</code> as attribute value for Lob Low
     * @param value value to set the Lob Low
     */
    public void setLobLow(Number value) {
        setAttributeInternal(LOBLOW, value);
    }

    /**
     * Gets the attribute value for Space in GB
     * @return the value of Space in GB
     */
    public Number getSpaceGB() {
        return (Number)getAttributeInternal(SPACEGB);
    }

    /**
     * Sets <code>value</code> as attribute value for Space in GB
     * @param value value to set the Space in GB
     */
    public void setSpaceGB(Number value) {
        setAttributeInternal(SPACEGB, value);
    }

    /**
     * Gets the attribute value for Storage
     * @return the Storage
     */
    public RowIterator getStorage() {
        // Storage holds a row iterator rather than a scalar, so it has a getter and no typed
        // setter.
        return (RowIterator)getAttributeInternal(STORAGE);
    }

    /**
     * Reads enumerated attributes through their accessors.
     * @param index
     * @param attrDef
     * @return
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices from firstIndex up to but not including count (0 through 20) are dispatched to
        // the enum accessors, so generic attribute reads get the localized workload type. All
        // other indices go to the superclass.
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
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // In-range writes go through the typed setters, where a wrong value type fails at the
        // cast. The return keeps the value from also being written by the superclass.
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
        PlanId {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getPlanId();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                // The cast expects an oracle.jbo.domain.Number, not java.lang.Number, and throws
                // ClassCastException for any other type.
                object.setPlanId(((Number)value));
            }
        },
        TargetName {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getTargetName();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setTargetName(((String)value));
            }
        },

        TargetType {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getTargetType();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setTargetType(((String)value));
            }
        },

        WorkloadType {
            public Object get(StorageAllSourcesVORowImpl object) {  
                // A generic read returns the localized text, not the stored key. Writing that
                // result back through put would store the text in place of the key.
                return object.getWorkloadType();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {  
                object.setWorkloadType(((String)value));
            }
        },
        Iops {
            public Object get(StorageAllSourcesVORowImpl object) {  
                return object.getIops();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {  
                object.setIops(((Number)value));
            }
        },
        IoBandwidth {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getIoBandwidth();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setIoBandwidth(((Number)value));
            }
        },
        Allocated {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getAllocated();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setAllocated(((Number)value));
            }
        },
        Uncompressed {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getUncompressed();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setUncompressed(((Number)value));
            }
        },
        Basic {
            public Object get(StorageAllSourcesVORowImpl object) {  
                return object.getBasic();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {  
                object.setBasic(((Number)value));
            }
        },
        Oltp {
            public Object get(StorageAllSourcesVORowImpl object) {  
                return object.getOltp();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {  
                object.setOltp(((Number)value));
            }
        },
        QueryHigh {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getQueryHigh();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setQueryHigh(((Number)value));
            }
        },
        QueryLow {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getQueryLow();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setQueryLow(((Number)value));
            }
        },
        ArchiveHigh {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getArchiveHigh();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setArchiveHigh(((Number)value));
            }
        },
        ArchiveLow {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getArchiveLow();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setArchiveLow(((Number)value));
            }
        },
        IndexHigh {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getIndexHigh();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setIndexHigh(((Number)value));
            }
        },
        IndexLow {
            public Object get(StorageAllSourcesVORowImpl object) { 
                return object.getIndexLow();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) { 
                object.setIndexLow(((Number)value));
            }
        },
        LobHigh {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getLobHigh();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setLobHigh(((Number)value));
            }
        },
        LobMedium {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getLobMedium();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setLobMedium(((Number)value));
            }
        },
        LobLow {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getLobLow();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setLobLow(((Number)value));
            }
        },
        SpaceGB {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getSpaceGB();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                object.setSpaceGB(((Number)value));
            }
        },
        Storage {
            public Object get(StorageAllSourcesVORowImpl object) {
                return object.getStorage();
            }

            public void put(StorageAllSourcesVORowImpl object, Object value) {
                // With no typed setter for the iterator attribute, the value is stored directly at
                // this constant's own index.
                object.setAttributeInternal(index(), value);
            }
        };

        /**
         * This cache is filled lazily on first use, because values() returns a new array copy on
         * every call.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(StorageAllSourcesVORowImpl object);
        public abstract void put(StorageAllSourcesVORowImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal, for example 0 + 20 = 20 for Storage, so the
         * constant's declaration position is its attribute index.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            // A race on this unsynchronized fill only stores another equal array of the same
            // constants.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

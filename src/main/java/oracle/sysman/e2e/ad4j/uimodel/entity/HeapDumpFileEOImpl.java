package oracle.sysman.e2e.ad4j.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class HeapDumpFileEOImpl extends EMEntityImpl {
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * JvmId attribute .
     */
    public static final int JVMID = AttributesEnum.JvmId.index();

    /**
     * SnapTime attribute .
     */
    public static final int SNAPTIME = AttributesEnum.SnapTime.index();

    /**
     * Path attribute .
     */
    public static final int PATH = AttributesEnum.Path.index();

    /**
     * FileName attribute .
     */
    public static final int FILENAME = AttributesEnum.FileName.index();

    /**
     * IsLoaded attribute .
     */
    public static final int ISLOADED = AttributesEnum.IsLoaded.index();

    /**
     * This is the default constructor (do not remove)
     */
    public HeapDumpFileEOImpl() {
    }

    /**
     * Gets JvmId .
     * @return JvmId
     */
    public oracle.jbo.domain.Number getJvmId() {
        // The cast assumes the attribute at JVMID holds an oracle.jbo.domain.Number; a value of
        // another type stored under this index fails here with a ClassCastException.
        return (oracle.jbo.domain.Number) getAttributeInternal(JVMID);
    }

    /**
     * Sets <code>value</code> as attribute value for JvmId .
     * @param value value to set the JvmId
     */
    public void setJvmId(oracle.jbo.domain.Number value) {
        setAttributeInternal(JVMID, value);
    }

    /**
     * Gets SnapTime .
     * @return SnapTime
     */
    public Timestamp getSnapTime() {
        return (Timestamp) getAttributeInternal(SNAPTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for SnapTime .
     * @param value value to set the SnapTime
     */
    public void setSnapTime(Timestamp value) {
        setAttributeInternal(SNAPTIME, value);
    }

    /**
     * Gets Path .
     * @return Path
     */
    public String getPath() {
        return (String) getAttributeInternal(PATH);
    }

    /**
     * Sets <code>value</code> as attribute value for Path .
     * @param value value to set the Path
     */
    public void setPath(String value) {
        setAttributeInternal(PATH, value);
    }

    /**
     * Gets FileName .
     * @return FileName
     */
    public String getFileName() {
        return (String) getAttributeInternal(FILENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for FileName .
     * @param value value to set the FileName
     */
    public void setFileName(String value) {
        setAttributeInternal(FILENAME, value);
    }

    /**
     * Gets IsLoaded .
     * @return IsLoaded
     */
    public String getIsLoaded() {
        return (String) getAttributeInternal(ISLOADED);
    }

    /**
     * Sets <code>value</code> as attribute value for IsLoaded .
     * @param value value to set the IsLoaded
     */
    public void setIsLoaded(String value) {
        setAttributeInternal(ISLOADED, value);
    }

    /**
     * @param index index of the attribute
     * @return the attribute Object at the passed in index.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes outside the range covered by AttributesEnum go to the superclass; only indexes
        // from firstIndex up to but not including count reach the enum accessors. With firstIndex
        // 0 and five constants, 0 through 4 are handled here and 5 goes to the superclass.
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            return super.getAttrInvokeAccessor(index, attrDef);
        } else {
            // The enum array is zero based, so firstIndex is subtracted; index 3 maps to FileName.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
    }

    /**
     * Sets the <code>value</code> for the attribute located at the passed index.
     * @param index index for the attribute
     * @param value object containing value to set on the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range rule as the getter so that reads and writes dispatch alike for every
        // index.
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            super.setAttrInvokeAccessor(index, value, attrDef);
        } else {
            // The put casts the value to the attribute's declared type, so a value of the wrong
            // type throws a ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
        }
    }

    /**
     * Key factory method to construct primary key using PK attribute values.
     */
    public static Key createPrimaryKey(String fileName) {
        // The key holds the file name alone, so two rows with the same file name but different
        // paths or JVMs share a key.
        return new Key(new Object[] { fileName });
    }

    /**
     * Returns definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Lazy lookup under the class lock; the definition is resolved by its fully qualified
        // name, which must match the entity definition's name exactly or the lookup comes back
        // without a definition.
        if (mDefinitionObject == null) {
            mDefinitionObject =
(EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.e2e.ad4j.uimodel.entity.HeapDumpFileEO");
        }
        return mDefinitionObject;
    }

    /**
     * This is where you would add validation code for the compound entity.
     */
    @Override
    protected void create(AttributeList attributeList) {
        super.create(attributeList);
    }

    /**
     * This is where you would add any code needed deletion of the Entity.
     */
    @Override
    public void remove() {
        super.remove();
    }

    /**
     * Add locking logic here.
     */
    @Override
    public void lock() {
        super.lock();
    }


    /**
     * Custom DML update/insert/delete logic here.
     * @param operation the operation type
     * @param e the transaction event
     */
    @Override
    protected void doDML(int operation, TransactionEvent e) {
        super.doDML(operation, e);
    }

    /**
     * Attribute accessors, indexed by attribute position.
     */
    public static enum AttributesEnum {
        /**
         * The order of constants sets each attribute's index through ordinal(), so reordering them
         * changes JVMID through ISLOADED and must agree with the attribute order in the entity
         * definition.
         */
        JvmId {
            public Object get(HeapDumpFileEOImpl obj) {
                return obj.getJvmId();
            }

            public void put(HeapDumpFileEOImpl obj, Object value) {
                obj.setJvmId((oracle.jbo.domain.Number) value);
            }
        },
        SnapTime {
            public Object get(HeapDumpFileEOImpl obj) {
                return obj.getSnapTime();
            }

            public void put(HeapDumpFileEOImpl obj, Object value) {
                obj.setSnapTime((Timestamp) value);
            }
        },
        Path {
            public Object get(HeapDumpFileEOImpl obj) {
                return obj.getPath();
            }

            public void put(HeapDumpFileEOImpl obj, Object value) {
                obj.setPath((String) value);
            }
        },
        FileName {
            public Object get(HeapDumpFileEOImpl obj) {
                return obj.getFileName();
            }

            public void put(HeapDumpFileEOImpl obj, Object value) {
                obj.setFileName((String) value);
            }
        },
        IsLoaded {
            public Object get(HeapDumpFileEOImpl obj) {
                return obj.getIsLoaded();
            }

            public void put(HeapDumpFileEOImpl obj, Object value) {
                obj.setIsLoaded((String) value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(HeapDumpFileEOImpl object);

        public abstract void put(HeapDumpFileEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last handled index: firstIndex plus the number of constants, here 0 + 5
            // = 5.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The values() array is cached because values() returns a new copy on each call; the
            // unsynchronized check can at worst build the array twice, with the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

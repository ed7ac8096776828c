package oracle.sysman.e2e.ad4j.uimodel.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class HeapLoaderEOImpl extends EMEntityImpl {
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * HeaploaderName attribute .
     */
    public static final int HEAPLOADERNAME = AttributesEnum.HeaploaderName.index();

    /**
     * HeaploaderTargetGuid attribute .
     */
    public static final int HEAPLOADERTARGETGUID =
        AttributesEnum.HeaploaderTargetGuid.index();

    /**
     * HeaploaderDbclientHome attribute .
     */
    public static final int HEAPLOADERDBCLIENTHOME =
        AttributesEnum.HeaploaderDbclientHome.index();

    /**
     * This is the default constructor (do not remove)
     */
    public HeapLoaderEOImpl() {
    }

    /**
     * Gets HeaploaderName .
     * @return HeaploaderName
     */
    public String getHeaploaderName() {
        return (String) getAttributeInternal(HEAPLOADERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for HeaploaderName .
     * @param value value to set the HeaploaderName
     */
    public void setHeaploaderName(String value) {
        setAttributeInternal(HEAPLOADERNAME, value);
    }

    /**
     * Gets HeaploaderTargetGuid .
     * @return HeaploaderTargetGuid
     */
    public Raw getHeaploaderTargetGuid() {
        // The target guid is kept as a Raw binary value, not a String, so callers comparing it to
        // a text guid must convert it first.
        return (Raw) getAttributeInternal(HEAPLOADERTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for HeaploaderTargetGuid .
     * @param value value to set the HeaploaderTargetGuid
     */
    public void setHeaploaderTargetGuid(Raw value) {
        setAttributeInternal(HEAPLOADERTARGETGUID, value);
    }

    /**
     * Gets HeaploaderDbclientHome .
     * @return HeaploaderDbclientHome
     */
    public String getHeaploaderDbclientHome() {
        return (String) getAttributeInternal(HEAPLOADERDBCLIENTHOME);
    }

    /**
     * Sets <code>value</code> as attribute value for HeaploaderDbclientHome .
     * @param value value to set the HeaploaderDbclientHome
     */
    public void setHeaploaderDbclientHome(String value) {
        setAttributeInternal(HEAPLOADERDBCLIENTHOME, value);
    }

    /**
     * @param index index of the attribute
     * @return the attribute Object at the passed in index.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to but not including count, here 0 through 2, use the enum
        // accessors; all others go to the superclass.
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            return super.getAttrInvokeAccessor(index, attrDef);
        } else {
            // Subtracting firstIndex turns the attribute index into a zero-based array position;
            // index 1 maps to HeaploaderTargetGuid.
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
        // Keeps the same range rule as getAttrInvokeAccessor so that get and set dispatch to the
        // same accessor.
        if ((index < AttributesEnum.firstIndex()) ||
            (index >= AttributesEnum.count())) {
            super.setAttrInvokeAccessor(index, value, attrDef);
        } else {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
        }
    }

    /**
     * Returns definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        if (mDefinitionObject == null) {
            // The name string must match the entity definition's name exactly; the result is
            // cached in the static field for every later call.
            mDefinitionObject =
(EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.e2e.ad4j.uimodel.entity.HeapLoaderEO");
        }
        return mDefinitionObject;
    }

    /**
     * Key factory method to construct primary key using PK attribute values.
     */
    public static Key createPrimaryKey(String heaploaderName) {
        // The loader name is the whole primary key, so names must be unique.
        return new Key(new Object[] { heaploaderName });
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
         * Constant order fixes the attribute indexes through ordinal(), so it must follow the
         * entity definition's attribute order.
         */
        HeaploaderName {
            public Object get(HeapLoaderEOImpl obj) {
                return obj.getHeaploaderName();
            }

            public void put(HeapLoaderEOImpl obj, Object value) {
                obj.setHeaploaderName((String) value);
            }
        },
        HeaploaderTargetGuid {
            public Object get(HeapLoaderEOImpl obj) {
                return obj.getHeaploaderTargetGuid();
            }

            public void put(HeapLoaderEOImpl obj, Object value) {
                obj.setHeaploaderTargetGuid((Raw) value);
            }
        },
        HeaploaderDbclientHome {
            public Object get(HeapLoaderEOImpl obj) {
                return obj.getHeaploaderDbclientHome();
            }

            public void put(HeapLoaderEOImpl obj, Object value) {
                obj.setHeaploaderDbclientHome((String) value);
            }
        };
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(HeapLoaderEOImpl object);

        public abstract void put(HeapLoaderEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and three constants this is 3, the first index that the enum does
            // not handle.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Caches values() to avoid copying the array on each lookup; a race here only repeats
            // the same assignment.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

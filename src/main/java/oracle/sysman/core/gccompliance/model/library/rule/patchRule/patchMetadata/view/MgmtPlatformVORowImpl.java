package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the platform view: two column attributes and a view-link accessor,
 * MgmtPlatformVO1.
 */
@SuppressWarnings("oracle.jdevimpl.va.fw.jbo.JboExceptionInspector")
public class MgmtPlatformVORowImpl extends EMViewRowImpl {
    public static final int PLATFORMID = AttributesEnum.PlatformId.index();
    public static final int PLATFORMNAME = AttributesEnum.PlatformName.index();
    /**
     * The accessor has an index after the two columns (2), so it falls in the enum's dispatch
     * range too.
     */
    public static final int MGMTPLATFORMVO1 = AttributesEnum.MgmtPlatformVO1.index();
    

    /**
     * This is the default constructor (do not remove).
     */
    public MgmtPlatformVORowImpl() {
    }

    /**
     * Gets the attribute value for PlatformId.
     * @return the PlatformId
     */
    public Number getPlatformId() {
        return (Number)getAttributeInternal(PLATFORMID);
    }

    /**
     * Sets <code>value</code> as attribute value for PlatformId.
     * @param value value to set the PlatformId
     */
    public void setPlatformId(Number value) {
        setAttributeInternal(PLATFORMID, value);
    }

    /**
     * Gets the attribute value for PlatformName.
     * @return the PlatformName
     */
    public String getPlatformName() {
        return (String)getAttributeInternal(PLATFORMNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PlatformName.
     * @param value value to set the PlatformName
     */
    public void setPlatformName(String value) {
        setAttributeInternal(PLATFORMNAME, value);
    }

    /**
     * Gets the associated <code>RowSet</code> of the MgmtPlatformVO1 accessor.
     */
    public RowSet getMgmtPlatformVO1() {
        // Returns the rows of the accessor as a RowSet; this class declares no public setter for
        // it.
        return (RowSet)getAttributeInternal(MGMTPLATFORMVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this row's own attributes to their
     * accessors; other indexes go to the super class.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Range 0 to 2 covers both columns and the accessor; other indexes go to the super class.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's own attributes to their
     * accessors; other indexes go to the super class.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors. Each constant reads
     * and writes its attribute through the row's getFoo() and setFoo(Foo value) methods.
     */
    public enum AttributesEnum {
        PlatformId {
            public Object get(MgmtPlatformVORowImpl obj) {
                return obj.getPlatformId();
            }

            public void put(MgmtPlatformVORowImpl obj, Object value) {
                obj.setPlatformId((Number)value);
            }
        },
        PlatformName {
            public Object get(MgmtPlatformVORowImpl obj) {
                return obj.getPlatformName();
            }

            public void put(MgmtPlatformVORowImpl obj, Object value) {
                obj.setPlatformName((String)value);
            }
        },
        /**
         * The accessor has no typed setter, so put writes the raw value straight through
         * setAttributeInternal at its own index.
         */
        MgmtPlatformVO1 {
            public Object get(MgmtPlatformVORowImpl obj) {
                return obj.getMgmtPlatformVO1();
            }

            public void put(MgmtPlatformVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.MgmtPlatformVO1.index(), value);
            }
        };

        public abstract Object get(MgmtPlatformVORowImpl object);

        public abstract void put(MgmtPlatformVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Three constants with firstIndex 0 give count 3, the exclusive bound used by the dispatch
         * checks.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }
}

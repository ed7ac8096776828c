package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Attribute order is TargetGuid, TargetName, TargetType, TypeDisplayName, IsTest, at indexes 0 to
 * 4.
 */
public class ConfigDriftCsTestTargetVORowImpl extends EMViewRowImpl {
    /**
     * Reordering these constants changes every index constant and must match the attribute order
     * of this row, or getters return other columns.
     */
    public enum AttributesEnum {
        TargetGuid {
            @Override
            public Object get(ConfigDriftCsTestTargetVORowImpl obj) { return obj.getTargetGuid(); }
            @Override
            public void put(ConfigDriftCsTestTargetVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
        },
        TargetName {
            @Override
            public Object get(ConfigDriftCsTestTargetVORowImpl obj) { return obj.getTargetName(); }
            @Override
            public void put(ConfigDriftCsTestTargetVORowImpl obj, Object value) { obj.setTargetName((String)value); }
        },
        TargetType {
            @Override
            public Object get(ConfigDriftCsTestTargetVORowImpl obj) { return obj.getTargetType(); }
            @Override
            public void put(ConfigDriftCsTestTargetVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        },
        TypeDisplayName {
            @Override
            public Object get(ConfigDriftCsTestTargetVORowImpl obj) { return obj.getTypeDisplayName(); }
            @Override
            public void put(ConfigDriftCsTestTargetVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
        },
        IsTest {
            @Override
            public Object get(ConfigDriftCsTestTargetVORowImpl obj) { return obj.getIsTest(); }
            @Override
            public void put(ConfigDriftCsTestTargetVORowImpl obj, Object value) { obj.setIsTest((oracle.jbo.domain.Number)value); }
        };
        /**
         * Built on first use by staticValues, then reused.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
        public int index() { return firstIndex() + ordinal(); }
        public static final int firstIndex() { return firstIndex; }
        /**
         * Five constants and firstIndex 0 give 5, one past the last valid index.
         */
        public static int count() { return firstIndex() + (staticValues()).length; }
        public static final AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        public abstract Object get(ConfigDriftCsTestTargetVORowImpl object);
        public abstract void put(ConfigDriftCsTestTargetVORowImpl object, Object value);
    }

    /**
     * This is the default constructor.
     */
    public ConfigDriftCsTestTargetVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(this.TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(this.TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(this.TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(this.TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(this.TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(this.TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(this.TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(this.TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsTest
     */
    public oracle.jbo.domain.Number getIsTest() {
        return (oracle.jbo.domain.Number) getAttributeInternal(this.ISTEST);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute IsTest
     */
    public void setIsTest(oracle.jbo.domain.Number value) {
        setAttributeInternal(this.ISTEST, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 4 are answered by the enum; others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The return ends the method so a handled index is never passed on to the superclass
            // as well.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Declared after the enum so each value is the enum index, for example TARGETGUID is 0 and
     * ISTEST is 4.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();

    public static final int ISTEST = AttributesEnum.IsTest.index();
}

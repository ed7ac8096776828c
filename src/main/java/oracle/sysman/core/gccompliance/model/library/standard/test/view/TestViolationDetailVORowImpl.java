package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class whose attributes are reached by position, and each position comes from the ordinal of
 * a constant in AttributesEnum.
 */
public class TestViolationDetailVORowImpl extends EMViewRowImpl {
    /**
     * The order of the constants fixes each attribute's index, so reordering, inserting or
     * removing a constant shifts every index after it and must match the attribute order the
     * framework uses for this row.
     */
    public enum AttributesEnum {
        RootCsGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getRootCsGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
        },
        RqsGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getRqsGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
        },
        RootTargetGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getRootTargetGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
        },
        TargetGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getTargetGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
        },
        RuleGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getRuleGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setRuleGuid((Raw)value); }
        },
        ViolGuid {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getViolGuid(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setViolGuid((Raw)value); }
        },
        Severity {
            @Override
            public Object get(TestViolationDetailVORowImpl obj) { return obj.getSeverity(); }
            @Override
            public void put(TestViolationDetailVORowImpl obj, Object value) { obj.setSeverity((oracle.jbo.domain.Number)value); }
        };
        /**
         * Filled lazily on first call to staticValues, which saves copying values() on each
         * lookup; a race between threads at most builds the array twice with the same contents.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;
        /**
         * With firstIndex 0, RootCsGuid is 0 and Severity is 6.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static final int firstIndex() { return firstIndex; }
        /**
         * With seven constants and firstIndex 0 this returns 7, the exclusive upper bound used by
         * the accessor dispatch.
         */
        public static int count() { return firstIndex() + (staticValues()).length; }
        public static final AttributesEnum[] staticValues() {if (vals == null) {vals = AttributesEnum.values();} return vals;}
        public abstract Object get(TestViolationDetailVORowImpl object);
        public abstract void put(TestViolationDetailVORowImpl object, Object value);
    }

    /**
     * This is the default constructor.
     */
    public TestViolationDetailVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(this.ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(this.ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(this.RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(this.RQSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw) getAttributeInternal(this.ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(this.ROOTTARGETGUID, value);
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
     * Gets the attribute value for the calculated attribute RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw) getAttributeInternal(this.RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(this.RULEGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ViolGuid
     */
    public Raw getViolGuid() {
        return (Raw) getAttributeInternal(this.VIOLGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ViolGuid
     */
    public void setViolGuid(Raw value) {
        setAttributeInternal(this.VIOLGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Severity
     */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(this.SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Severity
     */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(this.SEVERITY, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from 0 to 6 go to the matching enum constant; any other index is passed to the
        // superclass.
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
            // The value is cast inside put, so a value of the wrong type for that attribute fails
            // with ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * These constants are initialised after the enum and read by the getters and setters through
     * this, which for a static field means the class constant.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int RULEGUID = AttributesEnum.RuleGuid.index();

    public static final int VIOLGUID = AttributesEnum.ViolGuid.index();

    /**
     * Severity is the last constant, so its index is count() minus one, that is 6.
     */
    public static final int SEVERITY = AttributesEnum.Severity.index();
}

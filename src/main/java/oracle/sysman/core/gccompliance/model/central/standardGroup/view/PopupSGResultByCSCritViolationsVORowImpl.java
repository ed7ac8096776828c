package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for one result row. Each attribute is reached by a numeric index taken from
 * AttributesEnum, so the enum order fixes every index constant below.
 */
public class PopupSGResultByCSCritViolationsVORowImpl extends EMViewRowImpl {

    /**
     * Each constant equals firstIndex plus the enum ordinal. With firstIndex 0, SubgroupGuid is 0,
     * SumTotalViolations is 4 and ICSTargetViol is 16. Reordering the enum shifts these values.
     */
    public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    /**
     * SumTotalViolations sits at ordinal 4, ahead of TargetGuid, even though its getter appears
     * later in this class. The index follows the enum, not the order of the methods.
     */
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    /**
     * The value comes from AttributesEnum.A.index() like every other constant, and it is read and
     * written as a BigDecimal rather than a Number.
     */
    public static final int A = AttributesEnum.A.index();
    public static final int SUMTOTALVIOLATIONS1 = AttributesEnum.SumTotalViolations1.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    /**
     * This and ICSTARGETVIOL are the last two ordinals, 15 and 16. They index row iterators rather
     * than column values.
     */
    public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

    /**This is the default constructor.
     */
    public PopupSGResultByCSCritViolationsVORowImpl() {
    }

    /**Gets SubgroupGuid using getAttributeInternal().
     * @return the SubgroupGuid
     */
    public Raw getSubgroupGuid() {
        // The cast fails with ClassCastException if the stored value is not a Raw. A null value
        // passes through as null.
        return (Raw) getAttributeInternal(SUBGROUPGUID);
    }

    /**Sets <code>value</code> as attribute value for SubgroupGuid using setAttributeInternal().
     * @param value value to set the SubgroupGuid
     */
    public void setSubgroupGuid(Raw value) {
        setAttributeInternal(SUBGROUPGUID, value);
    }

    /**Gets RootCsGuid using getAttributeInternal().
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**Sets <code>value</code> as attribute value for RootCsGuid using setAttributeInternal().
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**Gets TargetName using getAttributeInternal().
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for TargetName using setAttributeInternal().
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets TypeDisplayName using getAttributeInternal().
     * @return the TypeDisplayName
     */
    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for TypeDisplayName using setAttributeInternal().
     * @param value value to set the TypeDisplayName
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets WarnViolations using getAttributeInternal().
     * @return the WarnViolations
     */
    public Number getWarnViolations() {
        // The cast requires an oracle.jbo.domain.Number, which is a different type from
        // java.lang.Number or BigDecimal.
        return (Number) getAttributeInternal(WARNVIOLATIONS);
    }

    /**Sets <code>value</code> as attribute value for WarnViolations using setAttributeInternal().
     * @param value value to set the WarnViolations
     */
    public void setWarnViolations(Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**Gets SumTotalViolations using getAttributeInternal().
     * @return the SumTotalViolations
     */
    public Number getSumTotalViolations() {
        return (Number) getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    /**Sets <code>value</code> as attribute value for SumTotalViolations using setAttributeInternal().
     * @param value value to set the SumTotalViolations
     */
    public void setSumTotalViolations(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    /**Gets RuleDname using getAttributeInternal().
     * @return the RuleDname
     */
    public String getRuleDname() {
        return (String) getAttributeInternal(RULEDNAME);
    }

    /**Sets <code>value</code> as attribute value for RuleDname using setAttributeInternal().
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**Gets TargetGuid using getAttributeInternal().
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid using setAttributeInternal().
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets RootTargetType using getAttributeInternal().
     * @return the RootTargetType
     */
    public String getRootTargetType() {
        return (String) getAttributeInternal(ROOTTARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for RootTargetType using setAttributeInternal().
     * @param value value to set the RootTargetType
     */
    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**Gets RootTargetName using getAttributeInternal().
     * @return the RootTargetName
     */
    public String getRootTargetName() {
        return (String) getAttributeInternal(ROOTTARGETNAME);
    }

    /**Sets <code>value</code> as attribute value for RootTargetName using setAttributeInternal().
     * @param value value to set the RootTargetName
     */
    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**Gets CsGuid using getAttributeInternal().
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**Sets <code>value</code> as attribute value for CsGuid using setAttributeInternal().
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**Gets RqsGuid using getAttributeInternal().
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**Sets <code>value</code> as attribute value for RqsGuid using setAttributeInternal().
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**Gets Severity using getAttributeInternal().
     * @return the Severity
     */
    public Number getSeverity() {
        return (Number) getAttributeInternal(SEVERITY);
    }

    /**Sets <code>value</code> as attribute value for Severity using setAttributeInternal().
     * @param value value to set the Severity
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**Gets A using getAttributeInternal().
     * @return the A
     */
    public BigDecimal getA() {
        // Unlike the other numeric attributes, this one is cast to java.math.BigDecimal. A stored
        // oracle.jbo.domain.Number here would throw ClassCastException.
        return (BigDecimal) getAttributeInternal(A);
    }

    /**Sets <code>value</code> as attribute value for A using setAttributeInternal().
     * @param value value to set the A
     */
    public void setA(BigDecimal value) {
        setAttributeInternal(A, value);
    }

    /**Gets SumTotalViolations1 using getAttributeInternal().
     * @return the SumTotalViolations1
     */
    public Number getSumTotalViolations1() {
        return (Number) getAttributeInternal(SUMTOTALVIOLATIONS1);
    }

    /**Sets <code>value</code> as attribute value for SumTotalViolations1 using setAttributeInternal().
     * @param value value to set the SumTotalViolations1
     */
    public void setSumTotalViolations1(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS1, value);
    }

    /**Gets the PopupCritViolsByTargetInCS row iterator using getAttributeInternal().
     * @return the PopupCritViolsByTargetInCS rows
     */
    public RowIterator getPopupCritViolsByTargetInCS() {
        // Has no setter. Writes for this index go through the enum's put, which calls
        // setAttributeInternal directly.
        return (RowIterator) getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
    }

    /**Gets the ICSTargetViol row iterator using getAttributeInternal().
     * @return the ICSTargetViol rows
     */
    public RowIterator getICSTargetViol() {
        return (RowIterator) getAttributeInternal(ICSTARGETVIOL);
    }

    /**getAttrInvokeAccessor: returns the attribute value through its accessor.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indices in [firstIndex, count) are handled here; anything outside that range goes
        // to the superclass. With 17 constants and firstIndex 0, indices 0 to 16 are dispatched
        // through the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an enum ordinal. For
            // example, index 12 maps to staticValues()[12], which is A.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            // Indices outside this enum's range are left to the inherited accessor logic.
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**setAttrInvokeAccessor: assigns the attribute value through its accessor.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the getter, so the same index routes to the same enum
        // constant for both reads and writes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's declared type. A value of the wrong type
            // throws ClassCastException from inside the enum constant.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Declaration order defines ordinal(), and therefore every index constant and the dispatch
         * in the accessor methods. Adding, removing or moving a constant renumbers every constant
         * that follows it.
         */
        SubgroupGuid {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getSubgroupGuid();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setSubgroupGuid((Raw) value);
            }
        },
        RootCsGuid {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getRootCsGuid();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setRootCsGuid((Raw) value);
            }
        },
        TargetName {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getTargetName();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setTargetName((String) value);
            }
        },
        TypeDisplayName {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getTypeDisplayName();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setTypeDisplayName((String) value);
            }
        },
        SumTotalViolations {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getSumTotalViolations();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setSumTotalViolations((Number) value);
            }
        },
        TargetGuid {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getTargetGuid();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setTargetGuid((Raw) value);
            }
        },
        RootTargetType {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getRootTargetType();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setRootTargetType((String) value);
            }
        },
        RootTargetName {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getRootTargetName();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setRootTargetName((String) value);
            }
        },
        CsGuid {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getCsGuid();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setCsGuid((Raw) value);
            }
        },
        RqsGuid {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getRqsGuid();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setRqsGuid((Raw) value);
            }
        },
        Severity {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getSeverity();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setSeverity((Number) value);
            }
        },
        WarnViolations {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getWarnViolations();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setWarnViolations((Number) value);
            }
        },
        A {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getA();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setA((BigDecimal) value);
            }
        },
        SumTotalViolations1 {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getSumTotalViolations1();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setSumTotalViolations1((Number) value);
            }
        },
        RuleDname {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getRuleDname();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                object.setRuleDname((String) value);
            }
        },
        /**
         * A row iterator attribute. There is no typed setter, so put stores the raw value at this
         * constant's own index.
         */
        PopupCritViolsByTargetInCS {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getPopupCritViolsByTargetInCS();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object,
                            Object value) {
                // index() resolves to firstIndex plus ordinal, which is 15 when firstIndex is 0.
                // The value is stored without a cast.
                object.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol {
            public Object get(PopupSGResultByCSCritViolationsVORowImpl object) {
                return object.getICSTargetViol();
            }

            public void put(PopupSGResultByCSCritViolationsVORowImpl object, Object value) {
                // Same direct store as PopupCritViolsByTargetInCS, at index 16 when firstIndex is
                // 0.
                object.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily by staticValues(). It stays null until the first call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Never reassigned in this class, so all indices start at 0 and index() equals ordinal().
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupSGResultByCSCritViolationsVORowImpl object);

        public abstract void put(PopupSGResultByCSCritViolationsVORowImpl object,
                                 Object value);

        /**
         * Used by the constant initializers in the outer class and by put for the iterator
         * attributes. Its result depends on both firstIndex and the declaration order.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**firstIndex: returns the index of first attribute of this enum.
         * @return the index of first attribute of this enum
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**count: returns the number of attributes in this enum.
         * @return the number of attributes in this enum
         */
        public static int count() {
            // Returns one past the last valid index, not the number of constants alone. With
            // firstIndex 0 and 17 constants it returns 17, which is why the range checks use a
            // strict less-than.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**staticValues: returns the static values of this enum. This is to avoid cloning done by values().
         * @return the static values of this enum
         */
        public static AttributesEnum[] staticValues() {
            // The check-then-assign is not synchronized. Concurrent first calls may each store
            // their own copy of the array, but every copy holds the same constants in the same
            // order.
            if (vals == null) {
                // values() returns a fresh array on every call. Caching it here avoids the
                // per-access copy, so callers must not modify the returned array because it is
                // shared.
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

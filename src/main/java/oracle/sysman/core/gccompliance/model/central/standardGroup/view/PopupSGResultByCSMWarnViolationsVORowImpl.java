package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This row exposes typed getters and setters for each attribute of the view row, as well as two
 * row iterators. All of them are reached by index through AttributesEnum.
 */
public class PopupSGResultByCSMWarnViolationsVORowImpl extends EMViewRowImpl {
    /**
     * Each constant binds one attribute to its getter and setter. The declaration order is the
     * order of the attribute indexes that the row uses at runtime.
     */
    public enum AttributesEnum {
        SubgroupGuid {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getSubgroupGuid();}
            // Every put casts to the type of the matching setter, so a mismatched value fails here
            // with ClassCastException.
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setSubgroupGuid((Raw)value);}
         }
        ,RootCsGuid {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getRootCsGuid();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setRootCsGuid((Raw)value);}
         }
        ,TargetName {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getTargetName();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setTargetName((String)value);}
         }
        ,TypeDisplayName {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getTypeDisplayName();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setTypeDisplayName((String)value);}
         }
        ,SumTotalViolations {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getSumTotalViolations();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setSumTotalViolations((Number)value);}
         }
        ,TargetGuid {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getTargetGuid();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setTargetGuid((Raw)value);}
         }
        ,RootTargetType {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getRootTargetType();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setRootTargetType((String)value);}
         }
        ,RootTargetName {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getRootTargetName();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setRootTargetName((String)value);}
         }
        ,CsGuid {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getCsGuid();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setCsGuid((Raw)value);}
         }
        ,RqsGuid {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getRqsGuid();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setRqsGuid((Raw)value);}
         }
        ,Severity {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getSeverity();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setSeverity((Number)value);}
         }
        ,MwarnViolations {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getMwarnViolations();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setMwarnViolations((Number)value);}
         }
        ,A {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getA();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setA((BigDecimal)value);}
         }
        ,SumTotalViolations1 {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getSumTotalViolations1();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setSumTotalViolations1((Number)value);}
         }
        ,RuleDname {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getRuleDname();}
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setRuleDname((String)value);}
         }
        ,PopupMWarnViolByTargetInCS {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getPopupMWarnViolByTargetInCS();}
            // This attribute is a view accessor with no typed setter, so the value is stored
            // directly at the enum's own index without any cast.
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setAttributeInternal(AttributesEnum.PopupMWarnViolByTargetInCS.index(),value);}
         }
        ,ICSTargetViol {
            public Object get(PopupSGResultByCSMWarnViolationsVORowImpl obj) {return obj.getICSTargetViol();}
            // Like the accessor above, this writes straight to the attribute slot at this
            // constant's index and does not check the type.
            public void put(PopupSGResultByCSMWarnViolationsVORowImpl obj, Object value) {obj.setAttributeInternal(AttributesEnum.ICSTargetViol.index(),value);}
         }
        ;
        /**
         * This is empty until staticValues() is first called.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Every index is offset from this value, and since it is 0 here, each index equals the
         * enum ordinal.
         */
        private static int firstIndex = 0;
        
        public abstract Object get(PopupSGResultByCSMWarnViolationsVORowImpl object);
        public abstract void put(PopupSGResultByCSMWarnViolationsVORowImpl object, Object value);
        /**
         * An attribute's index is its declaration position plus firstIndex(). Reordering,
         * inserting or removing constants therefore shifts every later index, along with the int
         * constants derived from them.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() {
            return firstIndex;
        }
        
        public static int count() {
            // The count is one past the last valid index. It is used as the exclusive upper bound
            // in both accessor dispatch methods.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * The values() array is created once and then kept in vals, so repeated lookups reuse a
         * single copy. Callers must not modify the returned array, because dispatch reads from it.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    };

    /**
     * These constants are set when the class is initialised, from the enum order, so each one
     * matches the ordinal of the constant with the same name.
     */
    public static final int SUBGROUPGUID = AttributesEnum.SubgroupGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int SUMTOTALVIOLATIONS = AttributesEnum.SumTotalViolations.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    /**
     * A is the index of the summed column and has the value 12, because A is the thirteenth
     * constant.
     */
    public static final int A = AttributesEnum.A.index();
    public static final int SUMTOTALVIOLATIONS1 = AttributesEnum.SumTotalViolations1.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

    /**
     * This is the default constructor.
     */
    public PopupSGResultByCSMWarnViolationsVORowImpl() {
    }

    /**
     * Gets the attribute value for SUBGROUP_GUID using the alias name SubgroupGuid.
     * @return the SUBGROUP_GUID
     */
    public Raw getSubgroupGuid() {
        // The cast is to Raw, so this returns null when the attribute has no value.
        return (Raw)getAttributeInternal(SUBGROUPGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for SUBGROUP_GUID using the alias name SubgroupGuid.
     * @param value value to set the SUBGROUP_GUID
     */
    public void setSubgroupGuid(Raw value) {
        setAttributeInternal(SUBGROUPGUID, value);
    }

    /**
     * Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @return the ROOT_CS_GUID
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @param value value to set the ROOT_CS_GUID
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for TARGET_NAME using the alias name TargetName.
     * @return the TARGET_NAME
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_NAME using the alias name TargetName.
     * @param value value to set the TARGET_NAME
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @return the TYPE_DISPLAY_NAME
     */
    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @param value value to set the TYPE_DISPLAY_NAME
     */
    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for MWARN_VIOLATIONS using the alias name MwarnViolations.
     * @return the MWARN_VIOLATIONS
     */
    public Number getMwarnViolations() {
        return (Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for MWARN_VIOLATIONS using the alias name MwarnViolations.
     * @param value value to set the MWARN_VIOLATIONS
     */
    public void setMwarnViolations(Number value) {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for MWARN_VIOLATIONS using the alias name SumTotalViolations.
     * @return the MWARN_VIOLATIONS
     */
    public Number getSumTotalViolations() {
        // This is read from the SUMTOTALVIOLATIONS slot, index 4, which is separate from
        // MWARNVIOLATIONS at index 11.
        return (Number)getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for MWARN_VIOLATIONS using the alias name SumTotalViolations.
     * @param value value to set the MWARN_VIOLATIONS
     */
    public void setSumTotalViolations(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for RULE_DNAME using the alias name RuleDname.
     * @return the RULE_DNAME
     */
    public String getRuleDname() {
        return (String)getAttributeInternal(RULEDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_DNAME using the alias name RuleDname.
     * @param value value to set the RULE_DNAME
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
     * @return the TARGET_GUID
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_GUID using the alias name TargetGuid.
     * @param value value to set the TARGET_GUID
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for ROOT_TARGET_TYPE using the alias name RootTargetType.
     * @return the ROOT_TARGET_TYPE
     */
    public String getRootTargetType() {
        return (String)getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ROOT_TARGET_TYPE using the alias name RootTargetType.
     * @param value value to set the ROOT_TARGET_TYPE
     */
    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for ROOT_TARGET_NAME using the alias name RootTargetName.
     * @return the ROOT_TARGET_NAME
     */
    public String getRootTargetName() {
        return (String)getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ROOT_TARGET_NAME using the alias name RootTargetName.
     * @param value value to set the ROOT_TARGET_NAME
     */
    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for CS_GUID using the alias name CsGuid.
     * @return the CS_GUID
     */
    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CS_GUID using the alias name CsGuid.
     * @param value value to set the CS_GUID
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for RQS_GUID using the alias name RqsGuid.
     * @return the RQS_GUID
     */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RQS_GUID using the alias name RqsGuid.
     * @param value value to set the RQS_GUID
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for SEVERITY using the alias name Severity.
     * @return the SEVERITY
     */
    public Number getSeverity() {
        return (Number)getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as attribute value for SEVERITY using the alias name Severity.
     * @param value value to set the SEVERITY
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for SUM(INTERIM_MWARN_VIOLATION) using the alias name A.
     * @return the SUM(INTERIM_MWARN_VIOLATION)
     */
    public BigDecimal getA() {
        // The value is held as a BigDecimal, not as the Number domain type that the other numeric
        // attributes use.
        return (BigDecimal)getAttributeInternal(A);
    }

    /**
     * Sets <code>value</code> as attribute value for SUM(INTERIM_MWARN_VIOLATION) using the alias name A.
     * @param value value to set the SUM(INTERIM_MWARN_VIOLATION)
     */
    public void setA(BigDecimal value) {
        setAttributeInternal(A, value);
    }

    /**
     * Gets the attribute value for SUM_TOTAL_VIOLATIONS using the alias name SumTotalViolations1.
     * @return the SUM_TOTAL_VIOLATIONS
     */
    public Number getSumTotalViolations1() {
        // This is stored at index 13, which is a different slot from SumTotalViolations at index
        // 4.
        return (Number)getAttributeInternal(SUMTOTALVIOLATIONS1);
    }

    /**
     * Sets <code>value</code> as attribute value for SUM_TOTAL_VIOLATIONS using the alias name SumTotalViolations1.
     * @param value value to set the SUM_TOTAL_VIOLATIONS
     */
    public void setSumTotalViolations1(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS1, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupMWarnViolByTargetInCS.
     */
    public RowIterator getPopupMWarnViolByTargetInCS() {
        // This returns the rows reached through the PopupMWarnViolByTargetInCS accessor at index
        // 15. There is no matching setter.
        return (RowIterator)getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol.
     */
    public RowIterator getICSTargetViol() {
        // This returns the rows reached through the ICSTargetViol accessor at index 16, and it is
        // read-only in the same way.
        return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
    }

    /**
     * Dispatches attribute reads in this row's index range to the matching getter.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex() up to, but not including, count() belong to this row's
        // enum, so only these reads go through the typed getters. With firstIndex 0 and 17
        // constants, indexes 0 to 16 are dispatched here. Any other index, including a negative
        // one, goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The enum ordinal is found by subtracting firstIndex(). For example, index 12 maps to
            // A, whose getter returns the value as a BigDecimal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Dispatches attribute writes in this row's index range to the matching setter.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same bounds as the read path, so a write to index 17 or above skips the
        // enum and goes to the superclass implementation.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's declared type. A value of the wrong type
            // throws ClassCastException before anything is stored, while null passes the cast
            // unchanged.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here stops the superclass from handling the same index a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

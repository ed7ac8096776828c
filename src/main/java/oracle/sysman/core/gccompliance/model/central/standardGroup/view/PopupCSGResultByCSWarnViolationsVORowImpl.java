/*
 * Backs one row of an ADF Business Components view object, giving typed access to seventeen
 * attributes: identifiers held as Raw, names as String, counts and severity as Number, one
 * BigDecimal, and two RowIterator attributes. The nested AttributesEnum fixes each attribute's
 * index as its ordinal plus a first index of zero, and the public int constants at the end copy
 * those indexes for the typed getters and setters. When the framework reads or writes an attribute
 * by index, the two accessor overrides look up the enum constant at that index and call its get or
 * put, which in turn calls the typed method. Indexes outside the enum's range go to the
 * superclass.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class PopupCSGResultByCSWarnViolationsVORowImpl extends EMViewRowImpl {

    /**
     * Declaration order is the index order. Moving, adding or removing a constant shifts the index
     * of every later attribute and of its matching int constant, so this order must stay in step
     * with the attribute indexes the framework passes to the accessor overrides.
     */
    public enum AttributesEnum {
        CsgGuid {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                // Each get goes through the typed getter rather than reading storage directly, so
                // any logic added to a getter also applies to index-based reads.
                return obj.getCsgGuid();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                // Each put casts the incoming value to the setter's parameter type, so a value of
                // another type fails with ClassCastException before anything is stored.
                obj.setCsgGuid((Raw)value);
            }
        },
        RootCsGuid {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        TargetName {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setTargetName((String)value);
            }
        },
        TypeDisplayName {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setTypeDisplayName((String)value);
            }
        },
        SumTotalViolations {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getSumTotalViolations();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setSumTotalViolations((Number)value);
            }
        },
        TargetGuid {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        RootTargetType {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getRootTargetType();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setRootTargetType((String)value);
            }
        },
        RootTargetName {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getRootTargetName();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setRootTargetName((String)value);
            }
        },
        CsGuid {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setCsGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        Severity {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setSeverity((Number)value);
            }
        },
        WarnViolations {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getWarnViolations();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setWarnViolations((Number)value);
            }
        },
        A {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getA();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setA((BigDecimal)value);
            }
        },
        SumTotalViolations1 {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getSumTotalViolations1();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setSumTotalViolations1((Number)value);
            }
        },
        RuleDname {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setRuleDname((String)value);
            }
        },
        /**
         * The two RowIterator attributes have no typed setter, so put writes the value straight to
         * this constant's own index through setAttributeInternal.
         */
        PopupWarnViolsByTargetinCS {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getPopupWarnViolsByTargetinCS();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol {
            public Object get(PopupCSGResultByCSWarnViolationsVORowImpl obj) {
                return obj.getICSTargetViol();
            }

            public void put(PopupCSGResultByCSWarnViolationsVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cached result of values(), filled on the first call to staticValues so that repeated
         * index lookups do not each allocate a new array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at zero, a constant's ordinal and its attribute index are
         * the same number.
         */
        private static int firstIndex = 0;

        public abstract Object get(PopupCSGResultByCSWarnViolationsVORowImpl object);

        public abstract void put(PopupCSGResultByCSWarnViolationsVORowImpl object, Object value);

        /**
         * For example, RootTargetType has ordinal 6, so its index is 0 + 6 = 6, which is also the
         * value of ROOTTARGETTYPE.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum handles: 0 + 17 constants gives 17, so the indexes
         * handled here are 0 through 16.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Returns the one shared array that both accessor overrides index into, so callers must
         * not modify its contents.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Each typed getter and setter reads or writes the value at the slot named by the matching
     * constant below. A getter casts the stored object, so a value of another type fails with
     * ClassCastException when it is read.
     */
    public Raw getCsgGuid() {
        return (Raw)getAttributeInternal(CSGGUID);
    }

    public void setCsgGuid(Raw value) {
        setAttributeInternal(CSGGUID, value);
    }

    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getTypeDisplayName() {
        return (String)getAttributeInternal(TYPEDISPLAYNAME);
    }

    public void setTypeDisplayName(String value) {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**
     * These accessors are declared in a different order from the enum. That order has no effect,
     * because each accessor goes through its named index constant.
     */
    public Number getWarnViolations() {
        return (Number)getAttributeInternal(WARNVIOLATIONS);
    }

    public void setWarnViolations(Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    public Number getSumTotalViolations() {
        return (Number)getAttributeInternal(SUMTOTALVIOLATIONS);
    }

    public void setSumTotalViolations(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS, value);
    }

    public String getRuleDname() {
        return (String)getAttributeInternal(RULEDNAME);
    }

    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    public String getRootTargetType() {
        return (String)getAttributeInternal(ROOTTARGETTYPE);
    }

    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    public String getRootTargetName() {
        return (String)getAttributeInternal(ROOTTARGETNAME);
    }

    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    public Number getSeverity() {
        return (Number)getAttributeInternal(SEVERITY);
    }

    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    public BigDecimal getA() {
        return (BigDecimal)getAttributeInternal(A);
    }

    public void setA(BigDecimal value) {
        setAttributeInternal(A, value);
    }

    public Number getSumTotalViolations1() {
        return (Number)getAttributeInternal(SUMTOTALVIOLATIONS1);
    }

    public void setSumTotalViolations1(Number value) {
        setAttributeInternal(SUMTOTALVIOLATIONS1, value);
    }

    /**
     * These return whatever RowIterator is stored at the attribute's index. Neither has a typed
     * setter, so writes reach these slots only through the enum's put.
     */
    public RowIterator getPopupWarnViolsByTargetinCS() {
        return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
    }

    public RowIterator getICSTargetViol() {
        return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
    }

    /**
   * @param index the index identifying the attribute
   * @param attrDef the AttributeDefImpl object for the attribute identified by index
   * @return the attribute value
   * @throws Exception
   */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // The range check runs from firstIndex up to count. For example, index 6 selects
        // staticValues()[6], RootTargetType, whose get calls getRootTargetType. Index 17, or any
        // negative index, falls through to the superclass.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside this enum's range are left to the superclass's own handling.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl object for the attribute identified by index
   * @throws Exception
   */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // This is the same range test as in the getter. The early return keeps an index handled
        // here from also reaching the superclass call below.
        if (index >= AttributesEnum.firstIndex() &&
            index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * These constants are set when the class initializes, by asking the enum for each index. They
     * therefore always equal ordinal plus firstIndex, and they follow automatically if the enum
     * order changes.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int SUMTOTALVIOLATIONS =
        AttributesEnum.SumTotalViolations.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int A = AttributesEnum.A.index();
    public static final int SUMTOTALVIOLATIONS1 =
        AttributesEnum.SumTotalViolations1.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int POPUPWARNVIOLSBYTARGETINCS =
        AttributesEnum.PopupWarnViolsByTargetinCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();

}

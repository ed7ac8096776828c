/*
 * Holds one result row per target: typed accessors read and write attribute slots by integer
 * index, and the nested AttributesEnum ties each index to those accessors so the framework's
 * generic index-based get and set calls reach the same code. Indexes come from enum declaration
 * order starting at firstIndex, and the public index constants are computed from the enum when the
 * class loads. CS is not read from its slot but built on each read from ComplianceScore as
 * stacked-bar chart data, and the three popup attributes hold row iterators for detail rows.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class CSGResultByTargetVORowImpl extends EMViewRowImpl {
    /**
     * Each constant pairs one attribute with a get and a put that call the row's typed accessor;
     * its index is its position in this list plus firstIndex, so inserting, removing or reordering
     * constants renumbers every later attribute and every index constant built from them.
     */
    public enum AttributesEnum {
        TargetGuid {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getTargetGuid();
            }

            // The cast in each put accepts null but throws ClassCastException for a value that is
            // not of the accessor's parameter type.
            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        RootTargetType {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getRootTargetType();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetType((String)value);
            }
        }
        ,
        TargetName {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        /**
         * ComplianceScore feeds the CS attribute: changing it through put or setComplianceScore
         * changes what the next CS read returns.
         */
        ComplianceScore {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getComplianceScore();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setComplianceScore((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CritViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getCritViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setCritViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        WarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getWarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setWarnViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        MwarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getMwarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setMwarnViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * Unlike the other GUID attributes, which use Raw, this one is read and written as String,
         * so put requires a String or null.
         */
        CsgGuid {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getCsgGuid();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setCsgGuid((String)value);
            }
        }
        ,
        Numerator {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getNumerator();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setNumerator((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Denominator {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getDenominator();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setDenominator((oracle.jbo.domain.Number)value);
            }
        }
        ,
        RootTargetGuid {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw)value);
            }
        }
        ,
        AvgSComplianceScore {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getAvgSComplianceScore();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setAvgSComplianceScore((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SumSCritViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getSumSCritViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setSumSCritViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SumSWarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getSumSWarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setSumSWarnViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SumSMwarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getSumSMwarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setSumSMwarnViolations((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * get returns the chart data getCS builds from ComplianceScore, while put stores into the
         * CS slot through setCS; getCS does not read that slot, so a stored value is not what a
         * later get returns.
         */
        CS {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getCS();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setCS(value);
            }
        }
        ,
        /**
         * There is no typed setter for the detail iterators, so put writes the slot at this
         * constant's own index directly.
         */
        PopupCSGResultByTargetCritViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getPopupCSGResultByTargetCritViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.PopupCSGResultByTargetCritViolations.index(), value);
            }
        }
        ,
        PopupCSGResultByTargetWarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getPopupCSGResultByTargetWarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.PopupCSGResultByTargetWarnViolations.index(), value);
            }
        }
        ,
        PopupCSGResultByTargetMWarnViolations {
            public Object get(CSGResultByTargetVORowImpl obj) {
                return obj.getPopupCSGResultByTargetMWarnViolations();
            }

            public void put(CSGResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.PopupCSGResultByTargetMWarnViolations.index(), value);
            }
        }
        ;
        /**
         * Filled on the first staticValues call and reused afterwards, since values() returns a
         * fresh copy of the array on every call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex 0, TargetGuid has index 0 and the last constant,
         * PopupCSGResultByTargetMWarnViolations, has index 19.
         */
        private static int firstIndex = 0;

        public abstract Object get(CSGResultByTargetVORowImpl object);
        public abstract void put(CSGResultByTargetVORowImpl object, Object value);

        /**
         * Example: CritViolations is the sixth constant, ordinal 5, so with firstIndex 0 its index
         * is 5, the value CRITVIOLATIONS holds.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * index(), count() and both dispatch methods all read the offset through this method, so
         * they stay consistent with one another.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index, 0 + 20 = 20, used as the exclusive upper bound in the accessor
         * dispatch below.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Callers receive the cached shared array itself, so writing into it would change dispatch
         * for every row.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants take their values from enum order, not from the order of the getters below;
     * for example ROOTTARGETGUID is 11 although its getter sits third. Every typed accessor reads
     * and writes the slot named here.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int NUMERATOR = AttributesEnum.Numerator.index();
    public static final int DENOMINATOR = AttributesEnum.Denominator.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int AVGSCOMPLIANCESCORE = AttributesEnum.AvgSComplianceScore.index();
    public static final int SUMSCRITVIOLATIONS = AttributesEnum.SumSCritViolations.index();
    public static final int SUMSWARNVIOLATIONS = AttributesEnum.SumSWarnViolations.index();
    public static final int SUMSMWARNVIOLATIONS = AttributesEnum.SumSMwarnViolations.index();
    /**
     * CS is 16, the index that getAttrInvokeAccessor routes to getCS.
     */
    public static final int CS = AttributesEnum.CS.index();
    /**
     * The three popup indexes, 17 to 19, hold the detail RowIterator objects returned by the
     * getters near the end of the class.
     */
    public static final int POPUPCSGRESULTBYTARGETCRITVIOLATIONS = AttributesEnum.PopupCSGResultByTargetCritViolations.index();
    public static final int POPUPCSGRESULTBYTARGETWARNVIOLATIONS = AttributesEnum.PopupCSGResultByTargetWarnViolations.index();
    public static final int POPUPCSGRESULTBYTARGETMWARNVIOLATIONS = AttributesEnum.PopupCSGResultByTargetMWarnViolations.index();

    public CSGResultByTargetVORowImpl() {
    }

    /**
     * Typed getters cast the stored slot value; setters write through setAttributeInternal, the
     * same path the enum's put methods end in.
     */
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

    public Raw getRootTargetGuid() {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }

    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Violation counts are oracle.jbo.domain.Number values; the enum's put methods cast with the
     * fully qualified name, which is the same type imported here as Number.
     */
    public Number getCritViolations() {
        return (Number)getAttributeInternal(CRITVIOLATIONS);
    }

    public void setCritViolations(Number value) {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    public Number getWarnViolations() {
        return (Number)getAttributeInternal(WARNVIOLATIONS);
    }

    public void setWarnViolations(Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    public Number getMwarnViolations() {
        return (Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    public void setMwarnViolations(Number value) {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    public String getCsgGuid() {
        return (String)getAttributeInternal(CSGGUID);
    }

    public void setCsgGuid(String value) {
        setAttributeInternal(CSGGUID, value);
    }

    public Number getComplianceScore() {
        return (Number)getAttributeInternal(COMPLIANCESCORE);
    }

    public void setComplianceScore(Number value) {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    public Number getNumerator() {
        return (Number)getAttributeInternal(NUMERATOR);
    }

    public void setNumerator(Number value) {
        setAttributeInternal(NUMERATOR, value);
    }

    public Number getDenominator() {
        return (Number)getAttributeInternal(DENOMINATOR);
    }

    public void setDenominator(Number value) {
        setAttributeInternal(DENOMINATOR, value);
    }

    /**
     * The AvgS and SumS attributes are plain stored values; nothing in this row derives them from
     * the per-target counts.
     */
    public Number getAvgSComplianceScore() {
        return (Number)getAttributeInternal(AVGSCOMPLIANCESCORE);
    }

    public void setAvgSComplianceScore(Number value) {
        setAttributeInternal(AVGSCOMPLIANCESCORE, value);
    }

    public Number getSumSCritViolations() {
        return (Number)getAttributeInternal(SUMSCRITVIOLATIONS);
    }

    public void setSumSCritViolations(Number value) {
        setAttributeInternal(SUMSCRITVIOLATIONS, value);
    }

    public Number getSumSWarnViolations() {
        return (Number)getAttributeInternal(SUMSWARNVIOLATIONS);
    }

    public void setSumSWarnViolations(Number value) {
        setAttributeInternal(SUMSWARNVIOLATIONS, value);
    }

    public Number getSumSMwarnViolations() {
        return (Number)getAttributeInternal(SUMSMWARNVIOLATIONS);
    }

    public void setSumSMwarnViolations(Number value) {
        setAttributeInternal(SUMSMWARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for CS, using the alias name CS
     */
    public Object getCS() {
        // cs stays null and the method returns null when ComplianceScore is null, so rows without
        // a score carry no chart data.
        StackedCigar cs = null;
        if (getComplianceScore() != null) {
            // A 100-pixel by 10-pixel bordered bar with two segments whose values add to 100: the
            // score and the remainder.
            cs = new StackedCigar();
            cs.setWidthInPixel(100);
            cs.setHeight(10);
            cs.setUseBorder(true);
            // Each segment takes intValue from its own getComplianceScore read; for a score of 80
            // the segments are 80 and 100 - 80 = 20.
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER , "Compliance Score", getComplianceScore().intValue()));
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty", 100-getComplianceScore().intValue()));
            // Returns what getChartData produces rather than the StackedCigar itself.
            return cs.getChartData();
        } else {
            return null;
        }
    }

    /**
     * Sets <code>value</code> as attribute value for CS, using the alias name CS
     */
    public void setCS(Object value) {
        setAttributeInternal(CS, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link PopupCSGResultByTargetCritViolations
     */
    public RowIterator getPopupCSGResultByTargetCritViolations() {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYTARGETCRITVIOLATIONS);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link PopupCSGResultByTargetWarnViolations
     */
    public RowIterator getPopupCSGResultByTargetWarnViolations() {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYTARGETWARNVIOLATIONS);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link PopupCSGResultByTargetMWarnViolations
     */
    public RowIterator getPopupCSGResultByTargetMWarnViolations() {
        return (RowIterator)getAttributeInternal(POPUPCSGRESULTBYTARGETMWARNVIOLATIONS);
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count()), here 0 to 19, go to the enum constant at offset index
        // - firstIndex; for example index 16 selects CS, whose get calls getCS and so computes
        // chart data. Any other index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter; the return keeps a handled index from also reaching the
        // superclass setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

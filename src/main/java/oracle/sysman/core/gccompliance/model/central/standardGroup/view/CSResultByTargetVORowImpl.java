package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * Row for the compliance result by target view; every attribute read or write by index goes
 * through AttributesEnum, so the enum order must match the attribute order of the view definition.
 */
public class CSResultByTargetVORowImpl extends EMViewRowImpl {
    /**
     * Each constant's position is its attribute index, so inserting, removing or reordering
     * constants shifts every index after it and the index constants below with it.
     */
    public enum AttributesEnum {
        RootCsGuid {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        CsGuid {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setCsGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        TargetName {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        },
        TargetGuid {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        TargetType {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        },
        Tt {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getTt();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setTt((String)value);
            }
        },
        RootTargetType {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootTargetType();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetType((String)value);
            }
        },
        RootTargetTypeD {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootTargetTypeD();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetTypeD((String)value);
            }
        },
        RootTargetName {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootTargetName();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetName((String)value);
            }
        },
        RootTargetGuid {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw)value);
            }
        },
        CritViolations {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getCritViolations();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setCritViolations((Number)value);
            }
        },
        WarnViolations {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getWarnViolations();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setWarnViolations((Number)value);
            }
        },
        MwarnViolations {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getMwarnViolations();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setMwarnViolations((Number)value);
            }
        },
        ComplianceScore {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getComplianceScore();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setComplianceScore((Number)value);
            }
        },
        LastEvaluationDate {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getLastEvaluationDate();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setLastEvaluationDate((Date)value);
            }
        },
        CritSeverity {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getCritSeverity();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setCritSeverity((Number)value);
            }
        },
        WarnSeverity {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getWarnSeverity();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setWarnSeverity((Number)value);
            }
        },
        MwarnSeverity {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getMwarnSeverity();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setMwarnSeverity((Number)value);
            }
        },
        PrereqSat {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getPrereqSat();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setPrereqSat((Number)value);
            }
        },
        RootTt {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getRootTt();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setRootTt((String)value);
            }
        },
        /**
         * CS is a derived value: its getter builds chart data from ComplianceScore, so a value put
         * here is stored but never read back by get.
         */
        CS {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getCS();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setCS(value);
            }
        },
        /**
         * The accessor constants from here on have getters that return row iterators; put writes
         * straight into the attribute slot by index, with no typed setter.
         */
        PopupEventsByTargetInCS {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getPopupEventsByTargetInCS();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        PopupCritViolsByTargetInCS {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getPopupCritViolsByTargetInCS();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        PopupMWarnViolByTargetInCS {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getPopupMWarnViolByTargetInCS();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        PopupWarnViolsByTargetinCS {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getPopupWarnViolsByTargetinCS();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getICSTargetViol();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol1 {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getICSTargetViol1();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        ICSTargetViol2 {
            public Object get(CSResultByTargetVORowImpl obj) {
                return obj.getICSTargetViol2();
            }

            public void put(CSResultByTargetVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cached copy of values(), so index lookups do not clone the array on each call; it is
         * filled lazily on first use.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Index of the first enum attribute; with 0, index() equals ordinal(), so RootCsGuid is 0
         * and ICSTargetViol2 is 29.
         */
        private static final int firstIndex = 0;


        public abstract Object get(CSResultByTargetVORowImpl object);

        public abstract void put(CSResultByTargetVORowImpl object, Object value);

        /**
         * Attribute index of this constant: firstIndex plus its position in the enum.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last enum attribute index; with 30 constants and firstIndex 0 this is 30,
         * the exclusive upper bound used by the accessor routing.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Lazy init is unsynchronized; two threads may both call values(), but each gets an equal
         * array, so the race only costs an extra copy.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

    }

    /**
     * These constants are computed from enum positions at class load, so they always track the
     * enum order rather than fixed numbers.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TT = AttributesEnum.Tt.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int ROOTTARGETTYPED = AttributesEnum.RootTargetTypeD.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int CRITVIOLATIONS = AttributesEnum.CritViolations.index();
    public static final int WARNVIOLATIONS = AttributesEnum.WarnViolations.index();
    public static final int MWARNVIOLATIONS = AttributesEnum.MwarnViolations.index();
    public static final int COMPLIANCESCORE = AttributesEnum.ComplianceScore.index();
    public static final int LASTEVALUATIONDATE = AttributesEnum.LastEvaluationDate.index();
    public static final int CRITSEVERITY = AttributesEnum.CritSeverity.index();
    public static final int WARNSEVERITY = AttributesEnum.WarnSeverity.index();
    public static final int MWARNSEVERITY = AttributesEnum.MwarnSeverity.index();
    public static final int PREREQSAT = AttributesEnum.PrereqSat.index();
    public static final int ROOTTT = AttributesEnum.RootTt.index();
    public static final int CS = AttributesEnum.CS.index();
    public static final int POPUPEVENTSBYTARGETINCS = AttributesEnum.PopupEventsByTargetInCS.index();
    public static final int POPUPCRITVIOLSBYTARGETINCS = AttributesEnum.PopupCritViolsByTargetInCS.index();
    public static final int POPUPMWARNVIOLBYTARGETINCS = AttributesEnum.PopupMWarnViolByTargetInCS.index();
    public static final int POPUPWARNVIOLSBYTARGETINCS = AttributesEnum.PopupWarnViolsByTargetinCS.index();
    public static final int ICSTARGETVIOL = AttributesEnum.ICSTargetViol.index();
    public static final int ICSTARGETVIOL1 = AttributesEnum.ICSTargetViol1.index();
    public static final int ICSTARGETVIOL2 = AttributesEnum.ICSTargetViol2.index();

    public CSResultByTargetVORowImpl() {
    }

    /**
     * Gets the attribute value for the attribute RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootCsGuid.
     * @param value value to set the  RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute CsGuid.
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CsGuid.
     * @param value value to set the  CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RqsGuid.
     * @param value value to set the  RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetName.
     * @param value value to set the  TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
     * @param value value to set the  TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetType.
     * @param value value to set the  TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute Tt.
     * @return the Tt
     */
    public String getTt() {
        return (String)getAttributeInternal(TT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Tt.
     * @param value value to set the  Tt
     */
    public void setTt(String value) {
        setAttributeInternal(TT, value);
    }

    /**
     * Gets the attribute value for the attribute RootTt.
     * @return the RootTt
     */
    public String getRootTt() {
        return (String)getAttributeInternal(ROOTTT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootTt.
     * @param value value to set the  RootTt
     */
    public void setRootTt(String value) {
        setAttributeInternal(ROOTTT, value);
    }

    /**
     * Builds the compliance score bar chart data, or null when there is no score.
     * @return the CS
     */
    public Object getCS() {
        // Returns null when there is no score, so callers must handle a missing chart.
        StackedCigar cs = null;
        if (this.getComplianceScore() != null) {
            cs = new StackedCigar();
            // The chart is 100 pixels wide, matching a 0 to 100 score, so the two segments
            // together fill the bar.
            cs.setWidthInPixel(100);
            cs.setHeight(10);
            cs.setUseBorder(true);
            // The filled segment takes the score truncated to an int; a score of 87.6 gives 87.
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "Compliance Score",
                                                        getComplianceScore().intValue())); //NLS
            // The empty segment is the remainder to 100; a score of 87 leaves 13. A score above
            // 100 would give a negative width here.
            cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "empty",
                                                        100 - getComplianceScore().intValue())); //NLS
            // Only the chart data is returned, not the StackedCigar itself.
            return cs.getChartData();
        }
        return null;
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CS.
     * @param value value to set the  CS
     */
    public void setCS(Object value) {
        setAttributeInternal(CS, value);
    }

    /**
     * Gets the attribute value for the attribute RootTargetType.
     * @return the RootTargetType
     */
    public String getRootTargetType() {
        return (String)getAttributeInternal(ROOTTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootTargetType.
     * @param value value to set the  RootTargetType
     */
    public void setRootTargetType(String value) {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute RootTargetTypeD.
     * @return the RootTargetTypeD
     */
    public String getRootTargetTypeD() {
        return (String)getAttributeInternal(ROOTTARGETTYPED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootTargetTypeD.
     * @param value value to set the  RootTargetTypeD
     */
    public void setRootTargetTypeD(String value) {
        setAttributeInternal(ROOTTARGETTYPED, value);
    }

    /**
     * Gets the attribute value for the attribute RootTargetName.
     * @return the RootTargetName
     */
    public String getRootTargetName() {
        return (String)getAttributeInternal(ROOTTARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootTargetName.
     * @param value value to set the  RootTargetName
     */
    public void setRootTargetName(String value) {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    /**
     * Gets the attribute value for the attribute RootTargetGuid.
     * @return the RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RootTargetGuid.
     * @param value value to set the  RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute CritViolations.
     * @return the CritViolations
     */
    public Number getCritViolations() {
        return (Number)getAttributeInternal(CRITVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CritViolations.
     * @param value value to set the  CritViolations
     */
    public void setCritViolations(Number value) {
        setAttributeInternal(CRITVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for the attribute WarnViolations.
     * @return the WarnViolations
     */
    public Number getWarnViolations() {
        return (Number)getAttributeInternal(WARNVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute WarnViolations.
     * @param value value to set the  WarnViolations
     */
    public void setWarnViolations(Number value) {
        setAttributeInternal(WARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for the attribute MwarnViolations.
     * @return the MwarnViolations
     */
    public Number getMwarnViolations() {
        return (Number)getAttributeInternal(MWARNVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MwarnViolations.
     * @param value value to set the  MwarnViolations
     */
    public void setMwarnViolations(Number value) {
        setAttributeInternal(MWARNVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for the attribute ComplianceScore.
     * @return the ComplianceScore
     */
    public Number getComplianceScore() {
        return (Number)getAttributeInternal(COMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ComplianceScore.
     * @param value value to set the  ComplianceScore
     */
    public void setComplianceScore(Number value) {
        setAttributeInternal(COMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for the attribute LastEvaluationDate.
     * @return the LastEvaluationDate
     */
    public Date getLastEvaluationDate() {
        return (Date)getAttributeInternal(LASTEVALUATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastEvaluationDate.
     * @param value value to set the  LastEvaluationDate
     */
    public void setLastEvaluationDate(Date value) {
        setAttributeInternal(LASTEVALUATIONDATE, value);
    }

    /**
     * Gets the attribute value for the attribute CritSeverity.
     * @return the CritSeverity
     */
    public Number getCritSeverity() {
        return (Number)getAttributeInternal(CRITSEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CritSeverity.
     * @param value value to set the  CritSeverity
     */
    public void setCritSeverity(Number value) {
        setAttributeInternal(CRITSEVERITY, value);
    }

    /**
     * Gets the attribute value for the attribute WarnSeverity.
     * @return the WarnSeverity
     */
    public Number getWarnSeverity() {
        return (Number)getAttributeInternal(WARNSEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute WarnSeverity.
     * @param value value to set the  WarnSeverity
     */
    public void setWarnSeverity(Number value) {
        setAttributeInternal(WARNSEVERITY, value);
    }

    /**
     * Gets the attribute value for the attribute MwarnSeverity.
     * @return the MwarnSeverity
     */
    public Number getMwarnSeverity() {
        return (Number)getAttributeInternal(MWARNSEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute MwarnSeverity.
     * @param value value to set the  MwarnSeverity
     */
    public void setMwarnSeverity(Number value) {
        setAttributeInternal(MWARNSEVERITY, value);
    }

    /**
     * Gets the attribute value for the attribute PrereqSat.
     * @return the PrereqSat
     */
    public Number getPrereqSat() {
        return (Number)getAttributeInternal(PREREQSAT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PrereqSat.
     * @param value value to set the  PrereqSat
     */
    public void setPrereqSat(Number value) {
        setAttributeInternal(PREREQSAT, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupEventsByTargetInCS.
     */
    public RowIterator getPopupEventsByTargetInCS() {
        return (RowIterator)getAttributeInternal(POPUPEVENTSBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupCritViolsByTargetInCS.
     */
    public RowIterator getPopupCritViolsByTargetInCS() {
        return (RowIterator)getAttributeInternal(POPUPCRITVIOLSBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupMWarnViolByTargetInCS.
     */
    public RowIterator getPopupMWarnViolByTargetInCS() {
        return (RowIterator)getAttributeInternal(POPUPMWARNVIOLBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> PopupWarnViolsByTargetinCS.
     */
    public RowIterator getPopupWarnViolsByTargetinCS() {
        return (RowIterator)getAttributeInternal(POPUPWARNVIOLSBYTARGETINCS);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol.
     */
    public RowIterator getICSTargetViol() {
        return (RowIterator)getAttributeInternal(ICSTARGETVIOL);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol1.
     */
    public RowIterator getICSTargetViol1() {
        return (RowIterator)getAttributeInternal(ICSTARGETVIOL1);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> ICSTargetViol2.
     */
    public RowIterator getICSTargetViol2() {
        return (RowIterator)getAttributeInternal(ICSTARGETVIOL2);
    }

    /**
     * Routes attribute reads in the AttributesEnum range to its accessors.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes in the enum range go to the typed getters through the enum, so a derived getter
        // such as getCS runs instead of a plain slot read; other indexes fall back to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an array position; with
            // firstIndex 0 index 14 is ComplianceScore.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes in the AttributesEnum range to its accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in the enum range go through the enum's put, which casts the value to the
        // setter's type; a value of the wrong type throws ClassCastException.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the superclass does not set the same attribute again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * One point of the trends line graph. Attribute slots are addressed through AttributesEnum, whose
 * order must match the attribute order of the view definition.
 */
public class RFLineGraphTrendsVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public static enum AttributesEnum {
        /**
         * Index is ordinal plus firstIndex. With firstIndex 0, RootCsGuid is index 0 and
         * NumTargets is index 6, giving count() of 7.
         */
        RootCsGuid {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        RqsGuid {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        RulefolderGuid {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getRulefolderGuid();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRulefolderGuid((Raw)value);
            }
        },
        /**
         * SnapshotTs is held as a Date domain. If a Timestamp is passed to put, the cast fails.
         */
        SnapshotTs {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getSnapshotTs();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setSnapshotTs((Date)value);
            }
        },
        /**
         * The averages and target count are Number domains. They are only stored here and never
         * computed.
         */
        AvgComplianceScore {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getAvgComplianceScore();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setAvgComplianceScore((oracle.jbo.domain.Number)value);
            }
        },
        AvgNumViolations {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getAvgNumViolations();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setAvgNumViolations((oracle.jbo.domain.Number)value);
            }
        },
        NumTargets {
            public Object get(RFLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets();
            }

            public void put(RFLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets((oracle.jbo.domain.Number)value);
            }
        };
        /**
         * Lazily cached copy of values(). The unsynchronized initialization is harmless, because
         * any racing thread stores an equal array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public abstract void put(RFLineGraphTrendsVORowImpl object, Object value);

        public abstract Object get(RFLineGraphTrendsVORowImpl object);

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once at class load from the enum order; these constants must keep that order.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
    public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
    public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index();
    public static final int NUMTARGETS = AttributesEnum.NumTargets.index();

    /**
     * This is the default constructor (do not remove).
     */
    public RFLineGraphTrendsVORowImpl() {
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
     * @param value value to sets the ROOT_CS_GUID
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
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
     * @param value value to sets the RQS_GUID
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for RULE_FOLDER_GUID using the alias name RulefolderGuid.
     * @return the RULE_FOLDER_GUID
     */
    public Raw getRulefolderGuid() {
        return (Raw)getAttributeInternal(RULEFOLDERGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_FOLDER_GUID using the alias name RulefolderGuid.
     * @param value value to sets the RULE_FOLDER_GUID
     */
    public void setRulefolderGuid(Raw value) {
        setAttributeInternal(RULEFOLDERGUID, value);
    }

    /**
     * Gets the attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
     * @return the SNAPSHOT_TS
     */
    public Date getSnapshotTs() {
        return (Date)getAttributeInternal(SNAPSHOTTS);
    }

    /**
     * Sets <code>value</code> as attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
     * @param value value to sets the SNAPSHOT_TS
     */
    public void setSnapshotTs(Date value) {
        setAttributeInternal(SNAPSHOTTS, value);
    }

    /**
     * Gets the attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
     * @return the AVG_COMPLIANCE_SCORE
     */
    public oracle.jbo.domain.Number getAvgComplianceScore() {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
     * @param value value to sets the AVG_COMPLIANCE_SCORE
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for AVG_NUM_VIOLATIONS using the alias name AvgNumViolations.
     * @return the AVG_NUM_VIOLATIONS
     */
    public oracle.jbo.domain.Number getAvgNumViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGNUMVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for AVG_NUM_VIOLATIONS using the alias name AvgNumViolations.
     * @param value value to sets the AVG_NUM_VIOLATIONS
     */
    public void setAvgNumViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGNUMVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for NUM_TARGETS using the alias name NumTargets.
     * @return the NUM_TARGETS
     */
    public oracle.jbo.domain.Number getNumTargets() {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMTARGETS);
    }

    /**
     * Sets <code>value</code> as attribute value for NUM_TARGETS using the alias name NumTargets.
     * @param value value to sets the NUM_TARGETS
     */
    public void setNumTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMTARGETS, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the accessors above.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes 0 through 6 are dispatched to the enum accessors. Other indexes fall
        // through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the accessors above.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Stores the value through the typed setter, so a value of the wrong type fails with
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // This return keeps the superclass from handling the same write again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

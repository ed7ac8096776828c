package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*******************************************************************************
 | File
 | ---------------------------------------------------------------------
 | RuleLineGraphTrendsVORowImpl.java
 |
 | Description
 | -----------
 | This class is the implentation class for View Object:
 | RuleLineGraphTrendsVO
 |
 ******************************************************************************/
/**
 * Implementation of the view row backing the RuleLineGraphTrendsVO view object. It is responsible for setting and getting the values of the
 * RuleLineGraphTrendsVO. <br>
 ********************************************************************************************************
 */
public class RuleLineGraphTrendsVORowImpl extends EMViewRowImpl {
    /**
     * This enum represents the AttributeDef indices which required to be
     * ovveridden in definition and Row class. This will be using the
     * staticvalues to assign the indexes.
     */
    public enum AttributesEnum {
        /**
         * RootCsGuid attribute.
         */
        RootCsGuid {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw)value);
            }
        },
        /**
         * RqsGuid attribute.
         */
        RqsGuid {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw)value);
            }
        },
        /**
         * RuleGuid attribute.
         */
        RuleGuid {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getRuleGuid();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw)value);
            }
        },
        /**
         * SnapshotTs attribute.
         */
        SnapshotTs {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getSnapshotTs();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                // This cast needs a Date value; passing a Timestamp here depends on Timestamp
                // being a subclass of the Date domain type.
                obj.setSnapshotTs((Date)value);
            }
        },
        /**
         * AvgComplianceScore attribute.
         */
        AvgComplianceScore {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getAvgComplianceScore();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                // Numeric attributes use the jbo Number domain type, not java.lang.Number, so both
                // the casts and the callers must supply that type.
                obj.setAvgComplianceScore((oracle.jbo.domain.Number)value);
            }
        },
        /**
         * AvgNumViolations attribute.
         */
        AvgNumViolations {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getAvgNumViolations();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                obj.setAvgNumViolations((oracle.jbo.domain.Number)value);
            }
        },
        /**
         * NumTargets attribute.
         */
        NumTargets {
            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#get(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public Object get(RuleLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets();
            }

            /**
             * @see oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl.AttributesEnum#put(oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVORowImpl)
             */
            public void put(RuleLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets((oracle.jbo.domain.Number)value);
            }
        };
        /**
         * The array from values() is cached so the accessor dispatch does not copy it on every
         * call; callers must not modify it.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero offset, so an attribute's index equals its ordinal. For example, SnapshotTs has
         * ordinal 3 and index 3.
         */
        private static int firstIndex = 0;

        /**
         * Returns the value of the attribute associated with the given row.
         * <br>
         * It is recommended to override this for each VO Attribute.
         *
         * @param object
         *            Row to retrieve value for.
         * @return Value of atributre in given row.
         */
        public abstract Object get(RuleLineGraphTrendsVORowImpl object);

        /**
         * Sets the value of the attribute associated with the given row. <br>
         * It is recommended to override this for each VO Attribute.
         *
         * @param object
         *            Row to set value for.
         * @param value
         *            Value of atributre in given row.
         */
        public abstract void put(RuleLineGraphTrendsVORowImpl object,
                Object value);

        /**
         * Returns the Index of the attribute within a row of this VO.
         *
         * @return Index of the attribute within a row of this VO.
         */
        public int index() {
            // The index depends on declaration order; reordering constants changes every index
            // constant and must stay aligned with the attribute order of the view definition.
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * Returns the first Attribute index.
         *
         * @return Base of the first Attribute index.
         */
        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Returns the total number of VO attributes count.
         *
         * @return Total number of VO attributes count.
         */
        public static int count() {
            // With seven attributes starting at 0 this returns 7, so indexes 0 to 6 are dispatched
            // through this enum.
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Returns all the VO attribute enumeration values.
         *
         * @return Array of AttributesEnum VO attributes type safe enumeration.
         */
        public static AttributesEnum[] staticValues() {
            // This is a lazy fill without locking; racing callers may build duplicate arrays, but
            // their contents are the same.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * rootcsguid attribute index
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();

    /**
     * rqsguid attribute index
     */
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();

    /**
     * ruleguid attribute index
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();

    /**
     * snapshotts attribute index
     */
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();

    /**
     * avgcompliancescore attribute index
     */
    public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();

    /**
     * avgnumviolations attribute index
     */
    public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index();

    /**
     * numtargets attribute index
     */
    public static final int NUMTARGETS = AttributesEnum.NumTargets.index();

    /**
     * Gets public Raw getRootCsGuid().
     *
     * @return attribute rootcsguid value.
     */
    public Raw getRootCsGuid() {
        return (Raw) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.ROOTCSGUID);
    }

    /**
     * sets public void setRootCsGuid(Raw value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setRootCsGuid(Raw value) {
        this.setAttributeInternal(RuleLineGraphTrendsVORowImpl.ROOTCSGUID,
                value);
    }

    /**
     * Gets public Raw getRqsGuid().
     *
     * @return attribute rqsguid value.
     */
    public Raw getRqsGuid() {
        return (Raw) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.RQSGUID);
    }

    /**
     * sets public void setRqsGuid(Raw value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setRqsGuid(Raw value) {
        this.setAttributeInternal(RuleLineGraphTrendsVORowImpl.RQSGUID, value);
    }

    /**
     * Gets public Raw getRuleGuid().
     *
     * @return attribute ruleguid value.
     */
    public Raw getRuleGuid() {
        return (Raw) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.RULEGUID);
    }

    /**
     * Sets public void setRuleGuid(Raw value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setRuleGuid(Raw value) {
        this.setAttributeInternal(RuleLineGraphTrendsVORowImpl.RULEGUID, value);
    }

    /**
     * Gets public Date getSnapshotTs().
     *
     * @return attribute value.
     */
    public Date getSnapshotTs() {
        // A null snapshot value passes the cast and is returned as null.
        return (Date) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.SNAPSHOTTS);
    }

    /**
     * sets public void setSnapshotTs().
     *
     * @param value
     *            the date value to be set.
     */
    public void setSnapshotTs(Date value) {
        this.setAttributeInternal(RuleLineGraphTrendsVORowImpl.SNAPSHOTTS,
                value);
    }

    /**
     * Gets public Number getAvgComplianceScore().
     *
     * @return attribute avgcompliancescore value.
     */
    public oracle.jbo.domain.Number getAvgComplianceScore() {
        return (oracle.jbo.domain.Number) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.AVGCOMPLIANCESCORE);
    }

    /**
     * sets public void setAvgComplianceScore(Number value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value) {
        this.setAttributeInternal(
                RuleLineGraphTrendsVORowImpl.AVGCOMPLIANCESCORE, value);
    }

    /**
     * Gets public Number getAvgNumViolations().
     *
     * @return attribute avgnumviolations value.
     */
    public oracle.jbo.domain.Number getAvgNumViolations() {
        return (oracle.jbo.domain.Number) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.AVGNUMVIOLATIONS);
    }

    /**
     * sets public void setAvgNumViolations(Number value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setAvgNumViolations(oracle.jbo.domain.Number value) {
        this.setAttributeInternal(
                RuleLineGraphTrendsVORowImpl.AVGNUMVIOLATIONS, value);
    }

    /**
     * Gets public Number getNumTargets().
     *
     * @return attribute numtargets value.
     */
    public oracle.jbo.domain.Number getNumTargets() {
        return (oracle.jbo.domain.Number) this
                .getAttributeInternal(RuleLineGraphTrendsVORowImpl.NUMTARGETS);
    }

    /**
     * sets public void setNumTargets(Number value).
     *
     * @param value
     *            the attribute value to set.
     */
    public void setNumTargets(oracle.jbo.domain.Number value) {
        this.setAttributeInternal(RuleLineGraphTrendsVORowImpl.NUMTARGETS,
                value);
    }

    /*
     * Reads attributes of this row through AttributesEnum; other indexes go to the superclass.
     */
    protected Object getAttrInvokeAccessor(int i, AttributeDefImpl attributedefimpl) throws Exception {
        // Indexes outside the enum's range fall through to the superclass.
        if (i >= AttributesEnum.firstIndex() && i < AttributesEnum.count()) {
            // Subtracting firstIndex turns the attribute index into a position in the array; with
            // firstIndex 0, index 6 selects NumTargets.
            return AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].get(this);
        } else
            return super.getAttrInvokeAccessor(i, attributedefimpl);
    }

    /*
     * Writes attributes of this row through AttributesEnum; other indexes go to the superclass.
     */
    protected void setAttrInvokeAccessor(int i, Object obj,
            AttributeDefImpl attributedefimpl) throws Exception {
        if (i >= AttributesEnum.firstIndex() && i < AttributesEnum.count()) {
            // The else branch ensures the superclass does not also write a value already handled
            // here.
            AttributesEnum.staticValues()[i - AttributesEnum.firstIndex()].put(
                    this, obj);
        } else
            super.setAttrInvokeAccessor(i, obj, attributedefimpl);
    }
}

package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/*-------------------------------------------------------------------------
 FILE DESCRIPTION:  CS Line graph ViewRowImpl


 DESCRIPTION

 Row implementation for CSLineGraphTrendsVO.

 ------------------------------------------------------------------------- */
public class CSLineGraphTrendsVORowImpl extends ViewRowImpl {
    /**
     * Each index constant is taken from the enum ordinal plus firstIndex, so the constants follow
     * the declaration order of AttributesEnum; reordering the enum constants shifts every index
     * and must match the attribute order of the view definition.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
    /**
     * Average compliance score per snapshot, read as a Number; callers must allow for null when
     * the row carries no value.
     */
    public static final int AVGCOMPLIANCESCORE =
        AttributesEnum.AvgComplianceScore.index();
    public static final int AVGNUMVIOLATIONS =
        AttributesEnum.AvgNumViolations.index();


    /**
     * NumTargets is the total; the five bucket counts below are read independently and nothing
     * here checks that they add up to it.
     */
    public static final int NUMTARGETS =
        AttributesEnum.NumTargets.index();
    /**
     * Bucket names hold their bounds as digits, so 020 is the 0 to 20 band and 80100 the 80 to 100
     * band; changing the names does not change the query that fills them.
     */
    public static final int NUMTARGETS020 =
        AttributesEnum.NumTargets020.index();
    public static final int NUMTARGETS2040 =
        AttributesEnum.NumTargets2040.index();
    public static final int NUMTARGETS4060 =
        AttributesEnum.NumTargets4060.index();
    public static final int NUMTARGETS6080 =
        AttributesEnum.NumTargets6080.index();
    public static final int NUMTARGETS80100 =
        AttributesEnum.NumTargets80100.index();

    /**
     * Rows are created by the framework when the view object fetches, not by callers directly.
     */
    public CSLineGraphTrendsVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute RootCsGuid
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        // The cast holds only while the attribute is defined as Raw; a type change in the view
        // definition surfaces here as a ClassCastException.
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RootCsGuid
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute RqsGuid
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RqsGuid
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CsGuid
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsGuid
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute snaphost time stamp
     * @return the snaphost time stamp
     */
    public Date getSnapshotTs() {
        // Uses the framework Date domain, not java.util.Date, so callers converting for charts
        // must unwrap it.
        return (Date) getAttributeInternal(SNAPSHOTTS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the snaphost time stamp
     * @param value value to set the snaphost time stamp
     */
    public void setSnapshotTs(Date value) {
        setAttributeInternal(SNAPSHOTTS, value);
    }

    /**
     * Gets the attribute value for the  calculated compliance score
     * @return the compliancescore
     */
    public Number getAvgComplianceScore() {
        return (Number) getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the  compliancescore
     * @param value value to set the compliancescore
     */
    public void setAvgComplianceScore(Number value) {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for the calculated number of violations
     * @return the number of violations
     */
    public Number getAvgNumViolations() {
        return (Number) getAttributeInternal(AVGNUMVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the number of violations
     * @param value value to set the number of violations
     */
    public void setAvgNumViolations(Number value) {
        setAttributeInternal(AVGNUMVIOLATIONS, value);
    }



    /**
     * Gets the attribute value for NumTargets
     * @return the NumTargets
     */
    public Number getNumTargets() {
        return (Number) getAttributeInternal(NUMTARGETS);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets
     * @param value value to set the NumTargets
     */
    public void setNumTargets(Number value) {
        setAttributeInternal(NUMTARGETS, value);
    }

    /**
     * Gets the attribute value for NumTargets020
     * @return the NumTargets020
     */
    public Number getNumTargets020() {
        return (Number) getAttributeInternal(NUMTARGETS020);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets020
     * @param value value to set the NumTargets020
     */
    public void setNumTargets020(Number value) {
        setAttributeInternal(NUMTARGETS020, value);
    }

    /**
     * Gets the attribute value for NumTargets2040
     * @return the NumTargets2040
     */
    public Number getNumTargets2040() {
        return (Number) getAttributeInternal(NUMTARGETS2040);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets2040
     * @param value value to set the NumTargets2040
     */
    public void setNumTargets2040(Number value) {
        setAttributeInternal(NUMTARGETS2040, value);
    }

    /**
     * Gets the attribute value for NumTargets4060
     * @return the NumTargets4060
     */
    public Number getNumTargets4060() {
        return (Number) getAttributeInternal(NUMTARGETS4060);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets4060
     * @param value value to set the NumTargets4060
     */
    public void setNumTargets4060(Number value) {
        setAttributeInternal(NUMTARGETS4060, value);
    }

    /**
     * Gets the attribute value for NumTargets6080
     * @return the NumTargets6080
     */
    public Number getNumTargets6080() {
        return (Number) getAttributeInternal(NUMTARGETS6080);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets6080
     * @param value value to set the NumTargets6080
     */
    public void setNumTargets6080(Number value) {
        setAttributeInternal(NUMTARGETS6080, value);
    }

    /**
     * Gets the attribute value for NumTargets80100
     * @return the NumTargets80100
     */
    public Number getNumTargets80100() {
        return (Number) getAttributeInternal(NUMTARGETS80100);
    }

    /**
     * Sets <code>value</code> as the attribute value for NumTargets80100
     * @param value value to set the NumTargets80100
     */
    public void setNumTargets80100(Number value) {
        setAttributeInternal(NUMTARGETS80100, value);
    }

    /**getAttrInvokeAccessor
     Generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes inside this enum's range go to the typed accessors; anything else falls
        // through to the base class. With firstIndex 0 and eleven constants the range is 0 to 10.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the framework index into an array position; with
            // firstIndex 0 they are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**setAttrInvokeAccessor
     Generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the getter, so reads and writes dispatch the same set of indexes.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // The put casts the incoming Object to the attribute's type, so a value of the wrong
            // type fails with ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
            return;
        }
    }


    /**AttributesEnum: generated enum for identifying attributes and accessors. Do not modify.
     */
    public static enum AttributesEnum {
        /**
         * Declaration order defines each attribute's index through ordinal(); keep it in step with
         * the view definition.
         */
        RootCsGuid {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw) value);
            }
        }
        ,
        RqsGuid {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw) value);
            }
        }
        ,
        CsGuid {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setCsGuid((Raw) value);
            }
        }
        ,
        SnapshotTs {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getSnapshotTs();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setSnapshotTs((Date) value);
            }
        }
        ,
        AvgComplianceScore {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getAvgComplianceScore();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setAvgComplianceScore((Number) value);
            }
        }
        ,
        AvgNumViolations {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getAvgNumViolations();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setAvgNumViolations((Number) value);
            }
        }
        ,
        NumTargets {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets((Number) value);
            }
        }
        ,
        NumTargets020 {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets020();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets020((Number) value);
            }
        }
        ,
        NumTargets2040 {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets2040();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets2040((Number) value);
            }
        }
        ,
        NumTargets4060 {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets4060();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets4060((Number) value);
            }
        }
        ,
        NumTargets6080 {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets6080();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets6080((Number) value);
            }
        }
        ,
        NumTargets80100 {
            public Object get(CSLineGraphTrendsVORowImpl obj) {
                return obj.getNumTargets80100();
            }

            public void put(CSLineGraphTrendsVORowImpl obj, Object value) {
                obj.setNumTargets80100((Number) value);
            }
        }
        ;
        /**
         * Cached copy of values(), filled lazily because values() returns a new array on every
         * call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CSLineGraphTrendsVORowImpl object);

        public abstract void put(CSLineGraphTrendsVORowImpl object,
                                 Object value);

        public int index() {
            // Example: with firstIndex 0, SnapshotTs at ordinal 3 has index 3.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index, used as the exclusive upper bound in the accessor range
            // checks; 0 plus 11 gives 11 here.
            return AttributesEnum.firstIndex() +
                   AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The lazy fill has no locking; concurrent first calls may each build an array, but
            // every result holds the same constants.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

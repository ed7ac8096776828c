package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the RF line graph trends. Its enum order fixes the attribute indexes: RootCsGuid 0
 * through NumTargets 6.
 */
public class RFLineGraphTrendsVORowImpl extends EMViewRowImpl
{
    // Attribute accessors, indexed by attribute position
    public static enum AttributesEnum
    {
        /**
         * Constant order is load-bearing: index() is firstIndex plus ordinal, so reordering the
         * constants remaps attributes.
         */
        RootCsGuid
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getRootCsGuid();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                obj.setRootCsGuid((oracle.jbo.domain.Raw) value);
            }

        }
        ,
         RqsGuid
         {
             @Override
             public Object get(RFLineGraphTrendsVORowImpl obj)
             {
                 return obj.getRqsGuid();
             }

             @Override
             public void put(RFLineGraphTrendsVORowImpl obj, Object value)
             {
                 obj.setRqsGuid((oracle.jbo.domain.Raw) value);
             }

         }
         ,
        RulefolderGuid
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getRulefolderGuid();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                obj.setRulefolderGuid((oracle.jbo.domain.Raw) value);
            }
        }
        ,
        SnapshotTs
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getSnapshotTs();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                // The value must be an oracle.jbo.domain.Date, not a Timestamp, or the cast fails.
                obj.setSnapshotTs((oracle.jbo.domain.Date) value);
            }
        }
        ,
        AvgComplianceScore
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getAvgComplianceScore();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                obj.setAvgComplianceScore((oracle.jbo.domain.Number) value);
            }
        }
        ,
        AvgNumViolations
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getAvgNumViolations();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                obj.setAvgNumViolations((oracle.jbo.domain.Number) value);
            }
        }
        ,
        NumTargets
        {
            @Override
            public Object get(RFLineGraphTrendsVORowImpl obj)
            {
                return obj.getNumTargets();
            }

            @Override
            public void put(RFLineGraphTrendsVORowImpl obj, Object value)
            {
                obj.setNumTargets((oracle.jbo.domain.Number) value);
            }
        };

        public abstract Object get(RFLineGraphTrendsVORowImpl obj);
        public abstract void put(RFLineGraphTrendsVORowImpl obj, Object value);

        /**
         * With firstIndex 0, AvgComplianceScore (ordinal 4) has index 4.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This returns one past the last index. With 7 constants and firstIndex 0 it is 7.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * The values() array is cached because every values() call returns a fresh copy. The lazy
         * initialization is unsynchronized, and a race only builds the same array twice.
         */
        public static AttributesEnum [] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum [] vals = null;
        private static int firstIndex = 0;
    };

    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEFOLDERGUID = AttributesEnum.RulefolderGuid.index();
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
    public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
    public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index();
    public static final int NUMTARGETS = AttributesEnum.NumTargets.index();
    
    
    /**
     * This is the default constructor
     */
    public RFLineGraphTrendsVORowImpl() {

    }

    /**
     * Gets the attribute value for RootCsGuid, using the alias name RootCsGuid
     * //@return the RootCsGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getRootCsGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RootCsGuid, using the alias name RootCsGuid
     */
    public void setRootCsGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }



    /**
     * Gets the attribute value for RqsGuid, using the alias name RqsGuid
     * //@return the RqsGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getRqsGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RqsGuid, using the alias name RqsGuid
     */
    public void setRqsGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(RQSGUID, value);
    }


    /**
     * Gets the attribute value for RulefolderGuid, using the alias name RulefolderGuid
     * //@return the RulefolderGuid (JBO raw/Oracle RAW)
     */
    public oracle.jbo.domain.Raw getRulefolderGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(RULEFOLDERGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RulefolderGuid, using the alias name RulefolderGuid
     */
    public void setRulefolderGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(RULEFOLDERGUID, value);
    }


    /**
     * Gets the attribute value for SnapshotTs, using the alias name SnapshotTs
     * @return the SnapshotTs
     */
    public oracle.jbo.domain.Date getSnapshotTs() {
        return (oracle.jbo.domain.Date) getAttributeInternal(SNAPSHOTTS);
    }

    /**
     * Sets <code>value</code> as attribute value for SnapshotTs, using the alias name SnapshotTs
     */
    public void setSnapshotTs(oracle.jbo.domain.Date value) {
        setAttributeInternal(SNAPSHOTTS, value);
    }

    /**
     * Gets the attribute value for AvgComplianceScore, using the alias name AvgComplianceScore
     * //@return the AvgComplianceScore
     */
    public oracle.jbo.domain.Number getAvgComplianceScore() {
        return (oracle.jbo.domain.Number) getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**
     * Sets <code>value</code> as attribute value for AvgComplianceScore, using the alias name AvgComplianceScore
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }

    /**
     * Gets the attribute value for AvgNumViolations, using the alias name AvgNumViolations
     * //@return the AvgNumViolations
     */
    public oracle.jbo.domain.Number getAvgNumViolations() {
        return (oracle.jbo.domain.Number) getAttributeInternal(AVGNUMVIOLATIONS);
    }

    /**
     * Sets <code>value</code> as attribute value for AvgNumViolations, using the alias name AvgNumViolations
     */
    public void setAvgNumViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGNUMVIOLATIONS, value);
    }

    /**
     * Gets the attribute value for NumTargets, using the alias name NumTargets
     * //@return the NumTargets
     */
    public oracle.jbo.domain.Number getNumTargets() {
        return (oracle.jbo.domain.Number) getAttributeInternal(NUMTARGETS);
    }

    /**
     * Sets <code>value</code> as attribute value for NumTargets, using the alias name NumTargets
     */
    public void setNumTargets(oracle.jbo.domain.Number value) {
        setAttributeInternal(NUMTARGETS, value);
    }




    /**
     * @param index (of the attribute in the entity ...)
     * @param attrDef attribute definition ...
     * @return Object value lookup
     * @throws Exception (in the case of problems within the Runtime system ...)
     */
    @Override
    protected Object getAttrInvokeAccessor(int index
                                           , AttributeDefImpl attrDef)
                     throws Exception
    {
        // An index in [firstIndex, count), here 0 to 6, goes to the enum accessor. Any other index
        // falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        return super.getAttrInvokeAccessor(index,
                                           attrDef);
    } // end: getAttrInvokeAccessor

    /**
     * @param index (of the attribute within the entity ...)
     * @param value to be set
     * @param attrDef attribute definition ...
     * @throws Exception (in the case of problems within the Runtime system ...)
     */
    @Override
    protected void setAttrInvokeAccessor(int index
                                         , Object value
                                         , AttributeDefImpl attrDef)
                     throws Exception
    {
        // This mirrors the getter's range check. For example, index 6 writes NumTargets through
        // setNumTargets.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this
                                                                                   , value);
        else
            super.setAttrInvokeAccessor(index
                                        , value
                                        , attrDef);
    } // end: setAttrInvokeAccessor

} // eo: class

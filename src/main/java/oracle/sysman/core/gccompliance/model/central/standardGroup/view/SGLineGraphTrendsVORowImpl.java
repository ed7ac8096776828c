package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the standard-group trend graph view object, with typed accessors over attribute
 * slots addressed by AttributesEnum index.
 */
public class SGLineGraphTrendsVORowImpl extends EMViewRowImpl {
    ;
    /**
     * The declaration order of these constants fixes each attribute's index through ordinal(), so
     * it must match the attribute order of the view definition; inserting or reordering a constant
     * shifts every index after it.
     */
    public enum AttributesEnum
    {
        /**
         * Each constant pairs a typed getter with a setter that casts the incoming Object, so a
         * value of the wrong type fails with ClassCastException here rather than at storage.
         */
        SgGuid {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getSgGuid();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setSgGuid((oracle.jbo.domain.Raw)value); }
        }
        ,
        AvgComplianceScore {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getAvgComplianceScore();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setAvgComplianceScore((oracle.jbo.domain.Number)value); }
        }
        ,
        AvgViolations {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getAvgViolations();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setAvgViolations((oracle.jbo.domain.Number)value); }
        }
        ,
        SnapshotTs {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getSnapshotTs();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setSnapshotTs((oracle.jbo.domain.Date)value); }
        }
        ,
        TotalEvals {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getTotalEvals();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setTotalEvals((oracle.jbo.domain.Number)value); }
        }
        ,
        NumEvals020 {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getNumEvals020();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setNumEvals020((oracle.jbo.domain.Number)value); }
        }
        ,
        NumEvals2040 {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getNumEvals2040();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setNumEvals2040((oracle.jbo.domain.Number)value); }
        }
        ,
        NumEvals4060 {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getNumEvals4060();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setNumEvals4060((oracle.jbo.domain.Number)value); }
        }
        ,
        NumEvals6080 {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getNumEvals6080();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setNumEvals6080((oracle.jbo.domain.Number)value); }
        }
        ,
        NumEvals80100 {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getNumEvals80100();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setNumEvals80100((oracle.jbo.domain.Number)value); }
        }
        ,
        CsgGuid {
            public Object get(SGLineGraphTrendsVORowImpl obj) {return obj.getCsgGuid();}
            public void put(SGLineGraphTrendsVORowImpl obj, Object value) { obj.setCsgGuid((oracle.jbo.domain.Raw)value); }
        }
        /**
         * firstIndex is 0, so an attribute's index equals its ordinal, for example SnapshotTs at
         * position 3 has index 3.
         */
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(SGLineGraphTrendsVORowImpl object);
        public abstract void put(SGLineGraphTrendsVORowImpl object, Object value);
        
        /**
         * The index is firstIndex plus ordinal; CsGuid, the eleventh constant, gets 0 + 10 = 10.
         */
        public int index() 
        {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static int firstIndex() 
        {
            return firstIndex;
        }
        
        /**
         * This is one past the last index owned by this enum, 0 + 11 = 11, and it serves as the
         * exclusive upper bound in the accessor dispatch.
         */
        public static int count() 
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        
        /**
         * The values() array is cached lazily so dispatch does not clone a new array on every
         * call; concurrent first calls at worst each assign an equal array.
         */
        public static AttributesEnum[] staticValues() 
        {
            if (vals == null) 
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * These constants are read in field order during class initialization, after the nested enum
     * is initialized, and each holds the slot passed to getAttributeInternal and
     * setAttributeInternal.
     */
    public static final int SGGUID = AttributesEnum.SgGuid.index();
    public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
    public static final int AVGVIOLATIONS = AttributesEnum.AvgViolations.index();
    public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
    public static final int TOTALEVALS = AttributesEnum.TotalEvals.index();
    public static final int NUMEVALS020 = AttributesEnum.NumEvals020.index();
    public static final int NUMEVALS2040 = AttributesEnum.NumEvals2040.index();
    public static final int NUMEVALS4060 = AttributesEnum.NumEvals4060.index();
    public static final int NUMEVALS6080 = AttributesEnum.NumEvals6080.index();
    public static final int NUMEVALS80100 = AttributesEnum.NumEvals80100.index();
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();

    public SGLineGraphTrendsVORowImpl() {
    }

    /**Gets the attribute value for SgGuid.
     * @return the value of the attribute
     */
    public Raw getSgGuid()

    {
        return (Raw)getAttributeInternal(SGGUID);
    }

    /**Sets <code>value</code> as the attribute value for SgGuid.
     * @param value value to set the SgGuid
     */
    public void setSgGuid(Raw value)

    {
        setAttributeInternal(SGGUID, value);
    }
    /**Gets the attribute value for CsgGuid.
     * @return the value of the attribute
     */
    public Raw getCsgGuid()

    {
        return (Raw)getAttributeInternal(CSGGUID);
    }

    /**Sets <code>value</code> as the attribute value for CsgGuid.
     * @param value value to set the CsgGuid
     */
    public void setCsgGuid(Raw value)

    {
        setAttributeInternal(CSGGUID, value);
    }
    /**Gets the attribute value for AvgComplianceScore.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getAvgComplianceScore()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**Sets <code>value</code> as the attribute value for AvgComplianceScore.
     * @param value value to set the AvgComplianceScore
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value) 

    {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }
    /**Gets the attribute value for AvgViolations.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getAvgViolations()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for AvgViolations.
     * @param value value to set the AvgViolations
     */
    public void setAvgViolations(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(AVGVIOLATIONS, value);
    }
    /**Gets the attribute value for SnapshotTs.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Date getSnapshotTs()
    {
        return (oracle.jbo.domain.Date)getAttributeInternal(SNAPSHOTTS);
    }

    /**Sets <code>value</code> as the attribute value for SnapshotTs.
     * @param value value to set the SnapshotTs
     */
    public void setSnapshotTs(oracle.jbo.domain.Date value)
    {
        setAttributeInternal(SNAPSHOTTS, value);
    }
    /**Gets the attribute value for TotalEvals.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getTotalEvals()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(TOTALEVALS);
    }

    /**Sets <code>value</code> as the attribute value for TotalEvals.
     * @param value value to set the TotalEvals
     */
    public void setTotalEvals(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(TOTALEVALS, value);
    }
    /**Gets the attribute value for NumEvals020.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getNumEvals020()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS020);
    }

    /**Sets <code>value</code> as the attribute value for NumEvals020.
     * @param value value to set the NumEvals020
     */
    public void setNumEvals020(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS020, value);
    }
    /**Gets the attribute value for NumEvals2040.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getNumEvals2040()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS2040);
    }

    /**Sets <code>value</code> as the attribute value for NumEvals2040.
     * @param value value to set the NumEvals2040
     */
    public void setNumEvals2040(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(NUMEVALS2040, value);
    }
    /**Gets the attribute value for NumEvals4060.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getNumEvals4060()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS4060);
    }

    /**Sets <code>value</code> as the attribute value for NumEvals4060.
     * @param value value to set the NumEvals4060
     */
    public void setNumEvals4060(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NUMEVALS4060, value);
    }
    /**Gets the attribute value for NumEvals6080.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getNumEvals6080()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS6080);
    }

    /**Sets <code>value</code> as the attribute value for NumEvals6080.
     * @param value value to set the NumEvals6080
     */
    public void setNumEvals6080(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(NUMEVALS6080, value);
    }
    /**Gets the attribute value for NumEvals80100.
     * @return the value of the attribute
     */
    public oracle.jbo.domain.Number getNumEvals80100()

    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NUMEVALS80100);
    }

    /**Sets <code>value</code> as the attribute value for NumEvals80100.
     * @param value value to set the NumEvals80100
     */
    public void setNumEvals80100(oracle.jbo.domain.Number value)

    {
        setAttributeInternal(NUMEVALS80100, value);
    }

    /**getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception 
    {
        // Indexes in the range firstIndex to count() minus 1 are routed through the enum's typed
        // getter; any other index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            // Subtracting firstIndex turns the attribute index back into an array position, which
            // is 0 while firstIndex is 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute    
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception 
    {
        // This uses the same range test as the getter, so only indexes owned by this enum reach
        // the casting setters.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
        {
            // A value whose type does not match the attribute throws ClassCastException from the
            // enum's put method.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

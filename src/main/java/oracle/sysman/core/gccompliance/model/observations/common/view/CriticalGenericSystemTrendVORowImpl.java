package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for the critical generic system trend. Attribute access goes through AttributesEnum,
 * whose ordinals are the attribute indexes.
 */
public class CriticalGenericSystemTrendVORowImpl extends EMViewRowImpl 
{
	 /**
     * The enum of type-safe attribute names. Declare entries in the order in which they
     * are defined in the XML.
     */
	public enum AttributesEnum 
	{
		
		
		    RootCsGuid 
		    {
			    public Object get(CriticalGenericSystemTrendVORowImpl obj) 
			    {
				    return obj.getRootCsGuid();
			    }

			    public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) 
			    {
				    obj.setRootCsGuid((Raw)value);
			    }
		    }
		    , 
		    
		    RqsGuid 
		    {
			    public Object get(CriticalGenericSystemTrendVORowImpl obj) 
			    {
				    return obj.getRqsGuid();
			    }

			    public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) 
			    {
				    obj.setRqsGuid((Raw)value);
			    }
			}
		    , 
		    CsGuid 
		    {
		        public Object get(CriticalGenericSystemTrendVORowImpl obj) {
		            return obj.getCsGuid();
		        }

		        public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) {
		            obj.setCsGuid((Raw)value);
		        }
		    }
		    , 
		    SnapshotTs 
		    {
		        public Object get(CriticalGenericSystemTrendVORowImpl obj) {
		            return obj.getSnapshotTs();
		        }

		        public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) {
		            // The cast is to oracle.jbo.domain.Date, which matches the getter and setter
		            // types, not the Timestamp used by the view object's binds.
		            obj.setSnapshotTs((oracle.jbo.domain.Date)value);
		        }
		    }
		    , 
		    
		    AvgComplianceScore 
		    {
		        public Object get(CriticalGenericSystemTrendVORowImpl obj) {
		            return obj.getAvgComplianceScore();
		        }

		        public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) {
	        	    obj.setAvgComplianceScore((oracle.jbo.domain.Number)value);
		        }
		    }
		    , 
		    AvgNumViolations 
		    {
		        public Object get(CriticalGenericSystemTrendVORowImpl obj) 
		        {
		            return obj.getAvgNumViolations();
		        }
	
		        public void put(CriticalGenericSystemTrendVORowImpl obj, Object value) 
		        {
		            obj.setAvgNumViolations((oracle.jbo.domain.Number)value);
		        }
		    }
		    
		    /**
		     * Enum order must match the attribute order in the view definition, because index() is
		     * ordinal() plus firstIndex. Reordering an entry silently remaps every index constant
		     * below.
		     */
		    ;
		    /**
		     * Lazily cached values() array, which avoids an array clone per accessor dispatch. The
		     * init is unsynchronized, but a race only builds equal arrays.
		     */
		    private static AttributesEnum[] vals = null;
		    private static int firstIndex = 0;

		    public abstract Object get(CriticalGenericSystemTrendVORowImpl object);
		    public abstract void put(CriticalGenericSystemTrendVORowImpl object, Object value);

		    public int index() {
		        // With firstIndex 0, RootCsGuid is 0 and AvgNumViolations is 5.
		        return AttributesEnum.firstIndex() + ordinal();
		    }

		    public static int firstIndex() {
		        return firstIndex;
		    }

		    public static int count() {
		        // Exclusive upper bound of the handled indexes: 0 + 6 = 6.
		        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		    }

		    public static AttributesEnum[] staticValues() {
		        if (vals == null) {
		            vals = AttributesEnum.values();
		        }
		        return vals;
		    }
		}

		/**
		 * Index constants are fixed at class init from enum order; each getter and setter pair
		 * uses one of them.
		 */
		public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
		public static final int RQSGUID = AttributesEnum.RqsGuid.index();
		public static final int CSGUID = AttributesEnum.CsGuid.index();
		public static final int SNAPSHOTTS = AttributesEnum.SnapshotTs.index();
		public static final int AVGCOMPLIANCESCORE = AttributesEnum.AvgComplianceScore.index();
		public static final int AVGNUMVIOLATIONS = AttributesEnum.AvgNumViolations.index();

		
   
    /**This is the default constructor (do not remove).
     */
    public CriticalGenericSystemTrendVORowImpl() {
    }

    /**Gets the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @return the root cs guid
     */
    public Raw getRootCsGuid() {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    /**Sets <code>value</code> as the attribute value for ROOT_CS_GUID using the alias name RootCsGuid.
     * @param value value to set the root cs guid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**Gets the attribute value for RQS_GUID using the alias name RqsGuid.
     * @return the Requirement set guid
     */
    public Raw getRqsGuid() {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    /**Sets <code>value</code> as the attribute value for RQS_GUID using the alias name RqsGuid.
     * @param value value to set the Requirement set guid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**Gets the attribute value for CS_GUID using the alias name CsGuid.
     * @return the compliance standard guid
     */
    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**Sets <code>value</code> as the attribute value for CS_GUID using the alias name CsGuid.
     * @param value value to set the compliance standard guid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**Gets the attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
     * @return the Start Time of the snapshot
     */
    public Date getSnapshotTs() {
        return (Date)getAttributeInternal(SNAPSHOTTS);
    }

    /**Sets <code>value</code> as the attribute value for SNAPSHOT_TS using the alias name SnapshotTs.
     * @param value value to set the Start Time of the snapshot
     */
    public void setSnapshotTs(Date value) {
        setAttributeInternal(SNAPSHOTTS, value);
    }

    /**Gets the attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
     * @return the Average Compliance Score
     */
    public oracle.jbo.domain.Number getAvgComplianceScore() {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGCOMPLIANCESCORE);
    }

    /**Sets <code>value</code> as the attribute value for AVG_COMPLIANCE_SCORE using the alias name AvgComplianceScore.
     * @param value value to set the Average Compliance Score
     */
    public void setAvgComplianceScore(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGCOMPLIANCESCORE, value);
    }

    /**Gets the attribute value for AVG_NUM_VIOLOATIONS using the alias name AvgNumViolations.
     * @return the Average Number of Violations for that Compliance Standard
     */
    public oracle.jbo.domain.Number getAvgNumViolations() {
        return (oracle.jbo.domain.Number)getAttributeInternal(AVGNUMVIOLATIONS);
    }

    /**Sets <code>value</code> as the attribute value for AVG_NUM_VIOLOATIONS using the alias name AvgNumViolations.
     * @param value value to set the Average Number of Violations for that Compliance Standard
     */
    public void setAvgNumViolations(oracle.jbo.domain.Number value) {
        setAttributeInternal(AVGNUMVIOLATIONS, value);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are dispatched through the enum; any other index
        // falls to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // After the enum's put the method returns, so the superclass setter runs only for indexes
        // outside this enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

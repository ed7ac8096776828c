/*
 * Entity row for an operation plan, built on the ADF Business Components entity framework. Each
 * new row takes its PlanId from a database sequence in initDefaults. Every attribute is addressed
 * by an integer index equal to its AttributesEnum ordinal. Generic index-based reads and writes
 * enter through getAttrInvokeAccessor and setAttrInvokeAccessor, pass to the matching constant's
 * get or put, and reach the typed accessors. Those accessors store values with
 * getAttributeInternal and setAttributeInternal. The index constants derive from the enum order,
 * so inserting, removing or reordering a constant shifts the index of every later attribute.
 */
package oracle.sysman.ai.siteguard.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class OperationPlanEOImpl extends EMEntityImpl {
    /**
     * Runs when a new row is created. It calls the inherited defaults first and then assigns the
     * key.
     */
    protected void initDefaults() {
        super.initDefaults();
        // Each call draws the next value from the named database sequence. Any row created and
        // then discarded leaves a gap in the PlanId values.
        SequenceImpl seq = new SequenceImpl("EMAI_SG_OPERATION_PLANS_SEQ", getDBTransaction());
        // Stores the sequence value as PlanId and marks it changed, so the key is filled before
        // any caller sets other attributes.
        populateAttributeAsChanged(PLANID, seq.getSequenceNumber());
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     **/
    public enum AttributesEnum {
        /**
         * PlanId is ordinal 0, so its index is 0. It matches the PLANID constant used by getPlanId
         * and setPlanId.
         */
        PlanId
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getPlanId();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setPlanId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Name
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getName();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setName((String)value);
            }
        }
        ,
        ConfigGuid
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getConfigGuid();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                // The value must be a Raw. Passing a String here throws ClassCastException, unlike
                // ConfigGuid on the log entity, which is typed as String.
                obj.setConfigGuid((Raw)value);
            }
        }
        ,
        PrimarySiteId
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getPrimarySiteId();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setPrimarySiteId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        StandbySiteId
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getStandbySiteId();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setStandbySiteId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        OperationTypeId
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getOperationTypeId();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setOperationTypeId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * CreatedOn has a public getter but no public setter. Generic writes through put are its
         * only write path shown here.
         */
        CreatedOn
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getCreatedOn();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                // No typed setter exists, so the value is written straight to this constant's own
                // slot by index. For CreatedOn that is ordinal 6, so index 6.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CreatedBy
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getCreatedBy();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ModifiedOn
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getModifiedOn();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ModifiedBy
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getModifiedBy();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        /**
         * OperationLog is index 10. Its getter returns a RowIterator over associated log rows
         * rather than a single value.
         */
        OperationLog
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getOperationLog();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                // Writes to the accessor slot by index, since there is no typed setter for this
                // iterator attribute.
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        OperationType
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getOperationType();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                // The cast accepts any EMEntityImpl. A value of another type fails here with
                // ClassCastException before reaching the attribute.
                obj.setOperationType((EMEntityImpl)value);
            }
        }
        ,
        Site
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getSite();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setSite((SiteEOImpl)value);
            }
        }
        ,
        /**
         * Site1 holds a second SiteEOImpl association at index 13, separate from Site at index 12.
         * Each keeps its own value.
         */
        Site1
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getSite1();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setSite1((SiteEOImpl)value);
            }
        }
        ,
        /**
         * HealthCheck is the last constant, at ordinal 14. With firstIndex 0, this makes count()
         * return 15.
         */
        HealthCheck
        {
            public Object get(OperationPlanEOImpl obj)
            {
                return obj.getHealthCheck();
            }

            public void put(OperationPlanEOImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        /**
         * Every constant above must implement both abstract methods, so each attribute has exactly
         * one read path and one write path for index dispatch.
         */
        ;
        public abstract Object get(OperationPlanEOImpl object);
        public abstract void put(OperationPlanEOImpl object, Object value);

        public int index()
        {
            // For example, OperationTypeId has ordinal 5, so it gets index 0 + 5 = 5. That equals
            // OPERATIONTYPEID.
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            // Returns the stored offset, which is 0. Every index therefore equals the ordinal.
            return firstIndex;
        }

        public static int count()
        {
            // Gives the exclusive upper bound for index dispatch: 0 + 15 = 15. Valid indexes are 0
            // through 14.
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // values() builds a new array on every call, so the first result is cached and reused
            // by all later dispatches.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };

    /**
     * These are computed once, when the class is initialized, from the enum order. They are the
     * indexes passed to getAttributeInternal and setAttributeInternal.
     */
    public static final int PLANID = AttributesEnum.PlanId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int CONFIGGUID = AttributesEnum.ConfigGuid.index();
    public static final int PRIMARYSITEID = AttributesEnum.PrimarySiteId.index();
    public static final int STANDBYSITEID = AttributesEnum.StandbySiteId.index();
    public static final int OPERATIONTYPEID = AttributesEnum.OperationTypeId.index();
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
    public static final int MODIFIEDON = AttributesEnum.ModifiedOn.index();
    public static final int MODIFIEDBY = AttributesEnum.ModifiedBy.index();
    public static final int OPERATIONLOG = AttributesEnum.OperationLog.index();
    public static final int OPERATIONTYPE = AttributesEnum.OperationType.index();
    public static final int SITE = AttributesEnum.Site.index();
    public static final int SITE1 = AttributesEnum.Site1.index();
    public static final int HEALTHCHECK = AttributesEnum.HealthCheck.index();

    /**
     * This is the default constructor.
     */
    public OperationPlanEOImpl() {
    }

    /**Gets the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Looks up the definition by its fully qualified name on every call. The result is not
        // cached in this class.
        return EntityDefImpl.findDefObject("oracle.sysman.ai.siteguard.model.entity.OperationPlanEO");
    }

    /**Gets the attribute value for PlanId.
     */
    public oracle.jbo.domain.Number getPlanId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PLANID);
    }

    /**Sets <code>value</code> as attribute value for PlanId.
     */
    public void setPlanId(oracle.jbo.domain.Number value) {
        setAttributeInternal(PLANID, value);
    }

    /**Gets the attribute value for Name.
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as attribute value for Name.
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for ConfigGuid.
     */
    public Raw getConfigGuid() {
        return (Raw)getAttributeInternal(CONFIGGUID);
    }

    /**Sets <code>value</code> as attribute value for ConfigGuid.
     */
    public void setConfigGuid(Raw value) {
        setAttributeInternal(CONFIGGUID, value);
    }

    /**Gets the attribute value for PrimarySiteId.
     */
    public oracle.jbo.domain.Number getPrimarySiteId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(PRIMARYSITEID);
    }

    /**Sets <code>value</code> as attribute value for PrimarySiteId.
     */
    public void setPrimarySiteId(oracle.jbo.domain.Number value) {
        setAttributeInternal(PRIMARYSITEID, value);
    }

    /**Gets the attribute value for StandbySiteId.
     */
    public oracle.jbo.domain.Number getStandbySiteId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(STANDBYSITEID);
    }

    /**Sets <code>value</code> as attribute value for StandbySiteId.
     */
    public void setStandbySiteId(oracle.jbo.domain.Number value) {
        setAttributeInternal(STANDBYSITEID, value);
    }

    /**Gets the attribute value for OperationTypeId.
     */
    public oracle.jbo.domain.Number getOperationTypeId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(OPERATIONTYPEID);
    }

    /**Sets <code>value</code> as attribute value for OperationTypeId.
     */
    public void setOperationTypeId(oracle.jbo.domain.Number value) {
        setAttributeInternal(OPERATIONTYPEID, value);
    }

    /**Gets the attribute value for CreatedOn.
     */
    public Date getCreatedOn() {
        return (Date)getAttributeInternal(CREATEDON);
    }

    public String getCreatedBy() {
        return (String)getAttributeInternal(CREATEDBY);
    }

    /**Gets the attribute value for ModifiedOn.
     */
    public Date getModifiedOn() {
        return (Date)getAttributeInternal(MODIFIEDON);
    }

    public String getModifiedBy() {
        return (String)getAttributeInternal(MODIFIEDBY);
    }

    /**getAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
          
        // Only indexes in the range 0 to 14 are handled here. For example, index 3 maps to
        // PrimarySiteId and returns getPrimarySiteId().
        if ((index >= AttributesEnum.firstIndex()) &&        
            (index < AttributesEnum.count()))        
        {       
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);        
        }       
        // Indexes outside the enum range, such as 15 or higher, go to the inherited handling.
        return super.getAttrInvokeAccessor(index, attrDef);        
    }

    /**setAttrInvokeAccessor: dispatches to the AttributesEnum accessor.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
              
        if ((index >= AttributesEnum.firstIndex()) &&        
            (index < AttributesEnum.count()))        
        {       
            // Subtracts firstIndex to turn the attribute index into an array position. With offset
            // 0, index 12 writes through Site's put into setSite.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);        
            // Returning here keeps the superclass from also handling an index the enum has already
            // written.
            return;     
        }       
        super.setAttrInvokeAccessor(index, value, attrDef);        
    }

    /**Gets the accessor <code>RowIterator</code> OperationLog.
     */
    public RowIterator getOperationLog() {
        // The stored value is cast to RowIterator. The caller walks the associated OperationLog
        // rows through it.
        return (RowIterator)getAttributeInternal(OPERATIONLOG);
    }

    /**Gets the associated entity OperationType.
     */
    public EMEntityImpl getOperationType() {
        // Typed as the shared base class, so callers must cast it to reach subclass-specific
        // accessors.
        return (EMEntityImpl)getAttributeInternal(OPERATIONTYPE);
    }

    /**Sets <code>value</code> as the associated entity OperationType.
     */
    public void setOperationType(EMEntityImpl value) {
        setAttributeInternal(OPERATIONTYPE, value);
    }

    /**Gets the associated entity Site.
     */
    public SiteEOImpl getSite() {
        return (SiteEOImpl)getAttributeInternal(SITE);
    }

    /**Sets <code>value</code> as the associated entity Site.
     */
    public void setSite(SiteEOImpl value) {
        setAttributeInternal(SITE, value);
    }

    /**Gets the associated entity Site1.
     */
    public SiteEOImpl getSite1() {
        return (SiteEOImpl)getAttributeInternal(SITE1);
    }

    /**Sets <code>value</code> as the associated entity Site1.
     */
    public void setSite1(SiteEOImpl value) {
        setAttributeInternal(SITE1, value);
    }

    /**Gets the accessor <code>RowIterator</code> HealthCheck.
     */
    public RowIterator getHealthCheck() {
        // Like OperationLog, this returns an iterator over associated rows rather than a single
        // value.
        return (RowIterator)getAttributeInternal(HEALTHCHECK);
    }

    /**@param planId key constituent

    @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number planId) {
        // Builds a single-part key. For example, a PlanId of 42 gives a Key over the one-element
        // array holding 42.
        return new Key(new Object[]{planId});
    }
}

package oracle.sysman.ai.siteguard.model.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity row for one site. Attribute slot indexes come from the position of each constant in
 * AttributesEnum.
 */
public class SiteEOImpl extends EMEntityImpl
{
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order sets each slot index (index = ordinal while firstIndex is 0), so it must
         * match the attribute order in the SiteEO definition. Moving a constant shifts every index
         * after it.
         */
        SiteId
        {
            public Object get(SiteEOImpl obj) { return obj.getSiteId(); }
            public void put(SiteEOImpl obj, Object value) { obj.setSiteId((oracle.jbo.domain.Number)value); }
        }
        ,
        Name
        {
            public Object get(SiteEOImpl obj) { return obj.getName(); }
            public void put(SiteEOImpl obj, Object value) { obj.setName((String)value); }
        }
        ,
        Description
        {
            public Object get(SiteEOImpl obj) { return obj.getDescription(); }
            public void put(SiteEOImpl obj, Object value) { obj.setDescription((String)value); }
        }
        ,
        PrimarySiteId
        {
            public Object get(SiteEOImpl obj) { return obj.getPrimarySiteId(); }
            public void put(SiteEOImpl obj, Object value) { obj.setPrimarySiteId((oracle.jbo.domain.Number)value); }
        }
        ,
        SiteTypeId
        {
            public Object get(SiteEOImpl obj) { return obj.getSiteTypeId(); }
            public void put(SiteEOImpl obj, Object value) { obj.setSiteTypeId((oracle.jbo.domain.Number)value); }
        }
        ,
        CreatedOn
        {
            public Object get(SiteEOImpl obj) { return obj.getCreatedOn(); }
            // CreatedOn has no public setter, so put writes the slot directly with
            // setAttributeInternal.
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CreatedBy
        {
            public Object get(SiteEOImpl obj) { return obj.getCreatedBy(); }
            // CreatedBy has no public setter, so its value goes directly into the slot.
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        ModifiedOn
        {
            public Object get(SiteEOImpl obj) { return obj.getModifiedOn(); }
            // ModifiedOn is written straight into its slot, since the class defines no setter for
            // it.
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        ModifiedBy
        {
            public Object get(SiteEOImpl obj) { return obj.getModifiedBy(); }
            // ModifiedBy is written straight into its slot, since the class defines no setter for
            // it.
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        OperationPlan
        {
            public Object get(SiteEOImpl obj) { return obj.getOperationPlan(); }
            // OperationPlan, OperationPlan1, Site, SiteScript and SiteSystem have no setters, so
            // put stores into the slot directly.
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        OperationPlan1
        {
            public Object get(SiteEOImpl obj) { return obj.getOperationPlan1(); }
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        Site
        {
            public Object get(SiteEOImpl obj) { return obj.getSite(); }
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        PrimarySiteIdSite
        {
            public Object get(SiteEOImpl obj) { return obj.getPrimarySiteIdSite(); }
            // This relation points back to SiteEOImpl itself, linking a site to the row whose id
            // appears in PrimarySiteId.
            public void put(SiteEOImpl obj, Object value) { obj.setPrimarySiteIdSite((oracle.sysman.ai.siteguard.model.entity.SiteEOImpl)value); }
        }
        ,
        SiteScript
        {
            public Object get(SiteEOImpl obj) { return obj.getSiteScript(); }
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        SiteSystem
        {
            public Object get(SiteEOImpl obj) { return obj.getSiteSystem(); }
            public void put(SiteEOImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        SiteType
        {
            public Object get(SiteEOImpl obj) { return obj.getSiteType(); }
            public void put(SiteEOImpl obj, Object value) { obj.setSiteType((oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl)value); }
        }
        ;
        public abstract Object get(SiteEOImpl object);
        public abstract void put(SiteEOImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // This is the exclusive upper bound for accessor dispatch. The 16 constants give 0 +
            // 16 = 16.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues()
        {
            // The values() array is cached here so values() is not cloned on every dispatch. A
            // race only builds an equal array again.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }
    public static final int SITEID = AttributesEnum.SiteId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int PRIMARYSITEID = AttributesEnum.PrimarySiteId.index();
    public static final int SITETYPEID = AttributesEnum.SiteTypeId.index();
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
    public static final int MODIFIEDON = AttributesEnum.ModifiedOn.index();
    public static final int MODIFIEDBY = AttributesEnum.ModifiedBy.index();
    public static final int OPERATIONPLAN = AttributesEnum.OperationPlan.index();
    public static final int OPERATIONPLAN1 = AttributesEnum.OperationPlan1.index();
    public static final int SITE = AttributesEnum.Site.index();
    public static final int PRIMARYSITEIDSITE = AttributesEnum.PrimarySiteIdSite.index();
    public static final int SITESCRIPT = AttributesEnum.SiteScript.index();
    public static final int SITESYSTEM = AttributesEnum.SiteSystem.index();
    public static final int SITETYPE = AttributesEnum.SiteType.index();

    /**
     * This is the default constructor (do not remove)
     */
    public SiteEOImpl()
    {
    }

    /**
     * Gets the definition object for this entity.
     * @return the definition object for this entity.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The entity definition is found once by its full name and cached under the class lock.
        if( mDefinitionObject == null )
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.ai.siteguard.model.entity.SiteEO");
        }
        return mDefinitionObject;
    }

    /**
     * Assigns a new site id from the site sequence; a new site starts as its own primary site.
     */
    @Override
    protected void initDefaults() {
        // The framework defaults run first so the ids assigned below are not replaced by them.
        super.initDefaults();
        // The next value comes from EMAI_SG_SITES_SEQ when the row is created. If the row is
        // discarded, that value stays used and leaves a gap.
        SequenceImpl seq = new SequenceImpl("EMAI_SG_SITES_SEQ", getDBTransaction());
        Number seqNumber = seq.getSequenceNumber();
        // The same sequence number is used for both SiteId and PrimarySiteId, so a new site refers
        // to itself until PrimarySiteId is set to something else. For example, sequence value 42
        // gives SiteId = 42 and PrimarySiteId = 42.
        populateAttributeAsChanged(SITEID, seqNumber);
        populateAttributeAsChanged(PRIMARYSITEID, seqNumber);
        
    }
    /**
     * Gets the attribute value for SITE_ID, using the alias name SiteId.
     * @return the value of SITE_ID
     */
    public Number getSiteId() {
        return (Number)getAttributeInternal(SITEID);
    }

    /**
     * Sets <code>value</code> as attribute value for SITE_ID.
     * @param value value to set the SITE_ID
     */
    public void setSiteId(Number value) {
        setAttributeInternal(SITEID, value);
    }

    /**
     * Gets the attribute value for NAME, using the alias name Name.
     * @return the value of NAME
     */
    public String getName() {
        return (String)getAttributeInternal(NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for NAME.
     * @param value value to set the NAME
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION, using the alias name Description.
     * @return the value of DESCRIPTION
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION.
     * @param value value to set the DESCRIPTION
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for PRIMARY_SITE_ID, using the alias name PrimarySiteId.
     * @return the value of PRIMARY_SITE_ID
     */
    public Number getPrimarySiteId() {
        return (Number)getAttributeInternal(PRIMARYSITEID);
    }

    /**
     * Sets <code>value</code> as attribute value for PRIMARY_SITE_ID.
     * @param value value to set the PRIMARY_SITE_ID
     */
    public void setPrimarySiteId(Number value) {
        setAttributeInternal(PRIMARYSITEID, value);
    }

    /**
     * Gets the attribute value for SITE_TYPE_ID, using the alias name SiteTypeId.
     * @return the value of SITE_TYPE_ID
     */
    public Number getSiteTypeId() {
        return (Number)getAttributeInternal(SITETYPEID);
    }

    /**
     * Sets <code>value</code> as attribute value for SITE_TYPE_ID.
     * @param value value to set the SITE_TYPE_ID
     */
    public void setSiteTypeId(Number value) {
        setAttributeInternal(SITETYPEID, value);
    }

    /**
     * Gets the attribute value for CREATED_ON, using the alias name CreatedOn.
     * @return the value of CREATED_ON
     */
    public Date getCreatedOn() {
        return (Date)getAttributeInternal(CREATEDON);
    }

    /**
     * Gets the attribute value for CREATED_BY, using the alias name CreatedBy.
     * @return the value of CREATED_BY
     */
    public String getCreatedBy() {
        return (String)getAttributeInternal(CREATEDBY);
    }

    /**
     * Gets the attribute value for MODIFIED_ON, using the alias name ModifiedOn.
     * @return the value of MODIFIED_ON
     */
    public Date getModifiedOn() {
        return (Date)getAttributeInternal(MODIFIEDON);
    }

    /**
     * Gets the attribute value for MODIFIED_BY, using the alias name ModifiedBy.
     * @return the value of MODIFIED_BY
     */
    public String getModifiedBy() {
        return (String)getAttributeInternal(MODIFIEDBY);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex, count) dispatch through the enum's get, and all other indexes go
        // to the framework.
        if( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            // Subtracting firstIndex turns the slot index back into an enum ordinal. For example,
            // index 12 reaches PrimarySiteIdSite.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if( index >= AttributesEnum.firstIndex() && index < AttributesEnum.count() )
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the value from being applied a second time by the framework
            // setter.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link OperationPlan.
     */
    public RowIterator getOperationPlan() {
        return (RowIterator)getAttributeInternal(OPERATIONPLAN);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link OperationPlan1.
     */
    public RowIterator getOperationPlan1() {
        return (RowIterator)getAttributeInternal(OPERATIONPLAN1);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link Site.
     */
    public RowIterator getSite() {
        return (RowIterator)getAttributeInternal(SITE);
    }

    /**
     * Gets the associated primary site entity.
     */
    public SiteEOImpl getPrimarySiteIdSite() {
        return (SiteEOImpl)getAttributeInternal(PRIMARYSITEIDSITE);
    }

    /**
     * Sets <code>value</code> as the associated primary site entity.
     */
    public void setPrimarySiteIdSite(SiteEOImpl value) {
        setAttributeInternal(PRIMARYSITEIDSITE, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link SiteScript.
     */
    public RowIterator getSiteScript() {
        return (RowIterator)getAttributeInternal(SITESCRIPT);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link SiteSystem.
     */
    public RowIterator getSiteSystem() {
        return (RowIterator)getAttributeInternal(SITESYSTEM);
    }

    /**
     * Gets the associated entity SiteType.
     */
    public EMEntityImpl getSiteType() {
        return (EMEntityImpl)getAttributeInternal(SITETYPE);
    }

    /**
     * Sets <code>value</code> as the associated entity SiteType.
     */
    public void setSiteType(EMEntityImpl value) {
        setAttributeInternal(SITETYPE, value);
    }

    /**
     * @param siteId key constituent
     *
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number siteId)
    {
        return new Key(new Object [] {siteId});
    }


    /** Entity definition object. */
    private static EMEntityDefImpl mDefinitionObject;
}

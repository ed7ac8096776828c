package oracle.sysman.core.event.console.uimodel.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;

/**
 * Entity for a custom view, keyed by ViewId, with child row sets for attrs, params, dates and
 * sections.
 */
public class CustomViewEOImpl extends  RulesFwkEntityImpl {

    // Setup definition object
    private static RulesFwkEntityDefImpl mDefinitionObject;

    /**
     * The constants' declaration order defines the attribute indexes, so it must match the
     * attribute order in the entity definition; reordering or inserting a constant shifts every
     * index.
     */
    public enum AttributesEnum{

        // Begin constant enums
        ViewId
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getViewId();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setViewId((oracle.jbo.domain.Number)value);
                    }
                }
        ,
        ViewName
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getViewName();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setViewName((String)value);
                    }
                }
        ,
        UserName
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getUserName();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setUserName((String)value);
                    }
                }
        ,
        ViewLabel
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getViewLabel();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setViewLabel((String)value);
                    }
                }
        ,
        ViewLabelNlsid
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getViewLabelNlsid();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setViewLabelNlsid((String)value);
                    }
                }
        ,
        ViewLabelBundle
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getViewLabelBundle();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setViewLabelBundle((String)value);
                    }
                }
        ,
        CreatedAt
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getCreatedAt();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setCreatedAt((Date)value);
                    }
                }
        ,
        UpdatedAt
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getUpdatedAt();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setUpdatedAt((Date)value);
                    }
                }
        ,
        OutOfBox
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getOutOfBox();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setOutOfBox((oracle.jbo.domain.Number)value);
                    }
                }
        ,
        IssueType
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getIssueType();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setIssueType((oracle.jbo.domain.Number)value);
                    }
                }
        ,
        DisplayOrder
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getDisplayOrder();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setDisplayOrder((oracle.jbo.domain.Number)value);
                    }
                }
        ,
        IsShared
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getIsShared();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setIsShared((oracle.jbo.domain.Number)value);
                    }
                }
        ,
        customViewAttrs
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getcustomViewAttrs();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        // The child accessors write through setAttributeInternal by index because
                        // no typed setter exists for them.
                        obj.setAttributeInternal(index(), value);
                    }
                }
        ,
        CustomViewParams
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getCustomViewParams();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setAttributeInternal(index(), value);
                    }
                }
        ,
        CustomViewDates
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getCustomViewDates();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setAttributeInternal(index(), value);
                    }
                }
        ,
        CustomViewSections
                {
                    public Object get(CustomViewEOImpl obj)
                    {
                        return obj.getCustomViewSections();
                    }

                    public void put(CustomViewEOImpl obj, Object value)
                    {
                        obj.setAttributeInternal(index(), value);
                    }
                };

        // End constant enums

        public abstract Object get(CustomViewEOImpl object);
        public abstract void put(CustomViewEOImpl object, Object value);
        public int index()
        {
            // With firstIndex 0, ViewId is index 0 and CustomViewSections is index 15.
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // With firstIndex 0 and 16 constants, this returns 16, which is the exclusive upper
            // bound used by the accessor dispatch.
            return (firstIndex() + staticValues().length);
        }

        public static AttributesEnum[] staticValues()
        {
            // values() is cached to avoid cloning the array on every call; the lazy set is not
            // synchronized, but a race only builds an equal array.
            if (vals == null)
                vals = AttributesEnum.values();
            return vals;
        }
        
        private static AttributesEnum vals[] = null;
        private static int firstIndex = 0;
        
    }
    
    /**
     * 
     * This is the default constructor
     */
    public CustomViewEOImpl() 
    {           
    }
    /**
     * These constants are evaluated once at class init from the enum order above.
     */
    public static final int VIEWID=AttributesEnum.ViewId.index();
    public static final int VIEWNAME=AttributesEnum.ViewName.index();
    public static final int USERNAME=AttributesEnum.UserName.index();
    public static final int VIEWLABEL=AttributesEnum.ViewLabel.index();
    public static final int VIEWLABELNLSID=AttributesEnum.ViewLabelNlsid.index();
    public static final int VIEWLABELBUNDLE=AttributesEnum.ViewLabelBundle.index();
    public static final int CREATEDAT=AttributesEnum.CreatedAt.index();
    public static final int UPDATEDAT=AttributesEnum.UpdatedAt.index();
    public static final int OUTOFBOX=AttributesEnum.OutOfBox.index();
    public static final int ISSUETYPE=AttributesEnum.IssueType.index();
    public static final int DISPLAYORDER=AttributesEnum.DisplayOrder.index();
    public static final int ISSHARED=AttributesEnum.IsShared.index();
    public static final int CUSTOMVIEWATTRS=AttributesEnum.customViewAttrs.index();
    public static final int CUSTOMVIEWPARAMS=AttributesEnum.CustomViewParams.index();
    public static final int CUSTOMVIEWDATES=AttributesEnum.CustomViewDates.index();
    public static final int CUSTOMVIEWSECTIONS=AttributesEnum.CustomViewSections.index();


    /**
     * 
     * @return the definition object for this entity, looked up on first use
     */
    public static synchronized EntityDefImpl getDefinitionObject() 
    {
        // The definition object is looked up by its full name on first use and cached;
        // synchronized so the cache is filled only once.
        if (mDefinitionObject == null) 
        {
            mDefinitionObject = 
                (RulesFwkEntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.event.console.uimodel.entity.CustomViewEO");
        }
        return mDefinitionObject;
    }
    /**
     * 
     * Gets the attribute value for ViewId using the alias name ViewId
     */
    public oracle.jbo.domain.Number getViewId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VIEWID);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for ViewId using the alias name ViewId
     */
    public void setViewId(oracle.jbo.domain.Number value) {
        setAttributeInternal(VIEWID, value);
    }

    /**
     * 
     * Gets the attribute value for ViewName using the alias name ViewName
     */
    public String getViewName() {
        return (String)getAttributeInternal(VIEWNAME);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for ViewName using the alias name ViewName
     */
    public void setViewName(String value) {
        setAttributeInternal(VIEWNAME, value);
    }


    /**
     * 
     * Gets the attribute value for UserName using the alias name UserName
     */
    public String getUserName() {
        return (String)getAttributeInternal(USERNAME);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for UserName using the alias name UserName
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }


    /**
     * 
     * Gets the attribute value for ViewLabel using the alias name ViewLabel
     */
    public String getViewLabel() {
        return (String)getAttributeInternal(VIEWLABEL);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for ViewLabel using the alias name ViewLabel
     */
    public void setViewLabel(String value) {
        setAttributeInternal(VIEWLABEL, value);
    }


    /**
     * 
     * Gets the attribute value for ViewLabelNlsid using the alias name ViewLabelNlsid
     */
    public String getViewLabelNlsid() {
        return (String)getAttributeInternal(VIEWLABELNLSID);
    }


    /**
     * 
     * Sets <code>value</code> as attribute value for ViewLabelNlsid using the alias name ViewLabelNlsid
     */
    public void setViewLabelNlsid(String value) {
        setAttributeInternal(VIEWLABELNLSID, value);
    }


    /**
     * 
     * Gets the attribute value for ViewLabelBundle using the alias name ViewLabelBundle
     */
    public String getViewLabelBundle() {
        return (String)getAttributeInternal(VIEWLABELBUNDLE);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for ViewLabelBundle using the alias name ViewLabelBundle
     */
    public void setViewLabelBundle(String value) {
        setAttributeInternal(VIEWLABELBUNDLE, value);
    }


    /**
     * 
     * Gets the attribute value for CreatedAt using the alias name CreatedAt
     */
    public Date getCreatedAt() {
        return (Date)getAttributeInternal(CREATEDAT);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for CreatedAt using the alias name CreatedAt
     */
    public void setCreatedAt(Date value) {
        setAttributeInternal(CREATEDAT, value);
    }


    /**
     * 
     * Gets the attribute value for UpdatedAt using the alias name UpdatedAt
     */
    public Date getUpdatedAt() {
        return (Date)getAttributeInternal(UPDATEDAT);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for UpdatedAt using the alias name UpdatedAt
     */
    public void setUpdatedAt(Date value) {
        setAttributeInternal(UPDATEDAT, value);
    }


    /**
     * 
     * Gets the attribute value for OutOfBox using the alias name OutOfBox
     */
    public oracle.jbo.domain.Number getOutOfBox() {
        return (oracle.jbo.domain.Number)getAttributeInternal(OUTOFBOX);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for OutOfBox using the alias name OutOfBox
     */
    public void setOutOfBox(oracle.jbo.domain.Number value) {
        setAttributeInternal(OUTOFBOX, value);
    }


    /**
     * 
     * Gets the attribute value for IssueType using the alias name IssueType
     */
    public oracle.jbo.domain.Number getIssueType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSUETYPE);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for IssueType using the alias name IssueType
     */
    public void setIssueType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSUETYPE, value);
    }


    /**
     * 
     * Gets the attribute value for DisplayOrder using the alias name DisplayOrder
     */
    public oracle.jbo.domain.Number getDisplayOrder() {
        return (oracle.jbo.domain.Number)getAttributeInternal(DISPLAYORDER);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for DisplayOrder using the alias name DisplayOrder
     */
    public void setDisplayOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISPLAYORDER, value);
    }


    /**
     * 
     * Gets the attribute value for IsShared using the alias name IsShared
     */
    public oracle.jbo.domain.Number getIsShared() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSHARED);
    }

    /**
     * 
     * Sets <code>value</code> as attribute value for IsShared using the alias name IsShared
     */
    public void setIsShared(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSHARED, value);
    }

    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes within [firstIndex, count) are dispatched through the enum; any others go to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * 
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     */
    protected void setAttrInvokeAccessor(int index, 
                                         Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // The return is needed so an enum-handled attribute is not also set by the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * 
     * @return the row set iterator for CustomViewAttr
     */
    public RowIterator getcustomViewAttrs() {
        return (RowIterator)getAttributeInternal(CUSTOMVIEWATTRS);
    }

    /**
     * 
     * @return the row set iterator for CustomViewParam
     */
    public RowIterator getCustomViewParams() {
        return (RowIterator)getAttributeInternal(CUSTOMVIEWPARAMS);
    }

    /**
     * 
     * @return the row set iterator for CustomViewDate
     */
    public RowIterator getCustomViewDates() {
        return (RowIterator)getAttributeInternal(CUSTOMVIEWDATES);
    }

    /**
     * 
     * @return the row set iterator for CustomViewSection
     */
    public RowIterator getCustomViewSections() {
        return (RowIterator)getAttributeInternal(CUSTOMVIEWSECTIONS);
    }


    /**
     * 
     * @return a Key object based on given key constituents
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number viewId) {
        // The key holds only ViewId, matching the single-attribute primary key.
        return new Key(new Object[] { viewId });
    }

     

}

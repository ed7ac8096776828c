package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.console.uimodel.entity.CustomViewEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object over the CustomViewEO entity. Each attribute is read and written by
 * an index taken from AttributesEnum, so the enum order has to match the attribute order the
 * framework uses for this view object.
 */
public class SharedViewVORowImpl extends EMViewRowImpl {

    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public static enum AttributesEnum {
        ViewId {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getViewId();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setViewId((oracle.jbo.domain.Number) value);
            }
        }
        ,
        ViewLabel {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getViewLabel();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setViewLabel((String) value);
            }
        }
        ,
        CreatedAt {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getCreatedAt();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setCreatedAt((oracle.jbo.domain.Date) value);
            }
        }
        ,
        DisplayOrder {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getDisplayOrder();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setDisplayOrder((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IsShared {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getIsShared();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setIsShared((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IssueType {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getIssueType();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setIssueType((oracle.jbo.domain.Number) value);
            }
        }
        ,
        OutOfBox {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getOutOfBox();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setOutOfBox((oracle.jbo.domain.Number) value);
            }
        }
        ,
        UpdatedAt {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getUpdatedAt();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setUpdatedAt((oracle.jbo.domain.Date) value);
            }
        }
        ,
        UserName {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getUserName();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setUserName((String) value);
            }
        }
        ,
        ViewLabelBundle {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getViewLabelBundle();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setViewLabelBundle((String) value);
            }
        }
        ,
        ViewLabelNlsid {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getViewLabelNlsid();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setViewLabelNlsid((String) value);
            }
        }
        ,
        ViewName {
            public Object get(SharedViewVORowImpl obj) {
                return obj.getViewName();
            }

            public void put(SharedViewVORowImpl obj, Object value) {
                obj.setViewName((String) value);
            }
        }
        /**
         * The order of the constants above fixes every index: ordinal plus firstIndex. With
         * firstIndex 0, ViewId is 0 and ViewName is 11. Moving or inserting a constant shifts
         * every later index.
         */
        ;
        /**
         * Filled lazily on first use so the array from values() is copied only once. The cached
         * array is handed out directly and must not be modified, because a changed entry would
         * send an index to the wrong accessor.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(SharedViewVORowImpl object);

        public abstract void put(SharedViewVORowImpl object, Object value);

        /**
         * Index the framework uses for this attribute. For example, DisplayOrder has ordinal 3, so
         * its index is 3.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index handled here, 12 for this enum. Indexes at or above it go to the
         * superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed when the class is initialized, so they always agree with the
     * enum order. Code elsewhere must use them instead of literal numbers.
     */
    public static final int VIEWID = AttributesEnum.ViewId.index();
    public static final int VIEWLABEL = AttributesEnum.ViewLabel.index();
    public static final int CREATEDAT = AttributesEnum.CreatedAt.index();
    public static final int DISPLAYORDER = AttributesEnum.DisplayOrder.index();
    public static final int ISSHARED = AttributesEnum.IsShared.index();
    public static final int ISSUETYPE = AttributesEnum.IssueType.index();
    public static final int OUTOFBOX = AttributesEnum.OutOfBox.index();
    public static final int UPDATEDAT = AttributesEnum.UpdatedAt.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int VIEWLABELBUNDLE = AttributesEnum.ViewLabelBundle.index();
    public static final int VIEWLABELNLSID = AttributesEnum.ViewLabelNlsid.index();
    public static final int VIEWNAME = AttributesEnum.ViewName.index();

    /**
     * This is the default constructor (do not remove).
     */
    public SharedViewVORowImpl() {
    }

    /**
     * Gets the associated entity CustomViewEO.
     */
    public CustomViewEOImpl getCustomViewEO() {
        // The row is backed by a single entity, so entity index 0 is the CustomViewEO behind this
        // row.
        return (CustomViewEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for ViewId using the alias name ViewId.
     */
    public oracle.jbo.domain.Number getViewId() {
        // The cast expects the framework to store this attribute as oracle.jbo.domain.Number.
        // Another stored type fails here with a ClassCastException.
        return (oracle.jbo.domain.Number) getAttributeInternal(VIEWID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewId using the alias name ViewId.
     */
    public void setViewId(oracle.jbo.domain.Number value) {
        setAttributeInternal(VIEWID, value);
    }

    /**
     * Gets the attribute value for ViewLabel using the alias name ViewLabel.
     */
    public String getViewLabel() {
        return (String) getAttributeInternal(VIEWLABEL);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewLabel using the alias name ViewLabel.
     */
    public void setViewLabel(String value) {
        setAttributeInternal(VIEWLABEL, value);
    }

    /**
     * Gets the attribute value for CreatedAt using the alias name CreatedAt.
     */
    public oracle.jbo.domain.Date getCreatedAt() {
        return (oracle.jbo.domain.Date) getAttributeInternal(CREATEDAT);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedAt using the alias name CreatedAt.
     */
    public void setCreatedAt(oracle.jbo.domain.Date value) {
        setAttributeInternal(CREATEDAT, value);
    }

    /**
     * Gets the attribute value for DisplayOrder using the alias name DisplayOrder.
     */
    public oracle.jbo.domain.Number getDisplayOrder() {
        // May be null when no display order is set, so callers that sort or compare on it have to
        // handle null.
        return (oracle.jbo.domain.Number) getAttributeInternal(DISPLAYORDER);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayOrder using the alias name DisplayOrder.
     */
    public void setDisplayOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(DISPLAYORDER, value);
    }

    /**
     * Gets the attribute value for IsShared using the alias name IsShared.
     */
    public oracle.jbo.domain.Number getIsShared() {
        // IsShared is kept as a Number here, not a Boolean. Callers test it against zero.
        return (oracle.jbo.domain.Number) getAttributeInternal(ISSHARED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsShared using the alias name IsShared.
     */
    public void setIsShared(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSHARED, value);
    }

    /**
     * Gets the attribute value for IssueType using the alias name IssueType.
     */
    public oracle.jbo.domain.Number getIssueType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISSUETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IssueType using the alias name IssueType.
     */
    public void setIssueType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSUETYPE, value);
    }

    /**
     * Gets the attribute value for OutOfBox using the alias name OutOfBox.
     */
    public oracle.jbo.domain.Number getOutOfBox() {
        return (oracle.jbo.domain.Number) getAttributeInternal(OUTOFBOX);
    }

    /**
     * Sets <code>value</code> as the attribute value for OutOfBox using the alias name OutOfBox.
     */
    public void setOutOfBox(oracle.jbo.domain.Number value) {
        setAttributeInternal(OUTOFBOX, value);
    }

    /**
     * Gets the attribute value for UpdatedAt using the alias name UpdatedAt.
     */
    public oracle.jbo.domain.Date getUpdatedAt() {
        return (oracle.jbo.domain.Date) getAttributeInternal(UPDATEDAT);
    }

    /**
     * Sets <code>value</code> as the attribute value for UpdatedAt using the alias name UpdatedAt.
     */
    public void setUpdatedAt(oracle.jbo.domain.Date value) {
        setAttributeInternal(UPDATEDAT, value);
    }

    /**
     * Gets the attribute value for UserName using the alias name UserName.
     */
    public String getUserName() {
        return (String) getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for UserName using the alias name UserName.
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value for ViewLabelBundle using the alias name ViewLabelBundle.
     */
    public String getViewLabelBundle() {
        return (String) getAttributeInternal(VIEWLABELBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewLabelBundle using the alias name ViewLabelBundle.
     */
    public void setViewLabelBundle(String value) {
        setAttributeInternal(VIEWLABELBUNDLE, value);
    }

    /**
     * Gets the attribute value for ViewLabelNlsid using the alias name ViewLabelNlsid.
     */
    public String getViewLabelNlsid() {
        return (String) getAttributeInternal(VIEWLABELNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewLabelNlsid using the alias name ViewLabelNlsid.
     */
    public void setViewLabelNlsid(String value) {
        setAttributeInternal(VIEWLABELNLSID, value);
    }

    /**
     * Gets the attribute value for ViewName using the alias name ViewName.
     */
    public String getViewName() {
        return (String) getAttributeInternal(VIEWNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ViewName using the alias name ViewName.
     */
    public void setViewName(String value) {
        setAttributeInternal(VIEWNAME, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are handled by this class. They are mapped to an
        // enum constant by subtracting firstIndex, and any other index falls through to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Reads through the typed getter instead of the raw attribute slot, so any logic added
            // to a getter also applies to access by index.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter path, so that reads and writes by index go to the same
        // attribute.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's declared type. A value of the wrong type
            // fails with a ClassCastException before anything is stored.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

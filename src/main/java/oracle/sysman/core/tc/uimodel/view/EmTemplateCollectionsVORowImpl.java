package oracle.sysman.core.tc.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object; each attribute is stored by an integer index, and AttributesEnum
 * keeps those indexes, the typed accessors and generic dispatch in step.
 */
public class EmTemplateCollectionsVORowImpl extends EMViewRowImpl {
    /**
     * Declaration order is the index order: index() adds the ordinal to firstIndex, so reordering,
     * inserting or removing a constant shifts every index after it and the public constants that
     * copy them.
     */
    public static enum AttributesEnum {
        TcId {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getTcId();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setTcId((Integer)value);
            }
        }
        ,
        TcName {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getTcName();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setTcName((String)value);
            }
        }
        ,
        TcOwner {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getTcOwner();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setTcOwner((String)value);
            }
        }
        ,
        Description {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getDescription();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        CreatedDate {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getCreatedDate();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setCreatedDate((Date)value);
            }
        }
        ,
        LastUpdatedDate {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date)value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String)value);
            }
        }
        ,
        TcGuid {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getTcGuid();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setTcGuid((String)value);
            }
        }
        ,
        Assocs {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getAssocs();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                obj.setAssocs((Integer)value);
            }
        }
        ,
        TcAgAssoc {
            public Object get(EmTemplateCollectionsVORowImpl obj) {
                return obj.getTcAgAssoc();
            }
            public void put(EmTemplateCollectionsVORowImpl obj, Object value) {
                // This put stores the raw value with setAttributeInternal and never calls
                // setTcAgAssoc, so a generic set takes no Row cast and a non-Row value is stored
                // as given.
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Offset of the first attribute; with it at 0, TcId is index 0 and TcAgAssoc is index 9.
         */
        private static int firstIndex = 0;


        public abstract Object get(EmTemplateCollectionsVORowImpl object);
        public abstract void put(EmTemplateCollectionsVORowImpl object, Object value);
        /**
         * Cached copy of values(), because values() builds a new array on every call; the lazy
         * fill is unsynchronized, but a race only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;

        /**
         * The attribute index used by getAttributeInternal and setAttributeInternal, e.g. Assocs
         * is 0 + 8 = 8.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index, so valid indexes are firstIndex() up to count() - 1; with ten
         * constants and offset 0 this is 10.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }


        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are set once at class load from the enum, so they always match its order;
     * the getters and setters below read and write through them.
     */
    public static final int TCID = AttributesEnum.TcId.index();
    public static final int TCNAME = AttributesEnum.TcName.index();
    public static final int TCOWNER = AttributesEnum.TcOwner.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int TCGUID = AttributesEnum.TcGuid.index();
    public static final int ASSOCS = AttributesEnum.Assocs.index();
    public static final int TCAGASSOC = AttributesEnum.TcAgAssoc.index();

    /**
     * This is the default constructor.
     */
    public EmTemplateCollectionsVORowImpl() {
    }


    /**
     * Gets the attribute value for TcId.
     * @return the TcId
     */
    public Integer getTcId() {
        return (Integer)getAttributeInternal(TCID);
    }

    /**
     * Sets <code>value</code> as attribute value for TcId.
     * @param value value to set the TcId
     */
    public void setTcId(Integer value) {
        setAttributeInternal(TCID, value);
    }

    /**
     * Gets the attribute value for TcName.
     * @return the TcName
     */
    public String getTcName() {
        return (String)getAttributeInternal(TCNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TcName.
     * @param value value to set the TcName
     */
    public void setTcName(String value) {
        setAttributeInternal(TCNAME, value);
    }

    /**
     * Gets the attribute value for TcOwner.
     * @return the TcOwner
     */
    public String getTcOwner() {
        return (String)getAttributeInternal(TCOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for TcOwner.
     * @param value value to set the TcOwner
     */
    public void setTcOwner(String value) {
        setAttributeInternal(TCOWNER, value);
    }

    /**
     * Gets the attribute value for Description.
     * @return the Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for CreatedDate.
     * @return the CreatedDate
     */
    public Date getCreatedDate() {
        return (Date)getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for CreatedDate.
     * @param value value to set the CreatedDate
     */
    public void setCreatedDate(Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDate.
     * @return the LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for TcGuid.
     * @return the TcGuid
     */
    public String getTcGuid() {
        return (String)getAttributeInternal(TCGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for TcGuid.
     * @param value value to set the TcGuid
     */
    public void setTcGuid(String value) {
        setAttributeInternal(TCGUID, value);
    }

    /**
     * Gets the attribute value for Assocs.
     * @return the Assocs
     */
    public Integer getAssocs() {
        return (Integer)getAttributeInternal(ASSOCS);
    }

    /**
     * Sets <code>value</code> as attribute value for Assocs.
     * @param value value to set the Assocs
     */
    public void setAssocs(Integer value) {
        setAttributeInternal(ASSOCS, value);
    }

    /**
     * Gets the attribute value for TcAgAssoc.
     * @return the TcAgAssoc
     */
    public Row getTcAgAssoc() {
        // The value is cast to Row, so a non-Row stored through the generic setter fails here with
        // ClassCastException.
        return (Row)getAttributeInternal(TCAGASSOC);
    }

    /**
     * Sets <code>value</code> as attribute value for TcAgAssoc.
     * @param value value to set the TcAgAssoc
     */
    public void setTcAgAssoc(Row value) {
        setAttributeInternal(TCAGASSOC, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches to the typed getter of the attribute.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in [firstIndex, count) belong to this class and go to the matching enum getter;
        // any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into a position in the enum array,
            // e.g. index 3 gives Description.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches to the typed setter of the attribute.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute  
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Same range check as the getter, so every index this class owns goes through the enum's
        // put and its casts; a value of the wrong type throws ClassCastException instead of being
        // stored.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return here so the superclass setter is not also called for an index this class has
            // already handled.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

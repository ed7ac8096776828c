package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the meta search view; every attribute is read and written by index through
 * AttributesEnum.
 */
public class EcmHistoryMetaSearchVORowImpl extends EMViewRowImpl {


    /**
     * Each index is the enum ordinal plus firstIndex, which is 0, so SearchId is 0 and
     * DescriptionNlsid is 11. Reordering the enum constants changes these indices, and every
     * getAttributeInternal call uses them.
     */
    public static final int SEARCHID = AttributesEnum.SearchId.index();
    public static final int HISTORYSEARCHID = AttributesEnum.HistorySearchId.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int DATECREATED = AttributesEnum.DateCreated.index();
    public static final int NAMENLSID = AttributesEnum.NameNlsid.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int SQLTYPE = AttributesEnum.SqlType.index();
    public static final int DATEMODIFIED = AttributesEnum.DateModified.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();

    /**This is the default constructor (do not remove)
     */
    public EcmHistoryMetaSearchVORowImpl() {
    }

    /**Gets EcmHistoryMetaSearchEO entity object.
     */
    public EMEntityImpl getEcmHistoryMetaSearchEO() {
        // Index 0 is the first entity usage backing this row; the cast assumes it is an
        // EMEntityImpl.
        return (EMEntityImpl) getEntity(0);
    }

    /**Gets the attribute value for the attribute SearchId
     */
    public Raw getSearchId() {
        // SearchId is held as a Raw value, not a String or a number.
        return (Raw) getAttributeInternal(SEARCHID);
    }

    /**Sets <code>value</code> as attribute value for the attribute SearchId
     */
    public void setSearchId(Raw value) {
        setAttributeInternal(SEARCHID, value);
    }

    /**Gets the attribute value for the attribute HistorySearchId
     */
    public oracle.jbo.domain.Number getHistorySearchId() {
        // This id is the domain Number type, matching the historySearchIdVar bind variable on the
        // view object.
        return (oracle.jbo.domain.Number) getAttributeInternal(HISTORYSEARCHID);
    }

    /**Sets <code>value</code> as attribute value for the attribute HistorySearchId
     */
    public void setHistorySearchId(oracle.jbo.domain.Number value) {
        setAttributeInternal(HISTORYSEARCHID, value);
    }

    /**Gets the attribute value for the attribute Name
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as attribute value for the attribute Name
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the attribute DateCreated
     */
    public Date getDateCreated() {
        return (Date) getAttributeInternal(DATECREATED);
    }

    /**Sets <code>value</code> as attribute value for the attribute DateCreated
     */
    public void setDateCreated(Date value) {
        setAttributeInternal(DATECREATED, value);
    }

    /**Gets the attribute value for the attribute NameNlsid
     */
    public String getNameNlsid() {
        return (String) getAttributeInternal(NAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for the attribute NameNlsid
     */
    public void setNameNlsid(String value) {
        setAttributeInternal(NAMENLSID, value);
    }

    /**Gets the attribute value for the attribute Description
     */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as attribute value for the attribute Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the attribute Version
     */
    public String getVersion() {
        return (String) getAttributeInternal(VERSION);
    }

    /**Sets <code>value</code> as attribute value for the attribute Version
     */
    public void setVersion(String value) {
        setAttributeInternal(VERSION, value);
    }

    /**Gets the attribute value for the attribute Type
     */
    public String getType() {
        return (String) getAttributeInternal(TYPE);
    }

    /**Sets <code>value</code> as attribute value for the attribute Type
     */
    public void setType(String value) {
        setAttributeInternal(TYPE, value);
    }

    /**Gets the attribute value for the attribute SqlType
     */
    public String getSqlType() {
        return (String) getAttributeInternal(SQLTYPE);
    }

    /**Sets <code>value</code> as attribute value for the attribute SqlType
     */
    public void setSqlType(String value) {
        setAttributeInternal(SQLTYPE, value);
    }

    /**Gets the attribute value for the attribute DateModified
     */
    public Date getDateModified() {
        return (Date) getAttributeInternal(DATEMODIFIED);
    }

    /**Sets <code>value</code> as attribute value for the attribute DateModified
     */
    public void setDateModified(Date value) {
        setAttributeInternal(DATEMODIFIED, value);
    }

    /**Gets the attribute value for the attribute DisplayName
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as attribute value for the attribute DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the attribute DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as attribute value for the attribute DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**getAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // The range is [firstIndex, count), which is 0 to 12 for these twelve attributes. Indices
        // outside it go to the superclass, so attributes not in the enum still resolve.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex maps an attribute index to its array slot; with firstIndex 0,
            // index 5 maps to Description.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Used to invoke generated accessors
     *  for a subset of entity attributes.  Small subsets of attributes can be
     *  grouped into an internal class to minimize the metadata footprint
     *  by avoiding individual reflective method references per attribute (Reflection-Lite)
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the getter, so reads and writes route the same indices to
        // the enum.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // put casts the value to the attribute's type; a mismatched value throws
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass from setting the value a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**AttributesEnum: generated enum for EO/VO/VC attribute indexes and accessors
     * This enum encapsulates metadata and provides type-safe access to attributes.  By having
     * this class extend from AttributesEnum in the entity impl class, you only need to implement
     * the abstract get{attr} and set{attr} methods needed to support entity-level reflective
     * access used by the generic framework.
     */
    public static enum AttributesEnum {
        /**
         * The order of these constants defines the attribute indices, so it must not change
         * without updating every use of those indices.
         */
        SearchId {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getSearchId(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setSearchId((Raw)value); }
        }
        ,
        HistorySearchId {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getHistorySearchId(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setHistorySearchId((oracle.jbo.domain.Number)value); }
        }
        ,
        Name {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getName(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setName((String)value); }
        }
        ,
        DateCreated {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getDateCreated(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setDateCreated((Date)value); }
        }
        ,
        NameNlsid {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getNameNlsid(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setNameNlsid((String)value); }
        }
        ,
        Description {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getDescription(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setDescription((String)value); }
        }
        ,
        Version {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getVersion(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setVersion((String)value); }
        }
        ,
        Type {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getType(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setType((String)value); }
        }
        ,
        SqlType {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getSqlType(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setSqlType((String)value); }
        }
        ,
        DateModified {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getDateModified(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setDateModified((Date)value); }
        }
        ,
        DisplayName {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getDisplayName(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setDisplayName((String)value); }
        }
        ,
        DescriptionNlsid {
            public Object get(EcmHistoryMetaSearchVORowImpl obj) { return obj.getDescriptionNlsid(); }
            public void put(EcmHistoryMetaSearchVORowImpl obj, Object value) { obj.setDescriptionNlsid((String)value); }
        }
        ;
        /**
         * A cache of values(), which returns a new copy on each call. It is filled lazily without
         * locking; a race only builds an equal array twice.
         */
        private static AttributesEnum[] vals = null;;
        private static final int firstIndex = 0;

        public abstract Object get(EcmHistoryMetaSearchVORowImpl object);

        public abstract void put(EcmHistoryMetaSearchVORowImpl object, Object value);

        /**
         * Returns the index that the public constants and the accessor dispatch use.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * This bound is exclusive: firstIndex plus the number of constants, which is 12 here.
         */
        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

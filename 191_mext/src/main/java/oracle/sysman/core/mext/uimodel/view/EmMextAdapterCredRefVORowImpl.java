package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmMextAdapterCredRefVORowImpl extends EMViewRowImpl {

    /**
     * Each constant maps one attribute of this row to its typed getter and setter. The declaration
     * order is the attribute index order: index() is firstIndex plus ordinal, so reordering,
     * inserting or removing constants shifts every index and every constant below.
     */
    public static enum AttributesEnum {
        AdapterName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getAdapterName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAdapterName((String)value);
            }
        }
        ,
        AdapterType {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getAdapterType();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAdapterType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CredrefName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredrefName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredrefName((String)value);
            }
        }
        ,
        CredsetName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredsetName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredsetName((String)value);
            }
        }
        ,
        CredsetType {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredsetType();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredsetType((String)value);
            }
        }
        ,
        MextVersionId {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getMextVersionId();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setMextVersionId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CredTypeAdapterName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredTypeAdapterName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredTypeAdapterName((String)value);
            }
        }
        ,
        CredTypeAdapterType {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredTypeAdapterType();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredTypeAdapterType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CredTypeCredrefName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredTypeCredrefName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredTypeCredrefName((String)value);
            }
        }
        ,
        IsNameEditable {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getIsNameEditable();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setIsNameEditable((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AnyCredType {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getAnyCredType();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAnyCredType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Description {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        FieldOrder {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getFieldOrder();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setFieldOrder((oracle.jbo.domain.Number)value);
            }
        }
        ,
        VersionsTargetType {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getVersionsTargetType();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setVersionsTargetType((String)value);
            }
        }
        ,
        VersionsName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getVersionsName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setVersionsName((String)value);
            }
        }
        ,
        VersionsVersion {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getVersionsVersion();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setVersionsVersion((oracle.jbo.domain.Number)value);
            }
        }
        ,
        VersionsMextVersionId {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getVersionsMextVersionId();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setVersionsMextVersionId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        DisplayName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        ShowDisplayName {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getShowDisplayName();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setShowDisplayName((String)value);
            }
        }
        ,
        IsCredsetNull {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getIsCredsetNull();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setIsCredsetNull((String)value);
            }
        }
        ,
        CredUsage {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getCredUsage();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setCredUsage((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ShowDescription {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getShowDescription();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setShowDescription((String)value);
            }
        }
        ,
        NlsBundle {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getNlsBundle();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setNlsBundle((String)value);
            }
        }
        ,
        AdapterType1 {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getAdapterType1();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAdapterType1((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AdapterName1 {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getAdapterName1();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAdapterName1((String)value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String)value);
            }
        }
        ,
        DisplayNameNlsid {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setDisplayNameNlsid((String)value);
            }
        }
        ,
        /**
         * This attribute and the two after it have no typed setter, so put writes the raw value
         * straight into the attribute slot at this constant's own index.
         */
        EmMextAdapterPrefixCredRef {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getEmMextAdapterPrefixCredRef();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        EmMextLibrary {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getEmMextLibrary();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        EmCredentialSetsVO {
            public Object get(EmMextAdapterCredRefVORowImpl obj) {
                return obj.getEmCredentialSetsVO();
            }

            public void put(EmMextAdapterCredRefVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * The values() array is cached on first use so that the accessor dispatch does not copy
         * the constant array on every call. The lazy check is not synchronized, but concurrent
         * first calls would only build equal arrays.
         */
        private static AttributesEnum[] vals = null;
        /**
         * The offset added to every ordinal. With the value 0, the first constant, AdapterName,
         * maps to attribute index 0.
         */
        private static int firstIndex = 0 ;

        public abstract Object get(EmMextAdapterCredRefVORowImpl object);
        public abstract void put(EmMextAdapterCredRefVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled index; with firstIndex 0 and 30 constants it is 30.
         */
        public static int count() {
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
     * These index constants are computed when the class loads from the enum order above and must
     * stay aligned with it.
     */
    public static final int ADAPTERNAME = AttributesEnum.AdapterName.index();
    public static final int ADAPTERTYPE = AttributesEnum.AdapterType.index();
    public static final int CREDREFNAME = AttributesEnum.CredrefName.index();
    public static final int CREDSETNAME = AttributesEnum.CredsetName.index();
    public static final int CREDSETTYPE = AttributesEnum.CredsetType.index();
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int CREDTYPEADAPTERNAME = AttributesEnum.CredTypeAdapterName.index();
    public static final int CREDTYPEADAPTERTYPE = AttributesEnum.CredTypeAdapterType.index();
    public static final int CREDTYPECREDREFNAME = AttributesEnum.CredTypeCredrefName.index();
    public static final int ISNAMEEDITABLE = AttributesEnum.IsNameEditable.index();
    public static final int ANYCREDTYPE = AttributesEnum.AnyCredType.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int FIELDORDER = AttributesEnum.FieldOrder.index();
    public static final int VERSIONSTARGETTYPE = AttributesEnum.VersionsTargetType.index();
    public static final int VERSIONSNAME = AttributesEnum.VersionsName.index();
    public static final int VERSIONSVERSION = AttributesEnum.VersionsVersion.index();
    public static final int VERSIONSMEXTVERSIONID = AttributesEnum.VersionsMextVersionId.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int SHOWDISPLAYNAME = AttributesEnum.ShowDisplayName.index();
    public static final int ISCREDSETNULL = AttributesEnum.IsCredsetNull.index();
    public static final int CREDUSAGE = AttributesEnum.CredUsage.index();
    public static final int SHOWDESCRIPTION = AttributesEnum.ShowDescription.index();
    public static final int NLSBUNDLE = AttributesEnum.NlsBundle.index();
    public static final int ADAPTERTYPE1 = AttributesEnum.AdapterType1.index();
    public static final int ADAPTERNAME1 = AttributesEnum.AdapterName1.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int DISPLAYNAMENLSID = AttributesEnum.DisplayNameNlsid.index();
    public static final int EMMEXTADAPTERPREFIXCREDREF = AttributesEnum.EmMextAdapterPrefixCredRef.index();
    public static final int EMMEXTLIBRARY = AttributesEnum.EmMextLibrary.index();
    public static final int EMCREDENTIALSETSVO = AttributesEnum.EmCredentialSetsVO.index();

    /**
     * This is the default constructor.
     */
    public EmMextAdapterCredRefVORowImpl() {
    }

    /**
     * Gets EmMextAdapterCredRef entity object.
     */
    public EMEntityImpl getEmMextAdapterCredRef() {
        // Entity usages are read by position: 0 is EmMextAdapterCredRef, 1 EmMextAdapterCredTypes,
        // 2 EmMextVersions and 3 EmMextAdapters. The casts require each usage to be an
        // EMEntityImpl.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets EmMextAdapterCredTypes entity object.
     */
    public EMEntityImpl getEmMextAdapterCredTypes() {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets EmMextVersions entity object.
     */
    public EMEntityImpl getEmMextVersions() {
        return (EMEntityImpl)getEntity(2);
    }

    /**
     * Gets EmMextAdapters entity object.
     */
    public EMEntityImpl getEmMextAdapters() {
        return (EMEntityImpl)getEntity(3);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterName.
     */
    public String getAdapterName() {
        return (String)getAttributeInternal(ADAPTERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AdapterName.
     */
    public void setAdapterName(String value) {
        setAttributeInternal(ADAPTERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterType.
     */
    public oracle.jbo.domain.Number getAdapterType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ADAPTERTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AdapterType.
     */
    public void setAdapterType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ADAPTERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredrefName.
     */
    public String getCredrefName() {
        return (String)getAttributeInternal(CREDREFNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredrefName.
     */
    public void setCredrefName(String value) {
        setAttributeInternal(CREDREFNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredsetName.
     */
    public String getCredsetName() {
        return (String)getAttributeInternal(CREDSETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredsetName.
     */
    public void setCredsetName(String value) {
        setAttributeInternal(CREDSETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredsetType.
     */
    public String getCredsetType() {
        return (String)getAttributeInternal(CREDSETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredsetType.
     */
    public void setCredsetType(String value) {
        setAttributeInternal(CREDSETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute MextVersionId.
     */
    public oracle.jbo.domain.Number getMextVersionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEXTVERSIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute MextVersionId.
     */
    public void setMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredTypeAdapterName.
     */
    public String getCredTypeAdapterName() {
        return (String)getAttributeInternal(CREDTYPEADAPTERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredTypeAdapterName.
     */
    public void setCredTypeAdapterName(String value) {
        setAttributeInternal(CREDTYPEADAPTERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredTypeAdapterType.
     */
    public oracle.jbo.domain.Number getCredTypeAdapterType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CREDTYPEADAPTERTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredTypeAdapterType.
     */
    public void setCredTypeAdapterType(oracle.jbo.domain.Number value) {
        setAttributeInternal(CREDTYPEADAPTERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CredTypeCredrefName.
     */
    public String getCredTypeCredrefName() {
        return (String)getAttributeInternal(CREDTYPECREDREFNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredTypeCredrefName.
     */
    public void setCredTypeCredrefName(String value) {
        setAttributeInternal(CREDTYPECREDREFNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsNameEditable.
     */
    public oracle.jbo.domain.Number getIsNameEditable() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISNAMEEDITABLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute IsNameEditable.
     */
    public void setIsNameEditable(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISNAMEEDITABLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AnyCredType.
     */
    public oracle.jbo.domain.Number getAnyCredType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ANYCREDTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnyCredType.
     */
    public void setAnyCredType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ANYCREDTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Description.
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Description.
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FieldOrder.
     */
    public oracle.jbo.domain.Number getFieldOrder() {
        return (oracle.jbo.domain.Number)getAttributeInternal(FIELDORDER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FieldOrder.
     */
    public void setFieldOrder(oracle.jbo.domain.Number value) {
        setAttributeInternal(FIELDORDER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute VersionsTargetType.
     */
    public String getVersionsTargetType() {
        return (String)getAttributeInternal(VERSIONSTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute VersionsTargetType.
     */
    public void setVersionsTargetType(String value) {
        setAttributeInternal(VERSIONSTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute VersionsName.
     */
    public String getVersionsName() {
        return (String)getAttributeInternal(VERSIONSNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute VersionsName.
     */
    public void setVersionsName(String value) {
        setAttributeInternal(VERSIONSNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute VersionsVersion.
     */
    public oracle.jbo.domain.Number getVersionsVersion() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSIONSVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute VersionsVersion.
     */
    public void setVersionsVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSIONSVERSION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute VersionsMextVersionId.
     */
    public oracle.jbo.domain.Number getVersionsMextVersionId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(VERSIONSMEXTVERSIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute VersionsMextVersionId.
     */
    public void setVersionsMextVersionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSIONSMEXTVERSIONID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayName.
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DisplayName.
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ShowDisplayName.
     */
    public String getShowDisplayName() {
        // Shows the localized label when the message id resolves in the row's bundle, else the
        // plain DisplayName, else CredrefName. The result is computed on every read and never
        // taken from the stored SHOWDISPLAYNAME slot, so setShowDisplayName has no visible effect
        // on this getter.
        String displayName = null;
        displayName = MextUiModelUtil.getLocalizedMsg(getDisplayNameNlsid(),getNlsBundle());
        if (displayName ==null) {
             displayName = (String) getDisplayName();
        } 
        if (displayName == null) {
            displayName = (String) getCredrefName();
        }
        return displayName;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ShowDisplayName.
     */
    public void setShowDisplayName(String value) {
        setAttributeInternal(SHOWDISPLAYNAME, value);
    }

    /**
     * Holds the IsCredsetNull flag outside the attribute storage, so it is not part of the row's
     * attribute values and starts as null for every new row instance.
     */
    private String m_isCredsetNull = null;

    /**
     * Gets the attribute value for the calculated attribute IsCredsetNull.
     */
    public String getIsCredsetNull() {
        // The flag is derived once and cached in a field rather than an attribute slot: "0" when
        // CredsetName has text, "1" when it is null or empty. Later changes to CredsetName made
        // through setCredsetName do not refresh the cached value.
        if (m_isCredsetNull == null) {
            m_isCredsetNull = (getCredsetName() != null && !getCredsetName().isEmpty()) ? "0" : "1";
        }
        return m_isCredsetNull;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute IsCredsetNull.
     */
    public void setIsCredsetNull(String value) {
        // The flag is stored before any clearing, so a following getIsCredsetNull returns the
        // given value even if it is neither "0" nor "1". Only the exact string "1" clears the set;
        // null, "0" or any other value leaves CredsetName and CredsetType unchanged.
        m_isCredsetNull = value;
        if ("1".equals(value)) {
            // Marking the set as absent clears both its name and its type together, so the row
            // never keeps a type without a name through this path.
            setCredsetName(null);
            setCredsetType(null);
        }
    }

    /**
     * Gets the attribute value for the calculated attribute CredUsage.
     */
    public oracle.jbo.domain.Number getCredUsage() {
        return (oracle.jbo.domain.Number)getAttributeInternal(CREDUSAGE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CredUsage.
     */
    public void setCredUsage(oracle.jbo.domain.Number value) {
        setAttributeInternal(CREDUSAGE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ShowDescription.
     */
    public String getShowDescription() {
        // Prefers the localized text for DescriptionNlsid from the row's bundle and falls back to
        // the raw Description, which may itself be null. Like the display name, it is rebuilt on
        // each read and ignores the stored SHOWDESCRIPTION slot.
        String description = null;
        description = MextUiModelUtil.getLocalizedMsg(getDescriptionNlsid(),getNlsBundle());
        if (description ==null) {
             description = (String) getDescription();
        }
        return description;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ShowDescription.
     */
    public void setShowDescription(String value) {
        setAttributeInternal(SHOWDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NlsBundle.
     */
    public String getNlsBundle() {
        return (String)getAttributeInternal(NLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute NlsBundle.
     */
    public void setNlsBundle(String value) {
        setAttributeInternal(NLSBUNDLE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterType1.
     */
    public oracle.jbo.domain.Number getAdapterType1() {
        return (oracle.jbo.domain.Number)getAttributeInternal(ADAPTERTYPE1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AdapterType1.
     */
    public void setAdapterType1(oracle.jbo.domain.Number value) {
        setAttributeInternal(ADAPTERTYPE1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterName1.
     */
    public String getAdapterName1() {
        return (String)getAttributeInternal(ADAPTERNAME1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AdapterName1.
     */
    public void setAdapterName1(String value) {
        setAttributeInternal(ADAPTERNAME1, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DescriptionNlsid.
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DescriptionNlsid.
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayNameNlsid.
     */
    public String getDisplayNameNlsid() {
        return (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DisplayNameNlsid.
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for EmMextAdapterPrefixCredRef using the alias name EmMextAdapterPrefixCredRef.
     */
    public RowIterator getEmMextAdapterPrefixCredRef() {
        // Returns the accessor's row iterator for the related rows; there is no setter for this
        // attribute.
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERPREFIXCREDREF);
    }

    /**
     * Gets the associated row EmMextLibrary.
     */
    public EmMextLibraryVORowImpl getEmMextLibrary() {
        return (EmMextLibraryVORowImpl)getAttributeInternal(EMMEXTLIBRARY);
    }

    /**
     * Sets <code>value</code> as the associated row EmMextLibrary.
     */
    public void setEmMextLibrary(Row value) {
        setAttributeInternal(EMMEXTLIBRARY, value);
    }

    /**
     * Gets the view accessor <code>RowSet</code> EmCredentialSetsVO.
     */
    public RowSet getEmCredentialSetsVO() {
        // The view accessor row set is read-only through this class; writes go only through the
        // enum's raw put.
        return (RowSet)getAttributeInternal(EMCREDENTIALSETSVO);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of the attributes in AttributesEnum
     * to their typed getters.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indices from firstIndex up to count() minus one belong to this enum; with firstIndex 0
        // and 30 constants that is 0 to 29. Any other index is left to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The array position is the index minus firstIndex, which matches the constant's
            // ordinal because index() adds the same offset.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef); 
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of the attributes in AttributesEnum
     * to their typed setters.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the read path, so reads and writes are routed to the enum
        // for exactly the same indices.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so an enum-handled write does not also go through the superclass
            // accessor.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef); 
    }

}

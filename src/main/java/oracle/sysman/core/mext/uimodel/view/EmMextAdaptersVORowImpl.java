package oracle.sysman.core.mext.uimodel.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one adapter, with display text resolved from a resource bundle and a flag telling
 * whether any credential type rows are linked.
 */
public class EmMextAdaptersVORowImpl extends EMViewRowImpl 
{

    /**
     * Enumeration of the attribute indices of this row.
     */
    public enum AttributesEnum 
    {
        /**
         * Constant order is the attribute index order, because index() is firstIndex plus ordinal.
         * Keep it matching the attribute order of the view definition.
         */
        AdapterName {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getAdapterName();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setAdapterName((String)value);
            }
        }
        ,
        AdapterType {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getAdapterType();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setAdapterType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AttachmentsAllowed {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getAttachmentsAllowed();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setAttachmentsAllowed((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Description {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String)value);
            }
        }
        ,
        DisplayName {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        DisplayNameNlsid {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getDisplayNameNlsid();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setDisplayNameNlsid((String)value);
            }
        }
        ,
        ShowDisplayName {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getShowDisplayName();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setShowDisplayName((String)value);
            }
        }
        ,
        /**
         * The put here stores a value, but get always works it out again from the linked
         * credential types, so a stored value is never read back through getHasCredRefs.
         */
        HasCredRefs {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getHasCredRefs();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setHasCredRefs((Boolean)value);
            }
        }
        ,
        AdapterRegion {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getAdapterRegion();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setAdapterRegion((String)value);
            }
        }
        ,
        HelpContents {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getHelpContents();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setHelpContents((ClobDomain)value);
            }
        }
        ,
        HelpContentsNlsid {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getHelpContentsNlsid();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setHelpContentsNlsid((String)value);
            }
        }
        ,
        HelpTopicId {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getHelpTopicId();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setHelpTopicId((String)value);
            }
        }
        ,
        NlsBundle {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getNlsBundle();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setNlsBundle((String)value);
            }
        }
        ,
        ShowHelpContents {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getShowHelpContents();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setShowHelpContents((String)value);
            }
        }
        ,
        ShowDescription {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getShowDescription();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setShowDescription((String)value);
            }
        }
        ,
        /**
         * The view-link accessor has no typed setter, so put writes the raw value at its own
         * index.
         */
        EmMextAdapterCredTypes {
            public Object get(EmMextAdaptersVORowImpl obj) {
                return obj.getEmMextAdapterCredTypes();
            }

            public void put(EmMextAdaptersVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled lazily by staticValues so values() is cloned only once.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex=0;
        public abstract Object get(EmMextAdaptersVORowImpl object);
        public abstract void put(EmMextAdaptersVORowImpl object,
                                 Object value);
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last attribute index: 0 + 17 = 17. Used as the exclusive upper bound in the
         * accessor dispatch.
         */
        public static int count() { return AttributesEnum.firstIndex() +
                AttributesEnum.staticValues().length; }
        public static AttributesEnum[] staticValues() {if (vals == null)
                vals=AttributesEnum.values();return vals; }
    };

    public static final int ADAPTERNAME =
        AttributesEnum.AdapterName.index();
    public static final int ADAPTERTYPE =
        AttributesEnum.AdapterType.index();
    public static final int ATTACHMENTSALLOWED =
        AttributesEnum.AttachmentsAllowed.index();
    public static final int DESCRIPTION =
        AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID =
        AttributesEnum.DescriptionNlsid.index();
    public static final int DISPLAYNAME =
        AttributesEnum.DisplayName.index();
    public static final int DISPLAYNAMENLSID =
        AttributesEnum.DisplayNameNlsid.index();
    public static final int SHOWDISPLAYNAME =
        AttributesEnum.ShowDisplayName.index();
    public static final int HASCREDREFS =
        AttributesEnum.HasCredRefs.index();
    public static final int ADAPTERREGION =
        AttributesEnum.AdapterRegion.index();
    public static final int HELPCONTENTS =
        AttributesEnum.HelpContents.index();
    public static final int HELPCONTENTSNLSID =
        AttributesEnum.HelpContentsNlsid.index();
    public static final int HELPTOPICID =
        AttributesEnum.HelpTopicId.index();
    public static final int NLSBUNDLE =
        AttributesEnum.NlsBundle.index();
    public static final int SHOWHELPCONTENTS =
        AttributesEnum.ShowHelpContents.index();
    public static final int SHOWDESCRIPTION =
        AttributesEnum.ShowDescription.index();
    public static final int EMMEXTADAPTERCREDTYPES =
        AttributesEnum.EmMextAdapterCredTypes.index();

    /**
     * This is the default constructor.
     */
    public EmMextAdaptersVORowImpl() {
    }

    /**
     * Gets the underlying entity object.
     */
    public EMEntityImpl getEmMextAdapters() {
        // The row reads only entity usage 0, and exposes it as the base entity type.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterName.
     * @return the AdapterName
     */
    public String getAdapterName() {
        return 
            (String)getAttributeInternal(ADAPTERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AdapterName.
     * @param value value to set the AdapterName
     */
    public void setAdapterName(String value) {
        setAttributeInternal(ADAPTERNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterType.
     * @return the AdapterType
     */
    public oracle.jbo.domain.Number getAdapterType() {
        return 
            (oracle.jbo.domain.Number)getAttributeInternal(ADAPTERTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AdapterType.
     * @param value value to set the AdapterType
     */
    public void setAdapterType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ADAPTERTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AttachmentsAllowed.
     * @return the AttachmentsAllowed
     */
    public oracle.jbo.domain.Number getAttachmentsAllowed() {
        return 
            (oracle.jbo.domain.Number)getAttributeInternal(ATTACHMENTSALLOWED);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AttachmentsAllowed.
     * @param value value to set the AttachmentsAllowed
     */
    public void setAttachmentsAllowed(oracle.jbo.domain.Number value) {
        setAttributeInternal(ATTACHMENTSALLOWED, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Description.
     * @return the Description
     */
    public String getDescription() {
        return 
            (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DescriptionNlsid.
     * @return the DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return 
            (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DescriptionNlsid.
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return 
            (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute DisplayNameNlsid.
     * @return the DisplayNameNlsid
     */
    public String getDisplayNameNlsid() {
        return 
            (String)getAttributeInternal(DISPLAYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute DisplayNameNlsid.
     * @param value value to set the DisplayNameNlsid
     */
    public void setDisplayNameNlsid(String value) {
        setAttributeInternal(DISPLAYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ShowDisplayName.
     * @return the ShowDisplayName
     */
    public String getShowDisplayName() 
    {
        // The localized text comes first, and the plain DisplayName is used only when the lookup
        // returns null or throws.
        String adapterDisplayName = null;

        // Any exception from the lookup is swallowed, so a bad bundle or id never stops the row
        // from showing a name.
        try {
           adapterDisplayName = 
               MextUiModelUtil.getLocalizedMsg(getDisplayNameNlsid(),getNlsBundle());
        } catch (Exception e) {
            // fall back to the plain display name below
        }

        if (adapterDisplayName == null) {
            adapterDisplayName = getDisplayName();
        }

        return adapterDisplayName;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ShowDisplayName.
     * @param value value to set the ShowDisplayName
     */
    public void setShowDisplayName(String value) {
        setAttributeInternal(SHOWDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HasCredRefs.
     * @return the HasCredRefs
     */
    public Boolean getHasCredRefs() 
    {
        // True when at least one credential type row is linked to this adapter. The iterator is
        // dereferenced without a null check.
        RowIterator credTypesIter = getEmMextAdapterCredTypes();
        return credTypesIter.hasNext();
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute HasCredRefs.
     * @param value value to set the HasCredRefs
     */
    public void setHasCredRefs(Boolean value) {
        setAttributeInternal(HASCREDREFS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute AdapterRegion.
     * @return the AdapterRegion
     */
    public String getAdapterRegion() {
        return 
            (String)getAttributeInternal(ADAPTERREGION);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute AdapterRegion.
     * @param value value to set the AdapterRegion
     */
    public void setAdapterRegion(String value) {
        setAttributeInternal(ADAPTERREGION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HelpContents.
     * @return the HelpContents
     */
    public ClobDomain getHelpContents() {
        return 
            (ClobDomain)getAttributeInternal(HELPCONTENTS);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute HelpContents.
     * @param value value to set the HelpContents
     */
    public void setHelpContents(ClobDomain value) {
        setAttributeInternal(HELPCONTENTS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HelpContentsNlsid.
     * @return the HelpContentsNlsid
     */
    public String getHelpContentsNlsid() {
        return 
            (String)getAttributeInternal(HELPCONTENTSNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute HelpContentsNlsid.
     * @param value value to set the HelpContentsNlsid
     */
    public void setHelpContentsNlsid(String value) {
        setAttributeInternal(HELPCONTENTSNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute HelpTopicId.
     * @return the HelpTopicId
     */
    public String getHelpTopicId() {
        return 
            (String)getAttributeInternal(HELPTOPICID);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute HelpTopicId.
     * @param value value to set the HelpTopicId
     */
    public void setHelpTopicId(String value) {
        setAttributeInternal(HELPTOPICID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NlsBundle.
     * @return the NlsBundle
     */
    public String getNlsBundle() {
        return 
            (String)getAttributeInternal(NLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute NlsBundle.
     * @param value value to set the NlsBundle
     */
    public void setNlsBundle(String value) {
        setAttributeInternal(NLSBUNDLE, value);
    }

    /**
     * Caches the text of the help CLOB for this row object. Once it is set it is never refreshed,
     * even if HelpContents changes later.
     */
    private String saveHelpContents = null;
    /**
     * Gets the attribute value for the calculated attribute ShowHelpContents.
     * @return the ShowHelpContents
     */
    public String getShowHelpContents() 
    {
        // The CLOB is turned into a string only while nothing is cached. A null CLOB leaves the
        // cache null, so the check runs again on the next call.
        if(saveHelpContents == null) 
        {
            if(getHelpContents() != null)
              saveHelpContents = getHelpContents().toString();
        }

        // Unlike the display name lookup, this one is not wrapped in a try, so an exception from
        // it reaches the caller.
        String ret = MextUiModelUtil.getLocalizedMsg(getHelpContentsNlsid(), getNlsBundle());

        // The cached raw help text is used only when there is no localized message.
        if(ret ==  null) 
        {
            ret = saveHelpContents;
        }
        return ret;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ShowHelpContents.
     * @param value value to set the ShowHelpContents
     */
    public void setShowHelpContents(String value) {
        setAttributeInternal(SHOWHELPCONTENTS, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ShowDescription.
     * @return the ShowDescription
     */
    public String getShowDescription() 
    {
        // The description lookup is not guarded either, so its exceptions reach the caller. A null
        // result falls back to the stored Description.
        String description = MextUiModelUtil.getLocalizedMsg(getDescriptionNlsid(), getNlsBundle());
        if(description == null) 
        {
            description  = getDescription();
        }
        return description;
    }

    /**
     * Sets <code>value</code> as attribute value for calculated attribute ShowDescription.
     * @param value value to set the ShowDescription
     */
    public void setShowDescription(String value) {
        setAttributeInternal(SHOWDESCRIPTION, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> using master-detail link EmMextAdapterCredTypes.
     */
    public RowIterator getEmMextAdapterCredTypes() {
        // The view link gives a RowIterator over the credential type rows that belong to this
        // adapter.
        return (RowIterator)getAttributeInternal(EMMEXTADAPTERCREDTYPES);
    }

    /**
     * Indexes inside this row's range go to the enum getters, so the calculated Show* and
     * HasCredRefs values are worked out here rather than read from storage.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception {
        if (index >= AttributesEnum.firstIndex() && 
            index < AttributesEnum.count()) 
        {
            return AttributesEnum.staticValues()[index - 
                AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * sets the attribute value for the calculated attribute column.
     * @param attrDef the attribute definition
     * @param value to set the calculatedattribute to.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
        throws Exception {
        // Same range test as the getter. The early return keeps the framework from setting the
        // value a second time.
        if (index >= AttributesEnum.firstIndex() && 
            index < AttributesEnum.count()) 
        {
            AttributesEnum.staticValues()[index - 
                AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a parser. It holds plain attributes, NLS-resolved display text, and two accessors
 * to detail row sets. Indexes come from the AttributesEnum order.
 */
public class CcsParserVORowImpl extends EMViewRowImpl {
    public static enum AttributesEnum {
        /**
         * Positions: ParserName 0 through NLSDisplayName 8, then CcsDefaultParserRule 9 and
         * CcsParserParam 10.
         */
        ParserName {
            public Object get(CcsParserVORowImpl obj) { return obj.getParserName(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setParserName((String)value); }
        }
        ,
        DisplayName {
            public Object get(CcsParserVORowImpl obj) { return obj.getDisplayName(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setDisplayName((String)value); }
        }
        ,
        Description {
            public Object get(CcsParserVORowImpl obj) { return obj.getDescription(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setDescription((String)value); }
        }
        ,
        BaseParserName {
            public Object get(CcsParserVORowImpl obj) { return obj.getBaseParserName(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setBaseParserName((String)value); }
        }
        ,
        DescriptionNLS {
            public Object get(CcsParserVORowImpl obj) { return obj.getDescriptionNLS(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setDescriptionNLS((String)value); }
        }
        ,
        DisplayNameNLS {
            public Object get(CcsParserVORowImpl obj) { return obj.getDisplayNameNLS(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setDisplayNameNLS((String)value); }
        }
        ,
        NLSBundle {
            public Object get(CcsParserVORowImpl obj) { return obj.getNLSBundle(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setNLSBundle((String)value); }
        }
        ,
        /**
         * The getter does not read this attribute's stored value; it resolves the text from
         * NLSBundle and DescriptionNLS, so a value set here is not what a read returns.
         */
        NLSDescription {
            public Object get(CcsParserVORowImpl obj) { return obj.getNLSDescription(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setNLSDescription((String)value); }
        }
        ,
        /**
         * Reads resolve through the bundle and fall back to DisplayName, so the stored value is
         * likewise not returned.
         */
        NLSDisplayName {
            public Object get(CcsParserVORowImpl obj) { return obj.getNLSDisplayName(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setNLSDisplayName((String)value); }
        }
        ,
        /**
         * The accessor row sets have no typed setter, so the put stores the raw value directly at
         * this constant's own index.
         */
        CcsDefaultParserRule {
            public Object get(CcsParserVORowImpl obj) { return obj.getCcsDefaultParserRule(); }
           // index() here is the constant's own index, 9; there is no cast, so any value is stored
           // unchecked.
           public void put(CcsParserVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ,
        CcsParserParam {
            public Object get(CcsParserVORowImpl obj) { return obj.getCcsParserParam(); }
           public void put(CcsParserVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        }
        ;
        public abstract Object get(CcsParserVORowImpl object);
        public abstract void put(CcsParserVORowImpl object, Object value);
        /**
         * The index equals the ordinal because firstIndex is 0, e.g. CcsParserParam gives 10.
         */
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
          public static int firstIndex(){ return firstIndex;}
        /**
         * Eleven constants give a count of 11, so indexes 0 to 10 are dispatched here.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        /**
         * Caches values() so generic attribute access does not copy the array on every call.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private final static int firstIndex =  0;
    };

    /**
     * Fixed from the enum order at class load, and used by all the accessors below.
     */
    public static final int PARSERNAME = AttributesEnum.ParserName.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int BASEPARSERNAME = AttributesEnum.BaseParserName.index();
    public static final int DESCRIPTIONNLS = AttributesEnum.DescriptionNLS.index();
    public static final int DISPLAYNAMENLS = AttributesEnum.DisplayNameNLS.index();
    public static final int NLSBUNDLE = AttributesEnum.NLSBundle.index();
    public static final int NLSDESCRIPTION = AttributesEnum.NLSDescription.index();
    public static final int NLSDISPLAYNAME = AttributesEnum.NLSDisplayName.index();
    public static final int CCSDEFAULTPARSERRULE = AttributesEnum.CcsDefaultParserRule.index();
    public static final int CCSPARSERPARAM = AttributesEnum.CcsParserParam.index();

    /**
     * This is the default constructor.
     */
    public CcsParserVORowImpl() {
    }

    /**
     * Gets CcsParserEO entity object.
     * @return the CcsParserEO
     */
    public EMEntityImpl getCcsParserEO() {
        // The single entity usage, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for ParserName using the alias name ParserName.
     * @return the ParserName
     */
    public String getParserName() {
        return (String)getAttributeInternal(PARSERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ParserName using the alias name ParserName.
     * @param value value to set the ParserName
     */
    public void setParserName(String value) {
        setAttributeInternal(PARSERNAME, value);
    }

    /**
     * Gets the attribute value for DisplayName using the alias name DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayName using the alias name DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for Description using the alias name Description.
     * @return the Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for Description using the alias name Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for BaseParserName using the alias name BaseParserName.
     * @return the BaseParserName
     */
    public String getBaseParserName() {
        return (String)getAttributeInternal(BASEPARSERNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for BaseParserName using the alias name BaseParserName.
     * @param value value to set the BaseParserName
     */
    public void setBaseParserName(String value) {
        setAttributeInternal(BASEPARSERNAME, value);
    }

    /**
     * Gets the attribute value for DescriptionNLS using the alias name DescriptionNLS.
     * @return the DescriptionNLS
     */
    public String getDescriptionNLS() {
        return (String)getAttributeInternal(DESCRIPTIONNLS);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescriptionNLS using the alias name DescriptionNLS.
     * @param value value to set the DescriptionNLS
     */
    public void setDescriptionNLS(String value) {
        setAttributeInternal(DESCRIPTIONNLS, value);
    }

    /**
     * Gets the attribute value for DisplayNameNLS using the alias name DisplayNameNLS.
     * @return the DisplayNameNLS
     */
    public String getDisplayNameNLS() {
        return (String)getAttributeInternal(DISPLAYNAMENLS);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayNameNLS using the alias name DisplayNameNLS.
     * @param value value to set the DisplayNameNLS
     */
    public void setDisplayNameNLS(String value) {
        setAttributeInternal(DISPLAYNAMENLS, value);
    }
    /**
     * Gets the Nls Description
     */
    public String getNLSDescription() {        
        // Looks up the key in DescriptionNLS within the NLSBundle resource, with no fallback text
        // passed. The result depends on how EcmModelNLSUtil handles a missing key or bundle.
        return EcmModelNLSUtil.getString(getNLSBundle(), getDescriptionNLS());
    }

    /**
     * Sets <code>value</code> as the Nls Description
     * @param value value to set the Nls Description
     */
    public void setNLSDescription(String value) {
        setAttributeInternal(NLSDESCRIPTION, value);
    }

    /**
     * Gets the Nls DisplayName, falling back to the DisplayName
     */
    public String getNLSDisplayName() {        
        // Passes DisplayName as the fallback for when the bundle lookup gives no text, so a
        // display name can still show when NLS data is absent.
        return EcmModelNLSUtil.getString(getNLSBundle(),getDisplayNameNLS(), getDisplayName());
    }

    /**
     * Sets <code>value</code> as the Nls DisplayName
     * @param value value to set the Nls DisplayName
     */
    public void setNLSDisplayName(String value) {
        setAttributeInternal(NLSDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for NLSBundle.
     * @return the NLSBundle
     */
    public String getNLSBundle() {
        return (String)getAttributeInternal(NLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for NLSBundle.
     * @param value value to set the NLSBundle
     */
    public void setNLSBundle(String value) {
        setAttributeInternal(NLSBUNDLE, value);
    }


    /**
     * Gets the associated <code>RowIterator</code> CcsDefaultParserRule.
     */
    public RowIterator getCcsDefaultParserRule() {
        // Returns the detail row set for this parser held at the accessor index.
        return (RowIterator)getAttributeInternal(CCSDEFAULTPARSERRULE);
    }

    /**
     * Gets the associated <code>RowIterator</code> CcsParserParam.
     */
    public RowIterator getCcsParserParam() {
        return (RowIterator)getAttributeInternal(CCSPARSERPARAM);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Also covers the NLS and row set attributes, so generic reads of NLSDescription resolve
        // through the bundle rather than returning a stored value.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value value of the attribute to set
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Generic writes within indexes 0 to 10 go through the enum put, including the uncast row
        // set attributes.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

package oracle.sysman.core.gccompliance.model.facetLibrary.entity;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity implementation for the FacetParameterEO definition. Rows are keyed by facet id plus
 * parameter name, and the DML hooks change some delete and insert operations into updates based on
 * FparmIsActive.
 */
public class FacetParameterEOImpl extends EMEntityImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        FparmFacetId {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmFacetId();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmFacetId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        FparmName {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmName();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmName((String)value);
            }
        }
        ,
        FparmDefaultValue {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmDefaultValue();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmDefaultValue((String)value);
            }
        }
        ,
        FparmDescription {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmDescription();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmDescription((String)value);
            }
        }
        ,
        FparmDescriptionNlsid {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmDescriptionNlsid();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmDescriptionNlsid((String)value);
            }
        }
        ,
        FparmAuthor {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmAuthor();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmAuthor((String)value);
            }
        }
        ,
        FparmIsActive {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFparmIsActive();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFparmIsActive((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Facet {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getFacet();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                obj.setFacet((FacetEOImpl)value);
            }
        }
        ,
        CCCRuleParamOverride {
            public Object get(FacetParameterEOImpl obj) {
                return obj.getCCCRuleParamOverride();
            }

            public void put(FacetParameterEOImpl obj, Object value) {
                // The override target is typed only as EMEntityImpl, so any entity of that base
                // type passes the cast.
                obj.setCCCRuleParamOverride((EMEntityImpl)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        /**
         * Indexes start at zero, so each attribute index equals its ordinal. The constant order
         * must follow the attribute order in the entity definition.
         */
        private static int firstIndex = 0;

        public abstract Object get(FacetParameterEOImpl object);

        public abstract void put(FacetParameterEOImpl object, Object value);

        public int index() {
            // Framework attribute index, for example Facet is 0 + 7 = 7.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With nine constants and firstIndex 0 this returns 9, so handled indexes are 0 to 8.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // values() allocates a new array each time. The first result is kept, and concurrent
            // first calls store arrays with the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed at class load from the enum order and are shared by all accessors
     * below.
     */
    public static final int FPARMFACETID = AttributesEnum.FparmFacetId.index();

    public static final int FPARMNAME = AttributesEnum.FparmName.index();

    public static final int FPARMDEFAULTVALUE = AttributesEnum.FparmDefaultValue.index();

    public static final int FPARMDESCRIPTION = AttributesEnum.FparmDescription.index();

    public static final int FPARMDESCRIPTIONNLSID = AttributesEnum.FparmDescriptionNlsid.index();

    public static final int FPARMAUTHOR = AttributesEnum.FparmAuthor.index();

    public static final int FPARMISACTIVE = AttributesEnum.FparmIsActive.index();

    public static final int FACET = AttributesEnum.Facet.index();

    public static final int CCCRULEPARAMOVERRIDE = AttributesEnum.CCCRuleParamOverride.index();

    /**
     * Cached definition object, filled on the first call to getDefinitionObject.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Decides which DML operation is actually sent, then passes it to the framework. The operation
     * code i may be rewritten before delegation.
     */
    protected void doDML(int i, TransactionEvent transactionEvent) {
        String fparmName = this.getFparmName();
        
        Number isActive = this.getFparmIsActive();

        // A delete on a row whose FparmIsActive equals 0 is issued as an update instead, so that
        // row is not removed by this call. getFparmIsActive must be non-null here, because equals
        // is called on it.
        if (i == DML_DELETE) {
            if (isActive.equals(new Number(0))) {
                // If FPARM_IS_ACTIVE value is already 0 then instead of deleting we can update i.e. DML_UPDATE.
                i = DML_UPDATE;
            }
        } else if(i == DML_INSERT) {
            if (isActive == new Number(0)) {
                this.setFparmIsActive(new Number(1));
                i = DML_UPDATE;
            }
        }
       
        // Runs the chosen operation, which is the original one or DML_UPDATE.
        super.doDML(i, transactionEvent);
    }
    
    /**
     * This is the default constructor (do not remove).
     */
    public FacetParameterEOImpl() {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // The lookup by full definition name happens only once. The static synchronized method
        // keeps concurrent first calls serialized.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetParameterEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for FPARM_FACET_ID using the alias name FparmFacetId.
     * @return the FPARM_FACET_ID
     */
    public Number getFparmFacetId() {
        return (Number)getAttributeInternal(FPARMFACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_FACET_ID using the alias name FparmFacetId.
     * @param value value to set the FPARM_FACET_ID
     */
    public void setFparmFacetId(Number value) {
        setAttributeInternal(FPARMFACETID, value);
    }

    /**
     * Gets the attribute value for FPARM_NAME using the alias name FparmName.
     * @return the FPARM_NAME
     */
    public String getFparmName() {
        return (String)getAttributeInternal(FPARMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_NAME using the alias name FparmName.
     * @param value value to set the FPARM_NAME
     */
    public void setFparmName(String value) {
        setAttributeInternal(FPARMNAME, value);
    }

    /**
     * Gets the attribute value for FPARM_DEFAULT_VALUE using the alias name FparmDefaultValue.
     * @return the FPARM_DEFAULT_VALUE
     */
    public String getFparmDefaultValue() {
        return (String)getAttributeInternal(FPARMDEFAULTVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_DEFAULT_VALUE using the alias name FparmDefaultValue.
     * @param value value to set the FPARM_DEFAULT_VALUE
     */
    public void setFparmDefaultValue(String value) {
        setAttributeInternal(FPARMDEFAULTVALUE, value);
    }

    /**
     * Gets the attribute value for FPARM_DESCRIPTION using the alias name FparmDescription.
     * @return the FPARM_DESCRIPTION
     */
    public String getFparmDescription() {
        return (String)getAttributeInternal(FPARMDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_DESCRIPTION using the alias name FparmDescription.
     * @param value value to set the FPARM_DESCRIPTION
     */
    public void setFparmDescription(String value) {
        setAttributeInternal(FPARMDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for FPARM_DESCRIPTION_NLSID using the alias name FparmDescriptionNlsid.
     * @return the FPARM_DESCRIPTION_NLSID
     */
    public String getFparmDescriptionNlsid() {
        return (String)getAttributeInternal(FPARMDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_DESCRIPTION_NLSID using the alias name FparmDescriptionNlsid.
     * @param value value to set the FPARM_DESCRIPTION_NLSID
     */
    public void setFparmDescriptionNlsid(String value) {
        setAttributeInternal(FPARMDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for FPARM_AUTHOR using the alias name FparmAuthor.
     * @return the FPARM_AUTHOR
     */
    public String getFparmAuthor() {
        return (String)getAttributeInternal(FPARMAUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_AUTHOR using the alias name FparmAuthor.
     * @param value value to set the FPARM_AUTHOR
     */
    public void setFparmAuthor(String value) {
        setAttributeInternal(FPARMAUTHOR, value);
    }

    /**
     * Gets the attribute value for FPARM_IS_ACTIVE using the alias name FparmIsActive.
     * @return the FPARM_IS_ACTIVE
     */
    public Number getFparmIsActive() {
        return (Number)getAttributeInternal(FPARMISACTIVE);
    }

    /**
     * Sets <code>value</code> as the attribute value for FPARM_IS_ACTIVE using the alias name FparmIsActive.
     * @param value value to set the FPARM_IS_ACTIVE
     */
    public void setFparmIsActive(Number value) {
        setAttributeInternal(FPARMISACTIVE, value);
    }

    /**
     * @param index of the attribute
     * @param attrDef attribute definition
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // In-range indexes, for example 8 for CCCRuleParamOverride, dispatch to the enum's get.
        // Anything else goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index of the attribute
     * @param value to set the attribute
     * @param attrDef of the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same bounds as the getter. The enum put casts the value to the attribute's type before
        // calling the typed setter.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the attribute value for the calculated attribute Facet.
     * @return the Facet
     */
    public FacetEOImpl getFacet() {
        // Association accessor for the owning facet.
        return (FacetEOImpl)getAttributeInternal(FACET);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Facet.
     * @param value value to set the  Facet
     */
    public void setFacet(FacetEOImpl value) {
        setAttributeInternal(FACET, value);
    }

    /**
     * Gets the attribute value for the calculated attribute CCCRuleParamOverride.
     * @return the CCCRuleParamOverride
     */
    public EMEntityImpl getCCCRuleParamOverride() {
        return (EMEntityImpl)getAttributeInternal(CCCRULEPARAMOVERRIDE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CCCRuleParamOverride.
     * @param value value to set the  CCCRuleParamOverride
     */
    public void setCCCRuleParamOverride(EMEntityImpl value) {
        setAttributeInternal(CCCRULEPARAMOVERRIDE, value);
    }

    /**
     * @param fparmFacetIdKey key constituent
     * @param fparmNameKey key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number fparmFacetIdKey, String fparmNameKey) {
        // The key parts must appear in this order, facet id first and then parameter name, to
        // match the entity's key definition.
        return new Key(new Object[]{fparmFacetIdKey, fparmNameKey });
    }

    /**
     * Sets defaults for a new parameter row.
     */
    protected void create(AttributeList attributeList) {
        // The superclass create runs first, so the values below replace any defaults it applies.
        super.create(attributeList);
        // New rows start with the name "new", which becomes part of the primary key together with
        // the facet id.
        this.setFparmName("new");
        // The author is the user of the current EM execution context.
        String userName = EMExecutionContext.getExecutionContext().getEMUser();
        this.setFparmAuthor(userName);
        // New rows start with FparmIsActive set to 0, the value that doDML checks on delete and
        // insert.
        this.setFparmIsActive(new Number(0));
        this.setFparmDescriptionNlsid(null);
    }

    public void remove() {
        Number isActive = this.getFparmIsActive();
        
        super.remove();
    }
}

package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetParameterEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row combining one parameter override with its facet and facet parameter entities; attribute
 * indexes follow the order of AttributesEnum.
 */
public class CCCRuleParamOverrideVORowImpl extends EMViewRowImpl
{

    /**
     * Constant order defines attribute indexes and must match the view definition, otherwise reads
     * and writes land on the wrong attribute.
     */
    public static enum AttributesEnum
    {
      RulepoRuleGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoRuleGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    // Casting here throws ClassCastException if a generic setAttribute passes a
                    // value of another type.
                    obj.setRulepoRuleGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RulepoTargetGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoTargetGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoTargetGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RulepoFacetId
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoFacetId();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    // Facet ids use the framework Number type, not java.lang.Number subclasses
                    // such as Integer.
                    obj.setRulepoFacetId((oracle.jbo.domain.Number) value);
                }
            }
,RulepoFparmName
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoFparmName();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoFparmName((String) value);
                }
            }
,RulepoValue
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoValue();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoValue((String) value);
                }
            }
,RulepoRootTargetGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoRootTargetGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoRootTargetGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RulepoRootCsGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoRootCsGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoRootCsGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RulepoRqsGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoRqsGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoRqsGuid((oracle.jbo.domain.Raw) value);
                }
            }
,RulepoCsrRuleGuid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getRulepoCsrRuleGuid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setRulepoCsrRuleGuid((oracle.jbo.domain.Raw) value);
                }
            }
,FacetDname
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFacetDname();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFacetDname((String) value);
                }
            }
,FacetEtypeIname
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFacetEtypeIname();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFacetEtypeIname((String) value);
                }
            }
,FacetTargetType
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFacetTargetType();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFacetTargetType((String) value);
                }
            }
,FacetIname
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFacetIname();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFacetIname((String) value);
                }
            }
,FacetDnameNlsid
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFacetDnameNlsid();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFacetDnameNlsid((String) value);
                }
            }
,FparmName
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFparmName();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFparmName((String) value);
                }
            }
,FparmFacetId
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFparmFacetId();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFparmFacetId((oracle.jbo.domain.Number) value);
                }
            }
,FparmDefaultValue
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getFparmDefaultValue();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    obj.setFparmDefaultValue((String) value);
                }
            }
,isUpdated
            {
                public Object get(CCCRuleParamOverrideVORowImpl obj)
                {
                    return obj.getisUpdated();
                }

                public void put(CCCRuleParamOverrideVORowImpl obj, Object value)
                {
                    // isUpdated is held as a String, so callers compare text values rather than
                    // booleans.
                    obj.setisUpdated((String) value);
                }
            }
;
        /**
         * Cached copy of values(), filled on first use by staticValues.
         */
        private static CCCRuleParamOverrideVORowImpl.AttributesEnum[] vals = null;;
        /**
         * Indexes start at zero because no inherited attributes come before these.
         */
        private static int firstIndex = 0;

        public abstract Object get(CCCRuleParamOverrideVORowImpl object);
        public abstract void put(CCCRuleParamOverrideVORowImpl object, Object value);

        /**
         * For example RulepoValue has ordinal 4, so its index is 0 + 4 = 4.
         */
        public int index()  { return AttributesEnum.firstIndex() + ordinal(); }        
        public static int firstIndex() { return firstIndex; }
        /**
         * Exclusive upper bound of this enum's indexes, 18 here with eighteen constants.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }   
    }
/**
 * Resolved once at class load, so they shift whenever constants are added or reordered above.
 */
public static final int RULEPORULEGUID = AttributesEnum.RulepoRuleGuid.index();
public static final int RULEPOTARGETGUID = AttributesEnum.RulepoTargetGuid.index();
public static final int RULEPOFACETID = AttributesEnum.RulepoFacetId.index();
public static final int RULEPOFPARMNAME = AttributesEnum.RulepoFparmName.index();
public static final int RULEPOVALUE = AttributesEnum.RulepoValue.index();
public static final int RULEPOROOTTARGETGUID = AttributesEnum.RulepoRootTargetGuid.index();
public static final int RULEPOROOTCSGUID = AttributesEnum.RulepoRootCsGuid.index();
public static final int RULEPORQSGUID = AttributesEnum.RulepoRqsGuid.index();
public static final int RULEPOCSRRULEGUID = AttributesEnum.RulepoCsrRuleGuid.index();
public static final int FACETDNAME = AttributesEnum.FacetDname.index();
public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
public static final int FACETINAME = AttributesEnum.FacetIname.index();
public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
public static final int FPARMNAME = AttributesEnum.FparmName.index();
public static final int FPARMFACETID = AttributesEnum.FparmFacetId.index();
public static final int FPARMDEFAULTVALUE = AttributesEnum.FparmDefaultValue.index();
public static final int ISUPDATED = AttributesEnum.isUpdated.index();

    /**
     * Entity usage 0, typed only as the common base entity.
     */
    public EMEntityImpl getCCCRuleParamOverrideEO() {
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Entity usage 1; the cast fails if the view's second entity is not a facet entity.
     */
    public FacetEOImpl getFacetEO() {
        return (FacetEOImpl)getEntity(1);
    }

    /**
     * Entity usage 2, used for the facet parameter attributes such as the default value.
     */
    public FacetParameterEOImpl getFacetParameterEO() {
        return (FacetParameterEOImpl)getEntity(2);
    }

    /**
     * Gets the attribute value for the attribute RulepoRuleGuid
     */
    public Raw getRulepoRuleGuid() {
        return (Raw)getAttributeInternal(RULEPORULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoRuleGuid
     */
    public void setRulepoRuleGuid(Raw value) {
        setAttributeInternal(RULEPORULEGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoTargetGuid
     */
    public Raw getRulepoTargetGuid() {
        return (Raw)getAttributeInternal(RULEPOTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoTargetGuid
     */
    public void setRulepoTargetGuid(Raw value) {
        setAttributeInternal(RULEPOTARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoFacetId
     */
    public oracle.jbo.domain.Number getRulepoFacetId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(RULEPOFACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoFacetId
     */
    public void setRulepoFacetId(oracle.jbo.domain.Number value) {
        setAttributeInternal(RULEPOFACETID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoFparmName
     */
    public String getRulepoFparmName() {
        return (String)getAttributeInternal(RULEPOFPARMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoFparmName
     */
    public void setRulepoFparmName(String value) {
        setAttributeInternal(RULEPOFPARMNAME, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoValue
     */
    public String getRulepoValue() {
        return (String)getAttributeInternal(RULEPOVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoValue
     */
    public void setRulepoValue(String value) {
        setAttributeInternal(RULEPOVALUE, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoRootTargetGuid
     */
    public Raw getRulepoRootTargetGuid() {
        return (Raw)getAttributeInternal(RULEPOROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoRootTargetGuid
     */
    public void setRulepoRootTargetGuid(Raw value) {
        setAttributeInternal(RULEPOROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoRootCsGuid
     */
    public Raw getRulepoRootCsGuid() {
        return (Raw)getAttributeInternal(RULEPOROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoRootCsGuid
     */
    public void setRulepoRootCsGuid(Raw value) {
        setAttributeInternal(RULEPOROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoRqsGuid
     */
    public Raw getRulepoRqsGuid() {
        return (Raw)getAttributeInternal(RULEPORQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoRqsGuid
     */
    public void setRulepoRqsGuid(Raw value) {
        setAttributeInternal(RULEPORQSGUID, value);
    }

    /**
     * Gets the attribute value for the attribute RulepoCsrRuleGuid
     */
    public Raw getRulepoCsrRuleGuid() {
        return (Raw)getAttributeInternal(RULEPOCSRRULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute RulepoCsrRuleGuid
     */
    public void setRulepoCsrRuleGuid(Raw value) {
        setAttributeInternal(RULEPOCSRRULEGUID, value);
    }

    /**
     * Gets the attribute value for the attribute FacetDname
     */
    public String getFacetDname() {
        return (String)getAttributeInternal(FACETDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetDname
     */
    public void setFacetDname(String value) {
        setAttributeInternal(FACETDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute FacetEtypeIname
     */
    public String getFacetEtypeIname() {
        return (String)getAttributeInternal(FACETETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetEtypeIname
     */
    public void setFacetEtypeIname(String value) {
        setAttributeInternal(FACETETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the attribute FacetTargetType
     */
    public String getFacetTargetType() {
        return (String)getAttributeInternal(FACETTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetTargetType
     */
    public void setFacetTargetType(String value) {
        setAttributeInternal(FACETTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute FacetIname
     */
    public String getFacetIname() {
        return (String)getAttributeInternal(FACETINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetIname
     */
    public void setFacetIname(String value) {
        setAttributeInternal(FACETINAME, value);
    }

    /**
     * Gets the attribute value for the attribute FacetDnameNlsid
     */
    public String getFacetDnameNlsid() {
        return (String)getAttributeInternal(FACETDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetDnameNlsid
     */
    public void setFacetDnameNlsid(String value) {
        setAttributeInternal(FACETDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the attribute FparmName
     */
    public String getFparmName() {
        return (String)getAttributeInternal(FPARMNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FparmName
     */
    public void setFparmName(String value) {
        setAttributeInternal(FPARMNAME, value);
    }

    /**
     * Gets the attribute value for the attribute FparmFacetId
     */
    public oracle.jbo.domain.Number getFparmFacetId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(FPARMFACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FparmFacetId
     */
    public void setFparmFacetId(oracle.jbo.domain.Number value) {
        setAttributeInternal(FPARMFACETID, value);
    }

    /**
     * Gets the attribute value for the attribute FparmDefaultValue
     */
    public String getFparmDefaultValue() {
        return (String)getAttributeInternal(FPARMDEFAULTVALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FparmDefaultValue
     */
    public void setFparmDefaultValue(String value) {
        setAttributeInternal(FPARMDEFAULTVALUE, value);
    }

    /**
     * Gets the attribute value for the attribute isUpdated
     */
    public String getisUpdated() {
        return (String)getAttributeInternal(ISUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute isUpdated
     */
    public void setisUpdated(String value) {
        setAttributeInternal(ISUPDATED, value);
    }

    /**
     * Routes attribute reads in this view's range through AttributesEnum.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in the range firstIndex to count, excluding count, are handled here; all
        // others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Position in the enum array is the index minus firstIndex.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Routes attribute writes in this view's range through AttributesEnum.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // Writes inside the range go through the typed setter and return without calling the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

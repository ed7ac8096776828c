package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the add-facets view; each attribute is reached by an index that is the position of
 * its constant in AttributesEnum, so the enum order must match the attribute order of the view
 * definition.
 */
public class AddFacetsVORowImpl extends EMViewRowImpl {
    /**
     * Index-to-accessor table used by getAttrInvokeAccessor and setAttrInvokeAccessor; reordering,
     * inserting or removing a constant shifts every later index.
     */
    public static enum AttributesEnum {

        FacetDname {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDname();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDname((String) value);
            }
        }
        , FacetDnameTransient {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDnameTransient();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDnameTransient((String) value);
            }
        }
        , FacetDnameNlsid {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDnameNlsid();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDnameNlsid((String) value);
            }
        }
        , FacetAuthor {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetAuthor();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetAuthor((String) value);
            }
        }
        , FacetDescription {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDescription();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDescription((String) value);
            }
        }
        , FacetDescriptionTransient {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDescriptionTransient();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDescriptionTransient((String) value);
            }
        }
        , FacetDescriptionNlsid {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetDescriptionNlsid();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetDescriptionNlsid((String) value);
            }
        }
        , FacetEditVersion {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetEditVersion();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetEditVersion((Number) value);
            }
        }
        , FacetCriticalEditVersion {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetCriticalEditVersion();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetCriticalEditVersion((Number) value);
            }
        }
        , FacetEtypeIname {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetEtypeIname();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetEtypeIname((String) value);
            }
        }
        , FacetId {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetId();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetId((Number) value);
            }
        }
        , FacetIname {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetIname();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetIname((String) value);
            }
        }
        , FacetIsSystem {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetIsSystem();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetIsSystem((Number) value);
            }
        }
        , FacetLastupdated {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetLastupdated();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetLastupdated((Date) value);
            }
        }
        , FacetOwner {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetOwner();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetOwner((String) value);
            }
        }
        , FacetTargetType {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetTargetType();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetTargetType((String) value);
            }
        }
        , PatternsCount {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getPatternsCount();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setPatternsCount((Integer) value);
            }
        }
        , RulesUsingCount {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getRulesUsingCount();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setRulesUsingCount((Integer) value);
            }
        }
        , FacetFolderIname {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getFacetFolderIname();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setFacetFolderIname((String) value);
            }
        }
        , ChoiceIsSystem {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getChoiceIsSystem();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                obj.setChoiceIsSystem((String) value);
            }
        }
        , IsSystemLOVVO1 {
            public Object get(AddFacetsVORowImpl obj) {
                return obj.getIsSystemLOVVO1();
            }


            public void put(AddFacetsVORowImpl obj, Object value) {
                // IsSystemLOVVO1 has no typed setter, so put writes the slot directly by its own
                // index.
                obj.setAttributeInternal(index(), value);
            }
        }
        /**
         * Every constant must implement both get and put, since both are declared abstract below.
         */
        ;
        /**
         * Cache for values(), filled on first use so that each accessor lookup avoids copying the
         * array.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute; at 0, FacetDname maps to 0 and IsSystemLOVVO1 to 20.
         */
        private static int firstIndex = 0;

        public abstract Object get(AddFacetsVORowImpl object);

        public abstract void put(AddFacetsVORowImpl object, Object value);

        public int index() {
            // Example: FacetId is the eleventh constant, ordinal 10, so its index is 0 + 10 = 10.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last index; with 21 constants and an offset of 0 this is 21, and the
            // accessor overrides use it as an exclusive upper bound.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The check is not synchronized, so two threads may both call values(); each gets an
            // equal array and either result can be kept.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Fixed at class load from the enum, so these constants always agree with
     * AttributesEnum.index().
     */
    public static final int FACETDNAME = AttributesEnum.FacetDname.index();
    public static final int FACETDNAMETRANSIENT = AttributesEnum.FacetDnameTransient.index();
    public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
    public static final int FACETAUTHOR = AttributesEnum.FacetAuthor.index();
    public static final int FACETDESCRIPTION = AttributesEnum.FacetDescription.index();
    public static final int FACETDESCRIPTIONTRANSIENT = AttributesEnum.FacetDescriptionTransient.index();
    public static final int FACETDESCRIPTIONNLSID = AttributesEnum.FacetDescriptionNlsid.index();
    public static final int FACETEDITVERSION = AttributesEnum.FacetEditVersion.index();
    public static final int FACETCRITICALEDITVERSION = AttributesEnum.FacetCriticalEditVersion.index();
    public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
    public static final int FACETID = AttributesEnum.FacetId.index();
    public static final int FACETINAME = AttributesEnum.FacetIname.index();
    public static final int FACETISSYSTEM = AttributesEnum.FacetIsSystem.index();
    public static final int FACETLASTUPDATED = AttributesEnum.FacetLastupdated.index();
    public static final int FACETOWNER = AttributesEnum.FacetOwner.index();
    public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
    public static final int PATTERNSCOUNT = AttributesEnum.PatternsCount.index();
    public static final int RULESUSINGCOUNT = AttributesEnum.RulesUsingCount.index();
    public static final int FACETFOLDERINAME = AttributesEnum.FacetFolderIname.index();
    public static final int CHOICEISSYSTEM = AttributesEnum.ChoiceIsSystem.index();
    public static final int ISSYSTEMLOVVO1 = AttributesEnum.IsSystemLOVVO1.index();

    /**
     * This is the default constructor (do not remove).
     */
    public AddFacetsVORowImpl() {
    }

    /**
     * Gets FacetEO entity object.
     * @return the FacetEO
     */
    public FacetEOImpl getFacetEO() {
        // The view draws on one entity usage, and FacetEO is at position 0.
        return (FacetEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetAuthor.
     * @return the FacetAuthor
     */
    public String getFacetAuthor() {
        return (String) getAttributeInternal(FACETAUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetAuthor.
     * @param value value to set the FacetAuthor
     */
    public void setFacetAuthor(String value) {
        setAttributeInternal(FACETAUTHOR, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetCriticalEditVersion.
     * @return the FacetCriticalEditVersion
     */
    public Number getFacetCriticalEditVersion() {
        return (Number) getAttributeInternal(FACETCRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetCriticalEditVersion.
     * @param value value to set the FacetCriticalEditVersion
     */
    public void setFacetCriticalEditVersion(Number value) {
        setAttributeInternal(FACETCRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetDescription.
     * @return the FacetDescription
     */
    public String getFacetDescription() {
        // The bundle is looked up again for the session locale on every call, so the text follows
        // the current session's language.
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
        // A translated text found under the NLS id takes precedence over the stored value.
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDescriptionNlsid());
        // Only when no translation exists is the raw FacetDescription attribute returned;
        // setFacetDescription therefore does not change what is shown while a translation exists.
        if (nlsvalue == null) {
            nlsvalue = (String) getAttributeInternal(FACETDESCRIPTION);
        }

        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDescription.
     * @param value value to set the FacetDescription
     */
    public void setFacetDescription(String value) {
        setAttributeInternal(FACETDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetDescriptionTransient.
     * @return the FacetDescriptionTransient
     */
    public String getFacetDescriptionTransient() {
        return (String) getAttributeInternal(FACETDESCRIPTIONTRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDescriptionTransient.
     * @param value value to set the FacetDescriptionTransient
     */
    public void setFacetDescriptionTransient(String value) {
        setAttributeInternal(FACETDESCRIPTIONTRANSIENT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetDescriptionNlsid.
     * @return the FacetDescriptionNlsid
     */
    public String getFacetDescriptionNlsid() {
        return (String) getAttributeInternal(FACETDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDescriptionNlsid.
     * @param value value to set the FacetDescriptionNlsid
     */
    public void setFacetDescriptionNlsid(String value) {
        setAttributeInternal(FACETDESCRIPTIONNLSID, value);
    }


    /**
     * Gets the attribute value for the calculated attribute FacetDname.
     * @return the FacetDname
     */
    public String getFacetDname() {
        // Same lookup as getFacetDescription: the session-locale bundle is tried first, and the
        // stored name is the fallback.
        ResourceBundle cccRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule().getSession().getLocale());
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDnameNlsid());
        // Falls back to the stored FacetDname when the NLS id gives no translated text.
        if (nlsvalue == null) {
            nlsvalue = (String) getAttributeInternal(FACETDNAME);
        }
        return nlsvalue;


    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDname.
     * @param value value to set the FacetDname
     */
    public void setFacetDname(String value) {
        setAttributeInternal(FACETDNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetDnameNlsid.
     * @return the FacetDnameNlsid
     */
    public String getFacetDnameNlsid() {
        return (String) getAttributeInternal(FACETDNAMENLSID);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetDnameTransient.
     * @return the FacetDnameTransient
     */
    public String getFacetDnameTransient() {
        return (String) getAttributeInternal(FACETDNAMETRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDnameTransient.
     * @param value value to set the FacetDnameTransient
     */
    public void setFacetDnameTransient(String value) {
        setAttributeInternal(FACETDNAMETRANSIENT, value);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetDnameNlsid.
     * @param value value to set the FacetDnameNlsid
     */
    public void setFacetDnameNlsid(String value) {
        setAttributeInternal(FACETDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetEditVersion.
     * @return the FacetEditVersion
     */
    public Number getFacetEditVersion() {
        return (Number) getAttributeInternal(FACETEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetEditVersion.
     * @param value value to set the FacetEditVersion
     */
    public void setFacetEditVersion(Number value) {
        setAttributeInternal(FACETEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetEtypeIname.
     * @return the FacetEtypeIname
     */
    public String getFacetEtypeIname() {
        return (String) getAttributeInternal(FACETETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetEtypeIname.
     * @param value value to set the FacetEtypeIname
     */
    public void setFacetEtypeIname(String value) {
        setAttributeInternal(FACETETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetId.
     * @return the FacetId
     */
    public Number getFacetId() {
        return (Number) getAttributeInternal(FACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetId.
     * @param value value to set the FacetId
     */
    public void setFacetId(Number value) {
        setAttributeInternal(FACETID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetIname.
     * @return the FacetIname
     */
    public String getFacetIname() {
        return (String) getAttributeInternal(FACETINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetIname.
     * @param value value to set the FacetIname
     */
    public void setFacetIname(String value) {
        setAttributeInternal(FACETINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetIsSystem.
     * @return the FacetIsSystem
     */
    public Number getFacetIsSystem() {
        return (Number) getAttributeInternal(FACETISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetIsSystem.
     * @param value value to set the FacetIsSystem
     */
    public void setFacetIsSystem(Number value) {
        setAttributeInternal(FACETISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetLastupdated.
     * @return the FacetLastupdated
     */
    public Date getFacetLastupdated() {
        return (Date) getAttributeInternal(FACETLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetLastupdated.
     * @param value value to set the FacetLastupdated
     */
    public void setFacetLastupdated(Date value) {
        setAttributeInternal(FACETLASTUPDATED, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetOwner.
     * @return the FacetOwner
     */
    public String getFacetOwner() {
        return (String) getAttributeInternal(FACETOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetOwner.
     * @param value value to set the FacetOwner
     */
    public void setFacetOwner(String value) {
        setAttributeInternal(FACETOWNER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetTargetType.
     * @return the FacetTargetType
     */
    public String getFacetTargetType() {
        return (String) getAttributeInternal(FACETTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetTargetType.
     * @param value value to set the FacetTargetType
     */
    public void setFacetTargetType(String value) {
        setAttributeInternal(FACETTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute PatternsCount.
     * @return the PatternsCount
     */
    public Integer getPatternsCount() {
        return (Integer) getAttributeInternal(PATTERNSCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute PatternsCount.
     * @param value value to set the PatternsCount
     */
    public void setPatternsCount(Integer value) {
        setAttributeInternal(PATTERNSCOUNT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RulesUsingCount.
     * @return the RulesUsingCount
     */
    public Integer getRulesUsingCount() {
        return (Integer) getAttributeInternal(RULESUSINGCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RulesUsingCount.
     * @param value value to set the RulesUsingCount
     */
    public void setRulesUsingCount(Integer value) {
        setAttributeInternal(RULESUSINGCOUNT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ChoiceIsSystem.
     * @return the ChoiceIsSystem
     */
    public String getChoiceIsSystem() {
        // Derived label: it is computed from FacetIsSystem rather than read from CHOICEISSYSTEM.
        ResourceBundle complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                     getApplicationModule().getSession().getLocale());
        String issys = null;
        // FacetIsSystem must be non-null here, because intValue() is called on it directly.
        switch (getFacetIsSystem().intValue()) {
        // 0 maps to the "not system defined" label and 1 to the "system defined" label.
        case 0:
            issys = complianceRscBundle.getString("CHOICE_NOTSYSTEMDEF");
            break;
        case 1:
            issys = complianceRscBundle.getString("CHOICE_ISSYSTEMDEF");
            break;
        default:
            // Any other value gives an empty label instead of null.
            issys = "";
            break;
        }

        // A null issys only comes from a bundle entry that yields null, so in that case only the
        // stored attribute is returned.
        if (issys != null)
            return issys;
        else

            return (String) getAttributeInternal(CHOICEISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute ChoiceIsSystem.
     * @param value value to set the ChoiceIsSystem
     */
    public void setChoiceIsSystem(String value) {
        // The chosen text is turned back into the numeric FacetIsSystem, so choosing "1" stores 1.
        try {
            setAttributeInternal(FACETISSYSTEM, new Number(value));
        } catch (Exception e) {
            // Text that is not numeric, or null, is stored as 0.
            setAttributeInternal(FACETISSYSTEM, new Number(0));
        }

        // The raw choice is stored as well, but the getter derives its result from FacetIsSystem.
        setAttributeInternal(CHOICEISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the calculated attribute FacetFolderIname.
     * @return the FacetFolderIname
     */
    public String getFacetFolderIname() {
        return (String) getAttributeInternal(FACETFOLDERINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute FacetFolderIname.
     * @param value value to set the FacetFolderIname
     */
    public void setFacetFolderIname(String value) {
        setAttributeInternal(FACETFOLDERINAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute IsSystemLOVVO1.
     * @return the IsSystemLOVVO1
     */
    public RowSet getIsSystemLOVVO1() {
        return (RowSet) getAttributeInternal(ISSYSTEMLOVVO1);
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Only indexes in [firstIndex, count) are routed through the enum; any others go to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // After the enum handles a write, the method returns, so the superclass does not write
            // the value a second time.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

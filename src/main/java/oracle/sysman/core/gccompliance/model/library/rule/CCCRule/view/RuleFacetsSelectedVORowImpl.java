package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFacetEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * The class reads its attributes through an ordinal-indexed enum, so the order of AttributesEnum
 * constants must match the attribute order of the view definition; reordering, inserting or
 * removing a constant shifts every index constant below it.
 */
@SuppressWarnings("unchecked")
public class RuleFacetsSelectedVORowImpl extends EMViewRowImpl
{

    /**
     * Each constant maps one attribute slot to its typed getter and setter; index() is firstIndex
     * plus ordinal, so RulefFacetId is slot 0 and FacetPatternAll is slot 25 while firstIndex is
     * 0.
     */
    public enum AttributesEnum
    {
        RulefFacetId
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulefFacetId();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                // put casts the incoming value, so a value of the wrong type fails here with a
                // ClassCastException rather than being stored.
                obj.setRulefFacetId((oracle.jbo.domain.Number) value);
            }
        },
        RulefIsFilter
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulefIsFilter();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setRulefIsFilter((oracle.jbo.domain.Number) value);
            }
        },
        RulefIsInverted
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulefIsInverted();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setRulefIsInverted((oracle.jbo.domain.Number) value);
            }
        },
        RulefRuleGuid
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulefRuleGuid();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setRulefRuleGuid((Raw) value);
            }
        },
        FacetAuthor
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetAuthor();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetAuthor((String) value);
            }
        },
        FacetCriticalEditVersion
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetCriticalEditVersion();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetCriticalEditVersion((oracle.jbo.domain.Number) value);
            }
        },
        FacetDescription
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetDescription();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetDescription((String) value);
            }
        },
        FacetDescriptionNlsid
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetDescriptionNlsid();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetDescriptionNlsid((String) value);
            }
        },
        FacetDname
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetDname();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetDname((String) value);
            }
        },
        FacetDnameNlsid
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetDnameNlsid();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetDnameNlsid((String) value);
            }
        },
        FacetEditVersion
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetEditVersion();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetEditVersion((oracle.jbo.domain.Number) value);
            }
        },
        FacetEtypeIname
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetEtypeIname();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetEtypeIname((String) value);
            }
        },
        FacetId
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetId();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetId((oracle.jbo.domain.Number) value);
            }
        },
        FacetIname
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetIname();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetIname((String) value);
            }
        },
        FacetIsSystem
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetIsSystem();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetIsSystem((oracle.jbo.domain.Number) value);
            }
        },
        FacetLastupdated
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetLastupdated();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetLastupdated((Date) value);
            }
        },
        FacetOwner
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetOwner();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetOwner((String) value);
            }
        },
        FacetTargetType
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetTargetType();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetTargetType((String) value);
            }
        },
        FacetFolderIname
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetFolderIname();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setFacetFolderIname((String) value);
            }
        },
        PatternsCount
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getPatternsCount();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setPatternsCount((Integer) value);
            }
        },
        RulesUsingCount
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulesUsingCount();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setRulesUsingCount((Integer) value);
            }
        },
        displayrcountholder
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getdisplayrcountholder();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setdisplayrcountholder((String) value);
            }
        },
        displaypcountholder
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getdisplaypcountholder();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setdisplaypcountholder((String) value);
            }
        },
        /**
         * RulesUsing has no typed setter; put writes the slot directly through
         * setAttributeInternal at this constant's own index.
         */
        RulesUsing
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getRulesUsing();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * FacetPatternAll also writes its slot directly instead of going through
         * setFacetPatternAll.
         */
        FacetPatternAll
        {
            public Object get(RuleFacetsSelectedVORowImpl obj)
            {
                return obj.getFacetPatternAll();
            }

            public void put(RuleFacetsSelectedVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };

        /**
         * Cached copy of values(), because values() allocates a new array on each call and the
         * dispatch methods look up a constant on every attribute read and write.
         */
        private static AttributesEnum[] vals = null;

        /**
         * Offset of the first attribute owned by this enum; it stays 0, so slot numbers equal
         * ordinals.
         */
        private static int firstIndex = 0;

        public abstract Object get(RuleFacetsSelectedVORowImpl object);

        public abstract void put(RuleFacetsSelectedVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last valid slot: with 26 constants and firstIndex 0 this is 26, and the
         * dispatch checks treat it as an exclusive upper bound.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The lazy fill is not synchronized; two threads may both build the array, which is
         * harmless because both produce the same constants.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed when the class loads and depend on the enum order above, so they
     * change whenever that order changes.
     */
    public static final int RULEFFACETID = AttributesEnum.RulefFacetId.index();

    public static final int RULEFISFILTER = AttributesEnum.RulefIsFilter.index();

    public static final int RULEFISINVERTED = AttributesEnum.RulefIsInverted.index();

    public static final int RULEFRULEGUID = AttributesEnum.RulefRuleGuid.index();

    public static final int FACETAUTHOR = AttributesEnum.FacetAuthor.index();

    public static final int FACETCRITICALEDITVERSION = AttributesEnum.FacetCriticalEditVersion.index();

    public static final int FACETDESCRIPTION = AttributesEnum.FacetDescription.index();

    public static final int FACETDESCRIPTIONNLSID = AttributesEnum.FacetDescriptionNlsid.index();

    public static final int FACETDNAME = AttributesEnum.FacetDname.index();

    public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();

    public static final int FACETEDITVERSION = AttributesEnum.FacetEditVersion.index();

    public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();

    public static final int FACETID = AttributesEnum.FacetId.index();

    public static final int FACETINAME = AttributesEnum.FacetIname.index();

    public static final int FACETISSYSTEM = AttributesEnum.FacetIsSystem.index();

    public static final int FACETLASTUPDATED = AttributesEnum.FacetLastupdated.index();

    public static final int FACETOWNER = AttributesEnum.FacetOwner.index();

    public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();

    public static final int FACETFOLDERINAME = AttributesEnum.FacetFolderIname.index();

    public static final int PATTERNSCOUNT = AttributesEnum.PatternsCount.index();

    public static final int RULESUSINGCOUNT = AttributesEnum.RulesUsingCount.index();

    public static final int DISPLAYRCOUNTHOLDER = AttributesEnum.displayrcountholder.index();

    public static final int DISPLAYPCOUNTHOLDER = AttributesEnum.displaypcountholder.index();

    public static final int RULESUSING = AttributesEnum.RulesUsing.index();

    public static final int FACETPATTERNALL = AttributesEnum.FacetPatternAll.index();

    /**
     * Holds the pattern count at position 0 and the rule count at position 1, as returned by the
     * view object.
     */
    @Persistable
    private List<Integer> m_counts;

    private ResourceBundle cccRscBundle;

    private List<Integer> initSelectedFacetsCount()
    {

        // Asks the owning view object for the counts of this row's FacetId and copies them into
        // the two display attributes.
        RuleFacetsSelectedVOImpl ruleFacetsSelectedVO = (RuleFacetsSelectedVOImpl) getViewObject();
        // This list is replaced at once by the next assignment, so only the view object's return
        // value ends up in m_counts.
        m_counts = new ArrayList<Integer>(2);
        // May yield null, in which case the display attributes keep whatever they held before and
        // null is returned.
        m_counts = ruleFacetsSelectedVO.getSelectedFacetsCounts(getFacetId());
        if (m_counts != null) {
            // Assumes a non-null list has at least two elements; a shorter list throws
            // IndexOutOfBoundsException here or on the next line.
            Integer pc = m_counts.get(0);
            Integer rc = m_counts.get(1);
            // Missing counts are shown as "0".
            setdisplaypcountholder(pc != null ? pc.toString() : "0");
            setdisplayrcountholder(rc != null ? rc.toString() : "0");
        }
        return m_counts;
    }

    /**
     * This is the default constructor.
     */
    public RuleFacetsSelectedVORowImpl()
    {
    }

    /**
     * Gets CCCRuleFacetEO entity object.
     * @return the CCCRuleFacetEO
     */
    public CCCRuleFacetEOImpl getCCCRuleFacetEO()
    {
        // Entity index 0 is the CCCRuleFacetEO usage; the index must follow the entity order of
        // the view definition.
        return (CCCRuleFacetEOImpl) getEntity(0);
    }

    /**
     * Gets FacetEO entity object.
     * @return the FacetEO
     */
    public FacetEOImpl getFacetEO()
    {
        // Entity index 1 is the FacetEO usage.
        return (FacetEOImpl) getEntity(1);
    }

    /**
     * Gets the attribute value for RulefFacetId.
     * @return the RulefFacetId
     */
    public oracle.jbo.domain.Number getRulefFacetId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(RULEFFACETID);
    }

    /**
     * Sets <code>value</code> as attribute value for RulefFacetId.
     * @param value value to set the RulefFacetId
     */
    public void setRulefFacetId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(RULEFFACETID, value);
    }

    /**
     * Gets the attribute value for RulefIsFilter.
     * @return the RulefIsFilter
     */
    public oracle.jbo.domain.Number getRulefIsFilter()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(RULEFISFILTER);
    }

    /**
     * Sets <code>value</code> as attribute value for RulefIsFilter.
     * @param value value to set the RulefIsFilter
     */
    public void setRulefIsFilter(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(RULEFISFILTER, value);
    }

    /**
     * Gets the attribute value for RulefIsInverted.
     * @return the RulefIsInverted
     */
    public oracle.jbo.domain.Number getRulefIsInverted()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(RULEFISINVERTED);
    }

    /**
     * Sets <code>value</code> as attribute value for RulefIsInverted.
     * @param value value to set the RulefIsInverted
     */
    public void setRulefIsInverted(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(RULEFISINVERTED, value);
    }

    /**
     * Gets the attribute value for RulefRuleGuid.
     * @return the RulefRuleGuid
     */
    public Raw getRulefRuleGuid()
    {
        return (Raw) getAttributeInternal(RULEFRULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RulefRuleGuid.
     * @param value value to set the RulefRuleGuid
     */
    public void setRulefRuleGuid(Raw value)
    {
        setAttributeInternal(RULEFRULEGUID, value);
    }

    /**
     * Gets the attribute value for FacetAuthor.
     * @return the FacetAuthor
     */
    public String getFacetAuthor()
    {
        return (String) getAttributeInternal(FACETAUTHOR);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetAuthor.
     * @param value value to set the FacetAuthor
     */
    public void setFacetAuthor(String value)
    {
        setAttributeInternal(FACETAUTHOR, value);
    }

    /**
     * Gets the attribute value for FacetCriticalEditVersion.
     * @return the FacetCriticalEditVersion
     */
    public oracle.jbo.domain.Number getFacetCriticalEditVersion()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(FACETCRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetCriticalEditVersion.
     * @param value value to set the FacetCriticalEditVersion
     */
    public void setFacetCriticalEditVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETCRITICALEDITVERSION, value);
    }

    /**
     * Gets the localized FacetDescription, falling back to the stored attribute value.
     * @return the FacetDescription
     */
    public String getFacetDescription()
    {
        // Prefer the localized proxy message when one exists for the NLS id
        ResourceBundle cccRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule()
                        .getSession().getLocale());
        // The bundle is looked up again on every call and uses the session locale, so the result
        // follows the current user's locale; the cccRscBundle field is left unused.
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDescriptionNlsid());
        // Falls back to the stored description when no proxy message is found for the NLS id.
        if (nlsvalue == null)
            nlsvalue = (String) getAttributeInternal(FACETDESCRIPTION);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as attribute value for FacetDescription.
     * @param value value to set the FacetDescription
     */
    public void setFacetDescription(String value)
    {
        setAttributeInternal(FACETDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for FacetDescriptionNlsid.
     * @return the FacetDescriptionNlsid
     */
    public String getFacetDescriptionNlsid()
    {
        return (String) getAttributeInternal(FACETDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetDescriptionNlsid.
     * @param value value to set the FacetDescriptionNlsid
     */
    public void setFacetDescriptionNlsid(String value)
    {
        setAttributeInternal(FACETDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the localized FacetDname, falling back to the stored attribute value.
     * @return the FacetDname
     */
    public String getFacetDname()
    {
        // Prefer the localized proxy message when one exists for the NLS id
        ResourceBundle cccRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", getApplicationModule()
                        .getSession().getLocale());
        // Same locale lookup as for the description, keyed by the display-name NLS id.
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, getFacetDnameNlsid());
        // Falls back to the stored display name when no localized value is found.
        if (nlsvalue == null)
            nlsvalue = (String) getAttributeInternal(FACETDNAME);
        return nlsvalue;
    }

    /**
     * Sets <code>value</code> as attribute value for FacetDname.
     * @param value value to set the FacetDname
     */
    public void setFacetDname(String value)
    {
        setAttributeInternal(FACETDNAME, value);
    }

    /**
     * Gets the attribute value for FacetDnameNlsid.
     * @return the FacetDnameNlsid
     */
    public String getFacetDnameNlsid()
    {
        return (String) getAttributeInternal(FACETDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetDnameNlsid.
     * @param value value to set the FacetDnameNlsid
     */
    public void setFacetDnameNlsid(String value)
    {
        setAttributeInternal(FACETDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for FacetEditVersion.
     * @return the FacetEditVersion
     */
    public oracle.jbo.domain.Number getFacetEditVersion()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(FACETEDITVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetEditVersion.
     * @param value value to set the FacetEditVersion
     */
    public void setFacetEditVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETEDITVERSION, value);
    }

    /**
     * Gets the attribute value for FacetEtypeIname.
     * @return the FacetEtypeIname
     */
    public String getFacetEtypeIname()
    {
        return (String) getAttributeInternal(FACETETYPEINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetEtypeIname.
     * @param value value to set the FacetEtypeIname
     */
    public void setFacetEtypeIname(String value)
    {
        setAttributeInternal(FACETETYPEINAME, value);
    }

    /**
     * Gets the attribute value for FacetId.
     * @return the FacetId
     */
    public oracle.jbo.domain.Number getFacetId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(FACETID);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetId.
     * @param value value to set the FacetId
     */
    public void setFacetId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETID, value);
    }

    /**
     * Gets the attribute value for FacetIname.
     * @return the FacetIname
     */
    public String getFacetIname()
    {
        return (String) getAttributeInternal(FACETINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetIname.
     * @param value value to set the FacetIname
     */
    public void setFacetIname(String value)
    {
        setAttributeInternal(FACETINAME, value);
    }

    /**
     * Gets the attribute value for FacetIsSystem.
     * @return the FacetIsSystem
     */
    public oracle.jbo.domain.Number getFacetIsSystem()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(FACETISSYSTEM);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetIsSystem.
     * @param value value to set the FacetIsSystem
     */
    public void setFacetIsSystem(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETISSYSTEM, value);
    }

    /**
     * Gets the attribute value for FacetLastupdated.
     * @return the FacetLastupdated
     */
    public Date getFacetLastupdated()
    {
        return (Date) getAttributeInternal(FACETLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetLastupdated.
     * @param value value to set the FacetLastupdated
     */
    public void setFacetLastupdated(Date value)
    {
        setAttributeInternal(FACETLASTUPDATED, value);
    }

    /**
     * Gets the attribute value for FacetOwner.
     * @return the FacetOwner
     */
    public String getFacetOwner()
    {
        return (String) getAttributeInternal(FACETOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetOwner.
     * @param value value to set the FacetOwner
     */
    public void setFacetOwner(String value)
    {
        setAttributeInternal(FACETOWNER, value);
    }

    /**
     * Gets the attribute value for FacetTargetType.
     * @return the FacetTargetType
     */
    public String getFacetTargetType()
    {
        return (String) getAttributeInternal(FACETTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetTargetType.
     * @param value value to set the  FacetTargetType
     */
    public void setFacetTargetType(String value)
    {
        setAttributeInternal(FACETTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for FacetFolderIname.
     * @return the FacetFolderIname
     */
    public String getFacetFolderIname()
    {
        return (String) getAttributeInternal(FACETFOLDERINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetFolderIname.
     * @param value value to set the  FacetFolderIname
     */
    public void setFacetFolderIname(String value)
    {
        setAttributeInternal(FACETFOLDERINAME, value);
    }

    /**
     * Gets the attribute value for PatternsCount.
     * @return the PatternsCount
     */
    public Integer getPatternsCount()
    {
        return (Integer) getAttributeInternal(PATTERNSCOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for PatternsCount.
     * @param value value to set the  PatternsCount
     */
    public void setPatternsCount(Integer value)
    {
        setAttributeInternal(PATTERNSCOUNT, value);
    }

    /**
     * Gets the attribute value for RulesUsingCount.
     * @return the RulesUsingCount
     */
    public Integer getRulesUsingCount()
    {
        return (Integer) getAttributeInternal(RULESUSINGCOUNT);
    }

    /**
     * Sets <code>value</code> as attribute value for RulesUsingCount.
     * @param value value to set the  RulesUsingCount
     */
    public void setRulesUsingCount(Integer value)
    {
        setAttributeInternal(RULESUSINGCOUNT, value);
    }

    /**
     * Gets the attribute value for displayrcountholder, refreshing the counts first.
     * @return the displayrcountholder
     */
    public String getdisplayrcountholder()
    {
        // Every read recomputes both count display attributes through the view object, so this
        // getter also writes attributes as a side effect.
        initSelectedFacetsCount();
        return (String) getAttributeInternal(DISPLAYRCOUNTHOLDER);
    }

    /**
     * Sets <code>value</code> as attribute value for displayrcountholder.
     * @param value value to set the  displayrcountholder
     */
    public void setdisplayrcountholder(String value)
    {
        setAttributeInternal(DISPLAYRCOUNTHOLDER, value);
    }

    /**
     * Gets the attribute value for displaypcountholder, refreshing the counts first.
     * @return the displaypcountholder
     */
    public String getdisplaypcountholder()
    {
        // Same refresh as in getdisplayrcountholder; reading either holder updates both.
        initSelectedFacetsCount();
        return (String) getAttributeInternal(DISPLAYPCOUNTHOLDER);
    }

    /**
     * Sets <code>value</code> as attribute value for displaypcountholder.
     * @param value value to set the  displaypcountholder
     */
    public void setdisplaypcountholder(String value)
    {
        setAttributeInternal(DISPLAYPCOUNTHOLDER, value);
    }

    /**
     * Gets the <code>RowIterator</code> RulesUsing.
     */
    public RowIterator getRulesUsing()
    {
        return (RowIterator) getAttributeInternal(RULESUSING);
    }

    /**
     * Gets the attribute value for FacetPatternAll.
     * @return the FacetPatternAll
     */
    public Row getFacetPatternAll()
    {
        return (Row) getAttributeInternal(FACETPATTERNALL);
    }

    /**
     * Sets <code>value</code> as attribute value for FacetPatternAll.
     * @param value value to set the  FacetPatternAll
     */
    public void setFacetPatternAll(Row value)
    {
        setAttributeInternal(FACETPATTERNALL, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of this row's attributes
     * to the typed accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indices inside this enum's range go to the typed accessors, so reads pass through the
        // localizing and count-refreshing getters; other indices go to the framework.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0, index 7 selects FacetDescriptionNlsid.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of this row's attributes
     * to the typed accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in range are routed the same way, through each constant's put.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the framework setter does not write the same slot a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

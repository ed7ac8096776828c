package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class whose Description, RuleDname and LifecycleSatusUI getters return localized text when
 * they can, and the stored values otherwise.
 */
public class EmRuleReferenceVORowImpl extends EMViewRowImpl {
    private ResourceBundle complianceRscBundle = null; 
    private static Logger   logger                   = Logger.getLogger(EmRuleReferenceVORowImpl.class);


    /**
     * The constants' order must match the attribute order of the view definition, because index()
     * adds ordinal() to firstIndex(); inserting or reordering a constant shifts every index after
     * it.
     */
    public enum AttributesEnum {
        Description {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        },
        RuleGuid {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleGuid((oracle.jbo.domain.Raw) value);
            }
        },
        DescriptionNlsid {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        },
        RuleDname {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleDname((String) value);
            }
        },
        RuleDnameNlsid {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String) value);
            }
        },
        LifecycleState {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getLifecycleState();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setLifecycleState((oracle.jbo.domain.Number) value);
            }
        },
        RuleAuthor {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleAuthor();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleAuthor((String) value);
            }
        },
        RuleRefUrl {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleRefUrl();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleRefUrl((String) value);
            }
        },
        RuleVersion {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getRuleVersion();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setRuleVersion((oracle.jbo.domain.Number) value);
            }
        },
        TargetType {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        },

        /**
         * The misspelled name is used as it stands; the accessor methods and the index constant
         * rely on this exact spelling.
         */
        LifecycleSatusUI {
            public Object get(EmRuleReferenceVORowImpl obj) {
                return obj.getLifecycleSatusUI();
            }

            public void put(EmRuleReferenceVORowImpl obj, Object value) {
                obj.setLifecycleSatusUI((String) value);
            }
        };


        private static AttributesEnum[] vals = null;
        /**
         * Never assigned here, so it stays 0 and the first constant maps to attribute index 0;
         * with eleven constants, count() returns 11.
         */
        private static int              fIdx;

        public abstract Object get(EmRuleReferenceVORowImpl object);

        public abstract void put(EmRuleReferenceVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return fIdx;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so the accessor dispatch does not clone the array on every call; callers
         * must not modify the returned array, since it is shared.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }


    /**
     * Entity usage 0 is cast to RuleEOImpl, so the view's first entity usage must be the rule
     * entity.
     */
    public RuleEOImpl getRuleEO() {
        return (RuleEOImpl) getEntity(0);
    }

    /**
     * This is the default constructor.
     */
    public EmRuleReferenceVORowImpl() {
    }

    /**
     * These are computed from the enum during class initialization, so DESCRIPTION is 0, RULEGUID
     * is 1 and so on through LIFECYCLESATUSUI at 10.
     */
    public static final int DESCRIPTION     = AttributesEnum.Description.index();
    public static final int RULEGUID        = AttributesEnum.RuleGuid.index();
    public static final int DESCRIPTIONNLSID= AttributesEnum.DescriptionNlsid.index();
    public static final int RULEDNAME       = AttributesEnum.RuleDname.index();
    public static final int RULEDNAMENLSID  = AttributesEnum.RuleDnameNlsid.index();
    public static final int LIFECYCLESTATE  = AttributesEnum.LifecycleState.index();
    public static final int RULEAUTHOR      = AttributesEnum.RuleAuthor.index();
    public static final int RULEREFURL      = AttributesEnum.RuleRefUrl.index();
    public static final int RULEVERSION     = AttributesEnum.RuleVersion.index();
    public static final int TARGETTYPE      = AttributesEnum.TargetType.index();
    public static final int LIFECYCLESATUSUI     = AttributesEnum.LifecycleSatusUI.index();

    /**
     * Gets the attribute value for the calculated attribute Description.
     * @return the Description
     */
    public String getDescription() {
        // The bundle is looked up again on every call, using the session locale, so a locale
        // change in the session takes effect on the next read.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());

        String nlsValue = null;
        // A localized string is tried only when an NLS id exists; a missing key is logged and the
        // code falls back to the stored Description value.
        if (getDescriptionNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
            } catch (MissingResourceException mre) {
                logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid());
            }
        }

        if (nlsValue != null) {
            return nlsValue;
        } else {
            // Returned when there is no NLS id or the key lookup failed, so the result can be null
            // if the stored value is null.
            return (String) getAttributeInternal(DESCRIPTION);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for RULE_GUID using the alias name RuleGuid.
     * @return the RULE_GUID
     */
    public oracle.jbo.domain.Raw getRuleGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_GUID using the alias name RuleGuid.
     * @param value value to set the RULE_GUID
     */
    public void setRuleGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
     * @return the DESCRIPTION_NLSID
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for DESCRIPTION_NLSID using the alias name DescriptionNlsid.
     * @param value value to set the DESCRIPTION_NLSID
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleDname
     * @return the RuleDname
     */
    public String getRuleDname() {
        // Follows the same pattern as getDescription: the display name is localized through
        // RuleDnameNlsid, and the stored RuleDname is used as the fallback.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getApplicationModule().getSession().getLocale());

        String nlsValue = null;
        if (getRuleDnameNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (MissingResourceException mre) {
                logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid());
            }
        }

        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(RULEDNAME);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleDname.
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for RULE_DNAME_NLSID using the alias name RuleDnameNlsid.
     * @return the RULE_DNAME_NLSID
     */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_DNAME_NLSID using the alias name RuleDnameNlsid.
     * @param value value to set the RULE_DNAME_NLSID
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for LIFECYCLE_STATE using the alias name LifecycleState.
     * @return the LIFECYCLE_STATE
     */
    public oracle.jbo.domain.Number getLifecycleState() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LIFECYCLE_STATE using the alias name LifecycleState.
     * @param value value to set the LIFECYCLE_STATE
     */
    public void setLifecycleState(oracle.jbo.domain.Number value) {
        setAttributeInternal(LIFECYCLESTATE, value);
    }


    /**
     * Maps the lifecycle state to a localized label, falling back to the stored attribute.
     * @return the LifecycleSatusUI
     */
    public String getLifecycleSatusUI() {
      // Uses a different bundle from the Description and RuleDname lookups; the three LCS_ keys
      // must exist in it.
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());

      String lcs = null;
      // A null LifecycleState goes to the default case. A missing LCS_ key throws
      // MissingResourceException, because this lookup has no catch block.
      switch (getLifecycleState() == null ? 0 : getLifecycleState().intValue()) {
        case 1:
          lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
          break;
        case 2:
          lcs = complianceRscBundle.getString("LCS_PRODUCTION");
          break;
        case 3:
          lcs = complianceRscBundle.getString("LCS_DRAFT");
          break;
        // Values other than 1, 2 and 3 leave lcs null, so the stored LifecycleSatusUI value is
        // returned.
        default:
      }

      if (lcs != null) {
          return lcs;
      } else {
          return (String) getAttributeInternal(LIFECYCLESATUSUI);
      }
     
    }


    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LifecycleSatusUI.
     * @param value value to set the LifecycleSatusUI
     */
    public void setLifecycleSatusUI(String value) {
      setAttributeInternal(LIFECYCLESATUSUI, value);
    }


    /**
     * Gets the attribute value for RULE_AUTHOR using the alias name RuleAuthor.
     * @return the RULE_AUTHOR
     */
    public String getRuleAuthor() {
        return (String) getAttributeInternal(RULEAUTHOR);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_AUTHOR using the alias name RuleAuthor.
     * @param value value to set the RULE_AUTHOR
     */
    public void setRuleAuthor(String value) {
        setAttributeInternal(RULEAUTHOR, value);
    }

    /**
     * Gets the attribute value for RULE_REF_URL using the alias name RuleRefUrl.
     * @return the RULE_REF_URL
     */
    public String getRuleRefUrl() {
        return (String) getAttributeInternal(RULEREFURL);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_REF_URL using the alias name RuleRefUrl.
     * @param value value to set the RULE_REF_URL
     */
    public void setRuleRefUrl(String value) {
        setAttributeInternal(RULEREFURL, value);
    }

    /**
     * Gets the attribute value for RULE_VERSION using the alias name RuleVersion.
     * @return the RULE_VERSION
     */
    public oracle.jbo.domain.Number getRuleVersion() {
        return (oracle.jbo.domain.Number) getAttributeInternal(RULEVERSION);
    }

    /**
     * Sets <code>value</code> as attribute value for RULE_VERSION using the alias name RuleVersion.
     * @param value value to set the RULE_VERSION
     */
    public void setRuleVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(RULEVERSION, value);
    }

    /**
     * Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

  /**
   * Reads an attribute through its accessor when the index belongs to this row.
   * @param index the attribute index
   * @param attrDef the attribute definition
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Indexes from firstIndex() up to, but not including, count() go to the enum's get; any other
    // index is passed to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex() turns the attribute index into an array position; for example,
      // with firstIndex 0, index 4 reads RuleDnameNlsid.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its accessor when the index belongs to this row.
   * @param index the attribute index
   * @param value the value to set
   * @param attrDef the attribute definition
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // Uses the same range check as the getter, so writes within this row's indexes go through the
    // typed setters, and a value of the wrong type fails with a ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}

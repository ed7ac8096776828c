package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of the config drift compliance view; attribute slots are addressed by the ordinal positions
 * declared in AttributesEnum below.
 */
public class ConfigDriftComplianceEntityVORowImpl extends
                                                  EMViewRowImpl {
        /**
         * Reassigned on every call to getDefinitionType, so it only ever holds the bundle for the
         * locale of the latest call.
         */
        private java.util.ResourceBundle complianceRscBundle = null;
        private static Logger logger =
      Logger.getLogger(ConfigDriftComplianceEntityVORowImpl.class);

    /**
     * Declaration order fixes each attribute's index, so it has to match the attribute order of
     * the view definition; reordering constants shifts every index constant below.
     */
    public static enum AttributesEnum {
        CheckName {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getCheckName();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setCheckName((String)value);
            }

        },
        CheckNameNlsid {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getCheckNameNlsid();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setCheckNameNlsid((String)value);
            }

        },
        CsGuid {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getCsGuid();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setCsGuid((Raw)value);
            }

        },
        Description {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getDescription();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setDescription((String)value);
            }

        },
        DescriptionNlsid {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setDescriptionNlsid((String)value);
            }

        },
        Owner {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getOwner();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setOwner((String)value);
            }

        },
        TargetType {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getTargetType();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setTargetType((String)value);
            }

        },
        RuleGuid {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getRuleGuid();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setRuleGuid((Raw)value);
            }

        },
        AssocCount {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getAssocCount();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setAssocCount((Number)value);
            }

        },
        TestCount {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getTestCount();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setTestCount((Number)value);
            }

        },
        CsType {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getCsType();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setCsType((Number)value);
            }

        },
        TemplateName {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getTemplateName();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setTemplateName((String)value);
            }

        },
        RuleDname {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getRuleDname();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setRuleDname((String)value);
            }

        },
        RuleDnameNlsid {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setRuleDnameNlsid((String)value);
            }

        },
        DefinitionType {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getDefinitionType();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setDefinitionType((String)value);
            }

        },
        TargetTypeDisplayName {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getTargetTypeDisplayName();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setTargetTypeDisplayName((String)value);
            }

        },
        /**
         * View accessor slot; put stores the value straight into the slot because there is no
         * typed setter for a RowSet.
         */
        DefinitionTypeVO1 {
            public Object get(ConfigDriftComplianceEntityVORowImpl obj) {
                return obj.getDefinitionTypeVO1();
            }


            public void put(ConfigDriftComplianceEntityVORowImpl obj,
                            Object value) {
                obj.setAttributeInternal(index(), value);
            }

        };
        /**
         * Lazily cached copy of values(), which avoids a fresh array for every dispatch;
         * concurrent first calls just compute the same contents twice.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(ConfigDriftComplianceEntityVORowImpl object);
        public abstract void put(ConfigDriftComplianceEntityVORowImpl object,
                                 Object value);

        /**
         * With firstIndex 0 the index equals the ordinal, e.g. CsType at ordinal 10 maps to slot
         * 10.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last valid index, i.e. 17 here, used as the exclusive upper bound by the
         * accessor dispatchers.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are evaluated once at class load, so they stay in step with the enum only
     * while the declaration order is unchanged.
     */
    public static final int CHECKNAME = AttributesEnum.CheckName.index();
    public static final int CHECKNAMENLSID = AttributesEnum.CheckNameNlsid.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID =
        AttributesEnum.DescriptionNlsid.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int ASSOCCOUNT = AttributesEnum.AssocCount.index();
    public static final int TESTCOUNT = AttributesEnum.TestCount.index();
    public static final int CSTYPE = AttributesEnum.CsType.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int DEFINITIONTYPE = AttributesEnum.DefinitionType.index();
    public static final int TARGETTYPEDISPLAYNAME =
        AttributesEnum.TargetTypeDisplayName.index();
    public static final int DEFINITIONTYPEVO1 =
     AttributesEnum.DefinitionTypeVO1.index();

    public ConfigDriftComplianceEntityVORowImpl() {
    }

    /**Gets the attribute value for CheckName.
     * @return the attribute value for CheckName
     */
    public String getCheckName() {
        return (String)getAttributeInternal(CHECKNAME);
    }

    /**Sets <code>value</code> as attribute value for CheckName.
     * @param value value to set the CheckName
     */
    public void setCheckName(String value) {
        setAttributeInternal(CHECKNAME, value);
    }

    /**Gets the attribute value for CheckNameNlsid.
     * @return the attribute value for CheckNameNlsid
     */
    public String getCheckNameNlsid() {
        return (String)getAttributeInternal(CHECKNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for CheckNameNlsid.
     * @param value value to set the CheckNameNlsid
     */
    public void setCheckNameNlsid(String value) {
        setAttributeInternal(CHECKNAMENLSID, value);
    }

    /**Gets the attribute value for CsGuid.
     * @return the attribute value for CsGuid
     */
    public Raw getCsGuid() {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**Sets <code>value</code> as attribute value for CsGuid.
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**Gets the attribute value for Description.
     * @return the attribute value for Description
     */
    public String getDescription() {
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as attribute value for Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for DescriptionNlsid.
     * @return the attribute value for DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String)getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as attribute value for DescriptionNlsid.
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**Gets the attribute value for Owner.
     * @return the attribute value for Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as attribute value for Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**Gets the attribute value for TargetType.
     * @return the attribute value for TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for RuleGuid.
     * @return the attribute value for RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw)getAttributeInternal(RULEGUID);
    }

    /**Sets <code>value</code> as attribute value for RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**Gets the attribute value for AssocCount.
     * @return the attribute value for AssocCount
     */
    public Number getAssocCount() {
        return (Number)getAttributeInternal(ASSOCCOUNT);
    }

    /**Sets <code>value</code> as attribute value for AssocCount.
     * @param value value to set the AssocCount
     */
    public void setAssocCount(Number value) {
        setAttributeInternal(ASSOCCOUNT, value);
    }

    /**Gets the attribute value for TestCount.
     * @return the attribute value for TestCount
     */
    public Number getTestCount() {
        return (Number)getAttributeInternal(TESTCOUNT);
    }

    /**Sets <code>value</code> as attribute value for TestCount.
     * @param value value to set the TestCount
     */
    public void setTestCount(Number value) {
        setAttributeInternal(TESTCOUNT, value);
    }

    /**Gets the attribute value for CsType.
     * @return the attribute value for CsType
     */
    public Number getCsType() {
        return (Number)getAttributeInternal(CSTYPE);
    }

    /**Sets <code>value</code> as attribute value for CsType.
     * @param value value to set the CsType
     */
    public void setCsType(Number value) {
        setAttributeInternal(CSTYPE, value);
    }

    /**Gets the localized label for the CsType (7 = drift, 8 = consistency),
     * falling back to the DefinitionType attribute value.
     * @return the attribute value for DefinitionType
     */
    public String getDefinitionType() {
        // The bundle is looked up for the session locale on each read, so the label follows the
        // current user's language rather than a cached one.
        complianceRscBundle =
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    String defType = null;

        // A null CsType is treated like any other unmatched type and falls to the default case.
        Number csType = getCsType();
        switch (csType == null ? 0 : csType.intValue()) {
          case 7:
             defType = complianceRscBundle.getString("DRIFT");
             break;
            case 8:
              defType = complianceRscBundle.getString("CONSISTENCY");
              break;
            // Any other CsType leaves defType null so the stored DefinitionType value is returned
            // instead.
            default:
           break;
        }

        // A found label takes precedence over the stored attribute, so setDefinitionType has no
        // visible effect for CsType 7 or 8.
        if (defType != null) {
          return defType;
        }

        return (String)getAttributeInternal(DEFINITIONTYPE);
    }

    /**Sets <code>value</code> as attribute value for DefinitionType.
     * @param value value to set the DefinitionType
     */
    public void setDefinitionType(String value) {
        setAttributeInternal(DEFINITIONTYPE, value);
    }

    /**Gets the localized label of the target type, or the raw target type if none exists.
     * @return the attribute value for TargetTypeDisplayName
     */
    public String getTargetTypeDisplayName() {
        String tgtLabel = null;
        // Computed from TargetType on every read; the stored TargetTypeDisplayName slot written by
        // the setter is never consulted here.
        tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
        // Falls back to the raw TargetType when no localized label is found, which may itself be
        // null.
        if (tgtLabel == null)
            tgtLabel = getTargetType();
        return tgtLabel;

    }

    /**Sets <code>value</code> as attribute value for TargetTypeDisplayName.
     * @param value value to set the TargetTypeDisplayName
     */
    public void setTargetTypeDisplayName(String value) {
        setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
    }

    /**Gets the view accessor <code>RowSet</code> DefinitionTypeVO1.
     * @return the view accessor <code>RowSet</code> DefinitionTypeVO1
     */
    public RowSet getDefinitionTypeVO1() {
        return (RowSet)getAttributeInternal(DEFINITIONTYPEVO1);
    }

    /**Gets the attribute value for TemplateName.
     * @return the attribute value for TemplateName
     */
    public String getTemplateName() {
        return (String)getAttributeInternal(TEMPLATENAME);
    }

    /**Sets <code>value</code> as attribute value for TemplateName.
     * @param value value to set the TemplateName
     */
    public void setTemplateName(String value) {
        setAttributeInternal(TEMPLATENAME, value);
    }

    /**Gets the attribute value for RuleDname.
     * @return the attribute value for RuleDname
     */
    public String getRuleDname() {

        return (String)getAttributeInternal(RULEDNAME);

    }

    /**Sets <code>value</code> as attribute value for RuleDname.
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**Gets the attribute value for RuleDnameNlsid.
     * @return the attribute value for RuleDnameNlsid
     */
    public String getRuleDnameNlsid() {
        return (String)getAttributeInternal(RULEDNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for RuleDnameNlsid.
     * @param value value to set the RuleDnameNlsid
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**getAttrInvokeAccessor: dispatches attribute reads to the typed accessors.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indices inside the enum range go to the typed getters, so overridden getters such as
        // getDefinitionType also apply to generic attribute reads; anything else goes to the
        // framework.
        if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches attribute writes to the typed accessors.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes in range go through the enum's put, which casts the value to the attribute type
        // and so throws ClassCastException on a mismatched type.
        if ((index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleEOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class CCCRuleVORowImpl extends EMViewRowImpl
{

    /**
     * Maps each attribute of this row to its typed getter and setter. The position of a constant
     * is its attribute index, so inserting, removing or reordering constants shifts every index
     * after it. The order must stay in line with the attribute order the row is defined with. This
     * order is not the order of the getters in the class: RuleDefaultAudstatIname is the 13th
     * constant, at index 12.
     */
    public enum AttributesEnum
    {
        RuleGuid
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleGuid();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleGuid((Raw) value);
            }
        },
        RuleTargetType
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleTargetType();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleTargetType((String) value);
            }
        },
        RuleEtypeIname
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleEtypeIname();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleEtypeIname((String) value);
            }
        },
        RuleCmintgIsAutorec
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleCmintgIsAutorec();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleCmintgIsAutorec((Number) value);
            }
        },
        RuleCmintgConnectorGuid
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleCmintgConnectorGuid();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleCmintgConnectorGuid((Raw) value);
            }
        },
        RuleCmintgDoUpdateReq
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleCmintgDoUpdateReq();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleCmintgDoUpdateReq((Number) value);
            }
        },
        RuleSendInfoEvent
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleSendInfoEvent();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleSendInfoEvent((Number) value);
            }
        },
        RuleObsgroupIdleTimeout
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleObsgroupIdleTimeout();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleObsgroupIdleTimeout((Number) value);
            }
        },
        RuleObsgroupMaxAge
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleObsgroupMaxAge();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleObsgroupMaxAge((Number) value);
            }
        },
        RuleObsgroupMaxObs
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleObsgroupMaxObs();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleObsgroupMaxObs((Number) value);
            }
        },
        RuleEmergExpireTimeout
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleEmergExpireTimeout();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleEmergExpireTimeout((Number) value);
            }
        },
        RuleDefaultBlankEndTime
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleDefaultBlankEndTime();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleDefaultBlankEndTime((Number) value);
            }
        },
        RuleDefaultAudstatIname
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleDefaultAudstatIname();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setRuleDefaultAudstatIname((String) value);
            }
        },
        EtypeDname
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getEtypeDname();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setEtypeDname((String) value);
            }
        },
        EtypeIname
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getEtypeIname();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setEtypeIname((String) value);
            }
        },
        EtypeDnameNlsid
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getEtypeDnameNlsid();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setEtypeDnameNlsid((String) value);
            }
        },
        TypeDisplayName
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getTypeDisplayName();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setTypeDisplayName((String) value);
            }
        },
        TargetType
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setTargetType((String) value);
            }
        },
        TypeDisplayNlsid
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getTypeDisplayNlsid();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setTypeDisplayNlsid((String) value);
            }
        },
        ConnectorName
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getConnectorName();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setConnectorName((String) value);
            }
        },
        CCCRuleEntityOptVal
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleEntityOptVal();
            }

            // View accessor attributes have no typed setter here, so the value is written straight
            // to this constant's index.
            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleFacet
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleFacet();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleObservation
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleObservation();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        RuleFacetsSelected
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleFacetsSelected();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        RuleFiltersSelected
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleFiltersSelected();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        RuleLibrary
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleLibrary();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                // RuleLibrary does have a typed setter, but put bypasses it and writes to the
                // index directly, just like the other accessor attributes.
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleFilter
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleFilter();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleTgtTypeOverride
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleTgtTypeOverride();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleParamOverride
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleParamOverride();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        TargetTypesLOVVO1
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getTargetTypesLOVVO1();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityTypesLOVVO1
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getEntityTypesLOVVO1();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        EntityTypesAvaiLOVVO1
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getEntityTypesAvaiLOVVO1();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        RuleEntityTypesAvailLOVVO1
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getRuleEntityTypesAvailLOVVO1();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CCCRuleAuditStatusVO1
        {
            public Object get(CCCRuleVORowImpl obj)
            {
                return obj.getCCCRuleAuditStatusVO1();
            }

            public void put(CCCRuleVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Lazily filled cache of values(), so that index lookups do not copy the enum array on
         * every attribute access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * There are no attributes before the first constant, so indexes start at 0.
         */
        private static int firstIndex = 0;

        public abstract Object get(CCCRuleVORowImpl object);

        public abstract void put(CCCRuleVORowImpl object, Object value);

        /**
         * An example: RuleGuid is 0 + 0 = 0, and CCCRuleAuditStatusVO1 is 0 + 33 = 33.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This is one past the last index handled by the enum. It is used as the exclusive upper
         * bound in the accessor dispatch.
         */
        public static int count()
        {
            return firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * values() returns a fresh array each time it is called. This keeps one array and hands
         * out the same instance, so callers must not modify it.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are fixed once, when the class is initialized, from the enum order. Each one
     * equals the ordinal of the matching constant, because firstIndex is 0.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULETARGETTYPE = AttributesEnum.RuleTargetType.index();
    public static final int RULEETYPEINAME = AttributesEnum.RuleEtypeIname.index();
    public static final int RULECMINTGISAUTOREC = AttributesEnum.RuleCmintgIsAutorec.index();
    public static final int RULECMINTGCONNECTORGUID = AttributesEnum.RuleCmintgConnectorGuid.index();
    public static final int RULECMINTGDOUPDATEREQ = AttributesEnum.RuleCmintgDoUpdateReq.index();
    public static final int RULESENDINFOEVENT = AttributesEnum.RuleSendInfoEvent.index();
    public static final int RULEOBSGROUPIDLETIMEOUT = AttributesEnum.RuleObsgroupIdleTimeout.index();
    public static final int RULEOBSGROUPMAXAGE = AttributesEnum.RuleObsgroupMaxAge.index();
    public static final int RULEOBSGROUPMAXOBS = AttributesEnum.RuleObsgroupMaxObs.index();
    public static final int RULEEMERGEXPIRETIMEOUT = AttributesEnum.RuleEmergExpireTimeout.index();
    public static final int RULEDEFAULTBLANKENDTIME = AttributesEnum.RuleDefaultBlankEndTime.index();
    public static final int RULEDEFAULTAUDSTATINAME = AttributesEnum.RuleDefaultAudstatIname.index();
    public static final int ETYPEDNAME = AttributesEnum.EtypeDname.index();
    public static final int ETYPEINAME = AttributesEnum.EtypeIname.index();
    public static final int ETYPEDNAMENLSID = AttributesEnum.EtypeDnameNlsid.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int CONNECTORNAME = AttributesEnum.ConnectorName.index();
    /**
     * From this point on, the indexes refer to accessor attributes rather than columns. They hold
     * row iterators, row sets or a single row, not scalar values.
     */
    public static final int CCCRULEENTITYOPTVAL = AttributesEnum.CCCRuleEntityOptVal.index();
    public static final int CCCRULEFACET = AttributesEnum.CCCRuleFacet.index();
    public static final int CCCRULEOBSERVATION = AttributesEnum.CCCRuleObservation.index();
    public static final int RULEFACETSSELECTED = AttributesEnum.RuleFacetsSelected.index();
    public static final int RULEFILTERSSELECTED = AttributesEnum.RuleFiltersSelected.index();
    public static final int RULELIBRARY = AttributesEnum.RuleLibrary.index();
    public static final int CCCRULEFILTER = AttributesEnum.CCCRuleFilter.index();
    public static final int CCCRULETGTTYPEOVERRIDE = AttributesEnum.CCCRuleTgtTypeOverride.index();
    public static final int CCCRULEPARAMOVERRIDE = AttributesEnum.CCCRuleParamOverride.index();
    public static final int TARGETTYPESLOVVO1 = AttributesEnum.TargetTypesLOVVO1.index();
    public static final int ENTITYTYPESLOVVO1 = AttributesEnum.EntityTypesLOVVO1.index();
    public static final int ENTITYTYPESAVAILOVVO1 = AttributesEnum.EntityTypesAvaiLOVVO1.index();
    public static final int RULEENTITYTYPESAVAILLOVVO1 = AttributesEnum.RuleEntityTypesAvailLOVVO1.index();
    public static final int CCCRULEAUDITSTATUSVO1 = AttributesEnum.CCCRuleAuditStatusVO1.index();

    /**This is the default constructor.
     */
    public CCCRuleVORowImpl()
    {
    }

    /**
     * Entity usage 0 is the rule entity. The cast fails if the first entity usage is not a
     * CCCRuleEOImpl.
     */
    public CCCRuleEOImpl getCCCRuleEO()
    {
        return (CCCRuleEOImpl) getEntity(0);
    }

    /**
     * Entity usage 1 is the entity type entity. The order of these entity indexes must follow the
     * order in which the row's entity usages are declared.
     */
    public EMEntityImpl getEntityTypeEO()
    {
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Entity usage 2 is the target types entity.
     */
    public EMEntityImpl getTargetTypesEO()
    {
        return (EMEntityImpl) getEntity(2);
    }

    /**Gets the attribute value for RULE_GUID using the alias name RuleGuid.
     * @return the RULE_GUID
     */
    public Raw getRuleGuid()
    {
        // The GUID is stored as a Raw. The cast to Raw fails with ClassCastException if any other
        // type was stored at this index.
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**Sets <code>value</code> as the attribute value for RULE_GUID using the alias name RuleGuid.
     * @param value value to set the RULE_GUID
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**Gets the attribute value for RULE_ETYPE_INAME using the alias name RuleEtypeIname.
     * @return the RULE_ETYPE_INAME
     */
    public String getRuleEtypeIname()
    {
        return (String) getAttributeInternal(RULEETYPEINAME);
    }

    /**Sets <code>value</code> as the attribute value for RULE_ETYPE_INAME using the alias name RuleEtypeIname.
     * @param value value to set the RULE_ETYPE_INAME
     */
    public void setRuleEtypeIname(String value)
    {
        setAttributeInternal(RULEETYPEINAME, value);
    }

    /**Gets the attribute value for RULE_TARGET_TYPE using the alias name RuleTargetType.
     * @return the RULE_TARGET_TYPE
     */
    public String getRuleTargetType()
    {
        return (String) getAttributeInternal(RULETARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for RULE_TARGET_TYPE using the alias name RuleTargetType.
     * @param value value to set the RULE_TARGET_TYPE
     */
    public void setRuleTargetType(String value)
    {
        setAttributeInternal(RULETARGETTYPE, value);
    }

    /**Gets the attribute value for RULE_CMINTG_IS_AUTOREC using the alias name RuleCmintgIsAutorec.
     * @return the RULE_CMINTG_IS_AUTOREC
     */
    public Number getRuleCmintgIsAutorec()
    {
        // This is a Number domain value, not a boolean. Callers compare it numerically.
        return (Number) getAttributeInternal(RULECMINTGISAUTOREC);
    }

    /**Sets <code>value</code> as the attribute value for RULE_CMINTG_IS_AUTOREC using the alias name RuleCmintgIsAutorec.
     * @param value value to set the RULE_CMINTG_IS_AUTOREC
     */
    public void setRuleCmintgIsAutorec(Number value)
    {
        setAttributeInternal(RULECMINTGISAUTOREC, value);
    }

    /**Gets the attribute value for RULE_CMINTG_CONNECTOR_GUID using the alias name RuleCmintgConnectorGuid.
     * @return the RULE_CMINTG_CONNECTOR_GUID
     */
    public Raw getRuleCmintgConnectorGuid()
    {
        return (Raw) getAttributeInternal(RULECMINTGCONNECTORGUID);
    }

    /**Sets <code>value</code> as the attribute value for RULE_CMINTG_CONNECTOR_GUID using the alias name RuleCmintgConnectorGuid.
     * @param value value to set the RULE_CMINTG_CONNECTOR_GUID
     */
    public void setRuleCmintgConnectorGuid(Raw value)
    {
        setAttributeInternal(RULECMINTGCONNECTORGUID, value);
    }

    /**Gets the attribute value for RULE_CMINTG_DO_UPDATE_REQ using the alias name RuleCmintgDoUpdateReq.
     * @return the RULE_CMINTG_DO_UPDATE_REQ
     */
    public Number getRuleCmintgDoUpdateReq()
    {
        return (Number) getAttributeInternal(RULECMINTGDOUPDATEREQ);
    }

    /**Sets <code>value</code> as the attribute value for RULE_CMINTG_DO_UPDATE_REQ using the alias name RuleCmintgDoUpdateReq.
     * @param value value to set the RULE_CMINTG_DO_UPDATE_REQ
     */
    public void setRuleCmintgDoUpdateReq(Number value)
    {
        setAttributeInternal(RULECMINTGDOUPDATEREQ, value);
    }

    /**Gets the attribute value for RULE_SEND_INFO_EVENT using the alias name RuleSendInfoEvent.
     * @return the RULE_SEND_INFO_EVENT
     */
    public Number getRuleSendInfoEvent()
    {
        return (Number) getAttributeInternal(RULESENDINFOEVENT);
    }

    /**Sets <code>value</code> as the attribute value for RULE_SEND_INFO_EVENT using the alias name RuleSendInfoEvent.
     * @param value value to set the RULE_SEND_INFO_EVENT
     */
    public void setRuleSendInfoEvent(Number value)
    {
        setAttributeInternal(RULESENDINFOEVENT, value);
    }

    /**Gets the attribute value for RULE_OBSGROUP_IDLE_TIMEOUT using the alias name RuleObsgroupIdleTimeout.
     * @return the RULE_OBSGROUP_IDLE_TIMEOUT
     */
    public Number getRuleObsgroupIdleTimeout()
    {
        return (Number) getAttributeInternal(RULEOBSGROUPIDLETIMEOUT);
    }

    /**Sets <code>value</code> as the attribute value for RULE_OBSGROUP_IDLE_TIMEOUT using the alias name RuleObsgroupIdleTimeout.
     * @param value value to set the RULE_OBSGROUP_IDLE_TIMEOUT
     */
    public void setRuleObsgroupIdleTimeout(Number value)
    {
        setAttributeInternal(RULEOBSGROUPIDLETIMEOUT, value);
    }

    /**Gets the attribute value for RULE_OBSGROUP_MAX_AGE using the alias name RuleObsgroupMaxAge.
     * @return the RULE_OBSGROUP_MAX_AGE
     */
    public Number getRuleObsgroupMaxAge()
    {
        return (Number) getAttributeInternal(RULEOBSGROUPMAXAGE);
    }

    /**Sets <code>value</code> as the attribute value for RULE_OBSGROUP_MAX_AGE using the alias name RuleObsgroupMaxAge.
     * @param value value to set the RULE_OBSGROUP_MAX_AGE
     */
    public void setRuleObsgroupMaxAge(Number value)
    {
        setAttributeInternal(RULEOBSGROUPMAXAGE, value);
    }

    /**Gets the attribute value for RULE_OBSGROUP_MAX_OBS using the alias name RuleObsgroupMaxObs.
     * @return the RULE_OBSGROUP_MAX_OBS
     */
    public Number getRuleObsgroupMaxObs()
    {
        return (Number) getAttributeInternal(RULEOBSGROUPMAXOBS);
    }

    /**Sets <code>value</code> as the attribute value for RULE_OBSGROUP_MAX_OBS using the alias name RuleObsgroupMaxObs.
     * @param value value to set the RULE_OBSGROUP_MAX_OBS
     */
    public void setRuleObsgroupMaxObs(Number value)
    {
        setAttributeInternal(RULEOBSGROUPMAXOBS, value);
    }

    /**Gets the attribute value for RULE_EMERG_EXPIRE_TIMEOUT using the alias name RuleEmergExpireTimeout.
     * @return the RULE_EMERG_EXPIRE_TIMEOUT
     */
    public Number getRuleEmergExpireTimeout()
    {
        return (Number) getAttributeInternal(RULEEMERGEXPIRETIMEOUT);
    }

    /**Sets <code>value</code> as the attribute value for RULE_EMERG_EXPIRE_TIMEOUT using the alias name RuleEmergExpireTimeout.
     * @param value value to set the RULE_EMERG_EXPIRE_TIMEOUT
     */
    public void setRuleEmergExpireTimeout(Number value)
    {
        setAttributeInternal(RULEEMERGEXPIRETIMEOUT, value);
    }

    /**Gets the attribute value for RULE_DEFAULT_BLANK_END_TIME using the alias name RuleDefaultBlankEndTime.
     * @return the RULE_DEFAULT_BLANK_END_TIME
     */
    public Number getRuleDefaultBlankEndTime()
    {
        return (Number) getAttributeInternal(RULEDEFAULTBLANKENDTIME);
    }

    /**Sets <code>value</code> as the attribute value for RULE_DEFAULT_BLANK_END_TIME using the alias name RuleDefaultBlankEndTime.
     * @param value value to set the RULE_DEFAULT_BLANK_END_TIME
     */
    public void setRuleDefaultBlankEndTime(Number value)
    {
        setAttributeInternal(RULEDEFAULTBLANKENDTIME, value);
    }

    /**Gets the attribute value for ETYPE_DNAME using the alias name EtypeDname.
     * Prefers the localized value for EtypeDnameNlsid and falls back to the stored value.
     * @return the ETYPE_DNAME
     */
    public String getEtypeDname()
    {
        // The bundle is looked up on every call using the locale of the current application module
        // session, so the same row can show different text to sessions with different locales. If
        // the bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException and
        // the stored value is never reached.
        ResourceBundle cccRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.CCCProxyMsg", this.getApplicationModule().getSession()
                .getLocale());
        String nlsvalue = ComplianceUtil.getProxyValue(cccRscBundle, this.getEtypeDnameNlsid());
        // A null from the proxy lookup means no localized text was found for EtypeDnameNlsid. Only
        // in that case is the raw ETYPE_DNAME column value returned, so a non-null localized
        // string always wins over the stored one.
        if (nlsvalue == null)
        {
            nlsvalue = (String) getAttributeInternal(ETYPEDNAME);
        }

        return nlsvalue;
    }

    /**Sets <code>value</code> as the attribute value for ETYPE_DNAME using the alias name EtypeDname.
     * @param value value to set the ETYPE_DNAME
     */
    public void setEtypeDname(String value)
    {
        setAttributeInternal(ETYPEDNAME, value);
    }

    /**Gets the attribute value for ETYPE_INAME using the alias name EtypeIname.
     * @return the ETYPE_INAME
     */
    public String getEtypeIname()
    {
        return (String) getAttributeInternal(ETYPEINAME);
    }

    /**Sets <code>value</code> as the attribute value for ETYPE_INAME using the alias name EtypeIname.
     * @param value value to set the ETYPE_INAME
     */
    public void setEtypeIname(String value)
    {
        setAttributeInternal(ETYPEINAME, value);
    }

    /**Gets the attribute value for ETYPE_DNAME_NLSID using the alias name EtypeDnameNlsid.
     * @return the ETYPE_DNAME_NLSID
     */
    public String getEtypeDnameNlsid()
    {
        return (String) getAttributeInternal(ETYPEDNAMENLSID);
    }

    /**Sets <code>value</code> as the attribute value for ETYPE_DNAME_NLSID using the alias name EtypeDnameNlsid.
     * @param value value to set the ETYPE_DNAME_NLSID
     */
    public void setEtypeDnameNlsid(String value)
    {
        setAttributeInternal(ETYPEDNAMENLSID, value);
    }

    /**Gets the attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @return the TYPE_DISPLAY_NAME
     */
    public String getTypeDisplayName()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for TYPE_DISPLAY_NAME using the alias name TypeDisplayName.
     * @param value value to set the TYPE_DISPLAY_NAME
     */
    public void setTypeDisplayName(String value)
    {
        setAttributeInternal(TYPEDISPLAYNAME, value);
    }

    /**Gets the attribute value for TARGET_TYPE using the alias name TargetType.
     * @return the TARGET_TYPE
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as the attribute value for TARGET_TYPE using the alias name TargetType.
     * @param value value to set the TARGET_TYPE
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**Gets the attribute value for TYPE_DISPLAY_NLSID using the alias name TypeDisplayNlsid.
     * @return the TYPE_DISPLAY_NLSID
     */
    public String getTypeDisplayNlsid()
    {
        return (String) getAttributeInternal(TYPEDISPLAYNLSID);
    }

    /**Sets <code>value</code> as the attribute value for TYPE_DISPLAY_NLSID using the alias name TypeDisplayNlsid.
     * @param value value to set the TYPE_DISPLAY_NLSID
     */
    public void setTypeDisplayNlsid(String value)
    {
        setAttributeInternal(TYPEDISPLAYNLSID, value);
    }

    /**Gets the attribute value for RULE_DEFAULT_AUDSTAT_INAME using the alias name RuleDefaultAudstatIname.
     * @return the RULE_DEFAULT_AUDSTAT_INAME
     */
    public String getRuleDefaultAudstatIname()
    {
        return (String) getAttributeInternal(RULEDEFAULTAUDSTATINAME);
    }

    /**Sets <code>value</code> as the attribute value for RULE_DEFAULT_AUDSTAT_INAME using the alias name RuleDefaultAudstatIname.
     * @param value value to set the RULE_DEFAULT_AUDSTAT_INAME
     */
    public void setRuleDefaultAudstatIname(String value)
    {
        setAttributeInternal(RULEDEFAULTAUDSTATINAME, value);
    }

    /**Gets the attribute value using the alias name ConnectorName.
     * @return the ConnectorName
     */
    public String getConnectorName()
    {
        return (String) getAttributeInternal(CONNECTORNAME);
    }

    /**Sets <code>value</code> as the attribute value using the alias name ConnectorName.
     * @param value value to set the ConnectorName
     */
    public void setConnectorName(String value)
    {
        setAttributeInternal(CONNECTORNAME, value);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleEntityOptVal.
     */
    public RowIterator getCCCRuleEntityOptVal()
    {
        return (RowIterator) getAttributeInternal(CCCRULEENTITYOPTVAL);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleFacet.
     */
    public RowIterator getCCCRuleFacet()
    {
        return (RowIterator) getAttributeInternal(CCCRULEFACET);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleObservation.
     */
    public RowIterator getCCCRuleObservation()
    {
        return (RowIterator) getAttributeInternal(CCCRULEOBSERVATION);
    }

    /**Gets the view accessor <code>RowIterator</code> RuleFacetsSelected.
     */
    public RowIterator getRuleFacetsSelected()
    {
        return (RowIterator) getAttributeInternal(RULEFACETSSELECTED);
    }

    /**Gets the view accessor <code>RowIterator</code> RuleFiltersSelected.
     */
    public RowIterator getRuleFiltersSelected()
    {
        return (RowIterator) getAttributeInternal(RULEFILTERSSELECTED);
    }

    /**Gets the 1:1 destination attribute RuleLibrary.
     */
    public Row getRuleLibrary()
    {
        // This returns a single row rather than an iterator, because the link to RuleLibrary is
        // one-to-one.
        return (Row) getAttributeInternal(RULELIBRARY);
    }

    /**Sets <code>value</code> as the 1:1 destination attribute RuleLibrary.
     */
    public void setRuleLibrary(Row value)
    {
        setAttributeInternal(RULELIBRARY, value);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleFilter.
     */
    public RowIterator getCCCRuleFilter()
    {
        return (RowIterator) getAttributeInternal(CCCRULEFILTER);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleTgtTypeOverride.
     */
    public RowIterator getCCCRuleTgtTypeOverride()
    {
        return (RowIterator) getAttributeInternal(CCCRULETGTTYPEOVERRIDE);
    }

    /**Gets the view accessor <code>RowIterator</code> CCCRuleParamOverride.
     */
    public RowIterator getCCCRuleParamOverride()
    {
        return (RowIterator) getAttributeInternal(CCCRULEPARAMOVERRIDE);
    }

    /**Gets the view accessor <code>RowSet</code> TargetTypesLOVVO1.
     */
    public RowSet getTargetTypesLOVVO1()
    {
        // The LOV accessors return a RowSet, while the detail accessors above return a
        // RowIterator. Callers that cast must use the matching type.
        return (RowSet) getAttributeInternal(TARGETTYPESLOVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EntityTypesLOVVO1.
     */
    public RowSet getEntityTypesLOVVO1()
    {
        return (RowSet) getAttributeInternal(ENTITYTYPESLOVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EntityTypesAvaiLOVVO1.
     */
    public RowSet getEntityTypesAvaiLOVVO1()
    {
        return (RowSet) getAttributeInternal(ENTITYTYPESAVAILOVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> RuleEntityTypesAvailLOVVO1.
     */
    public RowSet getRuleEntityTypesAvailLOVVO1()
    {
        return (RowSet) getAttributeInternal(RULEENTITYTYPESAVAILLOVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> CCCRuleAuditStatusVO1.
     */
    public RowSet getCCCRuleAuditStatusVO1()
    {
        return (RowSet) getAttributeInternal(CCCRULEAUDITSTATUSVO1);
    }

    /**getAttrInvokeAccessor: invokes the typed accessor for the attribute at the given index.
     * @param index the index identifying the attribute
     * @param attrDef the attribute static definition
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in the range [firstIndex, count) belong to this row's own attributes and are
        // routed through the enum. With firstIndex 0 and 34 constants, count is 34. Index 33
        // therefore reaches CCCRuleAuditStatusVO1, and index 34 or higher falls through to the
        // superclass. Because the enum calls the typed getters, a generic attribute read of
        // EtypeDname also returns the localized text.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            // Subtracting firstIndex turns the attribute index back into an enum ordinal. This
            // holds only while index() stays firstIndex plus ordinal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: invokes the typed mutator for the attribute at the given index.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute static definition
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // The same range rule as the getter applies here. Indexes outside [firstIndex, count) are
        // left to the superclass unchanged.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            // Column attributes go through their typed setters, so the cast inside put fails with
            // ClassCastException when the value has the wrong type. Accessor attributes are stored
            // directly by index.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return here so that the superclass does not assign the same value a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

/*
 * Defines the entity row for a rule in Oracle ADF Business Components (oracle.jbo), giving typed
 * getters and setters for rule attributes that the framework stores at numeric positions. The
 * nested AttributesEnum ties each position to one get and one put, and the overridden
 * getAttrInvokeAccessor and setAttrInvokeAccessor route framework reads and writes through that
 * enum. The same positions also hold association accessors, which return a RowIterator of child
 * rows or the parent RuleEOImpl. The create method fills defaults on every new row, while remove,
 * lock and doDML simply pass through to EMEntityImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity;

import java.sql.SQLException;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCConstModel;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * One instance is one row; every value is kept by the EMEntityImpl superclass and read or written
 * by index through getAttributeInternal and setAttributeInternal, so the index constants below
 * must stay in step with AttributesEnum.
 */
public class CCCRuleEOImpl extends EMEntityImpl
{

    /**
     * The order of the constants defines each attribute's index, because index() is firstIndex
     * plus ordinal. Inserting, removing or reordering a constant shifts every later index constant
     * and the accessor dispatch together.
     */
    public enum AttributesEnum
    {
        /**
         * Ordinal 0, so its index is 0; put casts to Raw, so passing any other type fails with
         * ClassCastException before anything is stored.
         */
        RuleGuid
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleGuid();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleGuid((Raw) value);
            }
        },
        RuleEtypeIname
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleEtypeIname();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleEtypeIname((String) value);
            }
        },
        /**
         * Ordinal 2 (index 2); the value is cast to String on put, so only String or null is
         * accepted.
         */
        RuleTargetType
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleTargetType();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleTargetType((String) value);
            }
        },
        /**
         * The Number here is oracle.jbo.domain.Number, imported above, not java.lang.Number, so
         * the cast in put needs that domain type.
         */
        RuleCmintgIsAutorec
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleCmintgIsAutorec();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleCmintgIsAutorec((Number) value);
            }
        },
        RuleCmintgConnectorGuid
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleCmintgConnectorGuid();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleCmintgConnectorGuid((Raw) value);
            }
        },
        RuleCmintgDoUpdateReq
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleCmintgDoUpdateReq();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleCmintgDoUpdateReq((Number) value);
            }
        },
        RuleSendInfoEvent
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleSendInfoEvent();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleSendInfoEvent((Number) value);
            }
        },
        /**
         * Ordinals 7 to 9 hold the three observation-group values that create fills from
         * CCCConstModel.
         */
        RuleObsgroupIdleTimeout
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleObsgroupIdleTimeout();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleObsgroupIdleTimeout((Number) value);
            }
        },
        RuleObsgroupMaxAge
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleObsgroupMaxAge();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleObsgroupMaxAge((Number) value);
            }
        },
        RuleObsgroupMaxObs
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleObsgroupMaxObs();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleObsgroupMaxObs((Number) value);
            }
        },
        RuleEmergExpireTimeout
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleEmergExpireTimeout();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleEmergExpireTimeout((Number) value);
            }
        },
        RuleDefaultBlankEndTime
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleDefaultBlankEndTime();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleDefaultBlankEndTime((Number) value);
            }
        },
        RuleDefaultAudstatIname
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRuleDefaultAudstatIname();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRuleDefaultAudstatIname((String) value);
            }
        },
        /**
         * Association entries have no typed setter, so put writes straight through
         * setAttributeInternal at this constant's own index, which is ordinal 13 here.
         */
        CCCRuleEntityOptVal
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleEntityOptVal();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        CCCRuleFacet
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleFacet();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        CCCRuleObservation
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleObservation();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        /**
         * Ordinal 16; unlike the other association entries it has a typed setter, so put casts the
         * value to RuleEOImpl and calls setRule.
         */
        Rule
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getRule();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setRule((RuleEOImpl) value);
            }
        },
        CCCRuleFilter
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleFilter();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        CCCRuleParamOverride
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleParamOverride();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        CCCRuleTgtTypeOverride
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCRuleTgtTypeOverride();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        },
        /**
         * Last constant, ordinal 20, giving 21 constants in all and making count() return 21.
         */
        CCCActiveAgentWarn
        {
            @Override
            public Object get(CCCRuleEOImpl object)
            {
                return object.getCCCActiveAgentWarn();
            }

            @Override
            public void put(CCCRuleEOImpl object, Object value)
            {
                object.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled on the first staticValues call and reused afterwards, so the array from values()
         * is built only once rather than on every accessor dispatch.
         */
        private static AttributesEnum[]                                    vals         =
                                                                                            null;
        /**
         * Stays 0, so each index equals the constant's ordinal; for example,
         * RuleDefaultAudstatIname has ordinal 12 and index 12.
         */
        private static int                                                 firstIndex   =
                                                                                            0;

        public abstract Object get(CCCRuleEOImpl object);

        public abstract void put(CCCRuleEOImpl object, Object value);

        /**
         * Gives the position this attribute holds in the row; the static index constants of the
         * outer class are computed from it.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Returns one past the highest index, that is 0 plus 21 constants, giving 21; the accessor
         * overrides use it as the exclusive upper bound.
         */
        public static int count()
        {
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        /**
         * Lazily caches the result of values(); callers index straight into this array, so they
         * must not change it.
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
     * These run when the outer class is initialised, after AttributesEnum is fully initialised, so
     * each one equals the ordinal of its constant (RULEGUID is 0, CCCACTIVEAGENTWARN is 20).
     */
    public static final int                  RULEGUID                  =
                                                                               AttributesEnum.RuleGuid.index();
    public static final int                  RULEETYPEINAME            =
                                                                               AttributesEnum.RuleEtypeIname.index();
    public static final int                  RULETARGETTYPE            =
                                                                               AttributesEnum.RuleTargetType.index();
    public static final int                  RULECMINTGISAUTOREC       =
                                                                               AttributesEnum.RuleCmintgIsAutorec.index();
    public static final int                  RULECMINTGCONNECTORGUID   =
                                                                               AttributesEnum.RuleCmintgConnectorGuid.index();
    public static final int                  RULECMINTGDOUPDATEREQ     =
                                                                               AttributesEnum.RuleCmintgDoUpdateReq.index();
    public static final int                  RULESENDINFOEVENT         =
                                                                               AttributesEnum.RuleSendInfoEvent.index();
    public static final int                  RULEOBSGROUPIDLETIMEOUT   =
                                                                               AttributesEnum.RuleObsgroupIdleTimeout.index();
    public static final int                  RULEOBSGROUPMAXAGE        =
                                                                               AttributesEnum.RuleObsgroupMaxAge.index();
    public static final int                  RULEOBSGROUPMAXOBS        =
                                                                               AttributesEnum.RuleObsgroupMaxObs.index();
    public static final int                  RULEEMERGEXPIRETIMEOUT    =
                                                                               AttributesEnum.RuleEmergExpireTimeout.index();
    public static final int                  RULEDEFAULTBLANKENDTIME   =
                                                                               AttributesEnum.RuleDefaultBlankEndTime.index();
    public static final int                  RULEDEFAULTAUDSTATINAME   =
                                                                               AttributesEnum.RuleDefaultAudstatIname.index();
    public static final int                  CCCRULEENTITYOPTVAL       =
                                                                               AttributesEnum.CCCRuleEntityOptVal.index();
    public static final int                  CCCRULEFACET              =
                                                                               AttributesEnum.CCCRuleFacet.index();
    public static final int                  CCCRULEOBSERVATION        =
                                                                               AttributesEnum.CCCRuleObservation.index();
    public static final int                  RULE                      =
                                                                               AttributesEnum.Rule.index();
    public static final int                  CCCRULEFILTER             =
                                                                               AttributesEnum.CCCRuleFilter.index();
    public static final int                  CCCRULEPARAMOVERRIDE      =
                                                                               AttributesEnum.CCCRuleParamOverride.index();
    public static final int                  CCCRULETGTTYPEOVERRIDE    =
                                                                               AttributesEnum.CCCRuleTgtTypeOverride.index();
    public static final int                  CCCACTIVEAGENTWARN        =
                                                                               AttributesEnum.CCCActiveAgentWarn.index();
    /**
     * Cached after the first lookup by getDefinitionObject and shared by every instance.
     */
    private static EMEntityDefImpl           mDefinitionObject;

    /**
     * This is the default constructor.
     */
    public CCCRuleEOImpl()
    {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The method is synchronized, so the check and the assignment run for one thread at a
        // time, and concurrent first callers perform the lookup only once.
        if (mDefinitionObject == null)
        {
            // The lookup is by the entity definition's full name; the result is cast to
            // EMEntityDefImpl, so a definition of any other class would throw ClassCastException
            // here.
            mDefinitionObject = (EMEntityDefImpl) EntityDefImpl
                    .findDefObject("oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for RuleGuid, using the alias name RuleGuid
     */
    public Raw getRuleGuid()
    {
        // Each getter casts the stored value to its declared type; a null attribute comes back as
        // null, with no default applied.
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleGuid
     */
    public void setRuleGuid(
            Raw value)
    {
        // RuleGuid is the only key constituent used by createPrimaryKey, so this value identifies
        // the row.
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for RuleEtypeIname, using the alias name RuleEtypeIname
     */
    public String getRuleEtypeIname()
    {
        return (String) getAttributeInternal(RULEETYPEINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleEtypeIname
     */
    public void setRuleEtypeIname(
            String value)
    {
        setAttributeInternal(RULEETYPEINAME, value);
    }

    /**
     * @return the attribute value for RuleTargetType
     */
    public String getRuleTargetType()
    {
        return (String) getAttributeInternal(RULETARGETTYPE);
    }

    /**
     * @param value
     *        value to set the  RuleTargetType
     */
    public void setRuleTargetType(
            String value)
    {
        setAttributeInternal(RULETARGETTYPE, value);
    }

    /**
     * @return the attribute value for Rule Cmintg Is Autorec
     */
    public Number getRuleCmintgIsAutorec()
    {
        // This and the later Number attributes are all set to new Number(0) by create unless
        // something else sets them.
        return (Number) getAttributeInternal(RULECMINTGISAUTOREC);
    }

    /**
     * @param value
     *        value to set the Rule Cmintg Is Autorec
     */
    public void setRuleCmintgIsAutorec(
            Number value)
    {
        setAttributeInternal(RULECMINTGISAUTOREC, value);
    }

    /**
     * @return the attribute value for Rule Cmintg Connector Guid
     */
    public Raw getRuleCmintgConnectorGuid()
    {
        // Typed as Raw, the same type as RuleGuid, and unlike the other attributes it receives no
        // default in create.
        return (Raw) getAttributeInternal(RULECMINTGCONNECTORGUID);
    }

    /**
     * @param value
     *        value to set the Rule Cmintg Connector Guid
     */
    public void setRuleCmintgConnectorGuid(
            Raw value)
    {
        setAttributeInternal(RULECMINTGCONNECTORGUID, value);
    }

    /**
     * @return the attribute value for Rule Cmintg Do Update Req
     */
    public Number getRuleCmintgDoUpdateReq()
    {
        return (Number) getAttributeInternal(RULECMINTGDOUPDATEREQ);
    }

    /**
     * @param value
     *        value to set the Rule Cmintg Do Update Req
     */
    public void setRuleCmintgDoUpdateReq(
            Number value)
    {
        setAttributeInternal(RULECMINTGDOUPDATEREQ, value);
    }

    /**
     * @return the attribute value for Rule Send Info Event
     */
    public Number getRuleSendInfoEvent()
    {
        return (Number) getAttributeInternal(RULESENDINFOEVENT);
    }

    /**
     * @param value
     *        value to set the Rule Send Info Event
     */
    public void setRuleSendInfoEvent(
            Number value)
    {
        setAttributeInternal(RULESENDINFOEVENT, value);
    }

    /**
     * @return the attribute value for Rule Obsgroup Idle Timeout
     */
    public Number getRuleObsgroupIdleTimeout()
    {
        // Initialised in create from CCCConstModel.OBS_TIMEOUT.
        return (Number) getAttributeInternal(RULEOBSGROUPIDLETIMEOUT);
    }

    /**
     * @param value
     *        value to set the Rule Obsgroup Idle Timeout
     */
    public void setRuleObsgroupIdleTimeout(
            Number value)
    {
        setAttributeInternal(RULEOBSGROUPIDLETIMEOUT, value);
    }

    /**
     * @return the attribute value for Rule Obsgroup Max Age
     */
    public Number getRuleObsgroupMaxAge()
    {
        return (Number) getAttributeInternal(RULEOBSGROUPMAXAGE);
    }

    /**
     * @param value
     *        value to set the Rule Obsgroup Max Age
     */
    public void setRuleObsgroupMaxAge(
            Number value)
    {
        setAttributeInternal(RULEOBSGROUPMAXAGE, value);
    }

    /**
     * @return the attribute value for Rule Obsgroup Max Obs
     */
    public Number getRuleObsgroupMaxObs()
    {
        return (Number) getAttributeInternal(RULEOBSGROUPMAXOBS);
    }

    /**
     * @param value
     *        value to set the Rule Obsgroup Max Obs
     */
    public void setRuleObsgroupMaxObs(
            Number value)
    {
        setAttributeInternal(RULEOBSGROUPMAXOBS, value);
    }

    /**
     * @return the attribute value for Rule Emerg Expire Timeout
     */
    public Number getRuleEmergExpireTimeout()
    {
        return (Number) getAttributeInternal(RULEEMERGEXPIRETIMEOUT);
    }

    /**
     * @param value
     *        value to set the Rule Emerg Expire Timeout
     */
    public void setRuleEmergExpireTimeout(
            Number value)
    {
        setAttributeInternal(RULEEMERGEXPIRETIMEOUT, value);
    }

    /**
     * @return the attribute value for Rule Default Blank End Time
     */
    public Number getRuleDefaultBlankEndTime()
    {
        return (Number) getAttributeInternal(RULEDEFAULTBLANKENDTIME);
    }

    /**
     * @param value
     *        value to set the Rule Default Blank End Time
     */
    public void setRuleDefaultBlankEndTime(
            Number value)
    {
        setAttributeInternal(RULEDEFAULTBLANKENDTIME, value);
    }

    /**
     * @return the attribute value for Rule Default Audstat Iname
     */
    public String getRuleDefaultAudstatIname()
    {
        // Not given a default in create, so a new row keeps whatever value the framework leaves
        // for it.
        return (String) getAttributeInternal(RULEDEFAULTAUDSTATINAME);
    }

    /**
     * @param value
     *        value to set the Rule Default Audstat Iname
     */
    public void setRuleDefaultAudstatIname(
            String value)
    {
        setAttributeInternal(RULEDEFAULTAUDSTATINAME, value);
    }

    /**
     * @param index
     *        index of the attribute
     * @param attrDef
     *        definition object of the attribute
     * @return the attribute accessor value
     */
    @Override
    protected Object getAttrInvokeAccessor(
            int index,
            AttributeDefImpl attrDef) throws Exception
    {
        // An index from 0 to 20 inclusive is served by the matching enum constant; for example,
        // index 7 selects RuleObsgroupIdleTimeout and calls getRuleObsgroupIdleTimeout. Any other
        // index falls through to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex converts the attribute index into an array position; with
            // firstIndex 0 the two are the same.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index
     *        index of the attribute
     * @param value
     *        value to set
     * @param attrDef
     *        definition object of the attribute
     */
    @Override
    protected void setAttrInvokeAccessor(
            int index,
            Object value,
            AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The enum's put performs the cast and the store; a value of the wrong type throws
            // ClassCastException from here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning keeps the superclass from handling an index that the enum has already
            // stored.
            return;
        }
        // Only indexes outside 0 to 20 reach the superclass.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleEntityOptVal()
    {
        // Association attributes are read like plain ones through getAttributeInternal, and the
        // stored value is cast to a RowIterator over the child rows.
        return (RowIterator) getAttributeInternal(CCCRULEENTITYOPTVAL);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleFacet()
    {
        return (RowIterator) getAttributeInternal(CCCRULEFACET);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleObservation()
    {
        return (RowIterator) getAttributeInternal(CCCRULEOBSERVATION);
    }

    /**
     * @return the associated entity RuleEOImpl.
     */
    public RuleEOImpl getRule()
    {
        // Returns the single parent rule row rather than an iterator; the stored value is cast to
        // RuleEOImpl.
        return (RuleEOImpl) getAttributeInternal(RULE);
    }

    /**
     * Sets <code>value</code> as the associated entity RuleEOImpl.
     */
    public void setRule(
            RuleEOImpl value)
    {
        // Written through the RULE index, the same slot that getRule reads.
        setAttributeInternal(RULE, value);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleFilter()
    {
        return (RowIterator) getAttributeInternal(CCCRULEFILTER);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleParamOverride()
    {
        return (RowIterator) getAttributeInternal(CCCRULEPARAMOVERRIDE);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCRuleTgtTypeOverride()
    {
        return (RowIterator) getAttributeInternal(CCCRULETGTTYPEOVERRIDE);
    }

    /**
     * @return the compositions association iterator for simplicity of use
     */
    public RowIterator getCCCActiveAgentWarn()
    {
        return (RowIterator) getAttributeInternal(CCCACTIVEAGENTWARN);
    }

    /**
     * @param ruleGuid
     *        key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(
            Raw ruleGuid)
    {
        // Builds a one-element key holding only the guid, which matches the single-attribute key
        // this class uses; the order of the array elements is the key's order.
        return new Key(new Object[] { ruleGuid });
    }

    /**
     * Add attribute defaulting logic in this method.
     * 
     * @param attributeList
     *        set of attribute values passed in by client called to create.
     */
    @Override
    protected void create(
            AttributeList attributeList)
    {
        // The superclass create runs first, so every default below is applied to a row the
        // framework has already initialised.
        super.create(attributeList);

        // Every new row starts with these two string defaults, "osfile" for RuleEtypeIname and
        // "host" for RuleTargetType.
        setRuleEtypeIname("osfile");
        setRuleTargetType("host");

        try
        {
            // The Raw is built from a fixed hex literal; a SQLException from the Raw constructor
            // is caught, so the remaining defaults are still applied even when RuleGuid is not set
            // by this step.
            Raw tempguid = new Raw(
                    "00000000000000000000000000000000");
            setRuleGuid(tempguid);
        }
        catch (SQLException e)
        {
        }

        // The three observation-group limits come from shared CCCConstModel constants, so changing
        // those constants changes the defaults for every new rule row.
        setRuleObsgroupIdleTimeout(CCCConstModel.OBS_TIMEOUT);
        setRuleObsgroupMaxAge(CCCConstModel.OBS_MAXAGE);
        setRuleObsgroupMaxObs(CCCConstModel.OBS_MAXOBS);

        // The three numeric flag attributes start at zero.
        setRuleCmintgIsAutorec(new Number(
                0));
        setRuleCmintgDoUpdateReq(new Number(
                0));
        setRuleSendInfoEvent(new Number(
                0));

        // Both of these attributes also start at zero.
        setRuleEmergExpireTimeout(new Number(
                0));
        setRuleDefaultBlankEndTime(new Number(
                0));
    }

    @Override
    public void remove()
    {
        // Delegates to the superclass with no extra work; any checks on removal would belong
        // before this call.
        super.remove();
    }

    @Override
    public void lock()
    {
        // Delegates row locking to the superclass unchanged.
        super.lock();
    }

    @Override
    protected void doDML(
            int operation,
            TransactionEvent e)
    {
        // Passes every DML operation and its transaction event to the superclass, which performs
        // the insert, update or delete.
        super.doDML(operation, e);
    }
}

package oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object containing the PARAM_NAME and PARAM_VALUE for a default set of
 * values. Many parameters can exist for a single em_csr_policy_assoc key.
 */
public class EmCsrPolicyAssocParamsEOImpl extends EMEntityImpl
{

    // Entity definition object
    private static EmCsrPolicyAssocParamsEODefImpl mDefinitionObject;


    /*
     * AttributesEnum- public enum to ease using of this class with polymorphic
     * views.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order is the attribute order: index() is firstIndex plus ordinal, so moving or
         * inserting a constant shifts every index constant below and must match the attribute
         * order of the entity definition.
         */
        RootCsGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getRootCsGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setRootCsGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        RqsGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getRqsGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setRqsGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        RuleGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getRuleGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setRuleGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        PolicyGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getPolicyGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setPolicyGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        RootTargetGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getRootTargetGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setRootTargetGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        TargetGuid {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getTargetGuid();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setTargetGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        ObjectType {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getObjectType();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setObjectType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ParamName {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getParamName();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setParamName((String)value);
            }
        }
        ,
        Value {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getValue();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setValue((String)value);
            }
        }
        ,
        RepositoryRuleParameters {
            @Override
            public Object get(EmCsrPolicyAssocParamsEOImpl obj)
            {
                return obj.getRepositoryRuleParameters();
            }

            @Override
            public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value)
            {
                obj.setRepositoryRuleParameters((RepositoryRuleParametersEOImpl)value);
            }
        }
        ;
        /**
         * Cached copy of values(), so each generic get or set does not allocate a fresh array; it
         * is filled on first use and never cleared.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means this entity has no inherited attributes ahead of its own, so each index
         * equals the constant's ordinal (for example RuleGuid is 2 and Value is 8).
         */
        private static int firstIndex = 0;

        /**
         * Implement this function as the get method for this polymorphic
         * attribute. e.g. public oracle.jbo.domain.String get(Employeeimpl e)
         * { return e.getName(); }
         * 
         * @Return Object
         * @param obj
         */

        abstract public Object get(EmCsrPolicyAssocParamsEOImpl obj);


        /**
         * Implement this function as the put method for this polymorphic
         * attribute. e.g. public void put(Employeeimpl e, Object value) {
         * e.setName((String)value); }
         * 
         * @Return void
         * @param obj
         * @param value
         */
        abstract public void put(EmCsrPolicyAssocParamsEOImpl obj, Object value);


        /**
         * index- Get the attribute index of this constant.
         * 
         * @return int
         */
        public int index()
        {
            // Index used by getAttributeInternal and setAttributeInternal; for example ParamName
            // gives 0 + 7 = 7.
            return AttributesEnum.firstIndex() + ordinal();
        }


        /**
         * firstIndex
         * 
         * @return int
         */
        public static int firstIndex()
        {
            return firstIndex;
        }


        /**
         * count- Get the count of the attributes here
         * 
         * @return int
         */
        public static int count()
        {
            // One past the last index handled here; with ten constants and firstIndex 0 this is
            // 10, so valid indexes are 0 to 9.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }


        /**
         * StaticValues- Called this to rebuild vals Initialized static array to
         * null
         * 
         * @return AttributesEnum[]
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                // Two threads may both see null and both assign; each gets an equal array, so the
                // race only costs a spare copy.
                vals = AttributesEnum.values();
            }
            return vals;
        }


    }

    /**
     * These constants are computed once at class load from the enum order, so they stay in step
     * with the enum only while that order matches the definition.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int PARAMNAME = AttributesEnum.ParamName.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int REPOSITORYRULEPARAMETERS = AttributesEnum.RepositoryRuleParameters.index();


    /**
     * This is the default constructor (do not remove)
     */
    public EmCsrPolicyAssocParamsEOImpl()
    {
    }


    /**
     * getDefinitionObject- Lazy initialization of the definition object.
     * 
     * @Return EntityDefImpl
     */
    public synchronized static EntityDefImpl getDefinitionObject()
    {
        // Looked up once by full definition name and cached; the method is synchronized so the
        // lookup and assignment happen together. The cast fails if the definition is configured
        // with another class.
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EmCsrPolicyAssocParamsEODefImpl)EntityDefImpl
                            .findDefObject("oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.EmCsrPolicyAssocParamsEO");
        }
        return mDefinitionObject;
    }


    /**
     * Gets the attribute value for RootCsGuid, using the alias name
     * RootCsGuid Root containment service (always the SYSTEM containment
     * service). Comes from EM_MGMT_CONTAINMENTS_ECM.
     * 
     * @return the value of RootCsGuid
     */
    public Raw getRootCsGuid()
    {
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for RootCsGuid Root
     * containment service (always the SYSTEM containment service). Comes from
     * EM_MGMT_CONTAINMENTS_ECM.
     * 
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value)
    {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for RqsGuid, using the alias name RqsGuid The
     * rule set identifier. Comes from EM_MGMT_PACKAGES_VL (rule set)
     * 
     * @return the value of RqsGuid
     */
    public Raw getRqsGuid()
    {
        return (Raw)getAttributeInternal(RQSGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for RqsGuid The rule set
     * identifier. Comes from EM_MGMT_PACKAGES_VL (rule set)
     * 
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for RuleGuid, using the alias name RuleGuid
     * Rule Guid. comes from em_mgmt_rules_vl
     * 
     * @return the value of RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw)getAttributeInternal(RULEGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for RuleGuid Rule Guid.
     * comes from em_mgmt_rules_vl
     * 
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }
    

    /**
     * Gets the attribute value for PolicyGuid, using the alias name
     * PolicyGuid The policy identifier. Comes from EM_MGMT_PACKAGES_VL.
     * 
     * @return the value of PolicyGuid
     */
    public Raw getPolicyGuid()
    {
        return (Raw)getAttributeInternal(POLICYGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for PolicyGuid The policy
     * identifier. Comes from EM_MGMT_PACKAGES_VL.
     * 
     * @param value value to set the PolicyGuid
     */
    public void setPolicyGuid(Raw value)
    {
        setAttributeInternal(POLICYGUID, value);
    }
    

    /**
     * Gets the attribute value for RootTargetGuid, using the alias name
     * RootTargetGuid Root target identifier (if not a catalog object).
     * Otherwise it is coming from EM_MGMT_TARGETS_VL.
     * 
     * @return the value of RootTargetGuid
     */
    public Raw getRootTargetGuid()
    {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for RootTargetGuid Root
     * target identifier (if not a catalog object). Otherwise it is coming
     * from EM_MGMT_TARGETS_VL.
     * 
     * @param value value to set the RootTargetGuid
     */
    public void setRootTargetGuid(Raw value)
    {
        setAttributeInternal(ROOTTARGETGUID, value);
    }
    

    /**
     * Gets the attribute value for TargetGuid, using the alias name
     * TargetGuid Target identifier (if not a catalog object). Otherwise it
     * is coming from EM_MGMT_TARGETS_VL.
     * 
     * @return the value of TargetGuid
     */
    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }


    /**
     * Sets <code>value</code> as attribute value for TargetGuid Target
     * identifier (if not a catalog object). Otherwise it is coming from
     * EM_MGMT_TARGETS_VL.
     * 
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }
    

    /**
     * Gets the attribute value for ObjectType, using the alias name
     * ObjectType* Rule object type:* 0 - Database* 1 - Host* 2 - Listener* 3
     * - AS* 4 - Target* 5 - All 6- Cloud service 7 - Targets in a group
     * 
     * @return the value of ObjectType
     */
    public oracle.jbo.domain.Number getObjectType()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(OBJECTTYPE);
    }


    /**
     * Sets <code>value</code> as attribute value for ObjectType* Rule object
     * type:* 0 - Database* 1 - Host* 2 - Listener* 3 - AS* 4 - Target* 5 -
     * All 6- Cloud service 7 - Targets in a group
     * 
     * @param value value to set the ObjectType
     */
    public void setObjectType(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(OBJECTTYPE, value);
    }
    

    /**
     * Gets the attribute value for ParamName, using the alias name ParamName
     * Name of the parameter that needs to be supplied for values to execute
     * the rule
     * 
     * @return the value of ParamName
     */
    public String getParamName()
    {
        return (String)getAttributeInternal(PARAMNAME);
    }


    /**
     * Sets <code>value</code> as attribute value for ParamName Name of the
     * parameter that needs to be supplied for values to execute the rule
     * 
     * @param value value to set the ParamName
     */
    public void setParamName(String value)
    {
        setAttributeInternal(PARAMNAME, value);
    }
    

    /**
     * Gets the attribute value for Value, using the alias name Value The value
     * of the parameter to use when executing the rule for the specified
     * policy association per rule guid and target guid. This value is from a
     * separate parameters and values list.
     * 
     * @return the value of Value
     */
    public String getValue()
    {
        return (String)getAttributeInternal(VALUE);
    }


    /**
     * Sets <code>value</code> as attribute value for Value The value of the
     * parameter to use when executing the rule for the specified policy
     * association per rule guid and target guid. This value is from a separate 
     * parameters and values list.
     * 
     * @param value value to set the Value
     */
    public void setValue(String value)
    {
        setAttributeInternal(VALUE, value);
    }


    /**
     * getAttrInvokeAccessor- Generic method to get the attribute value,
     * returns a java.lang.Object Keeps your code from enumerating all of the
     * attributes in this EO
     * 
     * @param index
     * @param attrDef
     * @throws Exception
     * @Return Object
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into an array position; with
            // firstIndex 0, index 7 reaches ParamName.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside this enum's range go to the parent class.
        return super.getAttrInvokeAccessor(index, attrDef);
    }


    /**
     * setAttrInvokeAccessor- Sets the attribute value
     * 
     * @param index
     * @param value
     * @param attrDef
     * @throws Exception
     * @Return void
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The value is cast to the attribute's type inside put, so a value of the wrong type
            // raises ClassCastException here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return stops the parent from setting the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    

    /**
     * getRepositoryRuleParameters- Get the foreign key.
     * 
     * @return RepositoryRuleParametersEOImpl
     */
    public RepositoryRuleParametersEOImpl getRepositoryRuleParameters()
    {
        // Association accessor: it returns the linked parameters entity, not a stored column.
        return (RepositoryRuleParametersEOImpl)getAttributeInternal(REPOSITORYRULEPARAMETERS);
    }


    /**
     * @param value
     */
    public void setRepositoryRuleParameters(RepositoryRuleParametersEOImpl value)
    {
        setAttributeInternal(REPOSITORYRULEPARAMETERS, value);
    }
    

    /**
     * Custom method for creating a primary key from the provided values.
     * 
     * @param rootCsGuid RootCsGuid to compose the primary key.
     * @param rqsGuid RqsGuid to compose the primary key.
     * @param ruleGuid RuleGuid to compose the primary key.
     * @param rootTargetGuid RootTargetGuid to compose the primary key.
     * @param targetGuid TargetGuid to compose the primary key.
     * @param paramName ParamName to compose the primary key.
     * @return A key composed of the provided values.
     * 
     */
    public static Key createPrimaryKey(Raw rootCsGuid, Raw rqsGuid, Raw ruleGuid, Raw rootTargetGuid, Raw targetGuid, String paramName)
    {
        // Value order must follow the key attributes in the definition; PolicyGuid and ObjectType
        // are not part of this key, so rows that differ only in those collide.
        return new Key(new Object[] { rootCsGuid, rqsGuid, ruleGuid, rootTargetGuid, targetGuid, paramName });
    }

}

package oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object associated to the policy association.
 */
public class RepositoryRuleEOImpl extends EMEntityImpl
{

    // Entity definition object
    private static RepositoryRuleEODefImpl mDefinitionObject;


    /**
     * {@inheritDoc}
     * 
     * @param e the TransactionEvent object
     */
    @Override
    public void beforeCommit(TransactionEvent e)
    {
        // Only defers to the parent; entity checks before commit would be added after this call.
        super.beforeCommit(e);
        
    }
    
    /*
     * AttributesEnum- public enum to ease using of this class with polymorphic
     * views.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order sets attribute indexes 0 to 5, Condition through TargetType, and must
         * follow the attribute order of the entity definition.
         */
        Condition {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getCondition();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setCondition((String)value);
            }
        }
        ,
        ConditionOperator {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getConditionOperator();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setConditionOperator((oracle.jbo.domain.Number)value);
            }
        }
        ,
        ConditionType {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getConditionType();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setConditionType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyGuid {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getPolicyGuid();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setPolicyGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        PolicyName {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getPolicyName();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setPolicyName((String)value);
            }
        }
        ,
        TargetType {
            @Override
            public Object get(RepositoryRuleEOImpl obj)
            {
                return obj.getTargetType();
            }

            @Override
            public void put(RepositoryRuleEOImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        ;
        /**
         * Cached copy of values() so generic access does not allocate a new array each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means each attribute index equals its constant's ordinal; PolicyGuid, for example,
         * is 3.
         */
        private static int firstIndex = 0;

        /*
         * Implement this function as the get method for this polymorphic attribute.
         * e.g.
         * public oracle.jbo.domain.String get(Employeeimpl e)
         * {
         * return e.getName();
         * }
         */
        abstract public Object get(RepositoryRuleEOImpl object);

        /*
         * Implement this function as the put method for this polymorphic attribute.
         * public void put(Employeeimpl e, Object value)
         * {
         * e.setName((String)value);
         * }
         */
        abstract public void put(RepositoryRuleEOImpl object, Object value);


        /**
         * index- Get the attribute index of this constant.
         * 
         * @return int
         */
        public int index()
        {
            // For example TargetType gives 0 + 5 = 5.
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
            // With six constants this gives 6, so valid indexes are 0 to 5.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;

        }


        /**
         * StaticValues- Called this to rebuild vals Initialized static array to null
         * 
         * @return AttributesEnum[]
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
     * Computed once at class load from the enum order, so they change if the constants are
     * reordered.
     */
    public static final int CONDITION = AttributesEnum.Condition.index();
    public static final int CONDITIONOPERATOR = AttributesEnum.ConditionOperator.index();
    public static final int CONDITIONTYPE = AttributesEnum.ConditionType.index();
    public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
    public static final int POLICYNAME = AttributesEnum.PolicyName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    /**
     * This is the default constructor (do not remove)
     */
    public RepositoryRuleEOImpl()
    {
    }

    /**
     * getDefinitionObject- Lazy initialization of the definition object.
     * 
     * @Return EntityDefImpl
     */
    public synchronized static EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            // Resolved once by full definition name and cached under the class lock; the cast
            // fails if the definition uses another class.
            mDefinitionObject =
                    (RepositoryRuleEODefImpl)EntityDefImpl
                            .findDefObject("oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for Condition, using the alias name Condition The
     * condition that needs to evaluate to true for the rule to execute. This
     * attribute will be used to write out the predicate in a join condition. It
     * will join RepositoryRule with the Action, bindvars, parms, and rule_check
     * with this attribute.
     * 
     * @return the value of Condition
     */
    public String getCondition()
    {
        return (String)getAttributeInternal(CONDITION);
    }

    /**
     * Sets <code>value</code> as attribute value for Condition The condition that
     * needs to evaluate to true for the rule to execute. This attribute will be
     * used to write out the predicate in a join condition. It will join
     * RepositoryRule with the Action, bindvars, parms, and rule_check with this
     * attribute.
     * 
     * @param value value to set the Condition
     */
    public void setCondition(String value)
    {
        setAttributeInternal(CONDITION, value);
    }

    /**
     * Gets the attribute value for ConditionOperator, using the alias name
     * ConditionOperator The condition needs to evaluate to true for the rule to
     * execute. The condition has two fields (left and right).*1 - = equal*2 - >
     * greater than*3 - >= greater than or equal*4 - < less than*5 - <= less than
     * or equal*6 - <> not equal*7 - NULL *8 - NOT NULL
     * 
     * @return the value of ConditionOperator
     */
    public oracle.jbo.domain.Number getConditionOperator()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CONDITIONOPERATOR);
    }

    /**
     * Sets <code>value</code> as attribute value for ConditionOperator The
     * condition needs to evaluate to true for the rule to execute. The condition
     * has two fields (left and right).*1 - = equal*2 - > greater than*3 - >=
     * greater than or equal*4 - < less than*5 - <= less than or equal*6 - <> not
     * equal*7 - NULL *8 - NOT NULL
     * 
     * @param value value to set the ConditionOperator
     */
    public void setConditionOperator(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONDITIONOPERATOR, value);
    }

    /**
     * Gets the attribute value for ConditionType, using the alias name
     * ConditionType1. And2. Or
     * 
     * @return the value of ConditionType
     */
    public oracle.jbo.domain.Number getConditionType()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CONDITIONTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ConditionType1. And2. Or
     * 
     * @param value value to set the ConditionType
     */
    public void setConditionType(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONDITIONTYPE, value);
    }

    /**
     * Gets the attribute value for PolicyGuid, using the alias name PolicyGuid
     * The policy identifier. Comes from EM_MGMT_PACKAGES_VL.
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
     * Gets the attribute value for PolicyName, using the alias name PolicyName
     * The display name of the policy / rule set.
     * 
     * @return the value of PolicyName
     */
    public String getPolicyName()
    {
        return (String)getAttributeInternal(POLICYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for PolicyName The display name
     * of the policy / rule set.
     * 
     * @param value value to set the PolicyName
     */
    public void setPolicyName(String value)
    {
        setAttributeInternal(POLICYNAME, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType The
     * target types that the rule applies to. Each target type is separated by
     * newlines, [
     * <p>
     * com.sysman.target.type1........\n
     * <p>
     * com.sysman.target.type2........\n
     * <p>
     * com.sysman.target.type3........\n
     * <p>
     * ] The newline is a newline(\n). It is the representation of an enter key
     * stroke.
     * 
     * @return the value of TargetType
     */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType The target types
     * that the rule applies to. Each target type is separated by newlines, [
     * <p>
     * com.sysman.target.type1........\n
     * <p>
     * com.sysman.target.type2........\n
     * <p>
     * com.sysman.target.type3........\n
     * <p>
     * ] The newline is a newline(\n). It is the representation of an enter key
     * stroke.
     * 
     * @param value value to set the TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * getAttrInvokeAccessor- Generic method to get the attribute value, returns a
     * java.lang.Object Keeps your code from enumerating all of the attributes in
     * this EO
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
            // Subtracting firstIndex gives the array position; index 3 reaches PolicyGuid.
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
            // put casts the value to the attribute type, so a mismatched value raises
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return keeps the parent from setting the attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Custom method for creating a primary key from the provided values.
     * 
     * @param policyGuid PolicyGuid to compose the primary key.
     * @return A key composed of the provided values.
     * 
     */
    public static Key createPrimaryKey(Raw policyGuid)
    {
        // The key is PolicyGuid alone, so each policy has at most one rule row.
        return new Key(new Object[] { policyGuid });
    }

}

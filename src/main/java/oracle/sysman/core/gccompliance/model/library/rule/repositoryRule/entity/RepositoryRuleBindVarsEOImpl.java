package oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for a bind variable for the query associated with a repository
 * rule. The queries are already written via the associated action and only the
 * bind variables need an easy way to set them. For this reason rule bind
 * variables are defined in this table.
 */
public class RepositoryRuleBindVarsEOImpl extends EMEntityImpl
{
    // Entity definition object
    private static RepositoryRuleBindVarsEODefImpl mDefinitionObject;
    
    
    
    /*
     * AttributesEnum- public enum to ease using of this class with polymorphic
     * views.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order sets the attribute indexes (PolicyGuid 0, BindColumnName 1,
         * BindColumnType 2, RepositoryRule 3) and must follow the attribute order of the entity
         * definition.
         */
        PolicyGuid {
            @Override
            public Object get(RepositoryRuleBindVarsEOImpl obj)
            {
                return obj.getPolicyGuid();
            }

            @Override
            public void put(RepositoryRuleBindVarsEOImpl obj, Object value)
            {
                obj.setPolicyGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        BindColumnName {
            @Override
            public Object get(RepositoryRuleBindVarsEOImpl obj)
            {
                return obj.getBindColumnName();
            }

            @Override
            public void put(RepositoryRuleBindVarsEOImpl obj, Object value)
            {
                obj.setBindColumnName((String)value);
            }
        }
        ,
        BindColumnType {
            @Override
            public Object get(RepositoryRuleBindVarsEOImpl obj)
            {
                return obj.getBindColumnType();
            }

            @Override
            public void put(RepositoryRuleBindVarsEOImpl obj, Object value)
            {
                obj.setBindColumnType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        RepositoryRule {
            @Override
            public Object get(RepositoryRuleBindVarsEOImpl obj)
            {
                return obj.getRepositoryRule();
            }

            @Override
            public void put(RepositoryRuleBindVarsEOImpl obj, Object value)
            {
                obj.setRepositoryRule((RepositoryRuleEOImpl)value);
            }
        }
        ;
        /**
         * Filled lazily from values() and reused by every generic get and set.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means no inherited attributes come ahead of these, so each index equals the
         * ordinal.
         */
        private static int             firstIndex = 0;

        /*
         *Implement this function as the get method for this polymorphic attribute.
         *e.g.
         * public oracle.jbo.domain.String get(Employeeimpl e)
         * {
         *    return e.getName();
         * }
         */
        abstract public Object get(RepositoryRuleBindVarsEOImpl object);

        /*
         *Implement this function as the put method for this polymorphic attribute.
         * public void put(Employeeimpl e, Object value)
         * {
         *      e.setName((String)value);
         *  }
         */
        abstract public void put(RepositoryRuleBindVarsEOImpl object, Object value);


        /**
         * index- Get the attribute index of this constant.
         * 
         * @return int
         */
        public int index()
        {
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
            // With four constants this gives 4, the bound that getAttrInvokeAccessor and
            // setAttrInvokeAccessor check indexes against.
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
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Computed once from the enum order, so reordering the enum silently moves these indexes.
     */
    public static final int POLICYGUID = AttributesEnum.PolicyGuid.index();
    public static final int BINDCOLUMNNAME = AttributesEnum.BindColumnName.index();
    public static final int BINDCOLUMNTYPE = AttributesEnum.BindColumnType.index();
    public static final int REPOSITORYRULE = AttributesEnum.RepositoryRule.index();

    /**
     * This is the default constructor (do not remove)
     */
    public RepositoryRuleBindVarsEOImpl()
    {
    }

    /**
     * getDefinitionObject- Lazy initialization of the definition object.
     * 
     * @Return EntityDefImpl
     */
    public synchronized static EntityDefImpl getDefinitionObject()
    {
        // Resolved once and cached under the class lock; a definition of another class makes the
        // cast fail.
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (RepositoryRuleBindVarsEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleBindVarsEO");
        }
        return mDefinitionObject;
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
     * Gets the attribute value for BindColumnName, using the alias name
     * BindColumnName This is the value that will go into the :<>. It must exist
     * in the binds session variables. (for :name this would be name)
     * 
     * @return the value of BindColumnName
     */
    public String getBindColumnName()
    {
        return (String)getAttributeInternal(BINDCOLUMNNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for BindColumnName This is the
     * value that will go into the :<>. It must exist in the binds session
     * variables. (for :name this would be name)
     * 
     * @param value value to set the BindColumnName
     */
    public void setBindColumnName(String value)
    {
        setAttributeInternal(BINDCOLUMNNAME, value);
    }

    /**
     * Gets the attribute value for BindColumnType, using the alias name
     * BindColumnType 1. Number2. String3. Date
     * 
     * @return the value of BindColumnType
     */
    public oracle.jbo.domain.Number getBindColumnType()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(BINDCOLUMNTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for BindColumnType 1.
     * Number2. String3. Date
     * 
     * @param value value to set the BindColumnType
     */
    public void setBindColumnType(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(BINDCOLUMNTYPE, value);
    }

    /**
     * getAttrInvokeAccessor- Generic method to get the attribute value, returns
     * a java.lang.Object Keeps your code from enumerating all of the attributes
     * in this EO
     * 
     * @param   index
     * @param   attrDef
     * @throws  Exception
     * @Return  Object
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Index 1 maps to BindColumnName, since firstIndex is 0.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor- Sets the attribute value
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
            // put casts the value to the attribute type, so a mismatched type raises
            // ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return keeps the parent from handling the same attribute again.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * getRepositoryRule- Get the foreign key.
     * 
     * @return RepositoryRuleEOImpl
     */
    public RepositoryRuleEOImpl getRepositoryRule()
    {
        // Returns the linked rule entity through the association, not a column value.
        return (RepositoryRuleEOImpl)getAttributeInternal(REPOSITORYRULE);
    }

    /**
     * @param value
     */
    public void setRepositoryRule(RepositoryRuleEOImpl value)
    {
        setAttributeInternal(REPOSITORYRULE, value);
    }
    
    /**
     * Custom method for creating a primary key from the provided values.
     * 
     * @param policyGuid PolicyGuid to compose the primary key.
     * @param bindColumnName BindColumnName to compose the primary key.
     * @return A key composed of the provided values.
     * 
     */
    public static Key createPrimaryKey(Raw policyGuid, String bindColumnName)
    {
        // Key order is policy then bind name; one bind name can therefore appear only once for
        // each policy.
        return new Key(new Object[] { policyGuid, bindColumnName });
    }


}

package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the policies-for-target view; each attribute is reached by a fixed index derived from
 * the declaration order of AttributesEnum.
 */
public class CorePpcPoliciesForTargetVORowImpl extends EMViewRowImpl 
{

    /**
     * One constant per view attribute, in attribute index order; each constant's get and put route
     * to the typed accessor for that slot, so reordering, inserting or removing a constant shifts
     * every index after it.
     */
    public enum AttributesEnum 
    {
        PolicyId
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyId();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyId((oracle.jbo.domain.Number) value);
            }
        },
        PolicyName
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyName();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyName((String) value);
            }
        },
        PolicyNameNlsid
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyNameNlsid();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyNameNlsid((String) value);
            }
        },
        PolicyDescription
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyDescription();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyDescription((String) value);
            }
        },
        PolicyDescriptionNlsid
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyDescriptionNlsid();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyDescriptionNlsid((String) value);
            }
        },
        PolicyNlsBundle
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyNlsBundle();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyNlsBundle((String) value);
            }
        },
        PolicyType
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getPolicyType();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setPolicyType((oracle.jbo.domain.Number) value);
            }
        },
        IsOracle
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getIsOracle();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setIsOracle((Integer) value);
            }
        },
        Owner
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getOwner();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setOwner((String) value);
            }
        },
        CreatedOn
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getCreatedOn();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setCreatedOn((Date) value);
            }
        },
        LastUpdatedOn
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getLastUpdatedOn();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setLastUpdatedOn((Date) value);
            }
        },
        StandaloneCount
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getStandaloneCount();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setStandaloneCount((Integer) value);
            }
        },
        TcCount
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getTcCount();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setTcCount((Integer) value);
            }
        },
        GroupCount
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getGroupCount();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setGroupCount((Integer) value);
            }
        },
        TargetGuid
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setTargetGuid((String) value);
            }
        },
        TargetType
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getTargetType();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setTargetType((String) value);
            }
        },
        TotalAssocCount
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getTotalAssocCount();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setTotalAssocCount((oracle.jbo.domain.Number) value);
            }
        },
        AssocType
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getAssocType();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setAssocType((Integer) value);
            }
        },
        /**
         * Entity reference slot; put writes the raw value straight into the slot because there is
         * no typed setter call here.
         */
        CorePpcPolicies
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getCorePpcPolicies();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * View link accessor returning a RowSet; put stores the value directly, as no typed setter
         * exists for it.
         */
        CorePpcPolicyTypesVO1
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getCorePpcPolicyTypesVO1();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        CorePpcAssocStatusVO1
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getCorePpcAssocStatusVO1();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        },
        ManagementEntityVO1
        {
            public Object get(CorePpcPoliciesForTargetVORowImpl obj)
            {
                return obj.getManagementEntityVO1();
            }

            public void put(CorePpcPoliciesForTargetVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        };
        

        /**
         * Cache of values(), filled on the first staticValues() call so later lookups skip the
         * array copy values() makes each time.
         */
        private static AttributesEnum[] vals = null;
        
        /**
         * Offset of the first attribute; with 0, PolicyId is index 0 and ManagementEntityVO1, the
         * 23rd constant, is index 22.
         */
        private static int firstIndex = 0;

        public abstract Object get(CorePpcPoliciesForTargetVORowImpl object);

        public abstract void put(CorePpcPoliciesForTargetVORowImpl object, Object value);
        
        /**
         * Attribute index is firstIndex plus declaration position, e.g. TcCount at ordinal 12
         * gives index 12.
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
         * One past the last index this enum handles: firstIndex 0 plus 23 constants gives 23, so
         * valid indexes are 0 to 22.
         */
        public static int count()
        {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        /**
         * The lazy fill is not synchronized; two threads may both call values(), but each gets an
         * equal array, so the result is the same.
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
     * Index constants are computed once from the enum at class load, so they always match the enum
     * order; every getter and setter uses them.
     */
    public static final int POLICYID = AttributesEnum.PolicyId.index();
    public static final int POLICYNAME = AttributesEnum.PolicyName.index();
    public static final int POLICYNAMENLSID = AttributesEnum.PolicyNameNlsid.index();
    public static final int POLICYDESCRIPTION = AttributesEnum.PolicyDescription.index();
    public static final int POLICYDESCRIPTIONNLSID = AttributesEnum.PolicyDescriptionNlsid.index();
    public static final int POLICYNLSBUNDLE = AttributesEnum.PolicyNlsBundle.index();
    public static final int POLICYTYPE = AttributesEnum.PolicyType.index();
    public static final int ISORACLE = AttributesEnum.IsOracle.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
    public static final int STANDALONECOUNT = AttributesEnum.StandaloneCount.index();
    public static final int TCCOUNT = AttributesEnum.TcCount.index();
    public static final int GROUPCOUNT = AttributesEnum.GroupCount.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TOTALASSOCCOUNT = AttributesEnum.TotalAssocCount.index();
    public static final int ASSOCTYPE = AttributesEnum.AssocType.index();
    public static final int COREPPCPOLICIES = AttributesEnum.CorePpcPolicies.index();
    public static final int COREPPCPOLICYTYPESVO1 = AttributesEnum.CorePpcPolicyTypesVO1.index();
    public static final int COREPPCASSOCSTATUSVO1 = AttributesEnum.CorePpcAssocStatusVO1.index();
    public static final int MANAGEMENTENTITYVO1 = AttributesEnum.ManagementEntityVO1.index();

    
    /**This is the default constructor.
     */
    public CorePpcPoliciesForTargetVORowImpl() 
    {
    }

    /**Gets the attribute value for PolicyId.
     * @return the PolicyId
     */
    public oracle.jbo.domain.Number getPolicyId() 
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYID);
    }

    /**Sets <code>value</code> as attribute value for POLICY_ID using the alias name PolicyId.
     * @param value value to set the POLICYID
     */
    public void setPolicyId(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(POLICYID,value);
    }

    /**Gets denormalized attribute POLICY_NAME_NLS value with alias name PolicyName.
     * @return the PolicyName
     */
    public String getPolicyName() 
    {
        return (String) getAttributeInternal(POLICYNAME);
    }

    /**Sets <code>value</code> as attribute value for PolicyName using the alias name PolicyName.
     * @param value value to set the  PolicyName
     */
    public void setPolicyName(String value) 
    {
        setAttributeInternal(POLICYNAME, value);
    }

    /**Gets the attribute value for PolicyNameNlsid.
     * @return the PolicyNameNlsid
     */
    public String getPolicyNameNlsid() 
    {
        return (String) getAttributeInternal(POLICYNAMENLSID);
    }

    /**Sets <code>value</code> as attribute value for PolicyNameNlsid using the alias name PolicyNameNlsid.
     * @param value value to set the PolicyNameNlsid
     */
    public void setPolicyNameNlsid(String value) 
    {
        setAttributeInternal(POLICYNAMENLSID,value);
    }
    
    /**Gets denormalized attribute POLICY_DESCRIPTION_NLS value with alias name PolicyDescription.
     * @return the PolicyDescription
     */
    public String getPolicyDescription() 
    {
        return (String) getAttributeInternal(POLICYDESCRIPTION);
    }

    /**Sets <code>value</code> as attribute value for PolicyDescription using the alias name PolicyDescription.
     * @param value value to set the  PolicyDescription
     */
    public void setPolicyDescription(String value) 
    {
        setAttributeInternal(POLICYDESCRIPTION, value);
    }

    /**Gets the attribute value for PolicyDescriptionNlsid.
     * @return the PolicyDescriptionNlsid
     */
    public String getPolicyDescriptionNlsid() 
    {
        return (String) getAttributeInternal(POLICYDESCRIPTIONNLSID);
    }

    /**Sets <code>value</code> as attribute value for PolicyDescriptionNlsid using the alias name PolicyDescriptionNlsid.
     * @param value value to set the PolicyDescriptionNlsid
     */
    public void setPolicyDescriptionNlsid(String value) 
    {
        setAttributeInternal(POLICYDESCRIPTIONNLSID,value);
    }
    
    /**Gets the attribute value for PolicyNlsBundle.
     * @return the PolicyNlsBundle
     */
    public String getPolicyNlsBundle() 
    {
        return (String) getAttributeInternal(POLICYNLSBUNDLE);
    }

    /**Sets <code>value</code> as attribute value for PolicyNlsBundle using the alias name PolicyNlsBundle.
     * @param value value to set the PolicyNlsBundle
     */
    public void setPolicyNlsBundle(String value) 
    {
        setAttributeInternal(POLICYNLSBUNDLE,value);
    }
    
    public oracle.jbo.domain.Number getPolicyType() 
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYTYPE);
    }

    /**Sets <code>value</code> as attribute value for PolicyType using the alias name PolicyType.
     * @param value value to set the PolicyType
     */
    public void setPolicyType(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(POLICYTYPE,value);
    }

    /**Gets the attribute value for IsOracle.
     * @return the IsOracle
     */
    public Integer getIsOracle() 
    {
        return (Integer) getAttributeInternal(ISORACLE);
    }

    /**Sets <code>value</code> as attribute value for IsOracle using the alias name IsOracle.
     * @param value value to set the IsOracle
     */
    public void setIsOracle(Integer value) 
    {
        setAttributeInternal(ISORACLE,value);
    }
    
    /**Gets the attribute value for Owner.
     * @return the Owner
     */
    public String getOwner() 
    {
        return (String) getAttributeInternal(OWNER);
    }

    /**Sets <code>value</code> as attribute value for Owner using the alias name Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) 
    {
        setAttributeInternal(OWNER,value);
    }

    /**Gets the attribute value for CreatedOn.
     * @return the CreatedOn
     */
    public oracle.jbo.domain.Date getCreatedOn() 
    {
        return (oracle.jbo.domain.Date) getAttributeInternal(CREATEDON);
    }

    /**Sets <code>value</code> as attribute value for CreatedOn using the alias name CreatedOn.
     * @param value value to set the CreatedOn
     */
    public void setCreatedOn(oracle.jbo.domain.Date value) 
    {
        setAttributeInternal(CREATEDON,value);
    }

    /**Gets the attribute value for LastUpdatedOn.
     * @return the LastUpdatedOn
     */
    public oracle.jbo.domain.Date getLastUpdatedOn() 
    {
        return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDON);
    }

    /**Sets <code>value</code> as attribute value for LastUpdatedOn using the alias name LastUpdatedOn.
     * @param value value to set the LastUpdatedOn
     */
    public void setLastUpdatedOn(oracle.jbo.domain.Date value) 
    {
        setAttributeInternal(LASTUPDATEDON,value);
    }

  
    /**Gets the attribute value for StandaloneCount.
     * @return the StandaloneCount
     */
    public Integer getStandaloneCount() 
    {
        return (Integer) getAttributeInternal(STANDALONECOUNT);
    }

    /**Sets <code>value</code> as attribute value for StandaloneCount using the alias name StandaloneCount.
     * @param value value to set the StandaloneCount
     */
    public void setStandaloneCount(Integer value) 
    {
        setAttributeInternal(STANDALONECOUNT,value);
    }

    /**Gets the attribute value for TcCount.
     * @return the TcCount
     */
    public Integer getTcCount() 
    {
        return (Integer) getAttributeInternal(TCCOUNT);
    }

    /**Sets <code>value</code> as attribute value for TcCount using the alias name TcCount.
     * @param value value to set the TcCount
     */
    public void setTcCount(Integer value) 
    {
        setAttributeInternal(TCCOUNT,value);
    }

    /**Gets the attribute value for GroupCount.
     * @return the GroupCount
     */
    public Integer getGroupCount() 
    {
        return (Integer) getAttributeInternal(GROUPCOUNT);
    }

    /**Sets <code>value</code> as attribute value for GroupCount using the alias name GroupCount.
     * @param value value to set the GroupCount
     */
    public void setGroupCount(Integer value) 
    {
        setAttributeInternal(GROUPCOUNT,value);
    }
    
    /**Gets the attribute value for TargetGuid.
     * @return the TargetGuid
     */
    public String getTargetGuid() 
    {
        return (String) getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as attribute value for TargetGuid using the alias name TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(String value) 
    {
        setAttributeInternal(TARGETGUID,value);
    }

    /**Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType() 
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**Sets <code>value</code> as attribute value for TargetType using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) 
    {
        setAttributeInternal(TARGETTYPE,value);
    }
    
    /**Gets the attribute value for TotalAssocCount.
     * @return the TotalAssocCount
     */
    public oracle.jbo.domain.Number getTotalAssocCount() 
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(TOTALASSOCCOUNT);
    }

    /**Sets <code>value</code> as attribute value for TotalAssocCount using the alias name TotalAssocCount.
     * @param value value to set the TotalAssocCount
     */
    public void setTotalAssocCount(oracle.jbo.domain.Number value) 
    {
        setAttributeInternal(TOTALASSOCCOUNT,value);
    }
    
    /**Gets the attribute value for AssocType.
     * @return the AssocType
     */
    public Integer getAssocType() 
    {
        return (Integer) getAttributeInternal(ASSOCTYPE);
    }

    /**Sets <code>value</code> as attribute value for AssocType using the alias name AssocType.
     * @param value value to set the AssocType
     */
    public void setAssocType(Integer value) 
    {
        setAttributeInternal(ASSOCTYPE,value);
    }

    
    /**Gets CORE_PPC_POLICIES entity object.
     * @return the CORE_PPC_POLICIES
     */
    public Row getCorePpcPolicies() 
    {
        // Entity row behind this view row, held in the COREPPCPOLICIES slot.
        return (Row) getAttributeInternal(COREPPCPOLICIES);
    }

    /**Sets <code>value</code> as attribute value for CorePpcPolicies using the alias name CorePpcPolicies.
     * @param value value to set the CorePpcPolicies
     */
    public void setCorePpcPolicies(Row value) 
    {
        setAttributeInternal(COREPPCPOLICIES,value);
    }

    /**
     * @return corePpcPolicyTypesVO1
     */
    public RowSet getCorePpcPolicyTypesVO1() 
    {
        return (RowSet) getAttributeInternal(COREPPCPOLICYTYPESVO1);
    }

    /**
     * @return corePpcAssocStatusVO1
     */
    public RowSet getCorePpcAssocStatusVO1() 
    {
        return (RowSet) getAttributeInternal(COREPPCASSOCSTATUSVO1);
    }

    /**
     * @return managementEntityVO1
     */
    public RowSet getManagementEntityVO1() 
    {
        return (RowSet) getAttributeInternal(MANAGEMENTENTITYVO1);
    }

    /**@param index index of the desired attribute
     * @param def attribute def
     * @return the value of attribute at index <code>index</code>
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl def) throws Exception 
    {
        // Indexes in [firstIndex, count) are handled by the enum's get, so reads through the
        // generic index path go through the typed getters; any other index falls through to the
        // superclass.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
        {
            // Subtracting firstIndex maps the attribute index back to the enum position.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, def);
    }

    /**@param index index of the desired attribute
     * @param val the value to set
     * @param def attribute def
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object val,  AttributeDefImpl def) throws Exception 
    {
        // Same range check as the read path; in range, the write goes through the enum's put and
        // returns without calling the superclass.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,val);
            return;
        }
        super.setAttrInvokeAccessor(index,val,def);
    }
}

package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/******************************************
 * CorePpcTgtPlcyGrpAssocsVORow view row. *
 ******************************************/
public class CorePpcTgtPlcyGrpAssocsVORowImpl extends EMViewRowImpl
{
	// Create an instance of Logger
    private static Logger LOGGER= Logger.getLogger(CorePpcTgtPlcyGrpAssocsVORowImpl.class);
    
    /**
     * This is the default constructor (do not remove).
     */
    public CorePpcTgtPlcyGrpAssocsVORowImpl()
    {
    }

    /**
     * Maps each view attribute to its typed getter and setter. The position of each constant,
     * offset by firstIndex, is the attribute index used everywhere in this class. Adding, removing
     * or reordering constants shifts every index after the change.
     */
    public static enum AttributesEnum {
		PolicyGroupId {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getPolicyGroupId(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setPolicyGroupId((oracle.jbo.domain.Number)value); }
		},
		TargetGuid {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getTargetGuid(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setTargetGuid((oracle.jbo.domain.Raw)value); }
		},
		CreatedOn {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCreatedOn(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setCreatedOn((oracle.jbo.domain.Date)value); }
		},
		Owner {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getOwner(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setOwner((String)value); }
		},
		LastUpdatedOn {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getLastUpdatedOn(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setLastUpdatedOn((oracle.jbo.domain.Date)value); }
		},
		Status {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getStatus(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setStatus((oracle.jbo.domain.Number)value); }
		},
		EntityName {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getEntityName(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setEntityName((String)value); }
		},
		TargetType {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getTargetType(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setTargetType((String)value); }
		},
		TypeDisplayName {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getTypeDisplayName(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setTypeDisplayName((String)value); }
		},
		TypeDisplayNlsid {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getTypeDisplayNlsid(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setTypeDisplayNlsid((String)value); }
		},
		TypeResourceBundle {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getTypeResourceBundle(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setTypeResourceBundle((String)value); }
		},
		LocalizedTypeName {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getLocalizedTypeName(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setLocalizedTypeName((String)value); }
		},
		numSucAssocPolicies {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getnumSucAssocPolicies(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setnumSucAssocPolicies((oracle.jbo.domain.Number)value); }
		},
		EntityGuid {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getEntityGuid(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setEntityGuid((oracle.jbo.domain.Raw)value); }
		},
		LocalizedName {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getLocalizedName(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setLocalizedName((String)value); }
		},
		EntityType {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getEntityType(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setEntityType((String)value); }
		},
		CorePpcPolicyGroups {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCorePpcPolicyGroups(); }
        		// The constants from here to the end are accessor attributes with no typed setter
        		// on this row, so put stores the raw value at this constant's own index.
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
		},
		CorePpcTgtPoliciesInPlcyGrpAssocs {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCorePpcTgtPoliciesInPlcyGrpAssocs(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
		},
		CorePpcPolicyInstances {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCorePpcPolicyInstances(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
		},
		CorePpcPolicyInstanceDetails {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCorePpcPolicyInstanceDetails(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
		},
		CorePpcPolicyActionInstanceDetails {
        		public Object get(CorePpcTgtPlcyGrpAssocsVORowImpl obj) { return obj.getCorePpcPolicyActionInstanceDetails(); }
        		public void put(CorePpcTgtPlcyGrpAssocsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
		};

        /**
         * Filled lazily by staticValues. Two threads may both build the array, which does no harm
         * because values() returns equal contents each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(CorePpcTgtPlcyGrpAssocsVORowImpl object);
        public abstract void put(CorePpcTgtPlcyGrpAssocsVORowImpl object, Object value);

        /**
         * The attribute index is firstIndex plus the ordinal. For example, TargetGuid has ordinal
         * 1, so with firstIndex 0 its index is 1.
         */
        public int index() {
           return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
           return firstIndex;
        }

        /**
         * One past the last index this enum handles. With 21 constants and firstIndex 0, this
         * gives 21.
         */
        public static int count() {
           return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
           if (vals == null) {
              vals = AttributesEnum.values();
           }
           return vals;
        }
    }

    /**
     * These constants are computed once, when the class is initialized, from the enum order. They
     * stay correct only while that order matches the view definition.
     */
    public static final int POLICYGROUPID = AttributesEnum.PolicyGroupId.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int ENTITYNAME = AttributesEnum.EntityName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    public static final int TYPEDISPLAYNLSID = AttributesEnum.TypeDisplayNlsid.index();
    public static final int TYPERESOURCEBUNDLE = AttributesEnum.TypeResourceBundle.index();
    public static final int LOCALIZEDTYPENAME = AttributesEnum.LocalizedTypeName.index();
    public static final int NUMSUCASSOCPOLICIES = AttributesEnum.numSucAssocPolicies.index();
    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int COREPPCPOLICYGROUPS = AttributesEnum.CorePpcPolicyGroups.index();
    public static final int COREPPCTGTPOLICIESINPLCYGRPASSOCS = AttributesEnum.CorePpcTgtPoliciesInPlcyGrpAssocs.index();
    public static final int COREPPCPOLICYINSTANCES = AttributesEnum.CorePpcPolicyInstances.index();
    public static final int COREPPCPOLICYINSTANCEDETAILS = AttributesEnum.CorePpcPolicyInstanceDetails.index();
    public static final int COREPPCPOLICYACTIONINSTANCEDETAILS = AttributesEnum.CorePpcPolicyActionInstanceDetails.index();

    /**
     * Gets CorePpcTgtPlcyGrpAssocsEO entity object.
     */
    public EMEntityImpl getCorePpcTgtPlcyGrpAssocsEO()
    {
        // The entity usage positions 0, 1 and 2 follow the order of the entity usages in the view
        // definition. These getters break if that order changes.
        return (EMEntityImpl)getEntity(0);
    }
    
    /**
     * Gets ManagementEntityEO entity object.
     */
    public EMEntityImpl getManagementEntityEO()
    {
        return (EMEntityImpl) getEntity(1);
    }
    
    /**
     * Gets ManagementEntityTypeEO entity object.
     */
    public EMEntityImpl getManagementEntityTypeEO()
    {
    	return (EMEntityImpl) getEntity(2);
    }

    /**
     * Gets the attribute value for POLICY_GROUP_ID using the alias name PolicyGroupId.
     */
    public oracle.jbo.domain.Number getPolicyGroupId()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYGROUPID);
    }

    /**
     * Sets the attribute value for POLICY_GROUP_ID using the alias name PolicyGroupId to the supplied value.
     */
    public void setPolicyGroupId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(POLICYGROUPID, value);
    }

    /**
     * Gets the attribute value for TARGET_GUID using the alias name TargetGuid.
     */
    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets the attribute value for TARGET_GUID using the alias name TargetGuid to the supplied value.
     */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Get the TARGET_NAME of the entity
     */
    public String getEntityName()
    {
        return (String) getAttributeInternal(ENTITYNAME);
    }
    
    /**
     * Sets the entity name
     */
    public void setEntityName(String value)
    {
    	setAttributeInternal(ENTITYNAME, value);
    }
    
    /**
     * Get the TARGET_TYPE of the entity
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }
    
    /**
     * Sets the target type of the entity
     */
    public void setTargetType(String value)
    {
    	setAttributeInternal(TARGETTYPE, value);
    }
    
    /**
     * Get the display name of the entity type
     * @return Display name of the type
     */
    public String getTypeDisplayName()
    {
    	return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }
    
    /**
     * Sets the type display name
     */
    public void setTypeDisplayName(String value)
    {
    	setAttributeInternal(TYPEDISPLAYNAME, value);
    }
    
    /**
     * Get the display NLSID of the entity type
     */
    public String getTypeDisplayNlsid()
    {
    	return (String) getAttributeInternal(TYPEDISPLAYNLSID);
    }
    
    /**
     * Sets the type display NLS ID
     */
    public void setTypeDisplayNlsid(String value)
    {
    	setAttributeInternal(TYPEDISPLAYNLSID, value);
    }
    
    /**
     * Get the type resource bundle
     */
    public String getTypeResourceBundle()
    {
    	return (String) getAttributeInternal(TYPERESOURCEBUNDLE);
    }
    
    /**
     * Sets the type resource bundle
     */
    public void setTypeResourceBundle(String value)
    {
    	setAttributeInternal(TYPERESOURCEBUNDLE, value);
    }
    
    /**
     * Gets the display name of the target type
     */
    public String getLocalizedTypeName()
    {
    	// Returns the localized name of the target type for the session locale of the first
    	// entity, built from the target type, its NLS id, its resource bundle and the stored
    	// LOCALIZEDTYPENAME value. The stored value is passed in, not returned directly, so this
    	// getter can differ from what setLocalizedTypeName wrote. The call needs entity 0 to be
    	// present and attached to a transaction.
    	return PpcUtil.localizeTargetType(getCorePpcTgtPlcyGrpAssocsEO().getDBTransaction().getSession().getLocale(),
    			getTargetType(), getTypeDisplayNlsid(), getTypeResourceBundle(), (String) getAttributeInternal(LOCALIZEDTYPENAME));
    }
    
    /**
     * Sets the localized type name
     */
    public void setLocalizedTypeName(String value)
    {
    	setAttributeInternal(LOCALIZEDTYPENAME, value);
    }
    
    /**
     * Gets the number of policy associations in success state
     */
    public oracle.jbo.domain.Number getnumSucAssocPolicies()
    {
		// A count of policy associations in the success state. It is read from the attribute slot
		// as stored, with no computation on this row.
		return (oracle.jbo.domain.Number) getAttributeInternal(NUMSUCASSOCPOLICIES);
    }
    
    /**
     * Sets the number of successful policy associations
     */
    public void setnumSucAssocPolicies(oracle.jbo.domain.Number value)
    {
    	setAttributeInternal(NUMSUCASSOCPOLICIES, value);
    }
    
    /**
     * Gets the entity GUID
     */
    public Raw getEntityGuid()
    {
    	return (Raw) getAttributeInternal(ENTITYGUID);
    }
    
    /**
     * Sets the entity GUID
     */
    public void setEntityGuid(Raw value)
    {
    	setAttributeInternal(ENTITYGUID, value);
    }
    
    /**
     * Gets localized name of the entity
     */
    public String getLocalizedName()
    {
    	return (String) getAttributeInternal(LOCALIZEDNAME);
    }
    
    /**
     * Sets the localized name of the entity
     */
    public void setLocalizedName(String value)
    {
    	setAttributeInternal(LOCALIZEDNAME, value);
    }
    
    /**
     * Gets type of the entity
     */
    public String getEntityType()
    {
    	return (String) getAttributeInternal(ENTITYTYPE);
    }
    
    /**
     * Sets type of the entity
     */
    public void setEntityType(String value)
    {
    	setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the attribute value for CREATED_ON using the alias name CreatedOn.
     */
    public Date getCreatedOn()
    {
        return (Date) getAttributeInternal(CREATEDON);
    }

    /**
     * Sets the attribute value for CREATED_ON using the alias name CreatedOn to the supplied value.
     */
    public void setCreatedOn(Date value)
    {
        setAttributeInternal(CREATEDON, value);
    }

    /**
     * Gets the attribute value for LAST_UPDATED_ON using the alias name LastUpdatedOn.
     */
    public Date getLastUpdatedOn()
    {
        return (Date) getAttributeInternal(LASTUPDATEDON);
    }

    /**
     * Sets the attribute value for LAST_UPDATED_ON using the alias name LastUpdatedOn to the supplied value.
     */
    public void setLastUpdatedOn(Date value)
    {
        setAttributeInternal(LASTUPDATEDON, value);
    }

    /**
     * Gets the attribute value for STATUS using the alias name Status.
     */
    public oracle.jbo.domain.Number getStatus()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
    }

    /**
     * Sets the attribute value for STATUS using the alias name Status to the supplied value.
     */
    public void setStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(STATUS, value);
    }
    
    /**
     * Gets owner of the policy group
     */
    public String getOwner()
    {
    	return (String) getAttributeInternal(OWNER);
    }
    
    /**
     * Sets owner of the policy group
     */
    public void setOwner(String value)
    {
    	setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the corePpcPolicyGroups containment view row.
     */
	public Row getCorePpcPolicyGroups() {
		// The containment row is read through the generic attribute slot. It is null when no
		// related row is present.
		return (Row) getAttributeInternal(COREPPCPOLICYGROUPS);
	}

	/**
	 * Sets the corePpcPolicyGroups containment view row.
	 */
	public void setCorePpcPolicyGroups(Row value) {
		setAttributeInternal(COREPPCPOLICYGROUPS, value);
	}

	/**
	 * Gets the corePpcTgtPoliciesInPlcyGrpAssocs view accessor.
	 */
	public RowIterator getCorePpcTgtPoliciesInPlcyGrpAssocs() {
		// This returns the row set of related rows through the view accessor. The other accessor
		// getters below work the same way.
		return (RowIterator) getAttributeInternal(COREPPCTGTPOLICIESINPLCYGRPASSOCS);
	}
	 
	/**
	 * Gets the corePpcPolicyInstances view accessor.
	 */
	public RowIterator getCorePpcPolicyInstances() {
		return (RowIterator) getAttributeInternal(COREPPCPOLICYINSTANCES);
	}
	/**
	 * Gets the corePpcPolicyInstanceDetails view accessor.
	 */
	public RowIterator getCorePpcPolicyInstanceDetails() {
		return (RowIterator) getAttributeInternal(COREPPCPOLICYINSTANCEDETAILS);
	}
	/**
	 * Gets the corePpcPolicyActionInstanceDetails view accessor.
	 */
	public RowIterator getCorePpcPolicyActionInstanceDetails() {
		return (RowIterator) getAttributeInternal(COREPPCPOLICYACTIONINSTANCEDETAILS);
	}

	/**
	 * getAttrInvokeAccessor: generated method. This method must be changed when the applications
	 * attribute mappings are changed.
	 */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                           throws Exception
    {
       // Indexes from firstIndex up to but not including count() belong to this row's
       // AttributesEnum; any other index goes to the superclass. With firstIndex 0 and 21
       // constants, indexes 0 to 20 are handled here and index 21 goes to super.
       if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // The array position is the index minus firstIndex, which is the constant's ordinal. So
          // the constant order must match the attribute order in the view definition, or values
          // reach the wrong getter.
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
       } else {
          return super.getAttrInvokeAccessor(index, attrDef);
       }
    }

	/**
	 * setAttrInvokeAccessor: generated method. This method must be changed when the applications
	 *  attribute mappings are changed.
	 */
	protected void setAttrInvokeAccessor (int index, Object value,
                                          AttributeDefImpl attrDef) throws Exception
	{
       // This uses the same range test as getAttrInvokeAccessor, so reads and writes for an index
       // go to the same constant.
       if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          // For the five accessor constants, put writes the value straight to the attribute slot
          // with setAttributeInternal. Every other constant casts the value to the setter's type,
          // so a value of the wrong type throws ClassCastException here.
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
       } else {
          super.setAttrInvokeAccessor(index, value, attrDef);
          return;
       }
    }
}

package oracle.sysman.core.ppc.model.view;

import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.model.entity.CorePpcPoliciesEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * This is a view row whose attributes are reached by index. The constants of AttributesEnum give
 * those indexes by their order, and the two accessor overrides below dispatch on them.
 */
public class CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl extends EMViewRowImpl {
    /**
     * Each constant pairs the typed getter and setter of one attribute. The declaration order is
     * the attribute index order that the overrides below rely on.
     */
    public enum AttributesEnum {

        /**
         * The casts in put assume that callers pass the attribute's declared domain type.
         */
        PolicyGroupId {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyGroupId();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyGroupId((Number)value);
            }
        },
        TargetGuid {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        },
        /**
         * This attribute is distinct from PolicyGroupId and has its own index and accessors.
         */
        PolicyGroupId1 {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyGroupId1();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyGroupId1((Number)value);
            }
        },
        PolicyId {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyId();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyId((Number)value);
            }
        },
        CreatedOn {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getCreatedOn();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setCreatedOn((Date)value);
            }
        },
        IsOracle {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getIsOracle();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setIsOracle((Number)value);
            }
        },
        LastUpdatedBy {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String)value);
            }
        },
        LastUpdatedOn {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getLastUpdatedOn();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setLastUpdatedOn((Date)value);
            }
        },
        Owner {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        },
        /**
         * This attribute is read and written as a ClobDomain rather than a String.
         */
        PolicyDef {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyDef();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyDef((ClobDomain)value);
            }
        },
        PolicyDescription {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyDescription();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyDescription((String)value);
            }
        },
        PolicyDescriptionNlsid {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyDescriptionNlsid();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyDescriptionNlsid((String)value);
            }
        },
        /**
         * This attribute is distinct from PolicyId and has its own index and accessors.
         */
        PolicyId1 {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyId1();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyId1((Number)value);
            }
        },
        PolicyName {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyName();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyName((String)value);
            }
        },
        PolicyNameNlsid {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyNameNlsid();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyNameNlsid((String)value);
            }
        },
        PolicyNlsBundle {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyNlsBundle();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyNlsBundle((String)value);
            }
        },
        PolicyType {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getPolicyType();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setPolicyType((Number)value);
            }
        },
        Status {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setStatus((Number)value);
            }
        },
        TargetTypeId {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getTargetTypeId();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setTargetTypeId((Number)value);
            }
        },
        LocalizedName {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getLocalizedName();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setLocalizedName((String)value);
            }
        },
        EntityType {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getEntityType();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setEntityType((String)value);
            }
        },
        EntityGuid {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getEntityGuid();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setEntityGuid((Raw)value);
            }
        },
        EntityName {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getEntityName();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setEntityName((String)value);
            }
        },
        DisplayName {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        },
        CorePpcTgtPlcyGrpAssocs {
            public Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj) {
                return obj.getCorePpcTgtPlcyGrpAssocs();
            }

            public void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl obj, Object value) {
                // This constant is the only one whose put bypasses a typed setter and writes the
                // raw value at its own index. The value is therefore stored without a cast to Row.
                obj.setAttributeInternal(index(), value);
            }
        };
        private static AttributesEnum[] vals = null;
        /**
         * This offset is never reassigned in the class, so every index equals the constant's
         * ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl object);

        public abstract void put(CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl object, Object value);

        public int index() {
            // The attribute index is firstIndex() plus the constant's position in the enum. With
            // firstIndex 0, PolicyGroupId is 0, DisplayName is 23 and CorePpcTgtPlcyGrpAssocs is
            // 24.
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // This returns one past the last valid index, not the number of constants alone. With
            // firstIndex 0 and 25 constants it returns 25.
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // The values() array is cached on first use so that repeated lookups do not clone the
            // array each time. The check is not synchronized, so two threads may both fill it.
            // Both store equal arrays, so lookups stay correct.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

    }

    /**
     * These constants are computed from the enum when the class is initialized. Each one equals
     * the attribute's position, so the enum order fixes their values.
     */
    public static final int POLICYGROUPID = AttributesEnum.PolicyGroupId.index();

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    public static final int POLICYGROUPID1 = AttributesEnum.PolicyGroupId1.index();

    public static final int POLICYID = AttributesEnum.PolicyId.index();

    public static final int CREATEDON = AttributesEnum.CreatedOn.index();

    public static final int ISORACLE = AttributesEnum.IsOracle.index();

    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();

    public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();

    public static final int OWNER = AttributesEnum.Owner.index();

    public static final int POLICYDEF = AttributesEnum.PolicyDef.index();

    public static final int POLICYDESCRIPTION = AttributesEnum.PolicyDescription.index();

    public static final int POLICYDESCRIPTIONNLSID = AttributesEnum.PolicyDescriptionNlsid.index();

    public static final int POLICYID1 = AttributesEnum.PolicyId1.index();

    public static final int POLICYNAME = AttributesEnum.PolicyName.index();

    public static final int POLICYNAMENLSID = AttributesEnum.PolicyNameNlsid.index();

    public static final int POLICYNLSBUNDLE = AttributesEnum.PolicyNlsBundle.index();

    public static final int POLICYTYPE = AttributesEnum.PolicyType.index();

    public static final int STATUS = AttributesEnum.Status.index();

    public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();

    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();

    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();

    public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();

    public static final int ENTITYNAME = AttributesEnum.EntityName.index();

    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();

    /**
     * This is the last constant, so its value equals count() minus one.
     */
    public static final int COREPPCTGTPLCYGRPASSOCS = AttributesEnum.CorePpcTgtPlcyGrpAssocs.index();

    /**
     * This is the default constructor.
     */
    public CorePpcTgtPoliciesInPlcyGrpAssocsVORowImpl() {
    }

    /**
     * Gets CorePpcTgtPlcyGrpAssocsEO entity object.
     * @return the CorePpcTgtPlcyGrpAssocsEO
     */
    public EMEntityImpl getCorePpcTgtPlcyGrpAssocsEO() {
        // The entity usage positions 0 to 4 follow the order of entity usages in the view
        // definition. Changing that order changes which entity each of these getters returns.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets CorePpcPlcyPlcyGrpsAssocsEO entity object.
     * @return the CorePpcPlcyPlcyGrpsAssocsEO
     */
    public EMEntityImpl getCorePpcPlcyPlcyGrpsAssocsEO() {
        return (EMEntityImpl)getEntity(1);
    }

    /**
     * Gets CorePpcPoliciesEO entity object.
     * @return the CorePpcPoliciesEO
     */
    public CorePpcPoliciesEOImpl getCorePpcPoliciesEO() {
        // Unlike the other usages, this one is cast to the concrete policies entity class. It
        // fails with ClassCastException if usage 2 is a different entity class.
        return (CorePpcPoliciesEOImpl)getEntity(2);
    }

    /**
     * Gets CorePpcRegTargetTypesEO entity object.
     * @return the CorePpcRegTargetTypesEO
     */
    public EMEntityImpl getCorePpcRegTargetTypesEO() {
        return (EMEntityImpl)getEntity(3);
    }

    /**
     * Gets ManagementEntityEO entity object.
     * @return the ManagementEntityEO
     */
    public EMEntityImpl getManagementEntityEO() {
        return (EMEntityImpl)getEntity(4);
    }

    /**
     * Gets the attribute value for the attribute PolicyGroupId.
     * @return the PolicyGroupId
     */
    public Number getPolicyGroupId() {
        return (Number)getAttributeInternal(POLICYGROUPID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyGroupId.
     * @param value value to set the PolicyGroupId
     */
    public void setPolicyGroupId(Number value) {
        setAttributeInternal(POLICYGROUPID, value);
    }

    /**
     * Gets the attribute value for the attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyGroupId1.
     * @return the PolicyGroupId1
     */
    public Number getPolicyGroupId1() {
        return (Number)getAttributeInternal(POLICYGROUPID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyGroupId1.
     * @param value value to set the PolicyGroupId1
     */
    public void setPolicyGroupId1(Number value) {
        setAttributeInternal(POLICYGROUPID1, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyId.
     * @return the PolicyId
     */
    public Number getPolicyId() {
        return (Number)getAttributeInternal(POLICYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyId.
     * @param value value to set the PolicyId
     */
    public void setPolicyId(Number value) {
        setAttributeInternal(POLICYID, value);
    }

    /**
     * Gets the attribute value for the attribute CreatedOn.
     * @return the CreatedOn
     */
    public Date getCreatedOn() {
        return (Date)getAttributeInternal(CREATEDON);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute CreatedOn.
     * @param value value to set the CreatedOn
     */
    public void setCreatedOn(Date value) {
        setAttributeInternal(CREATEDON, value);
    }

    /**
     * Gets the attribute value for the attribute IsOracle.
     * @return the IsOracle
     */
    public Number getIsOracle() {
        return (Number)getAttributeInternal(ISORACLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute IsOracle.
     * @param value value to set the IsOracle
     */
    public void setIsOracle(Number value) {
        setAttributeInternal(ISORACLE, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for the attribute LastUpdatedOn.
     * @return the LastUpdatedOn
     */
    public Date getLastUpdatedOn() {
        return (Date)getAttributeInternal(LASTUPDATEDON);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LastUpdatedOn.
     * @param value value to set the LastUpdatedOn
     */
    public void setLastUpdatedOn(Date value) {
        setAttributeInternal(LASTUPDATEDON, value);
    }

    /**
     * Gets the attribute value for the attribute Owner.
     * @return the Owner
     */
    public String getOwner() {
        return (String)getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyDef.
     * @return the PolicyDef
     */
    public ClobDomain getPolicyDef() {
        return (ClobDomain)getAttributeInternal(POLICYDEF);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyDef.
     * @param value value to set the PolicyDef
     */
    public void setPolicyDef(ClobDomain value) {
        setAttributeInternal(POLICYDEF, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyDescription.
     * @return the PolicyDescription
     */
    public String getPolicyDescription() {
        return (String)getAttributeInternal(POLICYDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyDescription.
     * @param value value to set the PolicyDescription
     */
    public void setPolicyDescription(String value) {
        setAttributeInternal(POLICYDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyDescriptionNlsid.
     * @return the PolicyDescriptionNlsid
     */
    public String getPolicyDescriptionNlsid() {
        return (String)getAttributeInternal(POLICYDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyDescriptionNlsid.
     * @param value value to set the PolicyDescriptionNlsid
     */
    public void setPolicyDescriptionNlsid(String value) {
        setAttributeInternal(POLICYDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyId1.
     * @return the PolicyId1
     */
    public Number getPolicyId1() {
        return (Number)getAttributeInternal(POLICYID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyId1.
     * @param value value to set the PolicyId1
     */
    public void setPolicyId1(Number value) {
        setAttributeInternal(POLICYID1, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyName.
     * @return the PolicyName
     */
    public String getPolicyName() {
        return (String)getAttributeInternal(POLICYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyName.
     * @param value value to set the PolicyName
     */
    public void setPolicyName(String value) {
        setAttributeInternal(POLICYNAME, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyNameNlsid.
     * @return the PolicyNameNlsid
     */
    public String getPolicyNameNlsid() {
        return (String)getAttributeInternal(POLICYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyNameNlsid.
     * @param value value to set the PolicyNameNlsid
     */
    public void setPolicyNameNlsid(String value) {
        setAttributeInternal(POLICYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyNlsBundle.
     * @return the PolicyNlsBundle
     */
    public String getPolicyNlsBundle() {
        return (String)getAttributeInternal(POLICYNLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyNlsBundle.
     * @param value value to set the PolicyNlsBundle
     */
    public void setPolicyNlsBundle(String value) {
        setAttributeInternal(POLICYNLSBUNDLE, value);
    }

    /**
     * Gets the attribute value for the attribute PolicyType.
     * @return the PolicyType
     */
    public Number getPolicyType() {
        return (Number)getAttributeInternal(POLICYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute PolicyType.
     * @param value value to set the PolicyType
     */
    public void setPolicyType(Number value) {
        setAttributeInternal(POLICYTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute Status.
     * @return the Status
     */
    public Number getStatus() {
        return (Number)getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Status.
     * @param value value to set the Status
     */
    public void setStatus(Number value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for the attribute TargetTypeId.
     * @return the TargetTypeId
     */
    public Number getTargetTypeId() {
        return (Number)getAttributeInternal(TARGETTYPEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute TargetTypeId.
     * @param value value to set the TargetTypeId
     */
    public void setTargetTypeId(Number value) {
        setAttributeInternal(TARGETTYPEID, value);
    }

    /**
     * Gets the attribute value for the attribute LocalizedName.
     * @return the LocalizedName
     */
    public String getLocalizedName() {
        return (String)getAttributeInternal(LOCALIZEDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute LocalizedName.
     * @param value value to set the LocalizedName
     */
    public void setLocalizedName(String value) {
        setAttributeInternal(LOCALIZEDNAME, value);
    }

    /**
     * Gets the attribute value for the attribute EntityType.
     * @return the EntityType
     */
    public String getEntityType() {
        return (String)getAttributeInternal(ENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute EntityType.
     * @param value value to set the EntityType
     */
    public void setEntityType(String value) {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute EntityGuid.
     * @return the EntityGuid
     */
    public Raw getEntityGuid() {
        return (Raw)getAttributeInternal(ENTITYGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute EntityGuid.
     * @param value value to set the EntityGuid
     */
    public void setEntityGuid(Raw value) {
        setAttributeInternal(ENTITYGUID, value);
    }

    /**
     * Gets the attribute value for the attribute EntityName.
     * @return the EntityName
     */
    public String getEntityName() {
        return (String)getAttributeInternal(ENTITYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute EntityName.
     * @param value value to set the EntityName
     */
    public void setEntityName(String value) {
        setAttributeInternal(ENTITYNAME, value);
    }

    /**
     * Gets the attribute value for the attribute DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**
     * Gets the associated <code>Row</code> CorePpcTgtPlcyGrpAssocs.
     */
    public Row getCorePpcTgtPlcyGrpAssocs() {
        // The value is cast to Row. A value stored through the enum's untyped put that is not a
        // Row fails here on read.
        return (Row)getAttributeInternal(COREPPCTGTPLCYGRPASSOCS);
    }

    public void setCorePpcTgtPlcyGrpAssocs(Row value) {
        setAttributeInternal(COREPPCTGTPLCYGRPASSOCS, value);
    }

    /**
     * Reads attributes of this row through the typed getters of AttributesEnum.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indexes from firstIndex() up to, but not including, count() belong to this row's
        // enum. Any other index falls through to the superclass accessor. With firstIndex 0 and 24
        // constants, indexes 0 to 23 are handled here and 24 goes to super.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The array slot is the index minus firstIndex(), so the constant order in
            // AttributesEnum must match the attribute order of the view definition. Reordering,
            // inserting or removing a constant silently routes reads to the wrong getter.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes attributes of this row through the typed setters of AttributesEnum.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // This uses the same bounds as the getter path, so an index is handled here for writes
        // exactly when it is handled here for reads.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // The put of each constant casts the value to the attribute's declared type. A value
            // of another type fails with ClassCastException, which leaves this method as a thrown
            // Exception. A null passes the cast unchanged.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The return keeps a handled index from also reaching the superclass setter, so the
            // value is set only once.
            return;
        }
        // Indexes outside the enum range are delegated unchanged, together with the original
        // attribute definition.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}

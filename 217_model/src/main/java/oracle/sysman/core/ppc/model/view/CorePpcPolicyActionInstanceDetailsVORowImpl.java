package oracle.sysman.core.ppc.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.api.inst.action.ActionStatus;
import oracle.sysman.core.ppc.model.entity.CorePpcPoliciesEOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view row built over three entity usages; each attribute is reached through a
 * fixed integer index taken from AttributesEnum.
 */
public class CorePpcPolicyActionInstanceDetailsVORowImpl extends EMViewRowImpl {

    /**
     * Each index is AttributesEnum.firstIndex() plus the constant's ordinal, so with firstIndex 0
     * these run from 0 (CreatedOn) to 42 (CorePpcRegActionsVO1). Reordering the enum constants
     * shifts every index that follows.
     */
    public static final int CREATEDON = AttributesEnum.CreatedOn.index();
    public static final int EMACTIONEXECID = AttributesEnum.EmActionExecId.index();
    public static final int EMACTIONID = AttributesEnum.EmActionId.index();
    public static final int EMACTIONTYPE = AttributesEnum.EmActionType.index();
    public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
    public static final int POLICYACTIONID = AttributesEnum.PolicyActionId.index();
    public static final int POLICYACTIONINSTANCEID = AttributesEnum.PolicyActionInstanceId.index();
    public static final int POLICYID = AttributesEnum.PolicyId.index();
    public static final int POLICYINSTANCEEXECID = AttributesEnum.PolicyInstanceExecId.index();
    public static final int POLICYINSTANCEID = AttributesEnum.PolicyInstanceId.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ASSOCIATIONID = AttributesEnum.AssociationId.index();
    public static final int ASSOCIATIONTYPE = AttributesEnum.AssociationType.index();
    public static final int CREATEON = AttributesEnum.CreateOn.index();
    public static final int INTERVALMINUTES = AttributesEnum.IntervalMinutes.index();
    public static final int LASTUPDATEDON1 = AttributesEnum.LastUpdatedOn1.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int POLICYID1 = AttributesEnum.PolicyId1.index();
    public static final int POLICYINSTANCEID1 = AttributesEnum.PolicyInstanceId1.index();
    public static final int STATUS1 = AttributesEnum.Status1.index();
    public static final int TARGETGUID1 = AttributesEnum.TargetGuid1.index();
    public static final int CREATEDON1 = AttributesEnum.CreatedOn1.index();
    public static final int ISORACLE = AttributesEnum.IsOracle.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int LASTUPDATEDON2 = AttributesEnum.LastUpdatedOn2.index();
    public static final int LIFECYCLESTATUS = AttributesEnum.LifecycleStatus.index();
    public static final int OWNER1 = AttributesEnum.Owner1.index();
    public static final int POLICYDEF = AttributesEnum.PolicyDef.index();
    public static final int POLICYDESCRIPTION = AttributesEnum.PolicyDescription.index();
    public static final int POLICYDESCRIPTIONNLSID = AttributesEnum.PolicyDescriptionNlsid.index();
    public static final int POLICYID2 = AttributesEnum.PolicyId2.index();
    public static final int POLICYNAME = AttributesEnum.PolicyName.index();
    public static final int POLICYNAMENLSID = AttributesEnum.PolicyNameNlsid.index();
    public static final int POLICYNLSBUNDLE = AttributesEnum.PolicyNlsBundle.index();
    public static final int POLICYNLSBUNDLETYPE = AttributesEnum.PolicyNlsBundleType.index();
    public static final int POLICYTYPE = AttributesEnum.PolicyType.index();
    public static final int STATUS2 = AttributesEnum.Status2.index();
    public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();
    public static final int STATUSENUM = AttributesEnum.StatusEnum.index();
    public static final int EMACTIONEXECIDSTRING = AttributesEnum.EmActionExecIdString.index();
    public static final int COREPPCREGACTIONS = AttributesEnum.CorePpcRegActions.index();
    public static final int COREPPCREGACTIONSVO1 = AttributesEnum.CorePpcRegActionsVO1.index();

    /**
     * This is the default constructor.
     */
    public CorePpcPolicyActionInstanceDetailsVORowImpl() {
    }

    /**
     * Gets CorePpcPolicyActionInstancesEO entity object.
     *
     * @return the CorePpcPolicyActionInstancesEO
     */

    public EMEntityImpl getCorePpcPolicyActionInstancesEO() {
        // Slot 0 is the first entity usage of this row; the slot numbers must keep the order in
        // which the entity usages are declared.
        return (EMEntityImpl) getEntity(0);
    }

    /**
     * Gets CorePpcPolicyInstancesEO entity object.
     *
     * @return the CorePpcPolicyInstancesEO
     */

    public EMEntityImpl getCorePpcPolicyInstancesEO() {
        // Slot 1 is the second entity usage; the cast only holds if that usage is backed by an
        // EMEntityImpl.
        return (EMEntityImpl) getEntity(1);
    }

    /**
     * Gets CorePpcPoliciesEO entity object.
     *
     * @return the CorePpcPoliciesEO
     */
    public CorePpcPoliciesEOImpl getCorePpcPoliciesEO() {
        // Slot 2 is cast to the concrete CorePpcPoliciesEOImpl, so its entity-specific methods can
        // be called without a further cast.
        return (CorePpcPoliciesEOImpl) getEntity(2);
    }

    /**
     * Gets the attribute value for CreatedOn using the alias name CreatedOn.
     *
     * @return the CreatedOn
     */

    public oracle.jbo.domain.Date getCreatedOn() {
        return (oracle.jbo.domain.Date) getAttributeInternal(CREATEDON);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedOn using the alias name CreatedOn.
     *
     * @param value value to set the CreatedOn
     */

    public void setCreatedOn(oracle.jbo.domain.Date value) {
        setAttributeInternal(CREATEDON, value);
    }

    /**
     * Gets the attribute value for EmActionExecId using the alias name EmActionExecId.
     *
     * @return the EmActionExecId
     */

    public oracle.jbo.domain.Raw getEmActionExecId() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(EMACTIONEXECID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmActionExecId using the alias name EmActionExecId.
     *
     * @param value value to set the EmActionExecId
     */

    public void setEmActionExecId(oracle.jbo.domain.Raw value) {
        setAttributeInternal(EMACTIONEXECID, value);
    }

    /**
     * Gets the attribute value for EmActionId using the alias name EmActionId.
     *
     * @return the EmActionId
     */

    public oracle.jbo.domain.Raw getEmActionId() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(EMACTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmActionId using the alias name EmActionId.
     *
     * @param value value to set the EmActionId
     */

    public void setEmActionId(oracle.jbo.domain.Raw value) {
        setAttributeInternal(EMACTIONID, value);
    }

    /**
     * Gets the attribute value for EmActionType using the alias name EmActionType.
     *
     * @return the EmActionType
     */

    public oracle.jbo.domain.Number getEmActionType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EMACTIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for EmActionType using the alias name EmActionType.
     *
     * @param value value to set the EmActionType
     */

    public void setEmActionType(oracle.jbo.domain.Number value) {
        setAttributeInternal(EMACTIONTYPE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedOn using the alias name LastUpdatedOn.
     *
     * @return the LastUpdatedOn
     */

    public oracle.jbo.domain.Date getLastUpdatedOn() {
        return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDON);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedOn using the alias name LastUpdatedOn.
     *
     * @param value value to set the LastUpdatedOn
     */

    public void setLastUpdatedOn(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTUPDATEDON, value);
    }

    /**
     * Gets the attribute value for PolicyActionId using the alias name PolicyActionId.
     *
     * @return the PolicyActionId
     */

    public oracle.jbo.domain.Number getPolicyActionId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYACTIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyActionId using the alias name PolicyActionId.
     *
     * @param value value to set the PolicyActionId
     */

    public void setPolicyActionId(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYACTIONID, value);
    }

    /**
     * Gets the attribute value for PolicyActionInstanceId using the alias name PolicyActionInstanceId.
     *
     * @return the PolicyActionInstanceId
     */

    public oracle.jbo.domain.Number getPolicyActionInstanceId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYACTIONINSTANCEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyActionInstanceId using the alias name PolicyActionInstanceId.
     *
     * @param value value to set the PolicyActionInstanceId
     */

    public void setPolicyActionInstanceId(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYACTIONINSTANCEID, value);
    }

    /**
     * Gets the attribute value for PolicyId using the alias name PolicyId.
     *
     * @return the PolicyId
     */

    public oracle.jbo.domain.Number getPolicyId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyId using the alias name PolicyId.
     *
     * @param value value to set the PolicyId
     */

    public void setPolicyId(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYID, value);
    }

    /**
     * Gets the attribute value for PolicyInstanceExecId using the alias name PolicyInstanceExecId.
     *
     * @return the PolicyInstanceExecId
     */

    public oracle.jbo.domain.Number getPolicyInstanceExecId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYINSTANCEEXECID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyInstanceExecId using the alias name PolicyInstanceExecId.
     *
     * @param value value to set the PolicyInstanceExecId
     */

    public void setPolicyInstanceExecId(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYINSTANCEEXECID, value);
    }

    /**
     * Gets the attribute value for PolicyInstanceId using the alias name PolicyInstanceId.
     *
     * @return the PolicyInstanceId
     */

    public oracle.jbo.domain.Number getPolicyInstanceId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYINSTANCEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyInstanceId using the alias name PolicyInstanceId.
     *
     * @param value value to set the PolicyInstanceId
     */

    public void setPolicyInstanceId(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYINSTANCEID, value);
    }

    /**
     * Gets the attribute value for Status using the alias name Status.
     *
     * @return the Status
     */

    public oracle.jbo.domain.Number getStatus() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Status using the alias name Status.
     *
     * @param value value to set the Status
     */

    public void setStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid.
     *
     * @return the TargetGuid
     */

    public oracle.jbo.domain.Raw getTargetGuid() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetGuid using the alias name TargetGuid.
     *
     * @param value value to set the TargetGuid
     */

    public void setTargetGuid(oracle.jbo.domain.Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for AssociationId using the alias name AssociationId.
     *
     * @return the AssociationId
     */

    public oracle.jbo.domain.Number getAssociationId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCIATIONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for AssociationId using the alias name AssociationId.
     *
     * @param value value to set the AssociationId
     */

    public void setAssociationId(oracle.jbo.domain.Number value) {
        setAttributeInternal(ASSOCIATIONID, value);
    }

    /**
     * Gets the attribute value for AssociationType using the alias name AssociationType.
     *
     * @return the AssociationType
     */

    public oracle.jbo.domain.Number getAssociationType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ASSOCIATIONTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for AssociationType using the alias name AssociationType.
     *
     * @param value value to set the AssociationType
     */

    public void setAssociationType(oracle.jbo.domain.Number value) {
        setAttributeInternal(ASSOCIATIONTYPE, value);
    }

    /**
     * Gets the attribute value for CreateOn using the alias name CreateOn.
     *
     * @return the CreateOn
     */

    public oracle.jbo.domain.Date getCreateOn() {
        return (oracle.jbo.domain.Date) getAttributeInternal(CREATEON);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreateOn using the alias name CreateOn.
     *
     * @param value value to set the CreateOn
     */

    public void setCreateOn(oracle.jbo.domain.Date value) {
        setAttributeInternal(CREATEON, value);
    }

    /**
     * Gets the attribute value for IntervalMinutes using the alias name IntervalMinutes.
     *
     * @return the IntervalMinutes
     */

    public oracle.jbo.domain.Number getIntervalMinutes() {
        return (oracle.jbo.domain.Number) getAttributeInternal(INTERVALMINUTES);
    }

    /**
     * Sets <code>value</code> as the attribute value for IntervalMinutes using the alias name IntervalMinutes.
     *
     * @param value value to set the IntervalMinutes
     */

    public void setIntervalMinutes(oracle.jbo.domain.Number value) {
        setAttributeInternal(INTERVALMINUTES, value);
    }

    /**
     * Gets the attribute value for LastUpdatedOn using the alias name LastUpdatedOn1.
     *
     * @return the LastUpdatedOn1
     */

    public oracle.jbo.domain.Date getLastUpdatedOn1() {
        // The "1" and "2" suffixes keep apart attributes that share a base name, such as
        // LastUpdatedOn, LastUpdatedOn1 and LastUpdatedOn2. Each suffix is its own attribute with
        // its own index.
        return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDON1);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedOn using the alias name LastUpdatedOn1.
     *
     * @param value value to set the LastUpdatedOn1
     */

    public void setLastUpdatedOn1(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTUPDATEDON1, value);
    }

    /**
     * Gets the attribute value for Owner using the alias name Owner.
     *
     * @return the Owner
     */

    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for Owner using the alias name Owner.
     *
     * @param value value to set the Owner
     */

    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for PolicyId using the alias name PolicyId1.
     *
     * @return the PolicyId1
     */

    public oracle.jbo.domain.Number getPolicyId1() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyId using the alias name PolicyId1.
     *
     * @param value value to set the PolicyId1
     */

    public void setPolicyId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYID1, value);
    }

    /**
     * Gets the attribute value for PolicyInstanceId using the alias name PolicyInstanceId1.
     *
     * @return the PolicyInstanceId1
     */

    public oracle.jbo.domain.Number getPolicyInstanceId1() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYINSTANCEID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyInstanceId using the alias name PolicyInstanceId1.
     *
     * @param value value to set the PolicyInstanceId1
     */

    public void setPolicyInstanceId1(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYINSTANCEID1, value);
    }

    /**
     * Gets the attribute value for Status using the alias name Status1.
     *
     * @return the Status1
     */

    public oracle.jbo.domain.Number getStatus1() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS1);
    }

    /**
     * Sets <code>value</code> as the attribute value for Status using the alias name Status1.
     *
     * @param value value to set the Status1
     */

    public void setStatus1(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUS1, value);
    }

    /**
     * Gets the attribute value for TargetGuid using the alias name TargetGuid1.
     *
     * @return the TargetGuid1
     */

    public oracle.jbo.domain.Raw getTargetGuid1() {
        return (oracle.jbo.domain.Raw) getAttributeInternal(TARGETGUID1);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetGuid using the alias name TargetGuid1.
     *
     * @param value value to set the TargetGuid1
     */

    public void setTargetGuid1(oracle.jbo.domain.Raw value) {
        setAttributeInternal(TARGETGUID1, value);
    }

    /**
     * Gets the attribute value for CreatedOn using the alias name CreatedOn1.
     *
     * @return the CreatedOn1
     */

    public oracle.jbo.domain.Date getCreatedOn1() {
        return (oracle.jbo.domain.Date) getAttributeInternal(CREATEDON1);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedOn using the alias name CreatedOn1.
     *
     * @param value value to set the CreatedOn1
     */

    public void setCreatedOn1(oracle.jbo.domain.Date value) {
        setAttributeInternal(CREATEDON1, value);
    }

    /**
     * Gets the attribute value for IsOracle using the alias name IsOracle.
     *
     * @return the IsOracle
     */

    public Integer getIsOracle() {
        // This is a plain Integer, not oracle.jbo.domain.Number, so any caller or put() must pass
        // an Integer or the cast fails.
        return (Integer) getAttributeInternal(ISORACLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsOracle using the alias name IsOracle.
     *
     * @param value value to set the IsOracle
     */

    public void setIsOracle(Integer value) {
        setAttributeInternal(ISORACLE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
     *
     * @return the LastUpdatedBy
     */

    public String getLastUpdatedBy() {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
     *
     * @param value value to set the LastUpdatedBy
     */

    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for LastUpdatedOn using the alias name LastUpdatedOn2.
     *
     * @return the LastUpdatedOn2
     */

    public oracle.jbo.domain.Date getLastUpdatedOn2() {
        return (oracle.jbo.domain.Date) getAttributeInternal(LASTUPDATEDON2);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedOn using the alias name LastUpdatedOn2.
     *
     * @param value value to set the LastUpdatedOn2
     */

    public void setLastUpdatedOn2(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTUPDATEDON2, value);
    }

    /**
     * Gets the attribute value for LifecycleStatus using the alias name LifecycleStatus.
     *
     * @return the LifecycleStatus
     */

    public oracle.jbo.domain.Number getLifecycleStatus() {
        return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for LifecycleStatus using the alias name LifecycleStatus.
     *
     * @param value value to set the LifecycleStatus
     */

    public void setLifecycleStatus(oracle.jbo.domain.Number value) {
        setAttributeInternal(LIFECYCLESTATUS, value);
    }

    /**
     * Gets the attribute value for Owner using the alias name Owner1.
     *
     * @return the Owner1
     */

    public String getOwner1() {
        return (String) getAttributeInternal(OWNER1);
    }

    /**
     * Sets <code>value</code> as the attribute value for Owner using the alias name Owner1.
     *
     * @param value value to set the Owner1
     */

    public void setOwner1(String value) {
        setAttributeInternal(OWNER1, value);
    }

    /**
     * Gets the attribute value for PolicyDef using the alias name PolicyDef.
     *
     * @return the PolicyDef
     */

    public oracle.jbo.domain.ClobDomain getPolicyDef() {
        return (oracle.jbo.domain.ClobDomain) getAttributeInternal(POLICYDEF);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyDef using the alias name PolicyDef.
     *
     * @param value value to set the PolicyDef
     */

    public void setPolicyDef(oracle.jbo.domain.ClobDomain value) {
        setAttributeInternal(POLICYDEF, value);
    }

    /**
     * Gets the attribute value for PolicyDescription using the alias name PolicyDescription.
     *
     * @return the PolicyDescription
     */

    public String getPolicyDescription() {
        return (String) getAttributeInternal(POLICYDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyDescription using the alias name PolicyDescription.
     *
     * @param value value to set the PolicyDescription
     */

    public void setPolicyDescription(String value) {
        setAttributeInternal(POLICYDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for PolicyDescriptionNlsid using the alias name PolicyDescriptionNlsid.
     *
     * @return the PolicyDescriptionNlsid
     */

    public String getPolicyDescriptionNlsid() {
        return (String) getAttributeInternal(POLICYDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyDescriptionNlsid using the alias name PolicyDescriptionNlsid.
     *
     * @param value value to set the PolicyDescriptionNlsid
     */

    public void setPolicyDescriptionNlsid(String value) {
        setAttributeInternal(POLICYDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for PolicyId using the alias name PolicyId2.
     *
     * @return the PolicyId2
     */

    public oracle.jbo.domain.Number getPolicyId2() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYID2);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyId using the alias name PolicyId2.
     *
     * @param value value to set the PolicyId2
     */

    public void setPolicyId2(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYID2, value);
    }

    /**
     * Gets the attribute value for PolicyName using the alias name PolicyName.
     *
     * @return the PolicyName
     */

    public String getPolicyName() {
        return (String) getAttributeInternal(POLICYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyName using the alias name PolicyName.
     *
     * @param value value to set the PolicyName
     */

    public void setPolicyName(String value) {
        setAttributeInternal(POLICYNAME, value);
    }

    /**
     * Gets the attribute value for PolicyNameNlsid using the alias name PolicyNameNlsid.
     *
     * @return the PolicyNameNlsid
     */

    public String getPolicyNameNlsid() {
        return (String) getAttributeInternal(POLICYNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyNameNlsid using the alias name PolicyNameNlsid.
     *
     * @param value value to set the PolicyNameNlsid
     */

    public void setPolicyNameNlsid(String value) {
        setAttributeInternal(POLICYNAMENLSID, value);
    }

    /**
     * Gets the attribute value for PolicyNlsBundle using the alias name PolicyNlsBundle.
     *
     * @return the PolicyNlsBundle
     */

    public String getPolicyNlsBundle() {
        return (String) getAttributeInternal(POLICYNLSBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyNlsBundle using the alias name PolicyNlsBundle.
     *
     * @param value value to set the PolicyNlsBundle
     */

    public void setPolicyNlsBundle(String value) {
        setAttributeInternal(POLICYNLSBUNDLE, value);
    }

    /**
     * Gets the attribute value for PolicyNlsBundleType using the alias name PolicyNlsBundleType.
     *
     * @return the PolicyNlsBundleType
     */

    public oracle.jbo.domain.Number getPolicyNlsBundleType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYNLSBUNDLETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyNlsBundleType using the alias name PolicyNlsBundleType.
     *
     * @param value value to set the PolicyNlsBundleType
     */

    public void setPolicyNlsBundleType(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYNLSBUNDLETYPE, value);
    }

    /**
     * Gets the attribute value for PolicyType using the alias name PolicyType.
     *
     * @return the PolicyType
     */

    public oracle.jbo.domain.Number getPolicyType() {
        return (oracle.jbo.domain.Number) getAttributeInternal(POLICYTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for PolicyType using the alias name PolicyType.
     *
     * @param value value to set the PolicyType
     */

    public void setPolicyType(oracle.jbo.domain.Number value) {
        setAttributeInternal(POLICYTYPE, value);
    }

    /**
     * Gets the attribute value for Status using the alias name Status2.
     *
     * @return the Status2
     */

    public oracle.jbo.domain.Number getStatus2() {
        return (oracle.jbo.domain.Number) getAttributeInternal(STATUS2);
    }

    /**
     * Sets <code>value</code> as the attribute value for Status using the alias name Status2.
     *
     * @param value value to set the Status2
     */

    public void setStatus2(oracle.jbo.domain.Number value) {
        setAttributeInternal(STATUS2, value);
    }

    /**
     * Gets the attribute value for TargetTypeId using the alias name TargetTypeId.
     *
     * @return the TargetTypeId
     */

    public oracle.jbo.domain.Number getTargetTypeId() {
        return (oracle.jbo.domain.Number) getAttributeInternal(TARGETTYPEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetTypeId using the alias name TargetTypeId.
     *
     * @param value value to set the TargetTypeId
     */

    public void setTargetTypeId(oracle.jbo.domain.Number value) {
        setAttributeInternal(TARGETTYPEID, value);
    }

    /**
     * Gets the localized display name of the action status.
     *
     * @return the StatusEnum
     */

    public String getStatusEnum() {
        // Computed from Status on every read; the value stored through setStatusEnum is never read
        // back here. Status must be non-null, because intValue() is called on it. The display name
        // follows the locale of the current execution context, so the same row can give different
        // text to different callers.
        return ActionStatus.fromCode(getStatus().intValue())
                       .getDisplayName(EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Sets <code>value</code> as the attribute value for StatusEnum using the alias name StatusEnum.
     *
     * @param value value to set the StatusEnum
     */

    public void setStatusEnum(String value) {
        // Stores into the STATUSENUM slot, but getStatusEnum ignores that slot. Writing here does
        // not change what the getter returns.
        setAttributeInternal(STATUSENUM, value);
    }

    /**
     * Gets the EmActionExecId as a string, or null if it is not set.
     *
     * @return the EmActionExecIdString
     */

    public String getEmActionExecIdString() {
        // A null EmActionExecId gives a null string rather than an exception, so rows without an
        // exec id still render.
        if(getEmActionExecId() != null) {
            // The text form is whatever Raw.toString() produces; code that compares against this
            // string must use the same form.
            return getEmActionExecId().toString();
        } else {
            return null;
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for EmActionExecIdString using the alias name EmActionExecIdString.
     *
     * @param value value to set the EmActionExecIdString
     */

    public void setEmActionExecIdString(String value) {
        // getEmActionExecIdString always derives its value from EmActionExecId. A value stored
        // here is not returned by the getter.
        setAttributeInternal(EMACTIONEXECIDSTRING, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> CorePpcRegActions.
     *
     * @return the CorePpcRegActions
     */

    public RowIterator getCorePpcRegActions() {
        // View accessor attribute; the value is a row iterator supplied by the framework, not a
        // column value.
        return (RowIterator) getAttributeInternal(COREPPCREGACTIONS);
    }

    /**
     * Gets the view accessor <code>RowSet</code> CorePpcRegActionsVO1.
     *
     * @return the CorePpcRegActionsVO1
     */

    public RowSet getCorePpcRegActionsVO1() {
        // Second view accessor. It is typed as RowSet, so callers can set bind parameters or
        // re-execute it.
        return (RowSet) getAttributeInternal(COREPPCREGACTIONSVO1);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the matching accessor.
     *
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception if an error occurs
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
        throws Exception {
        // Indices in [firstIndex, count) belong to this class and go through the enum; anything
        // outside that range goes to the superclass. With firstIndex 0 and 43 constants, this
        // covers 0 through 42.
        if(index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The array position is the index minus firstIndex, which makes it the ordinal. This
            // relies on staticValues() returning the constants in declaration order.
            return AttributesEnum.staticValues()[index -
                                                                   AttributesEnum.firstIndex()].get(this);
        }
        // Indices this enum does not know are left to the framework's default handling.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the matching accessor.
     *
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception if an error occurs
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef)
        throws Exception {
        // Uses the same range as the read path, so reads and writes agree on which indices this
        // class owns.
        if(index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // put() casts the value to the attribute's declared type; a value of any other type
            // raises ClassCastException.
            AttributesEnum.staticValues()[index -
                                                                   AttributesEnum.firstIndex()].put(this, value);
            // The return keeps an owned index from also being handed to the superclass.
            return;
        }
        // Writes for indices outside the enum's range fall back to the framework.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        CreatedOn {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getCreatedOn();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setCreatedOn((oracle.jbo.domain.Date)value);
            }
        }
        ,
        EmActionExecId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getEmActionExecId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setEmActionExecId((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        EmActionId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getEmActionId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setEmActionId((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        EmActionType {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getEmActionType();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setEmActionType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        LastUpdatedOn {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getLastUpdatedOn();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setLastUpdatedOn((oracle.jbo.domain.Date)value);
            }
        }
        ,
        PolicyActionId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyActionId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyActionId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyActionInstanceId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyActionInstanceId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyActionInstanceId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyInstanceExecId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyInstanceExecId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyInstanceExecId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyInstanceId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyInstanceId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyInstanceId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setStatus((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetGuid {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setTargetGuid((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        AssociationId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getAssociationId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setAssociationId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        AssociationType {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getAssociationType();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setAssociationType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CreateOn {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getCreateOn();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setCreateOn((oracle.jbo.domain.Date)value);
            }
        }
        ,
        IntervalMinutes {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getIntervalMinutes();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setIntervalMinutes((oracle.jbo.domain.Number)value);
            }
        }
        ,
        LastUpdatedOn1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getLastUpdatedOn1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setLastUpdatedOn1((oracle.jbo.domain.Date)value);
            }
        }
        ,
        Owner {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        }
        ,
        PolicyId1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyId1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyId1((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyInstanceId1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyInstanceId1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyInstanceId1((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getStatus1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setStatus1((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetGuid1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getTargetGuid1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setTargetGuid1((oracle.jbo.domain.Raw)value);
            }
        }
        ,
        CreatedOn1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getCreatedOn1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setCreatedOn1((oracle.jbo.domain.Date)value);
            }
        }
        ,
        IsOracle {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getIsOracle();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setIsOracle((Integer)value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String)value);
            }
        }
        ,
        LastUpdatedOn2 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getLastUpdatedOn2();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setLastUpdatedOn2((oracle.jbo.domain.Date)value);
            }
        }
        ,
        LifecycleStatus {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getLifecycleStatus();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setLifecycleStatus((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Owner1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getOwner1();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setOwner1((String)value);
            }
        }
        ,
        PolicyDef {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyDef();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyDef((oracle.jbo.domain.ClobDomain)value);
            }
        }
        ,
        PolicyDescription {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyDescription();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyDescription((String)value);
            }
        }
        ,
        PolicyDescriptionNlsid {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyDescriptionNlsid();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyDescriptionNlsid((String)value);
            }
        }
        ,
        PolicyId2 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyId2();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyId2((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyName {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyName();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyName((String)value);
            }
        }
        ,
        PolicyNameNlsid {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyNameNlsid();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyNameNlsid((String)value);
            }
        }
        ,
        PolicyNlsBundle {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyNlsBundle();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyNlsBundle((String)value);
            }
        }
        ,
        PolicyNlsBundleType {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyNlsBundleType();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyNlsBundleType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        PolicyType {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getPolicyType();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setPolicyType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status2 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getStatus2();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setStatus2((oracle.jbo.domain.Number)value);
            }
        }
        ,
        TargetTypeId {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getTargetTypeId();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setTargetTypeId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        /**
         * Reads go through getStatusEnum, so index-based access also gets the computed, localized
         * text.
         */
        StatusEnum {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getStatusEnum();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setStatusEnum((String)value);
            }
        }
        ,
        /**
         * Reads through the index return the derived string, not a stored value.
         */
        EmActionExecIdString {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getEmActionExecIdString();
            }

            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setEmActionExecIdString((String)value);
            }
        }
        ,
        CorePpcRegActions {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getCorePpcRegActions();
            }

            // There is no typed setter for a view accessor, so the value is written straight to
            // this constant's own index.
            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CorePpcRegActionsVO1 {
            public Object get(CorePpcPolicyActionInstanceDetailsVORowImpl obj) {
                return obj.getCorePpcRegActionsVO1();
            }

            // Same direct write as CorePpcRegActions, using this constant's computed index.
            public void put(CorePpcPolicyActionInstanceDetailsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Filled lazily on first use. values() builds a new array on each call, and this cache
         * avoids doing that on every attribute access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to each ordinal. Every index constant and the range checks in the accessor
         * dispatch depend on this value.
         */
        private static int firstIndex = 0;

        public abstract Object get(CorePpcPolicyActionInstanceDetailsVORowImpl object);

        public abstract void put(CorePpcPolicyActionInstanceDetailsVORowImpl object, Object value);

        /**
         * An attribute's index is its ordinal shifted by firstIndex; the outer class's constants
         * are set from this.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * An exclusive upper bound, e.g. 0 + 43 = 43, so the valid indices are 0 through 42.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Unsynchronized lazy initialization. Every values() call returns an equal array, so a
            // second assignment stores the same contents.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
}

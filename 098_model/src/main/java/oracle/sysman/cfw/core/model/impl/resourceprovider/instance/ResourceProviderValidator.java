/*
 * Checks requests to create, add, update and delete resource providers before they run, and
 * reports failures as CfwValidationException carrying one or more localized messages. Each entry
 * method first checks the operation and its target name and type. It then runs a chain of private
 * checks (entity enabled, privileges, name and duplicates, members, characteristics, placement
 * constraints, credentials, roles) and ends with the type-specific handler's own validate call.
 * The field rpt holds the resource provider type for the current call and is read by the member,
 * credential and role checks, so it must be set before they run. Database lookups use the
 * connection of the current CfwContext.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.instance;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.cfw.core.model.util.RoleSelectionModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Validates data given during create, update or delete of a
 * resource provider. Other functionality like privilege checking,
 * input checking, etc. is also there in this class
 */
public class ResourceProviderValidator extends CfwEntityValidator {

    private static final Logger LOGGER = Logger.getLogger(ResourceProviderValidator.class);
    /**
     * Resource provider type of the operation being checked. validateCreation and validateUpdate
     * set it, and validateRoles loads it when it is still null. validateMembers,
     * validateCredentials and findCredentialFromRpType read it, and because it is never reset, a
     * value set by one call stays on this instance for the next.
     */
    private ResourceProviderType rpt;

    /**
     * Validates the creation of a resource provider.
     *
     * @param rpt       type of the resource provider being created
     * @param operation the create operation
     * @throws CfwValidationException in case validation fails
     */
    void validateCreation(ResourceProviderType rpt, ResourceProviderOperation operation) throws CfwValidationException {
        // The operation itself is tested first because every later check dereferences it; the
        // checks short-circuit, so a null operation never reaches getOperationType.
        if (null == operation || (null == operation.getOperationType()) || (null == operation.getOperationContext())) {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_INVALID_OPERATION_CONTEXT"));
        }

        // Target type and name are the keys for every manager lookup and privilege check below, so
        // both are required before any of them runs.
        if (operation.getTargetType() == null || operation.getTargetName() == null) {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_INVALID_TARGET_NAME_OR_TYPE"));
        }

        try {
            // Both managers come from the singleton factory bound to the current context: the type
            // manager supplies member usage, and the instance manager lists existing providers for
            // the duplicate check.
            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
            ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
            ResourceProviderManager rpm = rpmFactory.getResourceProviderManager(CfwContext.getContext());

            String targetType = operation.getTargetType();
            String targetName = operation.getTargetName();
            LOGGER.fine("ResourceProviderValidator:valdateCreation called for " + targetName);

            // Runs before the type is stored or any privilege lookup is made, so a disabled entity
            // type fails without further database work.
            this.checkIfEntityIsEnabled(CfwEntityType.RESOURCE_PROVIDER, targetType);

            // Stored in the field rather than passed along because validateMembers,
            // validateCredentials and validateRoles read this.rpt; moving this after those calls
            // would leave them with a null type or one left over from an earlier call.
            this.rpt = rpt;

            // The infrastructure flag decides whether validatePrivileges also demands the
            // CLOUD_ADMINISTRATION system privilege in addition to CREATE_TARGET.
            this.validatePrivileges(operation, rpt.isInfrastructure());

            // Runs before validateNameAndType trims the name, so the comparison against existing
            // display names uses the name exactly as it was given.
            this.validateForDuplicateRscProvider(targetName, rpm.getResourceProviders(targetType), targetType);

            this.validateNameAndType(operation, rpt);

            List<String> allowedMemberTargetTypes = rpt.getMemberTargetTypes();
            List<String> allUsedMemberTargets = null;
            // Used members are fetched only when the type allows members at all; otherwise the
            // list stays null, which validateMembers accepts because it returns early when no
            // member types are allowed.
            if (allowedMemberTargetTypes != null && allowedMemberTargetTypes.size() > 0) {
                allUsedMemberTargets = rptm.getUsedResourceProviderMembers(targetType, "app_composite_contains");
            }
            String inputMemberTargetType = operation.getMemberTargetType();
            // The member type named in the operation is checked against the type's allowed member
            // types, and each added member against the members already in use.
            this.validateMembers(inputMemberTargetType, operation, allowedMemberTargetTypes, allUsedMemberTargets);

            this.validateParent(operation);

            // Uses the characteristic metadata of the stored type, so uniqueness is enforced only
            // for characteristics that the type marks as unique.
            this.validateCharacteristics(operation, rpt.getCharacteristics(), true);

            this.validatePlacementConstraints(operation);

            this.validateCredentials(operation);

            this.validateRoles(operation);

            // The type-specific handler runs last, after all generic checks have passed, so it can
            // rely on them.
            this.getHandler(targetType).validate(operation);

        } catch (CfwValidationException vce) {
            // Listed first so that a validation failure keeps its message list; the broader
            // catches below would otherwise wrap it. Every other failure, checked or unchecked, is
            // wrapped with its message and cause.
            throw vce;
        } catch (CfwException ce) {
            throw new CfwValidationException(ce.getMessage(), ce);
        } catch (Exception e) {
            throw new CfwValidationException(e.getMessage(), e);
        }
    }


    /**
     * Validates if current user has the required privileges for performing resource provider creation or manage
     *
     * @param operation Operation being performed on the Resource Provider
     * @param isInfrastructure whether the resource provider is an infrastructure one
     * @throws CfwValidationException in case validation fails
     */
    private void validatePrivileges(ResourceProviderOperation operation, boolean isInfrastructure) throws CfwValidationException {

        // check if the logged in user is of ssa admin type
        validateSsaAdminPrivilege();

        // Starts true so that non-infrastructure providers skip the cloud administration check and
        // go straight to the checks for each operation type.
        boolean canPerformOp = true;

        if (isInfrastructure) {
            // Infrastructure providers need the CLOUD_ADMINISTRATION system privilege for every
            // operation type, and lacking it produces the create-privilege message even for update
            // or delete.
            try {
                //check if it has required privileges [CLOUD_ADMINISTRATION]
                canPerformOp = PrivilegesUtil.checkSystemPrivilege("CLOUD_ADMINISTRATION");
                if (!canPerformOp) {
                    throw new CfwValidationException(LocalizableString.getLocalizableString("RSRC_PROV_CREATE_PRIV_VALIDATION_ERR", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
                }
            } catch (CfwException ce) {
                throw new CfwValidationException(ce.getMessage(), ce);
            }

        }

        // This check applies in both the above cases (non-infra and infra)
        if (canPerformOp) {
            // For CREATE and ADD only CREATE asks for the CREATE_TARGET system privilege. An ADD
            // on a non-infrastructure provider keeps canPerformOp true and passes with no further
            // lookup.
            if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE) || operation.getOperationType().equals(OperationContext.OPERATION_TYPE.ADD)) {

                if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE)) {
                    try {
                        canPerformOp = PrivilegesUtil.checkSystemPrivilege("CREATE_TARGET");
                    } catch (CfwException ce) {
                        throw new CfwValidationException(ce.getMessage(), ce);
                    }
                }

                // Reaching here with false is possible only when the CREATE_TARGET check failed,
                // because a failed infrastructure check has already thrown.
                if (!canPerformOp) {
                    throw new CfwValidationException(LocalizableString.getLocalizableString("RSRC_PROV_CREATE_PRIV_VALIDATION_ERR", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
                }
            }
        }

        // UPDATE needs OPERATOR_TARGET and DELETE needs FULL_TARGET on the named target. Any other
        // type, such as REMOVE, leaves canPerformOp as it was and passes.
        if (canPerformOp) {
            //apply for update and delete
            if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.UPDATE) || operation.getOperationType().equals(OperationContext.OPERATION_TYPE.DELETE)) {
                //check the required privilege on the resource provider
                try {
                    if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.DELETE)) {
                        // The per-target check uses the operation's target name and type on the
                        // context connection, so both must be set for UPDATE and DELETE.
                        canPerformOp = PrivilegesUtil.checkPrivilegeOnTarget(CfwContext.getContext().getConnection(), operation.getTargetName(), operation.getTargetType(), "FULL_TARGET");
                    } else if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.UPDATE)) {
                        canPerformOp = PrivilegesUtil.checkPrivilegeOnTarget(CfwContext.getContext().getConnection(), operation.getTargetName(), operation.getTargetType(), "OPERATOR_TARGET");
                    }

                } catch (CfwException ce) {
                    throw new CfwValidationException(ce.getMessage(), ce);
                }
            }


            // A failed per-target check gives the manage-privilege message, unlike the
            // create-privilege message used above.
            if (!canPerformOp) {
                throw new CfwValidationException(LocalizableString.getLocalizableString("RSRC_PROV_MANAGE_PRIV_VALIDATION_ERR", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
            }
        }
    }

    /**
     * Validates the placement constraints given in the operation.
     *
     * @param operation the operation performed on the Resource Provider
     * @throws CfwValidationException in case validation fails
     */
    private void validatePlacementConstraints(ResourceProviderOperation operation) throws CfwValidationException {
        String rpType = operation.getTargetType();
        String rpName = operation.getTargetName();

        // A null constraint list skips every placement check, the handler's included; an empty
        // list still reaches the handler.
        List<PlacementConstraint> placementConsts = operation.getPlacementConstraints();
        if (placementConsts != null) {
            boolean validateOK = true;
            List<LocalizableString> errList = new ArrayList<LocalizableString>();
            // Each constraint checks its own value. Failures are collected by value descriptor
            // name so that all bad constraints are reported in one exception.
            for (PlacementConstraint pc : placementConsts) {
                if (!pc.validateValue()) {
                    validateOK = false;
                    errList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALN_PC_ERROR", new Serializable[]{
                            pc.getValueHolder().getValueDescriptor().getName()}));
                }
            }

            // Generic value errors are thrown before the handler is asked, so the handler only
            // sees constraints whose values passed.
            if (!validateOK) {
                throw new CfwValidationException(errList);
            }

            //checking the validity from the handlers
            try {
                // A handler validation failure is logged and rethrown as it is. Any other
                // CfwException is logged with its stack and turned into a validation exception
                // that keeps only the message.
                getHandler(rpType).validatePlacementConstraints(operation);
            } catch (CfwValidationException cfe) {
                LOGGER.warning(cfe.getMessage());
                throw cfe;
            } catch (CfwException ce) {
                LOGGER.severe(ce.getMessage(), ce);
                throw new CfwValidationException(ce.getMessage());
            }
        }
    }


    /**
     * Validates the addition of an existing target as a resource provider.
     *
     * @param rpt       type of the resource provider being added
     * @param operation the add operation
     * @throws CfwValidationException in case validation fails
     */
    void validateAddition(ResourceProviderType rpt, ResourceProviderOperation operation) throws CfwValidationException {
        // Same operation guard as validateCreation: type and context must both be present.
        if (null == operation || (null == operation.getOperationType()) || (null == operation.getOperationContext())) {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_INVALID_OPERATION_CONTEXT"));
        }

        // Name and type are both required here too; if either is missing the else branch throws
        // the invalid target message.
        if (operation.getTargetType() != null && operation.getTargetName() != null) {
            LOGGER.fine("ResourceProviderValidator:validateAddition called for " + operation.getTargetName());
            try {

                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
                // No member, credential or role checks run for an add, and this.rpt is not set
                // here; the type passed in is used directly.
                this.checkIfEntityIsEnabled(CfwEntityType.RESOURCE_PROVIDER, operation.getTargetType());

                // For ADD, only the infrastructure check can fail the privilege step, because
                // CREATE_TARGET is asked for CREATE alone.
                this.validatePrivileges(operation, rpt.isInfrastructure());

                // For an ADD this also requires the target to be one of the existing targets that
                // can be added for this type.
                this.validateNameAndType(operation, rpt);

                String targetType = operation.getTargetType();
                // Characteristic metadata comes from the type manager by target type rather than
                // from the rpt argument.
                this.validateCharacteristics(operation, rptm.getCharacteristics(targetType), true);

                this.validatePlacementConstraints(operation);

                this.getHandler(targetType).validate(operation);
            } catch (CfwException ce) {
                // Failures from the managers and handler are turned into a validation exception
                // with their message and cause. Unchecked exceptions are not caught here.
                throw new CfwValidationException(ce.getMessage(), ce);
            }
        } else {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_INVALID_TARGET_NAME_OR_TYPE"));
        }
    }


    /**
     * Validates the update of a resource provider.
     *
     * @param operation the update operation
     * @throws CfwValidationException in case validation fails
     */
    void validateUpdate(ResourceProviderOperation operation) throws CfwValidationException {

        // Only a null operation and a missing name or type are checked here; operation type and
        // context are not checked for an update.
        if (operation != null && operation.getTargetType() != null && operation.getTargetName() != null) {
            LOGGER.fine("ResourceProviderValidator:validateUpdate called for " + operation.getTargetName());
        } else {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_INVALID_TARGET_NAME_OR_TYPE"));
        }

        String targetType = operation.getTargetType();
        try {
            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
            ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
            // The type is looked up by target type and kept in the field, because validateMembers,
            // validateRoles and validateCredentials below read it from there.
            this.rpt = rptm.getResourceProviderType(targetType);

            this.checkIfEntityIsEnabled(CfwEntityType.RESOURCE_PROVIDER, operation.getTargetType());
            this.validatePrivileges(operation, rpt.isInfrastructure());

            String inputMemberTargetType = operation.getMemberTargetType();
            List<String> allowedMemberTargetTypes = new ArrayList<String>();
            if (!operation.getTargetType().equals("iaas_adapter")) {
                allowedMemberTargetTypes.add(inputMemberTargetType);
            }
            List<String> allUsedMemberTargets = null;

            // Members are checked only when the operation names a member target type. The allowed
            // list is then exactly that one type, so every added member must be of it.
            if (!CfwCoreModelUtil.isNullOrEmpty(inputMemberTargetType)) {
                allowedMemberTargetTypes = new ArrayList<String>();
                allowedMemberTargetTypes.add(inputMemberTargetType);
                // Used members are gathered for the whole provider target type through the same
                // association name used for creation.
                allUsedMemberTargets = rptm.getUsedResourceProviderMembers(targetType, "app_composite_contains");
                this.validateMembers(inputMemberTargetType, operation, allowedMemberTargetTypes, allUsedMemberTargets);
            }
            // check that placement constraint values, if provided, are valid
            this.validatePlacementConstraints(operation);

            this.validateRoles(operation);

            // Characteristic uniqueness is checked against the stored type's metadata, with the
            // flag marking this as neither create nor add.
            this.validateCharacteristics(operation, rpt.getCharacteristics(), false);

            this.validateCredentials(operation);

            // The handler check runs last, after the generic checks.
            this.getHandler(operation.getTargetType()).validate(operation);
        } catch (CfwValidationException cve) {
            throw cve;
        } catch (CfwException ce) {
            throw new CfwValidationException(ce.getMessage(), ce);
        }
    }


    /**
     * Collects name, type, naming-rule and promotion errors into one list and throws them
     * together. As a side effect, it trims the target name and the summary display name stored in
     * the operation. For an ADD it also requires the name and type pair to appear among the
     * existing targets that can be added as this type.
     */
    private void validateNameAndType(ResourceProviderOperation operation, ResourceProviderType rpt) throws CfwValidationException, CfwException {
        List<LocalizableString> locExcList = new ArrayList<LocalizableString>();
        String resourceProviderName = operation.getTargetName();
        // The null and empty checks add their message to the list instead of throwing, so a
        // missing name and a missing type are reported together.
        this.validateNullEmptyParam(resourceProviderName, locExcList, "RSRC_PROV_VALIDATION_NAME_NULL_EMPTY_ERROR");

        String resourceProviderType = operation.getTargetType();
        this.validateNullEmptyParam(resourceProviderType, locExcList, "RSRC_PROV_VALIDATION_TYPE_NULL_EMPTY_ERROR");

        // Names that break the entity naming rules are reported with the name itself as the
        // message parameter and are logged as a warning.
        if(!isValidEntityName(resourceProviderName)) {
            locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_ENTITY_NAME", new String[] { resourceProviderName }));
            LOGGER.warning("Invalid resource provider name " + resourceProviderName + ".It should not contain special characters ");
        }

        // Trimming writes back into the operation, so later steps and persistence see the trimmed
        // name.
        if (null != resourceProviderName)
            operation.setTargetName(resourceProviderName.trim());
        // The display name in the operation summary is trimmed the same way when present.
        String displayName = operation.getSummary().getDisplayName();
        if(null != displayName)
            operation.getSummary().setDisplayName(displayName.trim());

        // The operation type here is read from the operation context rather than from the
        // operation.
        if (OperationContext.OPERATION_TYPE.ADD.equals(operation.getOperationContext().getOperationType())) {

            CfwManagedEntityInfo currentTarget = new CfwManagedEntityInfo(resourceProviderName, resourceProviderType);
            List<CfwManagedEntityInfo> availableExistingTargets = new ArrayList<CfwManagedEntityInfo>();

            // When this validator is the manager implementation it asks itself for the addable
            // targets. Otherwise it fetches the manager from the factory, and if that manager is
            // not the implementation class the list stays empty and any added target is rejected.
            if (this instanceof ResourceProviderManagerImpl) {
                availableExistingTargets = ((ResourceProviderManagerImpl) this).getAvailableExistingTargets(rpt);
            } else {
                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderManager rpm = rpmFactory.getResourceProviderManager(CfwContext.getContext());
                if (rpm instanceof ResourceProviderManagerImpl)
                    availableExistingTargets = ((ResourceProviderManagerImpl) rpm).getAvailableExistingTargets(rpt);
            }

            // A match means CfwManagedEntityInfo equality with a new info built from the name and
            // type. The loop keeps going after a match, which does not change the result.
            boolean currentTargetValid = false;
            if (availableExistingTargets != null) {
                for (CfwManagedEntityInfo existingTarget : availableExistingTargets) {
                    if (currentTarget.equals(existingTarget))
                        currentTargetValid = true;
                }
            }
            // No match, including a null or empty list, adds the not-promotable message naming the
            // target and its type.
            if (currentTargetValid == false) {
                locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_TARGET_NOT_PROMOTE", new String[] { resourceProviderName, resourceProviderType }));
            }

        }

        //throw an exception if the list has any entries.
        if (!locExcList.isEmpty()) {
            // Every collected error is thrown at once, so a caller sees all naming problems from
            // one call.
            throw new CfwValidationException(locExcList);
        }
    }

    /**
     * Validates the deletion of a resource provider.
     *
     * @param operation the delete operation
     * @throws CfwValidationException in case validation fails
     */
    void validateDelete(ResourceProviderOperation operation) throws CfwValidationException {

        // A null operation or a missing name or type fails before any lookup.
        if (operation != null && operation.getTargetType() != null && operation.getTargetName() != null) {
            LOGGER.fine("ResourceProviderValidator:validateDelete called for " + operation.getTargetName());
        } else {
            throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_INVALID_TARGET_NAME_OR_TYPE"));
        }

        try {

            // The deletable check runs only when the context type is DELETE; it passes only when
            // the stored IS_CREATED flag is nonzero, and a provider with no row fails.
            if (OperationContext.OPERATION_TYPE.DELETE.equals(operation.getOperationContext().getOperationType())) {
                if (!this.isResourceProviderDeletable(operation)) {
                    throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_NOT_DELETABLE", new Serializable[]{operation.getTargetName()}));
                }
            }

            ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
            ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());

            this.checkIfEntityIsEnabled(CfwEntityType.RESOURCE_PROVIDER, operation.getTargetType());

            // The infrastructure status is looked up by target type here because no type object is
            // passed in for a delete.
            this.validatePrivileges(operation, rptm.isInfrastructureResourceProvider(operation.getTargetType()));

            String targetName = operation.getTargetName();
            String targetType = operation.getTargetType();
            String targetGuid = operation.getTargetGuid();

            ResourceProviderManager rmgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());

            // Counts service instances that run on this provider through the provider_runs
            // association, and any nonzero count blocks the delete.
            int usageCount = rmgr.getRunningServiceInstances(operation.getTargetName(), operation.getTargetType(), "provider_runs");

            if (usageCount != 0) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_USED_IN_SVC_INST"));
            }

            // Any resource provider that depends on this one blocks the delete.
            List<CfwManagedEntityInfo> dependantResourceProviders = rmgr.getDependentRsrcProviders(targetName, targetType);
            if (!CfwCoreModelUtil.isNullOrEmpty(dependantResourceProviders)) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_USED_IN_POOL"));
            }
            List<CfwEntityInfo> dependantServiceTemplates = null;
            // Service templates are looked up by GUID when the operation carries one, otherwise by
            // name and type; any template found blocks the delete.
            if (null != targetGuid) {
                dependantServiceTemplates = rmgr.getTemplatesForResourceProviderTarget(targetGuid);
            } else {
                dependantServiceTemplates = rmgr.getTemplatesForResourceProviderTarget(targetName, targetType);
            }
            if (!CfwCoreModelUtil.isNullOrEmpty(dependantServiceTemplates)) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALN_SVC_TEMP_USED_IN_POOL"));
            }

            ResourceProviderTypeManager rpTypeMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
            ResourceProviderType rpType = rpTypeMgr.getResourceProviderType(targetType);
            VirtualMachineAdapterManager vmAdapterMgr = null;


            // For virtual machine adapter types a stored procedure is called with the name and
            // type, and any SQLException it raises becomes a validation failure with the localized
            // database message.
            if (rpType.isVirtualMachineAdapter()) {
                String sql = "{call CFW_RP_INSTANCE.is_adapter_deletable(?,?)}";

                Connection conn = CfwContext.getContext().getConnection();
                CallableStatement cs = null;
                try {
                    cs = conn.prepareCall(sql);
                    cs.setString(1, targetName);
                    cs.setString(2, targetType);
                    cs.execute();
                } catch (SQLException e) {
                    throw new CfwValidationException(e.getLocalizedMessage(), e);
                } finally {
                    // Only the statement is closed, in finally; the connection belongs to the
                    // context and stays open for later calls.
                    JDBCUtil.close(cs);
                }

            }

            // The handler check runs only after every dependency check has passed.
            this.getHandler(operation.getTargetType()).validate(operation);

        } catch (CfwValidationException cve) {
            // Validation failures keep their message list, and other framework exceptions are
            // wrapped with their cause.
            throw cve;
        } catch (CfwException ce) {
            throw new CfwValidationException(ce.getMessage(), ce);
        }

    }

    /**
     * @param operation the operation performed on the Resource Provider
     * @return true if the resource provider instance is marked as created
     * @throws CfwValidationException in case of database errors
     */
    public boolean isResourceProviderDeletable(ResourceProviderOperation operation) throws CfwValidationException {
        // Starts false, so a provider with no matching row is reported as not deletable.
        boolean isDeletable = false;
        // Finds the instance row by target name and by any type id whose target type matches,
        // reading only the IS_CREATED column.
        String getIsCreatable = " Select rpi.IS_CREATED from CFW_RSRC_PROV_INSTS rpi where  rpi.TARGET_NAME = ? and rpi.RSRC_PROV_TYPE_ID in  (select rpt.RSRC_PROV_TYPE_ID from CFW_RSRC_PROV_TYPES rpt where rpt.TARGET_TYPE = ?)";
        String targetName = operation.getTargetName();
        String targetType = operation.getTargetType();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = CfwContext.getContext().getConnection().prepareStatement(getIsCreatable);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();

            // Only the first row is read. Example: IS_CREATED 1 gives true, and 0 gives false.
            if (rs.next()) {
                int isCreated = rs.getInt(1);
                if (isCreated != 0) {

                    isDeletable = true;
                } else {
                    isDeletable = false;
                }
            }
        } catch (SQLException e) {
            throw new CfwValidationException(e.getMessage(), e);

        } finally {
            // The result set and statement are closed in finally whether or not the query failed;
            // the context connection is left open.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return isDeletable;

    }

    /**
     * @param targetType the target type of the resource provider
     * @return handler for the target type
     * @throws CfwException in case of handler determination errors
     */
    public AbstractResourceProviderHandler getHandler(String targetType) throws CfwException {
        AbstractResourceProviderHandler handler = null;
        try {
            LOGGER.fine("ResourceProviderValidator: finding handler for target type=" + targetType);
            // The handler is keyed by the resource provider entity type plus the target type. Any
            // failure, including a handler of the wrong class failing the cast, is logged and
            // rethrown as a CfwException whose localized message names the type.
            handler = (AbstractResourceProviderHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.RESOURCE_PROVIDER, targetType));
        } catch (Exception e) {
            LOGGER.severe("Exception in Getting Handler for " + targetType, e);
            throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_VALIDATION_HANDLER_ERROR", new Object[]{targetType}), e);
        }

        LOGGER.fine("ResourceProviderValidator:got handler:" + handler);
        return handler;
    }

    /**
     * Validates the members added to or removed from the resource provider.
     *
     * @param inputMemberTargetType    member target type given in the operation
     * @param operation                the operation performed on the Resource Provider
     * @param allowedMemberTargetTypes member target types allowed for the resource provider
     * @param allUsedMemberTargets     member targets already used by resource providers
     * @throws CfwValidationException in case validation fails
     */
    private void validateMembers(String inputMemberTargetType, ResourceProviderOperation operation, List<String> allowedMemberTargetTypes, List<String> allUsedMemberTargets) throws CfwValidationException {
        // CREATE_LIKE counts as create here too, so copied providers follow the same member rules.
        boolean isAddOrCreate = this.isAddOrCreate(operation); // Flag Indicating if we are performing a creat or add operation
        Set<CfwManagedEntityInfo> inputMemberList = operation.getMembersAdded(); // Members that have been added to the resource provider.
        Set<CfwManagedEntityInfo> deletedMemberList = operation.getMembersRemoved();

        // If no member target types are allowed, there is nothing to validate
        if ((allowedMemberTargetTypes == null) || (allowedMemberTargetTypes.size() == 0)) {
            // However user has provided members to be added to the resource provide return an exception
            if ((inputMemberList != null) && (inputMemberList.size() > 0)) {
                // When no member types are allowed, added members are rejected only for create and
                // add; an update that adds members passes this method.
                if (isAddOrCreate) {
                    throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBERS_NOT_ALLOWED"));
                }
            }
            return;
        }

        if ((allowedMemberTargetTypes != null) && (allowedMemberTargetTypes.size() > 0)) {
            // With member types allowed, the full member set from getConsolidatedMembers must be
            // non-empty.
            Set<CfwManagedEntityInfo> members = operation.getConsolidatedMembers();
            if (CfwCoreModelUtil.isNullOrEmpty(members)) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBERS_NOT_GIVEN"));
            }

            // Check if members are duplicated
            Set<String> targetNameSet = new HashSet<String>();
            Set<String> memberTypes = new HashSet<String>();
            // Duplicates are found by target name alone. Example: members (db1, type A) and (db1,
            // type B) give 2 members but 1 name, so the duplicate error is thrown.
            for (CfwManagedEntityInfo target : members) {
                targetNameSet.add(target.getTargetName());
                memberTypes.add(target.getTargetType());
            }
            if (members.size() != targetNameSet.size()) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_DUPLICATE_MEMBERS"));
            }
            // All members must share one target type; two distinct types give a size of 2 and the
            // type-not-unique error.
            if (memberTypes.size() != 1) {
                throw new CfwValidationException(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBER_TYPE_NOT_UNIQUE"));
            }

            // A named member type must be one of the allowed types; a null member type skips this
            // check.
            if (inputMemberTargetType != null) {
                if (!allowedMemberTargetTypes.contains(inputMemberTargetType)) {
                    throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_MEMBER_TYPE_INVALID", new String[]{inputMemberTargetType}));
                }
            }

            List<LocalizableString> errMsgList = new ArrayList<LocalizableString>();
            if (null != inputMemberList) {
                for (CfwManagedEntityInfo memberInfo : inputMemberList) {
                    // A member with a null name or type adds one message and stops scanning the
                    // added members.
                    if (memberInfo.getTargetName() == null || memberInfo.getTargetType() == null) {
                        errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBERS_NOT_GIVEN"));
                        break;
                    }
                    if (!allowedMemberTargetTypes.contains(memberInfo.getTargetType())) {
                        errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_MEMBER_TYPE_NOT_CORRECT", new Serializable[]{memberInfo.getTargetType(), memberInfo.getTargetName()}));
                    }

                    // Members are matched to the used list by target name only, whatever their
                    // type.
                    if (allUsedMemberTargets.contains(memberInfo.getTargetName())) {
                        errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_MEMBER_NOT_FREE", new Serializable[]{memberInfo.getTargetName()}));
                    }
                }
            }

            try {
                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderManager rpm = rpmFactory.getResourceProviderManager(CfwContext.getContext());

                //Get the provider to member association from resource provider type instance
                String provToMemAssoc = null;
                // The association name comes from the stored type's map, keyed by member type;
                // when it is missing or empty, the lookup overload without an association is used.
                if (null != this.rpt) {
                    Map<String, String> provToMemAssocs = this.rpt.getProvToMemberAssoc();
                    if (null != provToMemAssocs)
                        provToMemAssoc = provToMemAssocs.get(inputMemberTargetType);
                }
                List<CfwManagedEntityInfo> availableMembers = null;
                if (!CfwCorePojoUtil.isEmpty(provToMemAssoc)) {
                    availableMembers = rpm.getAvailableRsrcProviderMembers(operation.getTargetType(), operation.getParentRsrcProvId(), inputMemberTargetType, provToMemAssoc, operation.getCharacteristics(), operation.getTargetName());
                } else { // No association given, look up without it
                    availableMembers = rpm.getAvailableRsrcProviderMembers(operation.getTargetType(), operation.getParentRsrcProvId(), inputMemberTargetType, operation.getCharacteristics(), operation.getTargetName());
                }

                if (null != inputMemberList) {
                    for (CfwManagedEntityInfo inputMember : inputMemberList) {
                        // Each added member must appear in the available list built from type,
                        // parent, member type, characteristics and name; an empty list fails every
                        // added member.
                        if (CfwCoreModelUtil.isNullOrEmpty(availableMembers) || !availableMembers.contains(inputMember)) {
                            errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_MEMBER_NOT_FREE", new Serializable[]{inputMember.getTargetName()}));
                        }
                    }
                }

                // If it is a create operation then make sure the members removed is null
                if (isAddOrCreate) {
                    // Removing members during create, add or create-like is an error.
                    if (!CfwCoreModelUtil.isNullOrEmpty(deletedMemberList)) {
                        errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBER_CREATE_CANT_DELETE"));
                    }
                }

                // If it is not a create or add operation then make sure that delete members operation can be performed
                if (!isAddOrCreate) {
                    // For other operations, ResourceProviderHelper decides from the names of the
                    // removed members whether they may be removed.
                    if (!CfwCoreModelUtil.isNullOrEmpty(deletedMemberList)) {
                        List<String> deletedMembers = new ArrayList<String>();
                        for (CfwManagedEntityInfo deletedMember : deletedMemberList) {
                            deletedMembers.add(deletedMember.getTargetName());
                        }

                        boolean isDeleteMembersAllowed = ResourceProviderHelper.isDeleteMembersAllowed(deletedMembers, inputMemberTargetType, operation.getTargetName(), operation.getTargetType(), operation.getParentRsrcProvId());
                        if (!isDeleteMembersAllowed) {
                            errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_MEMBER_CANT_DELETE"));
                        }
                    }
                }
                // Handler validation errors are merged into the list. Other errors are
                // logged and end validation.
                this.getHandler(operation.getResourceProviderType()).validateMembers(operation);

            } catch (CfwValidationException ve) {
                // Handler validation messages join the collected list, so all member errors are
                // thrown together below; other framework exceptions end the check at once.
                errMsgList.addAll(ve.getLocalizableMessageList());
                LOGGER.warning(ve.getMessage());
            } catch (CfwException e) {
                LOGGER.severe(e.getMessage());
                throw new CfwValidationException(e.getMessage(), e);
            }

            // Any collected error, generic or from the handler, is thrown as one exception.
            if (errMsgList.size() > 0) {
                throw new CfwValidationException(errMsgList);
            }
        }

    }

    /**
     * Validates the parent of the resource provider; no checks are done currently.
     *
     * @param operation the operation performed on the Resource Provider
     * @throws CfwValidationException in case validation fails
     */
    private void validateParent(ResourceProviderOperation operation) throws CfwValidationException {
        String rpType = operation.getTargetType();
        String rpName = operation.getTargetName();
    }


    /**
     * Validates the credentials given in the operation.
     *
     * @param operation the operation performed on the Resource Provider.
     * @throws CfwValidationException in case validation fails
     */
    private void validateCredentials(ResourceProviderOperation operation) throws CfwValidationException {
        List<Credential> credList = operation.getCredentials();
        // All credential checks, including the mandatory-credential check and the handler's, run
        // only when at least one credential is supplied.
        if (credList != null && credList.size() > 0) {
            List<LocalizableString> errMsgList = new ArrayList<LocalizableString>();


            // Iterates over a set copy, so credentials equal under Credential.equals are checked
            // once, and removals affect only this pass.
            Set<Credential> entry = new HashSet<Credential>(credList);
               Iterator iter = entry.iterator();
               while (iter.hasNext()) {
                   Credential cred = (Credential) iter.next();

                   String credName = cred.getTargetPropertyName();
                   String credGuid = cred.getCredentialGuid();

                   // A credential with no GUID that is not a generic password is skipped.
                   if(CfwCoreModelUtil.isNullOrEmpty(credGuid)) {
                       if (!cred.isGenericPassword()) {
                           iter.remove();
                           continue;
                       }
                   }
                   // Only non-generic credentials that carry a GUID get the type fill-in and
                   // ownership checks.
                   if(!CfwCoreModelUtil.isNullOrEmpty(credGuid) && !cred.isGenericPassword()) {
                   //Get the corresponding Credential from the rpType to validate the selected credential type and subtype
                   Credential rptCred = null;
                   // Missing authenticating target type or credential type is copied from the type
                   // definition by property name, because the named-credential lookup below
                   // filters on both.
                   if (CfwCorePojoUtil.isEmpty(cred.getAuthenticatingTargetType())
                           || CfwCorePojoUtil.isEmpty(cred.getCredentialType())) {
                       rptCred = findCredentialFromRpType(cred.getTargetPropertyName());
                       if (null != rptCred) {
                           cred.setCredentialType(rptCred.getCredentialType());
                           cred.setAuthenticatingTargetType(rptCred.getAuthenticatingTargetType());
                       } else {
                           // A credential that is not in the type definition is only logged; the
                           // ownership check still runs with the fields left empty.
                           LOGGER.severe("Credential: " + cred.getTargetPropertyName() + " not found in the resource provider type definition : " + rpt.getInstanceTargetType(), new Object[0]);
                       }
                   }

                   //Do not perform this check in the case of modification of RP instance, since the
                   //cred may be revoked from the user
                   if (OperationContext.OPERATION_TYPE.UPDATE != operation.getOperationType()) {
                       // The current user's named credentials are fetched for the credential's
                       // authenticating target type and credential type.
                       List<EMCredentialInfo> validCreds = PrivilegesUtil.getNamedCredentialsForCurrentUser(true, cred.getAuthenticatingTargetType(), cred.getCredentialType());

                       boolean found = false;

                       // The pref_creds GUID is accepted whenever the lookup returned a list; a
                       // null list leaves found false, and the credential is reported.
                       if (null != validCreds) {
                           //it is valid if it is one of the user's credentials or the preferred credentials
                           if (cred.getCredentialGuid().equals("pref_creds")) {
                               found = true;
                           } else {
                               for (EMCredentialInfo credInfo : validCreds) {
                                   if (credInfo.getCredentialGuid().equals(cred.getCredentialGuid())) {
                                       found = true;
                                       break;
                                   }
                               }
                           }
                       }

                       // The message names the credential by its instance name when it has one,
                       // otherwise by its target property name.
                       if (!found) {
                           String credNames = cred.getTargetPropertyName();
                           if (!CfwCorePojoUtil.isEmpty(cred.getInstanceName())) credNames = cred.getInstanceName();
                           errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RESOURCE_PROVIDER_CRED_INVALID_OWN", new String[]{credNames}));
                       }
                   }
               }
           }

            //Check if any of the mandatory credentials is missing.
            String memberTgtType = operation.getMemberTargetType();
            List<Credential> credentials = new ArrayList<Credential>();
            // Mandatory credentials are gathered from the type definition: those under the null
            // key apply to the provider itself, and those under the member type key apply to its
            // members.
            List<Credential> rpCredentials = rpt.getCredentials().get(null);
            List<Credential> memberCredentials = null;
            if (!CfwCoreModelUtil.isNullOrEmpty(memberTgtType)) {
                memberCredentials = rpt.getCredentials().get(memberTgtType);
            }


            if(null != rpCredentials) {
                credentials.addAll(rpCredentials);
            }
            if(null != memberCredentials) {
                credentials.addAll(memberCredentials);
            }

            for (Credential cred : credentials) {
                String credName = cred.getTargetPropertyName();
                // A definition counts as mandatory only when getIsMandatory returns exactly 1.
                boolean isMandatory = (cred.getIsMandatory() == 1);

                String credGuid = null;


                //Check if credential is input in the rp operation
                for (Credential credential : credList) {
                    // When several supplied credentials share the property name, the last one's
                    // GUID is used.
                    if (credName.equals(credential.getTargetPropertyName())) {
                        credGuid = credential.getCredentialGuid();
                    }
                }


                // Example: a mandatory non-generic definition whose supplied GUID is null or
                // empty, or that was not supplied, adds a not-found message with its property
                // name.
                if(CfwCoreModelUtil.isNullOrEmpty(credGuid)) {
                   if(isMandatory && !cred.isGenericPassword()) {
                      errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_CREDS_NOT_FOUND", new Serializable[]{credName}));
                   }
                }
            }



            try {
                // Handler validation messages are merged; other framework exceptions are only
                // logged and do not fail validation.
                this.getHandler(operation.getResourceProviderType()).validateCredentials(operation);
            } catch (CfwValidationException ve) {
                errMsgList.addAll(ve.getLocalizableMessageList());
                LOGGER.warning(ve.getMessage());
            } catch (CfwException e) {
                LOGGER.severe(e.getMessage());
            }

            // All ownership, mandatory and handler errors are thrown together.
            if (!CfwCoreModelUtil.isNullOrEmpty(errMsgList)) {
                throw new CfwValidationException(errMsgList);
            }

        }
    }

    /**
     *
     * @param operation the operation performed on the Resource Provider
     * @param characMetadataList list of available characteristics along with their meta data
     * @param is_Create_or_add whether the operation is a create or add
     * @throws CfwValidationException in case validation fails
     */
    private void validateCharacteristics(ResourceProviderOperation operation, List<Characteristic> characMetadataList, boolean is_Create_or_add) throws CfwValidationException {
        String rpType = operation.getTargetType();
        List<Characteristic> inputCharacs = operation.getCharacteristics();
        List<LocalizableString> errMsgList = new ArrayList<LocalizableString>();
        Characteristic matchedInputCharac = null;

        //validate that characteristics marked unique have unique values

        for (Characteristic metadataCharac : characMetadataList) {
            matchedInputCharac = null;
            // Only metadata whose usages mark it unique is checked; other characteristics are left
            // to the handler.
            if ((null != metadataCharac.getUsages()) && (Boolean) metadataCharac.getUsages().get(Usages.IS_UNIQUE)) {
                if (inputCharacs != null) {
                    for (Characteristic ci : inputCharacs) {
                        // An input characteristic without a summary or name adds the null-input
                        // error each time it is scanned. Example: two unique metadata entries and
                        // one nameless input give two copies.
                        if (ci.getSummary() != null && ci.getSummary().getName() != null) {
                            // Names match case-insensitively, and the first matching input is
                            // used.
                            if (ci.getSummary().getName().equalsIgnoreCase(metadataCharac.getSummary().getName())) {

                                matchedInputCharac = ci;
                                break;
                            }
                        } else {
                            errMsgList.add(CfwCoreModelUtil.getLocalizableString("CFW_CHARAC_NULL_INPUT_ERROR"));

                        }
                    }
                }
                try {
                    // Uniqueness is asked of CharacteristicUtil with the resource provider entity
                    // type and the operation's summary id; a non-unique value adds a message
                    // naming the characteristic.
                    if (matchedInputCharac != null && !CharacteristicUtil.isValueUnique(CfwEntityType.RESOURCE_PROVIDER.getType(), operation.getSummary().getId(), matchedInputCharac)) {
                        errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("CFW_CHARAC_NON_UNIQ_VAL_ERROR", new Serializable[]{metadataCharac.getSummary().getName()}));
                    }
                } catch (CfwException ce) {
                    // A failure of the uniqueness lookup ends the check at once, dropping any
                    // messages collected so far.
                    throw new CfwValidationException(ce.getMessage(), ce);
                }

            }

        }
        try {
            // The handler is chosen by getResourceProviderType, and its validation messages are
            // merged with the uniqueness errors.
            this.getHandler(operation.getResourceProviderType()).validateCharacteristics(operation);
        } catch (CfwValidationException ve) {
            errMsgList.addAll(ve.getLocalizableMessageList());
            LOGGER.warning(ve.getMessage());
        } catch (CfwException e) {
            // Other handler exceptions are only logged and do not fail validation.
            LOGGER.severe(e.getMessage());
        }

        if (errMsgList.size() > 0) {
            throw new CfwValidationException(errMsgList);
        }
    }

    /**
     * Compares the given name exactly and case-sensitively with the display name of each existing
     * provider of the type; a null list passes.
     */
    private void validateForDuplicateRscProvider(String rscProvName, List<CfwManagedEntityInfo> resourceProviders, String targetType) throws CfwValidationException {
        if (null != resourceProviders) {
            for (CfwManagedEntityInfo rscProvider : resourceProviders) {
                if (rscProvName.equals(rscProvider.getDisplayName())) {
                    throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_NAME_ALREADY_EXISTS", new Serializable[]{rscProvName, targetType}));
                }
            }
        }
    }

    /**
     * @param operationType operation for which the user has to have privileges to
     * @param args          arguments that define the operation.
     * @return true if the user has the required privileges to perform the operation
     */
    public boolean hasRequiredPrivileges(OperationContext.OPERATION_TYPE operationType, String... args) throws CfwException {
        // At least one argument is required: the target type for CREATE and ADD, and the target
        // type then name for UPDATE, DELETE and REMOVE.
        if (null == args || args.length == 0) {
            //we need atleast target type for CREATE and target type, target name
            //for UPDATE, DELETE, ADD, REMOVE operations.
            LOGGER.warning("Invalid arguments for the resource provider operation : " + operationType.toString());
            throw new CfwException("Invalid arguments for the resource provider operation : " + operationType.toString());
        }

        if (OperationContext.OPERATION_TYPE.CREATE.equals(operationType) || OperationContext.OPERATION_TYPE.ADD.equals(operationType)) {
            String targetType = args[0];
            try {
                // Context and connection are checked first because the privilege checks read from
                // the context connection.
                if (null == CfwContext.getContext()) {
                    LOGGER.warning("Context is not set");
                    throw new CfwException("Context is not set");
                }
                if (null == CfwContext.getContext().getConnection()) {
                    LOGGER.warning("Connection is null");
                    throw new CfwException("Connection is null");
                }
                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
                // Runs validatePrivileges on a new operation that has only a type and an operation
                // context. A validation failure returns false, and any other failure becomes a
                // CfwException.
                this.validatePrivileges(new ResourceProviderOperation(targetType, null, new OperationContext(operationType)), rptm.isInfrastructureResourceProvider(targetType));
            } catch (CfwValidationException e) {
                LOGGER.warning(e.getMessage());
                return false;
            } catch (Exception e) {
                LOGGER.warning(e.getMessage());
                throw new CfwException(e.getMessage(), e);
            }
        }

        // REMOVE runs only the admin and infrastructure checks inside validatePrivileges, because
        // that method has no REMOVE branch.
        if (OperationContext.OPERATION_TYPE.UPDATE.equals(operationType) || OperationContext.OPERATION_TYPE.DELETE.equals(operationType) || OperationContext.OPERATION_TYPE.REMOVE.equals(operationType)) {
            String targetType = args[0];
            String targetName = args[1];
            try {
                if (null == CfwContext.getContext()) {
                    LOGGER.warning("Context is not set");
                    throw new CfwException("Context is not set");
                }
                if (null == CfwContext.getContext().getConnection()) {
                    LOGGER.warning("Connection is null");
                    throw new CfwException("Connection is null");
                }
                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
                // Builds the operation with name and type so that UPDATE and DELETE can check
                // privileges on that target.
                this.validatePrivileges(new ResourceProviderOperation(targetType, targetName, new OperationContext(operationType)), rptm.isInfrastructureResourceProvider(targetType));
            } catch (CfwValidationException e) {
                LOGGER.warning(e.getMessage());
                return false;
            } catch (Exception e) {
                LOGGER.warning(e.getMessage());
                throw new CfwException(e.getMessage(), e);
            }
        }
        // Reached after a successful check, or for any other operation type, such as CREATE_LIKE,
        // which gets no check at all.
        return true;
    }


    // Checks if the operation is for CREATE, ADD or CREATE_LIKE
    private boolean isAddOrCreate(ResourceProviderOperation operation) {
        // A null operation gives false; otherwise ADD, CREATE and CREATE_LIKE give true.
        if (null != operation && (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.ADD) || operation.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE) || operation.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE_LIKE))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs only when roles are added. Infrastructure, duplicate and allowed-name errors are
     * collected and thrown together, and if the allowed SSA roles cannot be loaded the name check
     * is skipped.
     */
    private void validateRoles(ResourceProviderOperation operation) throws CfwValidationException {
        Set<String> rolesAdded = operation.getRolesAdded();
        List<Role> existingRoles = operation.getRoles();

        if (CfwCoreModelUtil.isNullOrEmpty(rolesAdded)) {
            return;
        }

        // validateRoles may run before the type is set, so it loads it by target type when missing
        // and keeps it in the field.
        if (null == this.rpt) {
            try {
                ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
                ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
                this.rpt = rptm.getResourceProviderType(operation.getTargetType());
            } catch (CfwException e) {
                LOGGER.warning(e.getMessage());
                throw new CfwValidationException(e.getMessage(), e);
            }
        }

        List<LocalizableString> errMsgList = new ArrayList<LocalizableString>();

        boolean isInfrastructure = this.rpt.isInfrastructure();

        //check if roles are added to non infrastructure resource providers
        if (!isInfrastructure) {
            // Roles may be added only to infrastructure providers.
            if (!CfwCoreModelUtil.isNullOrEmpty(rolesAdded)) {
                errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_NON_INFRA_ROLE"));
            }
        }

        //check if addition of roles results in duplicate entry.
        if (!CfwCoreModelUtil.isNullOrEmpty(existingRoles)) {
            // A duplicate is an existing role whose display name exactly equals an added name, and
            // it adds one message for each matching existing role.
            for (Role existingRole : existingRoles) {
                String role = existingRole.getDisplayName();
                if (rolesAdded.contains(role)) {
                    errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_DUPLICATE_ROLE"));
                }
            }
        }

        List<Role> allowedRoles = null;
        try {
            // If the SSA roles cannot be loaded, any infrastructure or duplicate errors already
            // collected are thrown. Otherwise the method returns without throwing.
            allowedRoles = RoleSelectionModelUtil.getSSARoles();
        } catch (Exception e) {
            LOGGER.severe("Unable to load allowed ssa roles.");
            if (errMsgList.size() > 0) {
                throw new CfwValidationException(errMsgList);
            }
            // Without the allowed list the names cannot be checked, so the method stops and any
            // earlier errors are the only result.
            return; //return as roles cannot be validated
        }

        //check if all added roles belong to set of allowed set of roles.
        for (String roleAdded : rolesAdded) {
            boolean allowed = false;
            // An empty name is reported, and its allowed-role match is still attempted and fails,
            // so it also gets the invalid-name message.
            if (CfwCoreModelUtil.isNullOrEmpty(roleAdded)) {
                errMsgList.add(CfwCoreModelUtil.getLocalizableString("RSRC_PROV_VALIDATION_ROLE_EMPTY_NAME"));
            }
            for (Role allowedRole : allowedRoles) {
                String allowedDispName = allowedRole.getDisplayName();
                // Names are matched case-insensitively against the display names of the allowed
                // SSA roles.
                if (roleAdded.equalsIgnoreCase(allowedDispName)) {
                    allowed = true;
                    break;
                }
            }

            if (!allowed) {
                errMsgList.add(CfwCoreModelUtil.getLocalizableStringWithParams("RSRC_PROV_VALIDATION_ROLE_NAME_INVALID", new String[]{roleAdded}));
            }
        }

        // All role errors are thrown at once.
        if (errMsgList.size() > 0) {
            throw new CfwValidationException(errMsgList);
        }
    }

    /**
     * Searches every credential list of the stored type for an exact, case-sensitive property name
     * match and returns the first found; a null type or map gives null.
     */
    private Credential findCredentialFromRpType(String tgtPropName) {
        if (null == this.rpt)
            return null;
        Map<String, List<Credential>> credsMap = this.rpt.getCredentials();
        if (null == credsMap)
            return null;
        Set<String> keys = credsMap.keySet();
        for (String key : keys) {
            List<Credential> creds = credsMap.get(key);
            if (null == creds)
                return null;
            for (Credential cred : creds) {
                // Map iteration order decides which credential wins when the same property name
                // appears under more than one key.
                if (cred.getTargetPropertyName().equals(tgtPropName))
                    return cred;
            }
        }
        return null;
    }
}

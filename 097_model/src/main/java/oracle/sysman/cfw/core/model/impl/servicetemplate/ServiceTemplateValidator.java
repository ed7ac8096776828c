package oracle.sysman.cfw.core.model.impl.servicetemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validates service template create, update and delete requests, collecting field errors into one
 * CfwValidationException where it can.
 */
public class ServiceTemplateValidator extends CfwEntityValidator {

	private static final Logger LOGGER = Logger.getLogger(ServiceTemplateValidator.class);

	private static final String ROLES_ADDED = "rolesAdded";
	private static final String ROLES_REMOVED = "rolesRemoved";

	/**
	 * Client checks run first, so a bad or missing template is reported before any privilege
	 * lookup.
	 */
	void validateServiceTemplateUpdate(ServiceTemplateContext ctx) throws CfwValidationException {
		validateClientSideUpdate(ctx);
		validateServerSideUpdate(ctx);
	}

	/**
	 * Validates the service template of an update request against basic
	 * constraints.
	 * 
	 * @param templateCtx
	 *            context holding the service template to validate.
	 * 
	 * @throws CfwValidationException
	 *             , container for a Collection of LocalizableString objects,
	 *             is thrown if there is no template, the internal name is
	 *             null or empty, or the display name is empty or invalid.
	 */
	private void validateClientSideUpdate(ServiceTemplateContext templateCtx) throws CfwValidationException {
		ServiceTemplate template = null;
		CfwEntityInfo templateEntity = null;
		if (null != templateCtx && templateCtx.getCurrentTemplate() != null) {
			List<LocalizableString> locExcList = new ArrayList<LocalizableString>();
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			template = templateCtx.getCurrentTemplate();
			templateEntity = template.getSummary();
			// Throws before any field is checked when the template's service type is not enabled.
			// Assumes the action and its family and type are non-null.
			checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, template.getAction().getServiceFamily().getInternalName(),
					template.getAction().getServiceType().getInternalName());

			// Service template name cannot be empty
			String internalName = templateEntity.getName();
			validateNullEmptyParam(internalName, locExcList, "SVC_TEMPLATE_VALIDATION_INTERNAL_NAME_NULL_EMPTY_ERROR");

			// Display Name
			LocalizableString displayNameLoc = templateEntity.getDisplayName();
			if (displayNameLoc != null) {
				String displayName = displayNameLoc.getLocalizedString(locale);
				validateEmptyParam(displayName, locExcList, "SVC_TEMPLATE_VALIDATION_DISPLAY_NAME_EMPTY_ERROR");
				// The empty case is already reported by validateEmptyParam, so the name rule is
				// applied only to a non-empty name to avoid two errors for one field. A null
				// localized string would fail here.
				if (!displayName.isEmpty() && !isValidEntityName(displayName)) {
					locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_ENTITY_NAME",
							new String[] { displayName }));
					LOGGER.warning(
							"Invalid service template display name " + displayName + ".It should not contain special characters ");
				}
			}
			// All field errors are gathered and thrown together so the caller sees every problem
			// at once.
			if (!locExcList.isEmpty()) {
				throw new CfwValidationException(locExcList);
			}
		} else {
			throw new CfwValidationException(CfwCoreModelUtil.getLocalizedString("SERVICE_TEMPLATE_UPDATE_NO_INPUTS"));
		}
	}

	private void validateServerSideUpdate(ServiceTemplateContext ctx) throws CfwValidationException {
		validatePrivileges(ctx);
	}
	
	/**
	 * Checks the privileges needed for the operation in the context.
	 * 
	 * For every operation the user needs the SSA administrator privilege and the
	 * manage privilege on the service type.
	 * 
	 *      CREATE: system privileges CREATE_ANY_CFW_SVC_TEMPLATE and GRANT_VIEW_CFW_SVC_TEMPLATE.
	 *      UPDATE/DELETE: MANAGE_CFW_SVC_TEMPLATE on the service template, system privileges
	 *      GRANT_VIEW_CFW_SVC_TEMPLATE and GRANT_VIEW_JOB, and, unless the template is out of box,
	 *      FULL_JOB on the executable instance referenced by the template.
	 * 
	 * Nothing is checked when the context or its operation type is missing.
	 * 
	 * For internal use only.
	 * @param templateCtx ServiceTemplateContext object of the template under consideration
	 * @throws CfwValidationException if a required privilege is missing
	 */
	public void validatePrivileges(ServiceTemplateContext templateCtx) throws CfwValidationException {
		ServiceTemplate template = null;
		Executable executable = null;
		CfwEntityInfo templateEntity = null;
		OperationContext opCtx = null;
		
		// A context without an operation type skips every check, including the SSA admin check,
		// and returns normally.
		if ((null != templateCtx) && (null != templateCtx.getOperationContext()) && (null != templateCtx.getOperationContext().getOperationType())) {
		    // Check SSA administrator privilege
		    validateSsaAdminPrivilege();
		    
		    boolean canPerformOp = false;
			template = templateCtx.getCurrentTemplate();
			// Assumes the current template and its executable are non-null once the operation type
			// is set.
			executable = template.getExecutable();
			templateEntity = template.getSummary();
			opCtx = templateCtx.getOperationContext();
			
			// The service type manage privilege is required for every operation type before the
			// per-operation checks.
			canPerformOp = hasServiceManagePrivilege(executable.getServiceType().getInternalName());
			if(!canPerformOp){
				throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SVC_TYPE_ACCESS_OP", "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
			}
			
            if (opCtx.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE)) {
                // Each check runs only if the one before passed, so the first missing privilege
                // leaves canPerformOp false and ends the chain.
                try {
                    canPerformOp = PrivilegesUtil.checkSystemPrivilege("CREATE_ANY_CFW_SVC_TEMPLATE");
                    if (canPerformOp) {
                        canPerformOp = PrivilegesUtil.checkSystemPrivilege("GRANT_VIEW_CFW_SVC_TEMPLATE");
                    }
                } catch (CfwException ce) {
                    // Lookup failures are rethrown as validation errors, keeping the cause.
                    throw new CfwValidationException(ce.getMessage(),ce);
                }
                if (!canPerformOp) {
                    throw new CfwValidationException(LocalizableString.getLocalizableString("SVC_TEMPLATE_CREATE_PRIV_VALIDATION_ERR",
                            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
                }
            }
            // An operation type other than CREATE, UPDATE or DELETE passes with only the admin and
            // service type checks.
            if (opCtx.getOperationType().equals(OperationContext.OPERATION_TYPE.UPDATE) || opCtx.getOperationType().equals(OperationContext.OPERATION_TYPE.DELETE)) {
                try {
                    canPerformOp = PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext().getConnection(), templateEntity.getGuid(),
                            "MANAGE_CFW_SVC_TEMPLATE");
                    
                    if (canPerformOp) {
                        canPerformOp = PrivilegesUtil.checkSystemPrivilege("GRANT_VIEW_CFW_SVC_TEMPLATE");
                    }
                    if (canPerformOp) {
                        canPerformOp = PrivilegesUtil.checkSystemPrivilege("GRANT_VIEW_JOB");
                        // FULL_JOB on the executable instance is skipped for out of box templates.
                        if(canPerformOp && !template.isOutOfBox()){
                            canPerformOp = PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext().getConnection(), template.getExecutableInstGuid(), "FULL_JOB");
                        }                        
                    }
                    
                } catch (CfwException ce) {
                    throw new CfwValidationException(ce.getMessage(),ce);
                }
                if (!canPerformOp) {
                    throw new CfwValidationException(LocalizableString.getLocalizableString("SVC_TEMPLATE_MANAGE_PRIV_VALIDATION_ERR",
                            "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
                }
            }
		}
	}
	
	/**
	 * Validates the service template object for creating against basic
	 * constraints.
	 * 
	 * @param templateCtx
	 *            context holding the service template to validate
	 * @throws CfwValidationException
	 */
	public void validateClientSideTemplateCreate(ServiceTemplateContext templateCtx) throws CfwValidationException {
		ServiceTemplate template = null;
		if (null != templateCtx && templateCtx.getCurrentTemplate() != null) {
			template = templateCtx.getCurrentTemplate();
			Executable executable = template.getExecutable();
			CfwEntityInfo templateEntity = template.getSummary();
			Locale locale =  EMExecutionContext.getExecutionContext().getLocale();
			List<LocalizableString> locExcList = new ArrayList<LocalizableString>();
			
			checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, template.getAction().getServiceFamily().getInternalName(),
					template.getAction().getServiceType().getInternalName());

			// This check comes after the template's action has already been used, and before any
			// field of the summary is read.
			if (null == templateEntity) {
				throw new CfwValidationException(CfwCoreModelUtil.getLocalizedString("SERVICE_TEMPLATE_CREATE_NO_INPUTS"));
			}

			String dispName = null;
			// A missing display name is reported here, and dispName stays null so
			// validateNullEmptyParam below may report the same key again.
			if(templateEntity.getDisplayName() == null) {
				locExcList.add(CfwCoreModelUtil.getLocalizableString("SVC_TEMPLATE_VALIDATION_DISPLAY_NAME_EMPTY_ERROR"));
			} else {
				dispName = templateEntity.getDisplayName().getLocalizedString(locale);
			}

			validateNullEmptyParam(templateEntity.getName(), locExcList, "SVC_TEMPLATE_VALIDATION_INTERNAL_NAME_NULL_EMPTY_ERROR");
			validateNullEmptyParam(dispName, locExcList, "SVC_TEMPLATE_VALIDATION_DISPLAY_NAME_EMPTY_ERROR");
			
			// The internal name and the display name must both pass the entity name rule; each
			// failure adds its own INVALID_ENTITY_NAME entry.
			if (dispName != null && !isValidEntityName(dispName)) {
				locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_ENTITY_NAME",
						new String[] { dispName }));
			}
			
			if (templateEntity.getName() != null && !isValidEntityName(templateEntity.getName())) {
				locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("INVALID_ENTITY_NAME",
						new String[] { templateEntity.getName() } ));
			}
			
			// an executable that allows configured libraries or create-like needs an executable name
			if(executable.isAllowConfiguredLib() || executable.isAllowCreateLike()) {
				ValueHolder vh = template.getExecutableName();
				// A holder that is present but carries a null value counts as missing.
				if(vh == null || vh.getValue() == null) {
					locExcList.add(CfwCoreModelUtil.getLocalizableString("SERVICE_TEMPLATE_EXCUTABLE_MISSING"));
				}
			}
			
			if (templateCtx.getRolesAdded() != null) {
				for (Role role : templateCtx.getRolesAdded()) {
					if (role == null || role.getDisplayName() == null) {
						locExcList.add(CfwCoreModelUtil.getLocalizableStringWithParams("SERVICE_TEMPLATE_ROLES_ADD_NAME_NULL_EMPTY",
								new String[] { ROLES_ADDED }));
						// Only one error is added however many roles are invalid; the parameter is
						// the field name, not a role.
						break;
					}
				}
			}

			// throw the collected validation errors
			if (!locExcList.isEmpty()) {
				throw new CfwValidationException(locExcList);
			}
		} else {
			throw new CfwValidationException(CfwCoreModelUtil.getLocalizedString("SERVICE_TEMPLATE_CREATE_NO_INPUTS"));
		}
	}

	/**
	 * Validates a given service template as a prerequisite to creation. This
	 * validation performs checks on the server side. It ensures that no
	 * service template with the same name already exists for the service type,
	 * and then validates the privileges.
	 * 
	 * @param manager
	 *            the manager used to look up existing service templates.
	 * @param ctx
	 *            context holding the service template to validate
	 * @throws CfwValidationException
	 *             Service template with the same name already exists, or a
	 *             required privilege is missing.
	 * @throws CfwException
	 */
	public void validateServerSideTemplateCreate(ServiceTemplateManager manager, ServiceTemplateContext ctx)
			throws CfwValidationException, CfwException {
		ServiceTemplate template = null;
		CfwEntityInfo templateEntity = null;
		Executable executable = null;

		template = ctx.getCurrentTemplate();
		templateEntity = template.getSummary();
		executable = template.getExecutable();

		// check for a service template with the same name in this service type
		String svcInternalName = executable.getServiceType().getInternalName();
		// The cast requires the manager to be a ServiceTemplateManagerImpl; any other
		// implementation throws ClassCastException.
		String templateGUID = ((ServiceTemplateManagerImpl) manager).getServiceTemplateGuid(templateEntity.getName(), svcInternalName);
		// A found GUID means the name is taken within this service type; the same name under
		// another service type is allowed.
		if (templateGUID != null) {
			throw new CfwValidationException(CfwCoreModelUtil.getLocalizableStringWithParams("SERVICE_TEMPLATE_NAME_EXISTS_ERROR",
					new String[] { templateEntity.getName() }));
		} 
		// Privileges are checked only after the name check, so a duplicate name is reported even
		// to a user lacking privileges.
		validatePrivileges(ctx);
	}
}

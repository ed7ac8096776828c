/*
 * Checks the inputs for creating, updating, deleting and reading credential associations between a
 * system target and its member targets, throwing a ValidationException with a bundle-formatted
 * message at the first check that fails. Each public entry point builds its own TargetManager, and
 * where needed a CredentialManager, on the shared connection, then checks that the system exists
 * before checking individual targets. Create and update share one private routine that differs
 * only in whether the association must be absent or already present. The delete checks also reject
 * a system that still has an operation plan with an empty configuration GUID.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every check queries through the connection given at construction and formats its errors from the
 * bundle given there.
 */
public class CredentialAssociationValidator extends GenericValidator {

	private static Logger logger = Logger
			.getLogger(CredentialAssociationValidator.class);
	private final String className = CredentialAssociationValidator.class
			.getSimpleName();
	private ResourceBundle rb = null;
	private Connection connection = null;
	
	public CredentialAssociationValidator(Connection connection, ResourceBundle rb) {
		super();
		this.connection = connection;
		this.rb = rb;
	}
	
	public void validateCreateCredentialAssociationsInputs(String systemName,
			List<String> targetNames, String credentialName,
			String credentialOwner, boolean isPrefCred, CredentialType credType)
			throws Exception {
		// The anonymous class's enclosing method supplies this method's name, which is passed on
		// only for the entering and exiting log calls.
		final String methodName = new Object() {
		}.getClass().getEnclosingMethod().getName();
		// Passing true means the association must not exist yet for any listed target.
		validateCredentialAssociationsInputs(systemName, targetNames,
				credentialName, credentialOwner, isPrefCred, credType, true,
				methodName);
	}

	public void validateUpdateCredentialAssociationsInputs(String systemName,
			List<String> targetNames, String credentialName,
			String credentialOwner, boolean isPrefCred, CredentialType credType)
			throws Exception {
		final String methodName = new Object() {
		}.getClass().getEnclosingMethod().getName();
		// Passing false means every listed target must already have an association to update.
		validateCredentialAssociationsInputs(systemName, targetNames,
				credentialName, credentialOwner, isPrefCred, credType, false,
				methodName);
	}

	private void validateCredentialAssociationsInputs(String systemName,
			List<String> targetNames, String credentialName,
			String credentialOwner, boolean isPrefCred, CredentialType credType,
			boolean newCredential, String methodName) throws Exception {

		// The target names are joined, each followed by a space, only when FINER logging is on, so
		// normal calls skip the string building.
		if (logger.isFinerEnabled()) {
			StringBuilder targetName = new StringBuilder();
			if (targetNames != null) {
				for (String target : targetNames) {
					targetName.append(target + ' ');
				}
			}
			logger.entering(className, methodName, new Object[] { systemName,
					targetName, credentialName, credentialOwner, isPrefCred,
					credType != null ? credType.value() : null });

		}
		TargetManager targetManager = new TargetManager(connection);
		CredentialManager credentialManager = new CredentialManager(connection);

		// The credential is checked before the system, so a bad credential is reported even when
		// the system name is also wrong; a null name or owner skips this check.
		vaildateCredentailExists(credentialName, credentialOwner);

		validateSystemName(systemName, targetManager);

		Site site = targetManager.getSiteByTargetName(systemName);
		// A null or empty list stands for all of the site's targets of this credential type, after
		// confirming that the type is valid for the site.
		if (targetNames == null || targetNames.isEmpty()) {
			validateTargetExistForSite(systemName, credType, site);
			targetNames = site.getTargetsByCredentialType(credType);
		}
		// Targets are checked in list order, and the first failure throws, so later targets are
		// never examined.
		for (String targetName : targetNames) {
			validateTargetName(systemName, targetName, credType,
					targetManager, site);
			if (isPrefCred) {
				// Validate for preferred credential
				validatePreferredCredential(targetName, credType);
			}
			// The expected state is the inverse of newCredential. For example, on create with an
			// existing association, the lookup returns true, which differs from the expected
			// false, so ALREADY_EXIST is thrown.
			validateCredentialForTarget(systemName, targetName, credType,
					credentialManager, !newCredential);
		}
		if (logger.isFinerEnabled()) {
			logger.exiting(className, methodName);
		}
	}
	
	/**
	 * A null or empty plan list passes, and so do plans that carry a configuration GUID; the first
	 * plan whose GUID is empty rejects the whole system.
	 */
	private void checkOperationPlanReference(String systemName)
			throws Exception, ValidationException {
		OperationPlanRepoManager planRepoManager = new OperationPlanRepoManager(
				connection);
		List<Plan> plans = planRepoManager.getOperationPlansBySites(systemName);
		if (CollectionUtil.isNotEmpty(plans)) {
			for (Plan plan : plans) {
				if (StringUtil.isEmpty(plan.getConfigurationGuid())) {
					throw new ValidationException(SiteGuardMsgFormatter
							.formatMsg(rb,
									"CREDENTIAL_ASSOCIATION_OPERATION_PLAN_REFERENCE",
									systemName));
				}

			}
		}
	}
	
	private void validateCredentialAssociationExist(String systemName,
			String targetName, CredentialType credType,
			CredentialManager credentialManager) throws Exception,
			ValidationException {
		if (!credentialManager.doesCredentialAssociationExist(systemName,
				targetName, credType)) {
			// A null system or target name selects the system-only message. The array has four
			// slots, but only the first two are filled.
			if (null != systemName && null != targetName) {
				Object[] objectArr = new Object[4];
				objectArr[0] = systemName;
				objectArr[1] = targetName;
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb,
						"CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM_AND_TARGET", objectArr));
			} else {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb,
						"CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM", systemName));
			}
		}
	}

	/**
	 * With a null or empty target name, only the system is validated, and the target, association
	 * and plan checks are skipped.
	 */
	public void validateDeleteCredentialAssociationsInputs(String systemName,
			String targetName, CredentialType credType) throws Exception {
		final String methodName = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled()) {
			logger.entering(className, methodName, new Object[] { systemName,
					targetName, credType != null ? credType.value() : null });
		}

		TargetManager targetManager = new TargetManager(connection);
		CredentialManager credentialManager = new CredentialManager(connection);

		validateSystemName(systemName, targetManager);

		// Target existence is checked against the target type derived from the credential type,
		// before the association lookup.
		if (StringUtil.isNotEmpty(targetName)) {
			if (!targetManager.doesTargetExist(targetName,
					TargetHelper.getTargetType(credType))) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb, "TARGET_DOES_NOT_EXIST", targetName)
						+ "\n");
			}

			validateCredentialAssociationExist(systemName, targetName,
					credType, credentialManager);

			// check if an operation plan of this system still refers to the association
			checkOperationPlanReference(systemName);
			
		}
		if (logger.isFinerEnabled()) {
			logger.exiting(className, methodName);
		}
	}

	/**
	 * A null list skips every per-target check, and an empty list loops zero times; in both cases
	 * only the system name is validated.
	 */
	public void validateDeleteCredentialAssociationsInputs(String systemName,
			List<String> targetNames, CredentialType credType) throws Exception {
		final String methodName = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled()) {
			logger.entering(className, methodName, new Object[] { systemName,
					targetNames, credType != null ? credType.value() : null });
		}

		TargetManager targetManager = new TargetManager(connection);
		CredentialManager credentialManager = new CredentialManager(connection);

		validateSystemName(systemName, targetManager);

		if (null != targetNames) {
			for (String targetName : targetNames) {
				if (!targetManager.doesTargetExist(targetName,
						TargetHelper.getTargetType(credType))) {
					throw new ValidationException(
							SiteGuardMsgFormatter.formatMsg(rb,
									"TARGET_DOES_NOT_EXIST", targetName) + "\n");
				}

				// The plan check depends only on the system name, so it gives the same result for
				// every target in the loop.
				validateCredentialAssociationExist(systemName, targetName,
						credType, credentialManager);

				// check if an operation plan of this system still refers to the association
				checkOperationPlanReference(systemName);
			}
		}
		if (logger.isFinerEnabled()) {
			logger.exiting(className, methodName);
		}
	}

	/**
	 * Read validation only confirms that the system exists and, when a target name is given, that
	 * the target exists with the type matching the credential type; the association itself is not
	 * checked.
	 */
	public void validateGetCredentialAssociationsInputs(String systemName,
			String targetName, CredentialType credType) throws Exception {
		final String methodName = new Object() {
		}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled()) {
			logger.entering(className, methodName, new Object[] { systemName,
					targetName, credType != null ? credType.value() : null });
		}
		TargetManager targetManager = new TargetManager(connection);

		validateSystemName(systemName, targetManager);

		if (null != targetName) {
			if (!targetManager.doesTargetExist(targetName,
					TargetHelper.getTargetType(credType))) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb, "TARGET_DOES_NOT_EXIST", targetName)
						+ "\n");
			}
		}
		if (logger.isFinerEnabled()) {
			logger.exiting(className, methodName);
		}
	}

	/**
	 * Any exception from the GUID lookup is reported as an incorrect credential name or owner,
	 * whatever its cause.
	 */
	private void vaildateCredentailExists(String credentialName,
			String credentialOwner) throws ValidationException {
		if (null != credentialName && null != credentialOwner) {
			try {
				CredentialUtil.getCredentialGuid(credentialName,
						credentialOwner);
			} catch (Exception e) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb, "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT",
						credentialName, credentialOwner));
			}
		}
	}

	/**
	 * The system must exist as one of TargetManager.SUPPORTED_SYSTEM_TYPES; a null system name
	 * passes without a lookup.
	 */
	private void validateSystemName(String systemName,
			TargetManager targetManager) throws Exception,
			ValidationException {
		if (null != systemName) {
			if (!targetManager.doesTargetExist(systemName,
					TargetManager.SUPPORTED_SYSTEM_TYPES)) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb, "SYSTEM_TARGET_DOES_NOT_EXIST", systemName)
						+ "\n");
			}
		}
	}
	
	/**
	 * Throws whenever the real existence of the association differs from shouldCredentialExists,
	 * and the message key is chosen by which state was expected.
	 */
	private void validateCredentialForTarget(String systemName,
			String targetName, CredentialType credType,
			CredentialManager credentialManager, boolean shouldCredentialExists)
			throws Exception, ValidationException {
		if (credentialManager.doesCredentialAssociationExist(systemName,
				targetName, credType) != shouldCredentialExists) {
			Object[] objectArr;
			// The target name is added as a message argument only when it is non-null.
			if (targetName != null) {
				objectArr = new Object[] {
						systemName, targetName
				};
			} else {
				objectArr = new Object[] { systemName };
			}
			if (shouldCredentialExists) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
								rb,
								"CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM_AND_TARGET",
								objectArr));
			} else {
				throw new ValidationException(
						SiteGuardMsgFormatter
								.formatMsg(rb,
										"CREDENTIAL_ASSOCIATION_ALREADY_EXIST_FOR_SYSTEM_AND_TARGET",
										objectArr));
			}
		}
	}

	/**
	 * Any failure of the preferred-credential lookup for this target, its derived type and the
	 * credential type is reported as a missing preferred credential.
	 */
	private void validatePreferredCredential(String targetName,
			CredentialType credType) throws Exception, ValidationException {
		try {
			CredentialUtil.getPreferredCredentialGuid(targetName,
					TargetHelper
							.getTargetType(credType), credType.value());
		} catch (Exception e) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
					"PREFERRED_CREDENTIAL_DOES_NOT_EXIST_TARGET", credType.value(),
					targetName));
		}
	}

	/**
	 * Existence is checked before site membership, so an unknown target reports
	 * TARGET_DOES_NOT_EXIST rather than TARGET_DOES_NOT_BELONG_TO_SITE.
	 */
	private void validateTargetName(String systemName, String targetName,
			CredentialType credType, TargetManager targetManager, Site site)
			throws Exception, ValidationException {
		if (!targetManager.doesTargetExist(targetName,
				TargetHelper.getTargetType(credType))) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
					"TARGET_DOES_NOT_EXIST", targetName));
		}
		if(!site.doesTargetBelongToSite(targetName,	TargetHelper.getTargetType(credType))) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "TARGET_DOES_NOT_BELONG_TO_SITE",
						targetName, systemName));
		}

	}
	
	/**
	 * A null credential type skips this check; otherwise the type must be one the site accepts.
	 */
	private void validateTargetExistForSite(String systemName, CredentialType credType, Site site)
			throws ValidationException {
		if (null != credType) {
			if (!site.isCredTypeValidForSite(credType)) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(
						rb, "CREDENTIAL_TYPE_NOT_FOUND_IN_SITE", credType.value(), systemName));
			}
		}
	}
}

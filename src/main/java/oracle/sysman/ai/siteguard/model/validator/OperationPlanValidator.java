/*
 * Validates inputs to operation-plan commands (create, create-like, update, delete, list, show
 * details, add and remove tags) before any work is done, and signals each failure by throwing a
 * ValidationException. The message comes from the resource bundle with a trailing newline. Each
 * public method checks that the named systems or plans exist and, where it applies, that the
 * caller owns the plan or has the bypass privilege, then runs checks specific to the command. The
 * connection and bundle given to the constructor are shared by every method, and the checks query
 * the manager classes. The first failing check ends validation.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManagerBase;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.model.util.NumberUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationPlanValidator extends GenericValidator
{
	/**
	 * Shared logger; the entering and exiting trace calls are made only when FINER logging is on,
	 * so the argument arrays are not built otherwise.
	 */
	private final static Logger logger =Logger.getLogger(OperationPlanValidator.class);
	/**
	 * Passed as the source class name in the entering and exiting trace records.
	 */
	private final String className = OperationPlanValidator.class.getSimpleName();
	/**
	 * Supplies every error message text; it is passed to SiteGuardMsgFormatter with a message key
	 * and the values to insert.
	 */
	private ResourceBundle rb=null;
	/**
	 * Repository connection handed to each manager that a validation method constructs.
	 */
	private Connection connection=null;
	
	public OperationPlanValidator(Connection con, ResourceBundle rb)
	{
		this.connection = con;
		this.rb = rb;
	}
	
	/**
	 * Order matters: the source plan must exist, the new name must be free, and only then is
	 * ownership of the source plan checked. A super user skips the ownership test.
	 */
	public void validateCreateLikeOperationPlanInputs(String existingPlanName, String newPlanName) throws ValidationException
	{
		new OperationPlanManager(this.connection);
		
		//Validate existence of plan
		if(!OperationPlanManager.ifPlanExist(existingPlanName))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_DO_NOT_EXIST", 
					existingPlanName) + "\n");
		}
		if(OperationPlanManager.ifPlanExist(newPlanName))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_ALREADY_EXISTS", 
					newPlanName) + "\n");
		}
		
		//Validate ownership/privilege of original plan 
		if(!SecurityUtil.isSuperUser() && 
				!OperationPlanManagerBase.isPlanOwner(existingPlanName, SecurityUtil.getCurrentUser()))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"ACCESS_DENIED", 
					existingPlanName) + "\n");
		}
	}
	
	public void validateCreateOperationPlanInputs(String primarySystemName, String standbySystemName, String name, String systemName, OperationType operationType, List<String> tags) throws Exception
	{
		// The anonymous class is used only to read the name of the current method for the trace
		// records.
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) {
            logger.entering(className, enclosingMethod, new Object[]{
                                                            primarySystemName, 
                                                            standbySystemName, 
                                                            name, 
                                                            systemName, 
                                                            operationType != null ? operationType.value() : null, 
                                                            tags != null ? tags.size() : null});
        }
        
		// The managers are built per call on the shared connection, so they see the same
		// repository state as the caller.
		ConfigurationManager sgCM = new ConfigurationManager(this.connection);
		CredentialManager credManager = new CredentialManager(this.connection);
		new OperationPlanManager(this.connection);
		TargetManager tm = new TargetManager(this.connection);
		
		//Check if the system to be added in plan have configuration associated if given
		if(null != primarySystemName)
		{
			if(!tm.doesTargetExist(primarySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"PRIMARY_SYSTEM_DOES_NOT_EXIST", 
						primarySystemName) + "\n");
			}
			if(!sgCM.ifConfigurationExist(primarySystemName))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_PRIMARY_SYSTEM", 
						primarySystemName) + "\n");
			}
		}

		if(null != systemName)
		{
			if(!tm.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SYSTEM_DOES_NOT_EXIST", 
						systemName) + "\n");
			}
			if(!sgCM.ifConfigurationExist(systemName))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_SYSTEM", 
						systemName) + "\n");
			}
		}
		// Unlike the primary and plain system names, the standby system is checked only for
		// existence and not for a configuration.
		if(null != standbySystemName)
		{
			ArrayList<String> standbySystemList = new ArrayList<String>();
			standbySystemList.add(standbySystemName);
			
			if(!tm.doesTargetExist(standbySystemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"STANDBY_SYSTEM_DOES_NOT_EXIST", 
						standbySystemName) + "\n");
			}
		}		

		//Check if plan name already exist
		if(OperationPlanManager.ifPlanExist(name))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_ALREADY_EXISTS", 
					name) + "\n");
		}

		// START, STOP, OPEN_FOR_VALIDATION and REVERT_TO_STANDBY act on a single system, so
		// credentials are checked only for systemName. Every other type needs a primary and
		// standby pair.
		if(operationType.equals(OperationType.START) || operationType.equals(OperationType.STOP) || operationType.equals(OperationType.OPEN_FOR_VALIDATION) || operationType.equals(OperationType.REVERT_TO_STANDBY))
		{
			ArrayList<String> missingCredList = credManager.checkCredentialAssociation(systemName, operationType);
			
			if((null != missingCredList) && (missingCredList.size()>0))
			{
				printMissingCreds(missingCredList, systemName, rb);
			}
		}
		else
		{
			// The association may be stored in either direction, so the pair passes if either
			// primary-to-standby or standby-to-primary is associated.
			if( (!sgCM.isSitesAssociated(primarySystemName,standbySystemName)) && 
				(!sgCM.isSitesAssociated(standbySystemName,primarySystemName)))
			{
				
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"ASSOCIATION_DOES_NOT_EXIST", 
						primarySystemName, 
						standbySystemName) + "\n");
			}
				
			ArrayList<String> missingCredListPrimary = credManager.checkCredentialAssociation(primarySystemName, operationType);
			ArrayList<String> missingCredListStandby = credManager.checkCredentialAssociation(standbySystemName, operationType);
		
			// Because of the else-if, missing standby credentials are reported only when the
			// primary has none missing; a primary gap always wins.
			if((null != missingCredListPrimary) && (missingCredListPrimary.size()>0))
			{
				printMissingCreds(missingCredListPrimary, primarySystemName, rb);
			}
			else if((null != missingCredListStandby) && (missingCredListStandby.size()>0))
			{
				printMissingCreds(missingCredListStandby, standbySystemName, rb);
			}
		}
		if (logger.isFinerEnabled()) 
        {
			logger.exiting(className, enclosingMethod);
        }
	}
	
	/**
	 * Checks that the plan exists and that the caller owns it or is a super user, then hands the
	 * per-field checks to the private overload together with the plan manager resolved for this
	 * plan name.
	 */
	public boolean validateUpdateOperationPlanInputs(String name, long stepNumber, String stepNumberStr, String targetName, String targetHost, ErrorMode errorMode, String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType, Boolean delete) throws Exception
	{
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) 
        {
			logger.entering(className, enclosingMethod, new Object[]{
					name, 
					stepNumber, 
					stepNumberStr, 
					errorMode != null ? errorMode.value() : null, 
					targetHost, 
					enabledStr, 
					executionMode != null ? executionMode.value() : null, 
					executionGroup, 
					executionGroupName, 
					timeout, 
					moveType != null ? moveType.value() : null, 
					delete});
		}
		
		OperationPlanManagerBase opMgrBase = OperationPlanManagerBase.getOperationPlanManager(name, this.connection);
		
		//Validate existence of plan and privileges on plan
		if(!OperationPlanManagerBase.ifPlanExist(name))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_DO_NOT_EXIST", 
					name) + "\n");
		}
		
		if(!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(name, SecurityUtil.getCurrentUser()))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"ACCESS_DENIED", 
					name) + "\n");
			
		}

		return validateUpdateOperationPlanInputs(name, stepNumber, stepNumberStr, targetName, targetHost, errorMode, enabledStr, executionMode, executionGroup,executionGroupName, timeout, moveType, delete, opMgrBase);
	}
	
	/**
	 * Returns the result of the last check it ran, so it can return false without throwing. With
	 * no step selector, no move and no timeout, isInputValid keeps its initial false. The plan
	 * details are loaded once and shared by the step, host, target and execution-group checks.
	 */
	private boolean validateUpdateOperationPlanInputs(String name, long stepNumber, String stepNumberStr, String targetName, String targetHost, ErrorMode error_mode, String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType, Boolean delete, OperationPlanManagerBase opMgrBase) throws Exception
	{
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) 
        {
            logger.entering(className, enclosingMethod, new Object[]{
                                                            name, 
                                                            stepNumber, 
                                                            stepNumberStr, 
                                                            error_mode != null ? error_mode.value() : null, 
                                                            targetHost, 
                                                            enabledStr, 
                                                            executionMode != null ? executionMode.value() : null, 
                                                            executionGroup, executionGroupName, 
                                                            timeout, 
                                                            moveType != null ? moveType.value() : null, 
                                                            delete});
        }
        boolean isInputValid = false;
        List<PlanDetails> planDetailList = opMgrBase.getPlanDetails(name);
        
		// Only one step selector is checked, in this priority: step number text, then target host,
		// then target name. If stepNumberStr is set, host and name are ignored here even when
		// supplied.
		if(null != stepNumberStr)
		{ 
			isInputValid = opMgrBase.isValidStepNumber(name, stepNumber, planDetailList);

			if(!isInputValid){
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"NO_STEP_EXIST_FOR_STEP_NUMBER", 
						stepNumberStr, 
						name) + "\n");
			}
		}
		else if(null != targetHost)
		{ 
			isInputValid = opMgrBase.isValidHostName(name, targetHost, planDetailList);

			if(!isInputValid){
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"NO_STEP_EXIST_FOR_TARGET_HOST", 
						targetHost, 
						name) + "\n");
			}
		}
		else if(null != targetName)
		{   
			isInputValid = opMgrBase.isValidTargetName(name, targetName, planDetailList);
			if(!isInputValid){
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"NO_STEP_EXIST_FOR_TARGET_NAME", 
						targetName, 
						name) + "\n");
			}
		}
		
		// The move check always uses stepNumber, even when the step was selected by host or name
		// above, and it reports stepNumberStr in the message.
		if (null != moveType) {
			isInputValid = opMgrBase.isValidMove(name, stepNumber, moveType);

			if (!isInputValid) {
				throw new ValidationException(SiteGuardMsgFormatter
						.formatMsg(rb,
								"CANNOT_MOVE_STEP", 
								stepNumberStr,
								moveType.value()) + "\n");
			}
		}
		
		// Runs even when no execution group is given, because the group name is still validated on
		// its own.
		validateExecutionGroup(name, stepNumber, executionGroup, executionGroupName, opMgrBase, planDetailList, targetHost, targetName);

		if (null != timeout) {
			// Both bounds come from PropertyType values. A timeout outside them, or text that
			// NumberUtil cannot read as a number within them, is rejected.
			isInputValid = NumberUtil.isInRange(timeout, Long.valueOf(PropertyType.CUSTOM_TIMEOUT_LOWER_BOUND.value()), Long.valueOf(PropertyType.CUSTOM_TIMEOUT_UPPER_BOUND.value()));
			if (!isInputValid) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
									"TIMEOUT_NOT_SUPPORTED", timeout) + "\n");
			}
		}

		if (logger.isFinerEnabled()) {
			logger.exiting(className, enclosingMethod);
		}

		return isInputValid;
	}

	/**
	 * Checks the group name first. When a group is given, it decides which steps the group applies
	 * to: an explicit positive step number, else every step matching targetHost, else every step
	 * matching targetName. If none of the three is given, it fails.
	 */
	private void validateExecutionGroup(String name, long stepNumber, String executionGroup, String executionGroupName,
			OperationPlanManagerBase opMgrBase, List<PlanDetails> planDetailList, String targetHost, String targetName) throws Exception, ValidationException {

		validateExecutionGroupName(executionGroupName);
		if(null != executionGroup) {
			// A step number of zero or less means no step was chosen, so matching falls back to
			// host or target name.
			if(stepNumber > 0) {
				validateStepNumberIsValidForExecutionGroup(name, stepNumber, executionGroup, opMgrBase, planDetailList);
			} else {
				if (targetHost != null) {

					for (PlanDetails planDetails : planDetailList) {
						// Steps with no target host are skipped so that compareTo never receives
						// null.
						if (planDetails.getTargetHost() == null) {
							continue;
						}

						// compareTo returning 0 is an exact, case-sensitive string match, so
						// "Host1" does not match "host1".
						if (targetHost.compareTo(planDetails.getTargetHost()) == 0) {
							long detailsStepNumber = planDetails.getStepNumber();
							String targetListName = planDetails.getTargetListName();
							// Steps whose target list is the admin-server or managed-server list
							// are exempt; the group is validated only for the other matching
							// steps.
							if (!(StringUtil.equals(targetListName, TargetListType.ADMIN_SERVER.value()) ||
									StringUtil.equals(targetListName, TargetListType.MANAGED_SERVER.value()))) {
								// Each matching step is validated in list order, and the first
								// step that fails throws. One plan may therefore have several
								// steps checked.
								validateStepNumberIsValidForExecutionGroup(name, detailsStepNumber, executionGroup, opMgrBase, planDetailList);
							}
						}
					}
				} else {
					if (targetName != null) {

						for (PlanDetails planDetails : planDetailList) {

							// Steps without a target name are skipped so the compareTo call never
							// gets a null argument.
							if (planDetails.getTargetName() != null && targetName.compareTo(planDetails.getTargetName()) == 0) {
								long detailsStepNumber = planDetails.getStepNumber();
								String targetListName = planDetails.getTargetListName();
								if (!(StringUtil.equals(targetListName, TargetListType.ADMIN_SERVER.value()) ||
										StringUtil.equals(targetListName, TargetListType.MANAGED_SERVER.value()))) {
									validateStepNumberIsValidForExecutionGroup(name, detailsStepNumber, executionGroup, opMgrBase, planDetailList);
								}
							}
						}
					} else {
						// The message asks for a step number or target host even when the call
						// reached here because host and name were both null.
						throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
								"SPECIFY_EITHER_STEP_NUMBER_OR_TARGET_HOST",
								executionGroup) + "\n");
					}
				}
			}
		}
	}

	/**
	 * The step must run in parallel, must support buckets (a negative target count means it does
	 * not), and the group must lie between the configured lower bound and the step's target count.
	 * For example, with 4 targets in the bucket, group "5" exceeds the count and is rejected.
	 */
	private void validateStepNumberIsValidForExecutionGroup(String name, long stepNumber, String executionGroup,
			OperationPlanManagerBase opMgrBase, List<PlanDetails> planDetailList) throws Exception, ValidationException {

		if(!opMgrBase.isStepParallel(name, stepNumber, planDetailList)) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
										"CANNOT_UPDATE_EXECUTION_GROUP_FOR_SERIAL", executionGroup) + "\n");
		}

		// The null arguments leave every filter open except the plan name and step number.
		int numberOfTargetsInBucket = opMgrBase.getNumberOfTargetsInBucket(null, name, stepNumber, null, null);
		if(numberOfTargetsInBucket<0) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
									"EXECUTION_GROUP_NOT_SUPPORTED_FOR_STEP", stepNumber) + "\n");
		}

		if (null != executionGroup) {
			boolean isInputValid = NumberUtil.isInRange(executionGroup, Long.valueOf(PropertyType.EXECUTION_GROUP_LOWER_BOUND.value()), Long.valueOf(numberOfTargetsInBucket));
			if (!isInputValid) {
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
						"EXECUTION_GROUP_NOT_SUPPORTED",
						executionGroup, numberOfTargetsInBucket) + "\n");
			}
		}

	}
	/**
	 * A null name passes. A name longer than 15 characters, or one that StringUtil reports as
	 * containing special characters, is rejected; a 15-character plain name passes and a
	 * 16-character one does not.
	 */
	private void validateExecutionGroupName(String executionGroupName) throws ValidationException {

		if (null != executionGroupName && 
				(executionGroupName.length() > 15 ||
						!StringUtil.containsNoSpecialCharacters(executionGroupName))) {
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb,
					"EXECUTION_GROUP_NAME_NOT_SUPPORTED",
					executionGroupName) + "\n");
		}
	}
	/**
	 * Deletion uses the repository-user check for the bypass, not the super-user check used
	 * elsewhere in this class. Any other caller must own the plan.
	 */
	public void validateDeleteOperationPlanInputs(String name) throws Exception
	{
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) {
            logger.entering(className, enclosingMethod, new Object[]{
                                                            name});
        }
        
        new OperationPlanManager(this.connection);
		//Validate existence of plan and privileges on plan
		if(!OperationPlanManager.ifPlanExist(name))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_DO_NOT_EXIST", 
					name) + "\n");
		}
		
		if(!SecurityUtil.isEMRepoUser() && !OperationPlanManagerBase.isPlanOwner(name, SecurityUtil.getCurrentUser()))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"ACCESS_DENIED", 
					name) + "\n");
		}
		
		if (logger.isFinerEnabled()) 
		{
			logger.exiting(className, enclosingMethod);
        }
	}
	
	/**
	 * Validates the filters for listing plans. Every system name is optional and is checked for
	 * existence and configuration only when given. There is no ownership check here.
	 */
	public void validateGetOperationPlansInputs(String systemName, String primarySystem, String standbySystem, String planName) throws Exception
	{
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) {
            logger.entering(className, enclosingMethod, new Object[]{
                                                            primarySystem, 
                                                            standbySystem, 
                                                            planName});
        }
        
		ConfigurationManager sgCM = new ConfigurationManager(this.connection);
		new OperationPlanManager(this.connection);
		TargetManager tm = new TargetManager(this.connection);
		
		//Validate that systems have configurations
		if(null != primarySystem)
		{
			if(!tm.doesTargetExist(primarySystem, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"PRIMARY_SYSTEM_DOES_NOT_EXIST", 
						primarySystem) + "\n");
			}
			if(!sgCM.ifConfigurationExist(primarySystem))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_PRIMARY_SYSTEM", 
						primarySystem) + "\n");
			}
		}
		if(null != standbySystem)
		{
			// The standby system reuses the generic SYSTEM_DOES_NOT_EXIST and configuration keys,
			// not keys specific to a standby.
			if(!tm.doesTargetExist(standbySystem, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SYSTEM_DOES_NOT_EXIST", 
						standbySystem) + "\n");
			}
			if(!sgCM.ifConfigurationExist(standbySystem))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_SYSTEM", 
						standbySystem) + "\n");
			}
		}
		
		
		if(null != systemName)
		{
			if(!tm.doesTargetExist(systemName, TargetManager.SUPPORTED_SYSTEM_TYPES))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SYSTEM_DOES_NOT_EXIST", 
						systemName) + "\n");
			}
			if(!sgCM.ifConfigurationExist(systemName))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_SYSTEM", 
						systemName) + "\n");
			}
		}
		
		//Validate operation plan if user has specified a plan name
		if(StringUtil.isNotEmpty(planName))
		{
			if(!OperationPlanManager.ifPlanExist(planName))
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
						"OPERATION_PLAN_DO_NOT_EXIST", 
						planName) + "\n");
			}
		}
	}

	/**
	 * Beyond existence and ownership, the plan must also load through getOperationPlan; a null
	 * result is reported with NO_OPERATION_PLAN_FOUND.
	 */
	public void validateGetOperationPlanDetailsInputs(String name) throws Exception
	{
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) {
            logger.entering(className, enclosingMethod, new Object[]{
                                                            name});
        }
        
        new OperationPlanManager(this.connection);
		//Validate existence of plan and privileges on plan
		if(!OperationPlanManager.ifPlanExist(name))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_DO_NOT_EXIST", 
					name) + "\n");
		}
		
		if(!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(name, SecurityUtil.getCurrentUser()))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"ACCESS_DENIED", 
					name) + "\n");
		}

		Plan operationPlan = OperationPlanManager.getOperationPlan(name);
		if(operationPlan == null){
			throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb,
					"NO_OPERATION_PLAN_FOUND") + "\n");
		}

		if (logger.isFinerEnabled()) 
		{
			logger.exiting(className, enclosingMethod);
		}
	}

	/**
	 * Rejects an empty tag list. It then rejects any new tag longer than 128 characters, and
	 * finally rejects the request if any given tag already exists on the plan. The length check
	 * runs before the duplicate check.
	 */
	public void validateAddOperationPlanTags(String name, List<String> tags) throws Exception {
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled()) {
			logger.entering(className, enclosingMethod, new Object[]{
					name});
		}
		
		if (tags.isEmpty()) {
			throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb, 
					"NO_TAGS_SPECIFIED") + "\n");
		}
		
		// newTags holds the given tags that are not yet on the plan, compared without regard to
		// case, in their original spelling and order.
		List<String> newTags = findNewTagsFromOperationPlan(name, tags);
		for (String tagName : newTags) {
			if (tagName.length() > 128) {
				throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb, 
						"TAGS_TOO_LONG") + "\n");
			}
		}
		// A size difference means some tags already exist. For example, with "prod" on the plan
		// and the input ["PROD", "dr"], newTags is ["dr"], so the sizes 1 and 2 differ.
		if(newTags.size() != tags.size()) {
			// This changes the caller's list: removing the new tags leaves only the existing ones,
			// here ["PROD"], which are then listed in the message. Removal matches by equals,
			// which works because newTags holds the same strings taken from tags.
			tags.removeAll(newTags);
			String invalidTagsStr = StringUtil.collectionToDelimitedString(tags, ", ");
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"TAGS_ALREADY_EXIST", 
					name,
					invalidTagsStr) + "\n");
		}
		
		if (logger.isFinerEnabled()) {
			logger.exiting(className, enclosingMethod);
		}
	}
	
	/**
	 * For removal every given tag must already be on the plan. Any tag that
	 * findNewTagsFromOperationPlan reports as new is unknown, and all unknown tags are listed in
	 * one message.
	 */
	public void validateDeleteOperationPlanTags(String name, List<String> tags) throws Exception {
		final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled()) {
			logger.entering(className, enclosingMethod, new Object[]{
					name});
		}
		
		List<String> newTags = findNewTagsFromOperationPlan(name, tags);
		if (!newTags.isEmpty()) {
			String invalidTagsStr = StringUtil.collectionToDelimitedString(newTags, ", ");
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"INVALID_TAGS", 
					name,
					invalidTagsStr) + "\n");
		}
		
		if (logger.isFinerEnabled()) {
			logger.exiting(className, enclosingMethod);
		}
	}

	/**
	 * Runs the existence, ownership and plan-load checks for both tag validators, then returns the
	 * input tags whose lower-case form is not among the plan's tags in lower case. Duplicates in
	 * the input are kept, so ["dr", "dr"] on a plan without "dr" returns both entries.
	 */
	private List<String> findNewTagsFromOperationPlan(String planName, List<String> tags) throws Exception {
		new OperationPlanManager(this.connection);
		//Validate existence of plan and privileges on plan
		if(!OperationPlanManager.ifPlanExist(planName))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"OPERATION_PLAN_DO_NOT_EXIST", 
					planName) + "\n");
		}
		
		if(!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(planName, SecurityUtil.getCurrentUser()))
		{
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"ACCESS_DENIED", 
					planName) + "\n");
		}

		Plan operationPlan = OperationPlanManager.getOperationPlan(planName);
		if(operationPlan == null) {
			throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb, 
					"NO_OPERATION_PLAN_FOUND") + "\n");
		}
		
		List<String> existingTags = OperationPlanManagerBase.getTags(operationPlan.getPlanId());
		// Lower-casing both sides makes the match ignore case, so "Prod" counts as already present
		// when "prod" exists.
		Set<String> existingTagsInLowerCase = new HashSet<String>();
		for(String existingTagsTag : existingTags){
			existingTagsInLowerCase.add(existingTagsTag.toLowerCase());
		}

		List<String> newTags = new ArrayList<String>();
		for(String tag : tags){
			if(!existingTagsInLowerCase.contains(tag.toLowerCase())){
				newTags.add(tag);
			}
		}
		return newTags;
	}

	/**
	 * Each entry is split on spaces, with token 1 taken as the target name and token 2 as the
	 * credential type. The loop throws on its first entry, so only that entry is reported. An
	 * empty list returns without error, but callers pass only non-empty lists.
	 */
	private void printMissingCreds(ArrayList<String> missingCredList, String systemName, ResourceBundle rb) throws Exception
	{
		for (Iterator iterator = missingCredList.iterator(); iterator.hasNext();)
		{
			String cred = (String) iterator.next();
			String targetName = StringUtil.getToken(cred, " ", 1);
			String credType= StringUtil.getToken(cred, " ", 2);
			throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, 
					"CREDENTIAL_ASSOCIATION_MISSING", 
					credType, 
					targetName,
					systemName) + "\n");
		}
	}
}

package oracle.sysman.ai.siteguard.model.service;

import java.util.List;

import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;

/**
 * The Interface SiteGuardOperationPlan.
 *
 */

public interface SiteGuardOperationPlan {

	/**
	 * Creates the operation plan.
	 *
	 * @param planName the plan name
	 * @param primarySite the primary site
	 * @param standbySite the standby site
	 * @param description the description
	 * @param operationType the operation type
	 * @param hostNames the host names
	 * @param isForce the is force
	 * @return the string
	 */
	public String createOperationPlan(String planName, String primarySite, String standbySite, String description, 
			OperationType operationType, List<String> hostNames, boolean isForce) throws Exception;

	/**
	 * Creates the like operation plan.
	 *
	 * @param planName the plan name
	 * @param sourcePlanName the source plan name
	 * @param isForce the is force
	 * @return the string
	 */
	public String createLikeOperationPlan(String planName, String sourcePlanName, boolean isForce) throws Exception;

	/**
	 * 
	 * Update operation plan by step.
	 *
	 * @param planName the plan name
	 * @param stepId the step id
	 * @param stepName the step name
	 * @param errorMode the error mode
	 * @param stepDescription the step description
	 * @param executionMode the execution mode
	 * @param targetName the target name
	 * @param hostName the host name
	 * @param siteName the site name
	 * @param moveType the move type
	 * @param isForce the is force
	 * @return the string
	 */
	public String updateOperationPlanByStep(String planName, long stepId, String stepName, ErrorMode errorMode, 
			String stepDescription, ExecutionMode executionMode, String targetName, String hostName, String siteName, 
			MoveType moveType, boolean isForce) throws Exception;

	/**
	 * Update operation plan by target.
	 *
	 * @param planName the plan name
	 * @param targetName the target name
	 * @param errorMode the error mode
	 * @param stepName the step name
	 * @param executionMode the execution mode
	 * @param hostName the host name
	 * @param siteName the site name
	 * @param dependency the dependency
	 * @param moveType the move type
	 * @param isForce the is force
	 * @return the string
	 */
	public String updateOperationPlanByTarget(String planName, String targetName, ErrorMode errorMode, String stepName, 
			ExecutionMode executionMode, String hostName, String siteName, String dependency, MoveType moveType, boolean isForce) throws Exception;

	/**
	 * 
	 * Update operation plan by host.
	 *
	 * @param planName the plan name
	 * @param hostName the host name
	 * @param errorMode the error mode
	 * @param stepName the step name
	 * @param executionMode the execution mode
	 * @param targetName the target name
	 * @param siteName the site name
	 * @param dependency the dependency
	 * @param moveType the move type
	 * @param isForce the is force
	 * @return the string
	 */
	public String updateOperationPlanByHost(String planName, String hostName, ErrorMode errorMode, String stepName,
			ExecutionMode executionMode, String targetName, String siteName, String dependency, MoveType moveType, boolean isForce) throws Exception;
	
	/**
	 * 
	 * Update operation plan.
	 *
	 * @param planName the plan name
	 * @param newPlanName the numeric value identifying the update
	 * @param description the description
	 * @param primarySite newly attached primary site
	 * @param standbySite newly attached standby site
	 * @param errorMode the error mode
	 * @param stepName the step name
	 * @param executionMode the execution mode
	 * @param targetName the target name
	 * @param siteName the site name
	 * @param dependency the dependency
	 * @param moveType the move type
	 * @param isForce the is force
	 * @return the string
	 */
	public String updateOperationPlan(String planName, long newPlanName, String description, String primarySite, String standbySite,
			ErrorMode errorMode, String stepName, ExecutionMode executionMode,
			String targetName, String siteName, String dependency, MoveType moveType, boolean isForce) throws Exception;

	/**
	 * Delete operation plan.
	 *
	 * @param planName the plan name
	 * @return the string
	 */
	public String deleteOperationPlan(String planName) throws Exception;

	/**
	 * Gets the operation plans.
	 *
	 * @param planName the plan name
	 * @param primarySite the primary site
	 * @param standbySite the standby site
	 * @param state the state
	 * @param operationType the operation type
	 * @param tags the tags
	 * @return the operation plans
	 */
	public List<Plan> getOperationPlans(String planName, String primarySite, String standbySite, String state, 
			OperationType operationType, List<String> tags) throws Exception;
	
	/**
	 * Gets the operation plans.
	 * 
	 * @param planName
	 * @param primarySite
	 * @param standbySite
	 * @param status
	 * @param operationType
	 * @param tags
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public List<Plan> getOperationPlansByUser(String planName, String primarySite, String standbySite, String status,
			OperationType operationType, List<String> tags, String user) throws Exception;

	/**
	 * Gets the operation plan details
	 *
	 * @param planName the plan name
	 * @return the operation plan details
	 */
	public List<PlanDetails> getOperationPlanDetails(String planName) throws Exception;
	
	/**
	 * 
	 * @param siteName
	 * @return all the plans associated with a given site
	 * @throws Exception
	 */
	public List<Plan> getOperationPlansBySites(String siteName) throws Exception;
	
	/**
	 * 
	 * @param planName
	 * @param tags
	 * @return message indicating success or failure
	 */
	public String addOperationPlanTags(String planName, List<String> tags) throws Exception;

	/**
	 * 
	 * @param planName
	 * @param tags
	 * @return message indicating successful or failed operation
	 */
	public String deleteOperationPlanTags(String planName, List<String> tags) throws Exception;
}

/*
 * Manages operation plans kept in the repository: creating them for a site pair and operation
 * type, copying, loading and deleting them, editing their steps, and checking them against their
 * sites. Creation picks a director for the operation type to build the steps, then saves the plan,
 * its step rows and its tags through OperationPlanDAO. Each of the three step-update methods
 * reloads the whole step list by plan name through getPlanDetails, changes the PlanDetails objects
 * in memory, and writes the whole list back with saveModifiedOperationPlan. Moves and bucket
 * queries rebuild a tree in which consecutive steps of one target list share a placeholder bucket,
 * work on sibling positions there, and flatten the tree back when needed. The out-of-sync checks
 * compare the hosts and targets a plan names with those its sites currently hold.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.builder.FailoverDirector;
import oracle.sysman.ai.siteguard.model.builder.OpenForValidationDirector;
import oracle.sysman.ai.siteguard.model.builder.OperationPlanDirector;
import oracle.sysman.ai.siteguard.model.builder.RevertToStandbyDirector;
import oracle.sysman.ai.siteguard.model.builder.StartDirector;
import oracle.sysman.ai.siteguard.model.builder.StopDirector;
import oracle.sysman.ai.siteguard.model.builder.SwitchoverDirector;
import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationPlanRepoManager extends OperationPlanManagerBase {
	private static Logger logger = Logger.getLogger(OperationPlanRepoManager.class);
	/**
	 * Simple class name, used as the source class in the entry and exit log records of
	 * isPlanOutOfSync.
	 */
	private final String className = OperationPlanRepoManager.class.getSimpleName();
	
	/**
	 * Fixed set of target-list names, some plain TargetListType values and some prefixed with
	 * PrimarySite_ or StandbySite_; it is static, so the block below fills it once, when the class
	 * loads.
	 */
	private static Set<String> scriptListTargetSet = new HashSet<>();
	
	static{
		scriptListTargetSet.add(TargetListType.CREATE_CLONE_STORAGE_LIST.value());
		scriptListTargetSet.add(TargetListType.DELETE_CLONE_STORAGE_LIST.value());
		scriptListTargetSet.add(TargetListType.GLOBAL_POST_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.POST_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_CREATE_CLONE.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_CUSTOM_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_DELETE_CLONE.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL.value());
		scriptListTargetSet.add(TargetListType.PRECHECK_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.PRE_SCRIPT.value());		
		scriptListTargetSet.add("PrimarySite_"+TargetListType.ALL_TARGET.value());
		scriptListTargetSet.add("PrimarySite_"+TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_"+TargetListType.POST_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_"+TargetListType.PRE_SCRIPT.value());
		scriptListTargetSet.add("PrimarySite_"+TargetListType.UMOUNT_SCRIPT.value());
		scriptListTargetSet.add(TargetListType.ROLE_REVERSE_STORAGE_LIST.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.ALL_TARGET.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.GLOBAL_POST_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.GLOBAL_PRE_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.MOUNT_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.POST_SCRIPT.value());		
		scriptListTargetSet.add("StandbySite_"+TargetListType.PRE_SCRIPT.value());
		scriptListTargetSet.add("StandbySite_"+TargetListType.UMOUNT_SCRIPT.value());
		
	}

	public OperationPlanRepoManager(Connection connection)  {
		super(connection);
	}

    /**
     * Maps each of the six supported operation types to a new director instance. Any other type
     * falls through to null, so callers must pass one of these six; a null procedureType throws
     * NullPointerException at the first equals call.
     */
    private OperationPlanDirector identifyPlanDirector(OperationType procedureType) {
        if (procedureType.equals(OperationType.SWITCHOVER)) {
            return new SwitchoverDirector();
        } else if (procedureType.equals(OperationType.FAILOVER)) {
            return new FailoverDirector();
        } else if (procedureType.equals(OperationType.OPEN_FOR_VALIDATION)) {
            return new OpenForValidationDirector();
        } else if (procedureType.equals(OperationType.REVERT_TO_STANDBY)) {
            return new RevertToStandbyDirector();
        } else if (procedureType.equals(OperationType.START)) {
            return new StartDirector();
        } else if (procedureType.equals(OperationType.STOP)) {
            return new StopDirector();
        }
        return null;
    }

    /**
     * Builds a plan for the given sites and operation, lets the matching director fill in its
     * steps, then stores the plan, its steps and its tags. Every failure, including a null
     * operation or an unsupported type, surfaces as ConfigurationException after a severe log
     * entry.
     */
    public Plan createOperationPlanInRepo(String primarySiteName, String standbySiteName, String planName, OperationType operation, List<String> tags) throws ConfigurationException {
        Plan plan = new Plan();

        try {
            plan.setPrimarySiteName(primarySiteName);
            plan.setStandbySiteName(standbySiteName);
            plan.setOperationType(operation);
            plan.setPlanName(planName);

            Site primarySite = null;
            Site standbySite = null;
            // Only switchover and failover need both sites. For all other operations standbySite
            // stays null and only the named primary site is built, so the director gets a null
            // standby.
            if (operation.equals(OperationType.SWITCHOVER) || operation.equals(OperationType.FAILOVER)) {
                primarySite = constructSiteObject(primarySiteName, operation, SiteType.PRIMARY);
                standbySite = constructSiteObject(standbySiteName, operation, SiteType.STANDBY);
            } else {
                // Site role for single-site operations. START and STOP keep PRIMARY,
                // OPEN_FOR_VALIDATION builds the site as STANDBY, and REVERT_TO_STANDBY builds it
                // as VALIDATE_STANDBY.
                SiteType siteType = SiteType.PRIMARY;
                if (operation.equals(OperationType.OPEN_FOR_VALIDATION)) {
                    siteType = SiteType.STANDBY;
                } else if (operation.equals(OperationType.REVERT_TO_STANDBY)) {
                    siteType = SiteType.VALIDATE_STANDBY;
                }
                primarySite = constructSiteObject(primarySiteName, operation, siteType);
            }

			EMSecurityContext sc = null;
			sc = EMSecurityContext.getSecurityContext ( );
			plan.setCreatedBy( sc.getEMUser() );
            // Resolved after the sites are built; with an unsupported operation this is null and
            // the next call throws, which the generic catch below wraps.
            OperationPlanDirector director = identifyPlanDirector(operation);

            director.buildPlanSteps(primarySite, standbySite, plan);
            
            String currentUser = EMSecurityContext.getSecurityContext().getEMUser();
            
            // The creator and modifier are both the current EM user from the security context.
            plan.setCreatedBy(currentUser);
            plan.setModifiedBy(currentUser);
            OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
            // The plan row is saved first, and the steps are then saved under the id read back
            // from the plan, so these two calls must stay in this order.
            operationPlanDAO.savePlan(plan);
            operationPlanDAO.saveOperationPlanDetails(plan.getPlanId(), plan.getSteps());
            // Tags are attached only after the plan and its steps have been saved.
            addTags(plan, tags);
            return plan;
        }catch (DataAccessException de) {
              logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()), de);
              throw new ConfigurationException(de);
          }   catch (Exception ex) {
              logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
              throw new ConfigurationException(ex);
          }


    }



    /**
     * Copies a stored plan under a new name. It looks the plan up by name, takes the first match,
     * loads its steps and delegates to createLikePlan(Plan, String); it returns null when no plan
     * has that name.
     */
    public Plan createLikePlan(String currentPlanName, String newPlanName) throws Exception {
        if (logger.isFinerEnabled()) {
            logger.entering("SiteManager", "createLikePlan", new Object[] {currentPlanName, newPlanName });
        }

        OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
        ArrayList<Plan> plans = null;
		try {
			// Only this lookup has its DataAccessException logged and wrapped; errors from loading
			// the steps or saving the copy propagate unchanged.
			plans = operationPlanDAO.getOperationPlans(currentPlanName, null,null);
		} catch (DataAccessException de) {
	          logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()));
	          throw new ConfigurationException(de);
	      }
        if(plans != null && !plans.isEmpty()){

        	Plan plan = plans.get(0);

        	// Steps come straight from the DAO here, not from getPlanDetails, so script steps are
        	// copied without the script path and component paths filled in.
        	plan.setSteps(operationPlanDAO.getOperationPlanDetails(plan.getPlanId()));
	        return createLikePlan(plan, newPlanName);
        }
   
        return null;
    }

    /**
     * Turns the given plan object itself into the copy: it is renamed, stamped with the current
     * user and saved again with its steps. The caller's object is changed in place and returned.
     */
    public Plan createLikePlan(Plan plan, String newPlanName) throws Exception {
        OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
        plan.setPlanName(newPlanName);
        // The configuration GUID is cleared so the copy does not carry the source plan's value.
        plan.setConfigurationGuid(null);
        String currentUser = EMSecurityContext.getSecurityContext().getEMUser();
        plan.setCreatedBy(currentUser);
        plan.setModifiedBy(currentUser);
        operationPlanDAO.savePlan(plan);
        operationPlanDAO.saveOperationPlanDetails(plan.getPlanId(), plan.getSteps());
        if (logger.isFinerEnabled()) {
            logger.exiting("SiteManager", "createLikePlan");
        }
        return plan;
    }

	/**
	 * Loads the plan with the given id together with its steps.
	 */
    public Plan getOperationPlan(long planId) throws Exception {
        if (logger.isFinerEnabled()) {
            logger.entering("OperationPlanRepoManager", "getOperationPlan", new Object[] { planId });
        }

        OperationPlanDAO planDAO = new OperationPlanDAO();

        Plan plan = planDAO.getOperationPlan(planId);
        // Steps are loaded through getPlanDetails so script steps carry their script path,
        // component paths and out-of-box flag.
        plan.setSteps(getPlanDetails(planId));

        if (logger.isFinerEnabled()) {
            logger.exiting("OperationPlanRepoManager", "getOperationPlans");
        }

        return plan;
    }

    /**
     * Loads a plan by name with its enriched steps. When several plans match, the first one
     * returned by the DAO is used; when none match, the result is null.
     */
    public Plan getCompleteOperationPlan(String planName) throws Exception {
        if (logger.isFinerEnabled()) {
            logger.entering("OperationPlanRepoManager", "getOperationPlan", new Object[] { planName });
        }

        OperationPlanDAO planDAO = new OperationPlanDAO();
        Plan plan = null;
        ArrayList<Plan> plans = planDAO.getOperationPlans(planName, null,null);
        if(plans != null && !plans.isEmpty()){
            plan = plans.get(0);
        }
        if(plan != null) {
            plan.setSteps(getPlanDetails(plan.getPlanId()));
        }
        
        if (logger.isFinerEnabled()) {
            logger.exiting("OperationPlanRepoManager", "getOperationPlans");
        }

        return plan;
    }
    
    /**
     * Stops the health check job for the plan, then removes the plan from the repository. On
     * success it returns true; any failure is logged and rethrown, so the method never returns
     * false.
     */
    @Override
	public boolean deleteOperationPlan(String planName) throws Exception{
        boolean deleteSuccessful = true;
    	if (logger.isFinerEnabled())
		{
			logger.entering("OperationPlanRepoManager", "deleteOperationPlan", new Object[]{planName});
		}
    	// Records how far the deletion got, so the log entry names the failing stage: 0 while
    	// setting up and stopping the health check, 1 once the plan removal has started.
    	int errCode=0;
		try {
			ExecutionManager executionManager = new ExecutionManager(connection);
			//stop health check job from monitoring this operation
			executionManager.stopHealthCheck(planName);
			OperationPlanDAO planDAO = new OperationPlanDAO();
			// Set before removeOperationPlan so a failure inside the removal is logged with the
			// second message id.
			errCode = 1;
			planDAO.removeOperationPlan(planName);
		}
		catch(Exception e) {
			switch(errCode){
			case 0:
				logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()),e);
				break;
			case 1:
				logger.severe(SiteGuardMsgFormatter.formatMsg("EM_03791",e.getMessage()),e);
				break;
			}
			deleteSuccessful = false;
			// The original exception is rethrown unchanged after logging.
			throw e;
		}
		if (logger.isFinerEnabled())
		{
			logger.exiting("OperationPlanRepoManager", "deleteOperationPlan");
		}
		return deleteSuccessful;
	}

    /**
     * Resolves the plan's primary key from its name and delegates to getPlanDetails(long).
     */
    @Override
	public List<PlanDetails> getPlanDetails(String planName) throws Exception {
    	OperationPlanDAO operationPlanDao = new OperationPlanDAO();
		long planId = operationPlanDao.getPrimaryKey(planName);
		return getPlanDetails(planId);
    }

    /**
     * Loads the steps of a plan; script steps get their script path and component path filled in.
     */
    public List<PlanDetails> getPlanDetails(long planId) throws Exception {
    	if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", "getPlanDetails", new Object[]{planId});
    	}
		OperationPlanDAO operationPlanDao = new OperationPlanDAO();

        // The list includes deleted steps as well; they are returned as loaded and left to the
        // callers to skip.
        List<PlanDetails> planDetails=  operationPlanDao.getOperationPlanDetails(planId);
        
        for (PlanDetails step : planDetails) {

        	// Steps without a script id are target steps and keep the values loaded from the DAO.
        	if(step.isDeleted() || step.getScriptId() == null)
        	continue;
        	
        	// Script ids are stored as strings; a non-numeric id throws NumberFormatException and
        	// aborts the whole load.
        	long scriptId = Long.parseLong(step.getScriptId());
            SiteScriptDAO scriptDAO =  new SiteScriptDAO();
            Script script = scriptDAO.getScriptByScriptId(scriptId);           
            // For script steps the target name becomes the script path, which is what
            // updateOperationPlanByTarget then matches against.
            step.setTargetName(script.getPath());
            step.setComponentPath(script.getComponentPath());
            step.setOutOfBoxScript(script.isRuntimeScript());
            // The display path is the component path shortened by
            // ScriptHelper.getTrimmedComponentPath.
            step.setDispComponentPath(ScriptHelper.getTrimmedComponentPath(script.getComponentPath()));
        }
        if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", "getPlanDetails");
    	}
        return planDetails;
    }

	/**
	 * Decides which execution group name a step should get when its group changes. A null group
	 * keeps the given name, and an explicit name wins. Otherwise it borrows the name of another
	 * step in the same target list already in that group. Example: step 5 of list L moves to group
	 * "2" with no name given, and step 7 of L is in group "2" named "G2", so the result is "G2";
	 * with no such step the result is null.
	 */
	private String identifyExecutionGroupName(String executionGroup, String executionGroupName, List<PlanDetails> steps, String targetListName, long stepNumber) {
		if(executionGroup == null) return executionGroupName;
		if(executionGroupName != null) return executionGroupName;
		
		for (PlanDetails step : steps) {
			if(StringUtil.equals(step.getTargetListName(), targetListName)&&
					step.getStepNumber() != stepNumber&&
					StringUtil.equals(step.getExecutionGroupStr(), executionGroup)){
				executionGroupName = step.getExecutionGroupNameStr();
				break;
			}
			
		}
		return executionGroupName;
	}
	
	/**
	 * Applies the requested changes to every step whose target host equals hostName, ignoring
	 * case, and carries mode and group name changes over to related steps. The whole list is saved
	 * once at the end, even when no step matched.
	 */
	@Override
	public void updateOperationPlanByHost(String planName, String hostName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, 
			String executionGroup, String executionGroupName, String timeout, boolean delete) throws Exception{
		if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, String hostName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)", 
    				new Object[]{planName, hostName, errorMode != null? errorMode.value(): null, enabled, 
    					executionMode != null? executionMode.value(): null, executionGroup, executionGroupName, timeout, delete});
    	}
		// The list is loaded once and reused: the matching loop, the group name lookup and the
		// propagation loop all see the same objects, so earlier changes are visible to later
		// matches.
		List<PlanDetails> planDetailList = getPlanDetails(planName);
		for (PlanDetails planDetails : planDetailList) {
			if(null!= planDetails.getTargetHost()
					&& planDetails.getTargetHost().equalsIgnoreCase(hostName)){
				
				logger.logp(Level.INFO, OperationPlanRepoManager.class.getName(), "updateOperationPlanByHostt",
						"Host Name "+hostName);
				String targetListName = planDetails.getTargetListName();
				long stepNumber = planDetails.getStepNumber();
				// The group name is computed before updateStep changes the step's group, so the
				// step itself is excluded from the search by its step number.
				String tempExecGroupName = identifyExecutionGroupName(executionGroup, executionGroupName, planDetailList, targetListName, stepNumber);
				updateStep(planDetails, errorMode, enabled, executionMode, executionGroup, timeout, delete, tempExecGroupName);
				// The computed name is written back even when it is null, which clears the step's
				// group name; this also happens for admin and managed server lists, where
				// updateStep skips group changes.
				planDetails.setExecutionGroupNameStr(tempExecGroupName);

				// Execution mode is shared by a whole target list, so a new mode is copied to
				// every other step of that list. An explicit group name is copied to every step of
				// the list whose group equals the matched step's group after its update, the
				// matched step included.
				if(targetListName != null && (executionMode != null || executionGroupName != null)){
					for (PlanDetails step : planDetailList) {
						if( executionMode!=null && StringUtil.equals(step.getTargetListName(), targetListName) &&
								step.getStepNumber() != stepNumber){
							updateStep(step, null, null, executionMode, null, null, false, null);
						}
						if(executionGroupName != null && StringUtil.equals(step.getTargetListName(), targetListName) &&
								StringUtil.equals(step.getExecutionGroupStr(), planDetails.getExecutionGroupStr())){
							updateStep(step, null, null, null, null, null, false, executionGroupName);
						}
					}
				}
			}
		}
		
		// Writes the full in-memory list, deleted steps included, back under the plan's primary
		// key.
		saveModifiedOperationPlan(planName, planDetailList);
		
		if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, String hostName, ErrorMode errorMode, String enabled, String executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)");
    	}
	}
	/**
	 * Same update and propagation as updateOperationPlanByHost, but steps are matched by target
	 * name, ignoring case. For script steps that name is the script path set in getPlanDetails.
	 */
	@Override
	public void updateOperationPlanByTarget(String planName, String targetName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, 
			String executionGroup, String executionGroupName, String timeout, boolean delete) throws Exception{
		if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, String targetName, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, boolean delete)", 
    				new Object[]{planName, targetName, errorMode != null? errorMode.value(): null, enabled, 
    					executionMode != null? executionMode.value(): null, executionGroup, executionGroupName, timeout, delete});
    	}
		List<PlanDetails> planDetailList = getPlanDetails(planName);
		for (PlanDetails planDetails : planDetailList) {
			if(null!= planDetails.getTargetName()
					&& planDetails.getTargetName().equalsIgnoreCase(targetName)){
				
				logger.logp(Level.INFO, OperationPlanRepoManager.class.getName(), "updateOperationPlanByTarget",
						"Target Name "+targetName);
				String targetListName = planDetails.getTargetListName();
				long stepNumber = planDetails.getStepNumber();
				String tempExecGroupName = identifyExecutionGroupName(executionGroup, executionGroupName, planDetailList, targetListName, stepNumber);
				updateStep(planDetails, errorMode, enabled, executionMode, executionGroup, timeout, delete, tempExecGroupName);
				planDetails.setExecutionGroupNameStr(tempExecGroupName);

				if(targetListName != null && (executionMode != null || executionGroupName != null)){
					for (PlanDetails step : planDetailList) {
						if( executionMode!=null && StringUtil.equals(step.getTargetListName(), targetListName) &&
								step.getStepNumber() != stepNumber){
							updateStep(step, null, null, executionMode, null, null, false, null);
						}
						if(executionGroupName != null && StringUtil.equals(step.getTargetListName(), targetListName) &&
								StringUtil.equals(step.getExecutionGroupStr(), planDetails.getExecutionGroupStr())){
							updateStep(step, null, null, null, null, null, false, executionGroupName);
						}
					}
				}
			}
		}
		
		saveModifiedOperationPlan(planName, planDetailList);
		
		if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, String hostName, ErrorMode errorMode, String enabled, String executionMode, String executionGroupName, String executionGroup, String timeout, boolean delete)");
    	}
	}
    
    /**
	 * Updates a single step and optionally moves it up or down among its siblings.
	 */
	@Override
	public void updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, 
			String executionGroup, String executionGroupName, String timeout, MoveType moveType, boolean delete) throws Exception {
		if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, ExecutionMode executionMode, " +
    				"String executionGroup, String executionGroupName, String timeout, MoveType moveType, boolean delete)", 
    				new Object[]{planName, stepNumber, errorMode != null? errorMode.value(): null, enabled, executionMode != null? executionMode.value(): null, 
    					executionGroup, executionGroupName, timeout, moveType != null? moveType.value(): null, delete});
    	}
		// The step is located by its number; when no step has that number nothing is updated and
		// step below stays null.
		List<PlanDetails> planDetailList = getPlanDetails(planName);
		PlanDetails step = null;
		
		for (PlanDetails planDetails : planDetailList) {
			// Only the first step with the requested number is updated; the loop breaks after it.
			if(planDetails.getStepNumber() != stepNumber)	continue;
			
			String targetListName = planDetails.getTargetListName();
			String tempExecGroupName = identifyExecutionGroupName(executionGroup, executionGroupName, planDetailList, targetListName, stepNumber);
			updateStep(planDetails, errorMode, enabled, executionMode, executionGroup, timeout, delete, tempExecGroupName);
			planDetails.setExecutionGroupNameStr(tempExecGroupName);

			// Same carry-over as in the host and target variants: a new mode goes to the other
			// steps of the list, and an explicit group name goes to every step of the list in the
			// same group.
			if(targetListName != null && (executionMode != null || executionGroupName != null)){
				for (PlanDetails step1 : planDetailList) {
					if( executionMode!=null && StringUtil.equals(step1.getTargetListName(), targetListName) &&
							step1.getStepNumber() != stepNumber){
						updateStep(step1, null, null, executionMode, null, null, false, null);
					}
					if(executionGroupName != null && StringUtil.equals(step1.getTargetListName(), targetListName) &&
							StringUtil.equals(step1.getExecutionGroupStr(), planDetails.getExecutionGroupStr())){
						updateStep(step1, null, null, null, null, null, false, executionGroupName);
					}
				}
			}
			step = planDetails;
			break;
		}
		// Any move type other than UP is treated as a move down.
		if(moveType != null){
			if(moveType.equals(MoveType.UP)) {
				//swap with the above element
				List<PlanDetails> planDetailsTree = buildPlanDetailsTree(planDetailList);
				PlanDetails parent = getParentElement(planDetailsTree, step);
				List<PlanDetails> siblings = parent.getChildren();
				
				int index = siblings.indexOf(step);
				// isValidMove checks the same bounds; without that check, moving the first child
				// up makes get(-1) throw IndexOutOfBoundsException.
				PlanDetails prevStep = siblings.get(index-1);
				siblings.set(index, 	prevStep);
				siblings.set(index-1, 	step);
				
				// Flattening replaces the loaded list with the tree order. Deleted steps are not
				// in the tree, so they are left out of the list saved below after a move.
				planDetailList = buildPlanDetailsList(planDetailsTree);
			} else {
				//swap with the below element
				List<PlanDetails> planDetailsTree = buildPlanDetailsTree(planDetailList);
				PlanDetails parent = getParentElement(planDetailsTree, step);
				List<PlanDetails> siblings = parent.getChildren();
				int index = siblings.indexOf(step);
				// Moving the last child down makes get(index+1) throw IndexOutOfBoundsException,
				// which isValidMove also rules out.
				PlanDetails nextStep 	= siblings.get(index+1);
				siblings.set(index, 	nextStep);
				siblings.set(index+1, 	step);
				
				planDetailList = buildPlanDetailsList(planDetailsTree);
			}
		}
		saveModifiedOperationPlan(planName, planDetailList);
		
	}
	
    /**
     * Applies only the non-null arguments, so propagation calls can pass nulls to change a single
     * field. Delete wins over everything else: the step is marked deleted and no other change is
     * applied.
     */
    private void updateStep(PlanDetails step, ErrorMode errorMode, String enabled, ExecutionMode executionMode, 
			String executionGroup, String timeout, boolean delete, String executionGroupName) throws Exception {
    	if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", 
    				"updateOperationPlan(PlanDetails step, ErrorMode errorMode, String enabled, ExecutionMode executionMode, String executionGroup, String timeout, boolean delete, String executionGroupName)", 
    				new Object[]{step, errorMode != null? errorMode.value(): null, enabled, executionMode != null? executionMode.value(): null, 
    					executionGroup, timeout, delete, executionGroupName});
    	}
		if(delete) {
			step.markAsDeleted();
			return ;
		}
		if(errorMode != null) {
			step.setErrorMode(errorMode.value());
		}
		if(enabled != null) {
			// Only the exact string "true" enables the step; any other value, including "TRUE",
			// disables it.
			step.setEnabled(enabled.equals(Boolean.TRUE.toString()));
		}
		if(executionMode != null)  {
			step.setExecutionModeStr(executionMode.value());
		}
		if(timeout != null)  {
			step.setTimeoutStr(timeout);
		}
		String targetListName = step.getTargetListName();
		// Steps of the admin server and managed server target lists never change group or group
		// name here.
		if(!StringUtil.equals(targetListName, TargetListType.ADMIN_SERVER.value()) &&
				!StringUtil.equals(targetListName, TargetListType.MANAGED_SERVER.value())) {
			if(executionGroup != null) {
				step.setExecutionGroupStr(executionGroup);
			}
			
			if(executionGroupName != null) {
				step.setExecutionGroupNameStr(executionGroupName);
			}
		}
		if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", 
    				"updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String enabled, " +
    				"ExecutionMode executionMode, ExecutionGroup executionGroup, String timeout, MoveType moveType, boolean delete)");
    	}
	}

	/**
	 * Flattens the step tree back into a list, leaving out placeholder buckets.
	 */
	private List<PlanDetails> buildPlanDetailsList(List<PlanDetails> planDetailsTree) {
		List<PlanDetails> planDetailsList = new ArrayList<PlanDetails>();
		for (PlanDetails step : planDetailsTree) {
			addToPlanDetailsList(step, planDetailsList);
		}
		return planDetailsList;
	}

	/**
	 * Pre-order walk: a node is added before its children, placeholders are skipped but their
	 * children are still walked, so the flat list keeps the tree order.
	 */
	private void addToPlanDetailsList(PlanDetails branch, List<PlanDetails> list) {
		if(!branch.isPlaceHolder()) list.add(branch);
		List<PlanDetails> children = branch.getChildren();
		if(CollectionUtil.isNotEmpty(children)) {
			for (PlanDetails childStep : children) {
				addToPlanDetailsList(childStep, list);
			}
		}
	}

    /**
     * Saves the given steps as the plan's details, looked up by plan name.
     */
    public void saveModifiedOperationPlan(String planName, List<PlanDetails> steps) throws Exception {
    	if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", "saveModifiedOperationPlan(String planName, List<PlanDetails> steps)", 
    				new Object[]{planName, steps});
    	}
		OperationPlanDAO operationPlanDao = new OperationPlanDAO();
		long planId = operationPlanDao.getPrimaryKey(planName);	
		operationPlanDao.updateOperationPlanDetails(planId, steps);
		if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", "saveModifiedOperationPlan(long planName, List<PlanDetails> steps)");
    	}
    }
    
    /**
     * Reports whether the step can move one place up or down within its bucket. It returns false
     * when the step number is unknown, when the step has no parent bucket (deleted steps are not
     * in the tree), or when it is already first for UP or last for a move down. Example: in a
     * bucket of three children, the child at index 2 can move up but not down, since 2 + 1 is not
     * less than 3.
     */
    @Override
	public boolean isValidMove (String planName, long stepNumber,MoveType moveType) throws Exception {
    	if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", "isValidMove(String planName, long stepNumber, moveType)", 
    				new Object[]{planName, stepNumber, moveType != null? moveType.value(): null});
    	}
    	List<PlanDetails> steps = getPlanDetails(planName);
		PlanDetails selectedStep = null;
		for (PlanDetails step : steps) {
			if(step.getStepNumber() == stepNumber) {
				selectedStep = step;
				break;
			}
		}
		if(selectedStep==null) {
			return false;
		}
	    List<PlanDetails> planDetailsTree = buildPlanDetailsTree(steps);
	    PlanDetails parent = getParentElement(planDetailsTree, selectedStep);
	    if(parent==null || parent.getChildren() == null) return false;
	    // A null moveType throws NullPointerException here.
	    if(moveType.equals(MoveType.UP)) {
	    	if(parent.getChildren().indexOf(selectedStep) > 0 ){
	    		return true;
	    	}
	    	return false;
	    } else {
	    	if(parent.getChildren().indexOf(selectedStep) + 1 < parent.getChildren().size()){
	    		return true;
	    	}
	    	return false;
	    }
    }

	/**
	 * Reads the execution mode of the step with the given number from a freshly loaded list. It
	 * defaults to true when no step has that number; otherwise only PARALLEL counts as parallel.
	 */
	@Override
	public boolean isStepParallel(String planName, long stepNumber, List<PlanDetails> planDetailList) throws Exception {

    	if(logger.isFinerEnabled())
    		logger.entering("OperationPlanRepoManager","isStepParallel",new Object[]{planName, stepNumber});
    	boolean isParallel = true;

    	List<PlanDetails> PlanDetailList = getPlanDetails(planName);
    	
		for (PlanDetails step : PlanDetailList) {
			if(step.getStepNumber() == stepNumber) {
				ExecutionMode execMode = step.getExecutionMode();
				isParallel = (execMode != null && execMode.equals(ExecutionMode.PARALLEL));
				break;
			}
		}
	    if(logger.isFinerEnabled())
	    	logger.exiting("OperationPlanRepoManager","isStepParallel");

        return isParallel;
	}    

    /**
     * Counts the children of the bucket that holds the step with the given number. Three
     * consecutive steps of one target list share a bucket, so each of them gets 3; an unknown step
     * number gets 0.
     */
    @Override
	public int getNumberOfTargetsInBucket(ProcedureConfiguration pConfig, String planName, long stepNumber, String targetListName, String parentTargetListName) throws Exception {
    	if (logger.isFinerEnabled())
    		logger.entering("OperationDetailsPageModel", "getNumberOfTargetsInBucket()", new Object[]{});

    	List<PlanDetails> steps = getPlanDetails(planName);
		PlanDetails selectedStep = null;
		for (PlanDetails step : steps) {
			if(step.getStepNumber() == stepNumber) {
				selectedStep = step;
				break;
			}
		}
		if(selectedStep==null) {
			return 0;
		}
	    List<PlanDetails> planDetailsTree = buildPlanDetailsTree(steps);
	    PlanDetails parent = getParentElement(planDetailsTree, selectedStep);
	    
	    int numOfTargets = parent.getChildren().size(); 
	    
    	if(logger.isFinerEnabled())
    		logger.exiting("OperationDetailsPageModel", "getNumberOfTargetsInBucket()", Integer.valueOf(numOfTargets));
		return numOfTargets;
    }

    /**
     * Finds the element whose children contain the selected step, searching the tree recursively.
     */
    public PlanDetails getParentElement(List<PlanDetails> elements, PlanDetails selectedStep) {
		// Depth-first search: an element's own children are checked before its subtree, and the
		// first match wins.
		for (PlanDetails element : elements) {
			List<PlanDetails> children = element.getChildren();
			if(children == null) continue;
			if(children != null 	&& 
					CollectionUtil.containsInstance(children, selectedStep)) {
				return element;
			}
			// Descends only into non-empty children, and returns null when no element at any depth
			// holds the step.
			if(!children.isEmpty()) {
				PlanDetails result = getParentElement(children, selectedStep);
				if(result != null) {
					return result;
				}
			}
			
		}
		return null;
	}

    /**
     * Groups consecutive steps of the same target list under placeholder buckets;
     * domain list steps are nested under a bucket per domain list type.
     */
    public List<PlanDetails> buildPlanDetailsTree(List<PlanDetails> steps) {
    	try
    	{
    	
	    	if (logger.isFinerEnabled())
	    	{
	    		logger.entering("OperationDetailsPageModel", "buildPlanDetailsTree()", new Object[]{});
	    	}
			// Top level of the tree: one placeholder bucket per run of target list steps, plus one
			// bucket per domain list type.
			List<PlanDetails> planDetailsTree = new ArrayList<PlanDetails>();
			PlanDetails domainsBucket = null;
			PlanDetails domainBucket = null;
			String prevStepType = null;
			String prevDomainBucketType = null;
			
			// Placeholder buckets get distinct negative step numbers counting down from -1, kept
			// apart from the step numbers of real steps.
			long bucketStepNumber = -1;
			List<PlanDetails> bucketChildren = new ArrayList<PlanDetails>();
			for (Iterator<PlanDetails> planDetailsIter = steps.iterator(); planDetailsIter.hasNext();) {
				PlanDetails curStepItem = planDetailsIter.next();
				// Deleted steps are left out of the tree, so they are absent from moves, bucket
				// counts and any list flattened from it.
				if(curStepItem.isDeleted())	continue;
				String curStepType = curStepItem.getTargetListName();
				// Every non-deleted step must have a target list name. A step with the same list
				// as the one before joins the current children list, so only consecutive steps
				// share a bucket. Example: lists L1, L1, L2, L1 give buckets -1 holding two steps,
				// -2 holding one and -3 holding one.
				if(curStepType.equals(prevStepType)) {
					bucketChildren.add(curStepItem);
					continue;
				}
				String parentStepType = curStepItem.getParentTargetListName();
				// A new domains bucket starts only when the domain list type differs from the last
				// one seen. Each domain step then becomes a parent itself and gets a fresh
				// children list for the steps that follow.
				if(curStepType.endsWith("WLSDomainList")) {
					if(prevDomainBucketType == null || 
							!prevDomainBucketType.equals(curStepType)) {
						domainsBucket = new PlanDetails();
						domainsBucket.setPlaceHolder(true);
						domainsBucket.setStepNumber(bucketStepNumber--);
						domainsBucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
						domainsBucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());
						domainsBucket.setTargetName(stepName(curStepType));
						planDetailsTree.add(domainsBucket);
						
						prevDomainBucketType = curStepType;
					}
					domainBucket = curStepItem;
					bucketChildren = new ArrayList<PlanDetails>();
					domainBucket.setChildren(bucketChildren);
					
					domainsBucket.addChild(domainBucket);
				} else if(parentStepType != null && parentStepType.endsWith("WLSDomainList")) {
					PlanDetails bucket = new PlanDetails();
					bucket.setPlaceHolder(true);
					bucket.setStepNumber(bucketStepNumber--);
					bucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
					bucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());
					bucket.setTargetName(stepName(curStepType));
					
					bucketChildren = new ArrayList<PlanDetails>();
					bucketChildren.add(curStepItem);
					bucket.setChildren(bucketChildren);
					
					domainBucket.addChild(bucket);
				} else {
					PlanDetails bucket = new PlanDetails();
					bucket.setPlaceHolder(true);
					bucket.setStepNumber(bucketStepNumber--);
					bucket.setExecutionModeStr(curStepItem.getExecutionModeStr());
					bucket.setExecutionModeVariableName(curStepItem.getExecutionModeVariableName());
					bucket.setTargetName(stepName(curStepType));
					
					bucketChildren = new ArrayList<PlanDetails>();
					bucketChildren.add(curStepItem);
					bucket.setChildren(bucketChildren);
					
					planDetailsTree.add(bucket);
				}
				prevStepType = curStepType;
			}
	    	if (logger.isFinerEnabled())
	    	{
	    		logger.exiting("OperationDetailsPageModel", "buildPlanDetailsTree()");
	    	}
			return planDetailsTree;
    	}
    	finally
    	{
    		// Runs on every exit, including exceptions, so the application module is always
    		// released.
    		DatabaseTransactionHandler.releaseApplicationModule();
    	}
	}
	
	/**
	 * Keeps the text after the last underscore, so "PrimarySite_Foo" becomes "Foo". A name without
	 * an underscore is returned unchanged, and one ending in an underscore becomes empty.
	 */
	private String stepName(String name) {
		if(name.contains("_")) {
			name = name.substring(name.lastIndexOf("_")+ 1);
		}
		return name;
	}
	
	/**
	 * True when any loaded step, deleted or not, has the given number; the list is reloaded from
	 * the repository.
	 */
	@Override
	public boolean isValidStepNumber(String planName, long stepNumber, List<PlanDetails> planDetailList) throws Exception {
		if (logger.isFinerEnabled())
    	{
    		logger.entering("OperationPlanRepoManager", "isValidStepNumber", 
    				new Object[]{planName, stepNumber});
    	}
		
		boolean isValid = false;
		List<PlanDetails> PlanDetailList = getPlanDetails(planName);
		for (PlanDetails	planDetails : PlanDetailList) {
			if(planDetails.getStepNumber() == stepNumber) {
				isValid = true;
				break;
			}
		}
		if (logger.isFinerEnabled())
    	{
    		logger.exiting("OperationPlanRepoManager", "isValidStepNumber");
    	}
		return isValid;
	}

	/**
	 * Returns the primary site name of the plan found by name, or null when getOperationPlan finds
	 * no plan.
	 */
	public String getPrimarySystemName(String planName) throws Exception{

		String primarySystemName = null;

		Plan plan = getOperationPlan(planName);
		
		if(null!= plan){
			primarySystemName = plan.getPrimarySiteName();
		}
		
		return primarySystemName;
	}
    /**
     * Collects the hosts and targets that the plan's steps name for one site. Steps of other sites
     * are skipped, and an empty or null step list gives an empty result.
     */
    public List<String> getAllTargetsInPlan(Plan plan, long siteId) {
        List<String> targets = new ArrayList<String>();
        List<PlanDetails> steps = plan.getSteps();
        if(CollectionUtil.isEmpty(steps)) {
            return targets;
        }
        for (PlanDetails step : steps) {
            if(step.getSiteId() != siteId) continue;
            String targetHost = step.getTargetHost();
            // Hosts are added only once, while the target names added below are not deduplicated.
            if(!targets.contains(targetHost)) {
                targets.add(targetHost);
            }
            // Script steps contribute only their host.
            if(StringUtil.isNotEmpty(step.getScriptId()))
                continue;

            // Database steps with a parent target name report that parent; every other target step
            // reports its own target name.
            if(step.getOperationTypeStr().contains("Database") && StringUtil.isNotEmpty(step.getParentTargetName())){
            	targets.add(step.getParentTargetName());
            }else{
            	targets.add(step.getTargetName());
            }
        }
        return targets;
    }
    
    /**
     * Checks the primary site and then the standby site, returning true at the first out-of-sync
     * site. The exit log entry is written only when both are in sync.
     */
    public boolean isPlanOutOfSync(Plan plan) throws Exception {
		// The anonymous class's enclosing method gives this method's name for the log entries.
		String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
		if(logger.isFinerEnabled()) { logger.entering(className, enclosingMethod, new Object[] {plan}); }
		
		String primarySiteName = plan.getPrimarySiteName();
		long   primarySiteId   = plan.getPrimarySiteId();
		if(isPlanOutOfSync(plan, primarySiteName, primarySiteId)) return true;
		
		String standbySiteName = plan.getStandbySiteName();
		long   standbySiteId   = plan.getStandbySiteId();
		if(isPlanOutOfSync(plan, standbySiteName, standbySiteId)) return true;
		
		if(logger.isFinerEnabled()) { logger.exiting(className, enclosingMethod, plan); }
		return false;
	}
    
    /**
     * A plan is out of sync when it refers to a target that no longer belongs to the site.
     */
    private boolean isPlanOutOfSync(Plan plan, String siteName, long siteId) throws Exception {
    	// An empty site name counts as in sync, which covers plans with no standby site.
    	if(StringUtil.isEmpty(siteName)) return false;
    	TargetManager targetManager = new TargetManager(connection);
		Site site = targetManager.getSiteByTargetName(siteName);
		List<String> targetsFromSite = new ArrayList<String>();
		// The site's current members are its host names plus its non-host target names from the
		// repository.
		targetsFromSite.addAll(site.getAllHostNames());
		targetsFromSite.addAll(site.getAllNonHostTargetNamesRepo());
		
    	List<String> targetsFromPlan = getAllTargetsInPlan(plan, siteId);
    	for(String target : targetsFromPlan) {
    		if(StringUtil.isEmpty(target)) continue;
    		// Empty names from the plan are ignored; any other name missing from the site,
    		// compared with exact case, makes the plan out of sync.
    		if(!targetsFromSite.contains(target)) return true;
    	}
    	return false;
    }
    
    
}

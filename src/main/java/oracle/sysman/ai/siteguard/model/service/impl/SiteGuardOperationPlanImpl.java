/*
 * Service-layer entry points for operation plans: create, copy, update steps, delete, list, show
 * details and manage tags. Each public method cleans the plan name with
 * StringUtil.removeSomeSpecialCharacters, runs the matching OperationPlanValidator check, then
 * hands the work to a plan manager. That manager is either chosen by the repositoryMode flag or
 * resolved from the plan name through OperationPlanManagerBase. Results come back as messages from
 * the resource bundle with a trailing newline. The connection and bundle given to the constructor
 * are shared by the validator and every manager built here. Each public method, directly or
 * through updateOperationPlan, ends in a finally block that calls
 * DatabaseTransactionHandler.releaseApplicationModule.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CDPManager;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManagerBase;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanRepoManager;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.model.service.SiteGuardOperationPlan;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.OperationPlanValidator;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implementation class for SiteGuard OperationPlan {@link SiteGuardOperationPlan}, implements service layer methods for different operations on Operation Plan.
 */
public class SiteGuardOperationPlanImpl extends SiteGuardImplBase implements SiteGuardOperationPlan
{
  /**
   * Shared by all instances; entering and exiting records are written only when FINER logging is
   * enabled.
   */
  private static Logger logger = Logger.getLogger(SiteGuardOperationPlanImpl.class);
  /**
   * Passed as the source class name in every entering and exiting log call.
   */
  private final String  className = SiteGuardOperationPlanImpl.class.getSimpleName();
  private ConfigurationManager configurationManager = null;
  /**
   * Built from the same connection and bundle as the managers, and called before any manager work
   * so that invalid input stops a request early.
   */
  private OperationPlanValidator opValidator = null;
  /**
   * Supplies the text for success messages and for the ACCESS_DENIED error.
   */
  private ResourceBundle rb = null;
  /**
   * Appended to every non-empty message returned to the caller.
   */
  private final String NEWLINE = "\n";
  /**
   * Handed to the validator and to each manager created per call; this class never closes it.
   */
  private Connection      connection      = null;

  /**
   * Builds both helpers eagerly, so a failure in either constructor propagates and no instance is
   * created.
   */
  public SiteGuardOperationPlanImpl(Connection connection,ResourceBundle rb) throws Exception
  {
    this.connection = connection;
    this.rb = rb;
    configurationManager = new ConfigurationManager(this.connection);
    opValidator = new OperationPlanValidator(this.connection, this.rb);
  }

  /** {@inheritDoc} */
  @Override
  public String createOperationPlan(String primarySystemName, String standbySystemName, String name, String systemName, OperationType operationType, List<String> inputTags, boolean repositoryMode) throws Exception
  {
    try
    {
      // The anonymous class's enclosing method yields the current method name, e.g.
      // "createOperationPlan", which is used as the method name in the log records; it is computed
      // even when logging is off.
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        // Tags are logged as a count rather than as contents, and a null enum or list is logged as
        // null.
        logger.entering(className, enclosingMethod, new Object[]{primarySystemName,standbySystemName,name,systemName,(operationType != null) ? operationType.value():null,(inputTags != null) ? inputTags.size():null,repositoryMode});
      }
      
      // Tags are cleaned before validation, so the validator and the manager see the same trimmed
      // list.
      List<String> tags = parseInputTags(inputTags);
      // The normalized name, not the raw input, is what gets validated and stored.
      String planName = StringUtil.removeSomeSpecialCharacters(name);

      opValidator.validateCreateOperationPlanInputs(primarySystemName, standbySystemName, planName, systemName, operationType, tags);
      Plan plan = null;
      String primarySystem = primarySystemName;
      // These four operation types act on a single system. The standby is therefore cleared and
      // systemName becomes the primary, so STOP with systemName "X" and primary "P" creates the
      // plan on ("X", null).
      if(operationType.equals(OperationType.START) ||
         operationType.equals(OperationType.STOP) ||
         operationType.equals(OperationType.OPEN_FOR_VALIDATION) ||
         operationType.equals(OperationType.REVERT_TO_STANDBY))
      {
        standbySystemName = null;
        primarySystem = systemName;
      }

      // The flag picks the storage path: OperationPlanRepoManager for repository mode, otherwise
      // OperationPlanManager.
      if(repositoryMode)
      {
       plan = new OperationPlanRepoManager(this.connection).createOperationPlanInRepo(primarySystem, standbySystemName, planName, operationType, tags);
      }
      else
      {
       plan = new OperationPlanManager(this.connection).createPlan(primarySystem, standbySystemName, planName, operationType, tags);
      }
      String successMsg = "";
      // A null plan produces an empty message instead of an error.
      if(null != plan)
      {
        successMsg = SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_CREATED_SUCCESSFULLY", new Object[]{plan.getPlanName()}) + NEWLINE;
      }

      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return successMsg;
    }
    finally
    {
      // Runs on success and on any exception, including validation failures.
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
  
  /**{@inheritDoc}*/  
  public String createLikeOperationPlan(String existingPlanName, String newPlanName, boolean repositoryMode) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{existingPlanName,newPlanName});
      }

      String planName = StringUtil.removeSomeSpecialCharacters(newPlanName);
      // Both names are checked before the existing plan is fetched.
      opValidator.validateCreateLikeOperationPlanInputs(existingPlanName, planName);

      Plan newPlan = null;
      OperationPlanManager planManager = new OperationPlanManager(this.connection);
      OperationPlanRepoManager planRepoManager = new OperationPlanRepoManager(this.connection);

      // Fetch the existing plan 
      Plan existingPlan = OperationPlanManager.getOperationPlan(existingPlanName);
      // An existing plan with an empty configuration GUID is treated as a repository-mode plan;
      // otherwise it is treated as a CDP-mode plan.
      boolean curRepositoryMode = StringUtil.isEmpty(existingPlan.getConfigurationGuid());
      
      // When the new copy is in repository mode, steps are loaded by the manager that matches the
      // source plan's mode and attached to the plan before copying. When the copy is in CDP mode,
      // a repository source is first converted through CDPManager, and a CDP source is used as
      // fetched.
      if(repositoryMode)
      {
        // Repository Mode
        if (curRepositoryMode)
        {
          // current mode is Repository Mode
          // Set details in Plan Object
          existingPlan.setSteps(planRepoManager.getPlanDetails(existingPlanName));
        }
        else
        { 
          // current mode is CDP Mode
          // Set details in Plan Object
          existingPlan.setSteps(planManager.getPlanDetails(existingPlanName));
        }
        // The repository manager builds the copy from the plan with its steps attached, using the
        // normalized new name.
        newPlan = planRepoManager.createLikePlan(existingPlan, planName);
      }
      else
      {
       // CDP Mode
        if (curRepositoryMode)
        {
          // current mode is Repository Mode
          Plan planFromRepo = planRepoManager.getCompleteOperationPlan(existingPlanName);
          // The complete repository plan is converted into a CDP plan, which then replaces
          // existingPlan as the source of the copy.
          CDPManager cdpManager = new CDPManager(this.connection);
          existingPlan = cdpManager.createOperationPlanCDP(planFromRepo);  
        }
        // Reached for both CDP cases: with the converted plan when the source was in repository
        // mode, or with the fetched plan otherwise.
        newPlan = planManager.createLikePlan(existingPlan, planName);
       
      }
      
      String successMsg = "";
      if(null != newPlan)
      {
        successMsg = SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_CREATED_SUCCESSFULLY", new Object[]{newPlan.getPlanName()}) + NEWLINE;
      }

      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return successMsg;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }

  /**{@inheritDoc}*/  
  public String updateOperationPlan(String name, long stepNumber, String stepNumberStr, String targetName, String targetHost, ErrorMode errorMode,String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType,boolean delete) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{name,stepNumber,stepNumberStr,(errorMode != null)?errorMode.value():null,targetHost, enabledStr, (executionMode != null)?executionMode.value():null,executionGroup,executionGroupName,timeout,(moveType!= null)?moveType.value():null, delete});
      }

      String planName = StringUtil.removeSomeSpecialCharacters(name);
      // The validator reports validity as a boolean; when it returns false nothing is updated and
      // an empty string is returned.
      boolean isInputValid = opValidator.validateUpdateOperationPlanInputs(planName,stepNumber, stepNumberStr, targetName, targetHost, errorMode, enabledStr, executionMode,executionGroup,executionGroupName,timeout,moveType, delete);
      String successMsg = "";

      if(isInputValid)
      {        
        // The step-number string takes precedence over the host, and the host over the target
        // name. With none of the three set, no manager call is made, yet the success message is
        // still built. Only the step path passes moveType on to the manager.
        OperationPlanManagerBase operationPlanManager = OperationPlanManagerBase.getOperationPlanManager(planName, this.connection);
        //Get the correct manager that is OperationPlanManager or OperationPlanRepoManager

        if (null != stepNumberStr)
          operationPlanManager.updateOperationPlan(planName, stepNumber, errorMode, enabledStr, executionMode, executionGroup, executionGroupName, timeout, moveType,delete);
        else if (null != targetHost)
          operationPlanManager.updateOperationPlanByHost(planName, targetHost , errorMode,enabledStr, executionMode, executionGroup, executionGroupName, timeout,delete);
        else if (null != targetName)
          operationPlanManager.updateOperationPlanByTarget(planName, targetName,errorMode,enabledStr,executionMode,executionGroup,executionGroupName,timeout,delete);

        // The plan name is passed directly as the single format argument rather than wrapped in an
        // array.
        successMsg = SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_UPDATED_SUCCESSFULLY", planName) + NEWLINE;
      }
        
      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return successMsg;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }

  /**{@inheritDoc}*/  
  public String deleteOperationPlan(String name) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{name});
      }

      String planName = StringUtil.removeSomeSpecialCharacters(name);
      // Validation runs on the normalized name before the manager is resolved from it.
      opValidator.validateDeleteOperationPlanInputs(planName);

      // The manager matching the plan's storage mode performs the delete; only a true result
      // produces a message.
      boolean isDeleteSuccessful = OperationPlanManagerBase.getOperationPlanManager(planName, this.connection).deleteOperationPlan(planName);

      String successMsg = "";
      if(isDeleteSuccessful)
      {
        successMsg = SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_DELETED_SUCCESSFULLY", new Object[]{planName}) + NEWLINE;
      }

      if (logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return successMsg;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
  
  /**{@inheritDoc}*/  
  public ArrayList<Plan> getOperationPlans(String systemName, String primarySystemName , String standbySystemName , String planName, OperationType operationType, List<String> inputTags) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{primarySystemName ,standbySystemName, planName, (operationType != null)?operationType.value():null});
      }
      // Filtering and validation both use the cleaned name.
      String normalizedPlanName = StringUtil.removeSomeSpecialCharacters(planName);
      opValidator.validateGetOperationPlansInputs(systemName,primarySystemName, standbySystemName, normalizedPlanName);

      String system = null ;
      if (StringUtil.isNotEmpty(systemName))
        system = systemName ;
      else if (StringUtil.isNotEmpty(primarySystemName))
        system = primarySystemName;
      else if (StringUtil.isNotEmpty(standbySystemName))
        system = standbySystemName;
     
      List<String> tags = parseInputTags(inputTags);
      // The manager-level query runs on systemName, name, type and tags; the primary and standby
      // names are applied afterwards by filterPlans.
      ArrayList<Plan> planList =  OperationPlanManagerBase.getOperationPlans(systemName, normalizedPlanName, operationType, tags);      
      planList = filterPlans(planList,primarySystemName,standbySystemName);

      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return planList;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }

  /**{@inheritDoc}*/ 
  public ArrayList<Plan> getOperationPlansByUser(String systemName , String primarySystemName, String standbySystemName, String planName, OperationType operationType, List<String> tags, String user) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{systemName, planName, (operationType != null)?operationType.value():null});
      }

      // Delegates to getOperationPlans so the same validation, tag parsing and site filtering
      // apply before the per-user filter.
      ArrayList<Plan> planList = getOperationPlans(systemName, primarySystemName, standbySystemName, planName, operationType, tags);
      ArrayList<Plan> plansByUser = new ArrayList<Plan>();
      // A null list yields an empty result rather than null.
      if (planList != null)
      {
        for (Plan plan: planList)
        {
          // Creator matching uses String.equals, so it is exact and case-sensitive.
          if (plan.getCreatedBy().equals(user))
            plansByUser.add(plan);
        }
      }

      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return plansByUser;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }

  /**
   * Narrows plans by site names. With only a primary given (case 1) it keeps plans whose primary
   * matches. With only a standby (case 2) it keeps plans whose standby matches. With both (case 3)
   * both must match. For example, primary "A" alone keeps (A,B), drops (C,A) and drops (A,"").
   */
  private ArrayList<Plan> filterPlans(ArrayList<Plan> planList, String primarySystemName, String standbySystemName)
  {
    // With no site filter, the same list instance is returned unchanged, including plans that lack
    // a standby.
    if(StringUtil.isEmpty(primarySystemName) && StringUtil.isEmpty(standbySystemName))
    {
      return planList;
    }

    int caseVal = 0;
    if(StringUtil.isNotEmpty(primarySystemName) && StringUtil.isEmpty(standbySystemName))
    {
      caseVal = 1;
    }
    else if(StringUtil.isEmpty(primarySystemName) && StringUtil.isNotEmpty(standbySystemName))
    {
      caseVal = 2;
    }
    else
    {
      caseVal = 3;
    }

    ArrayList<Plan> filteredList = new ArrayList<Plan>();
    for (Plan plan: planList)
    {
      String planPrimary = plan.getPrimarySiteName();
      String planStandby = plan.getStandbySiteName();

      // Once any site filter is given, plans missing either site name are always dropped, even if
      // the given name matches.
      if (StringUtil.isEmpty(planPrimary) || StringUtil.isEmpty(planStandby))
        continue;

      if(caseVal == 1 && primarySystemName.equals(planPrimary))
      {
        filteredList.add(plan);
      }
      else if(caseVal == 2 && standbySystemName.equals(planStandby))
      {
        filteredList.add(plan);
      }
      else if(caseVal == 3 &&  primarySystemName.equals(planPrimary) && standbySystemName.equals(planStandby))
      {
        filteredList.add(plan);
      }
    }
    return filteredList;

  }

  /**{@inheritDoc}*/  
  public List<PlanDetails> getOperationPlanDetails(String name) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{name});
      }

      String planName = StringUtil.removeSomeSpecialCharacters(name);
      opValidator.validateGetOperationPlanDetailsInputs(planName);
      // A non-superuser must own the plan; otherwise ACCESS_DENIED is raised as a
      // ValidationException before any details are read.
      String currentUser = SecurityUtil.getCurrentUser();
      if(!SecurityUtil.isSuperUser())
      {
        if(!OperationPlanManagerBase.isPlanOwner(planName, currentUser))
        {
          throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", planName) + NEWLINE);
        }
      }
      // Details come from the manager resolved for this plan's storage mode.
      List<PlanDetails> planDetailsList =  OperationPlanManagerBase.getOperationPlanManager(planName, this.connection).getPlanDetails(planName);

      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
      return planDetailsList;
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
  
  /**{@inheritDoc}*/  
  public List<Plan> getOperationPlansBySites(String siteName) throws Exception
  {
    try
    {
      final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
      if(logger.isFinerEnabled())
      {
        logger.entering(className, enclosingMethod, new Object[]{siteName});
      }
      // The manager is resolved from the site name passed in, and no validation or ownership check
      // runs first.
      List<Plan>plans = OperationPlanManagerBase.getOperationPlanManager(siteName,connection).getOperationPlansBySites(siteName);
      if(logger.isFinerEnabled())
      {
        logger.exiting(className, enclosingMethod);
      }
       return plans;
 
    }
    finally
    {
      DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
 
  /**{@inheritDoc}*/  
  @Override
  public String updateOperationPlanByStep(String name, long stepNumber, String stepNumberStr, ErrorMode errorMode,String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType, boolean delete) throws Exception
  {
     // Clearing target and host means updateOperationPlan can take only the step-number branch,
     // and only if stepNumberStr is non-null.
     String targetName = null ;
     String targetHost = null ;
     return updateOperationPlan( name,  stepNumber,  stepNumberStr,  targetName,  targetHost,  errorMode, enabledStr,  executionMode,  executionGroup, executionGroupName,  timeout,  moveType,  delete );
  }

  /**{@inheritDoc}*/  
  @Override
  public String updateOperationPlanByTarget(String name, String targetName, ErrorMode errorMode,String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType,boolean delete) throws Exception
  {
    // The -1 step number with a null step string and host steers updateOperationPlan into the
    // target-name branch, which does not forward moveType.
    long stepNumber = -1L;
    String stepNumberStr = null;
    String targetHost = null;
    return updateOperationPlan( name,  stepNumber,  stepNumberStr,  targetName,  targetHost,  errorMode, enabledStr,  executionMode,  executionGroup, executionGroupName,  timeout,  moveType,  delete);
  } 

  /**{@inheritDoc}*/  
  @Override
  public String updateOperationPlanByHost(String name, String targetHost, ErrorMode errorMode, String enabledStr, ExecutionMode executionMode, String executionGroup, String executionGroupName, String timeout, MoveType moveType, boolean delete) throws Exception
  {
    // As with the target variant, the -1 sentinel and null step string and target leave only the
    // host branch.
    long stepNumber = -1L;
    String stepNumberStr = null;
    String targetName = null;
    return updateOperationPlan( name,  stepNumber,  stepNumberStr,  targetName,  targetHost,  errorMode, enabledStr,  executionMode,  executionGroup, executionGroupName,  timeout,  moveType,  delete);
  }

 /**
  * Never returns null: null or empty input gives an empty list. Entries that StringUtil.isNotEmpty
  * rejects are skipped and the rest are trimmed, so [" a ", "b"] becomes ["a", "b"].
  */
 private  List<String> parseInputTags(List<String> inputTags)
  {
   List<String> tags = new ArrayList<String>();
   if (CollectionUtil.isNotEmpty(inputTags))
   {
     for (String tag: inputTags)
     {
       if (StringUtil.isNotEmpty(tag))
         tags.add(tag.trim());
     }
   }

   return tags;
  }
  
  /** {@inheritDoc} */
  @Override
  public String addOperationPlanTags(String name, List<String> inputTags) throws Exception
  { 
    try {
     final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
     if(logger.isFinerEnabled()) {
        // A null tag list is logged as "all tags" instead of a count.
        logger.entering(className, enclosingMethod, new Object[]{name, inputTags == null ? "all tags" : inputTags.size()});
      }
    
     // parse tags
     List<String> tags = parseInputTags(inputTags);
    
     // check for special characters
     String planName = StringUtil.removeSomeSpecialCharacters(name);

     // validate
     opValidator.validateAddOperationPlanTags(planName, tags);
     // The ownership check runs after input validation, so invalid input is reported before access
     // is refused.
     String currentUser = SecurityUtil.getCurrentUser();
     if(!SecurityUtil.isSuperUser()) 
     {
       if(!OperationPlanManagerBase.isPlanOwner(planName, currentUser)) 
       {
         throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", planName) + NEWLINE);
       }
     }
     // get the plan
     Plan plan = OperationPlanManagerBase.getOperationPlan(planName);
   
    // add tags to plan
     String addedTags = OperationPlanManagerBase.addTags(plan, tags);
     if(logger.isFinerEnabled()) {
       logger.exiting(className, enclosingMethod);
     }
     // The message lists the tags as returned by addTags, not the raw input.
     return SiteGuardMsgFormatter.formatMsg(rb, "ADD_TAGS_SUCCESSFUL",planName, addedTags) + NEWLINE;
   } finally {
       DatabaseTransactionHandler.releaseApplicationModule();
    }
  } 

  /** {@inheritDoc} */
  @Override
  public String deleteOperationPlanTags(String name, List<String> inputTags) throws Exception
  {  
    try {
     final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
     if(logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[]{name, inputTags == null ? "all tags" : inputTags.size()});
      }
    
     // parse tags
     List<String> tags = parseInputTags(inputTags);
    
     // check for special characters
     String planName = StringUtil.removeSomeSpecialCharacters(name);

     // validate
     opValidator.validateDeleteOperationPlanTags(planName, tags);
     // Same ownership rule as for adding tags: superusers skip the check, while others must own
     // the plan.
     String currentUser = SecurityUtil.getCurrentUser();
     if(!SecurityUtil.isSuperUser()) 
     {
       if(!OperationPlanManagerBase.isPlanOwner(planName, currentUser)) 
       {
         throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", planName) + NEWLINE);
       }
     }
 
     // get the plan 
     Plan plan = OperationPlanManagerBase.getOperationPlan(planName);
    
     // delete tags from plan
     String removedTags = OperationPlanManagerBase.removeTags(plan, tags);
     if(logger.isFinerEnabled()) {
       logger.exiting(className, enclosingMethod);
     }
     // An empty parsed list, from null, empty or all-rejected input, is passed to removeTags and
     // answered with the all-tags message. For example, null input leads to
     // DELETE_ALL_TAGS_SUCCESSFUL.
     if(CollectionUtil.isEmpty(tags))
     {
       return SiteGuardMsgFormatter.formatMsg(rb, "DELETE_ALL_TAGS_SUCCESSFUL", planName) + NEWLINE;
     }
     else
     {
       // The message reports the tags as returned by removeTags.
       return SiteGuardMsgFormatter.formatMsg(rb, "DELETE_TAGS_SUCCESSFUL",planName, removedTags) + NEWLINE; 
     }
     
   } finally {
       // Runs whether the tags were removed or the ownership check threw.
       DatabaseTransactionHandler.releaseApplicationModule();
    }
  }
}

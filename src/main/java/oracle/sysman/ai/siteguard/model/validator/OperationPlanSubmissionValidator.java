/*
 * Checks whether an operation plan may be submitted, and throws ValidationException at the first
 * failed check. The checks cover whether the plan exists, whether its runtime options suit its
 * operation type, whether the caller may run it, whether its execution state allows a new run,
 * whether credentials are associated with its systems, and whether repository steps match
 * submitted steps. All methods share the connection and resource bundle given to the constructor,
 * and each call builds its own manager objects over that connection. Most failures carry a
 * localized bundle message ending in a newline; step comparison failures use a fixed English
 * message instead.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.ExecutionManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManagerBase;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.plan.PlanExecutionStatus;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationPlanSubmissionValidator extends GenericValidator {
 /**
  * One logger is shared by all instances; tracing in the public methods runs only when FINER
  * logging is on.
  */
 private static Logger logger         = Logger.getLogger (OperationPlanSubmissionValidator.class);
 /**
  * Passed as the source class to entering/exiting trace calls, next to the method name found at
  * runtime.
  */
 private final String  className      = OperationPlanSubmissionValidator.class.getSimpleName ();
 /**
  * Holds the message keys used for every localized ValidationException text; it is set only by the
  * constructor.
  */
 private ResourceBundle rb            = null;
 private Connection     connection    = null;

  /**
   * Instantiate this object
   * @param connection
   * @param rb
   */
  public OperationPlanSubmissionValidator(Connection connection, ResourceBundle rb) {
    // Stored as given. Every manager created later uses this same connection, so it must stay open
    // for as long as the validator is in use.
    this.connection = connection;
    this.rb = rb;
  }
  
  /**
   * validateSubmitOperation
   * @param name
   * @param runtimeOptions
   * @throws Exception
   */
  public void validateSubmitOperationPlanInputs1(String name, OperationSubmissionOptions runtimeOptions) throws Exception {
    // The anonymous subclass reports the method that encloses it, so the traced name always
    // matches the running method.
    String enclosingMethod = new Object () {
    }.getClass ().getEnclosingMethod ().getName ();
    if (logger.isFinerEnabled ()) {
      logger.entering (className, enclosingMethod, new Object[] {
        name
      });
    }
    // Both managers are created on each call, not cached, so every validation reads current
    // repository and execution data through the shared connection.
    OperationPlanManager   mgr       = new OperationPlanManager(connection);
    ExecutionManager       execmgr   = new ExecutionManager (connection);
    
    // Check 1 - Check whether OperationPlan exists in Operation Plan Repository
    Plan   plan             = mgr.getOperationPlan(name);
    // The plan is checked first because the option, ownership and status checks below all read its
    // operation type or site names.
    if(plan == null) {
      throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "OPERATION_PLAN_DO_NOT_EXIST", name) + "\n");
    }

    // Check 2 -   Check if runtime options are set correctly
    validateRuntimeOptions(plan, runtimeOptions);
    
    // Check 3 - Check whether user has permissions
    if (SecurityUtil.isSuperUser () == false) {
      // Superusers skip this check; any other user must own the named plan, or access is denied
      // before the execution state is read.
      if (OperationPlanManagerBase.isPlanOwner (name, SecurityUtil.getCurrentUser ()) == false) {
          throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "ACCESS_DENIED", name) + "\n");
      }
    }

    // A null status means nothing blocks the submission, so the method returns without throwing.
    PlanExecutionStatus planExecutionStatus = execmgr.getPlanExecutionStatus (name);
    if (null != planExecutionStatus) {
      // The status becomes a message key, and comparing that key below chooses the error that is
      // built.
      String planExecStatusMsg = ProcedureHelper.getPlanExecutionStatusMessage (planExecutionStatus);
      if(planExecStatusMsg.equalsIgnoreCase ("SYSTEM_IS_ALREADY_PRIMARY") ) {
        // For an already-primary system, the message is filled with the plan's standby site name,
        // then wrapped in SUBMIT_OPERATION_FAILED together with the plan name.
        String message = SiteGuardMsgFormatter.formatMsg (rb, planExecStatusMsg, new Object[] {plan.getStandbySiteName ()});
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "SUBMIT_OPERATION_FAILED", new Object[] {message, name}) + "\n");
      } else if(planExecStatusMsg.equalsIgnoreCase ("ILLEGAL_STATE_TRANSITION") ) {
        // The generic illegal-transition key is replaced by a key for the operation type; any
        // other type keeps the generic key.
        OperationType operationType = plan.getOperationType ();
        if(operationType.equals (OperationType.SWITCHOVER)) 
          planExecStatusMsg = "ILLEGAL_STATE_TRANSITION_SWITCHOVER";
        else if(operationType.equals (OperationType.FAILOVER))
          planExecStatusMsg = "ILLEGAL_STATE_TRANSITION_FAILOVER";
        else if(operationType.equals (OperationType.REVERT_TO_STANDBY))
          planExecStatusMsg = "ILLEGAL_STATE_TRANSITION_REVERT_TO_STANDBY";
        else if(operationType.equals (OperationType.OPEN_FOR_VALIDATION))
          planExecStatusMsg = "ILLEGAL_STATE_TRANSITION_OPEN_FOR_VALIDATION";
        // The refined key is read without format arguments, then wrapped with the plan name like
        // the other failures.
        String message = SiteGuardMsgFormatter.getMsg (rb, planExecStatusMsg);
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "SUBMIT_OPERATION_FAILED", new Object[] {message, name}) + "\n");
      } else if(!planExecStatusMsg.equalsIgnoreCase ("INSTANCE_OF_THE_PLAN_ALREADY_RUNNING") ) {
        // Every other status key is rejected with the plan name as its argument.
        // INSTANCE_OF_THE_PLAN_ALREADY_RUNNING is the only non-null status this method lets
        // through.
        String message = SiteGuardMsgFormatter.formatMsg (rb, planExecStatusMsg, new Object[] {name});
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "SUBMIT_OPERATION_FAILED", new Object[] {message, name}) + "\n");
      }
    }
    
    // Exit is traced only on the success path; each failure leaves through an exception before
    // this point.
    if (logger.isFinerEnabled ()) {
      logger.exiting (className, enclosingMethod);
    }
    
  }
  
  /**
   * Unlike the first method, this rejects any non-null execution status, including an instance
   * that is already running, so a status present here always ends in a ValidationException.
   */
  public void validateSubmitOperationPlanInputs2(String name) throws Exception {
    String enclosingMethod = new Object () {
    }.getClass ().getEnclosingMethod ().getName ();
    if (logger.isFinerEnabled ()) {
      logger.entering (className, enclosingMethod, new Object[] {
        name
      });
    }
    OperationPlanManager   mgr               = new OperationPlanManager (connection);
    ExecutionManager       execmgr           = new ExecutionManager (connection);

    // Check 7 - Check whether OperationPlan is not being executed/running.
    PlanExecutionStatus planExecutionStatus = execmgr.getPlanExecutionStatus (name);
    if (null != planExecutionStatus) {
      String planExecStatusMsg = ProcedureHelper.getPlanExecutionStatusMessage (planExecutionStatus);
      if(planExecStatusMsg.equalsIgnoreCase ("SYSTEM_IS_ALREADY_PRIMARY") ) {
        // Here the already-primary message names the plan's primary system, read through the plan
        // manager, where the first method names the standby site.
        String origPrimarySystemName = mgr.getPrimarySystemName (name);
        String message = SiteGuardMsgFormatter.formatMsg (rb, planExecStatusMsg, new Object[] {origPrimarySystemName});
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "SUBMIT_OPERATION_FAILED", new Object[] {message, name}) + "\n");
      } else {
        // Each remaining status is formatted with the plan name as its only argument.
        String message = SiteGuardMsgFormatter.formatMsg (rb, planExecStatusMsg, new Object[] {name});
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "SUBMIT_OPERATION_FAILED", new Object[] {message, name}) + "\n");
      }
    }
    
    if (logger.isFinerEnabled ()) {
      logger.exiting (className, enclosingMethod);
    }
    
  }
  
  /**
   * Reads the plan's operation type and site names directly, so the plan must be non-null and
   * carry an operation type.
   */
  public void validateCredentialAssociation(Plan plan) throws Exception {
    String enclosingMethod = new Object () {
    }.getClass ().getEnclosingMethod ().getName ();

    if (logger.isFinerEnabled()) {
      logger.entering(className, enclosingMethod, new Object[] {
        plan
      });
    } 
  
    CredentialManager credMgr = new CredentialManager(connection);
    
    // Check 8 - Check if credentials are associated to the Operation type and systemName.
    OperationType operationType = plan.getOperationType ();
    // START, STOP, OPEN_FOR_VALIDATION and REVERT_TO_STANDBY check the single system the plan
    // names. Every other type checks both the primary and the standby site.
    if(operationType.equals (OperationType.START) || operationType.equals (OperationType.STOP)
       || operationType.equals (OperationType.OPEN_FOR_VALIDATION) || operationType.equals (OperationType.REVERT_TO_STANDBY) ) {
      String systemName = plan.getSystemName ();
      ArrayList<String> missingCredList = credMgr.checkCredentialAssociation (systemName, operationType);
      // A null or empty list means no association is missing, so the method returns normally.
      if (null != missingCredList && missingCredList.size () > 0) {
        printMissingCreds (missingCredList, systemName, rb);
      } 
    }else {
      String systemName = plan.getPrimarySiteName ();
      String standbySystemName = plan.getStandbySiteName ();
      // Both lists are fetched before either is inspected. If both sites lack credentials, only
      // the primary site is reported, because the standby branch is an else-if.
      ArrayList<String> missingCredListPrimary = credMgr.checkCredentialAssociation (systemName, operationType);
      ArrayList<String> missingCredListStandby = credMgr.checkCredentialAssociation (standbySystemName, operationType);
      if (null != missingCredListPrimary && missingCredListPrimary.size () > 0) {
        printMissingCreds (missingCredListPrimary, systemName, rb);
      } else if (null != missingCredListStandby && missingCredListStandby.size () > 0) {
        printMissingCreds (missingCredListStandby, standbySystemName, rb);
      }
    }
  }

  /**
   * The loop throws on its first entry, so only one missing credential is ever reported, and an
   * empty list returns without throwing. Each entry is split on spaces: token 1 gives the target
   * name and token 2 gives the credential type, and both go into the message.
   */
  private void printMissingCreds(ArrayList<String> missingCredList, String systemName, ResourceBundle rb) throws Exception {
    Iterator iter = missingCredList.iterator ();
    while (iter.hasNext ()) {
      String cred = (String) iter.next ();
      String targetName = StringUtil.getToken (cred, " ", 1);
      String credType =  StringUtil.getToken (cred, " ", 2);
      throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "CREDENTIAL_ASSOCIATION_MISSING", new Object[] {credType, targetName, systemName}) + "\n");
    }
  }

  /**
   * Validate steps present in Repository which needs to be submitted with current topology. If there is a difference 
   * then submit operation is not allowed.
   * @param planFromRepository
   * @param planToSubmit
   * @throws Exception
   */
  public void compareSteps(Plan planFromRepository, Plan planToSubmit) throws Exception {
    // Either step list may be null. Null on exactly one side is incompatible, while null on both
    // sides means the plans match.
    List<PlanDetails> stepsFromRepository = planFromRepository.getSteps();
    List<PlanDetails> stepsToSubmit;
    
    stepsToSubmit = planToSubmit.getSteps(); 
    // The mismatch is logged with the size of the non-null list before the exception is thrown,
    // since the exception text itself does not say which side was null.
    if(stepsFromRepository == null && stepsToSubmit != null) {
      logger.severe("Steps from Repository is null. Steps from CDP is not null. No. of steps from CDP " + stepsToSubmit.size(), new Object[0]);
      throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
    }

    if(stepsFromRepository != null && stepsToSubmit == null) {
      logger.severe("Steps from Repository is not null. Steps from CDP is null. No. of steps from Repository " + stepsFromRepository.size(), new Object[0]);
      throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
    }

    // both plans have no steps
    if(stepsFromRepository == null)
      return;

    // j is the position in the submitted list. It moves forward only when a non-deleted repository
    // step is paired.
    int j = 0;
    for(int i = 0; i < stepsFromRepository.size(); i++) {
      PlanDetails stepFromRepository = stepsFromRepository.get(i);
      if(stepFromRepository.isDeleted())
        continue;
      // Walks both lists in step: j only advances on repository steps that are not deleted, so the
      // submitted plan is expected to hold exactly the non-deleted repository steps in the same
      // order. Example: repository steps A, B(deleted), C pair with submitted steps 0 and 1. A
      // submitted list shorter or longer than the non-deleted count is rejected as incompatible.
      if(j >= stepsToSubmit.size())
        throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
      PlanDetails stepToSubmit = stepsToSubmit.get(j++);
      String stepFromRepositoryScriptId = stepFromRepository.getScriptId();
      String stepToSubmitScriptId = stepToSubmit.getScriptId();
      // Script ids are compared only when both are present; a null id on either side lets the step
      // match on this field.
      if(stepFromRepositoryScriptId != null && stepToSubmitScriptId != null && !stepFromRepositoryScriptId.equals(stepToSubmitScriptId)) {
        logger.severe("Script Id from Repository: " + stepFromRepositoryScriptId, new Object[0]);
        logger.severe("Script Id from CDP: " + stepToSubmitScriptId, new Object[0]);
        logger.severe("Script Id from Repository and CDP are different", new Object[0]);
        throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
      }

      String stepFromRepositoryTargetName = stepFromRepository.getTargetName();
      String stepToSubmitTargetName = stepToSubmit.getTargetName();
      // Target names follow the same rule as script ids, so a null on either side skips the
      // comparison.
      if(stepFromRepositoryTargetName != null && stepToSubmitTargetName != null && !stepFromRepositoryTargetName.equals(stepToSubmitTargetName)) {
        logger.severe("TargetName from Repository: " + stepFromRepositoryTargetName, new Object[0]);
        logger.severe("TargetName from CDP: " + stepToSubmitTargetName, new Object[0]);
        logger.severe("Script Id from Repository and CDP are different", new Object[0]);
        throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
      }
    }
    // This catches extra submitted steps left over after the loop. Example: repository A, B
    // against submitted A, B, C ends with j equal to 2 and a size of 3, which is rejected.
    if(j != stepsToSubmit.size())
      throw new ValidationException("Operation Plan is incompatible with topology of site(s)");
    // if we reach here then steps are same
  }  
  
  /**
   * Validate the incoming runtimeOptions on a very high level. We will validate
   * the runtime parameters on a very high level to check 
   * a) whether the runtime parameter is valid at all for this operation defined within the plan
   * b) whether the values to be set are valid set for those runtime options
   * c) for switchover, db log lag check should be true or false false is default value
   * @param plan
   * @param runtimeOptions
   * @throws ValidationException
   */
  private void validateRuntimeOptions(Plan plan, OperationSubmissionOptions runtimeOptions) throws ValidationException {
    // The plan name is used only as an argument in the error messages.
    String          name      = plan.getPlanName();
    
    // DB lag check is only valid for switchover/failover/open for validation/revert to standby
    Boolean dbLagCheck = runtimeOptions.getDbLagCheck ();
    // Each option is checked only when it is explicitly TRUE; null or FALSE always passes,
    // whatever the operation type.
    if (dbLagCheck != null && dbLagCheck.equals (Boolean.TRUE)) { 
      if ((!plan.getOperationType ().equals (OperationType.SWITCHOVER))
          && (!plan.getOperationType().equals (OperationType.FAILOVER)) 
          && (!plan.getOperationType ().equals (OperationType.OPEN_FOR_VALIDATION))
          && (!plan.getOperationType ().equals (OperationType.REVERT_TO_STANDBY))) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "DB_LAG_CHECK_NOT_VALID", name) + "\n");
      }            
    }

    // Stop Primary is only valid for failover
    Boolean stopPrimary = runtimeOptions.getStopPrimary ();
    // Only FAILOVER plans accept a TRUE stop-primary option; a TRUE value on any other type is
    // rejected.
    if (stopPrimary != null && stopPrimary.equals (Boolean.TRUE)) {
      if (!plan.getOperationType ().equals (OperationType.FAILOVER)) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "STOP_PRIMARY_NOT_VALID", name) + "\n");
      }
    }

    // db Trace is only valid for switchover/failover/open for validation/revert to standby
    Boolean dbTrace = runtimeOptions.getDbTrace ();
    // DB trace allows the same four operation types as the DB lag check above.
    if (dbTrace != null && dbTrace.equals (Boolean.TRUE)) {
      if ((!plan.getOperationType ().equals (OperationType.SWITCHOVER))
          && (!plan.getOperationType ().equals (OperationType.FAILOVER))
          && (!plan.getOperationType ().equals (OperationType.OPEN_FOR_VALIDATION))
          && (!plan.getOperationType ().equals (OperationType.REVERT_TO_STANDBY))) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "DB_TRACE_NOT_VALID", name) + "\n");
      }            
    }
      
    // Immediate shutdown is only valid for failover
    Boolean dbImmedFail = runtimeOptions.getDbImmedFail ();
    if (dbImmedFail != null && dbImmedFail.equals (Boolean.TRUE)) {
      if (!plan.getOperationType ().equals (OperationType.FAILOVER)) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "DB_IMMED_FAIL_NOT_VALID", name) + "\n");
      }            
    }
     
    // force Failover is only valid for failover
    Boolean dbForceFail = runtimeOptions.getDbForceFail ();
    // A TRUE force-failover option is rejected for every type except FAILOVER.
    if (dbForceFail != null && dbForceFail.equals (Boolean.TRUE)) {
      if (!plan.getOperationType ().equals (OperationType.FAILOVER)) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "IGNORE_WARNINGS_NOT_VALID", name) + "\n");
      }            
    }
      
    Boolean ignoreWarnings = runtimeOptions.getIgnoreWarnings ();
    // Ignoring warnings is accepted only for FAILOVER plans. Because this is the last check, a
    // plan that reaches the end of the method has passed every option rule.
    if ((ignoreWarnings != null) && (ignoreWarnings.equals (Boolean.TRUE))) {
      if (!plan.getOperationType ().equals (OperationType.FAILOVER)) {
        throw new ValidationException (SiteGuardMsgFormatter.formatMsg (rb, "IGNORE_WARNINGS_NOT_VALID", name) + "\n");
      }
    }            
  }  
}

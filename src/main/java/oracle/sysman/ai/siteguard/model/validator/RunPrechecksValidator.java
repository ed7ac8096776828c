/*
 * Validates the inputs of plan-level commands before they run: running prechecks, scheduling a
 * health check, stopping one and reading its schedule. Each validate method makes a fixed sequence
 * of repository checks through the connection given to the constructor. At the first failed check
 * it throws a ValidationException whose message comes from the resource bundle and ends in a
 * newline; returning normally means every check passed. All four methods first check that the plan
 * exists and then check ownership (unless the caller is a super user), so an access check is never
 * made for a missing plan.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ExecutionManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManager;
import oracle.sysman.ai.siteguard.model.manager.OperationPlanManagerBase;
import oracle.sysman.ai.siteguard.model.security.SecurityUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanExecutionStatus;
import oracle.sysman.emSDK.util.logging.Logger;

public class RunPrechecksValidator extends GenericValidator {

  /**
   * Shared by all instances; the entry and exit traces pass className with the method name found
   * at run time.
   */
  private static Logger logger = Logger.getLogger(RunPrechecksValidator.class);

  private final String                className                = RunPrechecksValidator.class.getSimpleName();

  /**
   * Supplies the message templates for every ValidationException this class throws.
   */
  private ResourceBundle              rb                       = null;

  /**
   * Set once by the constructor and passed to each manager that a validate call creates.
   */
  private Connection                  connection               = null;

  public RunPrechecksValidator(Connection connection, ResourceBundle rb) {
    this.connection = connection;
    this.rb = rb;
  }

  /**
   * @throws Exception
   */
  public void validateRunPrechecksInputs(String strOperationPlanName) throws Exception {

    // An anonymous Object subclass lets getEnclosingMethod report the current method, so the trace
    // name matches the method without a hard-coded string.
    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    // The guard means the parameter array is built only when finer logging is on.
    if (logger.isFinerEnabled()) {
      Object entryParams[] = {strOperationPlanName};
      logger.entering(className, methodName, entryParams);
    }

    // Only isPlanRunnable needs this instance; the existence and plan lookups are static calls.
    OperationPlanManager planManagerObj = new OperationPlanManager(connection);

    /*
     * Check operation plan exists in the repository
     */
    if (!OperationPlanManager.ifPlanExist(strOperationPlanName)) {
      // Existence is checked first, so the ownership and plan lookups below always see a plan that
      // exists.
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_DO_NOT_EXIST", strOperationPlanName)
          + "\n");
    }

    /*
     * Check Access to the operation plan
     */
    if (!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(strOperationPlanName, SecurityUtil.getCurrentUser())) {
      // Super users skip the ownership check; any other caller must be the plan's owner as
      // reported for the current user.
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", strOperationPlanName) + "\n");
    }

    /*
     * Check if prechecks are runnable
     */
    if (!planManagerObj.isPlanRunnable(strOperationPlanName)) {
      // Slot 0 holds the plan name; slots 1 and 2 are filled per operation type, and slot 2 stays
      // null for the system-name cases.
      Object[] oArr = new Object[3];
      oArr[0] = strOperationPlanName;

      Plan planObj = OperationPlanManager.getOperationPlan(strOperationPlanName);

      /*
       * Report why the plan cannot run, based on its operation type
       */
      if (planObj.getOperationType().equals(OperationType.SWITCHOVER) || planObj.getOperationType().equals(OperationType.FAILOVER)) {

        // For switchover or failover the arguments become {plan, primary site, standby site}, so
        // the message can name both sides.
        oArr[1] = planObj.getPrimarySiteName();
        oArr[2] = planObj.getStandbySiteName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "PRECHECK_CANNOT_BE_EXECUTED", oArr) + "\n");
      } else if (planObj.getOperationType().equals(OperationType.OPEN_FOR_VALIDATION)) {
        // Open-for-validation plans are reported by their system name only.
        oArr[1] = planObj.getSystemName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "PRECHECK_OPEN_FOR_VALIDATION_CANNOT_BE_EXECUTED", oArr)
            + "\n");
      } else if (planObj.getOperationType().equals(OperationType.REVERT_TO_STANDBY)) {
        oArr[1] = planObj.getSystemName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "PRECHECK_REVERT_TO_STANDBY_CANNOT_BE_EXECUTED", oArr)
            + "\n");
      }
    }

    // A plan that is not runnable but whose type matches none of the three branches throws nothing
    // and reaches this exit.
    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

  /**
   * @param p_planName
   * @param p_notifyUser
   * @param p_emailID
   * @throws Exception
   */
  public void validateScheduleHealthchecksInputs(String p_planName, boolean p_notifyUser, String p_emailID) throws Exception {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      Object entryParams[] = {p_planName};
      logger.entering(className, methodName, entryParams);
    }

    // Used only for isPlanRunnable; the existence and plan lookups are static.
    OperationPlanManager planManagerObj = new OperationPlanManager(connection);

    ExecutionManager execManagerObj = new ExecutionManager(connection);

    if (!OperationPlanManager.ifPlanExist(p_planName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_DO_NOT_EXIST", p_planName) + "\n");
    }

    if (!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(p_planName, SecurityUtil.getCurrentUser())) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", p_planName) + "\n");
    }

    // Scheduling is refused when the plan already has a health check scheduled; this runs before
    // the runnable check, so a duplicate is reported first.
    if (execManagerObj.isHealthcheckScheduled(p_planName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_EXIST", p_planName) + "\n");

    }

    // Same type-based reasons as for prechecks, but with the message keys for configuring a health
    // check.
    if (!planManagerObj.isPlanRunnable(p_planName)) {
      Object[] oArr = new Object[3];
      oArr[0] = p_planName;

      Plan planObj = OperationPlanManager.getOperationPlan(p_planName);

      /*
       * Report why the plan cannot run, based on its operation type
       */
      if (planObj.getOperationType().equals(OperationType.SWITCHOVER) || planObj.getOperationType().equals(OperationType.FAILOVER)) {

        oArr[1] = planObj.getPrimarySiteName();
        oArr[2] = planObj.getStandbySiteName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_CANNOT_BE_CONFIGURED", oArr) + "\n");
      } else if (planObj.getOperationType().equals(OperationType.OPEN_FOR_VALIDATION)) {
        oArr[1] = planObj.getSystemName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_OPEN_FOR_VALIDATION_CANNOT_BE_CONFIGURED", oArr)
            + "\n");
      } else if (planObj.getOperationType().equals(OperationType.REVERT_TO_STANDBY)) {
        oArr[1] = planObj.getSystemName();

        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_REVERT_TO_STANDBY_CANNOT_BE_CONFIGURED",
            oArr) + "\n");
      }
    }

    // A null status means nothing is recorded for the plan, and this check is skipped.
    PlanExecutionStatus status = execManagerObj.getPlanExecutionStatus(p_planName);
    if (null != status) {
      String error = ProcedureHelper.getPlanExecutionStatusMessage(status);
      // The status message is both compared and used as a bundle key. The two listed keys are
      // accepted. Any other key, for example K, is formatted with the plan name and nested as the
      // single argument of the schedule-failed message.
      if (!error.equalsIgnoreCase("SYSTEM_IS_ALREADY_PRIMARY") && !error.equalsIgnoreCase("ILLEGAL_STATE_TRANSITION")) {

        Object[] objArr1 = {p_planName};
        String str1 = SiteGuardMsgFormatter.formatMsg(rb, error, objArr1);
        Object[] objArr2 = {str1};
        throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "SCHEDULE_HEALTHCHECK_FAILED", objArr2) + "\n");
      }
    }

    // The email is checked only when notification is asked for; a null address and an unregistered
    // one give the same message.
    if (p_notifyUser) {
      if (p_emailID == null) {
        throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb, "HEALTHCHECK_EMAIL_IS_INVALID") + "\n");
      }
      ArrayList<String> emailaddresses = new ArrayList<String>(ProcedureHelper.getEmailAddresses(connection));

      // List.contains uses equals, so the address must match a registered one exactly, case
      // included.
      if (!emailaddresses.contains(p_emailID)) {
        throw new ValidationException(SiteGuardMsgFormatter.getMsg(rb, "HEALTHCHECK_EMAIL_IS_INVALID") + "\n");
      }

    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

  /**
   * Stopping needs an existing schedule, the reverse of the duplicate check used when scheduling.
   */
  public void validateStopHealthcheckInputs(String strOperationPlanName) throws ValidationException {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      Object entryParams[] = {strOperationPlanName};
      logger.entering(className, methodName, entryParams);
    }

    new OperationPlanManager(connection);

    ExecutionManager execManagerObj = new ExecutionManager(connection);

    if (!OperationPlanManager.ifPlanExist(strOperationPlanName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_DO_NOT_EXIST", strOperationPlanName) + "\n");
    }

    if (!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(strOperationPlanName, SecurityUtil.getCurrentUser())) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", strOperationPlanName) + "\n");
    }

    if (!execManagerObj.isHealthcheckScheduled(strOperationPlanName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_DO_NOT_EXIST", strOperationPlanName) + "\n");

    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }

  /**
   * Reading a schedule makes the same checks as stopping and reports a missing schedule with the
   * same key.
   */
  public void validateGetHealthcheckSchedule(String strOperationPlanName) throws ValidationException {

    String methodName = new Object() {
    }.getClass().getEnclosingMethod().getName();

    if (logger.isFinerEnabled()) {
      Object entryParams[] = {strOperationPlanName};
      logger.entering(className, methodName, entryParams);
    }

    new OperationPlanManager(connection);

    ExecutionManager execManagerObj = new ExecutionManager(connection);

    if (!OperationPlanManager.ifPlanExist(strOperationPlanName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "OPERATION_PLAN_DO_NOT_EXIST", strOperationPlanName) + "\n");
    }

    if (!SecurityUtil.isSuperUser() && !OperationPlanManagerBase.isPlanOwner(strOperationPlanName, SecurityUtil.getCurrentUser())) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "ACCESS_DENIED", strOperationPlanName) + "\n");
    }

    if (!execManagerObj.isHealthcheckScheduled(strOperationPlanName)) {
      throw new ValidationException(SiteGuardMsgFormatter.formatMsg(rb, "HEALTHCHECK_DO_NOT_EXIST", strOperationPlanName) + "\n");

    }

    if (logger.isFinerEnabled()) {
      logger.exiting(className, methodName);
    }

  }
}

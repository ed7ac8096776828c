/*
 * Runs the follow-up steps after a site role operation, chosen by the name of the current
 * procedure. The role change runs first, then the targets' dynamic properties are reloaded, then
 * the operation log entry is marked completed. Any step that fails throws a ProcedureException, so
 * later steps are skipped. In every case the application module is released when execute returns.
 */
package oracle.sysman.ai.siteguard.model.callback;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.ai.siteguard.model.common.DBConstants;
import oracle.sysman.ai.siteguard.model.dao.OperationLogDAO;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.util.logging.Logger;

public class PostOperationActions implements Function {

  /**
   * One logger shared by all instances. execute uses it for finer-level entry and exit tracing,
   * and updateOperationLog uses it to log severe failures.
   */
  private static Logger LOGGER       = Logger.getLogger(PostOperationActions.class);

private ExecutionContext ctx = null;
  /**
   * @param ctx
   * @param args
   * @return
   * @see oracle.sysman.emSDK.core.job.procedure.Function#execute(oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext, java.lang.Object[])
   */
  @Override
  public Object execute(
    ExecutionContext ctx,
    Object[]         args)
    throws ProcedureException
  {
    try {
      if ( LOGGER.isFinerEnabled() ) {
        // The execution GUID and argument count are each null-guarded, so building the trace never
        // dereferences a null context or array.
        LOGGER.entering(
                        "SchemaUpdate",
                        "execute",
                        new Object[] {
                                      ctx  !=  null ? ctx.getExecutionGUID() : null,
                                      args !=  null ? args.length : 0
        });
      }
      this.ctx = ctx;
      // The role change must succeed before anything else runs: an exception here skips both the
      // property reload and the log update, so the log is never marked completed after a failed
      // role change.
      changeRoles(ctx, args);
      reloadDynamicProperties(ctx, args);
      // This should be last
      updateOperationLog(ctx);
      if ( LOGGER.isFinerEnabled() ) {
        LOGGER.exiting(
                       "SchemaUpdate",
                       "execute");
      }
    } finally {
      // Runs even when a step throws, so the application module is released on both success and
      // failure.
      DatabaseTransactionHandler.releaseApplicationModule();
    }
    // The result is always null; failure is reported only through the ProcedureException thrown by
    // a step.
    return null;
  }

  /**
   * @param ctx
   * @param args
   * @throws ProcedureException
   */
  private void changeRoles(
    ExecutionContext ctx,
    Object[]         args)
    throws ProcedureException
  {
    // Procedure names are matched case-insensitively. A procedure that matches none of the
    // branches leaves the site roles unchanged.
    if(ctx.getCurrentProcedure().getName().equalsIgnoreCase("SwitchoverSite") || ctx.getCurrentProcedure().getName().equalsIgnoreCase("FailoverSite")) {
      // For switchover and failover, args must hold the primary site name at index 0 and the
      // standby at index 1, both as Strings; a shorter array or another type throws before the try
      // block is reached.
      String primarySiteName = ((String)args[0]);
      String standbySiteName = ((String)args[1]);
      try {
        ConfigurationManager configMgr = new ConfigurationManager(ctx.getContextConnection());
        // Call configuration manager's change roles.
        configMgr.changeRoles(primarySiteName, standbySiteName);
      } catch (Exception e) {
        // Every failure from ConfigurationManager, checked or runtime, is rethrown with the same
        // message and the original exception as its cause.
        ProcedureException pe =
          new ProcedureException(
                                 "Update SiteGuard Schema Failed : Unable to reverse the site definitions ",
                                 e);
        throw pe;
      }
    } else if(ctx.getCurrentProcedure().getName().equalsIgnoreCase("OpenForValidation")) {
      // For OpenForValidation only args[0] is read, and it is passed to setRoleToValidateStandby.
      String siteName = ((String)args[0]);
      try {
        ConfigurationManager configMgr = new ConfigurationManager(ctx.getContextConnection());
        configMgr.setRoleToValidateStandby(siteName);
      } catch (Exception e) {
        ProcedureException pe =
          new ProcedureException(
                                 "Update SiteGuard Schema Failed : Unable to reverse the site definitions ",
                                 e);
        throw pe;
      }
    } else if(ctx.getCurrentProcedure().getName().equalsIgnoreCase("RevertToStandby")) {
      // RevertToStandby also reads only args[0], which is passed to setRoleToStandby.
      String siteName = ((String)args[0]);
      try {
        ConfigurationManager configMgr = new ConfigurationManager(ctx.getContextConnection());
        configMgr.setRoleToStandby(siteName);
      } catch (Exception e) {
        ProcedureException pe =
          new ProcedureException(
                                 "Update SiteGuard Schema Failed : Unable to reverse the site definitions ",
                                 e);
        throw pe;
      }
    }
  }

  /**
   * @param ctx
   * @param args
   * @throws ProcedureException
   */
  private void reloadDynamicProperties(
    ExecutionContext ctx,
    Object[]         args)
    throws ProcedureException
  {
    // Stays null for any other procedure, and a null list skips the reload below.
    List<String> siteNames = null;
    
    if(ctx.getCurrentProcedure().getName().equalsIgnoreCase("SwitchoverSite") || ctx.getCurrentProcedure().getName().equalsIgnoreCase("FailoverSite")) {
      String primarySiteName = ((String)args[0]);
      String standbySiteName = ((String)args[1]);
      // For example, SwitchoverSite with args ("A", "B") produces the list [A, B], so the targets
      // of both sites are reloaded.
      siteNames = Arrays.asList(primarySiteName, standbySiteName);
    } else if(ctx.getCurrentProcedure().getName().equalsIgnoreCase("OpenForValidation") || ctx.getCurrentProcedure().getName().equalsIgnoreCase("RevertToStandby")) {
      // These two procedures involve one site, so a single-element list is built from args[0].
      String standbySiteName = ((String)args[0]);
      siteNames = Arrays.asList(standbySiteName);
    }
    
    /// Reload if we have valid site names.
    if( null != siteNames ) {
      try {
        // Uses the same context connection as the role change.
        TargetManager targetMgr = new TargetManager(ctx.getContextConnection());
        // Call Target manager to reload the targets definitions.
        targetMgr.reloadDynamicProperties(siteNames);
      } catch (Exception e) {
        ProcedureException pe =
          new ProcedureException(
                                 "Update SiteGuard Schema Failed : Unable to reload agent dynamic properties for one or more targets ",
                                 e);
        throw pe;
      }
    }
  }

  /**
   * @param ctx
   * @throws ProcedureException
   */
  private void updateOperationLog(
    ExecutionContext ctx)
    throws ProcedureException
  {
    // The flag is fixed at true, so the status update always runs.
    boolean updateOperationLog = true;
    if(updateOperationLog) {
      try {
        // Unlike the other steps, this one uses ctx.getConnection() to obtain the procedure
        // manager. The execution is looked up by its GUID so that its submission GUID can key the
        // log row.
        ProcedureManager pMgr = ProcedureManagerFactory.instance(ctx.getConnection()).getManager();
        ProcedureExecution procedureExcution = pMgr.getExecution(ctx.getExecutionGUID());
        // Get this as parameter to this method and remove this code.
        String submissionGuid = procedureExcution.getSubmissionGUID();

        // pass status as parameter to this method.
        OperationLogDAO operationLogDao = new OperationLogDAO();
        // The row for this submission is set to the "Completed" status value defined in
        // DBConstants.
        operationLogDao.updateStatus(submissionGuid,DBConstants.COMPLETED);
      } catch (Exception e) {
        // Unlike the other steps, this failure is logged at severe level before it is wrapped and
        // rethrown.
        LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03775"), e);
        ProcedureException pe =
          new ProcedureException(
                                 "Update SiteGuard Schema Failed : Unable to update the operation log ",
                                 e);
        throw pe;
      }
    }
  }
}

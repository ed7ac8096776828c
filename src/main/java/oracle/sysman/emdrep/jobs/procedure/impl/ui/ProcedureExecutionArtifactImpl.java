/*
 * Decides which UI actions a procedure execution may offer by combining the user's job privilege
 * on the submission, the instance status and whether the execution is embedded. Each action check
 * tests privilege first, then reads the status through getInstanceStatus and answers false when
 * that status is null. It also reads incident ids from the execution's custom attributes and
 * carries an ExecutionContext that callers attach.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

public class ProcedureExecutionArtifactImpl extends PAFExecutionArtifactImpl {

   /**
    * Only touched by the two accessors at the end; it stays null until setExecutionContext is
    * called.
    */
   private ExecutionContext            m_executionContext;

   public ProcedureExecutionArtifactImpl(AbstractJaxbImpl step) {
     super(step);   
   }
   
   public ProcedureExecutionArtifactImpl(StepState state) {
      super(state);
   }

   @Override
   protected List<PAFExecutionAction> getConfiguredActions() {
     // A fresh list is built on every call, so callers can change it without affecting later
     // calls.
     List<PAFExecutionAction> configuredActions = new ArrayList<PAFExecutionAction>();
     configuredActions.add(PAFExecutionAction.DEBUG);
     configuredActions.add(PAFExecutionAction.ABORT);   
     configuredActions.add(PAFExecutionAction.PAUSE);   
     configuredActions.add(PAFExecutionAction.RESUME);
     configuredActions.add(PAFExecutionAction.RETRY);
     configuredActions.add(PAFExecutionAction.INCIDENT);
     return configuredActions;
   }
   
   @Override
   public boolean getDebugActionAllowed() {
      // disable for COMPLETED, COMPLETED_WITH_ERROR, ABORTED
      // disable debug if log level is debug.
      try {
         StatusCode status = getInstanceStatus();
         if ((status != null)
               && !status.equals(StatusCode.COMPLETED)
               && !status.equals(StatusCode.COMPLETED_WITH_ERROR)
               && !status.equals(StatusCode.ABORTED)) {
            // Even for a live status, the debug action is withheld while logging is already at
            // debug level.
            return isLoggingAtDebug() ? Boolean.FALSE : Boolean.TRUE;
         } else {
            return Boolean.FALSE;
         }
      } catch(SQLException sqle) {
         s_log.warning("Error while checking the logging Level", sqle);
         return Boolean.FALSE;
      }
   }

   /**
    * Whether this PAFExecutionArtifact can be deleted.
    */
   @Override
   public boolean getDeleteActionAllowed() {
     // Delete checks full job permission, while the other actions here check manage permission.
     if(!PAFPrivilegeUtil.hasFullJobPermission(getSubmissionGUID())) {
       return false;
     }
      // enable for COMPLETED, COMPLETED_WITH_ERROR,ABORTED and false otherwise
      StatusCode status = getInstanceStatus();
      // The && chain binds tighter than ?:, so the whole conjunction is the condition; embedded
      // executions never get delete, and neither does a null status.
      return ((status != null)
            && !isEmbeddedExecution()
            && (status.equals(StatusCode.COMPLETED)
               || status.equals(StatusCode.COMPLETED_WITH_ERROR)
               || status.equals(StatusCode.ABORTED)) ? Boolean.TRUE : Boolean.FALSE);
   }

   /**
    * Whether the running PAFExecutionArtifact can be aborted.
    */
   @Override
   public boolean getAbortActionAllowed() {
     // Abort is the exact complement of delete for non-embedded runs with a status: allowed
     // whenever the status is not one of the three terminal codes.
     if(!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID())) {
       return false;
     }
      // disable for COMPLETED, COMPLETED_WITH_ERROR, ABORTED and true otherwise
      StatusCode status = getInstanceStatus();
      return ((status != null)
            && !isEmbeddedExecution()
            && !(status.equals(StatusCode.COMPLETED)
               || status.equals(StatusCode.COMPLETED_WITH_ERROR)
               || status.equals(StatusCode.ABORTED)) ? Boolean.TRUE : Boolean.FALSE);
   }

   /**
    * Whether the running PAFExecutionArtifact can be paused.
    */
   @Override
   public boolean getPauseActionAllowed() {
     if(!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID())) {
       return false;
     }
      // disable for PAUSED, SCHEDULED, SAVED, COMPLETED, COMPLETED_WITH_ERROR, FAILED, ABORTED and true otherwise
      StatusCode status = getInstanceStatus();
      // Pause is offered only for statuses outside these seven codes; for example FAILED or PAUSED
      // gives false.
      return ((status != null)
            && !isEmbeddedExecution()
            && !(status.equals(StatusCode.PAUSED)
                  || status.equals(StatusCode.SCHEDULED) 
                  || status.equals(StatusCode.SAVED)
                  || status.equals(StatusCode.COMPLETED)
                  || status.equals(StatusCode.COMPLETED_WITH_ERROR)
                  || status.equals(StatusCode.FAILED) 
                  || status.equals(StatusCode.ABORTED)) ? Boolean.TRUE : Boolean.FALSE);

   }

   /**
    * Whether a paused PAFExecutionArtifact can be resumed.
    */
   @Override
   public boolean getResumeActionAllowed() {
     if(!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID())) {
       return false;
     }
      // enable for PAUSED and false otherwise
      StatusCode status = getInstanceStatus();
      // Resume accepts only PAUSED, which pause itself excludes, so the two are never both
      // offered.
      return ((status != null)
            && !isEmbeddedExecution()
            && status.equals(StatusCode.PAUSED) ? Boolean.TRUE : Boolean.FALSE);
   }

   /**
    * Whether a failed PAFExecutionArtifact can be retried.
    */
   @Override
   public boolean getRetryActionAllowed() {
     if(!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID())) {
       return false;
     }
      // enable for FAILED and false otherwise
      StatusCode status = getInstanceStatus();
      // Retry accepts only FAILED, one of the statuses for which pause is refused.
      return ((status != null)
            && !isEmbeddedExecution()
            && status.equals(StatusCode.FAILED) ? Boolean.TRUE : Boolean.FALSE);
   }

   /**
    * Whether an incident can be created.
    */
   @Override
   public boolean getIncidentActionAllowed() {
     if(!PAFPrivilegeUtil.hasManageJobPermission(getSubmissionGUID())) {
       return false;
     }     
      StatusCode status = getInstanceStatus();
      // Unlike the other actions, incident creation has no embedded check and no status filter;
      // any non-null status allows it.
      return ((status != null)? Boolean.TRUE : Boolean.FALSE);
   }

   public String[] getIncidentIds() throws PAFException {
     // Reads the INCIDENTS custom attribute of the step's execution and splits it on commas; for
     // "12|hostA,15|hostB" it returns two entries.
     ProcedureExecutionManagerImpl pExecMgr = ProcedureExecutionManagerImpl.instance(PAFDepot.instance().getRepoConnection());
     StepState state = getStepState();
     if(state != null) {
       Map<String, String> props = pExecMgr.getCustomAttributesForExec(state.getExecutionGUID());
       String incidentIds = props.get("INCIDENTS");
       if ((incidentIds != null) && !incidentIds.trim().isEmpty()) {
         return incidentIds.split(",");
       }
     }
     // Reached when there is no step state or the attribute is absent or blank, so callers get an
     // empty array instead of null.
     return new String[0];
   }

   /**
    * Treats the last comma-separated entry as the latest incident and returns "-1" when there is
    * none or it is malformed.
    */
   public String getLatestIncidentId() throws PAFException {
     //Incident parts will look like incidentId|target
     String[] incidentIds = getIncidentIds();
     String id_incident = "-1";//default
     if(incidentIds.length > 0) {
       String id_target = incidentIds[incidentIds.length-1];
       if(id_target != null) {
         // The pipe is escaped because split takes a regular expression; "15|hostB" yields the
         // parts "15" and "hostB", so the id is "15", while an entry without a pipe keeps "-1".
         String[] parts = id_target.split("\\|");
         if(parts.length == 2) {
           id_incident = parts[0];
         }
       }
     }
     return id_incident;
   }

   /**
    * Stores the caller's context as given, replacing any earlier value.
    */
   public void setExecutionContext(ExecutionContext p_executionContext) {
     m_executionContext = p_executionContext;
   }

   public ExecutionContext getExecutionContext() {
     return m_executionContext;
   }
 
}

package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.common.StringUtils;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionArtifact;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.EmbeddedStep;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

/**
 *   The PAFExecutionArtifact representation for composition procedure to view inner DP Execution.
 */
public class InnerProcedureExecutionArtifactImpl extends PAFExecutionArtifactImpl

{
   private PAFExecutionArtifactImpl m_procArtifact;

   /**
    * Description of Inner Procedure Execution Artifact
    *
    * @param step  Procedure Step in DP
    */
   public InnerProcedureExecutionArtifactImpl(AbstractJaxbImpl step)
   {
      super(step);
   }

   /**
    * Description of Inner Procedure Execution Artifact
    *
    * @param state  ProcedureState
    */
   public InnerProcedureExecutionArtifactImpl(StepState state)
   {
      super(state);
   }

   /**
    * {@inheritDoc}
    */
   protected void lazyLoadExecutionDetails() throws PAFException
   {
      if (s_log.isFinestEnabled())
      {
         s_log.finest("Initializing lazy data for Inner or Dynamic Procedure");
      }

      initializeInnerDPExecutionDetails();
   }

   /**
    * Lookup Procedure execution details for step, populates execution details and merge
    * with procedure hierarchy.
    * Looks up procedure from configuration if execution details are not present.
    *
    */
   public void initializeInnerDPExecutionDetails() throws PAFException
   {
      try
      {
         // Existing children are removed so a reload does not add duplicates.
         if (!getChildren().isEmpty())
         {
            // Remove existing child data if any for fresh load
            removeChildren();
         }

         ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(getConnection());
         ProcedureManager procManager = procMgrFactory.getManager();
         ProcedureUIManagerImpl procMgrImpl = ProcedureUIManagerImpl.instance(getConnection());

         PAFExecutionArtifact innerDPRoot = null;
         ProcedureImpl procedureInfo = null;
         PAFExecutionArtifact pafInnerDpExecArtifact = null;

         // If m_state == null then PA is not processed atleast once.
         if (m_state != null)
         {
            // m_state is expected to be an InnerProcedureStateImpl; any other state type throws
            // and is wrapped in PAFException.
            String embeddedExecutionId = ((InnerProcedureStateImpl) m_state).getEmbeddedExecutionGUID();

            if (!StringUtils.isEmpty(embeddedExecutionId))
            {
               ProcedureExecution innerDpPe = procManager.getExecution(embeddedExecutionId);
               if (innerDpPe != null)
               {
                  pafInnerDpExecArtifact = procManager.createExecutionArtifact(innerDpPe.getExecutionRoot(), true);

                  procedureInfo = (ProcedureImpl) procManager.getProcedure(innerDpPe.getProcedureGUID());
               }

               if (procedureInfo != null)
               {
                  // Build procedure structure
                  innerDPRoot = procMgrImpl.createExecutionArtifact(procedureInfo, getRootExecutionContext());
               }
            }

            // Merging is required only for the case where there is previous execution and we are 
            // generating the DP structure in order to generate the execution details of other steps which are not processed.
            if (pafInnerDpExecArtifact != null && innerDPRoot != null)
            {
               pafInnerDpExecArtifact = procMgrImpl.mergeDPToExecGraphs((PAFExecutionArtifactImpl) innerDPRoot,
                                                                        (PAFExecutionArtifactImpl) pafInnerDpExecArtifact);
            }
            // If pafInnerDpExecArtifact is null then DP Structure will be generated.
            else
            {
               // Without an earlier execution, the structure comes from the embedded step's
               // configured procedure and has no execution details.
               procedureInfo = ((EmbeddedStep) getAbstractJaxbImpl()).getProcedure(getRootExecutionContext());
               if (procedureInfo != null)
               {
                  // Build procedure structure
                  innerDPRoot = procMgrImpl.createExecutionArtifact(procedureInfo, getRootExecutionContext());
               }
               pafInnerDpExecArtifact = innerDPRoot;
            }
         }
         // m_step != null - i.e., State null.
         else if (m_step != null)
         {

         }

         // Logic to add children to the Parent PAF.
         if (pafInnerDpExecArtifact != null)
         {
            // Only the children are attached to this artifact; the inner root is kept for
            // getInnerProcedureArtifact.
            m_procArtifact = (PAFExecutionArtifactImpl) pafInnerDpExecArtifact;
            addAll(pafInnerDpExecArtifact.getChildren());
         }
      }
      catch (Exception e)
      {
         throw new PAFException("Error while loading the Inner dynamic DP Execution/State Details", e);
      }
   }

   /**
    * @return DP PAF Artifact for the CPD Procedure Step
    */
   public PAFExecutionArtifactImpl getInnerProcedureArtifact()
   {
      return m_procArtifact;
   }
}

package oracle.sysman.emdrep.jobs.procedure.emcli;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.JobDetailsImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.PhaseDetailsImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.ProcedureInstanceStatusDetailsImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.StepDetailsImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.StepStateDetailsImpl;
import oracle.xml.parser.v2.XMLDocument;

/**
 * The status of a procedure instance, as the command line shows it and diagnostic dumps record
 * it: a procedureInstanceStatusDetails document of the execution, with its steps as far down as
 * the level asks, each with its state, and on request the state's job and target.
 */
public class ProcedureInstanceStatus
{
  private final ProcedureExecutionImpl m_exec;
  private final boolean m_showJobs;
  private final boolean m_showTargets;
  private final int m_level;

  /**
   * @param conn the caller's repository connection; the execution reads its states itself
   * @param showJobs whether the steps' jobs are shown
   * @param showTargets whether the steps' targets are shown
   * @param level how many levels of steps are shown, 0 for all
   */
  public ProcedureInstanceStatus(Connection conn, ProcedureExecutionImpl exec, boolean showJobs,
                                 boolean showTargets, int level)
  {
    m_exec = exec;
    m_showJobs = showJobs;
    m_showTargets = showTargets;
    m_level = level;
  }

  /**
   * Returns the document of the execution's status: its instance, name, procedure, owner,
   * state, status and data.
   */
  public String getProcedureInstanceDetailsXMLString() throws IOException
  {
    XMLDocument doc = new XMLDocument();
    ProcedureInstanceStatusDetailsImpl details = new ProcedureInstanceStatusDetailsImpl(doc);
    doc.appendChild(details);
    details.setGUID(m_exec.getInstanceGUID());
    details.setName(m_exec.getName());
    details.setProcedureGUID(m_exec.getProcedureGUID());
    details.setCreatedBy(m_exec.getCreatedBy());
    details.setStateGUID(m_exec.getStateGUID());
    details.setDataGUID(m_exec.getExecutionDataGUID());
    StatusCode status = m_exec.getProcedureStateStatus();
    if (status != null)
      details.setStatus(status.name());
    StepState root = m_exec.getExecutionRoot();
    if (root != null)
      addSteps(doc, details.getStep(), root, 1);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    return out.toString("UTF-8");
  }

  /** Adds a step for each child state of the parent, and their children below the level. */
  private void addSteps(XMLDocument doc, List steps, StepState parent, int depth)
  {
    for (StepState state : parent.getChildren())
    {
      StepDetailsImpl step = new StepDetailsImpl(doc);
      if (state.getStep() != null)
      {
        step.setName(state.getStep().getName());
        step.setGUID(state.getStep().getGUID());
      }
      step.setParentGUID(parent.getStep() == null ? null : parent.getStep().getGUID());
      StepStateDetailsImpl stateDetails = new StepStateDetailsImpl(doc);
      stateDetails.setGUID(state.getGUID());
      stateDetails.setParentGUID(parent.getGUID());
      stateDetails.setStartedOn(format(state.getStartTime()));
      stateDetails.setLastUpdatedOn(format(state.getLastUpdatedTime()));
      stateDetails.setCompletedOn(format(state.getEndTime()));
      if (state.getStatus() != null)
      {
        step.setStatus(state.getStatus().getName());
        stateDetails.setStatus(state.getStatus().getName());
      }
      if (m_showJobs && state.getJobID() != null)
      {
        JobDetailsImpl job = new JobDetailsImpl(doc);
        job.setJobID(state.getJobID());
        job.setJobExecID(state.getJobExecID());
        stateDetails.setJobDetails(job);
      }
      if (m_showTargets && state.getTarget() != null)
      {
        PhaseDetailsImpl target = new PhaseDetailsImpl(doc);
        target.setTargetName(state.getTarget().getName());
        target.setTargetType(state.getTarget().getType());
        stateDetails.setPhaseDetails(target);
      }
      step.getStateDetails().add(stateDetails);
      steps.add(step);
      if (m_level == 0 || depth < m_level)
        addSteps(doc, step.getStep(), state, depth + 1);
    }
  }

  private static String format(Date date)
  {
    return (date == null) ? null : String.valueOf(date.getTime());
  }
}

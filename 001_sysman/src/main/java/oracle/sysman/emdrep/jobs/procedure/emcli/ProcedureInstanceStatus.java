package oracle.sysman.emdrep.jobs.procedure.emcli;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis.ProcedureInstanceStatusDetailsImpl;
import oracle.xml.parser.v2.XMLDocument;

/**
 * The status of a procedure instance, as the command line shows it and diagnostic dumps record
 * it: a procedureInstanceStatusDetails document of the execution. Only the execution's own
 * header is written so far; the step details that showJobs, showTargets and level select are not.
 */
public class ProcedureInstanceStatus
{
  private final Connection m_conn;
  private final ProcedureExecutionImpl m_exec;
  private final boolean m_showJobs;
  private final boolean m_showTargets;
  private final int m_level;

  /**
   * @param showJobs whether the steps' jobs are shown
   * @param showTargets whether the steps' targets are shown
   * @param level how many levels of steps are shown, 0 for all
   */
  public ProcedureInstanceStatus(Connection conn, ProcedureExecutionImpl exec, boolean showJobs,
                                 boolean showTargets, int level)
  {
    m_conn = conn;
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
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    return out.toString("UTF-8");
  }
}

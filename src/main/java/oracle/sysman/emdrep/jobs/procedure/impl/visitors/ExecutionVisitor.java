package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.diag.dump.JobDump;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;

/**
 * {@code ReflectiveVisitor(oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor} is used to perform
 * operations when the job is executed.
 * 
 *
 */
public class ExecutionVisitor extends ReflectiveVisitor
{
	public enum ExecOperType
	{
		EXTRACT_JOB_DUMPS ; 
	}

	/**
	 * Constructor for the given operation type.
	 * @param operType
	 */
	public ExecutionVisitor(ExecOperType operType)
	{
		m_operType = operType;
		// The dump list is created only for EXTRACT_JOB_DUMPS; for any other type it stays null
		// and visiting would throw.
		if (m_operType == ExecOperType.EXTRACT_JOB_DUMPS)
			m_jobDumps = new ArrayList<JobDump>();
	}

	/**
	 * Visit Method for the execution job state.
	 * @param o
	 * @param ctx
	 */
	public void visitJobProducerStateImpl(JobProducerStateImpl o, VisitorContext ctx)
	{
		m_jobDumps.add(new JobDump(o.getJobID(), o.getJobExecID()));
	}

	/**
	 * Returns the live list, not a copy, filled by each visited job state.
	 */
	public List<JobDump> getJobDumps()
	{
		return m_jobDumps;
	}

	private ExecOperType m_operType;
	private List<JobDump> m_jobDumps;
}

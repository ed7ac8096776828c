package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.AbortException;

/**
 * Runs a step by calling a repository PL/SQL procedure named after the label, rather than through
 * a remote agent.
 */
public class ReposStepExecutor extends StepExecutor
{
  private final String m_label;
  private final boolean m_abort;

  /**
   * Constructs a new step executor for executing a step directly in the repository.
   * @param label    The label of the step handler; spaces become underscores in the procedure name.
   * @param abort    If <code>true</code>, any exception out of the step handler
   *                 will result in the step execution being aborted. Otherwise
   *                 an exception out of the step handler will be logged but
   *                 otherwise ignored.
   * @param worker   The object capable of processing the step.
   * @param step     The object describing the state of the step.
   */
  ReposStepExecutor(final String label,
                    final boolean abort,
                    final WorkerContext worker,
                    final JobStep step)
  {
    super(worker, step);
    m_label = label;
    m_abort = abort;
  }

  /**
   * This method will invoke the appropriate repository-based step executor.
   *
   * @return <tt>null</tt>
   */
  public StepReturnStatus execute() throws AbortException
  {
    final Connection conn = getConnectionForInternalStmt(true);

    // A null connection ends the step quietly, with no error raised.
    if (conn == null)
    {
      // Assume no more processing is possible.
      return null;
    }

    final long stepId = m_step.stepId;
    OracleCallableStatement stmt = null;
    boolean done = false;

    try
    {
      // Auto-commit is turned off so that the procedure's work and the commit below form one
      // transaction.
      conn.setAutoCommit(false);

      m_step.logFine("Handling {0} step {1}", m_label, Long.valueOf(stepId));

      final String sqlProc = getSQLProcedure();
      stmt = JobEngine.createCallableStatement(conn, sqlProc);

      // Starts at 1 so the pre-increment binds the step id at index 2, after the function's return
      // slot.
      int bindIndex = 1;// accommodating return index in the oracle function
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
      conn.commit();
      // Set only after the commit, so cleanup learns whether the transaction completed.
      done = true; // Repository step has finished processing.

      m_step.logFine("Done {0} step {1}", m_label, Long.valueOf(stepId));
    }
    catch (SQLException ex)
    {
      m_step.logFine("Exception while trying to process {0} step {1}", m_label, Long.valueOf(stepId), ex);
      if (m_abort)
      {
        // If it's appropriate to abort, convey a meaningful message upstream.
        throw new AbortException("Error processing " + m_label + ": " + ex.getMessage());
      }
      else
      {
        // If we don't abort, we can expect the repo step handler to handle things,
        // and we can continue.
        return null;
      }
    }
    finally
    {
      // Runs on every path, including the abort throw and the early return in the catch.
      m_worker.cleanup(done, conn, stmt);
    }

    // The execution was immediate or exceptional. Process is complete.
    return null;
  }

  @Override
  public String toString()
  {
    return getClass().getName() + '[' + m_label + ']';
  }

  /**
   * Forms the appropriate SQL procedure to process the step.
   * @return The procedure to be called to process the step.
   */
  protected String getSQLProcedure()
  {
    // Spaces become underscores, so a label "foo bar" calls EM_JOB_DISPATCH.process_foo_bar(?).
    return "BEGIN EM_JOB_DISPATCH.process_" + m_label.replaceAll(" ", "_") + "(?); END;";
  }
}

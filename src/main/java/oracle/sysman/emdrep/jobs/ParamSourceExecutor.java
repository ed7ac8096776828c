/*
 * Runs a parameter-source step by calling a repository PL/SQL procedure in one transaction, which
 * returns a status and possibly the next job step to run. execute keeps that step for getNextStep
 * and returns null itself. The status returned by executeParamSources is not used by execute. Any
 * SQLException becomes an AbortException.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.AbortException;

public class ParamSourceExecutor extends StepExecutor {
    private static final String EXEC_PARAMSRC_SQL = "BEGIN ? := EM_JOB_DISPATCH.execute_param_sources(?,?,?,?); END; ";

    private static final String JOB_STEP_RECORD_TYPE =
        "MGMT_JOB_STEP_RECORD";

    private JobStep m_nextStep = null;
    
    ParamSourceExecutor(final WorkerContext worker, final JobStep step) {
        super(worker, step);
    }

    protected int executeParamSources(final JobStep[] stepRet) throws SQLException {
        m_step.logFine("Executing parameter sources/locks/secinfo");
        boolean done = false;
        
        // Without a connection it returns 1 and leaves stepRet unset, so m_nextStep stays null.
        final Connection conn = getConnectionForInternalStmt(true);
        if (conn == null){
            m_step.logFine("Unable to run paramsrc as no connections available - rescheduling");
            return 1;
        }
        OracleCallableStatement stmt = null;
        try {

            // Auto-commit is off so that the call and the commit below form one transaction; if
            // anything throws, done stays false for cleanup.
            conn.setAutoCommit(false);

            stmt =
                JobEngine.createCallableStatement(conn, EXEC_PARAMSRC_SQL);

            // Indexes are pre-incremented from 1: status at 2, step id at 3, first-step value at
            // 4, dispatcher id at 5 and the step record at 6.
            int bindIndex = 1;
            final int typeDescIndex = ++bindIndex;
            stmt.registerOutParameter(typeDescIndex, Types.NUMERIC);

            final int stepIdIndex = ++bindIndex;
            stmt.setLong(stepIdIndex, m_step.stepId);

            final int firstStepIndex = ++bindIndex;
            stmt.setInt(firstStepIndex, m_step.firstStep);

            final int dispatcherIdIndex = ++bindIndex;
            stmt.setLong(dispatcherIdIndex, m_step.getDispatcherId());

            final int fetchStepIndex = ++bindIndex;
            stmt.registerOutParameter(fetchStepIndex, Types.STRUCT,
                                      JOB_STEP_RECORD_TYPE);
            stmt.execute();

            final int status = stmt.getInt(typeDescIndex);
            // Null when the procedure returns no next step.
            stepRet[0] =
                    RepositorySerializer.extractJobStep(stmt, fetchStepIndex);
            if (stepRet[0] != null) {
                // The next step takes over this step's dispatcher id.
                stepRet[0].setDispatcherId(m_step.getDispatcherId());
                if (m_step.getSupportObjectLogger().isFineEnabled()) {
                    m_step.logFine("Next step for param source found: " + stepRet[0].toShortString());
                }
            }

            conn.commit();
            done = true;
            return status;
        } finally {
            // Always runs; done tells cleanup whether the commit was reached.
            m_worker.cleanup(done, conn, stmt);
        }
    }

    @Override
    public StepReturnStatus execute() throws AbortException {
        m_step.logFine("executeParamSourcesStep Start {0} {1} {2} ", m_step.stepId, m_step.stepName, m_step.stepType);
        try {
            final JobStep[] stepRet = new JobStep[1];
            executeParamSources(stepRet);
            // Only the fetched step is kept.
            m_nextStep = stepRet[0];
        } catch (final SQLException e) {
            m_step.logFine("executeParamSourcesStep SQLException", e);
            throw new AbortException("Error running parameter sources: " + e.getMessage());
        }
        
        return null;
    }

    @Override
    public JobStep getNextStep() {
        return m_nextStep;
    }
}

/*
 * Picks and builds the executor that runs one job step and holds the worker context and step
 * shared by every executor. getExecutor checks the command type, the fail-maintenance flag, the
 * statement type, console mode, the step status and the kind of worker, in that order. Some
 * executors are built directly; others are created by reflection, by class or by class name. A
 * reflective failure is logged as an incident and yields null. Subclasses implement execute and
 * may use getConnectionForInternalStmt, which records a failed connection on the worker instead of
 * throwing.
 */
package oracle.sysman.emdrep.jobs;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.model.StatementType;

public abstract class StepExecutor
{
    protected final WorkerContext m_worker;
    protected final JobStep m_step;

    protected StepExecutor(WorkerContext worker, JobStep step)
    {
        m_worker = worker;
        m_step = step;
    }

    /**
     * Wait and fail-maintenance steps go to the repository executor before the statement type is
     * looked at. Flatten-targets steps use the same executor with its flag set to true.
     * Param-source steps always get ParamSourceExecutor, even when the step runs only in the
     * console and this is not the console. The method returns null for statement types other than
     * STEP and 26, and when reflective creation fails.
     */
    public static StepExecutor getExecutor(WorkerContext worker, JobStep step, boolean isConsole)
    {
        if (step.commandType.equals(CommandType.WAIT))
        {
            return new ReposStepExecutor("wait step", false, worker, step);
        }
        else if (step.isFailMaintenanceStep())
        {
            return new ReposStepExecutor("fail maintenance", false, worker, step);
        }
        else
        {
            final int stepType = step.stepType;
            if (stepType == StatementType.FLATTEN_TARGETS.getCode())
            {
                return new ReposStepExecutor("flatten targets step", true, worker, step);
            }
            else if (StatementType.isParamsource(stepType))
            {
                return createStepExecutor(ParamSourceExecutor.class, worker, step);
            }
            else if (isConsole || !step.runOnlyInConsole())
            {
                if (stepType == StatementType.STEP.getCode())
                {
                    // These two status values route the step to StopStepExecutor before any
                    // console or dispatcher check is made.
                    if (step.stepStatus == 12 || step.stepStatus == 24)
                    {
                        return createStepExecutor(StopStepExecutor.class, worker, step);
                    }
                    // In console mode, under a JobWorker, or for the repSQL command, the step runs
                    // through CommandStepExecutor. Only a non-JobWorker context running another
                    // command gets a RemoteStepExecutor.
                    if (isConsole)
                    {
                        return createStepExecutor(CommandStepExecutor.class, worker, step);
                    }
                    else if(!isRemoteDispatcherMode(worker))
                    {
                        return createStepExecutor(CommandStepExecutor.class, worker, step);
                    }
                    else if(step.getCommandName().equals("repSQL"))
                    {
                        return createStepExecutor(CommandStepExecutor.class, worker, step);
                    }
                    else
                    {
                        return new RemoteStepExecutor(worker, step);
                    }

                }
                else if (stepType == 26)
                {
                    // Loaded by name, so this class needs no compile-time reference to the
                    // procedure executor; if the class cannot be loaded, the result is an incident
                    // and null.
                    return createStepExecutor("oracle.sysman.emdrep.jobs.procedure.jobs.StartProcExecutor",
                                              worker, step);
                }
                else return null;
            }
            else
            {
                // A console-only step reached outside the console is always handed to
                // RemoteStepExecutor.
                return new RemoteStepExecutor(worker, step);
            }
        }
    }

    public abstract StepReturnStatus execute() throws AbortException;

    public JobStep getNextStep()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return getClass().getName();
    }

    /**
     * Returns null when getting the connection throws SQLException, after marking the worker
     * incomplete, so callers must check for null.
     */
    protected Connection getConnectionForInternalStmt(boolean forOwner)
    {
        Connection conn = null;
        try
        {
            conn = m_worker.getStepConnection(forOwner);
        }
        catch (SQLException e)
        {
            m_worker.addToIncomplete();
        }
        return conn;
    }

    private static StepExecutor createStepExecutor(String className, WorkerContext worker, JobStep step)
    {
        try
        {

            Class<?> executorClass = Class.forName(className);
            // The raw cast lets the by-class overload accept a class loaded by name; a class that
            // is not a StepExecutor, or lacks the (WorkerContext, JobStep) constructor, fails
            // there and is reported as an incident.
            return createStepExecutor((Class) executorClass, worker, step);
        }
        catch (Throwable th)
        {
            // invalid executor class.
            step.getSupportObjectLogger().incident("EM-03704", new Object[] { className, step.getStepInfo(),
                                                                              step.getJobInfo(), th });
            return null;
        }
    }

    /**
     * Any Throwable from finding or invoking the (WorkerContext, JobStep) constructor is logged as
     * incident EM-03704 with the class and step details, and null is returned.
     */
    private static StepExecutor createStepExecutor(Class< ? extends StepExecutor> clazz, WorkerContext worker,
                                                   JobStep step)
    {
        try
        {
            Constructor< ? extends StepExecutor> c = clazz.getDeclaredConstructor(WorkerContext.class,
                                                                                  JobStep.class);
            return c.newInstance(worker, step);

        }
        catch (Throwable th)
        {
            step.getSupportObjectLogger().incident("EM-03704", new Object[] { clazz.getName(),
                                                                              step.getStepInfo(),
                                                                              step.getJobInfo(), th });
            return null;
        }
    }

    /**
     * Any worker context that is not a JobWorker counts as remote-dispatcher mode.
     */
    protected static boolean isRemoteDispatcherMode(WorkerContext worker)
    {
        if( worker instanceof JobWorker)
                return false;
        else return true;
    }
}

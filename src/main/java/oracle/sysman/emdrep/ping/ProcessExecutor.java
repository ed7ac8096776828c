package oracle.sysman.emdrep.ping;

import java.io.PrintWriter;

import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;

import org.apache.log4j.Category;

/**
 * Runs an external command, drains its stdout and stderr on two pooled worker threads, and waits
 * for exit. A timeout of zero or less means wait without limit.
 */
public final class ProcessExecutor
{
    private static final Category m_log = Category.getInstance("emdrep.ping.ProcessExecutor");

    private static final int PROCESS_FAILURE = -1;

    public static class ProcessExecutionResult
    {
        public byte[] m_output = null;
        public byte[] m_error = null;
        public int m_retCode = 0;
    }

    /**
     * Uses a check period of one tenth of the timeout, e.g. 5000 ms gives checks every 500 ms. A
     * timeout under 10 yields period 0, which the main overload rejects when timeout is positive.
     */
    public static ProcessExecutionResult execute(String[] cmdarray, String[] envp, long timeout)
            throws ProcessTimeoutException, ProcessExecutionException
    {
        return execute(cmdarray, envp, timeout, timeout / 10);
    }

    public static ProcessExecutionResult execute(String[] cmdarray, String[] envp, long timeout,
            int intervals) throws ProcessTimeoutException, ProcessExecutionException
    {
        // Zero or negative intervals would give a division by zero or a negative period.
        if (intervals <= 0)
        {
            throw new IllegalArgumentException("Invalid number of intervals.");
        }
        // At least 10 intervals are used, so the check period is never more than a tenth of the
        // timeout. With 4 intervals and 2000 ms, the period is 200 ms, not 500 ms.
        intervals = Math.max(intervals, 10);
        return execute(cmdarray, envp, timeout, timeout / intervals);
    }

    public static ProcessExecutionResult execute(String[] cmdarray, String[] envp, long timeout,
            long checkperiod) throws ProcessTimeoutException, ProcessExecutionException
    {
        return execute(cmdarray, null, envp, null, null, timeout, checkperiod);
    }

    public static ProcessExecutionResult execute(String[] cmdarray, String[] inputArgsArray,
            String[] envp, ThreadPoolManager threadPoolForOutput, String nameForOutputThread,
            long timeout, long checkperiod) throws ProcessTimeoutException,
            ProcessExecutionException
    {

        // With a positive timeout the period must be at least 1 and below the timeout, or the
        // polling loops could never advance or would overshoot in one step. When timeout is zero
        // or less, checkperiod is ignored.
        if ((timeout > 0) && ((checkperiod <= 0) || (checkperiod >= timeout)))
        {
            throw new IllegalArgumentException("Invalid Checking interval.");
        }

        if ((cmdarray == null) || (cmdarray.length == 0))
        {
            throw new IllegalArgumentException("Empty Command Array.");
        }

        Process proc = null;
        ProcessExecutionResult result = new ProcessExecutionResult();
        long elapsed = 0;
        final int defaultThreadSleep = 200;
        try
        {
            Runtime rt = Runtime.getRuntime();
            if (envp == null)
            {
                proc = rt.exec(cmdarray);
            }
            else
            {
                proc = rt.exec(cmdarray, envp);
            }

            // Each entry is written as one line to the process's stdin. Closing the stream signals
            // end of input, so a child reading until EOF can go on.
            if (inputArgsArray != null)
            {
                PrintWriter pw = new PrintWriter(proc.getOutputStream());
                for (int i = 0; i < inputArgsArray.length; i++)
                {
                    pw.println(inputArgsArray[i]);
                }
                pw.flush();
                pw.close();
            }

            /**
             * If we wait for process to finish then if process writes something to standard
             * output or error stream, the process may block.
             */

            /**
             * Create worker threads that consume process output.
             */
            ProcessOutputReader outputReader = new ProcessOutputReader(proc.getInputStream());
            ProcessOutputReader errorReader = new ProcessOutputReader(proc.getErrorStream());

            /**
             * Pick a ThreadPool to run the two threads.
             */
            ThreadPoolManager useThreadPool;
            // If no pool is supplied, the reverse ping pool is used. Its free workers are logged
            // below, since both readers need a worker each.
            if (threadPoolForOutput != null)
            {
                // User has supplied custom ThreadPool; Use it.
                useThreadPool = threadPoolForOutput;
            }
            else
            {
                // Use Reverse Ping ThreadPool.
                useThreadPool = PingHeartBeatRecorder.getReversePingThreadPool();
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("Ping Job output ThreadPool Available Worker count: "
                        + useThreadPool.getAvailableWorkerCount());
            }

            /**
             * Pick a name for the threads.
             */
            String threadName = null;
            if (nameForOutputThread != null)
            {
                // User has supplied the thread name; Use it.
                threadName = nameForOutputThread + "-";
            }
            else
            {
                // Default name.
                threadName = "DefaultNameThread" + "-";
            }
            /**
             * Get the two threads from the pool and set the workers to it.
             */
            Worker outputThread = useThreadPool.getWorker();
            // The worker starts reading once its work is set, so the process is already running
            // while these are assigned.
            m_log.debug("outputThread : " + outputThread);
            outputThread.setThreadName(threadName + "pingProcessExecutorOutput");
            outputThread.setActivityId(new String[] { "pingoutput" });
            outputThread.setWork(outputReader);

            /**
             * For error-reader, we need to pick a different thread than the output. If we use the
             * same thread then they could wait forever for each other.
             */
            Worker errorThread;
            {
                // Use the default Reverse Ping Thread Pool.
                errorThread = useThreadPool.getWorker();
                m_log.debug("errorThread : " + errorThread);
            }
            errorThread.setThreadName(threadName + "pingProcessExecutorError");
            errorThread.setActivityId(new String[] { "pingerror" });
            errorThread.setWork(errorReader);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("timeout : " + timeout);
                m_log.debug("elapsed : " + elapsed);
            }
            /**
             * Wait for the process to finish. If timeout specified,then wait for it. Sleep for
             * sometime and check flags of consumer threads, whether they have finished or not. Use
             * small sleep periods.
             */
            if (timeout > 0)
            {
                // Elapsed time is counted in check periods, not wall clock, so a late sleep still
                // counts a full period; an interrupt stops the wait. The loop only waits for both
                // readers to reach end of stream, not for the process to exit.
                while (elapsed < timeout)
                {
                    try
                    {
                        Thread.sleep(checkperiod);
                    }
                    catch (InterruptedException ie)
                    {
                        Thread.currentThread().interrupt();
                        throw ie;
                    }
                    if (outputReader.isFinished() && errorReader.isFinished())
                    {
                        break;
                    }
                    elapsed = elapsed + checkperiod;
                }

                // This is reached only when the loop ran out. A break on both readers finishing
                // leaves elapsed below timeout.
                if (elapsed >= timeout)
                {
                    m_log.error("timeout while gathering output");
                    proc.destroy();
                    throw new ProcessTimeoutException();
                }
            }// end if timeout > 0
            else
            {
                // This waits without limit and polls every 200 ms. An InterruptedException here
                // goes to the generic handler and becomes a ProcessExecutionException.
                while (!outputReader.isFinished() || !errorReader.isFinished())
                {
                    Thread.sleep(defaultThreadSleep);
                }
            }

            Exception threadExcep;
            // A read error on stdout is reported ahead of one on stderr. In either case no output
            // is returned.
            if ((threadExcep = outputReader.getException()) != null)
            {
                throw new ProcessExecutionException(threadExcep.getMessage());
            }
            else if ((threadExcep = errorReader.getException()) != null)
            {
                throw new ProcessExecutionException(threadExcep.getMessage());
            }
            else
            {
                result.m_output = outputReader.getOutputBytes();
                result.m_error = errorReader.getOutputBytes();
            }

            // Stream EOF does not prove the process has exited, so exitValue is polled. The same
            // elapsed counter goes on, so the whole call, reading plus exit, stays within one
            // timeout budget.
            if (timeout > 0)
            {
                while (elapsed < timeout)
                {
                    try
                    {
                        result.m_retCode = proc.exitValue();

                        // done
                        return result;
                    }
                    catch (IllegalThreadStateException itse)
                    {
                        // This logs at error level on every poll until the process exits.
                        m_log.error("Process not terminated after: " + elapsed + " ms.");
                        try
                        {
                            Thread.sleep(checkperiod);
                        }
                        catch (InterruptedException ie)
                        {
                            Thread.currentThread().interrupt();
                            throw ie;
                        }
                        elapsed = elapsed + checkperiod;
                    }
                }// end while

                m_log.error("Timed out waiting for process to finish.");
                proc.destroy();
                throw new ProcessTimeoutException();
            }// end if timeout > 0
            else
            {
                result.m_retCode = proc.waitFor();
            }
        }
        catch (ProcessTimeoutException pte)
        {
            // Rethrown as is, so the generic handler below does not wrap a timeout as an execution
            // failure.
            throw pte;
        }
        catch (Exception e)
        {
            m_log.error("Exception caught while executing process.." + e.getMessage());
            if (m_log.isInfoEnabled())
            {
                // The stack trace is logged at debug level, though the guard checks info level.
                m_log.debug(e, e);
            }
            if (proc != null)
            {
                proc.destroy();
            }
            throw new ProcessExecutionException(e.getMessage());
        }
        return result;
    }//  end execute

}//  end ProcessExecutor

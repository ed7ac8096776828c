package oracle.sysman.emInternalSDK.target;

import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.eml.target.MultiTargetCommandUtil;

import org.apache.log4j.Category;

/**
 * One of the threads that run a multi-target command without the job system. Each takes the work
 * items from the queue that WorkProcessingBean fills, runs the host command or the SQL of the
 * item's target on the target's agent with the item's credentials, and reports the result: in the
 * row of the page's table, or on the command line's streams. A thread ends once the queue is empty
 * and all items have been queued.
 */
class WorkerThread extends Thread
{
    private static Category logger = Category.getInstance(WorkerThread.class.getName());

    /** The number of worker threads made since the last reset by WorkProcessingBean. */
    public static int threadCount = 0;

    private final ArrayList workqueue;
    private final WorkProcessingBean wpb;
    private int numSucceeded = 0;
    private int numFailed = 0;
    private int numRemaining = 0;

    public WorkerThread(ArrayList workqueue, WorkProcessingBean wpb)
    {
        this.workqueue = workqueue;
        this.wpb = wpb;
        synchronized (WorkerThread.class) {
            threadCount++;
        }
    }

    public void resetNumSucceeded()
    {
        numSucceeded = 0;
    }

    public void resetNumFailed()
    {
        numFailed = 0;
    }

    public void setNumRemaining(int value)
    {
        numRemaining = value;
    }

    public void run()
    {
        while (true) {
            Work work;
            synchronized (workqueue) {
                while (workqueue.isEmpty()) {
                    if (wpb.isDoneProcessing())
                        return;
                    try {
                        // the done flag is set without a notify: look at it again now and then
                        workqueue.wait(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
                work = (Work) workqueue.remove(0);
            }
            process(work);
        }
    }

    /** Runs the item on its agent and reports it as succeeded (exit code 0) or failed. */
    private void process(Work work)
    {
        Date start = new Date();
        String output;
        boolean succeeded;
        EMDClient client = null;
        try {
            client = EMDClient.createRemoteEMDClient(work.agentUrl);
            RemoteOperationResult result;
            if ("executeSQL".equalsIgnoreCase(work.osOrSqlCmd))
                result = client.remoteOperation(work.hostusername, work.hostpwd, "/bin/sh",
                        new String[] { "-c", sqlplusCommand(work) }, sqlScript(work));
            else if ("Windows".equals(work.osType))
                result = client.remoteOperation(work.hostusername, work.hostpwd, "cmd.exe",
                        new String[] { "/c", work.osCmd }, work.osScript);
            else if (work.osScript != null && work.osScript.length() > 0)
                result = client.remoteOperation(work.hostusername, work.hostpwd, "/bin/sh",
                        new String[] { "-s" }, work.osScript);
            else
                result = client.remoteOperation(work.hostusername, work.hostpwd, "/bin/sh",
                        new String[] { "-c", work.osCmd }, "");
            output = result.getOutput();
            succeeded = result.getExitVal() == 0;
        } catch (Exception e) {
            logger.error(getName() + ": running on " + work.targetName + " failed: " + e.getMessage());
            output = e.getMessage();
            succeeded = false;
        } finally {
            if (client != null)
                client.returnConnection();
        }

        if (succeeded) {
            numSucceeded++;
            wpb.incrementNumSucceeded();
        } else {
            numFailed++;
            wpb.incrementNumFailed();
        }
        numRemaining--;

        if (work.fromCLI) {
            if (succeeded)
                work.outstream.println(work.targetName + ":\n" + output);
            else
                work.errstream.println(work.targetName + ":\n" + output);
        } else if (work.mtt != null) {
            work.mtt.setData(work.tableRowIndex, MultiTargetTable.COL_IDX_RESULTS, output);
            work.mtt.setExecutionStatus(work.tableRowIndex, succeeded);
            work.mtt.setStartEndTimeUsingRowIndex(work.tableRowIndex, start, new Date());
            work.mtt.setData(work.tableRowIndex, MultiTargetTable.COL_IDX_PROCESSEDFLAG, Boolean.TRUE);
        }
    }

    /** SQL*Plus of the item's home and instance, silent, reading its script from the input. */
    private static String sqlplusCommand(Work work)
    {
        return "ORACLE_HOME='" + work.oracleHome + "' ORACLE_SID='" + work.oracleSid
                + "'; export ORACLE_HOME ORACLE_SID; \"$ORACLE_HOME/bin/sqlplus\" -s /nolog";
    }

    /** The connection as the item's database user, then the SQL, ended as the job system ends it. */
    private static String sqlScript(Work work)
    {
        String sql = work.sqlCmd;
        if (sql.length() > 0 && sql.charAt(sql.length() - 1) != ';' && sql.charAt(sql.length() - 1) != '/')
            sql = sql + ";";
        String role = (work.dbrole == null || work.dbrole.length() == 0
                || "NORMAL".equalsIgnoreCase(work.dbrole)) ? "" : " as " + work.dbrole;
        return "connect " + work.dbusername + "/" + work.dbpwd + role + "\n"
                + MultiTargetCommandUtil.SQL_PREFIX + sql + MultiTargetCommandUtil.SQL_SUFFIX;
    }
}

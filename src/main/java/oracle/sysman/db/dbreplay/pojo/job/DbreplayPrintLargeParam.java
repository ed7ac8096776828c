/*
 * Writes the full text of one large job parameter, found by jobId, jobExecId and largeParamName,
 * to the job output; unlike the other commands, it implements CommandExecutor directly.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;

/**
 * Simply echo the specified LargeParam to the job execution output.
 */
public class DbreplayPrintLargeParam implements CommandExecutor
{

    public DbreplayPrintLargeParam()
    {
        super();
    }

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {

        String jobId = (String) commandParameters.get("jobId");
        String execId = (String) commandParameters.get("jobExecId");
        String largeParamName = (String) commandParameters.get("largeParamName");
        try
        {
            Connection reposConnection = DbreplayPojoUtil.getConnection();

            // A null repository connection is reported as plain text and returns {4, 2}.
            if (reposConnection == null)
            {
                CommandHelper.writeOutput(manager, "Invalid connection to EM repository");
                return new int[] { 4, 2 };
            }

            CLOB largeParam =
                JobManager.instance().getLargeParameter(reposConnection, jobId, execId, largeParamName);
            // getSubString is 1-based, so reading from position 1 for the full length returns the
            // whole value; the long length is cast to int.
            int clobLength = (int) largeParam.length();
            String largeParamVal = largeParam.getSubString(1, clobLength);
            CommandHelper.writeOutput(manager, largeParamVal);
        }
        catch (Exception e)
        {
            // Any exception writes only its message and returns {4, 0}, unlike the {4, 2} of the
            // null-connection case.
            CommandHelper.writeOutput(manager, e.getMessage());
            return new int[] { 4, 0 };
        }

        return new int[] { 5, 0 };
    }
}

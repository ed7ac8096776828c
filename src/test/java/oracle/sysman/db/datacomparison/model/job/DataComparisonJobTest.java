/*
 * Runs DataComparisonJob the way the job system does, through CommandExecutor.executeCommand, with
 * a CommandManager proxy that only collects written output. It also calls the static
 * createTargetConnection with a repository connection proxy that answers every call with null.
 */
package oracle.sysman.db.datacomparison.model.job;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The data comparison job's step, made from its class name and run as the job system runs a
 * command: without the comparison to run, it fails before it opens any connection.
 */
public class DataComparisonJobTest
{
  @Test
  public void stepWithoutComparisonIdFails() throws Exception
  {
    final StringBuilder out = new StringBuilder();
    // Every manager method returns null; only writeOutput is recorded, and its last argument is
    // taken as the text.
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) -> {
          if (method.getName().equals("writeOutput"))
            out.append(args[args.length - 1]);
          return null;
        });
    // Built by reflection from the class name, so the class needs an accessible no-argument
    // constructor.
    CommandExecutor executor = (CommandExecutor) Class.forName(DataComparisonJob.class.getName()).newInstance();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put(DataComparisonJob.PARAM_LOCALE, "en_US");
    params.put(DataComparisonJob.PARAM_JOBNAME, "COMPARE1");

    int[] result = executor.executeCommand(DataComparisonJob.JOB_TYPE, params, manager);

    // The step reports {4, 1} when the comparison id parameter is absent, with the locale and job
    // name present.
    Assert.assertEquals(result, new int[] { 4, 1 });
    Assert.assertEquals(out.toString(), "Param comparisonId not provided");
  }

  @Test(expectedExceptions = SQLException.class)
  public void targetConnectionWithoutTargetNameFails() throws Exception
  {
    Connection repConn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> null);
    // An empty target name is enough for a SQLException, with the repository connection answering
    // nothing.
    DataComparisonJob.createTargetConnection(repConn, "oracle_database", "", "SCOTT", "tiger", "NORMAL");
  }
}

/*
 * Runs GenerateReplayCalibrationEstimate through CommandExecutor.executeCommand with a
 * CommandManager proxy that keeps only writeOutput text. The target name, target type, credential
 * reference and workload id are set, and no directory object parameter is given.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The replay calibration step, made from its class name and run as the job system runs a command:
 * without the workload's directory object it fails before it connects to the target.
 */
public class GenerateReplayCalibrationEstimateTest
{
  @Test
  public void stepWithoutWorkloadDirectoryFails() throws Exception
  {
    final StringBuilder out = new StringBuilder();
    // Every other manager method returns null.
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) -> {
          if (method.getName().equals("writeOutput"))
            out.append(args[args.length - 1]);
          return null;
        });
    CommandExecutor executor =
      (CommandExecutor) Class.forName(GenerateReplayCalibrationEstimate.class.getName()).newInstance();
    HashMap<String, String> params = new HashMap<String, String>();
    // Only these four parameters are set; the workload directory's parameter is left out.
    params.put(GenerateReplayCalibrationEstimate.PARAM_DB_TARGET_NAME, "db1");
    params.put(GenerateReplayCalibrationEstimate.PARAM_DB_TARGET_TYPE, "oracle_database");
    params.put(GenerateReplayCalibrationEstimate.PARAM_DB_CRED_REF_GUID, "A1B2");
    params.put(GenerateReplayCalibrationEstimate.PARAM_WORKLOAD_ID, "7");

    int[] result = executor.executeCommand("GenerateReplayCalibrationEstimate", params, manager);

    // The pair {4, 1} and the generic message show that the step stopped while checking its
    // parameters.
    Assert.assertEquals(result, new int[] { 4, 1 });
    Assert.assertEquals(out.toString(), "A required job parameter is null or empty.");
  }
}

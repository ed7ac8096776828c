package oracle.sysman.db.datacomparison.model.job;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The data comparison job, run as the job system runs a command: a parameter that the job needs
 * and isn't given fails the step, and says which one in the step's output.
 */
public class DataComparisonJobTest
{
  @Test
  public void missingCandidateTypeFailsTheStep()
  {
    final StringBuilder out = new StringBuilder();
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) -> {
          if (method.getName().equals("writeOutput") && args.length == 1)
            out.append(args[0]);
          return null;
        });
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("locale", "fr_FR");
    params.put("comparisonId", "1");
    params.put("jobName", "DATA_COMPARISON_1");
    params.put("referenceTargetName", "ref");
    params.put("referenceTargetType", "oracle_database");
    params.put("candidateTargetName", "cand");

    DataComparisonJob job = new DataComparisonJob();
    int[] result = job.executeCommand("DataComparison", params, manager);

    Assert.assertEquals(result, new int[] { 4, 1 });
    Assert.assertEquals(out.toString(), "Param candidateTargetType not provided");
    Assert.assertEquals(job.getLocale(), java.util.Locale.FRANCE);
  }
}

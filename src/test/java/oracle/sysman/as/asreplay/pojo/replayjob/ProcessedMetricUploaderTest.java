/*
 * Runs the processed metric uploader with a command manager built from dynamic proxies for the
 * credential reference, the repository connection and its callable statement. The connection's
 * proxy records the connection calls the job makes. Because every statement fails when executed,
 * the test sees the pair the job returns on a database error and the order of its clean-up calls.
 */
package oracle.sysman.as.asreplay.pojo.replayjob;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The processed metric upload job: a database error while it replaces a workload's stored data
 * ends the job with (3, 7), and its uncommitted work is rolled back before the job's connection
 * is closed.
 */
public class ProcessedMetricUploaderTest
{
  @Test
  public void rollsBackFailedUploadBeforeClosing()
  {
    // Calls are appended in the order they happen, so the list comparison below checks order as
    // well as presence.
    List<String> calls = new ArrayList<String>();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("targetName", "host1");
    params.put("targetType", "host");
    params.put("resultFile", "/tmp/replay");
    params.put("workloadId", "7");
    params.put("workloadName", "w1");

    // The two int arrays are compared element by element, so exactly the pair (3, 7) is required.
    Assert.assertEquals(new ProcessedMetricUploader().executeCommand("ProcessedMetricUploader", params,
                                                                     manager(calls)),
                        new int[] { 3, 7 });
    // Exactly one rollback followed by exactly one close. A close before the rollback, a second
    // close, or a missing rollback fails here.
    Assert.assertEquals(calls, Arrays.asList("rollback", "close"));
  }

  /**
   * A job's command manager with a host credential, whose connection records its rollback and
   * close in CALLS and fails every statement it runs.
   */
  private static CommandManager manager(final List<String> calls)
  {
    final OracleCallableStatement stmt = (OracleCallableStatement)Proxy.newProxyInstance(
      OracleCallableStatement.class.getClassLoader(), new Class<?>[] { OracleCallableStatement.class },
      (proxy, method, args) -> {
        // Only execute throws. Every other call on the statement returns null, which lets void
        // calls such as binding parameters go through, so the job gets as far as running it.
        if ("execute".equals(method.getName()))
          throw new SQLException("ORA-00054: resource busy");
        return null;
      });
    final OracleConnection conn = (OracleConnection)Proxy.newProxyInstance(
      OracleConnection.class.getClassLoader(), new Class<?>[] { OracleConnection.class },
      (proxy, method, args) -> {
        String name = method.getName();
        // prepareCall hands back the failing statement, so every call the job prepares fails the
        // same way.
        if ("prepareCall".equals(name))
          return stmt;
        // Only rollback and close are recorded; a commit or any other call passes unseen and
        // returns null.
        if ("rollback".equals(name) || "close".equals(name))
          calls.add(name);
        return null;
      });
    // A credential reference whose every method returns null; the manager hands it out so the job
    // is given a non-null reference.
    final EMCredentialReference credRef = (EMCredentialReference)Proxy.newProxyInstance(
      EMCredentialReference.class.getClassLoader(), new Class<?>[] { EMCredentialReference.class },
      (proxy, method, args) -> null);
    // The manager answers only getCredentialReference and getContextConnection, and returns null
    // for every other method. The job's connection is therefore always the recording proxy above.
    return (CommandManager)Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
      new Class<?>[] { CommandManager.class },
      (proxy, method, args) -> {
        String name = method.getName();
        if ("getCredentialReference".equals(name))
          return credRef;
        if ("getContextConnection".equals(name))
          return conn;
        return null;
      });
  }
}

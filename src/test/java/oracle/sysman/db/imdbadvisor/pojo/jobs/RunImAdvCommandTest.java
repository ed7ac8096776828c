/*
 * Creates RunImAdvCommand by class name as a CommandExecutor and runs executeCommand with
 * parameters that include no in-memory size. DBConnectionUtil.getConnection is replaced so that it
 * returns a Connection proxy, which logs every method name it receives. The statement proxy logs
 * only setNull calls into the same list. The credential proxies answer every attribute with the
 * same characters. The test checks the returned pair, that parameter 2 was bound as a NUMERIC
 * null, and that close was the last call on the connection.
 */
package oracle.sysman.db.imdbadvisor.pojo.jobs;

import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The advisor job's step, made from its class name and run as the job system runs a command. The
 * job's security context comes from the job system, and the target database is replaced by a
 * connection that records the calls made on it.
 */
public class RunImAdvCommandTest
{
  /**
   * JMockit replaces every method of EMSecurityContext for this test, so the step gets a context
   * without a running job system.
   */
  @Mocked
  EMSecurityContext security;

  @Test
  public void runWithoutInMemorySizeLetsTheAdvisorPickTheSize() throws Exception
  {
    final List<String> calls = new ArrayList<String>();
    final CallableStatement stmt = (CallableStatement) Proxy.newProxyInstance(CallableStatement.class.getClassLoader(),
        new Class<?>[] { CallableStatement.class }, (proxy, method, args) -> {
          // Each entry reads "setNull <index> <sqlType>".
          if (method.getName().equals("setNull"))
            calls.add("setNull " + args[0] + " " + args[1]);
          // A proxy returning null from a method with a primitive return type throws
          // NullPointerException. So boolean methods get FALSE here, while a call returning
          // another primitive, such as int, would fail.
          return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    final Connection target = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> {
          // Every connection call is logged, including prepareCall and close; all return null
          // except prepareCall.
          calls.add(method.getName());
          return method.getName().equals("prepareCall") ? stmt : null;
        });
    // While the test runs, this replaces getConnection, so the step reaches the recording
    // connection instead of a database.
    new MockUp<DBConnectionUtil>()
    {
      @Mock
      Connection getConnection(String targetName, String targetType, EMCredential cred, Connection repConn)
      {
        return target;
      }
    };
    final EMCredential cred = (EMCredential) Proxy.newProxyInstance(EMCredential.class.getClassLoader(),
        new Class<?>[] { EMCredential.class }, (proxy, method, args) -> "IMADV".toCharArray());
    final EMCredentialReference credRef = (EMCredentialReference) Proxy.newProxyInstance(
        EMCredentialReference.class.getClassLoader(), new Class<?>[] { EMCredentialReference.class },
        (proxy, method, args) -> method.getName().equals("getCredential") ? cred : null);
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class },
        (proxy, method, args) -> method.getName().equals("getCredentialReference") ? credRef : null);
    // The no-argument constructor is called reflectively, the way a command class named by string
    // is created.
    CommandExecutor executor = (CommandExecutor) Class.forName(RunImAdvCommand.class.getName()).newInstance();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("targetname", "orcl");
    params.put("targettype", "oracle_database");
    params.put("task_name", "TASK1");
    params.put("start_window", "2024-03-01 00:00:00");
    params.put("end_window", "2024-03-02 00:00:00");

    int[] result = executor.executeCommand("runImadv", params, manager);

    // TestNG compares the int arrays element by element.
    Assert.assertEquals(result, new int[] { 5, 0 });
    // java.sql.Types.NUMERIC is 2, so the entry sought is "setNull 2 2".
    Assert.assertTrue(calls.contains("setNull 2 " + Types.NUMERIC), calls.toString());
    // close must be the connection's last call, after the statement work.
    Assert.assertEquals(calls.get(calls.size() - 1), "close");
  }
}

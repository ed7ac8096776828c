/*
 * Runs ValidateSubmission.execute with an execution context, execution data, variables and targets
 * built as java.lang.reflect.Proxy instances. Each of these answers its methods from a map. The
 * SETUP_CONFIGURATION variable gives the configuration (CUSTOM or GOLD), and the database target's
 * properties carry the inputs under check. failure runs the check and returns the
 * ProcedureException message. Text that the step writes through writeOutput is gathered in
 * m_output so the tests can assert on it.
 */
package oracle.sysman.emo.util.rec.am;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

import org.testng.annotations.Test;

/**
 * The submission check of the backup-to-appliance procedure, run as the procedure engine runs a
 * step: through its execution context, on the database target and its properties.
 */
public class ValidateSubmissionTest
{
  /**
   * TestNG uses one instance of this class for all its tests, so output written in an earlier test
   * stays here; the assertions only test what it contains.
   */
  private final StringBuilder m_output = new StringBuilder();

  /**
   * The cast of Proxy.newProxyInstance to T is unchecked; the proxy implements type, so it holds
   * at run time.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Map<String, Object> answers)
  {
    return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
      (p, m, args) -> {
        // A call with a single String argument is looked up as name:argument, so
        // getProperty("MULTIRA") reads the key getProperty:MULTIRA. Any other call is looked up by
        // the method name alone.
        String key = args != null && args.length == 1 && args[0] instanceof String
                     ? m.getName() + ":" + args[0] : m.getName();
        // When there is no name:argument key, the plain method name is tried, and a method with no
        // answer returns null. A method with a primitive return type therefore needs an answer,
        // because a null returned for a primitive throws.
        return answers.containsKey(key) ? answers.get(key) : answers.get(m.getName());
      });
  }

  private static ScalarValue scalar(String value)
  {
    Map<String, Object> answers = new HashMap<String, Object>();
    answers.put("getActualValue", value);
    return proxy(ScalarValue.class, answers);
  }

  /**
   * String property values are wrapped as ScalarValue answers to getProperty when the target is
   * made; other values, such as a TargetList, are returned as they are.
   */
  private static Target target(Map<String, Object> properties)
  {
    Map<String, Object> answers = new HashMap<String, Object>();
    for (Map.Entry<String, Object> e : properties.entrySet())
      answers.put("getProperty:" + e.getKey(), e.getValue() instanceof String ? scalar((String)e.getValue()) : e.getValue());
    return proxy(Target.class, answers);
  }

  /**
   * getConnection returns a Connection with no answers, so each call on it returns null.
   * getExecutionData gives a variable SETUP_CONFIGURATION whose getValue is the scalar
   * setupConfig.
   */
  private ExecutionContext context(String setupConfig)
  {
    Map<String, Object> var = new HashMap<String, Object>();
    var.put("getValue", scalar(setupConfig));
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("getVariable:SETUP_CONFIGURATION", proxy(Variable.class, var));
    Map<String, Object> ctx = new HashMap<String, Object>();
    ctx.put("getConnection", proxy(Connection.class, new HashMap<String, Object>()));
    ctx.put("getExecutionData", proxy(ExecutionData.class, data));
    return (ExecutionContext)Proxy.newProxyInstance(ExecutionContext.class.getClassLoader(),
      new Class<?>[] { ExecutionContext.class }, (p, m, args) -> {
        // The text is the last argument of writeOutput. The call then falls through to ctx, which
        // has no writeOutput entry, so it returns null.
        if (m.getName().equals("writeOutput"))
          m_output.append(args[args.length - 1]);
        return ctx.get(m.getName());
      });
  }

  /**
   * fail throws an AssertionError, which this catch does not take, so an accepted submission fails
   * the test and the final return is not reached.
   */
  private String failure(String setupConfig, Target db)
  {
    try
    {
      new ValidateSubmission().execute(context(setupConfig), new Object[] { db });
      fail("the submission was accepted");
    }
    catch (ProcedureException e)
    {
      return e.getMessage();
    }
    return null;
  }

  @Test
  public void multipleAppliancesFailWithTheFailedTargets()
  {
    // With MULTIRA true under CUSTOM, the check is expected to reject the submission, name the
    // failed target db2, and write an ERROR line.
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("MULTIRA", "true");
    props.put("FAILURE_TARGETS", "db2");
    String msg = failure("CUSTOM", target(props));
    assertTrue(msg.contains("multiple Recovery Appliances") && msg.contains("Failed Targets: db2"), msg);
    assertTrue(m_output.toString().contains("ERROR: Databases in a Data Guard configuration"), m_output.toString());
  }

  /** GOLD: a standby may not go to the primary's appliance unless it is left out of the configuration. */
  @Test
  public void goldStandbyOnTheSameApplianceFails() throws Exception
  {
    Map<String, Object> standby = new HashMap<String, Object>();
    // This name differs from the primary's ra1 only in case, and the check still fails, so the
    // test expects the appliance names to be compared without regard to case.
    standby.put("AMDB_UNIQUE_NAME", "RA1");
    standby.put("DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "false");
    Map<String, Object> list = new HashMap<String, Object>();
    List<Target> standbys = Arrays.asList(target(standby));
    list.put("getValues", standbys);
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("AMDB_UNIQUE_NAME", "ra1");
    props.put("standbyTargets", proxy(TargetList.class, list));
    assertTrue(failure("GOLD", target(props)).contains("cannot be the same as the Recovery Appliance"));

    // The standby target and its list must be rebuilt, because target copies the property values
    // into scalars when it is made; the second execute must complete without an exception.
    standby.put("DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
    list.put("getValues", Arrays.asList(target(standby)));
    props.put("standbyTargets", proxy(TargetList.class, list));
    new ValidateSubmission().execute(context("GOLD"), new Object[] { target(props) });
  }
}

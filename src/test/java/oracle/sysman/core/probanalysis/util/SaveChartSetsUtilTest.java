/*
 * Records what setCustomRelatedMetrics runs through a proxy Connection. Its prepareCall hands out
 * a proxy CallableStatement that counts addBatch calls and, on executeBatch, appends the procedure
 * name and that count to executed. Calling close sets closed, after which prepareCall throws, so a
 * call made after closing would fail the test. All other methods of both proxies return null.
 */
package oracle.sysman.core.probanalysis.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Saving a chart set's customizations. The repository's procedures can't be had here, so the
 * connection only records the calls that run and refuses calls once it is closed.
 */
public class SaveChartSetsUtilTest
{
  private final List<String> executed = new ArrayList<String>();
  private boolean closed;

  private Connection connection()
  {
    return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
        new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
          {
            if (method.getName().equals("close"))
              closed = true;
            else if (method.getName().equals("prepareCall"))
            {
              if (closed)
                throw new SQLException("Closed Connection");
              return statement((String) args[0]);
            }
            return null;
          }
        });
  }

  private CallableStatement statement(final String sql)
  {
    return (CallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { CallableStatement.class }, new InvocationHandler()
        {
          // The row count belongs to this one statement, so each prepared call reports only its
          // own batch.
          private int rows;

          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
          {
            if (method.getName().equals("addBatch"))
              rows++;
            else if (method.getName().equals("executeBatch"))
            {
              // The procedure name is the text between the first '.' and the first '('; for
              // example "{call pkg.ADD_X(?)}" with two addBatch calls records "ADD_X x2".
              executed.add(sql.substring(sql.indexOf('.') + 1, sql.indexOf('(')) + " x" + rows);
              // The result has one zero per batched row, matching the length a real executeBatch
              // returns.
              return new int[rows];
            }
            return null;
          }
        });
  }

  @Test
  public void savingStoresBothRemovedAndAddedMetrics()
  {
    SourceMetricInstance sm = new SourceMetricInstance("h1", "host", null, "Load", "cpuUtil", null, null, false, null);
    Map<String, String> customized = new LinkedHashMap<String, String>();
    customized.put("{host,h1,Load,memUtil}", "D");
    // The expected output pairs the "D" entry with the delete procedure and the "A" entry with the
    // add procedure, one row each, in that order.
    customized.put("{host,h1,Load,swapUtil}", "A");

    SaveChartSetsUtil.setCustomRelatedMetrics(connection(), sm, customized, "mine");

    Assert.assertEquals(executed.toString(), "[DELETE_METRIC_FROM_REL_METRICS x1, ADD_SOURCE_AND_RELATED_METRICS x1]");
    // closed being true means the utility closes the connection it was given once both batches
    // have run.
    Assert.assertTrue(closed);
  }
}

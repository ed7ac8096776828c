/*
 * Feeds ExecutionDetailsDAO.fetchLargeParameterData a chain of proxies. A mocked security context
 * returns a connection; its prepareStatement returns a statement, whose executeQuery returns a
 * one-row result set holding a CLOB. That CLOB wraps a Clob proxy streaming the text ls -l
 * followed by two newlines. The expected list shows the text split into lines, with the empty line
 * before the final newline kept.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.util.Arrays;

import mockit.Mock;
import mockit.MockUp;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A job's large parameter as the execution details read it from the repository.
 */
public class ExecutionDetailsDAOTest
{
  @Test
  public void largeParameterKeepsItsTrailingBlankLine() throws Exception
  {
    Clob stored = (Clob) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Clob.class },
        (proxy, method, args) -> new ByteArrayInputStream("ls -l\n\n".getBytes(StandardCharsets.US_ASCII)));
    CLOB value = new CLOB(stored);
    boolean[] read = { false };
    OracleResultSet rs = (OracleResultSet) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { OracleResultSet.class }, (proxy, method, args) -> {
          if (method.getName().equals("next"))
          {
            // next answers true once and then false, so there is exactly one row to read.
            boolean hasRow = !read[0];
            read[0] = true;
            return hasRow;
          }
          // getCLOB returns the value for any column asked; every other getter returns null.
          return method.getName().equals("getCLOB") ? value : null;
        });
    OraclePreparedStatement stmt = (OraclePreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { OraclePreparedStatement.class },
        (proxy, method, args) -> method.getName().equals("executeQuery") ? rs : null);
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { Connection.class },
        (proxy, method, args) -> method.getName().equals("prepareStatement") ? stmt : null);
    new MockUp<EMSecurityContext>()
    {
      @Mock
      Connection getConnection()
      {
        return conn;
      }
    };

    Assert.assertEquals(ExecutionDetailsDAO.fetchLargeParameterData("0A0B"), Arrays.asList("ls -l", ""));
  }
}

/*
 * Sets a thread execution context that holds an H2 connection and creates MGMT$TARGET with two
 * targets of the same name but different types. It then checks that DBTarget finds the GUID and
 * host by name and type, gives a null GUID for an unknown name, and fails to connect when no
 * credential is set up.
 */
package oracle.sysman.emo.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * A database target's GUID and host from the repository of the request, and its connection,
 * which needs a credential.
 */
public class DBTargetTest
{
  @Test
  public void guidAndHostFromRepositoryAndNoConnectionWithoutCredential() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbtarget"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      // DBTarget is constructed with no connection; the test makes the repository reachable only
      // through this execution context.
      EMExecutionContext.setExecutionContext(ctx);
      try (Statement st = conn.createStatement())
      {
        st.execute("CREATE TABLE MGMT$TARGET (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), TARGET_GUID VARCHAR(32), HOST_NAME VARCHAR(64))");
        // Both rows are named orcl. The expected A1B2 and db1.example.com show that the type
        // selects the row.
        st.execute("INSERT INTO MGMT$TARGET VALUES ('orcl', 'oracle_database', 'A1B2', 'db1.example.com'),"
                   + " ('orcl', 'oracle_pdb', 'C3D4', 'db2.example.com')");
      }
      DBTarget target = new DBTarget("orcl", "oracle_database");
      assertEquals(target.getTargetGUID(), "A1B2");
      assertEquals(target.getAbsoluteHostNamefromRepos(), "db1.example.com");
      // An unknown target gives a null GUID rather than an exception.
      assertNull(new DBTarget("other", "oracle_database").getTargetGUID());
      try
      {
        // No credential exists, so getConnection must throw an SQLException whose message names
        // the target.
        target.getConnection();
        fail("connected without a credential");
      }
      catch (SQLException e)
      {
        assertTrue(e.getMessage().contains("orcl"), e.getMessage());
      }
    }
    finally
    {
      // Runs after the connection is closed. It keeps this context from carrying over to later
      // code on the same thread.
      EMExecutionContext.clearExecutionContext();
    }
  }
}

/*
 * Reads Database Vault status through a DVDao built on a proxied EMConnection. The proxy reports
 * version 19.0.0.0.0 for every version check and forwards all other calls to an in-memory H2
 * database that holds DBA_DV_STATUS. A configure row of TRUE and an enable row of FALSE must read
 * as configured and installed but not enabled.
 */
package oracle.sysman.db.security.pojo;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.testng.annotations.Test;

/**
 * The Database Vault status of a target at 12.1.0.2 or later, read from DBA_DV_STATUS.
 */
public class DVDaoTest
{
    @Test
    public void aConfiguredVaultOn12102IsReportedInstalled() throws Exception
    {
        // The nanoTime suffix gives each run its own in-memory database, so its DBA_DV_STATUS
        // table can't meet one left by another run.
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:dv" + System.nanoTime() + ";MODE=Oracle"))
        {
            Statement s = h2.createStatement();
            s.execute("CREATE TABLE DBA_DV_STATUS (NAME VARCHAR(30), STATUS VARCHAR(30))");
            s.execute("INSERT INTO DBA_DV_STATUS VALUES ('DV_CONFIGURE_STATUS', 'TRUE'), ('DV_ENABLE_STATUS', 'FALSE')");
            EMConnection conn = (EMConnection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EMConnection.class },
              (p, m, a) -> {
                  if (m.getName().equals("isVersionEqualOrHigher"))
                      return "19.0.0.0.0".compareTo((String)a[0]) >= 0;
                  try
                  {
                      // Every other call, including statement creation for the DAO's query, is
                      // forwarded by reflection to the H2 connection.
                      return m.invoke(h2, a);
                  }
                  catch (InvocationTargetException e)
                  {
                      // Unwraps the reflection wrapper so that the DAO sees the exception H2
                      // threw.
                      throw e.getCause();
                  }
              });

            DVDao dao = new DVDao(conn);
            assertTrue(dao.isDvConfigureStatus());
            assertFalse(dao.getIsEnabled());
            // Installed is reported even though DV_ENABLE_STATUS is FALSE.
            assertTrue(dao.isDvInstallStatus());
        }
    }
}

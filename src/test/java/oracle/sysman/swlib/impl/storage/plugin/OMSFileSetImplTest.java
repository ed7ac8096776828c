/*
 * Sets a shared provisioning context around an in-memory H2 connection before building an
 * OMSFileSetImpl. The context is cleared in finally so it does not reach later tests.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import static org.testng.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

import org.testng.annotations.Test;

public class OMSFileSetImplTest
{
  /** A second main file takes the main flag from the first, so one entry alone is saved as main. */
  @Test
  public void aNewMainFileClearsTheOldMainFlag() throws Exception
  {
    final Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
    ProvisioningRequest.setContext(new ProvisionContext()
    {
      public Connection getRepositoryConnection()
      {
        return conn;
      }

      public String getCallerUsername()
      {
        return "sysman";
      }

      public void setRollbackOnly()
      {
      }
    });
    try
    {
      OMSFileSetImpl fs = new OMSFileSetImpl();
      fs.addFileEntry("a.zip", true);
      fs.addFileEntry("b.zip", true);
      // Only the first entry is checked, and whether b.zip holds the flag is not asserted.
      assertFalse(fs.getFileEntry("a.zip").isMainFile());
    }
    finally
    {
      ProvisioningRequest.clearContext();
      conn.close();
    }
  }
}

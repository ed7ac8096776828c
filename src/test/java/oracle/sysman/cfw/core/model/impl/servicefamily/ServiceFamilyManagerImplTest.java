/*
 * Checks ServiceFamilyManagerImpl.getServiceFamilyGuid against a one-row CFW_SERVICE_FAMILIES
 * table in an in-memory H2 database. Before each test, repository creates the table and sets a
 * CfwContext on the connection. After each test, close removes the context, drops the table and
 * closes the connection. A lower-case name finds the row stored as DBAAS, an unknown name gives
 * null, and an empty name or a missing context raises CfwException.
 */
package oracle.sysman.cfw.core.model.impl.servicefamily;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** The service family manager's lookup of a family in the repository, in the framework's context. */
public class ServiceFamilyManagerImplTest
{
  private Connection m_conn;

  @BeforeMethod
  public void repository() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the database between connections, so close must drop the table
    // before the next repository call creates it again.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:cfwfamilies;DB_CLOSE_DELAY=-1", "sa", "");
    Statement st = m_conn.createStatement();
    st.execute("create table CFW_SERVICE_FAMILIES(SF_GUID varchar(32), NAME varchar(64))");
    st.execute("insert into CFW_SERVICE_FAMILIES values('0A0B', 'DBAAS')");
    // The context is set here for every test, and noContextNoLookup removes it again to test the
    // case where it is missing.
    CfwContext.setContext(m_conn, Locale.US, "SYSMAN");
  }

  @AfterMethod
  public void close() throws Exception
  {
    CfwContext.removeContext();
    m_conn.createStatement().execute("drop table CFW_SERVICE_FAMILIES");
    m_conn.close();
  }

  @Test
  public void familyNamesMatchInUpperCase() throws Exception
  {
    ServiceFamilyManagerImpl mgr = new ServiceFamilyManagerImpl();
    // 'dbaas' finds the row stored as 'DBAAS', so names match in upper case, while 'mwaas' has no
    // row and yields null.
    assertEquals(mgr.getServiceFamilyGuid("dbaas"), "0A0B");
    assertNull(mgr.getServiceFamilyGuid("mwaas"));
  }

  @Test(expectedExceptions = CfwException.class)
  public void anEmptyNameIsRefused() throws Exception
  {
    new ServiceFamilyManagerImpl().getServiceFamilyGuid("");
  }

  @Test(expectedExceptions = CfwException.class)
  public void noContextNoLookup() throws Exception
  {
    // close calls removeContext again afterwards, on a thread that then has no context.
    CfwContext.removeContext();
    new ServiceFamilyManagerImpl().getServiceFamilyGuid("dbaas");
  }
}

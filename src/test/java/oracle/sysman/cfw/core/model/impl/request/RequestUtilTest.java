/*
 * Builds a small repository in an in-memory H2 database before each test and drops it after, then
 * checks two RequestUtil lookups run in a CfwContext on that connection. Action 7 belongs to
 * service type 3 in family 5, and its metadata rows point at message ids whose US English texts
 * are expected as display names. The second test sets a Turkish locale and still expects the
 * template mysql_provisioning for DBAAS to be found.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** The request utility's action of a service type, and its check that a service template exists, read from the repository. */
public class RequestUtilTest
{
  /**
   * Opened for each test in repository and closed in close, while the named database itself is
   * reused from test to test.
   */
  private Connection m_conn;

  @BeforeMethod
  public void repository() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so its
    // tables outlive a test. That is why close drops them before the next test creates them again.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:cfwrequtil;DB_CLOSE_DELAY=-1", "sa", "");
    Statement st = m_conn.createStatement();
    st.execute("create table CFW_ENTITY_METADATA(ENTITY_METADATA_ID int, DEFAULT_NAME varchar(64), DEFAULT_DESCRIPTION varchar(64), ISDLF int, SUBSYSTEM varchar(64), RESOURCE_BUNDLE varchar(64), NAME_RSRC_ID varchar(64), DESC_RSRC_ID varchar(64))");
    st.execute("create table CFW_SERVICE_FAMILIES(FAMILY_ID int, NAME varchar(64), METADATA_ID int)");
    st.execute("create table CFW_SERVICE_TYPES(SERVICE_TYPE_ID int, NAME varchar(64), FAMILY_ID int)");
    st.execute("create table CFW_ACTIONS(ACTION_ID int, ACTION_NAME varchar(64), SERVICE_TYPE_ID int, METADATA_ID int, ALLOCATE_QUOTA int, UNALLOCATE_QUOTA int)");
    st.execute("create table MGMT_MESSAGES(SUBSYSTEM varchar(64), MESSAGE_ID varchar(64), LANGUAGE_CODE varchar(8), COUNTRY_CODE varchar(8), MESSAGE varchar(64))");
    // Metadata 1 points to message ACT_CREATE and metadata 2 to FAM_DB, both in subsystem CFW.
    // Their DEFAULT_NAME values differ from the message texts, so the assertions show that the
    // messages were used.
    st.execute("insert into CFW_ENTITY_METADATA values(1, 'Create', null, 1, 'CFW', null, 'ACT_CREATE', null)");
    st.execute("insert into CFW_ENTITY_METADATA values(2, 'Database', null, 1, 'CFW', null, 'FAM_DB', null)");
    st.execute("insert into CFW_SERVICE_FAMILIES values(5, 'DATABASE', 2)");
    st.execute("insert into CFW_SERVICE_TYPES values(3, 'DBAAS', 5)");
    // Action 7 is CREATE for type 3 with metadata 1, and both quota flags are 0.
    st.execute("insert into CFW_ACTIONS values(7, 'CREATE', 3, 1, 0, 0)");
    st.execute("insert into MGMT_MESSAGES values('CFW', 'ACT_CREATE', 'en', 'US', 'Request a database')");
    st.execute("insert into MGMT_MESSAGES values('CFW', 'FAM_DB', 'en', 'US', 'Database services')");
    // H2 stores an unquoted table name in upper case, so this lower-case name still refers to
    // GP_CFW_SERVICE_TEMPLATES.
    st.execute("create table gp_cfw_service_templates(internal_name varchar(64), service_type_name varchar(64))");
    st.execute("insert into gp_cfw_service_templates values('mysql_provisioning', 'DBAAS')");
  }

  @AfterMethod
  public void close() throws Exception
  {
    // The context is removed before the connection closes, so no test leaves behind a context that
    // holds a closed connection.
    CfwContext.removeContext();
    m_conn.createStatement().execute("drop table CFW_ENTITY_METADATA, CFW_SERVICE_FAMILIES, CFW_SERVICE_TYPES, CFW_ACTIONS, MGMT_MESSAGES, gp_cfw_service_templates");
    m_conn.close();
  }

  @Test
  public void aDeliveredActionAndFamilyAreNamedFromTheRepositoryMessages() throws Exception
  {
    CfwContext.setContext(m_conn, Locale.US, "SYSMAN");
    RequestAction action = RequestUtil.getRequestAction(7);
    assertEquals(action.getActionDisplayData().getDisplayName().getLocalizedString(), "Request a database");
    assertEquals(action.getServiceFamily().getDisplayName().getLocalizedString(), "Database services");
  }

  @Test
  public void aTemplateIsFoundInATurkishSession() throws Exception
  {
    // In the Turkish locale the upper case of 'i' is a dotted capital I, so a case change made
    // with the session locale would no longer match mysql_provisioning. The template must be found
    // anyway.
    CfwContext.setContext(m_conn, new Locale("tr", "TR"), "SYSMAN");
    assertTrue(RequestUtil.existsServiceTemplate("mysql_provisioning", "DBAAS"));
  }
}

/*
 * Builds a small in-memory H2 repository of service types, setting definitions and role instances
 * before each test, installs it as the CFW context, and checks how SettingManagerImpl reads and
 * deletes request approval settings against it. Neither test passes m_conn to the manager, so both
 * depend on the context that the setup method installs. The teardown removes that context and
 * drops the tables, so every test starts from the same three rows.
 */
package oracle.sysman.cfw.core.model.impl.setting;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** The setting manager's request approval policies of a service type, read from the repository. */
public class SettingManagerImplTest
{
  private Connection m_conn;

  @BeforeMethod
  public void repository() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connections close, so
    // the tables would survive into the next test if teardown did not drop them.
    // NON_KEYWORDS=VALUE lets VALUE be used as a column name.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:cfwsettings;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE", "sa", "");
    Statement st = m_conn.createStatement();
    st.execute("create table CFW_SERVICE_TYPES(SERVICE_TYPE_ID int, NAME varchar(64))");
    st.execute("create table CFW_SETTING_DEFNS(SETTING_DEFN_ID int, SERVICE_TYPE_ID int, INTERNAL_NAME varchar(64), DEFAULT_VALUE varchar(64))");
    st.execute("create table CFW_SETTING_INSTS(SETTING_DEFN_ID int, ROLE_NAME varchar(64), VALUE varchar(64))");
    st.execute("insert into CFW_SERVICE_TYPES values(1, 'dbaas')");
    // Definition 10 belongs to service type 1 ('dbaas') and defaults to 'false'. The SSA_ROLE
    // instance below sets it to 'true', and the first test tells the two values apart.
    st.execute("insert into CFW_SETTING_DEFNS values(10, 1, 'REQ_APPROVAL_DELETE_ENABLED', 'false')");
    st.execute("insert into CFW_SETTING_INSTS values(10, 'SSA_ROLE', 'true')");
    // The manager is never handed m_conn, so it has to reach the repository through this context.
    CfwContext.setContext(m_conn, Locale.US, "SYSMAN");
  }

  @AfterMethod
  public void close() throws Exception
  {
    // The context is removed before the connection closes, so no later test sees a context holding
    // a closed connection.
    CfwContext.removeContext();
    m_conn.createStatement().execute("drop table CFW_SERVICE_TYPES, CFW_SETTING_DEFNS, CFW_SETTING_INSTS");
    m_conn.close();
  }

  @Test
  public void aRoleValueReplacesTheDefaultOfTheAction() throws Exception
  {
    SettingManagerImpl mgr = new SettingManagerImpl();
    // With a role, the DELETE policy is expected to take the role's instance value 'true'. So
    // REQ_APPROVAL_DELETE_ENABLED is expected under the key "DELETE".
    Map<String, RequestSettings.RequestPolicy> role = mgr.getReqApprovalSettings("SSA_ROLE", "dbaas");
    assertEquals(role.get("DELETE").getRestrictionValue().getValue(), Boolean.TRUE);
    // With a null role, no instance applies and the definition's default 'false' is expected.
    Map<String, RequestSettings.RequestPolicy> global = mgr.getReqApprovalSettings(null, "dbaas");
    assertEquals(global.get("DELETE").getRestrictionValue().getValue(), Boolean.FALSE);
  }

  @Test
  public void deletingTheGlobalSettingsOfARoleKeepsItsFamilySettings() throws Exception
  {
    Statement st = m_conn.createStatement();
    // The two added columns let an instance row name a service type or a family. The original row
    // gets null in both.
    st.execute("alter table CFW_SETTING_INSTS add SERVICE_TYPE_ID int");
    st.execute("alter table CFW_SETTING_INSTS add SERVICE_FAMILY_ID int");
    // Five values match the widened table. This row names family 7 and no service type.
    st.execute("insert into CFW_SETTING_INSTS values(10, 'SSA_ROLE', 'false', null, 7)");
    // Deleting with no service type and no family is expected to remove only the role's global
    // row, the one with both new columns null. Exactly one SSA_ROLE row, family 7, should remain.
    new SettingManagerImpl().deleteRequestSettings("SSA_ROLE", null, null);
    ResultSet rs = st.executeQuery("select SERVICE_FAMILY_ID from CFW_SETTING_INSTS where ROLE_NAME = 'SSA_ROLE'");
    assertTrue(rs.next());
    assertEquals(rs.getInt(1), 7);
    assertFalse(rs.next());
  }
}

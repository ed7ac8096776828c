/*
 * Tests the change statements that two authorization models build by comparing themselves with the
 * original given to setOriginalObject: a GoldenGate role model and a job scheduler model. An
 * English locale is set on a fresh execution context before each test and cleared after it, so any
 * message read from the resource bundle is the English one.
 */
package oracle.sysman.db.dv.model.dbopauth;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationModel;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The statements that the vault's operation authorization dialogs show before they commit: what
 * changed against the authorization that the dialog opened with.
 */
public class DbOperationAuthorizationTest
{
  @BeforeMethod
  public void setUp()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.ENGLISH);
    EMExecutionContext.setExecutionContext(ctx);
  }

  @AfterMethod
  public void tearDown()
  {
    EMExecutionContext.clearExecutionContext();
  }

  @Test
  public void editingReplicationRolesRevokesTheClearedAndGrantsTheSet()
  {
    SGGAuthorizationModel selected = new SGGAuthorizationModel();
    selected.setGranteeName("GGADMIN");
    // The original grants only the admin role and the edited model only redo access, so one revoke
    // and one grant are expected, revoke first.
    selected.setDV_GOLDENGATE_ADMIN(true);

    SGGAuthorizationModel model = new SGGAuthorizationModel();
    model.setGranteeName("GGADMIN");
    model.setDV_GOLDENGATE_REDO_ACCESS(true);
    model.setOriginalObject(selected);

    assertEquals(model.getSQLs(), Arrays.asList(
      "EXECUTE IMMEDIATE 'REVOKE DV_GOLDENGATE_ADMIN FROM '|| DBMS_ASSERT.ENQUOTE_NAME('GGADMIN', FALSE); ",
      "EXECUTE IMMEDIATE 'GRANT DV_GOLDENGATE_REDO_ACCESS TO '|| DBMS_ASSERT.ENQUOTE_NAME('GGADMIN', FALSE); "));
  }

  @Test
  public void widenedJobAuthorizationReplacesTheSchemaOneWithAllSchemas()
  {
    JobSchedulerAuthModel selected = new JobSchedulerAuthModel();
    selected.setGrantee("JOBUSER");
    selected.setSchema("HR");

    JobSchedulerAuthModel model = new JobSchedulerAuthModel();
    model.setGrantee("JOBUSER");
    model.setSchema("HR");
    // Option full turns the HR schema grant into an all-schema one, which the expected SQL passes
    // as NULL after unauthorizing HR.
    model.setOption("full");
    model.setOriginalObject(selected);

    assertEquals(model.getSQLs(), Arrays.asList(
      "DVSYS.DBMS_MACADM.UNAUTHORIZE_SCHEDULER_USER('JOBUSER', 'HR');",
      "DVSYS.DBMS_MACADM.AUTHORIZE_SCHEDULER_USER('JOBUSER', NULL);"));
  }

  @Test
  public void reopenedFullJobAuthorizationIsNoChange()
  {
    JobSchedulerAuthModel selected = new JobSchedulerAuthModel();
    selected.setGrantee("JOBUSER");
    // The original already has schema '%', so reopening it with option full changes nothing, and
    // the result is the bundle's single no-change message.
    selected.setSchema("%");

    JobSchedulerAuthModel model = new JobSchedulerAuthModel();
    model.setGrantee("JOBUSER");
    model.setSchema("%");
    model.setOption("full");
    model.setOriginalObject(selected);

    assertEquals(model.getSQLs(), Arrays.asList(model.getRscBundle().getString("NOCHANGES_MADE_MSG")));
  }
}

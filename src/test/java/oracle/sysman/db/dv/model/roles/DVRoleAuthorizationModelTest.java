/*
 * Checks the statement list that the role authorization model builds for a grantee after reset.
 * Each test sets an English execution context first and clears it afterward, so every test starts
 * from the same locale and leaves no context behind. When nothing has changed, the list holds one
 * message rather than being empty.
 */
package oracle.sysman.db.dv.model.roles;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The statements that the role authorization dialog shows before it commits: what changed since
 * the dialog opened, the roles that a granted role already carries left out.
 */
public class DVRoleAuthorizationModelTest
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
  public void grantingAdminLeavesOutTheAnalystRoleItCarries()
  {
    DVRoleAuthorizationModel model = new DVRoleAuthorizationModel();
    model.reset();
    model.setGranteeName("SCOTT");
    model.setDV_ADMIN(true);
    model.setDV_MONITOR(true);

    // With DV_ADMIN and DV_MONITOR both set, the expected list has one GRANT per role, in that
    // order, and each wraps the grantee in DBMS_ASSERT.ENQUOTE_NAME.
    assertEquals(model.getSQLs(), Arrays.asList(
      "EXECUTE IMMEDIATE 'GRANT DV_ADMIN TO '|| DBMS_ASSERT.ENQUOTE_NAME('SCOTT', FALSE); ",
      "EXECUTE IMMEDIATE 'GRANT DV_MONITOR TO '|| DBMS_ASSERT.ENQUOTE_NAME('SCOTT', FALSE); "));
  }

  @Test
  public void anUnchangedDialogShowsTheNoChangesText()
  {
    DVRoleAuthorizationModel model = new DVRoleAuthorizationModel();
    model.reset();
    model.setGranteeName("SCOTT");

    // After reset with only the grantee set, the list holds just the bundle's NOCHANGES_MADE_MSG
    // text.
    assertEquals(model.getSQLs(), Arrays.asList(model.getRscBundle().getString("NOCHANGES_MADE_MSG")));
  }
}

/*
 * Checks the DBMS_MACADM calls that the secure application role model builds. With id -1 and no
 * original object, the model gives a CREATE_ROLE call. With id 0 and an original cloned from the
 * model itself, it gives the no-change message until a field differs, and then one UPDATE_ROLE
 * call.
 */
package oracle.sysman.db.dv.model.sar;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * The statements that the secure application role page runs: a new role is created, a loaded
 * one is updated only where it changed.
 */
public class SecureApplRoleModelTest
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
  public void newRoleIsCreatedAndLoadedRoleUpdatedOnlyWhenChanged()
  {
    SecureApplRoleModel created = new SecureApplRoleModel();
    created.setId(-1L);
    created.setName("HR_APP_ROLE");
    created.setRuleName("Office Hours");
    assertEquals(created.getSQLs(), Arrays.asList("DVSYS.DBMS_MACADM.CREATE_ROLE('HR_APP_ROLE', 'Y', 'Office Hours');"));

    SecureApplRoleModel loaded = new SecureApplRoleModel();
    loaded.setId(0L);
    loaded.setName("HR_APP_ROLE");
    loaded.setRuleName("Office Hours");
    // The clone is taken after every field is set, so the model starts out equal to its original.
    loaded.setOriginalObject(loaded.clone());
    assertEquals(loaded.getSQLs(), Arrays.asList(loaded.getRscBundle().getString("NOCHANGES_MADE_MSG")));

    loaded.setEnabled("N");
    // Only the enabled flag changed, yet the update still passes the name and the rule name. The
    // create call above expects 'Y' even though setEnabled was never called.
    assertEquals(loaded.getSQLs(), Arrays.asList("DVSYS.DBMS_MACADM.UPDATE_ROLE('HR_APP_ROLE', 'N', 'Office Hours');"));
  }
}

package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.VerbKey;

import org.testng.annotations.Test;

public class CreateCustomItemVerbTest
{
  /**
   * A user without the chargeback administrator role asks for a custom item (the repository, here
   * an in-memory one, answers the role check): the command fails with the reason on the error
   * stream and a nonzero code, so a calling script sees the failure.
   */
  @Test
  public void itemCreationRefusedToANonAdministratorEndsWithAnErrorCode() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cbacustomitem"))
    {
      Statement st = conn.createStatement();
      st.execute("create schema GC$USER");
      st.execute("create alias GC$USER.CHECK_ROLE as 'int checkRole(String role) { return 1; }'");

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      int rc = new CreateCustomItemVerb("user1", conn)
        .execute(new Command(new VerbKey("em", "create_charge_item", "12.1.0.6.0.0")),
                 new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
      assertNotEquals(rc, 0);
      assertTrue(err.toString("UTF-8").contains("User don't have the privileges to run this command."),
                 err.toString("UTF-8"));
      assertEquals(out.toString("UTF-8"), "");
    }
  }
}

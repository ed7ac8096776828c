/*
 * Gives GetChargeDataVerb a start_date option of "March", which is not in MMddyyyy form. It
 * expects a nonzero code, an error message that repeats the bad value, and no standard output. The
 * in-memory H2 database has no tables, so the test expects the command to stop on the date.
 */
package oracle.sysman.cat.cba.emcli.verb.report;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbKey;

import org.testng.annotations.Test;

public class GetChargeDataVerbTest
{
  /** A start date not in the MMddyyyy form ends the command with an error and no report. */
  @Test
  public void aStartDateThatDoesNotParseIsAnError() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cbachargedata"))
    {
      Command command = new Command(new VerbKey("em", "get_metering_data", "12.1.0.6.0.0"));
      // The test finds the value in the error text, which ties the message to the option that
      // caused it.
      command.addOption(new Option("start_date", "March"));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      int rc = new GetChargeDataVerb("sysman", conn)
        .execute(command, new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
      assertNotEquals(rc, 0);
      assertTrue(err.toString("UTF-8").contains("March"), err.toString("UTF-8"));
      assertEquals(out.toString("UTF-8"), "");
    }
  }
}

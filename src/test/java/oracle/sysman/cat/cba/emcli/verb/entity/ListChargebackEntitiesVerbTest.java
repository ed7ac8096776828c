/*
 * Runs ListChargebackEntitiesVerb as sysman against named in-memory H2 databases and checks its
 * return code and both output streams. The first test fills the chargeback target, association,
 * consumer and plan tables. It then finds each entity's output line with the line helper and
 * checks its guid, parent, cost center and plan, or the placeholder texts where none is set. The
 * second test gives a database without these tables and expects a nonzero code, a message on the
 * error stream and nothing on standard output.
 */
package oracle.sysman.cat.cba.emcli.verb.entity;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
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

public class ListChargebackEntitiesVerbTest
{
  /**
   * The verb lists the active chargeback entities of the repository (here an in-memory one with
   * the chargeback tables) with their parent, current cost center and current charge plan, and
   * names what an entity has not yet got.
   */
  @Test
  public void listsActiveEntitiesWithTheirPlanAndCostCenter() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cbaentities"))
    {
      Statement st = conn.createStatement();
      // DEACTIVATED_DATE marks an entity that is no longer active; only olddb has one, and the
      // test expects it to be left out.
      st.execute("create table EMCT$CBA_TARGETS (TARGET_NAME varchar(64), CAT_TARGET_GUID varchar(32), TARGET_TYPE varchar(64), LOAD_TIMESTAMP varchar(32), DEACTIVATED_DATE timestamp)");
      st.execute("create table EMCT_CBA_TARGET_ASSOCS (SOURCE_CAT_TARGET_GUID varchar(32), ASSOC_CAT_TARGET_GUID varchar(32))");
      st.execute("create table EMCT$CBA_USAGE_ASSOCS (CAT_TARGET_GUID varchar(32), CONSUMER_ID int, END_DATE timestamp)");
      st.execute("create table EMCT_CBA_CONSUMERS (CONSUMER_ID int, CONSUMER_NAME varchar(64))");
      st.execute("create table EMCT$CBA_PLAN_TARGET_ASSOCS (CAT_TARGET_GUID varchar(32), PLAN_ID int, END_DATE timestamp)");
      st.execute("create table EMCT_CBA_CHARGE_PLANS (PLAN_ID int, PLAN_NAME varchar(64))");
      st.execute("insert into EMCT$CBA_TARGETS values ('grp1', 'G1', 'composite', '2024-01-01', null), ('db1', 'D1', 'oracle_database', '2024-01-02', null), "
                 + "('db2', 'D2', 'oracle_database', '2024-01-03', null), ('olddb', 'D3', 'oracle_database', '2023-01-01', timestamp '2023-06-01 00:00:00')");
      // Source G1 with associate D1 makes grp1 the parent on db1's line; db2 has no row and is
      // expected to show No Parent.
      st.execute("insert into EMCT_CBA_TARGET_ASSOCS values ('G1', 'D1')");
      st.execute("insert into EMCT_CBA_CONSUMERS values (7, 'Finance'), (8, 'Sales')");
      // D1's Sales usage ended on 2023-12-31 while Finance has no end date, so Finance is expected
      // as the current cost center and Sales must not appear.
      st.execute("insert into EMCT$CBA_USAGE_ASSOCS values ('D1', 8, timestamp '2023-12-31 00:00:00'), ('D1', 7, null)");
      st.execute("insert into EMCT_CBA_CHARGE_PLANS values (1, 'Gold')");
      // Gold, with no end date, is db1's plan; db2 has no plan row and is expected to show the
      // not-yet-associated text.
      st.execute("insert into EMCT$CBA_PLAN_TARGET_ASSOCS values ('D1', 1, null)");

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      int rc = new ListChargebackEntitiesVerb("sysman", conn)
        .execute(new Command(new VerbKey("em", "list_chargeback_entities", "12.1.0.6.0.0")),
                 new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
      assertEquals(rc, 0);
      String listing = out.toString("UTF-8");
      String db1 = line(listing, "db1");
      assertTrue(db1.contains("D1") && db1.contains("grp1") && db1.contains("Finance") && db1.contains("Gold"), listing);
      assertFalse(db1.contains("Sales"), listing);
      String db2 = line(listing, "db2");
      assertTrue(db2.contains("No Parent") && db2.contains("Cost Center not yet associated")
                 && db2.contains("Charge Plan not yet associated"), listing);
      // The deactivated entity must be absent from the whole listing, not only from one line.
      assertFalse(listing.contains("olddb"), listing);
    }
  }

  /** A listing that fails (here a repository without the chargeback tables) is an error, on err. */
  @Test
  public void aFailedListingIsAnError() throws Exception
  {
    // A fresh database name, so none of the other test's tables exist here.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cbanoentities"))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      int rc = new ListChargebackEntitiesVerb("sysman", conn)
        .execute(new Command(new VerbKey("em", "list_chargeback_entities", "12.1.0.6.0.0")),
                 new PrintStream(out, true, "UTF-8"), new PrintStream(err, true, "UTF-8"));
      assertNotEquals(rc, 0);
      assertFalse(err.toString("UTF-8").trim().isEmpty());
      assertTrue(out.toString("UTF-8").trim().isEmpty(), out.toString("UTF-8"));
    }
  }

  /**
   * Returns the first output line whose trimmed text starts with the name and a space, so "db1"
   * cannot match a line for "db10". When no line matches, it fails the test and shows the full
   * listing.
   */
  private static String line(String listing, String name)
  {
    for (String l : listing.split("\n"))
      if (l.trim().startsWith(name + " "))
        return l;
    throw new AssertionError(name + " not listed:\n" + listing);
  }
}

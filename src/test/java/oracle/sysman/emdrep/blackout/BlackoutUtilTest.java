/*
 * Builds an H2 in-memory database with the blackout, occurrence, flat target and target tables,
 * then calls BlackoutUtil.startBlackout to move a blackout from the source agent URL to the
 * destination one. JMockit MockUps make EMBlackoutService report the newer blackout system as
 * enabled. In two tests they also replace EMDClient.setBlackout, so the test can record the agent
 * URL and the Blackout that would be sent. Blackout B1 covers a target on the source agent, B2
 * only a target on another agent, and B3 has no rows.
 */
package oracle.sysman.emdrep.blackout;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.Blackout;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * A console blackout of the newer blackout system (its setting is on in each test) that moves
 * with a relocated target: read from the repository (an in-memory database with its tables) and
 * set on the destination agent, whose client is recorded here since the agents run on other
 * machines.
 */
public class BlackoutUtilTest
{
  /**
   * B1's target carries this emd_url, while B2's target carries another one; that difference is
   * why B2 is not moved.
   */
  private static final String SRC = "https://src.example.com:3872/emd/main/";
  private static final String DEST = "https://dest.example.com:3872/emd/main/";

  private Connection m_conn;

  private static void newerBlackoutSystem()
  {
    // This is called at the start of every test, so each test sets up its own replacement.
    new MockUp<EMBlackoutService>()
    {
      @Mock
      boolean isBlackouts13CEnabled()
      {
        return true;
      }
    };
  }

  @BeforeClass
  public void setUp() throws Exception
  {
    // The connection is opened once for the class; the in-memory database lives while it stays
    // open, and tearDown closes it.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:blackoututil;MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE em_blackouts_ng (blackout_guid RAW(16), blackout_name VARCHAR(64), current_occurrence INT)");
    s.execute("CREATE TABLE em_blackout_occurrences (blackout_guid RAW(16), occurrence_number INT, start_time TIMESTAMP, end_time TIMESTAMP)");
    s.execute("CREATE TABLE em_blackout_flat_targets (blackout_guid RAW(16), target_guid RAW(16))");
    s.execute("CREATE TABLE mgmt_targets (target_guid RAW(16), target_name VARCHAR(64), target_type VARCHAR(64), emd_url VARCHAR(256))");
    // current_occurrence 2 matches the occurrence row numbered 2 below, which is the occurrence
    // the start works from.
    s.execute("INSERT INTO em_blackouts_ng VALUES (HEXTORAW('B1'), 'patching', 2)");
    s.execute("INSERT INTO em_blackout_occurrences VALUES (HEXTORAW('B1'), 2, TIMESTAMP '2024-05-01 10:00:00', TIMESTAMP '2024-05-01 11:00:00')");
    s.execute("INSERT INTO em_blackout_flat_targets VALUES (HEXTORAW('B1'), HEXTORAW('01'))");
    s.execute("INSERT INTO mgmt_targets VALUES (HEXTORAW('01'), 'db1', 'oracle_database', '" + SRC + "')");
    s.execute("INSERT INTO em_blackouts_ng VALUES (HEXTORAW('B2'), 'elsewhere', 1)");
    s.execute("INSERT INTO em_blackout_occurrences VALUES (HEXTORAW('B2'), 1, TIMESTAMP '2024-05-01 10:00:00', NULL)");
    s.execute("INSERT INTO em_blackout_flat_targets VALUES (HEXTORAW('B2'), HEXTORAW('02'))");
    s.execute("INSERT INTO mgmt_targets VALUES (HEXTORAW('02'), 'db2', 'oracle_database', 'https://other.example.com:3872/emd/main/')");
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
  }

  @Test
  public void startBlackoutSetsTheCurrentOccurrenceOnTheDestinationAgent() throws Exception
  {
    newerBlackoutSystem();
    final Blackout[] sent = new Blackout[1];
    final String[] agent = new String[1];
    new MockUp<EMDClient>()
    {
      @Mock
      void setBlackout(mockit.Invocation inv, Blackout blackout)
      {
        // The Invocation parameter yields the EMDClient instance that was called, so the URL it
        // was made for can be recorded.
        agent[0] = ((EMDClient) inv.getInvokedInstance()).getEMDUrl();
        sent[0] = blackout;
      }
    };

    String[] error = new String[1];
    Assert.assertTrue(BlackoutUtil.startBlackout(m_conn, SRC, DEST, "B1", error));
    Assert.assertEquals(agent[0], DEST);
    Assert.assertEquals(sent[0].getName(), "patching");
    Assert.assertEquals(sent[0].getGUID(), "B1");
  }

  @Test
  public void startBlackoutWithoutTargetsOnTheSourceAgentSendsNothing() throws Exception
  {
    newerBlackoutSystem();
    final int[] calls = new int[1];
    new MockUp<EMDClient>()
    {
      @Mock
      void setBlackout(Blackout blackout)
      {
        calls[0]++;
      }
    };

    // B2's only target is on another agent and B3 has no rows; both return false without reaching
    // setBlackout.
    Assert.assertFalse(BlackoutUtil.startBlackout(m_conn, SRC, DEST, "B2", new String[1]));
    Assert.assertFalse(BlackoutUtil.startBlackout(m_conn, SRC, DEST, "B3", new String[1]));
    Assert.assertEquals(calls[0], 0);
  }

  @Test
  public void theAgentRefusingTheBlackoutIsReportedAsNotPropagated() throws Exception
  {
    newerBlackoutSystem();
    // setBlackout isn't replaced here, so the real client is used for the destination URL, and its
    // failure makes startBlackout return false.
    Assert.assertFalse(BlackoutUtil.startBlackout(m_conn, SRC, DEST, "B1", new String[1]));
  }
}

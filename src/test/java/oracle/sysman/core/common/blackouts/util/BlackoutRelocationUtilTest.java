/*
 * The test builds the two blackout tables in H2, then asks getActiveOMSBlackoutsOnTarget about two
 * target GUIDs given as hex strings, one covered by blackouts and one covered by none.
 */
package oracle.sysman.core.common.blackouts.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The console blackouts that a relocated target takes to its new agent: the started ones that
 * cover it (an in-memory database with the repository's tables).
 */
public class BlackoutRelocationUtilTest
{
  @Test
  public void onlyTheStartedBlackoutsOfTheTargetAreActive() throws Exception
  {
    // Oracle mode lets H2 accept the RAW column type and the HEXTORAW used below.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:blackoutrelocation;MODE=Oracle");
    try
    {
      Statement s = conn.createStatement();
      s.execute("CREATE TABLE em_blackouts_ng (blackout_guid RAW(16), blackout_status INT)");
      s.execute("CREATE TABLE em_blackout_flat_targets (blackout_guid RAW(16), target_guid RAW(16))");
      // Target 01 is covered by B1 (status 4) and B2 (status 11); B3 has status 4 but covers 02,
      // so only B1 is expected for 01.
      s.execute("INSERT INTO em_blackouts_ng VALUES (HEXTORAW('B1'), 4)");
      s.execute("INSERT INTO em_blackouts_ng VALUES (HEXTORAW('B2'), 11)");
      s.execute("INSERT INTO em_blackouts_ng VALUES (HEXTORAW('B3'), 4)");
      s.execute("INSERT INTO em_blackout_flat_targets VALUES (HEXTORAW('B1'), HEXTORAW('01'))");
      s.execute("INSERT INTO em_blackout_flat_targets VALUES (HEXTORAW('B2'), HEXTORAW('01'))");
      s.execute("INSERT INTO em_blackout_flat_targets VALUES (HEXTORAW('B3'), HEXTORAW('02'))");

      List<String> active = BlackoutRelocationUtil.getActiveOMSBlackoutsOnTarget(conn, "01");
      Assert.assertEquals(active.size(), 1);
      // The GUID is compared ignoring case, since its hex text may come back in either case.
      Assert.assertTrue("B1".equalsIgnoreCase(active.get(0)), active.toString());
      // No blackout covers 03, and the call gives an empty list rather than null.
      Assert.assertTrue(BlackoutRelocationUtil.getActiveOMSBlackoutsOnTarget(conn, "03").isEmpty());
    }
    finally
    {
      conn.close();
    }
  }
}

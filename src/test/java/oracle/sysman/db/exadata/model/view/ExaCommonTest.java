/*
 * Checks that ExaCommon reads the member cells of a system from MGMT$TARGET_MEMBERS through the
 * given connection, and that a failed read is not kept. CacheUtil's two cache calls are redirected
 * to a plain map keyed by type/name/property, so whatever ExaCommon caches stays visible within
 * the test. An in-memory H2 database serves as the repository.
 */
package oracle.sysman.db.exadata.model.view;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.CacheUtil;

import org.testng.annotations.Test;

/** The member cells of an Exadata system, read from the repository and kept in the session's cache. */
public class ExaCommonTest
{
  @Test
  public void aFailedCellQueryIsNotCachedSoTheNextCallReadsTheCells() throws Exception
  {
    final Map<String, Object> sessionCache = new HashMap<String, Object>();
    new MockUp<CacheUtil>()
    {
      @Mock
      Object getCachedProp(String targetName, String targetType, String name)
      {
        return sessionCache.get(targetType + "/" + targetName + "/" + name);
      }

      @Mock
      void setObjectInCacheManager(String targetName, String targetType, String name, Object value)
      {
        sessionCache.put(targetType + "/" + targetName + "/" + name, value);
      }
    };
    Logger log = Logger.getLogger(ExaCommonTest.class);
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:exaCommonCells"))
    {
      // The members view is not there yet, so both queries fail.
      assertTrue(ExaCommon.getAllCellMembersArrayList(log, conn, "oracle_exadata_grid", "grid1").isEmpty());
      // On failure the quoted form is "' '", a quoted blank. The failed result must not be cached,
      // or the later calls would return it.
      assertEquals(ExaCommon.getAllCellMembers(log, conn, "oracle_exadata_grid", "grid1"), "' '");

      Statement st = conn.createStatement();
      st.execute("CREATE TABLE MGMT$TARGET_MEMBERS (aggregate_target_type VARCHAR(64), aggregate_target_name VARCHAR(64), "
                 + "member_target_type VARCHAR(64), member_target_name VARCHAR(64))");
      // Only rows with member type oracle_exadata count, so the host row db01 is left out of both
      // results.
      st.execute("INSERT INTO MGMT$TARGET_MEMBERS VALUES "
                 + "('oracle_exadata_grid', 'grid1', 'oracle_exadata', 'cell01'), "
                 + "('oracle_exadata_grid', 'grid1', 'oracle_exadata', 'cell02'), "
                 + "('oracle_exadata_grid', 'grid1', 'host', 'db01')");

      assertEquals(ExaCommon.getAllCellMembersArrayList(log, conn, "oracle_exadata_grid", "grid1"),
                   Arrays.asList("cell01", "cell02"));
      // The string form quotes each name and joins the names with commas, without spaces.
      assertEquals(ExaCommon.getAllCellMembers(log, conn, "oracle_exadata_grid", "grid1"), "'cell01','cell02'");
    }
  }
}

/*
 * Builds three repository views as H2 tables in Oracle mode. They hold one primary and two
 * standbys whose Data Guard summary rows name prim as their primary, and each standby has an
 * Oracle home, SID and database name. ProvCommonComputeStep.getConn is mocked to return this
 * connection, and the standby lookup runs with the primary's GUID. The result maps are read by the
 * column names TARGET_NAME and SID.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The init step of the switch database procedures, on an in-memory repository: the standby
 * databases of a primary.
 */
public class SwitchDBInitTest
{
  @Test
  public void everyStandbyOfThePrimaryIsListed() throws Exception
  {
    // The in-memory database lasts only while this connection is open, and try-with-resources
    // closes it at the end.
    try (final Connection conn = DriverManager.getConnection("jdbc:h2:mem:switchdbinit;MODE=Oracle"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt$target (target_guid RAW(16), target_name VARCHAR(64), target_type VARCHAR(64), host_name VARCHAR(64))");
      st.execute("CREATE TABLE mgmt$ha_dg_target_summary (target_guid RAW(16), db_unique_name VARCHAR(64), prmy_db_unique_name VARCHAR(64))");
      st.execute("CREATE TABLE mgmt$target_properties (target_guid RAW(16), property_name VARCHAR(64), property_value VARCHAR(256))");
      // GUIDs are stored as RAW through HEXTORAW; dbTargetGuid "01" below matches the primary.
      st.execute("INSERT INTO mgmt$target VALUES (HEXTORAW('01'), 'prim', 'oracle_database', 'h1'),"
                 + " (HEXTORAW('02'), 'stby1', 'oracle_database', 'h2'), (HEXTORAW('03'), 'stby2', 'oracle_database', 'h3')");
      // The primary's own row also names prim as its primary, yet the expected result leaves it
      // out.
      st.execute("INSERT INTO mgmt$ha_dg_target_summary VALUES (HEXTORAW('01'), 'prim', 'prim'),"
                 + " (HEXTORAW('02'), 'stby1', 'prim'), (HEXTORAW('03'), 'stby2', 'prim')");
      // Only the standbys get properties; the primary has none.
      for (String guid : new String[] { "02", "03" })
      {
        // Each SID is built from the GUID, giving sid02 and sid03.
        st.execute("INSERT INTO mgmt$target_properties VALUES (HEXTORAW('" + guid + "'), 'OracleHome', '/u01/db'),"
                   + " (HEXTORAW('" + guid + "'), 'SID', 'sid" + guid + "'), (HEXTORAW('" + guid + "'), 'DBName', 'prim')");
      }
      new MockUp<ProvCommonComputeStep>()
      {
        @Mock
        Connection getConn()
        {
          return conn;
        }
      };
      SwitchDBInit step = new SwitchDBInit();
      step.dbTargetGuid = "01";

      List<Map<String, String>> standbys = step.getStandbydatbaseforPrimary();

      // The TreeSet sorts the entries, so the check does not depend on row order. Even if
      // stby2:sid03 came first, it still prints after stby1:sid02.
      Set<String> sids = new TreeSet<String>();
      for (Map<String, String> standby : standbys)
      {
        sids.add(standby.get("TARGET_NAME") + ":" + standby.get("SID"));
      }
      Assert.assertEquals(sids.toString(), "[stby1:sid02, stby2:sid03]");
    }
  }
}

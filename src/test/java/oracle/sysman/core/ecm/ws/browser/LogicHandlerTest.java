/*
 * Builds the two repository tables in an in-memory H2 database and reads a target's parsed
 * configuration data back through LogicHandler on the same connection. The snapshot table maps
 * target web1 of type host to snapshot S1, and all four of S1's parsed rows belong to one file.
 */
package oracle.sysman.core.ecm.ws.browser;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.testng.annotations.Test;

/**
 * The parsed CCS data of a target's latest snapshot comes back file by file, its containers in
 * order, a name with "/" nested under its root.
 */
public class LogicHandlerTest
{
  @Test
  public void everyRowOfTheSnapshotIsBuiltIntoItsContainer() throws Exception
  {
    // NON_KEYWORDS=VALUE lets H2 accept a column named value; the in-memory database lives as long
    // as this connection stays open, which covers the whole test.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:ccsdata;NON_KEYWORDS=VALUE"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE mgmt_ecm_gen_snapshot (target_name VARCHAR(64), target_type VARCHAR(64), snapshot_guid VARCHAR(32))");
        s.execute("CREATE TABLE em_ccs_parsed_data (ecm_snapshot_id VARCHAR(32), data_source_name VARCHAR(64), container VARCHAR(64),"
                  + " container_order INT, attr_order INT, attr VARCHAR(64), value VARCHAR(64))");
        s.execute("INSERT INTO mgmt_ecm_gen_snapshot VALUES ('web1', 'host', 'S1')");
        // Container orders 1, 2 and 3, and the attribute orders within props, fix the order the
        // assertions expect.
        s.execute("INSERT INTO em_ccs_parsed_data VALUES ('S1', 'app.xml', 'props', 1, 1, 'port', '80'),"
                  + " ('S1', 'app.xml', 'props', 1, 2, 'user', 'www'),"
                  + " ('S1', 'app.xml', 'pool/min', 2, 1, 'size', '2'),"
                  + " ('S1', 'app.xml', 'pool/max', 3, 1, 'size', '9')");
      }

      // The target name and type select the snapshot, and its rows come back grouped by data
      // source name.
      List<CCSSingleFileDetails> files = LogicHandler.getAllCCSDataOfInstance("web1", "host", conn).getCcsFiles();

      assertEquals(files.size(), 1);
      assertEquals(files.get(0).getFileName(), "app.xml");
      List<Container> contents = files.get(0).getContents();
      assertEquals(contents.size(), 2);
      assertEquals(contents.get(0).getName(), "props");
      assertEquals(contents.get(0).getAttribute().size(), 2);
      assertEquals(contents.get(0).getAttribute().get(1).getValue(), "www");
      // pool/min and pool/max share the root name pool, so they become one container with min and
      // max as its children, in container order.
      assertEquals(contents.get(1).getName(), "pool");
      List<Container> pool = contents.get(1).getChildContainer();
      assertEquals(pool.size(), 2);
      assertEquals(pool.get(0).getName(), "min");
      assertEquals(pool.get(0).getAttribute().get(0).getValue(), "2");
      assertEquals(pool.get(1).getName(), "max");
      assertEquals(pool.get(1).getAttribute().get(0).getValue(), "9");
    }
  }
}

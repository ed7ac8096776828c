package oracle.sysman.db.restfulapi.discovery.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.annotations.Test;

/** The repository look-ups that the autonomous database actions make on the request's connection. */
public class DiscoveryServiceTest
{
  /** The agent URL is read, and the request's connection stays open for the promotion after it. */
  @Test
  public void emdUrlLeavesTheConnectionOpen() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:discoveryEmdUrl"))
    {
      try (Statement st = conn.createStatement())
      {
        st.execute("create table mgmt_targets (target_name varchar(256), target_type varchar(64), emd_url varchar(256))");
        st.execute("insert into mgmt_targets values ('host1:3872', 'oracle_emd', 'https://host1:3872/emd/main/')");
      }
      assertEquals(DiscoveryService.getEmdURL("host1:3872", "oracle_emd", conn), "https://host1:3872/emd/main/");
      assertFalse(conn.isClosed());
    }
  }
}

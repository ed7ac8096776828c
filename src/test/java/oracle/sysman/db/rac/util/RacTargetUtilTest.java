package oracle.sysman.db.rac.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * A cluster database's instances, their hosts and an instance's cluster database, read from the
 * repository's target memberships.
 */
public class RacTargetUtilTest
{
  private Connection m_conn;

  @BeforeClass
  public void repository() throws Exception
  {
    m_conn = DriverManager.getConnection("jdbc:h2:mem:ractargetutil");
    try (Statement s = m_conn.createStatement())
    {
      s.execute("CREATE TABLE MGMT$TARGET_MEMBERS (AGGREGATE_TARGET_NAME VARCHAR(64), AGGREGATE_TARGET_TYPE VARCHAR(64),"
                + " MEMBER_TARGET_NAME VARCHAR(64), MEMBER_TARGET_TYPE VARCHAR(64))");
      s.execute("CREATE TABLE MGMT$TARGET (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), HOST_NAME VARCHAR(64))");
      s.execute("INSERT INTO MGMT$TARGET_MEMBERS VALUES ('racdb', 'rac_database', 'racdb_2', 'oracle_database'),"
                + " ('racdb', 'rac_database', 'racdb_1', 'oracle_database'), ('racdb', 'rac_database', 'lsnr', 'oracle_listener'),"
                + " ('crs', 'cluster', 'racdb', 'rac_database')");
      s.execute("INSERT INTO MGMT$TARGET VALUES ('racdb_1', 'oracle_database', 'node1'), ('racdb_2', 'oracle_database', 'node2'),"
                + " ('single', 'oracle_database', 'node3')");
    }
  }

  @AfterClass
  public void close() throws Exception
  {
    m_conn.close();
  }

  @Test
  public void instancesAndTheirHostsInNameOrder() throws Exception
  {
    assertEquals(RacTargetUtil.getComps(m_conn, "racdb", "rac_database"), Arrays.asList("racdb_1", "racdb_2"));
    assertEquals(RacTargetUtil.getHost4Comps(m_conn, "racdb", "rac_database"), Arrays.asList("node1", "node2"));
    assertEquals(RacTargetUtil.getCompsCount(m_conn, "racdb", "rac_database"), 2);
  }

  @Test
  public void clusterOfAnInstanceAndOfADatabase() throws Exception
  {
    assertEquals(RacTargetUtil.isRacInstance(m_conn, "racdb_1", "oracle_database"), "racdb");
    assertEquals(RacTargetUtil.isRacInstance(m_conn, "single", "oracle_database"), "");
    assertEquals(RacTargetUtil.isRacInstance(m_conn, "racdb", "rac_database"), "");
    assertTrue(RacTargetUtil.isClusterInstance(m_conn, "racdb_2"));
    assertFalse(RacTargetUtil.isClusterInstance(m_conn, "single"));
    assertEquals(RacTargetUtil.getParent(m_conn, "racdb", "rac_database"), "crs");
    assertNull(RacTargetUtil.getParent(m_conn, "lsnr", "oracle_listener"));
  }
}

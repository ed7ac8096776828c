package oracle.sysman.as.fmwhome.uimodel;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class MWRowTest
{
  private static MWRow server(String name, double cpu)
  {
    MWRow row = new MWRow(null, name, name, "weblogic_j2eeserver", name, null);
    row.setCPUData(cpu);
    return row;
  }

  /**
   * A group's CPU is the average over all its servers: a child that already averages several
   * servers weighs as many, so (2 servers, avg 40) and (1 server, 70) give 50 over 3 servers.
   */
  @Test
  public void groupCpuWeighsEachChildByItsServerCount()
  {
    MWRow cluster = new MWRow(null, "c", "c", "weblogic_cluster", "c", null);
    cluster.addChild(server("s1", 30));
    cluster.addChild(server("s2", 50));
    MWRow domain = new MWRow(null, "d", "d", "weblogic_domain", "d", null);
    domain.addChild(cluster);
    domain.addChild(server("s3", 70));

    assertEquals(domain.getHeatmapWeblogicCount(), 3);
    assertEquals(domain.getHeatmapWeblogicCPU(), 50.0, 1e-9);
  }
}

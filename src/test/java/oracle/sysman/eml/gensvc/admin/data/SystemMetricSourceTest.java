package oracle.sysman.eml.gensvc.admin.data;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * A system-based metric source and the copy that a metric is edited on.
 */
public class SystemMetricSourceTest
{
  @Test
  public void keyValuesAddedToACopyLeaveTheSourceAlone()
  {
    TargetData host = new TargetData("host1", "host");
    SystemMetricSource source = new SystemMetricSource();
    source.addKeyValue(host, "/u01");

    SystemMetricSource copy = (SystemMetricSource)source.clone();
    copy.addKeyValue(host, "/u02");

    assertEquals(source.getKeyValues(host), "/u01");
  }
}

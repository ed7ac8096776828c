package oracle.sysman.core.host.uimodel;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class HostModelTest
{
  /**
   * The hosts table sorts its columns by the values of the host's sort map: the load columns by
   * number, the current sub-status column by the sub-status.
   */
  @Test
  public void sortMapOrdersLoadsByValueAndSubStatusBySubStatus()
  {
    HostModel busy = new HostModel();
    busy.setCpuLoad15min("10.5");
    busy.setCpuLoad5Min("12");
    HostModel idle = new HostModel();
    idle.setCpuLoad15min("9.25");
    idle.setCpuLoad5Min("3");
    assertTrue(busy.getSortMap().get("cpuLoad15min").compareTo(idle.getSortMap().get("cpuLoad15min")) > 0);
    assertTrue(busy.getSortMap().get("cpuLoad5Min").compareTo(idle.getSortMap().get("cpuLoad5Min")) > 0);

    busy.setCurrentSubStatus(3);
    busy.setPendingActivation(0);
    assertEquals(busy.getSortMap().get("ca_current_sub_status"), 3);
  }
}

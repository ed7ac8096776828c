package oracle.sysman.db.dbreplay.ui.util;

import java.lang.reflect.Proxy;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.emSDK.sch.Schedule;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** The schedules shown for a stored workload are built from its start type, time and zone. */
public class ScheduleUtilTest
{
  @Test
  public void workloadWithNoStoredStartTypeGetsImmediateSchedules()
  {
    // A stored workload row whose schedule columns are all empty.
    DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow) Proxy.newProxyInstance(
      ScheduleUtilTest.class.getClassLoader(), new Class<?>[] {DbReplayWorkloadVORow.class},
      (proxy, method, args) -> null);

    Schedule awrExport = ScheduleUtil.constructAWRSchedule(workload);
    Schedule capture = ScheduleUtil.constructCaptureSchedule(workload);

    assertEquals(awrExport.getFrequencyCode(), Schedule.IMMEDIATE_FREQUENCY_CODE);
    assertNull(awrExport.getStartTime());
    assertEquals(capture.getFrequencyCode(), Schedule.IMMEDIATE_FREQUENCY_CODE);
  }
}

package oracle.sysman.db.dbreplay.pojo.utility;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.DbReplayWorkloadVORowImpl;

import org.testng.annotations.Test;

/**
 * The replay calibration estimate, kept as XML on the workload's row.
 */
public class ReplayCalibrationUtilTest {

  /** A workload that has no estimate yet gets its first one saved. */
  @Test
  public void firstEstimateOfANewWorkloadIsSaved() throws Exception {
    DbReplayWorkloadVORowImpl row = new DbReplayWorkloadVORowImpl();
    row.populateAttribute(0, new Number(7));

    ReplayCalibrationUtil.updateReplayCalibrationEstimate(row, ReplayCalibrationUtil.createDefaultReplayCalibration(row));

    assertNotNull(row.getReplayCalibrationEstimate());
    assertEquals(ReplayCalibrationUtil.getReplayCalibrationEstimate(row).getCaptures().getCapture().size(), 1);
  }
}

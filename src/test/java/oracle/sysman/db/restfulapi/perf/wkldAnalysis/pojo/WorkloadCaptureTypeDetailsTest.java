/*
 * Checks that a workload capture type's JSON body is read into the subtype that
 * workloadCaptureTypeName names. It also checks that validate rejects an unknown top N sort field,
 * and a blank snapshot duration when no start or end time is set.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The capture types of a workload analysis task as the request body names them, and the checks
 * of their top N sort field and snapshot time range.
 */
public class WorkloadCaptureTypeDetailsTest
{
  @Test
  public void oneTimeCaptureIsReadFromItsTypeName() throws Exception
  {
    // The body is read through the base type, and Jackson picks the concrete class from
    // workloadCaptureTypeName; the instanceof check below fails if that mapping is lost.
    WorkloadCaptureTypeDetails details = new ObjectMapper().readValue(
      "{\"workloadCaptureTypeName\":\"ONE_TIME_CAPTURE\",\"topN\":5,\"sortFieldName\":\"buffer_gets\"}",
      WorkloadCaptureTypeDetails.class);
    Assert.assertTrue(details instanceof OneTimeCaptureDetails);
    // validate must pass here, so buffer_gets with a topN of 5 is an accepted sort field and
    // count.
    details.validate();
    // The getter returns a boxed Integer, so the expected value is boxed too.
    Assert.assertEquals(((OneTimeCaptureDetails)details).getTopN(), Integer.valueOf(5));
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void unknownSortFieldOfTopNIsRejected() throws Exception
  {
    AwrSnapshotCaptureDetails details = new AwrSnapshotCaptureDetails();
    // A one-day duration is set, so the snapshot range has a value and the unknown sort field is
    // left to fail validate.
    details.setSnapshotIntervalDuration("P1D");
    details.setTopN(10);
    details.setSortFieldName("bogus_measure");
    details.validate();
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void blankDurationWithoutTimesIsAMissingRange() throws Exception
  {
    AwrSnapshotCaptureDetails details = new AwrSnapshotCaptureDetails();
    // The duration is only whitespace and no times are set, so validate finds no range at all.
    details.setSnapshotIntervalDuration("  ");
    details.validate();
  }
}

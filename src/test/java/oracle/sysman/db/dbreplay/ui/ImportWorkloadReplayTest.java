/*
 * Wraps a DbaWorkloadCapture named SALES_PEAK in ImportWorkload, clears the new name, types it
 * back, and checks isNewNameValid after each step.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** The new name that the user gives a workload offered for import. */
public class ImportWorkloadReplayTest
{
  @Test
  public void clearedNameTypedAgainIsValidAgain()
  {
    DbaWorkloadCapture capture = new DbaWorkloadCapture();
    capture.setName("SALES_PEAK");
    ImportWorkload workload = new ImportWorkload(capture);

    // An empty new name is invalid.
    workload.setNewName("");
    assertFalse(workload.isNewNameValid());

    // Typing the name again after it was cleared makes it valid once more, so validity follows the
    // latest name set.
    workload.setNewName("SALES_PEAK");
    assertEquals(workload.getNewName(), "SALES_PEAK");
    assertTrue(workload.isNewNameValid());
  }
}

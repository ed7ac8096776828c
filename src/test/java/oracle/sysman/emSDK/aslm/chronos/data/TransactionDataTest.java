/*
 * Builds transactions whose steps and step groups are inner-class instances, then checks
 * modifyUsing with a copy and replaceStep.
 */
package oracle.sysman.emSDK.aslm.chronos.data;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * Editing the steps and step groups of a test.
 */
public class TransactionDataTest
{
  private static TransactionData.Step addStep(TransactionData txn, String name)
  {
    // Step is an inner class, so it is created through the transaction that will hold it.
    TransactionData.Step step = txn.new Step();
    step.setName(name);
    txn.addStep(step);
    return step;
  }

  @Test
  public void modifyingATestWithAnEditedCopyKeepsItsGroupsAndLeavesTheCopyAlone() throws Exception
  {
    TransactionData txn = new TransactionData("svc1", "generic_service");
    TransactionData.Stepgroup group = txn.new Stepgroup();
    group.setId("G1");
    group.setName("g1");
    group.addStep(addStep(txn, "home"));
    txn.addStepgroup(group);
    TransactionData edited = txn.getCopy();

    // Applying an unchanged copy still reports true and must not mark the existing group G1 for
    // removal.
    assertTrue(txn.modifyUsing(edited));

    assertFalse(txn.getRmStepgroups().contains("G1"));
    assertSame(txn.getStepgroupWithId("G1").getSteps().get(0), txn.getStepAt(0));
    // Each group's step is the same object as its own transaction's step 0, so the copy's group
    // points at the copy's steps and not the original's.
    assertSame(edited.getStepgroupWithId("G1").getSteps().get(0), edited.getStepAt(0));
  }

  @Test
  public void aStepIsReplacedInItsPlace() throws Exception
  {
    TransactionData txn = new TransactionData("svc1", "generic_service");
    TransactionData.Step home = addStep(txn, "home");
    addStep(txn, "login");
    TransactionData.Step start = txn.new Step();
    start.setName("start");

    // The new step goes first and takes the replaced step's index 0, and login stays at index 1.
    assertTrue(txn.replaceStep(start, home));
    assertEquals(txn.getStepAt(0).getName(), "start");
    assertEquals(txn.getStepAt(1).getName(), "login");
  }
}

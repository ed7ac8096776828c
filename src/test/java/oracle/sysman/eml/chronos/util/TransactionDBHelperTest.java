/*
 * Builds a complete HTTP test in memory: properties, one of them encrypted, a step with a child
 * step, a step group, and thresholds on the test and on the step. Each part is turned into its
 * repository object form by a TransactionDBHelper get method and read into an empty
 * TransactionData by the matching populate method. The parts are read in the order test, steps,
 * step groups, test thresholds, step thresholds; the step group check compares its member with the
 * step already read back. The assertions then compare every part with what was built.
 */
package oracle.sysman.eml.chronos.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.chronos.data.TxnMetricBaseObject;

import org.testng.annotations.Test;

/**
 * A test written into the repository's object types and read back is the same test: its
 * properties (an encrypted one stays encrypted), its steps under their parents with their
 * properties, its step groups and the thresholds of each.
 */
public class TransactionDBHelperTest
{
  /**
   * Every threshold uses the http_response metric, operator GT, a critical value twice the warning
   * and two occurrences; for example, warning 3 gives critical 6, which the B1 check below
   * expects.
   */
  private static TxnMetricBaseObject.Metric threshold(String column, float warning)
  {
    TxnMetricBaseObject.Metric m = new TxnMetricBaseObject.Metric();
    m.setName("http_response");
    m.setColumn(column);
    m.setOperator("GT");
    m.setWarningThresh(new Float(warning));
    m.setCriticalThresh(new Float(warning * 2));
    m.setNumOccurrences(2);
    return m;
  }

  @Test
  public void aTestReadBackFromItsObjectsIsTheSame() throws Exception
  {
    TransactionData txn = new TransactionData("svc1", "generic_service");
    txn.setName("login");
    txn.setType("HTTP");
    txn.setDescription("logs in");
    txn.setCollectionInterval(new Integer(15));
    txn.setProperty("timeout", "30");
    // The password is wrapped in EncryptString and is expected back as the same wrapper with the
    // same value, not as a plain string.
    txn.setProperty("authpwd", new TransactionData.EncryptString("secret"));
    TransactionData.Step page = txn.new Step();
    page.setName("home");
    page.setProperty("url", "http://localhost/");
    txn.addStep(page);
    TransactionData.Step frame = txn.new Step();
    frame.setName("frame");
    // frame is added as a child of home, not as a step of the test, so the test has one step and
    // that step one child.
    page.addChild(frame);
    TransactionData.Stepgroup group = txn.new Stepgroup();
    group.setName("g1");
    // The group holds the same step object that the test's step list holds.
    group.addStep(page);
    txn.addStepgroup(group);
    // The null key and the key B1 give two separate test thresholds, each read back under its own
    // key; the third threshold below sits on the step.
    txn.addThreshold(null, threshold("timing", 1.5f));
    txn.addThreshold("B1", threshold("status", 3f));
    page.addThreshold(null, threshold("timing", 4f));

    TransactionData back = new TransactionData();
    TransactionDBHelper.populateTxn(TransactionDBHelper.getTxnWithPropsDBObj(txn, null), back);
    TransactionDBHelper.populateSteps(TransactionDBHelper.getStepsWithPropsDBObj(txn, null), back);
    TransactionDBHelper.populateStepgroups(TransactionDBHelper.getStepgroupsDBObj(txn, null), back);
    TransactionDBHelper.populateTxnThresholds(TransactionDBHelper.getTxnThresholdsDBObj(txn, null), back);
    TransactionDBHelper.populateStepThresholds(TransactionDBHelper.getStepThresholdsDBObj(txn, null), back);

    assertEquals(back.getName(), "login");
    assertEquals(back.getType(), "HTTP");
    assertEquals(back.getDescription(), "logs in");
    assertEquals(back.getCollectionInterval(), new Integer(15));
    assertEquals(back.getProperty("timeout"), "30");
    assertTrue(back.getProperty("authpwd") instanceof TransactionData.EncryptString);
    assertEquals(((TransactionData.EncryptString)back.getProperty("authpwd")).value(), "secret");

    TransactionData.Step home = back.getStepWithName("home", true);
    assertNotNull(home);
    assertEquals(home.getProperty("url"), "http://localhost/");
    assertEquals(home.getNumberOfChildren(), 1);
    assertEquals(home.getStepAt(0).getName(), "frame");
    // Only the top-level step is counted here; the child frame is not.
    assertEquals(back.getNumberOfSteps(), 1);

    // The group's member has to equal the step read back, not merely carry the same name.
    assertEquals(back.getStepgroupWithName("g1").getSteps().get(0), home);

    assertEquals(back.getThreshold(null, "http_response", "timing").getWarningThresh(), new Float(1.5f));
    // The B1 threshold's warning of 3 doubles to a critical value of 6.
    assertEquals(back.getThreshold("B1", "http_response", "status").getCriticalThresh(), new Float(6f));
    assertEquals(back.getThreshold("B1", "http_response", "status").getNumOccurrences(), 2);
    assertEquals(home.getThreshold(null, "http_response", "timing").getWarningThresh(), new Float(4f));
  }
}

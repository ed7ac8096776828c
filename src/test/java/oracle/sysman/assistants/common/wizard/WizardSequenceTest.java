/*
 * Holds two separate checks. The first builds a series: a fixed first page, then a
 * DynamicSequencer that picks between a load branch and a drop branch. It reads the pages before
 * and after rechooseSequence. The second passes sample connect strings to ConnectStringValidator
 * for ORACLE. host:port:sid, host:port/service and a parenthesised descriptor pass. A string with
 * no port, or with a non-numeric port, fails. After a failure, an error code can be read back.
 */
package oracle.sysman.assistants.common.wizard;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.dWizard.ArraySequence;
import oracle.bali.ewt.wizard.dWizard.SequenceSeries2;
import oracle.bali.ewt.wizard.dWizard.WizardSequence2;
import oracle.sysman.assistants.rcu.util.ConnectStringValidator;

import org.testng.annotations.Test;

/**
 * The wizard's branching, as its pages choose a path, and the connect string forms that its
 * connection page takes.
 */
public class WizardSequenceTest
{
  @Test
  public void aBranchIsFollowedOnlyOnceItIsChosenAgain()
  {
    WizardPage first = new WizardPage(), load = new WizardPage(), drop = new WizardPage();
    DynamicSequencer operations = new DynamicSequencer();
    operations.setSequence(new WizardSequence2[] { new ArraySequence(new WizardPage[] { load }),
        new ArraySequence(new WizardPage[] { drop }) });
    SequenceSeries2 series = new SequenceSeries2(new WizardSequence2[] {
        new ArraySequence(new WizardPage[] { first }), operations });

    // Setting index 1 does not switch branches by itself: the pages still come from the load
    // branch until rechooseSequence is called.
    operations.setSequenceIndex(1);
    assertEquals(pages(series), Arrays.asList(first, load));
    operations.rechooseSequence();
    assertEquals(pages(series), Arrays.asList(first, drop));
  }

  @Test
  public void connectStringForms()
  {
    assertTrue(ConnectStringValidator.validateConnectStringFormat("db.example.com:1521:orcl", "ORACLE"));
    assertTrue(ConnectStringValidator.validateConnectStringFormat("localhost:1521/orcl.example", "ORACLE"));
    assertTrue(ConnectStringValidator.validateConnectStringFormat("(DESCRIPTION=(ADDRESS=(HOST=h)))", "ORACLE"));
    assertFalse(ConnectStringValidator.validateConnectStringFormat("localhost/orcl", "ORACLE"));
    // The code of the last failing call is read through a static getter right after that call.
    assertEquals(ConnectStringValidator.getValidationErrorMsgCode(), "CONNECT_STRING_FORMAT_INVALID");
    assertFalse(ConnectStringValidator.validateConnectStringFormat("localhost:port:orcl", "ORACLE"));
  }

  /**
   * Collects the pages the sequence currently yields, in order, into a fresh list through
   * addPages.
   */
  private static List<WizardPage> pages(WizardSequence2 sequence)
  {
    List<WizardPage> pages = new ArrayList<WizardPage>();
    sequence.addPages(pages);
    return pages;
  }
}

package oracle.sysman.assistants.rcu.backend.validation;

import static org.testng.Assert.assertFalse;

import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.SilentRCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetBean;

import org.testng.annotations.Test;

/**
 * A prereq set is evaluated prereq by prereq and its results are combined into one.
 */
public class PrereqEvaluatorTest
{
  /** With stop-on-failure, a failing prereq ends the evaluation and fails the set. */
  @Test
  public void stopOnFailureFailsTheSet()
  {
    PrereqBean prereq = new PrereqBean();
    prereq.setPrereqType(PrereqType.JAVA);
    prereq.setIdentifier("java.lang.System:lineSeparator");
    prereq.setValue("x");
    PrereqSetBean set = new PrereqSetBean();
    set.addPrereq(prereq);

    assertFalse(PrereqEvaluator.evaluatePrereqSet(set, null, true,
      new SilentRCUModel(new RCUCommandLineParser(new String[0]))).isSuccess());
  }
}

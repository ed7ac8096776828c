package oracle.sysman.assistants.rcu.backend.validation;

import static org.testng.Assert.assertFalse;

import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.rcu.backend.RCUCommandLineParser;
import oracle.sysman.assistants.rcu.backend.SilentRCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetBean;

import org.testng.annotations.Test;

/**
 * The prereqs of one type in a set are evaluated by that type's helper and combined with the
 * set's operator.
 */
public class PrereqHelperTest
{
  /** An OR set fails when none of its prereqs holds. */
  @Test
  public void orSetFailsWhenNoPrereqHolds()
  {
    PrereqSetBean set = new PrereqSetBean();
    set.setOperator(Operator.OR);
    for (String value : new String[] { "x", "y" })
    {
      PrereqBean prereq = new PrereqBean();
      prereq.setPrereqType(PrereqType.JAVA);
      prereq.setIdentifier("java.lang.System:lineSeparator");
      prereq.setValue(value);
      set.addPrereq(prereq);
    }

    assertFalse(PrereqEvaluator.evaluatePrereqSet(set, PrereqType.JAVA, false,
      new SilentRCUModel(new RCUCommandLineParser(new String[0]))).isSuccess());
  }
}

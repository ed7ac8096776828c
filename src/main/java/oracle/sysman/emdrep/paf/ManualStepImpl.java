/*
 * Presents a jobs-side manual step as a PAF ManualStep; it adds no behaviour beyond StepImpl and
 * only narrows the delegate's type.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.ManualStep;

public class ManualStepImpl
  extends StepImpl
  implements ManualStep
{
  public ManualStepImpl
    ( oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl delegate )
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl )m_delegate;
  }
}

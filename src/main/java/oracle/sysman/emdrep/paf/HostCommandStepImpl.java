/*
 * Presents a jobs-side host command step as a PAF HostCommandStep; all behaviour comes from
 * StepImpl, and the typed delegate() accessor only narrows the inherited delegate field.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.HostCommandStep;

public class HostCommandStepImpl
  extends StepImpl
  implements HostCommandStep
{
  public HostCommandStepImpl
    ( oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl delegate )
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl )m_delegate;
  }
}

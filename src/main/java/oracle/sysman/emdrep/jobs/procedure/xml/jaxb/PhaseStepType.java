package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * The steps of a phase or group: step elements of any kind, in document order.
 */
public interface PhaseStepType
{
  public List getComputeStepOrManualStepOrJobStep ();
}

package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * A job step: a job type and description, and the bindings of the job's parameters.
 */
public interface JobStepType extends AbstractJobStepType
{
  public List getBinding ();
}

/*
 * Keeps a job step's job type and description as attributes, and maps them to and from the step's
 * XML element. The base class handles the bindings and the rest of the step, running first when
 * reading and last when writing.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.isdk.IJobStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.JobStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

/**
 * A step that submits a job of a named job type, with its parameters bound from the step's
 * bindings.
 */
public class JobStepImpl extends BindingStepImpl implements IJobStep, Cloneable
{
  public static final String JOB_TYPE = "jobType";
  /**
   * The description has no typed accessor here; it is read and written only through the attribute
   * map, by unmarshall and marshall.
   */
  public static final String JOB_DESCRIPTION = "jobDescription";

  public JobStepImpl()
  {
    super();
  }

  public JobStepImpl(JobStepImpl base)
  {
    super(base);
  }

  @Override
  public Object clone()
  {
    return new JobStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.JOB_STEP;
  }

  @Override
  public String getJobType()
  {
    return (String) getAttributeValue(JOB_TYPE);
  }

  public void setJobType(String jobType)
  {
    setAttributeValue(JOB_TYPE, jobType);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    // Other element types leave the job type and description as they were.
    if (jaxb instanceof JobStepTypeImpl)
    {
      JobStepTypeImpl impl = (JobStepTypeImpl) jaxb;
      setJobType(impl.getJobType());
      // The value read replaces any earlier one, null included.
      setAttributeValue(JOB_DESCRIPTION, impl.getJobDescription());
    }
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    JobStepTypeImpl impl;
    // A step inside a phase is written as the phase's element type, a top-level step as the
    // procedure's.
    if (jaxb == null)
    {
      if (getParent() != null)
        impl = (JobStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.JobStepImpl.class, doc);
      else
        impl = (JobStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.JobStepImpl.class, doc);
    }
    else
      impl = (JobStepTypeImpl) jaxb;
    // Null values are skipped, so an element passed in keeps whatever job type or description it
    // already had.
    if (getJobType() != null)
      impl.setJobType(getJobType());
    if (getAttributeValue(JOB_DESCRIPTION) != null)
      impl.setJobDescription((String) getAttributeValue(JOB_DESCRIPTION));
    return super.marshall(doc, impl);
  }
}

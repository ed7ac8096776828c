package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.isdk.IComputationalStep;

/**
 * A step that computes a value: its expression calls a function that the procedure declares (or
 * one of the built-in "ora:" functions), as in "${f1(x)}".
 */
public class ComputationalStepImpl extends JobProducerImpl implements IComputationalStep, Cloneable
{
  public static final String EXPRESSION = "expression";

  public ComputationalStepImpl()
  {
    super();
  }

  public ComputationalStepImpl(ComputationalStepImpl base)
  {
    super(base);
  }

  @Override
  public Object clone()
  {
    return new ComputationalStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.COMPUTATIONAL_STEP;
  }

  /**
   * A compute step names no job type of its own.
   */
  @Override
  public String getJobType()
  {
    return null;
  }

  public String getExpression()
  {
    return (String) getAttributeValue(EXPRESSION);
  }

  public void setExpression(String expression)
  {
    setAttributeValue(EXPRESSION, expression);
  }
}

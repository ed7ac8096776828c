package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.DynamicProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerDynamicProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DynamicProcedureStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

/**
 * A procedure step whose procedure is not named in the procedure: its data is an expression that
 * gives, when the step runs, the submission data (configuration) of the procedure to run.
 */
public class DynamicProcedureStepImpl extends ProcedureStepImpl implements DynamicProcedureStep
{
  public static final String DATA = "data";
  public static final String USE_LATEST = "useLatest";

  public DynamicProcedureStepImpl()
  {
    super();
  }

  public DynamicProcedureStepImpl(DynamicProcedureStepImpl base)
  {
    super(base);
  }

  @Override
  public Object clone()
  {
    return new DynamicProcedureStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.DYNAMIC_PROC_STEP;
  }

  /**
   * The expression that gives the submission data.
   */
  public String getData()
  {
    return (String) getAttributeValue(DATA);
  }

  public void setData(String data)
  {
    setAttributeValue(DATA, data);
  }

  /**
   * Whether the latest version of the procedure runs, rather than the submitted one; true unless
   * set otherwise.
   */
  public boolean useLatestProcedure()
  {
    return getBooleanAttributeValue(USE_LATEST, true);
  }

  /**
   * The submission data that the data expression gives in this context; null when it gives none.
   */
  public ConfigDataImpl getData(ExecutionContext ctx) throws ParameterEvaluationException
  {
    String expr = getData();
    if (expr == null)
      return null;
    try
    {
      return (ConfigDataImpl) ExpressionManager.instance().eval(expr, ctx, true, false);
    }
    catch (EvaluationException ee)
    {
      ParameterEvaluationException pExcep = new ParameterEvaluationException("Error evaluating parameter", ee);
      pExcep.setParamName(DATA);
      pExcep.setParamExpr(expr);
      throw pExcep;
    }
  }

  /**
   * The procedure of the submission data.
   */
  @Override
  public ProcedureImpl getProcedure(ExecutionContext context) throws ParameterEvaluationException
  {
    ConfigDataImpl data = getData(context);
    return data == null ? null : data.getProcedure();
  }

  @Override
  public String getResolvedProcedureName(ExecutionContext context) throws ParameterEvaluationException
  {
    ProcedureImpl proc = getProcedure(context);
    return proc == null ? null : proc.getName();
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if (jaxb instanceof DynamicProcedureStepTypeImpl)
    {
      DynamicProcedureStepTypeImpl impl = (DynamicProcedureStepTypeImpl) jaxb;
      setData(impl.getData());
      if (impl.getUseLatest() != null)
        setAttributeValue(USE_LATEST, Boolean.valueOf(impl.getUseLatest()));
    }
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    DynamicProcedureStepTypeImpl impl;
    // A step inside a phase is written as the phase's element type, a top-level step as the
    // procedure's.
    if (jaxb == null)
    {
      if (getParent() != null)
        impl = (DynamicProcedureStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.DynamicProcedureStepImpl.class, doc);
      else
        impl = (DynamicProcedureStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.DynamicProcedureStepImpl.class, doc);
    }
    else
      impl = (DynamicProcedureStepTypeImpl) jaxb;
    if (getData() != null)
      impl.setData(getData());
    if (getAttributeValue(USE_LATEST) != null)
      impl.setUseLatest(String.valueOf(getAttributeValue(USE_LATEST)));
    return super.marshall(doc, impl);
  }

  @Override
  public InnerProcedureStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    return new InnerDynamicProcedureStateImpl(this, parent, ctx);
  }
}

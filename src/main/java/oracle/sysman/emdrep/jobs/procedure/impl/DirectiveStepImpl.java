/*
 * Turns a directive step into job parameters, and maps its directive, execute flag and staging
 * area to and from the step's XML element. At submission, addJobParameters puts the directive's
 * URN and, when it evaluates, its path ahead of the parameters that the base class adds. When
 * reading, the base class goes first and then the directive fields are taken. When writing, the
 * directive fields are filled and then the element goes to the base class.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IDirectiveStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.DirectiveStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;

/**
 * A step that stages a directive (a script from the software library) on the targets and runs it,
 * with its properties bound from the step's bindings.
 */
public class DirectiveStepImpl extends BaseEntityStepImpl implements IDirectiveStep, Cloneable
{
  public DirectiveStepImpl()
  {
  }

  public DirectiveStepImpl(DirectiveStepImpl base)
  {
    // The step keeps no fields of its own, so the base class copy carries everything.
    super(base);
  }

  @Override
  public Object clone()
  {
    return new DirectiveStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.DIRECTIVE_STEP;
  }

  /**
   * Adds the directive's URN and path, then the standard entity step parameters.
   */
  @Override
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState)
    throws ParameterEvaluationException
  {
    // The URN parameter is added whatever getResolvedDirective returns, while the path below is
    // added only when it is not null.
    String pValue = getResolvedDirective(eCtxt);
    paramList.add(new Parameter(DIR_JOB_PARAM_DIR_URN, pValue));
    jState.log(Level.CONFIG, "Paramater name: " + DIR_JOB_PARAM_DIR_URN + " value: " + pValue); //$NON-NLS-1$ //$NON-NLS-2$

    // The path is evaluated from the raw directive value, not from the resolved URN above.
    String dirPath = evaluateEntityPath(getDirective(), eCtxt);
    if (dirPath != null)
    {
      paramList.add(new Parameter(DIR_JOB_PARAM_DIR_PATH, dirPath));
      jState.log(Level.CONFIG, "Paramater name: " + DIR_JOB_PARAM_DIR_PATH + " value: " + dirPath); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Called last, so the base class parameters follow the directive's in paramList.
    super.addJobParameters(paramList, eCtxt, jState);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if (jaxb instanceof DirectiveStepTypeImpl)
    {
      DirectiveStepTypeImpl impl = (DirectiveStepTypeImpl) jaxb;
      setDirective(impl.getDirective());
      setExecuteDirectiveString(impl.getExecuteDirective());
      setStagingArea(impl.getStagingArea());
    }
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    DirectiveStepTypeImpl impl;
    // Directive steps stand only in phases.
    if (jaxb == null)
      impl = (DirectiveStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.DirectiveStepImpl.class, doc);
    else
      impl = (DirectiveStepTypeImpl) jaxb;
    // A null directive or staging area leaves the element's own value in place, but the execute
    // flag is always written, as "true" or "false".
    if (getDirective() != null)
      impl.setDirective(getDirective());
    impl.setExecuteDirective(Boolean.toString(getExecuteDirective()));
    if (getStagingArea() != null)
      impl.setStagingArea(getStagingArea());
    return super.marshall(doc, impl);
  }
}

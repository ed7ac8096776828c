package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emdrep.jobs.procedure.engine.el.ExpressionManager;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IComponentStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ComponentStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;

/**
 * Implementation for a component step.
 * This class represents a step that transfers a component (set of files)
 * from the repository to the target for remote execution.
 */
public class ComponentStepImpl extends BaseEntityStepImpl implements IComponentStep, Cloneable
{
  /** coinstraint callbacks required empty constructor */
  public ComponentStepImpl() {}
  
  /** full object clone */
  public ComponentStepImpl(ComponentStepImpl base) {super(base);}
  
  /**
   * Overrides the addJobParameters method in Base Entity Step
   * 
   * Adds the component and directive urn and path parameters, then
   * the standard entity step parameters.
   * 
   * @param paramList list of paramters to submit with the job
   * @param eCtxt execution context
   * @param jState internal state
   */
  public void addJobParameters(ArrayList paramList, ExecutionContext eCtxt, BaseStateImpl jState) 
    throws ParameterEvaluationException 
  {
    //Get the impl of the current procedure
    ProcedureImpl pImpl = (ProcedureImpl) eCtxt.getCurrentProcedure();
    
    // PApply Component Library values
    String pValue = getResolvedComponent(eCtxt);
    // The URN is added even when it resolves to null; the path parameters below are added only
    // when non-null.
    paramList.add(new Parameter(COMP_JOB_PARAM_COMP_URN, pValue));
    jState.log(Level.CONFIG, "Paramater name: " + COMP_JOB_PARAM_COMP_URN + " value: " + pValue); //$NON-NLS-1$ //$NON-NLS-2$

    // PApply Component Path
    String compPath = evaluateEntityPath(getComponent(), eCtxt);
    if (compPath != null)
    {
      paramList.add(new Parameter(COMP_JOB_PARAM_COMP_PATH, compPath));
      jState.log(Level.CONFIG, "Paramater name: " + COMP_JOB_PARAM_COMP_PATH + " value: " + compPath); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // add a param for the directive
    pValue = getResolvedDirective(eCtxt);
    paramList.add(new Parameter(COMP_JOB_PARAM_DIR_URN, pValue));
    jState.log(Level.CONFIG, "Paramater name: " + COMP_JOB_PARAM_DIR_URN + " value: " + pValue); //$NON-NLS-1$ //$NON-NLS-2$

    // Apply Director Path
    String dirPath = evaluateEntityPath(getDirective(), eCtxt);
    if (dirPath != null)
    {
      paramList.add(new Parameter(COMP_JOB_PARAM_DIR_PATH, dirPath));
      jState.log(Level.CONFIG, "Paramater name: " + COMP_JOB_PARAM_DIR_PATH + " value: " + dirPath); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // call the super which will add all the other standard parameters
    super.addJobParameters(paramList, eCtxt, jState);
  }

  /** {@inheritDoc}  */
  public Object clone()
  {
    // Uses the copy constructor rather than Object.clone.
    return new ComponentStepImpl(this);
  }

  /**
   * Returns a variable definition for the component when it is an expression, otherwise null.
   */
  public VariableDef getUnboundComponent() {
    VariableDefImpl varDef = null;
    // A plain literal component yields null, meaning nothing needs binding.
    if (ExpressionManager.instance().isExprLangString(getComponent())) {
        varDef = new VariableDefImpl ();
        varDef.setExpression (getComponent());    
    }
    return varDef;
  }

  /**
   * @see oracle.sysman.emdrep.jobs.procedure.isdk.IComponentStep#getSeparatedPropertyBindings()
   */
   public Map[] getSeparatedPropertyBindings()
   {
     // Throws IllegalArgumentException if any binding key lacks a Component. or Directive. prefix.
     return BaseEntityStepImpl.separatePropertyBindings(m_bindings);
   }
  
  /** {@inheritDoc} */
  public StepType getStepType()
  {
    return StepType.GENERIC_COMPONENT_STEP;
  }

  /**
   * Abstract protocol object methods 
   * These objects offer support for a low-level, standard JAXB like interface
   */

  /**
   * {@inheritDoc}
   *
   */
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if (jaxb instanceof ComponentStepTypeImpl) 
    {
        ComponentStepTypeImpl impl = (ComponentStepTypeImpl) jaxb;
        setComponent(impl.getComponent());
        setDirective(impl.getDirective());
        // Raw strings are stored so an absent XML value stays null and defaults to true on read.
        setExecuteDirectiveString(impl.getExecuteDirective());
        setDoCleanUpString(impl.getDoCleanUp());
        setStagingArea(impl.getStagingArea());
    }
  }

  /**
   * {@inheritDoc}
   *
   */
  public Object marshall(Object doc, Object jaxb)
  {
    ComponentStepTypeImpl impl;
    // A null jaxb argument makes this create a fresh JAXB object from the document.
    if (jaxb == null)
    {
        impl = (ComponentStepTypeImpl) createJaxbObject (PhaseStepTypeImpl.ComponentStepImpl.class, doc);
    } else {
        impl = (ComponentStepTypeImpl) jaxb;
    }

    if (getComponent() != null)
    {
        impl.setComponent(getComponent());
    }

    if (getDirective() != null)
    {
        impl.setDirective(getDirective());
    }

    // Always written explicitly, so an unset flag marshals as "true" rather than being omitted.
    impl.setExecuteDirective(Boolean.toString(getExecuteDirective()));
    impl.setDoCleanUp(Boolean.toString(getDoCleanUp()));
    if (getStagingArea() != null)     
    {
      impl.setStagingArea(getStagingArea());
    }
    
    return super.marshall(doc, impl);
  }
}

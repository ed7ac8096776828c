/*
 * Models a step that runs another procedure by name. The bound procedure name, an optional base
 * procedure name and the block type are kept in the step's attribute map. marshall and unmarshall
 * move those three attributes to and from the JAXB step objects and pass the rest to
 * BindingStepImpl. Bound procedures are resolved only when asked for, by looking the name up
 * through PAFDataSource. Execution starts by creating an InnerProcedureStateImpl for this step.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.EmbeddedProcedureStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

public class ProcedureStepImpl extends BindingStepImpl implements Cloneable,
    IProcedureStep, EmbeddedStep
{
  private static final Logger s_log  = Logger.getLogger(ProcedureStepImpl.class);
  /**
   * These are the attribute keys under which the step keeps its values; PROCEDURE and BLOCKTYPE
   * are also visible to subclasses.
   */
  private static final String BASEPROCEDURE = "baseProcedure";
  protected static final String PROCEDURE = "procedure";
  protected static final String BLOCKTYPE = "blockType";

  public ProcedureStepImpl(ProcedureStepImpl base)
  {
    super(base);
  }
  
  public ProcedureStepImpl()
  {
    super();
  }

  @Override
  public Object clone()
  {
    // Built by the copy constructor, so the result is a ProcedureStepImpl whatever the runtime
    // class of this step.
    return new ProcedureStepImpl(this);
  }

  public StepType getType()
  {
    return StepType.PROC_STEP;
  }


  @Override
  public Object marshall(Object helper, Object jaxbref)
  {
    EmbeddedProcedureStepTypeImpl jaxb = null;
    if (jaxbref == null)
    {
      // A step with a parent is written as a phase's procedure step and one without as a top-level
      // procedure step. Both JAXB classes are used through the shared
      // EmbeddedProcedureStepTypeImpl.
      if (getParent() != null)
        jaxb = (PhaseStepTypeImpl.ProcedureStepImpl) createJaxbObject(PhaseStepTypeImpl.ProcedureStepImpl.class, helper);
      else
        jaxb = (ProcedureStepTypeImpl.ProcedureStepImpl) createJaxbObject(ProcedureStepTypeImpl.ProcedureStepImpl.class, helper);
    }
    else
    {
      jaxb = (EmbeddedProcedureStepTypeImpl) jaxbref;
    }

    // Each attribute is written only when set, so absent values stay unset on the JAXB object.
    if (getBoundProcedureName() != null)
      jaxb.setProcedure(getBoundProcedureName());

    if (getBaseBoundProcedureName() != null)
      jaxb.setBaseProcedure(getBaseBoundProcedureName());

    if (getBlockType() != null)
      jaxb.setBlockType(getBlockType().toString());

    // Hands the filled JAXB object to BindingStepImpl.marshall and returns its result.
    return super.marshall(helper, jaxb);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    // The parent reads its part first. The procedure attributes are read only from an
    // EmbeddedProcedureStepTypeImpl, and other JAXB types leave them untouched.
    super.unmarshall(jaxb);

    if (jaxb instanceof EmbeddedProcedureStepTypeImpl)
    {
      EmbeddedProcedureStepTypeImpl procStep = (EmbeddedProcedureStepTypeImpl) jaxb;
      setAttributeValue(BASEPROCEDURE, procStep.getBaseProcedure());

      // When the block type attribute is not set, use the default type MAIN
      if (procStep.getBlockType() == null)
        setAttributeValue(BLOCKTYPE, BlockType.MAIN);
      else
        setAttributeValue(BLOCKTYPE,
                          BlockType.getBlockType(procStep.getBlockType()));
      setBoundProcedureName(procStep.getProcedure());
    }
  }
  
  @Override
  public StepType getStepType()
  {
    return StepType.PROC_STEP;
  }

  @Override
  public String getJobType()
  {
    return "";
  }

  @Override
  public String getBaseBoundProcedureName()
  {
    return (String) getAttributeValue(BASEPROCEDURE);
  }

  @Override
  public Procedure getBaseBoundProc() throws PAFException
  {
    String procName = getBaseBoundProcedureName();
    // Unlike getBaseBoundProcedure, this lets a lookup failure surface as PAFException.
    return getProcedure(procName);
  }

  @Override
  public Procedure getBaseBoundProcedure()
  {
    try
    {
      return getBaseBoundProc();
    }
    catch (PAFException pe)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Cannot get procedure.");
      // A lookup failure is logged at fine level only, and callers see null instead of an
      // exception.
      return null;
    }
  }

  public void setBoundProcedureName(String procName)
  {
    setAttributeValue(PROCEDURE, procName);
  }
  
  // Method to set procedure when required
  public void setBoundProcedure(Procedure proc)
  {
    // Only the name is stored, so a later getBoundProc looks the procedure up again by that name
    // instead of keeping this object.
    setAttributeValue(PROCEDURE, proc.getName());
  }

  public String getBoundProcedureName()
  {
    return (String) getAttributeValue(PROCEDURE);
  }

  @Override
  public Procedure getBoundProcedure()
  {
    try
    {
      return getBoundProc();
    }
    catch (PAFException pe)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Cannot get procedure.");
      return null;
    }
  }

  @Override
  public Procedure getBoundProc() throws PAFException
  {
    String procName = getBoundProcedureName();
    return getProcedure(procName);
  }

  @Override
  public ProcedureImpl getProcedure(ExecutionContext context)
    throws ParameterEvaluationException
  {
    // The context is not used: the procedure comes from the stored name, and a lookup failure
    // yields null. The cast needs a ProcedureImpl result.
    return (ProcedureImpl)getBoundProcedure();
  }

   @Override
   public String getResolvedProcedureName(ExecutionContext context) throws ParameterEvaluationException
   {
     return getBoundProcedureName();
   }
   
  private Procedure getProcedure(String name) throws PAFException
  {
    Procedure proc = null;
    try
    {
      // Every call queries the data source, and nothing is cached on the step.
      proc = PAFDataSource.instance().getLatestProcedureByName(name);
      return proc;
    }
    catch (SQLException se)
    {
      String msg = "Cannot get procedure " + name + " for ProcedureStep "
          + getName() + ".";
      if (s_log.isFineEnabled())
        s_log.fine(msg, se);
      // The SQLException is logged at fine level and wrapped with both names; procedure P1 on step
      // S1 gives "Cannot get procedure P1 for ProcedureStep S1.".
      throw new PAFException(msg, se);
    }
  }

  public BlockType getBlockType()
  {
    return (BlockType) getAttributeValue(BLOCKTYPE);
  }

  @Override
  public InnerProcedureStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    // Execution of this step is carried by an inner-procedure state tied to the given parent state
    // and context.
    return new InnerProcedureStateImpl(this, parent, ctx);
  }

}

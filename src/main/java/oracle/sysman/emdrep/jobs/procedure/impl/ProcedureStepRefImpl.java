/*
 * Models a step that points at another procedure step instead of naming a procedure itself. Only
 * the step reference is stored and marshalled. Every bound-procedure query is forwarded to the
 * ProcedureStep given through setReferencedProcStep, which both constructors leave null. That
 * setter has to run before any of those getters, which otherwise throw NullPointerException. The
 * bound procedure cannot be changed through a reference.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialBindingDef;
import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emdrep.jobs.procedure.isdk.ICredentialBinding;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureStepRef;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.EmbeddedProcedureStepRefTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

public class ProcedureStepRefImpl extends BindingStepImpl implements
    IProcedureStepRef
{
  private static final String BLOCKTYPE = "blockType";
  private static final String STEPREF = "stepRef";
  /**
   * Neither constructor fills this, not even the copy constructor, so a clone must be given its
   * target again.
   */
  private ProcedureStep m_procStep;


  public ProcedureStepRefImpl(ProcedureStepRefImpl base)
  {
    super(base);
    m_procStep = null;
  }
  
  public ProcedureStepRefImpl()
  {
    super();
    m_procStep = null;
  }  

  public String getStepRef()
  {
    String stepRef = (String) getAttributeValue(STEPREF);
    return stepRef;
  }

  public Object marshall(Object helper, Object jaxbref)
  {
    EmbeddedProcedureStepRefTypeImpl jaxb = null;
    if (jaxbref == null)
    {
      // As with procedure steps, a reference with a parent is written as a phase's reference type
      // and a top-level one as a procedure step's reference type.
      if (getParent() != null)
        jaxb = (PhaseStepTypeImpl.ProcedureStepRefImpl) createJaxbObject(PhaseStepTypeImpl.ProcedureStepRefImpl.class,
                                helper);
      else
        jaxb = (ProcedureStepTypeImpl.ProcedureStepRefImpl) createJaxbObject(ProcedureStepTypeImpl.ProcedureStepRefImpl.class,
                                helper);
    }
    else
    {
      jaxb = (EmbeddedProcedureStepRefTypeImpl) jaxbref;
    }
    // Only the step reference is added here; BindingStepImpl.marshall then completes the object
    // and supplies the result.
    jaxb.setStepRef(getStepRef());
    return super.marshall(helper, jaxb);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    // Other JAXB types leave the stepRef attribute as it was.
    if (jaxb instanceof EmbeddedProcedureStepRefTypeImpl)
    {
      EmbeddedProcedureStepRefTypeImpl ref = (EmbeddedProcedureStepRefTypeImpl) jaxb;
      setAttributeValue(STEPREF, ref.getStepRef());
    }
  }


  @Override
  public Object clone()
  {
    return new ProcedureStepRefImpl(this);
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

  public void setReferencedProcStep(ProcedureStep procStep)
  {
    m_procStep = procStep;
  }

  @Override
  public String getBaseBoundProcedureName()
  {
    return m_procStep.getBaseBoundProcedureName();
  }

  @Override
  public Procedure getBaseBoundProcedure()
  {
    return m_procStep.getBaseBoundProcedure();
  }

  @Override
  public Procedure getBaseBoundProc() throws PAFException
  {
    return m_procStep.getBaseBoundProc();
  }

  public void setBoundProcedureName(String procName)
  {
    // Both setters always throw, because the bound procedure belongs to the referenced step.
    throw new UnsupportedOperationException(
                                                      "Cannot set procedure name from a procedure step reference");
  }

  // Method to set procedure when required
  public void setBoundProcedure(Procedure proc)
  {
    throw new UnsupportedOperationException("Cannot set procedure from a procedure step reference");
  }

  @Override
  public String getBoundProcedureName()
  {
    return m_procStep.getBoundProcedureName();
  }

  @Override
  public Procedure getBoundProcedure()
  {
    return m_procStep.getBoundProcedure();
  }

  @Override
  public Procedure getBoundProc() throws PAFException
  {
    return m_procStep.getBoundProc();
  }

  public BlockType getBlockType()
  {
    // Read from the attribute map under blockType, a key this class's unmarshall never sets.
    return (BlockType) getAttributeValue(BLOCKTYPE);
  }

  public List<CredentialBindingDef> getCredentialBindingDefs()
  {
    // A reference exposes no credential bindings of its own, and replaceCredentialBindingDefs
    // below refuses every replacement by returning false.
    return Collections.emptyList();
  }

  @Override
  public boolean replaceCredentialBindingDefs(List<ICredentialBinding> bindings)
  {
    return false;
  }
}

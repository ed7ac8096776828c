package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ManualStepStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IManualStep;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ManualStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.NLSedElementTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;

/**
 * A step that asks a user to do something by hand: it shows its instruction text (NLS'ed through
 * the procedure's bundle) and waits until the user confirms.
 */
public class ManualStepImpl extends StepImpl implements IManualStep, Cloneable
{
  private NLSedStringImpl m_text;

  public ManualStepImpl()
  {
    super();
    m_text = new NLSedStringImpl(null, null, this);
  }

  public ManualStepImpl(ManualStepImpl base)
  {
    super(base);
    m_text = base.m_text.clone();
    m_text.setResolver(this);
  }

  @Override
  public Object clone()
  {
    return new ManualStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.MANUAL_STEP;
  }

  public NLSedStringImpl getTextObject()
  {
    return m_text;
  }

  public String getText()
  {
    return m_text.getString();
  }

  /**
   * A text set here is a literal, with no NLS ID.
   */
  public void setText(String text)
  {
    m_text = new NLSedStringImpl(null, text, this);
  }

  @Override
  public BaseStateImpl createState(BaseStateImpl parent, ExecutionContextImpl ctx)
  {
    return new ManualStepStateImpl(this, parent, ctx);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
    if (jaxb instanceof ManualStepTypeImpl)
      m_text = unmarshall(((ManualStepTypeImpl) jaxb).getTextElement(), null);
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    ManualStepTypeImpl impl;
    // A step inside a phase is written as the phase's element type, a top-level step as the
    // procedure's.
    if (jaxb == null)
    {
      if (getParent() != null)
        impl = (ManualStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.ManualStepImpl.class, doc);
      else
        impl = (ManualStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.ManualStepImpl.class, doc);
    }
    else
      impl = (ManualStepTypeImpl) jaxb;
    NLSedElementType text = (NLSedElementType) createJaxbObject(NLSedElementTypeImpl.class, doc);
    marshall(m_text, text);
    impl.setText(text);
    return super.marshall(doc, impl);
  }
}

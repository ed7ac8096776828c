/*
 * Abstract base for procedure steps that holds protected phase, procedure and group fields for
 * subclasses, makes each subclass supply getProcedure, and passes marshalling and unmarshalling
 * unchanged to the displayable superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

abstract public class BaseStepImpl extends ProcBasedDisplayableImpl
{
  /**
   * Neither constructor here assigns these three fields, including the copy constructor.
   */
  protected PhaseImpl m_parent;
  protected ProcedureImpl m_procedure;
  protected GroupImpl m_group;

  /** coinstraint callbacks required empty constructor */
  public BaseStepImpl() {}
  
  /** full object clone */
  public BaseStepImpl(BaseStepImpl base) {super(base);}
  
  /** {@inheritDoc} */
  @Override
  public abstract ProcedureImpl getProcedure();

  /** {@inheritDoc} */
  @Override
  public void unmarshall(Object jaxb)
  {
    super.unmarshall(jaxb);
  }

  /** {@inheritDoc} */
  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    return super.marshall(doc, jaxb);
  }
}

/*
 * Presents either a repository variable definition or a property definition as a VariableDef,
 * answering variable type and secrecy from the delegate.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.VariableDef;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;

/**
 * VariableDef implementation
 * 
 */
public class VariableDefImpl extends BaseElementImpl implements VariableDef{
  
  public VariableDefImpl(oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl delegate)
  {
    super(delegate);
  }
  
  public VariableDefImpl(PropertyDefImpl delegate)
  {
    super(delegate);
  }
  
  /**
   * Treats both constructor delegate types as PropertyDefOwner; a delegate that does not implement
   * it throws ClassCastException here.
   */
  private PropertyDefOwner delegate()
  {
    return (PropertyDefOwner)m_delegate;
  }
  

  @Override
  public Class getVariableType() {
    return delegate().getVariableType();
  }

  @Override
  public boolean isSecret() {
    return delegate().isSecret();
  }

}

/*
 * Wraps a jobs-side function definition as a PAF FunctionDef, resolving its stored class name to a
 * Class at call time and reporting every such definition as non-secret and displayed by its own
 * name.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.FunctionDef;

public class FunctionDefImpl
  extends BaseElementImpl
  implements FunctionDef
{
  public FunctionDefImpl( oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl delegate )
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.FunctionDefImpl )m_delegate;
  }

  public Class getVariableType()
  {
    Class clazz = null;
    
    try
    {
      // A failed lookup leaves clazz null, so callers get null rather than an exception.
      clazz = Class.forName(delegate().getClassname());
    }
    catch( Exception e )
    {
      if( s_log.isFineEnabled() )
      {
        s_log.fine("Exception getting class.", e);
      }
    }
    
    return clazz;
  }

  public boolean isSecret()
  {
    return false;
  }
  
  @Override
  public String getDisplayName()
  {
    return getName();
  }
}

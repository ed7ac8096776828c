/*
 * Holds one ModelDeploySessionVo, set through the constructor or the setter, and renders it inside
 * brackets in toString.
 */
package oracle.sysman.core.agentpush.ui.jndi;

import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;

public class JNDIState
{
  public JNDIState()
  {
  }

  public JNDIState( ModelDeploySessionVo deploySession)
  {
    deploySession_m = deploySession;
  }

  public ModelDeploySessionVo getDeploySession_m()
  {
    return deploySession_m;
  }

  public void setDeploySession_m( ModelDeploySessionVo deploySession)
  {
    deploySession_m = deploySession;
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append( "[JNDIState:");
    // String concatenation prints an unset session as the text "null" instead of failing.
    buffer.append( " DeploySession " + deploySession_m);
    buffer.append( "]");
    return buffer.toString();
  }

  private ModelDeploySessionVo deploySession_m = null;
}

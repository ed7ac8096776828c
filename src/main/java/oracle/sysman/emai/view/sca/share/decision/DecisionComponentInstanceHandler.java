/*
 * Instance list for a single decision component. It is not an engine view, uses a plain
 * ComponentInstanceQueryModel, and returns null for both the help topic and the instruction text.
 */
package oracle.sysman.emai.view.sca.share.decision;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

public final class DecisionComponentInstanceHandler extends ComponentInstanceHandler
{
  @Override
  public boolean isEngineView()
  {
    return false;
  }
  
  @Override
  public ComponentInstanceQueryModel createQueryModel()
  {
    return new ComponentInstanceQueryModel();
  }

  @Override
  public String getHelpTopicId()
  {
    return null;
  }
  
  @Override
  public String getInstrTextId()
  {
    return null;
  }
  
}

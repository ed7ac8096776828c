/*
 * Configures the instance list for the task component page: it reports a non-engine view, builds a
 * new ComponentInstanceQueryModel with no arguments on each call, and returns null for both the
 * help topic and the instruction text.
 */
package oracle.sysman.emai.view.sca.share.task;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

public final class TaskComponentInstanceHandler extends ComponentInstanceHandler {
	  
	  /************************************
	   * Task is always Component View
	   **********************************/
	  public boolean isEngineView(){
		  return false;
	  }

    @Override
    public ComponentInstanceQueryModel createQueryModel() {
        return new ComponentInstanceQueryModel();
    }

    @Override
    public String getHelpTopicId() {
        return null;
    }

    @Override
    public String getInstrTextId() {
        return null;
    }

}

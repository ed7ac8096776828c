package oracle.sysman.emai.view.sca.composite.core;

import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emai.view.sca.share.composite.CompositeAction;
import oracle.sysman.emai.view.sca.share.composite.CompositeBaseViewStateHandler;
import oracle.sysman.emai.view.sca.share.composite.CompositeLifeCycleCommand;

/** Container for view state of Composite workarea for Faces UI. This class can be accessed directly for read/write if needed.
 * Public setters can in some cases do more than write value to attribute. 
 *
 */
public final class CompositeViewStateHandler extends CompositeBaseViewStateHandler
{
    /**
     * Runs the base handling first, then reloads the whole page only after a successful switch on
     * or off, so the instance diagram is fetched again from the server.
     */
    @Override
    public void compositeActionComplete(boolean actionDone,CompositeLifeCycleCommand command) {	
    	 // Set the composite's status(overrides what was set in super.compositeActionComplete() if actionDone is true -
    	 // since we have just invoked ON/OFF on the composite, refresh the page to get the updated  instance diagram from the server
    	 super.compositeActionComplete(actionDone,command);
    	 if (actionDone && (command.getAction().equals(CompositeAction.SET_TO_ON) || command.getAction().equals(CompositeAction.SET_TO_OFF))) 
		 		RefreshBean.refreshPage();
    }	

}

/*
 * View object class for remote agents; it only calls its framework superclass constructor.
 */
package oracle.sysman.core.agentha.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RemoteAgentsImpl extends EMViewObjectImpl
{

    /**This is the default constructor
     */
    public RemoteAgentsImpl()
    {
    	super();

    }
    
    


}

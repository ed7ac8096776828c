package oracle.sysman.core.agentha.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for agent pool targets, refreshed by refreshAgentPool.
 */
public class AgentPoolTargetImpl extends EMViewObjectImpl
{

    /**This is the default constructor
     */
    public AgentPoolTargetImpl()
    {
    }


}

/*
 * Forwards both count methods of AgentConfigVO through the application module proxy, naming each
 * method as a string with no arguments, and unboxes the returned Integer to an int.
 */
package oracle.sysman.core.agentmgmt.uimodel.view.client;

import oracle.jbo.client.remote.ViewUsageImpl;
import oracle.sysman.core.agentmgmt.uimodel.view.common.AgentConfigVO;

// ---------------------------------------------------------------------
// ---    Client-side wrapper for view object AgentConfigVO.
// ---------------------------------------------------------------------
public class AgentConfigVOClient extends ViewUsageImpl
  implements AgentConfigVO
{


    public AgentConfigVOClient()
    {
    }

    public int rowCountIntree()
    {
        // The string picks which exported method runs; the two null arrays pass no parameter types
        // or values.
        Object _ret = getApplicationModuleProxy().riInvokeExportedMethod (this, "rowCountIntree", (String[]) null, (Object[]) null);
        return ((Integer)_ret).intValue();
    }
    public int totalPropCount()
    {
        // Same call pattern as rowCountIntree, differing only in the method name string.
        Object _ret = getApplicationModuleProxy().riInvokeExportedMethod (this, "totalPropCount", (String[]) null, (Object[]) null);
        return ((Integer)_ret).intValue();
    }
}

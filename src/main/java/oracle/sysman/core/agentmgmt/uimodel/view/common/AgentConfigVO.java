package oracle.sysman.core.agentmgmt.uimodel.view.common;

import oracle.jbo.ViewObject;

// ---------------------------------------------------------------------
// ---    Client-side view object interface for view object AgentConfigVO.
// ---------------------------------------------------------------------
public interface AgentConfigVO extends ViewObject
{
    /**
     * The client wrapper forwards these calls to the server by method name, so renaming breaks
     * them.
     */
    public int rowCountIntree();

    public int totalPropCount();

}

/*
 * A view object whose query is filtered by an array of rule GUIDs supplied through the
 * ruleGuidList bind variable.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.jbo.domain.Array;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSRulesInIncRuleVOImpl extends EMViewObjectImpl 
{
    public CSRulesInIncRuleVOImpl()
    {
    }

    public Array getruleGuidList()
    {
        return (Array)getNamedWhereClauseParam("ruleGuidList");
    }

    public void setruleGuidList(Array value)
    {
        // Setting the parameter does not requery; the filter applies only on the next execution of
        // the view object.
        setNamedWhereClauseParam("ruleGuidList", value);
    }

}

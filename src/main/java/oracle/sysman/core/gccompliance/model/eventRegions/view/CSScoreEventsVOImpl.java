/*
 * A view object filtered by an array of GUIDs passed in through the csGuidList bind variable.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.jbo.domain.Array;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSScoreEventsVOImpl extends EMViewObjectImpl 
{
    public CSScoreEventsVOImpl()
    {
    }

    public Array getcsGuidList()
    {
        return (Array)getNamedWhereClauseParam("csGuidList");
    }

    public void setcsGuidList(Array value)
    {
        // The filter is applied on the next query execution.
        setNamedWhereClauseParam("csGuidList", value);
    }

}

/*
 * A view object whose query is filtered by an array of GUIDs passed in through the csGuidList bind
 * variable.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.jbo.domain.Array;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSEventsVOImpl extends EMViewObjectImpl 
{
    public CSEventsVOImpl()
    {
    }

    public Array getcsGuidList()
    {
        // The value is read back from the named where-clause parameter, so it is whatever array
        // was last set, or the parameter's default.
        return (Array)getNamedWhereClauseParam("csGuidList");
    }

    public void setcsGuidList(Array value)
    {
        // The new array takes effect the next time the query runs, so set it before executing.
        setNamedWhereClauseParam("csGuidList", value);
    }

}

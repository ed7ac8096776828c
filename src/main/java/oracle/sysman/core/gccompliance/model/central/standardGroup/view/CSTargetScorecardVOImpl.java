/*
 * Exposes three Raw bind values of the view object's query (rootCSGuid, csGuid and rqsGuid) as
 * typed properties. Each getter and setter reads or writes the named where-clause parameter
 * directly, so a new value affects the rows only when the query next runs.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSTargetScorecardVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public CSTargetScorecardVOImpl()
    {
    }
    public Raw getrootCSGuid()
    {
        return (Raw) getNamedWhereClauseParam("rootCSGuid");
    }

    public void setrootCSGuid(Raw value)
    {
        setNamedWhereClauseParam("rootCSGuid",value);
    }
    public Raw getcsGuid()
    {
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

    public void setcsGuid(Raw value)
    {
        setNamedWhereClauseParam("csGuid",value);
    }
    public Raw getrqsGuid()
    {
        return (Raw) getNamedWhereClauseParam("rqsGuid");
    }

    public void setrqsGuid(Raw value)
    {
        setNamedWhereClauseParam("rqsGuid",value);
    }
}

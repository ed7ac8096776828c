package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query is filtered by the three Raw bind variables below.
 */
public class RFResultByTargetVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor.
     */
    public RFResultByTargetVOImpl()
    {
    }

    /**
     * Returns the bind variable value for rfGuid.
     * @return bind variable value for rfGuid
     */
    public Raw getrfGuid() {
        // Returns whatever is currently bound under this name; the cast expects a Raw value.
        return (Raw)getNamedWhereClauseParam("rfGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rfGuid.
     * @param value value to bind as rfGuid
     */
    public void setrfGuid(Raw value) {
        // The new value is used by the query on its next execution; rows already fetched do not
        // change.
        setNamedWhereClauseParam("rfGuid", value);
    }


    /**
     * Returns the bind variable value for rfRqsGuid.
     * @return bind variable value for rfRqsGuid
     */
    public Raw getrfRqsGuid() {
        return (Raw)getNamedWhereClauseParam("rfRqsGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rfRqsGuid.
     * @param value value to bind as rfRqsGuid
     */
    public void setrfRqsGuid(Raw value) {
        setNamedWhereClauseParam("rfRqsGuid", value);
    }


    /**
     * Returns the bind variable value for rootCSGuid.
     * @return bind variable value for rootCSGuid
     */
    public Raw getrootCSGuid() {
        return (Raw)getNamedWhereClauseParam("rootCSGuid");
    }

    /**
     * Sets <code>value</code> for the bind variable rootCSGuid.
     * @param value value to bind as rootCSGuid
     */
    public void setrootCSGuid(Raw value) {
        // Bind variable names are case-sensitive and must match the query definition exactly,
        // including the capitalisation of rootCSGuid.
        setNamedWhereClauseParam("rootCSGuid", value);
    }


}

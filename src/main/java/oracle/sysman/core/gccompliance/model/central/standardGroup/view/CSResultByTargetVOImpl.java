/*
 * Exposes the view object's three named where-clause bind parameters, rootCSGuid, csGuid and
 * csRqsGuid, as typed Raw getters and setters. Its query lifecycle overrides each call the
 * superclass with the same arguments and return its result unchanged.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/*-------------------------------------------------------------------------
  FILE DESCRIPTION:  CS Result By Target ViewObject

 ------------------------------------------------------------------------- */
public class CSResultByTargetVOImpl extends EMViewObjectImpl {

    public CSResultByTargetVOImpl() {
    }


    /**getrootCSGuid
     @return Raw
     */
    public Raw getrootCSGuid() {
        // The cast to Raw means a non-Raw value stored under this name throws ClassCastException,
        // while an unset value comes back as null.
        return (Raw) getNamedWhereClauseParam("rootCSGuid");
    }

    /**setrootCSGuid
     @param bindVal Raw
     */
    public void setrootCSGuid(Raw bindVal) {
        // The value is bound when the query next executes, so set it before running the query.
        setNamedWhereClauseParam("rootCSGuid", bindVal);
    }

    /**getcsGuid
     @return Raw
     */
    public Raw getcsGuid() {
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

    /**setcsGuid
     @param bindVal Raw
     */
    public void setcsGuid(Raw bindVal) {
        setNamedWhereClauseParam("csGuid", bindVal);
    }


    /**getcsRqsGuid
     @return Raw
     */
    public Raw getcsRqsGuid() {
        return (Raw) getNamedWhereClauseParam("csRqsGuid");
    }

    /**setcsRqsGuid
     @param bindVal Raw
     */
    public void setcsRqsGuid(Raw bindVal) {
        // The parameter name differs from csGuid, so the two setters fill separate bind slots.
        setNamedWhereClauseParam("csRqsGuid", bindVal);
    }

    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        // The superclass decides whether another row remains, and that answer is returned as is.
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;

    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value =
            super.createRowFromResultSet(qc, resultSet);
        return value;

    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // The count comes from the superclass for the given row set.
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

}

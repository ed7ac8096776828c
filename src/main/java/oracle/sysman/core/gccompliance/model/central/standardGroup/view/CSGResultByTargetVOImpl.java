/*
 * A view object that exposes three named bind variables, csgGuid, tgtName and tgtType, through
 * typed getters and setters, and overrides four query-cycle methods that only delegate to the
 * superclass and return its result unchanged.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSGResultByTargetVOImpl extends EMViewObjectImpl {
    public CSGResultByTargetVOImpl() {
    }

    /**
     * Each getter reads the named bind variable's current value and casts it, so a value of
     * another type set under the same name fails with ClassCastException; each setter stores the
     * value used when the query next runs.
     */
    public Raw getcsgGuid() {
        return (Raw)getNamedWhereClauseParam("csgGuid");
    }

    public void setcsgGuid(Raw value) {
        setNamedWhereClauseParam("csgGuid", value);
    }

    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

    public String gettgtName() {
        return (String)getNamedWhereClauseParam("tgtName");
    }

    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }

    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }

    public void settgtType(String value) {
        setNamedWhereClauseParam("tgtType", value);
    }
}

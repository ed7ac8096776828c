package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The view object for the CSG evaluation scorecard. It is keyed by the csgGuid bind variable,
 * which holds a Raw value.
 */
public class CSGEvalScorecardVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public CSGEvalScorecardVOImpl() {
    }

    /**getter for named bind variable "csgGuid".
     *@see #setcsgGuid
     */
    public Raw getcsgGuid() {
        // The cast assumes a Raw was bound under this name. Any other type raises a
        // ClassCastException here.
        return (Raw)getNamedWhereClauseParam("csgGuid");
    }

    /**setter for named bind variable "csgGuid".
     *@param value value to bind as csgGuid
     *@see #getcsgGuid
     */
    public void setcsgGuid(Raw value) {
        setNamedWhereClauseParam("csgGuid", value);
    }

    /**
     * executeQueryForCollection - delegates to the superclass.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        // These query hooks add nothing to the superclass behaviour. They only give subclass-style
        // points where row fetching can be changed.
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    /**
     * hasNextForCollection - delegates to the superclass.
     */
    protected boolean hasNextForCollection(Object qc) {
      boolean bRet = super.hasNextForCollection(qc);
      return bRet;
    }

    /**
     * createRowFromResultSet - delegates to the superclass.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet rs) {
        ViewRowImpl value = super.createRowFromResultSet(qc, rs);

        return value;
    }

    /**
     * Returns the number of rows in the query as computed by the superclass.
     * @return long - the number of rows in the query's result set
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // The count comes straight from the superclass, with no adjustment for filtering done in
        // Java.
        long value = super.getQueryHitCount(viewRowSet);

        return value;
    }
}

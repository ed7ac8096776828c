package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes a named bind parameter viewID.
 */
public class CustomViewVOImpl extends EMViewObjectImpl {

    /**
     * The bind value is handled as a String; a non-String value set by other means makes this cast
     * fail.
     */
    public String getviewID() {
        return (String)getNamedWhereClauseParam("viewID");
    }

    /**
     * Sets the bind value only; the query must be re-executed for the new value to take effect.
     */
    public void setviewID(String value) {
        setNamedWhereClauseParam("viewID", value);
    }

    /**
     * executeQueryForCollection: executes the query for the collection specified in the parameter with the parameter array qc. Can be used to perform additional actions based on the query that is to be executed.
     *
     * @param qc     Query Collection.
     * @param params Array of parameters needed.
     * @param i      int
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int i) {
        // Pure delegation; the viewID bind value is applied by the superclass query execution.
        super.executeQueryForCollection(qc, params, i);
    }

    /**
     * hasNextForCollection: check to see if the there is a next row.
     *
     * @return boolean
     * @param qc Query Collection.
     */
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    /**
     * createRowFromResultSet: creates a row from the given ResultSet. Base implementation creates a row of the view row class, or one if its sub-rowiterators. Can be used to create a set of sub-rowiterators.
     *
     * @param qc        Query Collection.
     * @param resultSet ResultSet.
     * @return ViewRowImpl
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    /**
     * getQueryHitCount: Returns the number of rows meeting the current query paramters.
     *
     * @param viewRowSet ViewRowSetImpl.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

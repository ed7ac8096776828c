package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for compliance results per standard, filtered by the csgGuid bind variable. The
 * overrides below only call the superclass and return its result.
 */
public class CSGResultByCSVOImpl 
    extends EMViewObjectImpl {

    /**
     * Default constructor.
     */
    public CSGResultByCSVOImpl() {
    }


    /**
     * Gets the value of the csgGuid bind variable.
     * @return the bind variable
     */
    public Raw getcsgGuid() {
        // The name "csgGuid" must match the bind variable declared in the view definition's query.
        // Otherwise the named where-clause lookup does not find the parameter.
        return (Raw)getNamedWhereClauseParam("csgGuid");
    }


    /**
     * Sets <code>value</code> for the csgGuid bind variable.
     * @param value value to use as the csgGuid bind variable
     */
    public void setcsgGuid(Raw value) {
        // The new value is used from the next query execution onward. Rows that were already
        // fetched are not refiltered.
        setNamedWhereClauseParam("csgGuid", value);
    }


    /**
     * Executes the query for a collection; delegates to the superclass.
     * @param qc provided by framework
     * @param params provided by framework
     * @param noUserParams provided by framework
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        // Adds no behavior; the superclass runs the query with the framework-supplied parameters.
        super.executeQueryForCollection(qc, params, noUserParams);
    }


    /**
     * Tells whether the collection has more rows; delegates to the superclass.
     * @param qc provided by framework
     * @return provided by framework
     */
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }


    /**
     * Creates a row from the current position of the result set; delegates to the superclass.
     * @param qc provided by framework
     * @param resultSet provided by framework
     * @return provided by framework
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }


    /**
     * Returns the total row count of the query; delegates to the superclass.
     * @param viewRowSet provided by framework
     * @return provided by framework
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // Returns the superclass count unchanged.
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

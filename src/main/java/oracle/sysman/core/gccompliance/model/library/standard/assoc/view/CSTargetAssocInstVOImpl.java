package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over target associations; rows are filtered in memory by a row match built on four
 * bind variables.
 */
public class CSTargetAssocInstVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public CSTargetAssocInstVOImpl() {
    }


    /**
     * Installs the row match used to filter rows by the bind variables, then creates the view object.
     */
    protected void create() {
        // The row match refers to view attribute names on the left and bind variable names on the
        // right; each variable must have a value set for the match to select rows.
        final String varSql ="ObjectType = :object_type and RootCsGuid = :root_cs_guid and RqsGuid=:rqs_guid and CsGuid=:cs_guid";
        RowMatch rm = new RowMatch(varSql);
        // The row match must be installed before super.create() so it is already in place when the
        // view object is initialized.
        setRowMatch(rm);
        super.create();

    }


    /**
     * Returns the 'object_type' query variable.
     */
    public Integer getobject_type() {
        // The cast assumes the bind variable is defined with the Integer type; a value of any
        // other type throws ClassCastException.
        return (Integer)getNamedWhereClauseParam("object_type");
    }


    /**
     * Sets the 'object_type' query variable.
     */
    public void setobject_type(Integer value) {
        setNamedWhereClauseParam("object_type", value);
    }


    /**
     * Returns the 'root_cs_guid' query variable.
     */
    public Raw getroot_cs_guid() {
        return (Raw)getNamedWhereClauseParam("root_cs_guid");
    }


    /**
     * Sets the 'root_cs_guid' query variable.
     */
    public void setroot_cs_guid(Raw value) {
        setNamedWhereClauseParam("root_cs_guid", value);
    }


    /**
     * Returns the 'rqs_guid' query variable.
     */
    public Raw getrqs_guid() {
        return (Raw)getNamedWhereClauseParam("rqs_guid");
    }


    /**
     * Sets the 'rqs_guid' query variable.
     */
    public void setrqs_guid(Raw value) {
        setNamedWhereClauseParam("rqs_guid", value);
    }


    /**
     * Returns the 'cs_guid' query variable.
     */
    public Raw getcs_guid() {
        return (Raw)getNamedWhereClauseParam("cs_guid");
    }


    /**
     * Sets the 'cs_guid' query variable.
     */
    public void setcs_guid(Raw value) {
        setNamedWhereClauseParam("cs_guid", value);
    }


    /**
     * Execute the query for this query collection.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        // These overrides only delegate to the superclass and are kept as hooks for customizing
        // query execution and row creation.
        super.executeQueryForCollection(qc, params, noUserParams);
    }


    /**
     * Returns whether or not the specified query collection has an available row in the result set.
     */
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }


    /**
     * Creates a view row from the current row of the result set.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }


    /**
     * Returns the number of rows the query might return.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}

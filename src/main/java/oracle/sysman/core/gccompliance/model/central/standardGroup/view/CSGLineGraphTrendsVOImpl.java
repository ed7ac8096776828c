package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The view object for the CSG trend line graph. Its query is bounded by a CSG guid, a start and
 * end time, and a target name and type.
 */
public class CSGLineGraphTrendsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public CSGLineGraphTrendsVOImpl() {
    }

    /**getter for named bind variable "bind_csg_guid".
     *@see #setbind_csg_guid
     */
    public Raw getbind_csg_guid() {
        // The value must be a Raw, because the cast fails for any other type bound under this
        // name.
        return (Raw)getNamedWhereClauseParam("bind_csg_guid");
    }

    /**setter for named bind variable "bind_csg_guid".
     *@param value value to bind as bind_csg_guid
     *@see #getbind_csg_guid
     */
    public void setbind_csg_guid(Raw value) {
        setNamedWhereClauseParam("bind_csg_guid", value);
    }

    /**getter for named bind variable "bind_start_time".
     *@see #setbind_start_time
     */
    public Timestamp getbind_start_time() {
        // Used together with bind_end_time, these form the time window of the trend query.
        return (Timestamp)getNamedWhereClauseParam("bind_start_time");
    }

    /**setter for named bind variable "bind_start_time".
     *@param value value to bind as bind_start_time
     *@see #getbind_start_time
     */
    public void setbind_start_time(Timestamp value) {
        setNamedWhereClauseParam("bind_start_time", value);
    }

    /**getter for named bind variable "bind_end_time".
     *@see #setbind_end_time
     */
    public Timestamp getbind_end_time() {
        return (Timestamp)getNamedWhereClauseParam("bind_end_time");
    }

    /**setter for named bind variable "bind_end_time".
     *@param value value to bind as bind_end_time
     *@see #getbind_end_time
     */
    public void setbind_end_time(Timestamp value) {
        setNamedWhereClauseParam("bind_end_time", value);
    }

    /**
     * executeQueryForCollection - delegates to the superclass.
     */
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        // These query hooks only delegate to the superclass. They leave places to change row
        // fetching without altering callers.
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
        // The hit count is taken unchanged from the superclass query.
        long value = super.getQueryHitCount(viewRowSet);

        return value;
    }

    /**getter for named bind variable "tgtName".
     *@see #settgtName
     */
    public String gettgtName() {
        // Reads the "tgtName" bind variable. It is separate from the CSG guid binding, and each
        // must be set for its own filter.
        return (String)getNamedWhereClauseParam("tgtName");
    }

    /**setter for named bind variable "tgtName".
     *@param value value to bind as tgtName
     *@see #gettgtName
     */
    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }
    /**getter for named bind variable "tgtType".
     *@see #settgtType
     */
    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }

    /**setter for named bind variable "tgtType".
     *@param value value to bind as tgtType
     *@see #gettgtType
     */
    public void settgtType(String value) {
        // The new value takes effect only on the next executeQuery.
        setNamedWhereClauseParam("tgtType", value);
    }
}

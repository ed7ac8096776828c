/*
 * Loads a metric's severity history for one target into a programmatic view object. A stored
 * function is called that returns a cursor, and each cursor row is copied into a map keyed by
 * attribute name. The resulting list is attached to the query collection before the base class
 * runs its own query handling. The typed accessors below read and write the named where-clause
 * parameters that the query and each row's target fields depend on.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleTypes;

public class TargetMetricSeverityHistoryImpl extends ProgrammaticVOBase {
    private static final Logger m_log = Logger.getLogger(TargetMetricSeverityHistoryImpl.class.getName());




    /**
     * The order matters here: the list is reset, then filled, then attached to the collection, and
     * only then does the base class run, so the rows are already in place when it executes.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {

        // A fresh list on each execution keeps rows from an earlier query out of this result.
        dataList = new LinkedList();

        retrieveData(params);

        setUserDataForCollection(qc, new UserData(dataList));


        super.executeQueryForCollection(qc, params, noUserParams);

    }


    private void retrieveData(Object[] params) {

        ResultSet rs = null;
        Statement stmt=null;
        Map<String, Object> row = null;


        try {

            // The nine placeholders are bound from params in order, and the function's return
            // value is read as a cursor.
            rs = (ResultSet) callStoredFunction(OracleTypes.CURSOR, "em_monitoring.get_metric_severity_history(?,?,?,?,?,?,?,?,?)",
                                                params);



            // Each cursor row becomes one map, added in cursor order.
            while (rs.next()) {

                row = new HashMap<String, Object>();


                row.put("severity_guid", new Raw(rs.getString("severity_guid")));
                // The severity code is kept twice: as a String here and as an int under
                // severity_code_int below. An SQL NULL reads as 0 and becomes "0".
                row.put("severity_code", String.valueOf(rs.getInt("severity_code")));
                row.put("collection_timestamp", rs.getTimestamp("collection_timestamp"));
                row.put("user_name", rs.getString("user_name"));
                row.put("message", rs.getString("message"));
                row.put("message_nlsid", rs.getString("message_nlsid"));
                row.put("message_params", rs.getString("message_params"));
                // getInt gives 0 for NULL, so a missing count shows as zero.
                row.put("annotation_count", new oracle.jbo.domain.Number(rs.getInt("annotation_count")));
                row.put("last_comment", rs.getString("last_comment"));
                row.put("annotation_type", rs.getString("annotation_type"));
                row.put("event_seq_id", rs.getString("event_seq_id"));
                row.put("event_instance_id", rs.getString("event_instance_id"));
                // Target type and name come from the where-clause parameters, not the cursor, so
                // every row carries the same two values.
                row.put("target_type", getTARGET_TYPE());
                row.put("target_name", getTARGET_NAME());
                row.put("annotation_user", rs.getString("annotation_user"));
                row.put("annotation_msg_nlsid", rs.getString("annotation_msg_nlsid"));
                row.put("annotation_msg_nlsparams", rs.getString("annotation_msg_nlsparams"));
                row.put("annotation_msg_resbundle", rs.getString("annotation_msg_resbundle"));
                // The cursor column "value" is stored under a different key, and NULL reads as
                // 0.0.
                row.put("severity_value", rs.getDouble("value"));
                row.put("severity_code_int", rs.getInt("severity_code"));

                dataList.add(row);
            }



        } catch (SQLException sqlEx) {
            // The error is only logged and the caller sees no exception. Any rows added before the
            // failure stay in dataList.
            m_log.severe("Error Fetching severity data " + sqlEx.getMessage());
        } finally {
            try {
                if (rs != null) {
                    // The statement is taken from the result set before it is closed, so that both
                    // can be released.
                    stmt = rs.getStatement();
                    rs.close();
                    if (stmt!=null){
                        stmt.close();
                    }
                }
            } catch (Exception ignore) {
                // do nothing
            }
        }
    }

    /**
     * Each getter casts the bound parameter to String, so a value of another type causes a
     * ClassCastException.
     */
    public String getTARGET_NAME() {
        return (String) getNamedWhereClauseParam("TARGET_NAME");
    }

    public void setTARGET_NAME(String value) {
        setNamedWhereClauseParam("TARGET_NAME", value);
    }

    public String getTARGET_TYPE() {
        return (String) getNamedWhereClauseParam("TARGET_TYPE");
    }

    public void setTARGET_TYPE(String value) {
        setNamedWhereClauseParam("TARGET_TYPE", value);
    }

    public String getMETRIC_NAME() {
        return (String) getNamedWhereClauseParam("METRIC_NAME");
    }

    public void setMETRIC_NAME(String value) {
        setNamedWhereClauseParam("METRIC_NAME", value);
    }

    public String getMETRIC_COLUMN_NAME() {
        return (String) getNamedWhereClauseParam("METRIC_COLUMN_NAME");
    }

    public void setMETRIC_COLUMN_NAME(String value) {
        setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);
    }

    public String getKEY_VALUE() {
        return (String) getNamedWhereClauseParam("KEY_VALUE");
    }

    public void setKEY_VALUE(String value) {
        setNamedWhereClauseParam("KEY_VALUE", value);
    }

    public String getPAGE_TYPE() {
        return (String) getNamedWhereClauseParam("PAGE_TYPE");
    }

    public void setPAGE_TYPE(String value) {
        setNamedWhereClauseParam("PAGE_TYPE", value);
    }

    public String getSTART_DATE() {
        return (String) getNamedWhereClauseParam("START_DATE");
    }

    public void setSTART_DATE(String value) {
        setNamedWhereClauseParam("START_DATE", value);
    }

    public String getEND_DATE() {
        return (String) getNamedWhereClauseParam("END_DATE");
    }

    public void setEND_DATE(String value) {
        setNamedWhereClauseParam("END_DATE", value);
    }

    public String getLAST_N_HOURS() {
        return (String) getNamedWhereClauseParam("LAST_N_HOURS");
    }

    public void setLAST_N_HOURS(String value) {
        setNamedWhereClauseParam("LAST_N_HOURS", value);
    }

    /**
     * The live list is returned, so any change a caller makes to it alters the collection's data.
     */
    public LinkedList<Map> getDataList() {
        return dataList;
    }

}

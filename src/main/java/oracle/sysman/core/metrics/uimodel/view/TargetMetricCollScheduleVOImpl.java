/*
 * Loads one target's metric collection schedule by calling a PL/SQL procedure instead of running
 * SQL, and serves the result as rows of this view object. executeQueryForCollection turns the bind
 * variables into a name-to-value map and passes it to getCollectionDetails. That method fills
 * dataList with a single map of collection values, which is wrapped in UserData and stored on the
 * query collection. hasNextForCollection and createRowFromResultSet then read that stored
 * iterator, so they depend on executeQueryForCollection having run first for the same collection.
 * The two timestamp fields and dataList are overwritten on every query.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.domain.NullValue;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *  Programmatic View Object that loads the metric collection schedule details of a target
 *  through a PL/SQL call.
 */
public class TargetMetricCollScheduleVOImpl extends ProgrammaticVOBase {

    /**
     * Hold the two DATE out values from the most recent procedure call; they are also copied into
     * the row map under CollErrorTimestamp and LastCollTimestamp.
     */
    private Timestamp collErrorTimestamp = null;
    private Timestamp lastCollTimestamp = null;

    /**
     * Loads the collection details for the bound parameters and caches them as the
     * user data of the query collection.
     */
    @SuppressWarnings("unchecked")
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        //For all the common where clause parameters, find the values from "params" and create the map.
        //(Named parameters of the Where clause of the ViewObject is processed here.
        Map parameters = processBindVars(params);
        // Must come before the UserData is built, because it replaces dataList with a new list
        // that the UserData then wraps.
        getCollectionDetails(parameters); //provides the list of data elements that will be retrieved in the query
        setUserDataForCollection(qc, new UserData(dataList));
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    /**
     * pick the iterator from the cache and check hasNext. In case of no records,
     * setFetchCompleteForCollection to true and return false.
     */
    protected boolean hasNextForCollection(Object qc) {
        // A false result marks the fetch complete, so the framework stops asking for more rows
        // from this collection.
        UserData userData = (UserData) getUserDataForCollection(qc);
        Iterator iter = userData.getIterator();
        boolean retVal = iter.hasNext();
        if (retVal == false) {
            setFetchCompleteForCollection(qc, true);
        }
        return retVal;

    }

    /**
     * pick the iterator from the cache and check the next element for the data. In case there
     * are no more record, setFetchCompleteForCollection to true.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        // The resultSet argument is ignored; rows come only from the cached maps.
        Iterator iter = getIteratorForCollection(qc);
        ViewRowImpl row = null;
        if (iter.hasNext()) {
            Map values = (Map) iter.next();
            row = createNewRowForCollection(qc);
            AttributeDef attributeDef[] = getAttributeDefs();
            int i = 0;
            // Attributes are filled by position i in getAttributeDefs order, while each value is
            // looked up by attribute name. A null or missing value becomes "", so with an empty
            // cursor an attribute such as CollName reads as "".
            for (AttributeDef attribute : attributeDef) {

                populateAttributeForRow(row, i++,
                        values.get(attribute.getName()) == null ? "" : values.get(attribute
                                .getName()));
            }

        } else {
            setFetchCompleteForCollection(qc, true);
        }
        return row;
    }

    /**
     * Returns the total number of rows.
     * @return Hit count of the query.
     *
     */
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // Delegates to the superclass without changing the count.
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

    /**
     * Getters and setters for named where clause parameters; the values bound here reach
     * processBindVars as {name, value} pairs.
     */
    public String getTargetName() {
        return (String) getNamedWhereClauseParam("TargetName");
    }

    public void setTargetName(String value) {
        setNamedWhereClauseParam("TargetName", value);
    }

    public String getTargetType() {
        return (String) getNamedWhereClauseParam("TargetType");
    }

    public void setTargetType(String value) {
        setNamedWhereClauseParam("TargetType", value);
    }

    public String getMetricGroupName() {
        return (String) getNamedWhereClauseParam("MetricGroupName");
    }

    public void setMetricGroupName(String value) {
        setNamedWhereClauseParam("MetricGroupName", value);
    }

    //Used in executeQueryForCollection
    private Map processBindVars(Object[] bindVars) {
        // Each element of bindVars is an Object[] pair holding the name at index 0 and the value
        // at index 1. Null and NullValue values are left out of the map, so their keys are absent
        // rather than mapped to null. When a name repeats, the later pair overwrites the earlier
        // one.
        Map parameters = new HashMap();
        // Common Where clause named parameters
        if (bindVars != null) {
            for (int z = 0; z < bindVars.length; z++) {
                Object bindValue = bindVars[z];
                String paramName = (String) ((Object[]) bindValue)[0];
                bindValue = ((Object[]) bindValue)[1];
                if (bindValue != null && !(bindValue instanceof NullValue)) { // skip null
                    parameters.put(paramName, bindValue);
                }
            }
        }
        return parameters;
    }

    private void getCollectionDetails(Map bindVars) {
        String targetName = (String) bindVars.get("TargetName");
        String targetType = (String) bindVars.get("TargetType");
        String metricGroup = (String) bindVars.get("MetricGroupName");
        // Remote and HasPush must be bound to non-null values; a missing entry unboxes to a
        // NullPointerException.
        int remote = (Integer) bindVars.get("Remote");
        int hasPush = (Integer) bindVars.get("HasPush");
        OracleCallableStatement st = null;
        ResultSet rs = null;
        try {
            // Positional markers 1–3 are the IN strings, 4 and 5 are DATE out values and 6 is a
            // REF CURSOR, matching the registration order below.
            String stmt =
                "begin em_monitoring.get_metric_coll_details(p_target_name => ?," + 
                " p_target_type => ?, p_metric_group_name => ?," +
                "p_err_timestamp => ?, p_coll_timestamp => ?, p_coll_sch_cur => ?) ;end;";
            st =
(OracleCallableStatement) getDBTransaction().createCallableStatement(stmt, 0);
            st.clearParameters();
            st.setString(1, targetName);
            st.setString(2, targetType);
            st.setString(3, metricGroup);
            st.registerOutParameter(4, oracle.jdbc.OracleTypes.DATE);
            st.registerOutParameter(5, oracle.jdbc.OracleTypes.DATE);
            st.registerOutParameter(6, oracle.jdbc.OracleTypes.CURSOR);
            st.execute();
            dataList = new LinkedList();
            Map<String, Object> collMap = new HashMap();
            // getTimestamp returns null when the procedure leaves the out value null.
            collErrorTimestamp = st.getTimestamp(4);
            lastCollTimestamp = st.getTimestamp(5);
            rs = st.getCursor(6);
            // The six header values are set before the cursor is read, so they are present whether
            // or not a schedule row exists.
            collMap.put("CollErrorTimestamp", collErrorTimestamp);
            collMap.put("LastCollTimestamp", lastCollTimestamp);
            collMap.put("TgtType", targetType);
            collMap.put("MetricGroup", metricGroup);
            collMap.put("IsRemote", remote);
            collMap.put("IsPush", hasPush);
            // Only the first cursor row is read. Both branches add the same map, so dataList
            // always holds exactly one map and the view always yields one row. When the cursor is
            // empty, that row carries only the six header values.
            if (rs.next()) {
                String metricGuid = rs.getString("metric_group_guid");
                String metricGroupLabel = rs.getString("metric_group_label");
                String metricGroupNLSId = rs.getString("metric_group_label_nlsid");
                int metricType = rs.getInt("metric_type");
                String collName = rs.getString("coll_name");
                int isEnabled = rs.getInt("is_enabled");
                String scheduleEx = rs.getString("schedule_ex");
                int uploadFrequency = rs.getInt("upload_frequency");
                int frequencyCode = rs.getInt("frequency_code");
                int interval = rs.getInt("interval");
                int isRepository = rs.getInt("is_repository");
                int isRequired = rs.getInt("is_required");
                collMap.put("MetricGuid", metricGuid);
                collMap.put("MetricGroupLabel", metricGroupLabel);
                collMap.put("MetricGroupNLSId", metricGroupNLSId);
                collMap.put("MetricType", metricType);
                collMap.put("CollName", collName);
                collMap.put("IsEnabled", isEnabled);
                collMap.put("ScheduleEx", scheduleEx);
                collMap.put("UploadFrequency", uploadFrequency);
                collMap.put("FrequencyCode", frequencyCode);
                collMap.put("Interval", interval);
                collMap.put("IsRepository", isRepository);
                collMap.put("IsRequired", isRequired);
                dataList.add(collMap);
            } else {
                dataList.add(collMap);
            }
        } catch (SQLException sqle) {
            // SQL failures surface as JboException; the finally block closes the statement and
            // cursor on both the success and failure paths.
            throw new JboException(sqle);
        } finally {
            JDBCUtil.close(st, rs);
        }
    }

    public Integer getRemote() {
        return (Integer) getNamedWhereClauseParam("Remote");
    }

    public void setRemote(Integer value) {
        setNamedWhereClauseParam("Remote", value);
    }

    public Integer getRealTime() {
        return (Integer) getNamedWhereClauseParam("RealTime");
    }

    public void setRealTime(Integer value) {
        setNamedWhereClauseParam("RealTime", value);
    }

    public Integer getHasPush() {
        return (Integer) getNamedWhereClauseParam("HasPush");
    }

    public void setHasPush(Integer value) {
        setNamedWhereClauseParam("HasPush", value);
    }
}

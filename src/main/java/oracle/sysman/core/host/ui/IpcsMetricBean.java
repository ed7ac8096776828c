/*
 * Turns the latest values of one metric group for the current target into a table model. Each
 * distinct SHORT_NAME becomes a column descriptor with matching label and name, and each distinct
 * METRIC_KEY_VALUE becomes a row map from column name to value. initializeData delegates to
 * onPageLoad, and getColumns and getRows trigger that load when their list is still null.
 * setMetricName changes the group used by the next load only; data already loaded stays in place.
 */
package oracle.sysman.core.host.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Logger;

public class IpcsMetricBean extends EMObject {
    private static final Logger log =
        Logger.getLogger(IpcsMetricBean.class);
    private List<Map<String, String>> columns;
    private List<Map<String, Object>> rows;
    private String columnAttribute;
    private String rowAttribute;
    private String valueAttribute;
    //Metric group to query; can be changed via setMetricName
    private String metricName;

    public IpcsMetricBean() {
        
        columnAttribute = "SHORT_NAME";
        rowAttribute = "METRIC_KEY_VALUE";
        valueAttribute = "VALUE";
        metricName = "IpcsMessageQueue";

    }

    @Override
    public void initializeData() {
        onPageLoad();
    }

    public void onPageLoad()
    {

        PreparedStatement statement = null;
        ResultSet rs = null;
        ArrayList<String> columnNames = null;
        ArrayList<String> rowNames = null;

        try{
            String query = "SELECT ENTITY_GUID, ENTITY_NAME, ENTITY_TYPE, " +
                "METRIC_COLUMN_ID, METRIC_GROUP_NAME, METRIC_KEY_ID, " +
                "METRIC_KEY_VALUE, SHORT_NAME, VALUE FROM" +
                " GC_METRIC_LATEST WHERE ENTITY_NAME = ? AND ENTITY_TYPE = ? " +
                " AND METRIC_GROUP_NAME = ? ORDER BY METRIC_KEY_ID, METRIC_COLUMN_ID";
        // The statement is prepared before the name and type checks, so a null name or type
        // returns early with columns and rows unset, and each later getter call then repeats the
        // load.
        statement = getConnection().prepareCall(query);

            String name = getTargetName();
            String type = getTargetType();

            if (name == null) {
                log.error("Cannot load data: Target Name is NULL!");
                    return;
            }
            if (type == null) {
                log.error("Cannot load data: Target Type is NULL!");
                    return;
            }

            statement.clearParameters();
            statement.setString(1,name);
            statement.setString(2,type);
            statement.setString(3,metricName);

            rs = statement.executeQuery();

            columns = new ArrayList<Map<String, String>>();
            rows = new ArrayList<Map<String, Object>>();
            columnNames = new ArrayList<String>();
            rowNames = new ArrayList<String>();

            Map<String,Object> valuePairs = null;

            // The query's ORDER BY keeps all cells of one key next to each other. The loop depends
            // on this because it writes each value into the map created for the most recent new
            // row key. For example, (k1,A,1), (k1,B,2), (k2,A,3) gives columns [A,B] and rows
            // [{A=1,B=2},{A=3}]. The row key itself is not stored in the row map.
            while (rs.next()) {
                String columnName = rs.getString(columnAttribute);
                String rowName = rs.getString(rowAttribute);
                String value = rs.getString(valueAttribute);

                if (!columnNames.contains(columnName)) {
                    columnNames.add(columnName);
                    Map<String, String> col = new HashMap<String, String>();
                    col.put("label", columnName);
                    col.put("name", columnName);
                    columns.add(col);
                }

                if (!rowNames.contains(rowName)) {
                        rowNames.add(rowName);

                    valuePairs = new HashMap<String, Object>();

                    rows.add(valuePairs);
                }

                valuePairs.put(columnName, value);
            }
        } catch (SQLException e) {
            log.error("Database Query failed ",e);
            // Empty lists are created only when the failure came before the lists existed;
            // otherwise the lists keep whatever rows were read before the failure.
            if (columns == null) {
                columns = new ArrayList<Map<String, String>>();
                rows = new ArrayList<Map<String, Object>>();
            }
        } finally {
            JDBCUtil.close(statement, rs);
        }

        // With no result rows, a single placeholder column labelled "No data available" is added
        // and rows stays empty.
        if (columns.size() == 0) {
            Map<String,String> col = new HashMap<String, String>();
            col.put("label", "No data available");
            col.put("name", "No data available");
            columns.add(col);
        }
    }


    public List<Map<String, String>> getColumns() {
        if (columns == null) {
            initializeData();
        }
        return columns;
    }

    public List<Map<String, Object>> getRows() {
        if (rows == null) {
            initializeData();
        }
        return rows;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public String getMetricName() {
        return metricName;
    }
}

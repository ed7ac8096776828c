/*
 * Writes repository diagnostics for a dump: a list of current metric values grouped into maps, and
 * plain-text alert reports for one target, for one target type or for every target. A single
 * repository connection is cached in m_emConn and shared by every method. It is injected through
 * setEMConnection or fetched from the ConnectionService by getEMConnection, and a new one is
 * fetched whenever the cached one is closed. Each alert dump prints a header and then queries the
 * repository. It writes one numbered block per alert to the DumpWriter and finally hands its
 * statement, cursor and connection to JDBCUtil.close. Because of that last step, the next dump
 * obtains a fresh connection.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.common.emdiag.dump.DumpMsg;
import oracle.sysman.core.common.emdiag.dump.RepositoryConstants;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.dump.EMDiagDump;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.admin.rep.AdminUtil;
import oracle.sysman.eml.mntr.host.HostUtil;

/**
 * Abstract, so a concrete dump must extend it; this base supplies the connection handling, the
 * shared queries and the alert formatting, and getResourceBundleName points messages at DumpMsg.
 */
public abstract class RepositoryDump extends EMDiagDump implements RepositoryConstants
 {
    /**
     * Records failed queries as warnings, and marks the start and end of each alert dump at info
     * level.
     */
    private final Logger s_log = Logger.getLogger(RepositoryDump.class.getName());
    /**
     * Cached repository connection, null until setEMConnection or getEMConnection fills it. The
     * alert dump methods pass it to JDBCUtil.close in their finally blocks, so getEMConnection
     * checks isClosed before reusing it.
     */
    private EMConnection m_emConn = null;

    /**
     * Same query text that dumpAlerts prepares inline. It returns current violations for one
     * target name (first bind) of one target type (second bind), with the metric column label and
     * up to seven composite key parts. The (+) marks are Oracle outer joins, so a violation
     * without an em_composite_keys row still appears, with null key parts. Only violation_type 0
     * is read, on columns that are not transposed, have usage_type 0 and are stateful.
     */
    public static final String SINGLE_TARGET_ALERTS_SQL_CK =
            "SELECT emc.metric_column_label column_label,               " +
            "emc.metric_column_label_nlsid column_label_nlsid,               " +
            "mcv.key_value key_value,               " +
            "mcv.violation_level severity_code,               " +
            "mcv.collection_timestamp severity_timestamp,               " +
            "mcv.value,               " +
            "mcv.string_value,               " +
            "mcv.collection_timestamp collection_timestamp,               " +
            "emc.num_keys num_keys,               " +
            "keys.key_part1_value,               " +
            "keys.key_part2_value,               " +
            "keys.key_part3_value,               " +
            "keys.key_part4_value,               " +
            "keys.key_part5_value,               " +
            "keys.key_part6_value,               " +
            "keys.key_part7_value,               " +
            "mcv.message   " +
            "FROM gc_metric_columns_target emc,        " +
            "mgmt_current_violation mcv,        " +
            "em_composite_keys keys,        " +
            "mgmt_target_types tt  " +
            "WHERE emc.entity_name = ?    " +
            "AND emc.entity_type = ?    " +
            "AND mcv.target_guid = emc.entity_guid    " +
            "AND mcv.policy_guid = emc.metric_column_guid    " +
            "AND mcv.key_value   = keys.composite_key(+)    " +
            "AND mcv.target_guid = keys.object_guid(+)    " +
            "AND tt.target_type  = emc.entity_type    " +
            "AND mcv.violation_type = 0    " +
            "AND emc.is_transposed = 0    " +
            "AND emc.usage_type = 0    " +
            "AND emc.is_stateful = 1";

    /**
     * Stores the given connection as the cached one; getEMConnection returns it as long as it is
     * neither null nor closed.
     */
    public void setEMConnection(EMConnection conn)
    {
        m_emConn = conn;
    }
    
    /**
     * Returns the cached connection when it is usable. Otherwise it looks up the ConnectionService
     * by class name, takes a private connection from it and caches that for later calls. An
     * SQLException can come from the isClosed check.
     */
    public EMConnection getEMConnection() throws SQLException
    {
        if ((m_emConn==null) || m_emConn.isClosed())
        {
            // The service lookup happens only on the replacement path, so repeated calls with a
            // live connection never touch the service.
            ConnectionService connSrv = (ConnectionService) EMServiceUtil.getEMService(
                    ConnectionService.class.getName());
            m_emConn=(EMConnection) connSrv.getPrivateConnection();
        }
        return m_emConn;
    }
    
    /**
     * Messages for this dump are resolved from the DumpMsg bundle, named by its fully qualified
     * class name.
     */
    public String getResourceBundleName()
    {
        return DumpMsg.class.getName();
    }

    /**
     * Returns the current data of a metric for the targets of the given type
     * as a list of row maps.
     *
     * @param conn
     * @param targetType
     * @param metric
     * @param inKeyName
     * @param inKeyValue
     */
    protected ArrayList getDirectMetrics(EMConnection conn, String targetType, 
            String metric, String inKeyName, String inKeyValue)
    {
        // Each element is a HashMap for one group of rows. It maps "type" to the target name and
        // the key column name to its key value. For each metric column it also maps the column
        // name to its value and the column name plus "Label" to its label. Groups completed before
        // an exception are still returned.
        ArrayList thisDataObjectList = new ArrayList();

        NumberFormat numForm = NumberFormat.getInstance();
        numForm.setMinimumFractionDigits(2);
        numForm.setMaximumFractionDigits(2);
        NumberFormat numFormInt = NumberFormat.getInstance();
        numFormInt.setMinimumFractionDigits(0);
        numFormInt.setMaximumFractionDigits(0);

        // Set once a row's metric column equals inKeyName; the next change of key value then adds
        // the current group and ends the scan.
        boolean keyRowFound = false;
        // make sure this stmt is closed in finally
        // get the target name
        String columnName=null;
        String columnKey=null;
        String columnKeyValue=null;
        Float columnValue=null;
        String columnString=null;
        String timeStamp=null;
        String destName=null;
        String destination=null;
        String columnLabel=null;
        // The first target name found for the type becomes the LIKE pattern below. If no target of
        // the type exists, this is null, target.length() throws inside the try, and the catch
        // returns the empty list.
        String target = getTargetName(conn, targetType);
        int columnType=0;

        // Target name of the previous row; a change starts a new map.
        String targetName = null;
        String oldTargetName = null;

        OraclePreparedStatement stmt = null;
        ResultSet result = null;

        try
        {  
            // Without both a key name and a key value, every key of the metric is read, ordered by
            // key_value. Otherwise b.key_value is restricted to inKeyValue as a fourth bind. The
            // category_prop clauses accept a metric definition that matches the target's category
            // or holds a single-space wildcard, and type_meta_ver ties it to the target's metadata
            // version.
            if (inKeyName == null || inKeyName.length() < 1 || 
                    inKeyValue == null || inKeyValue.length() < 1)  
            {
                stmt = (OraclePreparedStatement) conn.prepareStatement(
                        "SELECT a.target_name,  c.metric_column, c.key_column, b.key_value, b.value,  " +
                        "b.string_value, b.collection_timestamp, c.metric_type,  c.column_label  " + 
                        "FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c  " + 
                        "WHERE a.target_type=?  " + 
                        "AND a.target_name LIKE ? ESCAPE '\\'  " + 
                        "AND c.target_type=a.target_type  " + 
                        "AND b.metric_guid=c.metric_guid  " + 
                        "AND b.target_guid=a.target_guid  " + 
                        "AND c.metric_name=?  " + 
                        "AND c.type_meta_ver = a.type_meta_ver AND " + 
                        "(c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ') AND " + 
                        "(c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ') AND " + 
                        "(c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ') AND " + 
                        "(c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ') AND " + 
                        "(c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')" +
                        " ORDER BY b.key_value ");
             }
             else  // key value is present, do this
             {
                 stmt = (OraclePreparedStatement) conn.prepareStatement(
                         "SELECT a.target_name,  c.metric_column, c.key_column, b.key_value, b.value,  " + 
                         "b.string_value, b.collection_timestamp, c.metric_type,  c.column_label FROM mgmt_targets a, " + 
                         "mgmt_current_metrics b, mgmt_metrics c  " + 
                         "WHERE a.target_type=?  " + 
                         "AND a.target_name LIKE ? ESCAPE '\\'  " + 
                         "AND c.target_type=a.target_type  " + 
                         "AND b.metric_guid=c.metric_guid  " + 
                         "AND b.target_guid=a.target_guid  " + 
                         "AND c.metric_name=?  " + 
                         "AND b.key_value=?  " + 
                         "AND c.type_meta_ver = a.type_meta_ver AND " + 
                         "(c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ') AND " + 
                         "(c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ') AND " + 
                         "(c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ') AND " + 
                         "(c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ') AND " + 
                         "(c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')");
                 // Bound before the shared binds below, since only this query has a fourth
                 // placeholder.
                 stmt.setString(4, inKeyValue);
             }
             // The escaped name is wrapped in % so any target whose name contains it matches, with
             // backslash declared as the escape character in the SQL. An empty name leaves "%",
             // which matches every target of the type.
             String targetString = "%";
             if (target.length() > 0)
             {
                 targetString = "%" + 
                 AdminUtil.escapeLikeString(target) + "%";
             }

             // Bind order: 1 is the target type, 2 is the name pattern and 3 is the metric name.
             stmt.setString(1, targetType);
             stmt.setString(2, targetString);
             stmt.setString(3, metric);

             result = stmt.executeQuery();
             if (result != null) 
             {
                 String thisKey = null;
                 // row collects entries for the current group. thisKey holds that group's key
                 // value and stays null until a row with a non-empty key column and key value
                 // appears.
                 HashMap row = new HashMap();

                while (result.next())
                {
                    destName = null;
                    destination = null;
                    targetName = result.getString(1);
                    columnName = result.getString(2);
                    columnKey = result.getString(3);
                    columnKeyValue = result.getString(4);
                    // getFloat yields 0 for SQL NULL, so a column with neither a number nor a
                    // string is stored as "0.0".
                    columnValue = new Float(result.getFloat(5));
                    columnString = result.getString(6);
                    timeStamp = result.getString(7);
                    columnType = result.getInt(8);
                    columnLabel = result.getString(9);
                    
                    destName = null;
                    destination = null;
          
                    if (targetName != null)
                    {
                        targetName = targetName.trim();
                    }
                    // The first row only records the name. Any later change of name adds the
                    // current row and starts an empty one. The unkeyed query orders by key_value
                    // rather than by target, so rows of one target can land in several maps when
                    // names alternate.
                    if (oldTargetName == null)
                        oldTargetName = targetName;
                    else
                    {
                        if (!oldTargetName.equals(targetName))
                        {
                            thisDataObjectList.add(row);
                            oldTargetName = targetName;
                            row = new HashMap();
                        }
                    }
                    // Rewritten on every row, so the map ends up holding the name of its last row.
                    row.put("type", targetName);
                    if (columnName != null)
                    {
                        columnName = columnName.trim();
                    }
                    if (columnKey != null)
                    {
                        columnKey = columnKey.trim();
                    }
                    if (columnKeyValue != null)
                    {
                        columnKeyValue = columnKeyValue.trim();
                    }
                    if (columnString != null)
                    {
                        columnString = columnString.trim();
                    }
                    // The first row with a key column and key value sets the group key; rows
                    // without one leave thisKey null and keep adding to the same map.
                    if (thisKey == null)
                    {
                        if ((columnKey != null && columnKey.length() > 0) &&
                            (columnKeyValue != null) && columnKeyValue.length() > 0)
                        {
                            thisKey = columnKeyValue;
                            row.put(columnKey, columnKeyValue);
                        }
                    }
                    else
                    {
                        // We only care about a specific key row.  Once we found
                        // that key row, get out of here.
                        if (!thisKey.equals(columnKeyValue))
                        {
                            // On a new key value with no key name, or once the wanted column was
                            // seen, the finished row is added and a new one begins with type and
                            // key. After keyRowFound the loop breaks right after adding, so groups
                            // past the wanted one are never read. Before the wanted column
                            // appears, the other branch discards the current row without adding
                            // it. Example: keys A, A, B with no key name yield two maps, A and B.
                            if (inKeyName == null || inKeyName == null || keyRowFound)
                            {
                                thisDataObjectList.add(row);
                                if (keyRowFound) break; // Got the key row we wanted
                                thisKey = columnKeyValue;
                                row = new HashMap();
                                row.put("type", targetName);
                                if (columnKey != null && columnKey.length() > 0)
                                    row.put(columnKey, columnKeyValue);
                            }
                            else
                            {
                                // The replacement row holds only the key entry; "type" is added
                                // when the assignment after this branch runs for the same row.
                                if ((columnKey != null && columnKey.length() > 0) &&
                                    (columnKeyValue != null) && columnKeyValue.length() > 0)
                                {
                                    thisKey = columnKeyValue;
                                    row = new HashMap();
                                    row.put(columnKey, columnKeyValue);
                                }    
                            }
                        }
                    }

                    // Example: metric_column cpu, column_label "CPU Load", value 12.5 and no
                    // string store cpuLabel as "CPU Load" and cpu as "12.5". A non-null string
                    // value takes precedence over the number.
                    row.put(columnName+"Label",columnLabel);
                    if (columnString != null)
                    {
                        row.put(columnName, columnString);
                    }
                    else
                    {
                        row.put(columnName, Float.toString(columnValue.floatValue()));
                    }

                    // The match is made against the metric column name, not the key value, and
                    // only when a key name was given.
                    if (inKeyName != null && inKeyName.length() > 0)
                    {
                        if (columnName.equals(inKeyName)) keyRowFound = true;
                    }

                }
                // The last group is added only if it has entries; every row puts "type", so this
                // holds whenever at least one row was read.
                if (row != null && row.size() > 0)
                    thisDataObjectList.add(row);
            }
            else 
            {
                // Reached only when executeQuery hands back no ResultSet at all; an empty result
                // instead falls through with no rows added.
                s_log.warning("Metric data not available for " + 
                        metric + " on " + target + " key=" + inKeyValue);
            }
         }
        catch (Exception e)
        {
            // Any exception, including a cast failure or the null target case, is logged, and the
            // groups gathered so far are returned.
            s_log.warning("Exception retrieving metric data " + e.getMessage());
            return thisDataObjectList;
        }
        finally
        {
            // Statement and result set are passed together, and only when a statement was
            // prepared.
            if (stmt != null)
                JDBCUtil.close(stmt, result);
        }

        return thisDataObjectList;
    }

    
    
    /**
     * 
     * @param emConn
     * @param targetType
     * @return the full target name for the given target type
     */
    protected String getTargetName(Connection emConn,String targetType)
    {
        // Returns null when nothing is found or the query fails.
        OraclePreparedStatement stmt = null;
        ResultSet result = null;
        String targetName = null;
        
        try
        {
            // There is no ORDER BY, so when several targets share the type, the database decides
            // which one comes first.
            stmt = (OraclePreparedStatement)emConn.prepareStatement("select target_name from mgmt_targets "+
                 " where target_type=? ");
            stmt.setString(1, targetType);
            
            result = stmt.executeQuery();
            if ((result!=null) && result.next())
                targetName = result.getString(1);
        }
        catch(SQLException e)
        {
            s_log.warning("Error retrieving target name " + e.getMessage());
            // The name is assigned only after the read succeeds, so this path always returns null.
            return targetName;
        }
        finally
        {
            if(stmt!=null)
                JDBCUtil.close(stmt,result);
        }
        return targetName;
    }
    
    /**
     * Writes a header, then one numbered block per current violation of the named target. Each
     * block holds the metric label and key, the severity label, the message, the trigger time, the
     * value and the last collection time. The query text matches SINGLE_TARGET_ALERTS_SQL_CK, with
     * targetName then targetType bound.
     */
    public void dumpAlerts(DumpWriter dw,String targetName,String targetType)
    {
        s_log.info("In dump alerts");
        
        // The header is written before any query, so it appears even when the repository cannot be
        // read.
        dw.dumpln();
        dw.dumpln();
        dw.dumpln("Alerts");
        dw.dumpln("_______");
        dw.dumpln();
                
        // Tallies of severity codes 20 and 25, kept per call.
        int numWarning = 0;
        int numCritical = 0;

        OracleCallableStatement stmt = null;
        ResultSet cursor = null;

        EMConnection emConn =null;
        String msg="";
        
        try
        {
            // May reuse the cached connection. It is handed to JDBCUtil.close in finally, so the
            // next call goes through the isClosed path again.
            emConn = getEMConnection();
            stmt = (OracleCallableStatement) emConn.prepareCall(
                    "SELECT emc.metric_column_label column_label,               " +
                    "emc.metric_column_label_nlsid column_label_nlsid,               " +
                    "mcv.key_value key_value,               " +
                    "mcv.violation_level severity_code,               " +
                    "mcv.collection_timestamp severity_timestamp,               " +
                    "mcv.value,               " +
                    "mcv.string_value,               " +
                    "mcv.collection_timestamp collection_timestamp,               " +
                    "emc.num_keys num_keys,               " +
                    "keys.key_part1_value,               " +
                    "keys.key_part2_value,               " +
                    "keys.key_part3_value,               " +
                    "keys.key_part4_value,               " +
                    "keys.key_part5_value,               " +
                    "keys.key_part6_value,               " +
                    "keys.key_part7_value,               " +
                    "mcv.message   " +
                    "FROM gc_metric_columns_target emc,        " +
                    "mgmt_current_violation mcv,        " +
                    "em_composite_keys keys,        " +
                    "mgmt_target_types tt  " +
                    "WHERE emc.entity_name = ?    " +
                    "AND emc.entity_type = ?    " +
                    "AND mcv.target_guid = emc.entity_guid    " + 
                    "AND mcv.policy_guid = emc.metric_column_guid    " +
                    "AND mcv.key_value   = keys.composite_key(+)    " + 
                    "AND mcv.target_guid = keys.object_guid(+)    " + 
                    "AND tt.target_type  = emc.entity_type    " + 
                    "AND mcv.violation_type = 0    " +
                    "AND emc.is_transposed = 0    " +
                    "AND emc.usage_type = 0    " +
                    "AND emc.is_stateful = 1");

             
             // Clears any earlier binds before setting both placeholders.
             stmt.clearParameters();
             stmt.setString(1, targetName);
             stmt.setString(2, targetType);
             cursor = stmt.executeQuery();

            // Column positions are resolved once by alias, and the loop reads by index. A name
            // absent from the result makes findColumn throw, which the catch turns into an error
            // line under the header.
            final int T_LABEL_INDEX      = cursor.findColumn("column_label");
            final int T_KEY_INDEX        = cursor.findColumn("key_value");
            final int T_SEVERITY_INDEX   = cursor.findColumn("severity_code");
            final int T_OPEN_SINCE_INDEX = cursor.findColumn("severity_timestamp");
            final int T_VALUE_NUMBER_INDEX = cursor.findColumn("value");
            final int T_VALUE_STRING_INDEX = cursor.findColumn("string_value");
            final int T_LAST_CHECKED_INDEX = cursor.findColumn("collection_timestamp");
            final int T_NUM_KEY_COLS_INDEX = cursor.findColumn("num_keys");
            final int T_LABEL_NLSID_INDEX = cursor.findColumn("column_label_nlsid");
            final int[] T_KEY_PART_INDEX = new int[7];
            // Builds the names key_part1_value through key_part7_value for the seven composite key
            // part columns.
            for (int i = 0; i < 7; i++) {
                T_KEY_PART_INDEX[i] = cursor.findColumn("key_part" + (i + 1) + "_value");
            }
            final int T_MESSAGE_INDEX = cursor.findColumn("message");

            int count = 0;
            while (cursor!=null && cursor.next())
            {
                // Numbering starts at 1 and runs across all alerts of the target.
                count++;
                dw.dumpln(count+") ");
                
                String label = cursor.getString(T_LABEL_INDEX);
                String rawKey = cursor.getString(T_KEY_INDEX);
                String key = rawKey; 

                int numKeyCols = cursor.getInt(T_NUM_KEY_COLS_INDEX);
                // For a single-key metric the raw key_value is shown. With more than one key
                // column, the non-null key parts are joined with semicolons instead.
                if (numKeyCols > 1) {
                    // build up the composite key
                    StringBuffer compKey = new StringBuffer();
                    String[] keyPart = new String[7];

                    for (int k = 0; k < 7; k++) {
                        keyPart[k] = cursor.getString(T_KEY_PART_INDEX[k]);
                        if (keyPart[k] != null) {
                            // The separator goes before every non-null part except position 0.
                            // Parts db1, inst2, null give "db1;inst2", but null, inst2 give
                            // ";inst2".
                            if (k > 0) {
                                compKey.append(";");
                            }
                            compKey.append(keyPart[k]);
                        }
                    }

                    key = compKey.toString();
                }
                            
                // A null or blank key prints the label alone.
                if ((key!=null) && key.trim().length()>0)
                    dw.dumpln("Metric Name: "+ label + " for " + key);
                else
                    dw.dumpln("Metric Name: "+ label);
                // Only the codes 20 and 25 change a tally; every code is still printed through
                // MetricUtil's label for the default locale.
                int severity = cursor.getInt(T_SEVERITY_INDEX);

                if (severity == 20)
                    numWarning++;
                else if (severity == 25)
                    numCritical++;

                msg = cursor.getString(T_MESSAGE_INDEX);
                
                dw.dumpln("Severity: "+MetricUtil.getSeverityLabel(Locale.getDefault(),severity));
                dw.dumpln("Message: "+msg);

                // Both timestamps are formatted by NLSUtil for the default locale.
                Timestamp openSinceTimestamp = cursor.getTimestamp(T_OPEN_SINCE_INDEX);
                dw.dumpln("Alert Triggered Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), openSinceTimestamp));

                // The numeric value is read as a string. wasNull must come right after that read
                // to tell a SQL NULL from a value, and on NULL the string column is used instead.
                String value = cursor.getString(T_VALUE_NUMBER_INDEX);
                if (cursor.wasNull())
                    value = cursor.getString(T_VALUE_STRING_INDEX);

                // With neither a number nor a string present, "Unknown" is printed.
                if (value == null)
                {
                    value = "Unknown";
                    dw.dumpln("Value: " + value);
                }
                else
                {

                    // Text that parses as a double is printed through HostUtil.normalizeNumStr in
                    // the default locale. Anything else is printed as is, apart from a length cap.
                    try {
                        dw.dumpln("Value: " + HostUtil.normalizeNumStr(Double.parseDouble(value),Locale.getDefault()));
                    } catch (NumberFormatException e) {
                        // Example: a 200-character value becomes its first 128 characters plus
                        // "...", 131 in all, while a 130-character value prints whole.
                        if(value.length() > 132)
                            value = value.substring(0, 128)+"...";  // the truncated value should end with ...
                        dw.dumpln("Value: " + value);
                    }
                }

                Timestamp lastCheckedTimestamp = cursor.getTimestamp(T_LAST_CHECKED_INDEX);

                dw.dumpln("Last checked Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), lastCheckedTimestamp));
                dw.dumpln();
                dw.dumpln();
            }
        }
        catch(SQLException e)
        {
            // The failure goes both into the dump and to the log, so the dump reader sees why the
            // list stops.
            dw.dumpln("Exception retrieving alerts from the repository "+e.getMessage());
            s_log.warning("Exception retrieving alerts from the repository "+e.getMessage());
        }
        finally
        {
            //close the db objects
            JDBCUtil.close(stmt);
            // The cursor and connection are passed separately after the statement. Handing the
            // connection over here is why getEMConnection must check isClosed on the next call.
            JDBCUtil.close(cursor);
            JDBCUtil.close(emConn);
        }
        s_log.info("Done dumping alerts");

    }
    
    
    /**
     * Uses the same block layout as dumpAlerts, but for every target of one type. Each target gets
     * a "Target Name" header and its numbering restarts at 1.
     */
    public void dumpAlertsForTargetType(DumpWriter dw,String targetType)
    {
        s_log.info("In dump alerts");
        
        dw.dumpln();
        dw.dumpln();
        dw.dumpln("Alerts");
        dw.dumpln("_______");
        dw.dumpln();
                
        int numWarning = 0;
        int numCritical = 0;

        OracleCallableStatement stmt = null;
        ResultSet cursor = null;

        EMConnection emConn =null;
        String msg="";
        
        try
        {
            emConn = getEMConnection();
            // Union of two branches. The first takes stateful metrics from mgmt_current_severity
            // with their current values from mgmt_current_metrics. The second takes non-stateful
            // metrics from mgmt_current_violation with the violation's own value. Both exclude the
            // Response Status column and apply the same category and metadata version matching.
            // UNION drops duplicate rows, and the ORDER BY puts each target's rows together,
            // highest severity code first.
            stmt = (OracleCallableStatement) emConn.prepareCall(
         " SELECT  tg.target_name, mm.column_label, cs.key_value, cs.severity_code,          " +
         " cs.collection_timestamp AS severity_timestamp,          " +
         " cm.value, cm.string_value, cm.collection_timestamp,          " +
         " mm.metric_name, mm.metric_column, mm.column_label_nlsid,          " +
         " mm.num_keys, ck.*, " +          
         " cs.message, cs.message_nlsid, cs.message_params   " +
         " FROM    " +
         " mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm,          " +
         " mgmt_targets tg, em_composite_keys ck   WHERE   tg.target_type = ? AND          " +
         " cs.target_guid = tg.target_guid AND          " +
         " cs.target_guid = cm.target_guid AND          " +
         " cs.metric_guid = cm.metric_guid AND          " +
         " cm.metric_guid = mm.metric_guid AND          " +
         " cm.key_value = cs.key_value AND          " +
         " cm.target_guid = ck.object_guid(+) AND          " +
         " cm.key_value = ck.composite_key(+) AND          " +
         " mm.target_type = tg.target_type AND          " +
         " mm.metric_guid = cm.metric_guid AND          " +
         " mm.usage_type = 0 AND          " +
         " mm.statefull = 1 AND          " +
         " mm.type_meta_ver = tg.type_meta_ver AND          "+
         "NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND          "+
         "(mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND          "+
         "(mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND          "+
         "(mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND          "+
         "(mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND          "+
         "(mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "+
                " union  " +
        " SELECT   tg.target_name, mm.column_label, cs.key_value, cs.violation_level AS severity_code,          " +
        " cs.collection_timestamp AS severity_timestamp,          " +
        " cs.value, cs.string_value, cs.collection_timestamp,          " +
        " mm.metric_name, mm.metric_column, mm.column_label_nlsid,          " +
        " mm.num_keys, ck.*,          cs.message, cs.message_nlsid, cs.message_params  " +
                " FROM    mgmt_current_violation cs, mgmt_metrics mm,          mgmt_targets tg, em_composite_keys ck   " +
                       "WHERE   tg.target_type = ? AND          cs.target_guid = tg.target_guid AND          " +
                       "cs.target_guid = ck.object_guid(+) AND          cs.key_value = ck.composite_key(+) AND          " +
                       "mm.target_type = tg.target_type AND          mm.metric_guid = cs.policy_guid AND          " +
                       "mm.usage_type = 0 AND          mm.statefull = 0 AND          " +
                       "mm.type_meta_ver = tg.type_meta_ver AND          " +
                       "NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND          " +
                       "(mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND          " +
                       "(mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND          " +
                       "(mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND          " +
                       "(mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND          " +
                       "(mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +
                         "ORDER BY target_name, severity_code desc, collection_timestamp desc"
                     );

             
             // The type is bound twice, once for each branch's placeholder.
             stmt.clearParameters();
             stmt.setString(1, targetType);
             stmt.setString(2, targetType);
             cursor = stmt.executeQuery();

            // target_name is read first so the loop can detect where one target's alerts end.
            final int T_TARGET_NAME_INDEX      = cursor.findColumn("target_name");
            final int T_LABEL_INDEX      = cursor.findColumn("column_label");
            final int T_KEY_INDEX        = cursor.findColumn("key_value");
            final int T_SEVERITY_INDEX   = cursor.findColumn("severity_code");
            final int T_OPEN_SINCE_INDEX = cursor.findColumn("severity_timestamp");
            final int T_VALUE_NUMBER_INDEX = cursor.findColumn("value");
            final int T_VALUE_STRING_INDEX = cursor.findColumn("string_value");
            final int T_LAST_CHECKED_INDEX = cursor.findColumn("collection_timestamp");
            final int T_NUM_KEY_COLS_INDEX = cursor.findColumn("num_keys");
            final int T_LABEL_NLSID_INDEX = cursor.findColumn("column_label_nlsid");
            final int[] T_KEY_PART_INDEX = new int[7];
            for (int i = 0; i < 7; i++) {
                T_KEY_PART_INDEX[i] = cursor.findColumn("key_part" + (i + 1) + "_value");
            }
            final int T_MESSAGE_INDEX = cursor.findColumn("message");

            int count = 0;
            String targetName = null;
            String loopTargetName = null;
            // Relies on the ORDER BY. Rows for t1, t1, t2 print a t1 header with blocks 1 and 2,
            // then a t2 header with block 1.
            while (cursor!=null && cursor.next())
            {
                targetName = cursor.getString(T_TARGET_NAME_INDEX);
                if (loopTargetName == null || !targetName.equals(loopTargetName)) {
                    dw.dumpln();
                    dw.dumpln("Target Name: "+ targetName);
                    dw.dumpln("____________________________");
                    loopTargetName = targetName;
                    // Resets the numbering at each new target.
                    count = 0;
                }
                
                count++;
                dw.dumpln(count+") ");
                
                String label = cursor.getString(T_LABEL_INDEX);
                String rawKey = cursor.getString(T_KEY_INDEX);
                String key = rawKey; 

                int numKeyCols = cursor.getInt(T_NUM_KEY_COLS_INDEX);
                // Uses the same composite key joining as dumpAlerts: non-null parts from the
                // em_composite_keys columns, separated by semicolons.
                if (numKeyCols > 1) {
                    // build up the composite key
                    StringBuffer compKey = new StringBuffer();
                    String[] keyPart = new String[7];

                    for (int k = 0; k < 7; k++) {
                        keyPart[k] = cursor.getString(T_KEY_PART_INDEX[k]);
                        if (keyPart[k] != null) {
                            if (k > 0) {
                                compKey.append(";");
                            }
                            compKey.append(keyPart[k]);
                        }
                    }

                    key = compKey.toString();
                }
                            
                if ((key!=null) && key.trim().length()>0)
                    dw.dumpln("Metric Name: "+ label + " for " + key);
                else
                    dw.dumpln("Metric Name: "+ label);
                // Here severity_code comes from mgmt_current_severity in the first branch and from
                // violation_level in the second.
                int severity = cursor.getInt(T_SEVERITY_INDEX);

                if (severity == 20)
                    numWarning++;
                else if (severity == 25)
                    numCritical++;

                msg = cursor.getString(T_MESSAGE_INDEX);
                
                dw.dumpln("Severity: "+MetricUtil.getSeverityLabel(Locale.getDefault(),severity));
                dw.dumpln("Message: "+msg);

                Timestamp openSinceTimestamp = cursor.getTimestamp(T_OPEN_SINCE_INDEX);
                dw.dumpln("Alert Triggered Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), openSinceTimestamp));

                // Value falls back from the numeric column to the string column only when the
                // numeric one is SQL NULL.
                String value = cursor.getString(T_VALUE_NUMBER_INDEX);
                if (cursor.wasNull())
                    value = cursor.getString(T_VALUE_STRING_INDEX);

                if (value == null)
                {
                    value = "Unknown";
                    dw.dumpln("Value: " + value);
                }
                else
                {

                    try {
                        dw.dumpln("Value: " + HostUtil.normalizeNumStr(Double.parseDouble(value),Locale.getDefault()));
                    } catch (NumberFormatException e) {
                        // The same cap as dumpAlerts applies: text longer than 132 characters is
                        // cut to 128 plus "...".
                        if(value.length() > 132)
                            value = value.substring(0, 128)+"...";  // the truncated value should end with ...
                        dw.dumpln("Value: " + value);
                    }
                }

                Timestamp lastCheckedTimestamp = cursor.getTimestamp(T_LAST_CHECKED_INDEX);

                dw.dumpln("Last checked Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), lastCheckedTimestamp));
                dw.dumpln();
                dw.dumpln();
            }
        }
        catch(SQLException e)
        {
            // Blocks already written stay in the dump, followed by this error line.
            dw.dumpln("Exception retrieving alerts from the repository "+e.getMessage());
            s_log.warning("Exception retrieving alerts from the repository "+e.getMessage());
        }
        finally
        {
            //close the db objects
            JDBCUtil.close(stmt);
            // Passed to JDBCUtil.close even when the query never ran; the statement, cursor or
            // connection may still be null here.
            JDBCUtil.close(cursor);
            JDBCUtil.close(emConn);
        }
        s_log.info("Done dumping alerts");

    }
   
    /**
     * Same union query as dumpAlertsForTargetType, but with no type filter and with target_type
     * selected. It covers every target in the repository, grouped by type and then by name.
     */
    public void dumpAlertsForAllTargets(DumpWriter dw)
    {
        s_log.info("In dump alerts");
        
        dw.dumpln();
        dw.dumpln();
        dw.dumpln("Alerts");
        dw.dumpln("_______");
        dw.dumpln();
                
        int numWarning = 0;
        int numCritical = 0;

        OracleCallableStatement stmt = null;
        ResultSet cursor = null;

        EMConnection emConn =null;
        String msg="";
        
        try
        {
            emConn = getEMConnection();
            stmt = (OracleCallableStatement) emConn.prepareCall(
                     
         " SELECT  tg.target_type, tg.target_name, mm.column_label, cs.key_value, cs.severity_code,          " +
         " cs.collection_timestamp AS severity_timestamp,          " +
         " cm.value, cm.string_value, cm.collection_timestamp,          " +
         " mm.metric_name, mm.metric_column, mm.column_label_nlsid,          " +
         " mm.num_keys, ck.*, " +          
         " cs.message, cs.message_nlsid, cs.message_params   " +
         " FROM    " +
         " mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm,          " +
         " mgmt_targets tg, em_composite_keys ck   WHERE " +
         " cs.target_guid = tg.target_guid AND          " +
         " cs.target_guid = cm.target_guid AND          " +
         " cs.metric_guid = cm.metric_guid AND          " +
         " cm.metric_guid = mm.metric_guid AND          " +
         " cm.key_value = cs.key_value AND          " +
         " cm.target_guid = ck.object_guid(+) AND          " +
         " cm.key_value = ck.composite_key(+) AND          " +
         " mm.target_type = tg.target_type AND          " +
         " mm.metric_guid = cm.metric_guid AND          " +
         " mm.usage_type = 0 AND          " +
         " mm.statefull = 1 AND          " +
         " mm.type_meta_ver = tg.type_meta_ver AND          "+
         "NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND          "+
         "(mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND          "+
         "(mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND          "+
         "(mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND          "+
         "(mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND          "+
         "(mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "+
                " union  " +
        " SELECT  tg.target_type, tg.target_name, mm.column_label, cs.key_value, cs.violation_level AS severity_code,          " +
        " cs.collection_timestamp AS severity_timestamp,          " +
        " cs.value, cs.string_value, cs.collection_timestamp,          " +
        " mm.metric_name, mm.metric_column, mm.column_label_nlsid,          " +
        " mm.num_keys, ck.*,          cs.message, cs.message_nlsid, cs.message_params  " +
                " FROM    mgmt_current_violation cs, mgmt_metrics mm,          mgmt_targets tg, em_composite_keys ck   " +
                      " WHERE   cs.target_guid = tg.target_guid AND          " +
                       "cs.target_guid = ck.object_guid(+) AND          cs.key_value = ck.composite_key(+) AND          " +
                       "mm.target_type = tg.target_type AND          mm.metric_guid = cs.policy_guid AND          " +
                       "mm.usage_type = 0 AND          mm.statefull = 0 AND          " +
                       "mm.type_meta_ver = tg.type_meta_ver AND          " +
                       "NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND          " +
                       "(mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND          " +
                       "(mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND          " +
                       "(mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND          " +
                       "(mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND          " +
                       "(mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +
                        " order by target_type, target_name, severity_code desc, collection_timestamp desc"
                     );

             
             // The query has no placeholders, so nothing is bound after clearing.
             stmt.clearParameters();
             cursor = stmt.executeQuery();

            // target_type is resolved first so the type header can be written before the name
            // header of the same row.
            final int T_TARGET_TYPE_INDEX      = cursor.findColumn("target_type");
            final int T_TARGET_NAME_INDEX      = cursor.findColumn("target_name");
            final int T_LABEL_INDEX      = cursor.findColumn("column_label");
            final int T_KEY_INDEX        = cursor.findColumn("key_value");
            final int T_SEVERITY_INDEX   = cursor.findColumn("severity_code");
            final int T_OPEN_SINCE_INDEX = cursor.findColumn("severity_timestamp");
            final int T_VALUE_NUMBER_INDEX = cursor.findColumn("value");
            final int T_VALUE_STRING_INDEX = cursor.findColumn("string_value");
            final int T_LAST_CHECKED_INDEX = cursor.findColumn("collection_timestamp");
            final int T_NUM_KEY_COLS_INDEX = cursor.findColumn("num_keys");
            final int T_LABEL_NLSID_INDEX = cursor.findColumn("column_label_nlsid");
            final int[] T_KEY_PART_INDEX = new int[7];
            for (int i = 0; i < 7; i++) {
                T_KEY_PART_INDEX[i] = cursor.findColumn("key_part" + (i + 1) + "_value");
            }
            final int T_MESSAGE_INDEX = cursor.findColumn("message");

            int count = 0;
            String targetType = null;
            String targetName = null;
            String loopTargetName = null;
            String loopTargetType = null;
            while (cursor!=null && cursor.next())
            {
                // Ordering by target_type first keeps each type's rows contiguous. A type header
                // prints only when the type differs from the previous row.
                targetType = cursor.getString(T_TARGET_TYPE_INDEX);
                if (loopTargetType == null || !targetType.equals(loopTargetType)) {
                    dw.dumpln();
                    dw.dumpln("Target Type: "+ targetType);
                    dw.dumpln("____________________________");
                    loopTargetType = targetType;
                }
                
                targetName = cursor.getString(T_TARGET_NAME_INDEX);
                // The name check compares only against the previous row's name; each new name
                // prints a header and restarts numbering at 1.
                if (loopTargetName == null || !targetName.equals(loopTargetName)) {
                    dw.dumpln();
                    dw.dumpln("Target Name: "+ targetName);
                    dw.dumpln("____________________________");
                    loopTargetName = targetName;
                    count = 0;
                }
                
                count++;
                dw.dumpln(count+") ");
                
                String label = cursor.getString(T_LABEL_INDEX);
                String rawKey = cursor.getString(T_KEY_INDEX);
                String key = rawKey; 

                int numKeyCols = cursor.getInt(T_NUM_KEY_COLS_INDEX);
                // A composite key needs more than one key column; otherwise the raw key_value is
                // printed.
                if (numKeyCols > 1) {
                    // build up the composite key
                    StringBuffer compKey = new StringBuffer();
                    String[] keyPart = new String[7];

                    for (int k = 0; k < 7; k++) {
                        keyPart[k] = cursor.getString(T_KEY_PART_INDEX[k]);
                        if (keyPart[k] != null) {
                            if (k > 0) {
                                compKey.append(";");
                            }
                            compKey.append(keyPart[k]);
                        }
                    }

                    key = compKey.toString();
                }
                            
                if ((key!=null) && key.trim().length()>0)
                    dw.dumpln("Metric Name: "+ label + " for " + key);
                else
                    dw.dumpln("Metric Name: "+ label);
                // Severity codes are printed through MetricUtil for the default locale; codes 20
                // and 25 also update the tallies.
                int severity = cursor.getInt(T_SEVERITY_INDEX);

                if (severity == 20)
                    numWarning++;
                else if (severity == 25)
                    numCritical++;

                msg = cursor.getString(T_MESSAGE_INDEX);
                
                dw.dumpln("Severity: "+MetricUtil.getSeverityLabel(Locale.getDefault(),severity));
                dw.dumpln("Message: "+msg);

                Timestamp openSinceTimestamp = cursor.getTimestamp(T_OPEN_SINCE_INDEX);
                dw.dumpln("Alert Triggered Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), openSinceTimestamp));

                String value = cursor.getString(T_VALUE_NUMBER_INDEX);
                // wasNull refers to the getString just before it, which is why no other read sits
                // between them.
                if (cursor.wasNull())
                    value = cursor.getString(T_VALUE_STRING_INDEX);

                if (value == null)
                {
                    value = "Unknown";
                    dw.dumpln("Value: " + value);
                }
                else
                {

                    try {
                        dw.dumpln("Value: " + HostUtil.normalizeNumStr(Double.parseDouble(value),Locale.getDefault()));
                    } catch (NumberFormatException e) {
                        // Example: a 140-character non-numeric value prints as 128 characters plus
                        // "...".
                        if(value.length() > 132)
                            value = value.substring(0, 128)+"...";  // the truncated value should end with ...
                        dw.dumpln("Value: " + value);
                    }
                }

                Timestamp lastCheckedTimestamp = cursor.getTimestamp(T_LAST_CHECKED_INDEX);

                dw.dumpln("Last checked Timestamp: " + NLSUtil.getFormattedDate(Locale.getDefault(), lastCheckedTimestamp));
                dw.dumpln();
                dw.dumpln();
            }
        }
        catch(SQLException e)
        {
            // Written to the dump as well as the log, so a partial report ends with the reason it
            // stopped.
            dw.dumpln("Exception retrieving alerts from the repository "+e.getMessage());
            s_log.warning("Exception retrieving alerts from the repository "+e.getMessage());
        }
        finally
        {
            //close the db objects
            JDBCUtil.close(stmt);
            // The cursor and connection are handed over after the statement, leaving m_emConn
            // unusable until getEMConnection replaces it.
            JDBCUtil.close(cursor);
            JDBCUtil.close(emConn);
        }
        s_log.info("Done dumping alerts");

    }

}

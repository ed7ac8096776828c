/*
 * Runs one of three fixed SQL reads against the SYSMAN tables as an EMWork unit and keeps the
 * result on the object or in a static map. The caller sets the query text to one of the three
 * constants and sets the inputs that query binds, runs doWork, then reads the matching getter.
 * TARGET_QUERY fills instanceTargetMap from identityDomain, AVAILABILITY_QUERY sets availability
 * from targetName and targetType, and GET_PROC_STATUS sets procedureStatus from instanceName. Each
 * branch takes its connection from the current EMExecutionContext and closes its statement when
 * done. A query text that matches none of the constants only resets the map.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;

public class ComputeTargetDetails implements EMWork {
    private String identityDomain;
    private String query;
    private String targetName;
    private String targetType;
    private String instanceName;
    /**
     * Stays 0 until the GET_PROC_STATUS query runs, which then sets it to -1 or to the fetched
     * status.
     */
    private int procedureStatus;
    
    /**
     * @param targetName the targetName to set
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    
    /**
     * @return the targetName
     */
    public String getTargetName() {
        return targetName;
    }
    
    /**
     * @param targetType the targetType to set
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    
    /**
     * @return the targetType
     */
    public String getTargetType() {
        return targetType;
    }
    
    /**
     * @param availability the availability to set
     */
    public void setAvailability(Integer availability) {
        this.availability = availability;
    }
    
    /**
     * @return the availability
     */
    public Integer getAvailability() {
        return availability;
    }
    
    /**
     * Null until the availability query runs; after that it holds 0 or the fetched sub-status.
     */
    private Integer availability=null;
    
    /**
     * Shared by all instances. Every doWork call replaces it with a new empty map whatever the
     * query, so running the availability or status query also clears the target results. Anyone
     * holding the old map keeps the old contents.
     */
    private static Map<String, EMTargetDetails> instanceTargetMap=new HashMap<String, EMTargetDetails>();
    
    /**
     * For each target whose OpcmDbaasIdentityDomain property equals the bound value, lists its
     * OpcmDbaasServiceName value, GUID, name, type and current status. doWork reads these five
     * columns by position, so their order must stay as written.
     */
    public static final String TARGET_QUERY = "Select Sn.Property_Value, P.Target_Guid , T.Target_Name, T.Target_Type, avail.current_status\n" + 
                    "    From SYSMAN.Mgmt_Target_Properties P, SYSMAN.mgmt$target t, SYSMAN.Mgmt_Target_Properties sn, SYSMAN.mgmt_current_availability avail\n" + 
                    "    Where P.Property_Name  ='OpcmDbaasIdentityDomain'\n" + 
                    "    And P.Property_Value =? And P.Target_Guid=T.Target_Guid\n" + 
                    "    And sn.Property_Name='OpcmDbaasServiceName' And sn.target_guid = p.target_guid and p.target_guid=avail.target_guid";
    
    
    public static final String AVAILABILITY_QUERY="Select Current_Sub_Status From SYSMAN.Mgmt_Current_Availability Avail, SYSMAN.Mgmt$Target T \n" + 
                  "where t.target_name=? and target_type=? and t.target_guid = avail.target_guid";
    
    /**
     * Picks the most recently created execution whose name matches the bound LIKE pattern.
     * ROWNUM=1 is applied outside the sorted subquery, so it keeps the first row after sorting by
     * Created descending.
     */
    public static final String GET_PROC_STATUS="select EXECUTION_STATUS From (Select EXECUTION_STATUS  from gc_paf_executions where Execution_name like ? ORDER BY Created Desc) Where ROWNUM=1";
    /**
     * @param instanceTargetMap the instanceTargetMap to set
     */
    public static void setInstanceTargetMap(Map<String, EMTargetDetails> instanceTargetMap) {
        ComputeTargetDetails.instanceTargetMap = instanceTargetMap;
    }
    
    /**
     * @return the instanceTargetMap
     */
    public static Map<String, EMTargetDetails> getInstanceTargetMap() {
        return instanceTargetMap;
    }
    
    /**
     * @param query the query to set
     */
    public void setQuery(String query) {
        this.query = query;
    }
    
    /**
     * @return the query
     */
    public String getQuery() {
        return query;
    }
    
    /**
     * @param procedureStatus the procedureStatus to set
     */
    public void setProcedureStatus(int procedureStatus) {
        this.procedureStatus = procedureStatus;
    }
    
    /**
     * @return the procedureStatus
     */
    public int getProcedureStatus() {
        return procedureStatus;
    }
    
    /**
     * @param instanceName the instanceName to set
     */
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
    
    /**
     * @return the instanceName
     */
    public String getInstanceName() {
        return instanceName;
    }
    
    public ComputeTargetDetails() {
        
    }
    
    /**
     * This is the only way to set identityDomain, which TARGET_QUERY binds; with the no-argument
     * constructor it stays null.
     */
    public ComputeTargetDetails(String id,String queryString) {
        identityDomain=id;
        this.query=queryString;
    }
    
    public void doWork() throws Exception {
        instanceTargetMap=new HashMap<String, EMTargetDetails>();
        // The whole query text must equal a constant apart from letter case; any other text, or
        // null, runs no SQL.
        if(query!=null && query.equalsIgnoreCase(TARGET_QUERY)) {
                Connection conn=null;
                conn = EMExecutionContext.getExecutionContext().getConnection();
                // The statement is closed in the finally block, which also closes its result set.
                PreparedStatement pstmt = conn.prepareStatement(TARGET_QUERY);
                try {
                    pstmt.setString(1, identityDomain);
                    ResultSet rset = pstmt.executeQuery();
                    // Entries are keyed by service name. A later row with the same name replaces
                    // an earlier one, and with no ORDER BY the database decides which row comes
                    // last.
                    while(rset.next()) {
                        String instanceName = rset.getString(1);
                        String targetGuid = rset.getString(2);
                        String targetName = rset.getString(3);
                        String targetType = rset.getString(4);
                        // A SQL NULL status comes back as 0 from getInt.
                        int status = rset.getInt(5);
                        EMTargetDetails details=new EMTargetDetails(targetGuid,targetName,targetType,status);
                        instanceTargetMap.put(instanceName, details);
                    }
                    JDBCUtil.close(rset);
                } finally {
                    JDBCUtil.close(pstmt);
                }
        } else if(query!=null && query.equalsIgnoreCase(AVAILABILITY_QUERY)) {
            // Reset first so that a query with no matching row leaves 0 rather than a previous
            // result; with several rows the last one read wins.
            availability=0;           
            Connection conn=null;
            conn = EMExecutionContext.getExecutionContext().getConnection();
            PreparedStatement pstmt = conn.prepareStatement(AVAILABILITY_QUERY);
            try {
                pstmt.setString(1, this.targetName);
                pstmt.setString(2, this.targetType);
                ResultSet rset = pstmt.executeQuery();
                while(rset.next()) {
                    availability = rset.getInt(1);    
                }
                JDBCUtil.close(rset);
            } finally {
                JDBCUtil.close(pstmt);
            }
        } else if(query!=null && query.equalsIgnoreCase(GET_PROC_STATUS)) {
            // -1 marks that no execution matched; the query yields at most one row.
            procedureStatus=-1;
            Connection conn=null;
            conn = EMExecutionContext.getExecutionContext().getConnection();
            PreparedStatement pstmt = conn.prepareStatement(GET_PROC_STATUS);
            try {
                // The value is used as the LIKE pattern as given, so any % or _ in it acts as a
                // wildcard.
                pstmt.setString(1, this.instanceName);
                ResultSet rset = pstmt.executeQuery();
                while(rset.next()) {
                    procedureStatus = rset.getInt(1);
                }
                JDBCUtil.close(rset);
            } finally {
                JDBCUtil.close(pstmt);
            }
        }
        
    }
}

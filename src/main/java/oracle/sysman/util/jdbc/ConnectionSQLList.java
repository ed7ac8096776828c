package oracle.sysman.util.jdbc;

/**
 * This class contains strings of SQL statements used by connection classes to
 * query repository info.
 * <p>
 * This class is for internal use only.
 */
public class ConnectionSQLList
{

    /** Repository info query statement */
    public static final String getInitoraSql = 
        "select value, isses_modifiable, issys_modifiable from v$parameter where name = ?";
    
    /** Repository validation query statement */
    public static final String refreshTestSql = 
        "select * from dual";

    /** Repository banner query statement */
    public static final String bannerSql = 
        "SELECT BANNER FROM V$VERSION WHERE BANNER LIKE '%Oracle%'";
    
    /** Repository DBID query statement */
    public static final String getDBIDSql =
        "select dbid from v$database";
    
    /** Repository Instance info query statement */
    public static final String getInstanceInfoSql = 
        "select instance_number, instance_name, thread#, version, startup_time from v$instance";
    
    /** get SYSDate Query */
    public static final String getSysdate =
        "select sysdate from dual";
    
    /** Index for TZOFFSET_MILLIS column */
    public static final int TZOFFSET_MILLIS_COLUMN = 1;
    
    /** Current time zone offset of systimestamp, in milliseconds */
    public static final String getCurrentRawTimezoneOffset =
    "SELECT 60*1000*(hours*60 + minutes*DECODE(SIGN(hours), -1, -1, 1)) milliseconds "   
    + "FROM (SELECT TO_NUMBER(TO_CHAR(ts, 'TZH')) hours, "                               
    + "TO_NUMBER(TO_CHAR(ts, 'TZM')) minutes FROM (SELECT systimestamp ts FROM dual))";

    /** query SQL to find out active repository instances */
    public static final String getActiveInstances =
    "select instance_name, thread# from gv$instance";
    
    /** query to find all available sql statement types in repository */
    public static final String getSqlTypes =
    "SELECT action, name FROM audit_actions";

    /** private constructor */
    private ConnectionSQLList()
    {
        
    }
    
    /** get database time zone
     * 
     */
    public static final String getDBTimeZone =
        "SELECT to_char(SYSTIMESTAMP, 'TZH:TZM') FROM DUAL";


    /** E2E Metrics setup without the client identifier */
    public static final String set_e2e_8i =
    "begin dbms_application_info.set_module(?, ?); dbms_application_info.set_client_info(?); end;";

    /** E2E Metrics setup including the client identifier */
    public static final String set_e2e =
    "begin dbms_application_info.set_module(?, ?); dbms_application_info.set_client_info(?); dbms_session.set_identifier(?); end;";

    /** Get session info query statement, based on dbms_session.unique_session_id */
    public static final String getSessionInfo9i =
    "select sid, serial# from v$session where sid = to_number(substr(dbms_session.unique_session_id,1,4),'XXXX')";
    
    /** Get session info query statement */
    public static final String getSessionInfo =
    "select sid, serial# from v$session where sid = sys_context('USERENV','SID')";

    /** command to perform alter session statements */
    public static final String alterSession =
    "alter session set ";

    /** command to enable PL/SQL tracing of all SQL */
    public static final String set_plsql_trace =
    "begin dbms_trace.set_plsql_trace(dbms_trace.trace_all_sql);end;";
    
    /**
     * get the roles for internal use
     */
    public static final String get_session_roles = "select role from session_roles";

    /**
     * Set the client identifier of the session
     */
    public static final String setIdentifier = "BEGIN dbms_session.set_identifier(?); END;";

};

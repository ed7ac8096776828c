/*
 * Defines the lookup keys for the CAWJobMsg bundle as String constants whose values equal their
 * own names, so the constant and the same literal find the same row. Each is a static final String
 * set from a literal, so the compiler copies the value into every class that references it.
 * Changing a value therefore means recompiling those classes and updating the matching CAWJobMsg
 * row.
 */
package oracle.sysman.db.awrdashboard.pojo.rsc;

/**
 * Values must stay unique, since two equal keys collapse into one bundle entry and the later
 * CAWJobMsg row wins.
 */
public class CAWJobMsgID {

           public final static String DEPLOY_TDM_PACKAGES        = "DEPLOY_TDM_PACKAGES";
           public final static String DB_USERNAME          = "DB_USERNAME";
           public final static String DB_ROLE          = "DB_ROLE";
           public final static String FUSION_APPS          = "FUSION_APPS";
           public final static String ORACLE_EBIZ          = "ORACLE_EBIZ";
           public final static String PEOPLESOFT          = "PEOPLESOFT";
           public final static String SIEBEL          = "SIEBEL";
           public final static String CUSTOM_APPS          = "CUSTOM_APPS";
           public final static String APPLICATION_TYPE          = "APPLICATION_TYPE";
           public final static String TDM_APP_HINT          = "TDM_APP_HINT";
           /**
            * From here through APPLICATION_IS the keys map to execution-log patterns. All take one
            * argument except SQL_SUCCESS and SQL_FAILURE, which take none, and CURRENT_SQL_STATUS,
            * which takes two.
            */
           public final static String OMS_HOME_INFO          = "OMS_HOME_INFO";
           public final static String JDBC_CONN_URL          = "JDBC_CONN_URL";
           public final static String LOG_FILE_LOC          = "LOG_FILE_LOC";
           public final static String EXEC_MESG          = "EXEC_MESG";
           public final static String COMPLETE_MESG          = "COMPLETE_MESG";
           public final static String SQL_SUCCESS          = "SQL_SUCCESS";
           public final static String SQL_FAILURE          = "SQL_FAILURE";
           public final static String CURRENT_SQL_STATUS          = "CURRENT_SQL_STATUS";
           public final static String APPLICATION_IS          = "APPLICATION_IS";
           public final static String JOB_ACTIVITY            = "JOB_ACTIVITY";
           public final static String PARAMETERS              = "PARAMETERS";
           public final static String CREDENTIALS             = "CREDENTIALS";
           public final static String CONFIRMATION            = "CONFIRMATION";
           public final static String SUMMARY                 = "SUMMARY";
           /**
            * From here on, SUCCEEDED, CAW_PROPERTIES_SUCCESS and FAILED map to text without
            * placeholders. Every other key maps to a pattern taking one argument.
            */
           public final static String SUCCEEDED        = "SUCCEEDED";
           public final static String EM_ID_GET_FAIL          = "EM_ID_GET_FAIL";
           public final static String EM_ID_SET_FAIL          = "EM_ID_SET_FAIL";
           public final static String EM_ID_SET_SUCCESS       = "EM_ID_SET_SUCCESS";
           public final static String CAW_PROPERTIES_FAIL     = "CAW_PROPERTIES_FAIL";
           public final static String CAW_PROPERTIES_SUCCESS  = "CAW_PROPERTIES_SUCCESS";
           public final static String CAW_CONFIG_STATUS_MSG  = "CAW_CONFIG_STATUS_MSG";
           public final static String SRC_CONFIG_STATUS_MSG  = "SRC_CONFIG_STATUS_MSG";
           public final static String METRIC_ENABLE_MSG  = "METRIC_ENABLE_MSG";
           public final static String FAILED = "FAILED";
        
}

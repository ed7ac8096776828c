/*
 * Supplies the English text for job and setup messages as a ListResourceBundle, keyed by the
 * string constants in CAWJobMsgID. ResourceBundle.getBundle loads this class by name, builds its
 * lookup table from getContents, and answers getString with the matching value. A locale-specific
 * subclass named with a locale suffix would be searched first, with this class as the fallback.
 * Values containing {0} or {1} come back as raw patterns, so the caller must fill in the arguments
 * itself, for example with MessageFormat.
 */
package oracle.sysman.db.awrdashboard.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Each of the 34 CAWJobMsgID constants appears exactly once as a key here, in declaration order,
 * so looking up any of them finds text instead of throwing MissingResourceException.
 */
public class CAWJobMsg extends ListResourceBundle {
    /**
     * Declared public, although ListResourceBundle declares it protected. It returns the shared
     * static array itself rather than a copy, so code outside the bundle machinery can read, and
     * alter, the same rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, value} pair. ListResourceBundle requires the key to be a String and
     * neither element to be null. With a duplicate key, the later row replaces the earlier one.
     * Placeholders are positional: CURRENT_SQL_STATUS takes two arguments, so "step1.sql" and
     * "RUNNING" yield "Currently executing step1.sql :: RUNNING".
     */
    static final Object[][] contents = {
       // LOCALIZE THE MESSAGES HERE
       { CAWJobMsgID.DEPLOY_TDM_PACKAGES, "Deploy Data Masking and Subsetting Packages" },
       { CAWJobMsgID.DB_USERNAME, "DB Username" },
       { CAWJobMsgID.DB_ROLE, "DB Role" },
       { CAWJobMsgID.FUSION_APPS, "Oracle Fusion Applications" },
       { CAWJobMsgID.ORACLE_EBIZ, "Oracle E-Business Suite" },
       { CAWJobMsgID.PEOPLESOFT, "Oracle PeopleSoft Enterprise" },
       { CAWJobMsgID.SIEBEL, "Oracle Siebel" },
       { CAWJobMsgID.CUSTOM_APPS, "Custom Application" },
       { CAWJobMsgID.APPLICATION_TYPE, "Application Type" },
       { CAWJobMsgID.TDM_APP_HINT, "Select your application type." },

       { CAWJobMsgID.OMS_HOME_INFO, "OMS Oracle Home is {0}" },
       { CAWJobMsgID.JDBC_CONN_URL, "Instantiated JDBC Engine with connect string {0}" },
       { CAWJobMsgID.LOG_FILE_LOC, "You can view the output of this execution at the following location {0}" },
       { CAWJobMsgID.EXEC_MESG, "Executing {0}" },
       { CAWJobMsgID.COMPLETE_MESG, "Executed {0}" },
       { CAWJobMsgID.SQL_SUCCESS, "Driver SQL Script executed normally !!"},
       { CAWJobMsgID.SQL_FAILURE, "Driver SQL Script encountered errors !!" },
       { CAWJobMsgID.CURRENT_SQL_STATUS, "Currently executing {0} :: {1}" },
        { CAWJobMsgID.APPLICATION_IS, "Application is {0}" },
       //----------------------------------------------------------------------
       // LOCALIZE THESE LABELS
       //----------------------------------------------------------------------
       { CAWJobMsgID.JOB_ACTIVITY,                    "Job Activity"   },
       { CAWJobMsgID.PARAMETERS,                      "Parameters"     },
       { CAWJobMsgID.CREDENTIALS,                     "Credentials"    },
       { CAWJobMsgID.CONFIRMATION,                    "Confirmation"   },
       { CAWJobMsgID.SUMMARY,                         "Summary"        },

       { CAWJobMsgID.SUCCEEDED,                        "Succeeded"     },
       { CAWJobMsgID.EM_ID_GET_FAIL,                           "Failed to retrieve the EM ID with error:\n {0}" },
       { CAWJobMsgID.EM_ID_SET_FAIL,                           "Failed to set the EM ID with error:\n {0}" },
       { CAWJobMsgID.EM_ID_SET_SUCCESS,                        "EM ID set successfully. ID assigned to this EM: {0}" },
       { CAWJobMsgID.CAW_PROPERTIES_FAIL,                      "Failed to set CAW properties with error: {0}" },
       { CAWJobMsgID.CAW_PROPERTIES_SUCCESS,                   "CAW properties successfully stored." },
       { CAWJobMsgID.CAW_CONFIG_STATUS_MSG,                    "Updating CAW config status to: {0}" },
       { CAWJobMsgID.SRC_CONFIG_STATUS_MSG,                    "Updating source database configuration status to: {0}" },
       { CAWJobMsgID.METRIC_ENABLE_MSG,                        "Enabling metrics for AWR warehouse: {0}" },
       { CAWJobMsgID.FAILED,                                   "Failed" }
    };   
}

/*
 * Supplies display text for a cluster target's metric names, column labels, properties and alert
 * messages as a Java resource bundle. Callers look text up by key, for example with
 * ResourceBundle.getString. oracle_oaam_clusterMsgID holds each key as a named constant, so code
 * need not repeat the literals. ListResourceBundle reads the key/value pairs from getContents and
 * serves lookups from them. Values containing {0}, {1} and {2} are patterns in
 * java.text.MessageFormat style, to be filled with arguments before display.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only member needed; key lookup, the key
 * set and parent-bundle fallback come from the base class. The class name acts as the bundle base
 * name, so a localized bundle would be a class of the same name with a locale suffix and the same
 * keys.
 */
public class oracle_oaam_clusterMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs the table. Each row must be a two-element
     * array holding a non-null String key and a non-null value, otherwise loading the bundle
     * fails.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy, so a caller that writes into it changes the
        // text shared by every user of this class.
        return contents;
    }

    /**
     * Key/value table for the bundle. Alert keys come in pairs: a condition text, and a matching
     * _clear text that repeats it after "CLEARED - ". In these texts {0} is the observed value and
     * {1} and {2} are the warning and critical thresholds. For example, the values 42, 10 and 30
     * turn the blocked-login condition into "Blocked Logins 42 crossed warning (10) or critical
     * (30) threshold". Several distinct keys map to identical text, such as LoginSucessPercent and
     * Login_Success_percent, so editing one row leaves the other unchanged.
     */
    static final Object[][] contents = {

    {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},

    {"ORACLE_ADAPTIVE_ACCESS_MANAGER_NAME", "Oracle Adaptive Access Manager Cluster"},
    {"ORACLE_ADAPTIVE_ACCESS_MANAGER_DESC", "Oracle Adaptive Access Manager Cluster"},
    {"Logins","Login Metrics Summary"},
    {"LoginBlocked_raw","Logins Blocked since startup"},
    {"percent","%"},
    {"LoginSuccess_raw","Successful Logins since startup"},
    {"LoginTotal_raw","Total Logins since startup"},
    {"LoginFailed_raw","Failed Logins since startup"},
    {"LoginBlocked","Logins Blocked"},
    {"LoginSuccess","Successful Logins"},
    {"LoginTotal","Total Logins Attempted"},
    {"LoginFailed","Failed Logins"},
    {"LoginChallenged","Challenged Logins"},
    {"LoginSucessPercent","Successful Logins Rate (%)"},
    {"LoginFailedPercent","Failed Logins Rate (%)"},
    {"Login_Success_percent","Successful Logins Rate (%)"},
    {"LoginChallengedPercent","Challenged Logins Rate (%)"},
    {"Login_Failed_percent","Failed Logins Rate (%)"},
    {"LoginBlockedPercent","Blocked Logins (%)"},
    {"Login_Blocked_percent","Blocked Logins Rate (%)"},
    {"Login_Challenged_percent","Challenged Logins Rate (%)"},
    {"Logins_rate","Login Metrics Rate Summary"},
    {"LoginSuccess_persec","Successful Logins per second"},
    {"LoginFailed_persec","Failed Logins per second"},
    {"JDBCDataStore","Oracle Adaptive Access Manager Datastore Information"},
    {"JDBCURL","JDBC URL"},
    {"version_iprop","Version"},
    {"version_cat_iprop","Version Category"},
    {"serverNameLabel","ServerNames"},
    {"appNameLabel","appName"},
    {"Response_Status_down","The Oracle Adaptive Access Manager cluster instance is down"},
    {"Response_Status_down_clear","CLEARED - The Oracle Adaptive Access Manager cluster instance is up"},
    {"oaam_cluster_login_blocked_cond","Blocked Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_blocked_cond_clear","CLEARED - Blocked Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_success_cond","Successful Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_success_cond_clear","CLEARED - Successful Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_total_login_cond","Total Logins Attempted {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_total_login_cond_clear","CLEARED - Total Logins Attempted {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_failed_cond","Failed Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_failed_cond_clear","CLEARED - Failed Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_challenged_cond","Challenged Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_challenged_cond_clear","CLEARED - Challenged Logins {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginSucessPercent_cond","Successful Login Rate (%) {0} is below warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginSucessPercent_cond_clear","CLEARED - Successful Login Rate (%) {0} is below warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginFailedPercent_cond","Failed Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginFailedPercent_cond_clear","CLEARED - Failed Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginChallengedPercent_cond","Challenged Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginChallengedPercent_cond_clear","CLEARED - Challenged Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginBlockedPercent_cond","Blocked Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_LoginBlockedPercent_cond_clear","CLEARED - Blocked Login Rate (%) {0} is above warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_suc_persec_cond","Successful Logins per second {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_suc_persec_cond_clear","CLEARED - Successful Logins per second {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_fail_persec_cond","Failed Logins per second {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oaam_cluster_login_fail_persec_cond_clear","CLEARED - Failed Logins per second {0} crossed warning ({1}) or critical ({2}) threshold"},
    {"oracle_oaam_cluster_status","Status"},
    {"oracle_oaam_cluster_response","Response"}

    };

}

/*
 * Declares the keys of the oracle_oaam_clusterMsg resource bundle as String constants, each
 * spelled exactly like the key whose text it names. Code passes a constant to a bundle lookup
 * instead of a literal. A misspelled constant name then fails at compile time, whereas a
 * misspelled literal only fails at lookup, where ResourceBundle throws MissingResourceException
 * for an unknown key.
 */
package oracle.sysman.emas.rsc.gen.iam;

/**
 * Holds only constants. Renaming a key means changing both the value here and the matching row in
 * oracle_oaam_clusterMsg, because lookups match the strings, not the field names.
 */
public class oracle_oaam_clusterMsgID
{
    /**
     * Names the two-argument pattern "The value of {0} is {1}". The _WITH_KEY variant below takes
     * three arguments, with the row key as {1} and the value moved to {2}.
     */
    public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    /**
     * The clear texts for these two keys take only the metric name, plus the row key as {1} for
     * the _WITH_KEY form, and no value argument.
     */
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

    public static final String ORACLE_ADAPTIVE_ACCESS_MANAGER_NAME = "ORACLE_ADAPTIVE_ACCESS_MANAGER_NAME";
    public static final String ORACLE_ADAPTIVE_ACCESS_MANAGER_DESC = "ORACLE_ADAPTIVE_ACCESS_MANAGER_DESC";
    public static final String Logins = "Logins";
    /**
     * The _raw keys label counts since startup, while LoginBlocked and the other unsuffixed login
     * keys below label the counts without that qualifier.
     */
    public static final String LoginBlocked_raw = "LoginBlocked_raw";
    public static final String percent = "percent";
    public static final String LoginSuccess_raw = "LoginSuccess_raw";
    public static final String LoginTotal_raw = "LoginTotal_raw";
    public static final String LoginFailed_raw = "LoginFailed_raw";
    public static final String LoginBlocked = "LoginBlocked";
    public static final String LoginSuccess = "LoginSuccess";
    public static final String LoginTotal = "LoginTotal";
    public static final String LoginFailed = "LoginFailed";
    public static final String LoginChallenged = "LoginChallenged";
    public static final String LoginSucessPercent = "LoginSucessPercent";
    public static final String LoginFailedPercent = "LoginFailedPercent";
    /**
     * Login_Success_percent and LoginSucessPercent are separate keys that map to the same text,
     * and so do the failed and challenged pairs. The blocked pair maps to different texts, so each
     * constant must be used where its own key is expected.
     */
    public static final String Login_Success_percent = "Login_Success_percent";
    public static final String LoginChallengedPercent = "LoginChallengedPercent";
    public static final String Login_Failed_percent = "Login_Failed_percent";
    public static final String LoginBlockedPercent = "LoginBlockedPercent";
    public static final String Login_Blocked_percent = "Login_Blocked_percent";
    public static final String Login_Challenged_percent = "Login_Challenged_percent";
    public static final String Logins_rate = "Logins_rate";
    public static final String LoginSuccess_persec = "LoginSuccess_persec";
    public static final String LoginFailed_persec = "LoginFailed_persec";
    public static final String JDBCDataStore = "JDBCDataStore";
    public static final String JDBCURL = "JDBCURL";
    public static final String version_iprop = "version_iprop";
    public static final String version_cat_iprop = "version_cat_iprop";
    public static final String serverNameLabel = "serverNameLabel";
    public static final String appNameLabel = "appNameLabel";
    /**
     * The down message and its _clear partner take no arguments.
     */
    public static final String Response_Status_down = "Response_Status_down";
    public static final String Response_Status_down_clear = "Response_Status_down_clear";
    /**
     * Each _cond key has a _clear partner. The partner's text adds the "CLEARED - " prefix and
     * keeps the same three arguments: observed value, warning threshold and critical threshold.
     */
    public static final String oaam_cluster_login_blocked_cond = "oaam_cluster_login_blocked_cond";
    public static final String oaam_cluster_login_blocked_cond_clear = "oaam_cluster_login_blocked_cond_clear";
    public static final String oaam_cluster_login_success_cond = "oaam_cluster_login_success_cond";
    public static final String oaam_cluster_login_success_cond_clear = "oaam_cluster_login_success_cond_clear";
    public static final String oaam_cluster_total_login_cond = "oaam_cluster_total_login_cond";
    public static final String oaam_cluster_total_login_cond_clear = "oaam_cluster_total_login_cond_clear";
    public static final String oaam_cluster_login_failed_cond = "oaam_cluster_login_failed_cond";
    public static final String oaam_cluster_login_failed_cond_clear = "oaam_cluster_login_failed_cond_clear";
    public static final String oaam_cluster_login_challenged_cond = "oaam_cluster_login_challenged_cond";
    public static final String oaam_cluster_login_challenged_cond_clear = "oaam_cluster_login_challenged_cond_clear";
    /**
     * Of the four percent conditions starting here, the success rate's text says "below" and the
     * failed, challenged and blocked rates' texts say "above". The count and per-second conditions
     * say "crossed".
     */
    public static final String oaam_cluster_LoginSucessPercent_cond = "oaam_cluster_LoginSucessPercent_cond";
    public static final String oaam_cluster_LoginSucessPercent_cond_clear = "oaam_cluster_LoginSucessPercent_cond_clear";
    public static final String oaam_cluster_LoginFailedPercent_cond = "oaam_cluster_LoginFailedPercent_cond";
    public static final String oaam_cluster_LoginFailedPercent_cond_clear = "oaam_cluster_LoginFailedPercent_cond_clear";
    public static final String oaam_cluster_LoginChallengedPercent_cond = "oaam_cluster_LoginChallengedPercent_cond";
    public static final String oaam_cluster_LoginChallengedPercent_cond_clear = "oaam_cluster_LoginChallengedPercent_cond_clear";
    public static final String oaam_cluster_LoginBlockedPercent_cond = "oaam_cluster_LoginBlockedPercent_cond";
    public static final String oaam_cluster_LoginBlockedPercent_cond_clear = "oaam_cluster_LoginBlockedPercent_cond_clear";
    public static final String oaam_cluster_login_suc_persec_cond = "oaam_cluster_login_suc_persec_cond";
    public static final String oaam_cluster_login_suc_persec_cond_clear = "oaam_cluster_login_suc_persec_cond_clear";
    public static final String oaam_cluster_login_fail_persec_cond = "oaam_cluster_login_fail_persec_cond";
    public static final String oaam_cluster_login_fail_persec_cond_clear = "oaam_cluster_login_fail_persec_cond_clear";
    /**
     * The last two keys label the status and response columns as "Status" and "Response".
     */
    public static final String oracle_oaam_cluster_status = "oracle_oaam_cluster_status";
    public static final String oracle_oaam_cluster_response = "oracle_oaam_cluster_response";

}

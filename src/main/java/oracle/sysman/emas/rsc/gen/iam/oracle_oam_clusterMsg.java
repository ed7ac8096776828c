/*
 * Supplies the English display text for a monitored cluster target through the standard Java
 * resource bundle lookup, keyed by fixed identifiers. The single static table pairs each key with
 * a label, unit, column heading, credential prompt or alert message. Alert messages come in pairs,
 * where the plain "_cond" key raises the alert and "_cond_clear" prefixes the same text with
 * "CLEARED - ". Callers fetch a value by key through the inherited getString or getObject. The
 * inherited machinery calls getContents once to build its lookup map, so the table is read only on
 * the first lookup.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so a lookup searches this table first and falls back to any parent
 * bundle the loader links in. A key missing from both makes getString throw
 * MissingResourceException. Keys are case-sensitive, so "PCT" and "percent" are separate entries
 * even though both map to "%". A translated variant is a sibling class whose name adds a locale
 * suffix, and it must use the same keys to override these values.
 */
public class oracle_oam_clusterMsg extends ListResourceBundle {

    /**
     * Left public with no arguments because ResourceBundle.getBundle creates bundle classes by
     * reflection through a public no-argument constructor. Removing it or adding parameters would
     * make loading fail. No state is set here, because all data lives in the static table.
     */
    public oracle_oam_clusterMsg() {
    }

    /**
     * Called by ListResourceBundle, not by normal callers, the first time a key is looked up. It
     * copies each two-element row into a map, with element 0 as the String key and element 1 as
     * the value. A null key or value in any row makes that load throw NullPointerException. A
     * non-String key causes a ClassCastException. If a key appears twice, the row read later
     * replaces the earlier one.
     */
    public Object[][] getContents() {
        // Hands back the same shared static array on every call rather than a fresh copy. Any
        // change made to it after the first lookup does not reach the bundle's already-built map.
        return contents;
    }

    /**
     * Each inner array is one entry, with the key first and the English text second, and order
     * only matters for repeated keys. Templates mark values with {0}, {1} and {2}. In the alert
     * rows these hold the measured value and the warning and critical thresholds. For example,
     * filling "oam_authn_latency_cond" with 250, 200 and 500 gives "Authentication Latency during
     * the last collection Interval 250 crossed warning (200) or critical (500) threshold". Tokens
     * such as %tableName% and %sqlId% are plain text here, and nothing in this class replaces
     * them. If text is run through java.text.MessageFormat, a literal apostrophe must be written
     * as two.
     */
    static final Object[][] contents =

            // LOCALIZE THIS
        {

            //Entity name items - default metric, key names and profile items
            {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
            {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
            {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
            {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
            {"oracle_oam_ClusterNLSID", "Oracle Access Manager Cluster"},
            {"oracle_oam_ClusterShortName", "Oracle Access Manager Cluster"},
            //@todo LOCALIZE: CHANGE DESCRIPTION
            {"oracle_oam_ClusterDescription", "Oracle Access Manager Cluster"},
            //@todo LOCALIZE: CHANGE DESCRIPTION
            {"oracle_oam_cluster_response", "Response"},
            //@todo LOCALIZE: CHANGE DESCRIPTION
            {"oracle_oam_cluster_status", "Status"},
            {"AUTHORIZATIONS_ROLLUP", "Authorizations Aggregates"},
            {"AUTHORIZATION_LATENCY", "Average Authorization Latency (ms)"},
            {"IDM_LCM_PATH",            "IDM Lifecycle Management Path"},
            {"millisec", "ms"},
            {"AUTHORIZATION_SUCCESS_FAILURE_RATE", "Authorization Success Rate (%)"},
            {"percent", "%"},
            {"AUTHORIZATION_REQUESTS", "Authorization Requests per second"},
            {"NAME", "Server Name"},
            {"AUTHORIZATIONS_ROLLUP_RATE", "Authorizations Throughput (Aggregated)"},
            {"AUTHENTICATIONS_ROLLUP", "Authentication Aggregates"},
            {"AUTHENTICATION_LATENCY", "Average Authentication Latency (ms)"},
            {"AUTHENTICATION_SUCCESS_FAILURE_RATE", "Authentication Success Rate (%)"},
            {"AUTHENTICATION_REQUESTS", "Authentication Requests per second"},
            {"AUTHENTICATIONS_ROLLUP_RATE", "Authentications Throughput (Aggregated)"},
            {"LOG_OPERATIONS_ROLLUP", "Log Operation Aggregates"},
            {"LOG_OPERATIONS_SERVER_NAME", "Server Name"},
            {"LOG_OPERATIONS_LATENCY", "Average Latency (ms)"},
            {"LOG_OPERATIONS_THROUGHPUT", "Log Operations per second"},
            {"LOG_OPERATIONS_ROLLUP_RATE", "Log Operations Throughput (Aggregated)"},
            {"AUDIT_OPERATIONS_ROLLUP", "Audit Operation Aggregates"},
            {"AUDIT_OPERATIONS_SERVER_NAME", "Server Name"},
            {"AUDIT_OPERATIONS_LATENCY", "Average Audit Latency (ms)"},
            {"AUDIT_OPERATIONS_THROUGHPUT", "Audit Operations per second"},
            {"AUDIT_OPERATIONS_ROLLUP_RATE", "Audit Operations Throughput (Aggregated)"},
            {"LDAP_OPERATIONS_ROLLUP", "LDAP Operation Aggregates"},
            {"OPERATION_NAME", "Operation Name"},
            {"LDAP_OPERATIONS_LATENCY", "Average Latency (ms)"},
            {"OPERATIONS_SUCCESS_FAILURE_RATE", "LDAP Operations Success Rate (%)"},
            {"serverNameLabel", "Server Names"},
            {"appName", "app Name"},
            {"LDAP_OPERATIONS_THROUGHPUT", "LDAP Operations per second"},
            {"LDAP_OPERATIONS_ROLLUP_RATE", "LDAP Operations Throughput (Aggregated)"},
            {"ACCESS_CLIENTS_10G_OSSO_ROLLUP", "OSSO 10g Aggregates"},
            {"ACCESS_CLIENT_NAME", "Access Client Name"},
            {"OSSO_OPERATIONS_LATENCY", "OSSO Client Average Authentication Latency (ms)"},
            {"OSSO_AUTHENTICATION_SUCCESS_FAILURE_RATE", "Authentication Success Rate (%)"},
            {"OSSO_OPERATIONS_THROUGHPUT", "OSSO Client Authentication Requests per second"},
            {"ACCESS_CLIENTS_10G_OSSO_ROLLUP_RATE", "OSSO 10g Throughput (Aggregated)"},
            {"ACCESS_CLIENTS_10G_OAM_ROLLUP", "OAM 10g Aggregates"},
            {"OAM_OPERATIONS_LATENCY", "OAM Client Average Authentication Latency (ms)"},
            {"OAM_AUTHENTICATION_SUCCESS_FAILURE_RATE", "OAM Client Authentication Success Rate (%)"},
            {"OAM_AUTHORIZATIONS_LATENCY", "OAM Client Average Authorization Latency (ms)"},
            {"OAM_AUTHORIZATION_SUCCESS_FAILURE_RATE", "OAM Client Authorization Success Rate (%)"},
            {"NAP_NUMBER_OF_OPEN_CONNECTIONS", "OAM Client NAP Open Connections"},
            {"NAP_HANDSHAKE_LATENCY", "OAM Client NAP Handshake Latency (ms)"},
            {"NAP_HANDSHAKE_SUCCESS_FAILURE_RATE", "OAM Client NAP Handshake Success Rate (%)"},
            {"OAM_OPERATIONS_THROUGHPUT", "OAM Client Authentication Requests per second"},
            {"ACCESS_CLIENTS_10G_OAM_ROLLUP_RATE", "OAM 10g Throughput (Aggregated)"},
            {"OAM_AUTHENTICATIONS_THROUGHPUT", "OAM Client Authentications per second"},
            {"OAM_AUTHORIZATIONS_THROUGHPUT", "OAM Client Authorizations per second"},
            {"ACCESS_CLIENTS_APPLICATIONS_ROLLUP", "OAM Application Domains (Aggregated)"},
            {"APPLICATION_AUTHENTICATION_LATENCY", "Application Authentication Latency (ms)"},
            {"APPLICATION_AUTHORIZATION_LATENCY", "Application Authorization Latency (ms)"},
            {"APPLICATION_AUTHENTICATION_SUCCESS_FAILURE_RATE", "Application Authentication Success Rate (%)"},
            {"APPLICATION_AUTHORIZATION_SUCCESS_FAILURE_RATE", "Application Authorization Success Rate (%)"},
            {"APPLICATION_AUTHENTICATION_REQUESTS", "Application Authentication Requests per second"},
            {"APPLICATION_AUTHORIZATION_REQUESTS", "Application Authorization Requests per second"},
            {"ACCESS_CLIENTS_APPLICATIONS_ROLLUP_RATE", "OAM Applications Throughput (Aggregated)"},
            {"APPLICATION_OPERATIONS_THROUGHPUT", "Application Authentication Requests per second"},
            {"APPLICATION_AUTHORIZATIONS_THROUGHPUT", "Application Authorization Requests per second"},
            {"TOKEN_ISSUANCES_ROLLUP", "Token Issuances"},
            {"TOTAL_TOKENS_ISSUED", "Tokens Issued"},
            {"TOKEN_ISSUANCE_LATENCY", "Token Issuance Latency (ms)"},
            {"TOKEN_ISSUANCE_THROUGHPUT", "Tokens Issued per second"},
            {"TOKEN_ISSUANCE_SUCCESS_RATE", "Token Issuance Success Rate (%)"},
            {"TOTAL_TOKENS_VALIDATED", "Tokens Validated"},
            {"TOKEN_VALIDATION_LATENCY", "Token Validation Latency (ms)"},
            {"TOKEN_VALIDATION_THROUGHPUT", "Token Validations per second"},
            {"TOKEN_VALIDATION_SUCCESS_RATE", "Token Validation Success Rate (%)"},
            {"CORE_TOKEN_GENERATION_OPERATIONS_ROLLUP", "Core Token Generation Operations"},
            {"TOKEN_TYPE", "Token Type"},
            {"CORE_TOKEN_VALIDATION_OPERATIONS_ROLLUP", "Core Token Validation Operations"},
            {"PARTNERS_DATA_ROLLUP", "Token Service Clients"},
            {"REQUESTER_ID", "Requester"},
            //@Todo LOCALIZE ME
            {"oracle_oam_cluster_config_files", "OAM Configuration File"},
            //@Todo LOCALIZE ME
            {"oracle_oam_cluster_files", "OAM Additional Configuration File"},
            //@Todo LOCALIZE ME
            {"OIM_ASSOC_CONFIG_SERVER", "OAM Configuration - Server Association"},
            //@Todo LOCALIZE ME
            {"OAM_SERVER_COL", "OAM Server Name"},
            //@Todo LOCALIZE ME
            {"OAM_HOST_COL", "OAM Hostname"},
            //@Todo LOCALIZE ME
            {"OAM_PORT_COL", "OAM Port"},
            //@Todo LOCALIZE ME
            {"OAM_PROXY_PORT_COL", "OAM Proxy Port"},
            //@Todo LOCALIZE ME
            {"OIM_ASSOC_CONFIG_LDAP", "OAM Configuration - LDAP Association"},
            //@Todo LOCALIZE ME
            {"LDAP_TYPE_COL", "LDAP Provider"},
            //@Todo LOCALIZE ME
            {"LDAP_HOST_COL", "LDAP Hostname"},
            //@Todo LOCALIZE ME
            {"LDAP_PORT_COL", "LDAP Port"},
            //@Todo LOCALIZE ME
            {"OIM_ASSOC_CONFIG_OIM", "OAM Configuration - Identity Service Association"},
            //@Todo LOCALIZE ME
            {"OIM_HOST_COL", "OIM Hostname"},
            //@Todo LOCALIZE ME
            {"OIM_PORT_COL", "OIM Port"},
            //@Todo LOCALIZE ME
            {"SERVER_NAMES", "Server Names"},
            //@Todo LOCALIZE ME
            {"APPLICATION_NAME", "Application Name"},
            //@Todo LOCALIZE ME
            {"OAM_CONFIG_AGENT", "OAM Configuration - Agent Configuration"},
            //@Todo LOCALIZE ME
            {"AGENT_NAME_COL", "Agent Name"},
            //@Todo LOCALIZE ME
            {"MAX_CONNECTION_COL", "Maximum Connections"},
            //@Todo LOCALIZE ME
            {"CACHE_PRAGMA_HEADER_COL", "Cache Pragma Header"},
            //@Todo LOCALIZE ME
            {"CACHE_CONTROL_HEADER_COL", "Cache Control Header"},
            //@Todo LOCALIZE ME
            {"OAM_CONFIG_AGENT_SVR", "OAM Configuration - Agent Server Configuration"},
            //@Todo LOCALIZE ME
            {"SERVER_TYPE_COL", "Server Type"},
            //@Todo LOCALIZE ME
            {"SERVER_HOST_COL", "Server Hostname"},
            //@Todo LOCALIZE ME
            {"SERVER_PORT_COL", "Server Port"},
            //@Todo LOCALIZE ME
            {"MAX_NUM_CONNECTION_COL", "Maximum Number of Connections"},

            {"OIC_OAMToken", "Mobile and Social - OAM Tokens"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMToken_THROUGHPUT", "OAM Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMToken_AVG", "OAM Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMAccessToken_THROUGHPUT", "OAM Access Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMAccessToken_AVG", "OAM Access Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMUserToken_THROUGHPUT", "OAM User Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMUserToken_AVG", "OAM User Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMClientToken_THROUGHPUT", "OAM Client Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateOAMClientToken_AVG", "OAM Client Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_GetOAMToken_THROUGHPUT", "OAM Get Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_GetOAMToken_AVG", "OAM Get Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_TerminateOAMToken_THROUGHPUT", "OAM Termination Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_TerminateOAMToken_AVG", "OAM Termination Token Latency (ms)"},

            {"OIC_JWTToken", "Mobile and Social - JWT Tokens"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTAccessToken_THROUGHPUT", "JWT Access Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTAccessToken_AVG", "JWT Access Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTUserToken_THROUGHPUT", "JWT User Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTUserToken_AVG", "JWT User Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTClientToken_THROUGHPUT", "JWT Client Creation Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateJWTClientToken_AVG", "JWT Client Creation Token Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_GetJWTToken_THROUGHPUT", "JWT Get Tokens (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_GetJWTToken_AVG", "JWT Get Token Latency (ms)"},

            {"OIC_Mobile_OAMToken", "Mobile and Social - Mobile OAM Tokens"},
            {"OIC_Mobile_JWTToken", "Mobile and Social - Mobile JWT Tokens"},
            {"OIC_InternetIdentityProviders", "Mobile and Social - Internet Identity Providers"},
            //@Todo LOCALIZE ME
            {"OIC_Protocol", "Protocol"},
            //@Todo LOCALIZE ME
            {"OIC_Provider", "Provider"},
            //@Todo LOCALIZE ME
            {"OIC_Authn_THROUGHPUT", "Authentications (per second)"},
            {"OIC_LOCAL_LOGIN_REG", "Mobile and Social - Local Logins and Registrations"},
            //@Todo LOCALIZE ME
            {"OIC_LoginComp_THROUGHPUT", "Completed Local Logins (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_FailedLogin_THROUGHPUT", "Failed Local Logins (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_RegSucc_THROUGHPUT", "Completed User Registrations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_RegSkip_THROUGHPUT", "Incomplete User Registrations(per second)"},

            {"OIC_UserProfile_People", "Mobile and Social - User Profile Service - People"},
            //@Todo LOCALIZE ME
            {"OIC_CreateUsers_THROUGHPUT", "Create People Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateUsers_AVG", "Create People Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"ms", "ms"},
            //@Todo LOCALIZE ME
            {"OIC_ReadUsers_THROUGHPUT", "Read People Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_ReadUsers_AVG", "Read People Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteUsers_THROUGHPUT", "Delete People Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteUsers_AVG", "Delete People Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_UpdateUsers_THROUGHPUT", "Update People Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_UpdateUsers_AVG", "Update People Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchUsers_THROUGHPUT", "Search People Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchUsers_AVG", "Search People Operation Latency (ms)"},

            {"OIC_UserProfile_Group", "Mobile and Social - User Profile Service - Group"},
            //@Todo LOCALIZE ME
            {"OIC_CreateGroup_THROUGHPUT", "Create Group Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateGroup_AVG", "Create Group Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_ReadGroup_THROUGHPUT", "Read Group Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_ReadGroup_AVG", "Read Group Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteGroup_THROUGHPUT", "Delete Group Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteGroup_AVG", "Delete Group Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_UpdateGroup_THROUGHPUT", "Update Group Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_UpdateGroup_AVG", "Update Group Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchGroup_THROUGHPUT", "Search Group Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchGroup_AVG", "Search Group Operation Latency (ms)"},
            {"OIC_UserProfile_Relationship", "Mobile and Social - User Profile Service - Relationship"},
            //@Todo LOCALIZE ME
            {"OIC_CreateRelationship_THROUGHPUT", "Create Relationship Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_CreateRelationship_AVG", "Create Relationship Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_ReadRelationship_THROUGHPUT", "Read Relationship Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_ReadRelationship_AVG", "Read Relationship Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteRelationship_THROUGHPUT", "Delete Relationship Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_DeleteRelationship_AVG", "Delete Relationship Operation Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchRelationship_THROUGHPUT", "Search Relationship Operations (per second)"},
            //@Todo LOCALIZE ME
            {"OIC_SearchRelationship_AVG", "Search Relationship Operation Latency (ms)"},

            {"OIF_TotalFedSSO_Rollup", "Identity Federation - Aggregated Total Federated SSO"},
            {"OIF_TOTAL_FedSSORequestProcessing_THROUGHPUT", "Aggregated Total IdP Federated Single Sign-Ons (per second)"},
            {"OIF_TOTAL_FedSSORequestProcessing_AVG", "Aggregated Total IdP Federated Single Sign-On Latency (ms)"},
            {"OIF_TOTAL_FedSSOResponseProcessing_THROUGHPUT", "Aggregated Total SP Federated Single Sign-Ons (per second)"},
            {"OIF_FedSSOResponseProcessing_AVG", "Aggregated Total SP Federated Single Sign-On Latency"},

            {"OIF_ProtocolFedSSO_Rollup", "Identity Federation - Aggregated Protocol Federated SSO"},
            //@Todo LOCALIZE ME
            {"OIF_PROTOCOL", "Protocol"},
            //@Todo LOCALIZE ME
            {"OIF_PROTOCOL_FedSSORequestProcessing_THROUGHPUT", "Aggregated IdP Federated Single Sign-Ons (per second)"},
            //@Todo LOCALIZE ME
            {"OIF_PROTOCOL_FedSSORequestProcessing_AVG", "Aggregated IdP Federated Single Sign-On Latency (ms)"},
            //@Todo LOCALIZE ME
            {"OIF_PROTOCOL_FedSSOResponseProcessing_THROUGHPUT", "Aggregated SP Federated Single Sign-Ons (per second)"},
            //@Todo LOCALIZE ME
            {"OIF_PROTOCOL_FedSSOResponseProcessing_AVG", "Aggregated SP Federated Single Sign-On Latency (ms)"},

            {"OIF_SPFedSSO_Rollup", "Identity Federation - Aggregated SP Partner Federated SSO"},
            {"OIF_PARTNER", "Partner Name"},
            //@Todo LOCALIZE ME
            {"OIF_FedSSORequestProcessing_THROUGHPUT", "Aggregated Federated Single Sign-Ons (per second)"},
            //@Todo LOCALIZE ME
            {"OIF_FedSSORequestProcessing_AVG", "Aggregated Federated Single Sign-On Latency (ms)"},

            {"OIF_IdPFedSSO_Rollup", "Identity Federation - Aggregated IdP Partner Federated SSO"},
            //@Todo LOCALIZE ME
            {"OIF_FedSSOResponseProcessing_THROUGHPUT", "Aggregated Federated Single Sign-Ons (per second)"},

            //@Todo LOCALIZE ME
            {"KEY_TABLES", "Key Tables"},
            //@Todo LOCALIZE ME
            {"OAMSessionExpiry_noOfExpiredSSOSessions_greater_cond", "No Of Expired SSO Session {0} crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"KeyTables_extendsUsed_greater_cond", "Extents Used for %tableName% is {0} has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"KeyTables_segmentSizeGrowth_greater_cond", "Segment Size Growth for %tableName% is {0} (PCT) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"KeyTables_segmentSize_greater_cond", "Segment Size for %tableName% is {0} (MB) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"TopSQLQueries_cpuTime_greater_cond", "CPU Time for %sqlId% is {0} (SEC) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"TopSQLQueries_dbTime_greater_cond", "DB Time for %sqlId% is {0} (SEC) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"TopSQLQueries_dbTime_pct_greater_cond", "DB Time Percentage for %sqlId% is {0} (PCT) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"TopSQLQueries_ioTime_greater_cond", "IO Time for %sqlId% is {0} (SEC) has crossed warning ({1}) or critical ({2}) threshold."},
            //@Todo LOCALIZE ME
            {"TopSQLQueries_otherTime_greater_cond", "Other Time for %sqlId% is {0} (SEC) has crossed warning ({1}) or critical ({2}) threshold."},


            //@Todo LOCALIZE ME
            {"TABLE_NAME_COL", "Table Name"},
            //@Todo LOCALIZE ME
            {"TABLESPACE_NAME_COL", "Tablespace Name"},
            //@Todo LOCALIZE ME
            {"SEGMENT_SIZE_COL", "Segment Size (MB)"},
            //@Todo LOCALIZE ME
            {"MB", "MB"},
            //@Todo LOCALIZE ME
            {"ENTENTS_USED_COL", "Extents Used"},
            //@Todo LOCALIZE ME
            {"TABLE_ROWS_COL", "Table Rows"},
            //@Todo LOCALIZE ME
            {"LAST_UPDATED_COL", "Last Analyzed Date"},
            //@Todo LOCALIZE ME
            {"SEGMENT_SIZE_GROWTH_COL", "Segment Size Growth (%)"},
            //@Todo LOCALIZE ME
            {"OAM_SESSION", "OAM Session Expiry"},
            //@Todo LOCALIZE ME
            {"NoOfExpiredSSOSessions", "Number of Expired SSO Sessions"},
            {"PCT", "%"},
            //@Todo LOCALIZE ME
            {"TOP_SQL_QUERIES", "Top SQL Queries"},
            //@Todo LOCALIZE ME
            {"SQL_ID_COL", "SQL Id"},
            //@Todo LOCALIZE ME
            {"ID_COL", "Id"},
            //@Todo LOCALIZE ME
            {"DB_TIME_PCT_COL", "DB Time (%)"},
            //@Todo LOCALIZE ME
            {"DB_TIME_COL", "DB Time (sec)"},
            //@Todo LOCALIZE ME
            {"SEC", "sec"},
            //@Todo LOCALIZE ME
            {"CPU_TIME_COL", "CPU Time (sec)"},
            //@Todo LOCALIZE ME
            {"IO_TIME_COL", "I/O Wait Time (sec)"},
            //@Todo LOCALIZE ME
            {"OTHER_TIME_COL", "Other Wait Time (sec)"},
            //@Todo LOCALIZE ME
            {"SQL_TEXT_COL", "SQL Query Text"},
            {"TABLESPACESE", "Tablespaces"},
            //@Todo LOCALIZE ME
            {"OAM_SCHEMA_CREDENTIALS_LABEL", "OAM Schema Credentials"},
            //@Todo LOCALIZE ME
            {"OAM_SCHEMA_USERNAME_LABEL", "OAM Schema Username"},
            //@Todo LOCALIZE ME
            {"OAM_SCHEMA_PASSWORD_LABEL", "OAM Schema Password"},
            //@Todo LOCALIZE ME
            {"OAM_DB_MON_CREDENTIALS_LABEL", "Database Monitor Credentials"},
            //@Todo LOCALIZE ME
            {"OAM_DB_MON_USERNAME_LABEL", "Database Monitor Username"},
            //@Todo LOCALIZE ME
            {"OAM_DB_MON_PASSWORD_LABEL", "Database Monitor Password"},
            //@Todo LOCALIZE ME
            {"VERSION", "Version"},
            //@Todo LOCALIZE ME
            {"version_cat_iprop", "Version Category"},
            //@Todo LOCALIZE ME
            {"IS_RAC", "IS RAC"},
            //@Todo LOCALIZE ME
            {"oam_racurl_iprop", "OAM Repository Multi-Host JDBC URL"},
            //@Todo LOCALIZE ME
            {"oim_dbHost_iprop", "OAM Repository Host Name"},
            //@Todo LOCALIZE ME
            {"oim_dbPort_iprop", "OAM Repository Port"},
            //@Todo LOCALIZE ME
            {"oim_dbSid_iprop", "OAM Repository SID"},
            //@Todo LOCALIZE ME
            {"OAM_CLUSTER_JDBC_URL_LABEL", "JDBC Url"},
            //@Todo LOCALIZE ME
            {"OAM_CLUSTER_JDBC_DRIVER_LABEL", "JDBC Driver"},
            //@Todo LOCALIZE ME
            {"OracleHome", "Oracle Home"},
            //@Todo LOCALIZE ME
            {"DomainHome", "Domain Home"},
            //@Todo LOCALIZE ME
            {"OAM_CLUSTER_CREDENTIALS_LABEL", "Database Credentials"},
            //@Todo LOCALIZE ME
            {"OAM_CLUSTER_USERNAME_LABEL", "Database Username"},
            //@Todo LOCALIZE ME
            {"OAM_CLUSTER_PASSWORD_LABEL", "Database Password"},


            //@Todo LOCALIZE ME
            { "Response_Status_down", "The Oracle Access Manager instance is down" },
            //@Todo LOCALIZE ME
            { "Response_Status_down_clear", "CLEARED - The Oracle Access Manager instance is up" },
            //@Todo LOCALIZE ME
            { "oam_authz_latency_cond", "Authorization Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authz_latency_cond_clear", "CLEARED - Authorization Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authz_requests_throughput_cond", "Authorization Requests Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authz_requests_throughput_cond_clear", "CLEARED - Authorization Requests Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authz_success_failure_ratio_cond", "Authorization Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authz_success_failure_ratio_cond_clear", "CLEARED - Authorization Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_latency_cond", "Authentication Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_latency_cond_clear", "CLEARED - Authentication Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_requests_throughput_cond", "Authentication Requests Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_requests_throughput_cond_clear", "CLEARED - Authentication Requests Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_success_failure_ratio_cond", "Authentication Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_authn_success_failure_ratio_cond_clear", "CLEARED - Authentication Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_log_operation_latency_cond", "Log Operations Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_log_operation_latency_cond_clear", "CLEARED - Log Operations Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_log_operation_throughput_cond", "Log Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_log_operation_throughput_cond_clear", "CLEARED - Log Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_audit_operation_latency_cond", "Audit Operations Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_audit_operation_latency_cond_clear", "CLEARED - Audit Operations Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_audit_operation_throughput_cond", "Audit Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_audit_operation_throughput_cond_clear", "CLEARED - Audit Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_ldap_operation_latency_cond", "LDAP Operation Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_ldap_operation_latency_cond_clear", "CLEARED - LDAP Operation Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_ldap_operations_throughput_cond", "LDAP Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "oam_ldap_operations_throughput_cond_clear", "CLEARED - LDAP Operations Throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "ldap_operations_success_failure_ratio_cond", "LDAP Operations Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "ldap_operations_success_failure_ratio_cond_clear", "CLEARED - LDAP Operations Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_number_of_open_connections_cond", "NAP Number of Open Connections during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_number_of_open_connections_cond_clear", "CLEARED - NAP Number of Open Connections during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_handshake_latency_cond", "NAP Handshake Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_handshake_latency_cond_clear", "CLEARED - NAP Handshake Latency during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_handshake_success_failure_rate_cond", "NAP Handshake Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "nap_handshake_success_failure_rate_cond_clear", "CLEARED - NAP Handshake Success Failure Ratio during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_requests_cond", "Token issue requests  during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_requests_cond_clear", "CLEARED - Token issue requests  during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_latency_cond", "Token issue request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_latency_cond_clear", "CLEARED - Token issue request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_request_throughput_cond", "Token issue request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issue_request_throughput_cond_clear", "CLEARED - Token issue request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issuance_success_rate_cond", "Token issue request success rate (%) during the last collection Interval  {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_issuance_success_rate_cond_clear", "CLEARED - Token issue request success rate (%) during the last collection Interval  {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_requests_cond", "Token validation requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_requests_cond_clear", "CLEARED - Token validation requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_latency_cond", "Token validation request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_latency_cond_clear", "CLEARED - Token validation request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_request_throughput_cond", "Token validation request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_request_throughput_cond_clear", "CLEARED - Token validation request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_success_rate_cond", "Token validation request success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_token_validation_success_rate_cond_clear", "CLEARED - Token validation request success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_requests_cond", "Token creations during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_requests_cond_clear", "CLEARED - Token creations during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_throughput_cond", "Token creation throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_throughput_cond_clear", "CLEARED - Token creation throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_latency_cond", "Token issue creation latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_creation_latency_cond_clear", "CLEARED - Token issue creation latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_requests_cond", "Token validations during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_requests_cond_clear", "CLEARED - Token validations during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_throughput_cond", "Token validation throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_throughput_cond_clear", "CLEARED - Token validation throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_latency_cond", "Token issue validation latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_core_token_validation_latency_cond_clear", "CLEARED - Token issue validation latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_requests_cond", "Partner token requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_requests_cond_clear", "CLEARED - Partner token requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_issue_latency_cond", "Partner token issue latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_issue_latency_cond_clear", "CLEARED - Partner token issue latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_issuance_throughput_cond", "Partner token issue request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_issuance_throughput_cond_clear", "CLEARED - Partner token issue request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_request_success_rate_cond", "Partner token request issuance success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_request_success_rate_cond_clear", "CLEARED - Partner token request issuance success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_request_cond", "Partner token validation requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_request_cond_clear", "CLEARED - Partner token validation requests during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_latency_cond", "Partner token validation request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_latency_cond_clear", "CLEARED - Partner token validation request latency (ms) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_throughput_cond", "Partner token validation request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_throughput_cond_clear", "CLEARED - Partner token validation request throughput during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_success_rate_cond", "Partner token validation request success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },
            //@Todo LOCALIZE ME
            { "sts_partner_token_validation_success_rate_cond_clear", "CLEARED - Partner token validation request success rate (%) during the last collection Interval {0} crossed warning ({1}) or critical ({2}) threshold" },


            {"OIF_TOTAL_FedSSORequestProcessing_THROUGHPUT_cond", "Total IdP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSORequestProcessing_THROUGHPUT_cond_clear", "CLEARED - Total IdP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSORequestProcessing_AVG_cond", "Total IdP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSORequestProcessing_AVG_cond_clear", "CLEARED - Total IdP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSOResponseProcessing_THROUGHPUT_cond", "Total SP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSOResponseProcessing_THROUGHPUT_cond_clear", "CLEARED - Total SP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSOResponseProcessing_AVG_cond", "Total SP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_TOTAL_FedSSOResponseProcessing_AVG_cond_clear", "CLEARED - Total SP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSORequestProcessing_THROUGHPUT_cond", "IdP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSORequestProcessing_THROUGHPUT_cond_clear", "CLEARED - IdP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSORequestProcessing_AVG_cond", "IdP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSORequestProcessing_AVG_cond_clear", "CLEARED - IdP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSOResponseProcessing_THROUGHPUT_cond", "SP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSOResponseProcessing_THROUGHPUT_cond_clear", "CLEARED - SP Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSOResponseProcessing_AVG_cond", "SP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_PROTOCOL_FedSSOResponseProcessing_AVG_cond_clear", "CLEARED - SP Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSORequestProcessing_THROUGHPUT_cond", "SP Partner Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSORequestProcessing_THROUGHPUT_cond_clear", "CLEARED - SP Partner Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSORequestProcessing_AVG_cond", "SP Partner Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSORequestProcessing_AVG_cond_clear", "CLEARED - SP Partner Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSOResponseProcessing_THROUGHPUT_cond", "IdP Partner Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSOResponseProcessing_THROUGHPUT_cond_clear", "CLEARED - IdP Partner Federated Single Sign-Ons during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSOResponseProcessing_AVG_cond", "IdP Partner Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIF_FedSSOResponseProcessing_AVG_cond_clear", "CLEARED - IdP Partner Federated Single Sign-On Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},

            {"OIC_CreateOAMToken_THROUGHPUT_cond", "OAM Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMToken_THROUGHPUT_cond_clear", "CLEARED - OAM Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMToken_AVG_cond", "OAM Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMToken_AVG_cond_clear", "CLEARED - OAM Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetOAMToken_THROUGHPUT_cond", "OAM Get Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetOAMToken_THROUGHPUT_cond_clear", "CLEARED - OAM Get Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetOAMToken_AVG_cond", "OAM Get Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetOAMToken_AVG_cond_clear", "CLEARED - OAM Get Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_TerminateOAMToken_THROUGHPUT_cond", "OAM Termination Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_TerminateOAMToken_THROUGHPUT_cond_clear", "CLEARED - OAM Termination Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_TerminateOAMToken_AVG_cond", "OAM Termination Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_TerminateOAMToken_AVG_cond_clear", "CLEARED - OAM Termination Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTAccessToken_THROUGHPUT_cond", "JWT Access Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTAccessToken_THROUGHPUT_cond_clear", "CLEARED - JWT Access Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTAccessToken_AVG_cond", "JWT Access Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTAccessToken_AVG_cond_clear", "CLEARED - JWT Access Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTUserToken_THROUGHPUT_cond", "JWT User Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTUserToken_THROUGHPUT_cond_clear", "CLEARED - JWT User Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTUserToken_AVG_cond", "JWT User Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTUserToken_AVG_cond_clear", "CLEARED - JWT User Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTClientToken_THROUGHPUT_cond", "JWT Client Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTClientToken_THROUGHPUT_cond_clear", "CLEARED - JWT Client Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTClientToken_AVG_cond", "JWT Client Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateJWTClientToken_AVG_cond_clear", "CLEARED - JWT Client Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetJWTToken_THROUGHPUT_cond", "JWT Get Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetJWTToken_THROUGHPUT_cond_clear", "CLEARED - JWT Get Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetJWTToken_AVG_cond", "JWT Get Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_GetJWTToken_AVG_cond_clear", "CLEARED - JWT Get Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMAccessToken_THROUGHPUT_cond", "OAM Access Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMAccessToken_THROUGHPUT_cond_clear", "CLEARED - OAM Access Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMAccessToken_AVG_cond", "OAM Access Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMAccessToken_AVG_cond_clear", "CLEARED - OAM Access Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMUserToken_THROUGHPUT_cond", "OAM User Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMUserToken_THROUGHPUT_cond_clear", "CLEARED - OAM User Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMUserToken_AVG_cond", "OAM User Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMUserToken_AVG_cond_clear", "CLEARED - OAM User Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMClientToken_THROUGHPUT_cond", "OAM Client Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMClientToken_THROUGHPUT_cond_clear", "CLEARED - OAM Client Creation Tokens during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMClientToken_AVG_cond", "OAM Client Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateOAMClientToken_AVG_cond_clear", "CLEARED - OAM Client Creation Token Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_Authn_THROUGHPUT_cond", "Authentications during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_Authn_THROUGHPUT_cond_clear", "CLEARED - Authentications during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_LoginComp_THROUGHPUT_cond", "Completed Local Logins during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_LoginComp_THROUGHPUT_cond_clear", "CLEARED - Completed Local Logins during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_FailedLogin_THROUGHPUT_cond", "Failed Local Logins during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_FailedLogin_THROUGHPUT_cond_clear", "CLEARED - Failed Local Logins during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_RegSucc_THROUGHPUT_cond", "Completed User Registrations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_RegSucc_THROUGHPUT_cond_clear", "CLEARED - Completed User Registrations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_RegSkip_THROUGHPUT_cond", "Incomplete User Registrations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_RegSkip_THROUGHPUT_cond_clear", "CLEARED - Incomplete User Registrations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateUsers_THROUGHPUT_cond", "Create People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateUsers_THROUGHPUT_cond_clear", "CLEARED - Create People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateUsers_AVG_cond", "Create People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateUsers_AVG_cond_clear", "CLEARED - Create People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadUsers_THROUGHPUT_cond", "Read People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadUsers_THROUGHPUT_cond_clear", "CLEARED - Read People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadUsers_AVG_cond", "Read People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadUsers_AVG_cond_clear", "CLEARED - Read People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteUsers_THROUGHPUT_cond", "Delete People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteUsers_THROUGHPUT_cond_clear", "CLEARED - Delete People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteUsers_AVG_cond", "Delete People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteUsers_AVG_cond_clear", "CLEARED - Delete People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateUsers_THROUGHPUT_cond", "Update People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateUsers_THROUGHPUT_cond_clear", "CLEARED - Update People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateUsers_AVG_cond", "Update People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateUsers_AVG_cond_clear", "CLEARED - Update People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchUsers_THROUGHPUT_cond", "Search People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchUsers_THROUGHPUT_cond_clear", "CLEARED - Search People Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchUsers_AVG_cond", "Search People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchUsers_AVG_cond_clear", "CLEARED - Search People Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateGroup_THROUGHPUT_cond", "Create Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateGroup_THROUGHPUT_cond_clear", "CLEARED - Create Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateGroup_AVG_cond", "Create Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateGroup_AVG_cond_clear", "CLEARED - Create Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadGroup_THROUGHPUT_cond", "Read Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadGroup_THROUGHPUT_cond_clear", "CLEARED - Read Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadGroup_AVG_cond", "Read Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadGroup_AVG_cond_clear", "CLEARED - Read Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteGroup_THROUGHPUT_cond", "Delete Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteGroup_THROUGHPUT_cond_clear", "CLEARED - Delete Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteGroup_AVG_cond", "Delete Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteGroup_AVG_cond_clear", "CLEARED - Delete Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateGroup_THROUGHPUT_cond", "Update Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateGroup_THROUGHPUT_cond_clear", "CLEARED - Update Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateGroup_AVG_cond", "Update Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_UpdateGroup_AVG_cond_clear", "CLEARED - Update Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchGroup_THROUGHPUT_cond", "Search Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchGroup_THROUGHPUT_cond_clear", "CLEARED - Search Group Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchGroup_AVG_cond", "Search Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchGroup_AVG_cond_clear", "CLEARED - Search Group Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateRelationship_THROUGHPUT_cond", "Create Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateRelationship_THROUGHPUT_cond_clear", "CLEARED - Create Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateRelationship_AVG_cond", "Create Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_CreateRelationship_AVG_cond_clear", "CLEARED - Create Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadRelationship_THROUGHPUT_cond", "Read Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadRelationship_THROUGHPUT_cond_clear", "CLEARED - Read Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadRelationship_AVG_cond", "Read Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_ReadRelationship_AVG_cond_clear", "CLEARED - Read Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteRelationship_THROUGHPUT_cond", "Delete Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteRelationship_THROUGHPUT_cond_clear", "CLEARED - Delete Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteRelationship_AVG_cond", "Delete Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_DeleteRelationship_AVG_cond_clear", "CLEARED - Delete Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchRelationship_THROUGHPUT_cond", "Search Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchRelationship_THROUGHPUT_cond_clear", "CLEARED - Search Relationship Operations during the last collection interval {0} (per second) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchRelationship_AVG_cond", "Search Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},
            {"OIC_SearchRelationship_AVG_cond_clear", "CLEARED - Search Relationship Operation Latency during the last collection interval {0} (ms) crossed warning ({1}) or critical ({2}) threshold"},


            {"SESSION_COUNTS", "Session Count"   },
            {"EXPIRED_SESSION_COUNT","Expired Session Count"   },
            {"VALID_SESSION_COUNT", "Active Session Count"  },
            {"SESSION_CACHE_RUNTIME", "Session Cache Run Time"  },
            {"AVERAGE_HIT_MILLIS", "Average cache hit latency (ms)"   },
            {"AVERAGE_MISS_MILLIS"    , "Average cache miss latency (ms)"   },
            {"CACHE_HITS"  , "Cache Hits"   },
            {"CACHE_HITS_MILLIS", "Total cache hit latency (ms)"   },
            {"CACHE_MISSES" , "Cache Misses"},
            {"CACHE_MISSES_MILLIS" , "Total cache miss latency (ms)"},
            {"QUEUE_SIZE" , "Cache Work Queue Size" },
            {"CACHE_SIZE", "Cache Size"    },
            {"TOTAL_GETS", "Cache Total Gets Count"  },
            {"TOTAL_GETS_MILLIS"  , "Cache Total Gets Latency (ms)" },
            {"TOTAL_PUTS", "Cache Total Puts Count"  },
            {"TOTAL_PUTS_MILLIS"      , "Cache Total Puts Latency (ms)"},

            //@Todo LOCALIZE ME
            {"ValidSessionCount_cond", "Active Session Count during the last collection interval {0} crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"ExpiredSessionCount_cond", "Expired Session Count {0} crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"AverageHitMillis_cond", "Average cache hit latency  {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"AverageMissMillis_cond", "Average cache miss latency {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"CacheHits_cond", "Cache Hits {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"CacheHitsMillis_cond", "Total cache hit latency {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"CacheMisses_cond", "Cache Misses {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"CacheMissesMillis_cond", "Total cache miss latency {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"QueueSize_cond", "Cache Work Queue Size  {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"Size_cond", "Cache Size {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"TotalGets_cond", "Cache Total Gets Count {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"TotalGetsMillis_cond", "Cache Total Gets Latency {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"TotalPuts_cond", "Cache Total Puts Count {0} during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@Todo LOCALIZE ME
            {"TotalPutsMillis_cond", "Cache Total Puts Latency {0} (ms) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            

            //@todo localize me
            { "CacheHitsPerSec" , "Cache Hits Per Second"},
            { "CacheMissesPerSec" ,"Cache Misses Per Second" },
            { "TotalGetsPerSec" , "Cache Total Gets Count Per Second"},
            { "TotalPutsPerSec" , "Cache Total Puts Count Per Second"},
            { "CacheHitsPerSec_cond" , "Cache Hits {0} (per second) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@todo localize me
            { "CacheMissesPerSec_cond" , "Cache Misses {0} (per second) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@todo localize me
            { "TotalGetsPerSec_cond" , "Cache Total Gets Count {0} (per second) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},
            //@todo localize me
            { "TotalPutsPerSec_cond" , "Cache Total Puts Count {0} (per second) during the last collection interval crossed warning ({1}) or critical ({2}) threshold"},


            //@Todo LOCALIZE ME
            {"OAM_CRED_LABEL", "OAM Credentials"},

            //@Todo LOCALIZE ME
            {"OAM_USERNAME_LABEL", "OAM Username"},

            //@Todo LOCALIZE ME
            {"OAM_PASSWORD_LABEL", "OAM Password"},
            {"OUD_CRED_LABEL"   , "OUD Credentials"},

            //@Todo LOCALIZE ME
            {"OUD_USERNAME_LABEL", "OUD Username"},

            //@Todo LOCALIZE ME
            {"OUD_PASSWORD_LABEL", "OUD Password"},

            {"OAM_ADMIN_CRED_LABEL", "OAM Admin Credentials"},

            //@Todo LOCALIZE ME
            {"OAM_ADMIN_USERNAME_LABEL", "OAM Admin Username"},

            //@Todo LOCALIZE ME
            {"OAM_ADMIN_PASSWORD_LABEL", "OAM Admin Password"},

            {"OAM_SCHEMA_NAME", "OAM Schema Name"},
            //@todo LOCALIZE ME
            {"CACHE_MISSES_PERSEC", "Cache Misses Per Second"},
            //@todo LOCALIZE ME
            {"TOTAL_PUTS_PERSEC", "Cache Total Puts Count Per Second"},
            //@todo LOCALIZE ME
            {"TOTAL_GETS_PERSEC", "Cache Total Gets Count Per Second"},
            //@todo LOCALIZE ME
            {"CACHE_HITS_PERSEC", "Cache Hits Per Second"},

            {"OUD_ADMIN_CRED_LABEL", "OUD Admin Credentials"},
            //@Todo LOCALIZE ME
            {"OUD_ADMIN_USERNAME_LABEL", "OUD Admin Username"},

            //@Todo LOCALIZE ME
            {"OUD_ADMIN_PASSWORD_LABEL", "OUD Admin Password"},



    };
}

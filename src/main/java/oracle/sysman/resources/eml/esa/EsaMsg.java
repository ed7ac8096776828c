/*
 * Supplies the English display strings for the security (ESA) console pages: the dashboard
 * headings, severity labels, chart captions, report instruction texts, column titles and
 * property-page hints. The static contents table holds key/value rows, and getContents hands it to
 * the ListResourceBundle machinery, which answers getString and getObject lookups from it. Several
 * values are patterns with numbered placeholders that the caller must fill in before display. For
 * example, formatting UNLOCKED_IMG_SHRT_DESC with 3, 1 and 0 gives "There are 3 Critical, 1
 * Warning and 0 Informational Security Violations". Values built with + are joined into one
 * constant string at compile time, so each key still maps to a single value.
 */
package oracle.sysman.resources.eml.esa;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for the security (ESA) console pages, mapping message keys to English display
 * text. The lookup key is the first element of each pair; callers must use the exact key string,
 * since a missing key makes ResourceBundle.getString throw MissingResourceException rather than
 * return a default. Locale variants are found by the standard bundle naming rule (EsaMsg_xx), so
 * their keys should match these.
 */
public class EsaMsg extends ListResourceBundle
{

  /**
   * getContents()
   *
   * @return  Security Resource Strings Contents.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle calls this method on
    // the first lookup, copies the rows into its own hash table, and answers every later lookup
    // from that table, so changes made to the array afterwards are not seen. Each row must be a
    // {String key, value} pair. A null key or value makes that first load throw
    // NullPointerException, and when a key appears twice, the later row replaces the earlier one.
    return contents;
  }

  /**
   * Data area of Security Resource Strings.
   */
  static final Object[][] contents = {

    {"SECURITY", "Security"}, {"SECURITY_AT_A_GLANCE", "Security At a Glance"
     }, {"ENT_SECURITY_AT_A_GLANCE", "Enterprise " +
                                     "Security At a Glance"}, {"WAIT_MSG",
                                                               "Please wait - page loading..."
     }, {"EM_TITLE", "Oracle Enterprise Manager - "}, {"LAST_24_HRS",
                                                                 "Last 24 Hours"
     }, {"LAST_7_DAYS", "Last 7 Days"}, {"LAST_31_DAYS", "Last 31 Days"}, {"LAST_3_MONTHS", "Last 3 Months"}, {"VIOL_FLUX_GRAPH_LABEL", "Violation Count"}, {"COMPL_SCORE_GRAPH_LABEL", "Compliance Score (%)"}, {"COMPL_SCORE_HDR", "Compliance Score (%)"}, {"VIOL_FLUX_HDR", "Violation Flux"}, {"FILTER_BY_HDR", "Filter"},
    {"SEVERITY_LBL", "Severity"}, {"SEVERITY_CRIT_LBL", "Critical"}, {"SEVERITY_WARN_LBL",
                                                                                "Warning"
     }, {"SEVERITY_INFO_LBL", "Informational"}, {"SEC_VIOL_SINCE_LBL", "View Data"},
    {"NEW_VIOL_IN_LAST_24_HRS", "New in Last 24 Hours"}, {"POLICY_VIOLATIONS",
                                                                    "Policy Violations"
     }, {"SEC_POLICY_VIOLATIONS", "Security Policy Violations"}, {"TGT_GRP_LBL", "Target Group"}, {"CLICK_FOR_TGT_GRP", "Click to select Target Group"}, {"REL_LINKS_HDR", "Related Links"}, {"FIXED_LBL", "Cleared"}, {"NEW_LBL", "New"}, {"ALL", "All"}, {"MEMBER", "Member"}, {"TOP_VIOL_TARGETS_HDR", "{0} Violating Targets"}, {"TOP_VIOL_MEMBER_TARGETS_HDR", "Member Violating Targets"}, {"TOP_VIOL_ALL_TARGETS_HDR", "All Violating Targets"}, {"ALL_TARGETS", "All Targets"}, {"ERROR_MSG_DEF_TO_ALL_TARGETS", "There was an error while retrieving Target information so defaulting to 'All Targets'. See the log for more information."}, {"VIOL_SUMM_BY_SEVERITY_HDR", "Severity Statistics"}, {"CRIT_SEC_PATCH_ADV_HDR", "Critical Security Patch Advisories"}, {"CRIT_PATCH_ADV_HDR", "Critical Patch Advisories"}, {"MANAGE_POLICY_LIB_LINK", "Manage Policy Library"}, {"POLICY_VIOLATIONS_LINK",
                                                                                                                                                                                                                                                                                                                                                                                                                    "Policy Violations"
     }, {"TREND_OVW_LINK", "Trend Overview"}, {"CRIT_IMG_SHRT_DESC",
                                                        "Critical Security Violations"
     }, {"WARN_IMG_SHRT_DESC", "Warning Security Violations"},
    {"INFO_IMG_SHRT_DESC", "Informational Security Violations"}, {"CRIT_RULE_IMG_SHRT_DESC", "Critical Security Rules Violated"}, {"WARN_RULE_IMG_SHRT_DESC", "Warning Security Rules Violated"}, {"INFO_RULE_IMG_SHRT_DESC", "Informational Security Rules Violated"}, {"VIOL_FLUX_SHRT_DESC", "Violation Flux Chart"}, {"COMPL_SCORE_SHRT_DESC", "Compliance Score Chart"}, {"CURRENT_VIOLATIONS", "Current"}, {"RULES_VIOLATED", "Distinct Rules Violated"}, {"SEV_SEL_ERR", "At least one severity level must be checked"}, {"LAST_SEC_EVAL", "Last Security Evaluation"}, {"LOCKED_IMG_SHRT_DESC", "No Security Policy Violations: 100% Compliant"}, {"UNLOCKED_IMG_SHRT_DESC", "There are {0} Critical, {1} Warning and {2} Informational Security Violations"}, {"TIP_FILTER_ESA", "If you leave the text box empty and click Go, you will get results for All Targets."}, {"NO_VIOLATIONS_FOUND", "(No Policy Violations Found)"}, {"LBL_TARGETNAME", "Name"}, {"LBL_VIOLATIONCOUNT",
                                                     "Current"
     }, {"LBL_CLEARED", "Cleared"}, {"LBL_NEW", "New"},
    {"LBL_POLICY_VIOLATED", "Distinct Rules Violated"}, {"LBL_TARGETTYPE",
                                                                   "Type"
     }, {"LBL_SEVERITY", "Severity"},

    {"LBL_TIME_PERIOD_IN_MONTHS", "Last {0} Months"}, {"LBL_TIME_PERIOD_IN_DAYS", "Last {0} Days"}, {"LBL_TIME_PERIOD_IN_HRS", "Last {0} Hours"}, {"POW_PRIV_INSTR_TEXT", "This report displays the users and roles having CREATE in privilege, access to any dictionary, ANY in privilege and lastly the users and roles with ALTER SESSION, ALTER SYSTEM, CREATE PROCEDURE, or CREATE LIBRARY privilege in the selected database target. For example if the ALTER SESSION privilege has been granted to the user ADAMS through role CONNECT, the entry shows ALTER SESSION->CONNECT->ADAMS."},
    {"DIR_PRIV_INSTR_TEXT", "This report displays the users having privileges on the selected database target granted directly to them rather than through a role. The chart shows only the top 15 privileges."},
    {"DIR_PRIV_PDB_INSTR_TEXT", "This report displays the users having privileges on the selected Pluggable database target granted directly to them rather than through a role. The chart shows only the top 15 privileges."},
    {"ALL_PRIV_INSTR_TEXT", "This report displays the users and roles having privileges GRANT ANY PRIVILEGE, AUDIT SYSTEM, EXEMPT ACCESS POLICY and BECOME USER in the selected database target. For example if the GRANT ANY PRIVILEGE has been granted to the user SYS through the role DBA, the entry shows GRANT ANY PRIVILEGE->DBA->SYS."},
    {"PUB_EXE_INSTR_TEXT", "This report displays the system packages on which PUBLIC has execute privileges in the selected database target."},
    {"CONN_RES_INSTR_TEXT", "This report displays users and roles with CONNECT or RESOURCE role, role like '%CATALOG%' or with DBA role in the selected database target. For example if the role CONNECT has been granted to the user DBSNMP through the role OEM_MONITOR, the entry shows CONNECT->OEM_MONITOR->DBSNMP."},
    {"PUB_EXE_INSTR_PDB_TEXT", "This report displays the system packages on which PUBLIC has execute privileges in the selected Pluggable database target."},
    {"CONN_RES_INSTR_PDB_TEXT", "This report displays users and roles with CONNECT or RESOURCE role, role like '%CATALOG%' or with DBA role in the selected Pluggable database target. For example if the role CONNECT has been granted to the user DBSNMP through the role OEM_MONITOR, the entry shows CONNECT->OEM_MONITOR->DBSNMP."},
    {"TABSP_OWN_INSTR_TEXT", "This report displays the tablespaces of the selected database target, and their owners."},
    {"WITH_GRANT_INSTR_TEXT", "This report displays the database privileges which have been granted with WITH GRANT or WITH ADMIN option in the selected database target. The charts show only the top 15 privileges."},
    {"DBA_GRP_INSTR_TEXT", "This report displays the operating system users which are in the user group DBA."},
    {"ORAHOME_OWN_INSTR_TEXT", "This report displays the owners and permissions of files in the Oracle Home, and the permissions of trace and audit files of the selected database target."},
    {"PUB_PERM_INSTR_TEXT", "This report displays the database privileges which have been granted to public in the selected database target."},
    {"KEY_OBJ_INSTR_TEXT", "This report displays the users with access to the tables AUD$, USER_HISTORY$, SOURCE$, LINK$, USER$, STATS$SQLTEXT, STATS$SQL_SUMMARY, ALL_SOURCE, DBA_ROLES, DBA_SYS_PRIVS, DBA_ROLE_PRIVS, DBA_TAB_PRIVS, DBA_USERS, ROLE_ROLE_PRIVS, USER_TAB_PRIVS, USER_ROLE_PRIVS in the selected database target."},

    {"ALL_POW_PRIV_INSTR_TEXT", "This report displays the users having CREATE in privilege, access to any dictionary, ANY in privilege and lastly the users and roles with ALTER SESSION, ALTER SYSTEM, CREATE PROCEDURE, or CREATE LIBRARY privilege in all database targets. For example if the ALTER SESSION privilege has been granted to the user ADAMS through role CONNECT, the entry shows ALTER SESSION->CONNECT->ADAMS."},
    {"ALL_DIR_PRIV_INSTR_TEXT", "This report displays the users having privileges on all the database targets granted directly to them rather than through a role."},
    {"ALL_ALL_PRIV_INSTR_TEXT", "This report displays the users and roles having privileges GRANT ANY PRIVILEGE, AUDIT SYSTEM, EXEMPT ACCESS POLICY and BECOME USER in all database targets. For example if the GRANT ANY PRIVILEGE has been granted to the user SYS through the role DBA, the entry shows GRANT ANY PRIVILEGE->DBA->SYS."},
    {"ALL_PUB_EXE_INSTR_TEXT", "This report displays the system packages on which PUBLIC has execute privileges in all database targets."},
    {"ALL_CONN_RES_INSTR_TEXT", "This report displays users and roles with CONNECT or RESOURCE role, role like '%CATALOG%' or with DBA role in all database targets. For example if the role CONNECT has been granted to the user DBSNMP through the role OEM_MONITOR, the entry shows CONNECT->OEM_MONITOR->DBSNMP."},
    {"ALL_WITH_GRANT_INSTR_TEXT", "This report displays the database privileges which have been granted with WITH GRANT or WITH ADMIN option in all database targets."},
    {"ALL_DBA_GRP_INSTR_TEXT", "This report displays the operating system users which are in the user group DBA."},
    {"ALL_ORAHOME_OWN_INSTR_TEXT", "This report displays the owners and permissions of files by Oracle Home, and the permissions of trace and audit files of all database targets."},
    {"ALL_TABSP_OWN_INSTR_TEXT", "This report displays the tablespaces of all the database targets, and their owners."},
    {"ALL_PUB_PERM_INSTR_TEXT", "This report displays the database privileges which have been granted to public in all database targets."},
    {"ALL_KEY_OBJ_INSTR_TEXT", "This report displays the users with access to the tables AUD$, USER_HISTORY$, SOURCE$, LINK$, USER$, STATS$SQLTEXT, STATS$SQL_SUMMARY, ALL_SOURCE, DBA_ROLES, DBA_SYS_PRIVS, DBA_ROLE_PRIVS, DBA_TAB_PRIVS, DBA_USERS, ROLE_ROLE_PRIVS, USER_TAB_PRIVS, USER_ROLE_PRIVS in all database targets in this group."},

    {"VIOL_FLUX_INSTR_TEXT", "This report displays a chart comparing new and cleared security violations of all targets for a selected time period."},
    {"SEC_COMPL_INSTR_TEXT", "This report displays a chart plotting the security policy compliance score of all targets against time for a selected time period."},

    {"USER_OR_ROLE", "Privileges, Roles and Users"}, {"PRIV_OR_ROLE", "Privilege or Role"},
    {"USER_ID", "User"}, {"PRIVILEGE_ID", "Privilege"}, {"PACKAGE_ID",
                                                                   "Package"}, {"GRANTED_ROLE",
                                                                                "Granted Role"
     }, {"TABSP_ID", "Tablespace"}, {"OS_USER_ID", "Operating System User"}, {"FILE_ID", "File"}, {"OWNER_ID", "Owner"}, {"PERMISSION_ID", "Permission"}, {"PURPOSE_ID", "Purpose"}, {"OBJECT_ID", "Object"}, {"OBJECT_NAME_ID", "Object Name"}, {"DB_TGT_NAME", "Database Target Name"}, {"ESAPROP_JOB_TYPE", "Security Rule Configuration"}, {"ESAPROP_MAX_COUNT", "Max Row Count"}, {"ESAPROP_MAX_COUNT_HINT", "Enter the maximum number of rows ({0} for all rows) that is allowed to be uploaded from the agent-side metric associated with the selected rule."}, {"SEC_POL_LBL", "Security Rule"}, {"NO_POL_INFO_MSG", "No security rule defined for the selected target type"}, {"VALIDATE_ERROR_MSG", "Required field must be a positive integer or {0}"},

    {"TIME", "Time"},

    {"EsaProp_CredentialUsage", "Host Credentials"},
    {"EsaProp_CredentialDescription", "Credentials to authenticate on the host to configure security compliance rules."},

    {"USERS_WITH_ROLE_LIKE_CATALOG_TITLE", "Users and Roles with Role like '%CATALOG%"},
    {"USERS_WITH_ROLE_LIKE_CATALOG_TITLE_CHART", "Top 15 Users with Role like '%CATALOG%"},
    {"USERS_WITH_DIRECT_PRIV_HEADER_CHART", "Top 15 Privileges Granted Directly"}, {"USERS_WITH_DIRECT_PRIV_HEADER",
                                                                            "Privileges Granted Directly"
     }

  };
}

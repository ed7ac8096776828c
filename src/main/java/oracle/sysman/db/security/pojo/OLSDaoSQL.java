/*
 * Holds the fixed SQL text and status names that OLSDao uses to read OLS state. The three status
 * names are matched exactly against the name column of the status view. STATUS_ENABLED is
 * compared, ignoring case, with the STATUS column of the policy, table and schema views. Each
 * detail query's column order is what the reader indexes by position.
 */
package oracle.sysman.db.security.pojo;

public interface OLSDaoSQL {
    public static final String OLS_CONFIGURE_STATUS = "OLS_CONFIGURE_STATUS";
    public static final String OLS_ENABLE_STATUS = "OLS_ENABLE_STATUS";
    public static final String OLS_DIRECTORY_STATUS = "OLS_DIRECTORY_STATUS";

    public static final String STATUS_ENABLED = "ENABLED";
    public static final String STATUS_DISABLED = "DISABLED";
    /**
     * Returns one row with one column: 1 when the option is TRUE and exactly one LBACSYS user
     * exists, 0 when the option is FALSE, and -1 in every other case.
     */
    String v$option="SELECT CASE        WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE') = 1) THEN                " +
            "CASE                        WHEN ((select count(*) from dba_users where username='LBACSYS') = 1) THEN 1                       ELSE -1                " +
            "END         WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='FALSE') = 1) THEN 0     ELSE -1 END ols_status from dual " ;
    String dba_sa_policies_enabled="select count(*) from dba_sa_policies where upper(STATUS) = 'ENABLED'";
    String dba_sa_policies_disabled="select count(*) from dba_sa_policies where upper(STATUS) ='DISABLED'";
    String dba_sa_table_policies="select count(*) from dba_sa_table_policies";
    String dba_sa_schema_policies="select count(*) from dba_sa_schema_policies";
    String dba_lbac_user_privs="select count(*) from DBA_LBAC_USER_PRIVS";
    String dba_lbac_prog_privs="select count(*) from DBA_LBAC_PROG_PRIVS";
    /**
     * The caller treats a count of exactly 1 as OLS being configured.
     */
    String ols_configure_status_sql = "select count(*) from dba_users where username='LBACSYS'";
    String ols_status_sql = "select name,status from dba_ols_status";
    String dba_sa_user_privs_details="select USER_NAME,POLICY_NAME from DBA_SA_USER_PRIVS"; // DBA_SA_USER_PRIVS contains the user OLS privilege assignments.
    String dba_sa_prog_privs_details="select PROGRAM_NAME,SCHEMA_NAME,POLICY_NAME from DBA_SA_PROG_PRIVS";
    /**
     * Column order must stay in step with the positional getString calls in OLSDao, because
     * renaming or reordering columns silently shifts the fields.
     */
    String details_of_dba_sa_policies="select POLICY_NAME,COLUMN_NAME,POLICY_SUBSCRIBED,STATUS  from dba_sa_policies";
    String details_of_dba_sa_table_policies="select POLICY_NAME,SCHEMA_NAME,TABLE_NAME,STATUS from dba_sa_table_policies";
    String details_of_dba_sa_schema_policies="select POLICY_NAME,SCHEMA_NAME,STATUS from dba_sa_schema_policies";
   //******************************************for 11g databases **************************************************
    String dba_lbac_user_privs_details="select USER_NAME,POLICY_NAME from DBA_LBAC_USER_PRIVS";
    String dba_lbac_prog_privs_details="select PROGRAM_NAME,SCHEMA_NAME,POLICY_NAME from DBA_LBAC_PROG_PRIVS";
   //******************************************for 11g databases **************************************************
}

/*
 * Holds the SQL that DVDao runs: one status query that returns name/status rows, two status
 * queries that return one numeric code, and count queries that each return a single count(*). The
 * code contract is 1 for enabled, 0 for installed but not configured, and -2 for absent, which
 * DVDao's switch turns into flags. The audit counts cover only the last day, since SYSDATE-1 in
 * Oracle date arithmetic is one day back. Targets below 12.1 use single DVSYS and SYS tables; from
 * 12.1 each audit count takes the UNION of the DVSYS and SYS configuration or enforcement views.
 */
package oracle.sysman.db.security.pojo;

/**
 * This class contains SQL needed to get the ODV information from database.
 */
public interface DVDaoSQL {
	/**
	 * DVDao matches the NAME values DV_CONFIGURE_STATUS and DV_ENABLE_STATUS and ignores any other
	 * rows.
	 */
	static final String DV_STATUS = "SELECT NAME,STATUS FROM dba_dv_status";

	/**
	 * Yields 1 when the option row is TRUE and exactly one DVSYS user exists, 0 when the option is
	 * TRUE but there is not exactly one DVSYS user, and -2 when the option is not TRUE.
	 */
	static final String v$option = "SELECT CASE        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN                CASE                        WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN -1     ELSE -2 END dv_status from dual ";

	/**
	 * Uses the same codes as the non-CDB query, but both counts are limited to rows whose con_id
	 * equals the session's CON_ID and also appears in v$services.
	 */
	static final String v$option_cdb_env = " with pdbview AS (SELECT DISTINCT con_id, pdb FROM v$services) SELECT CASE       WHEN ((select count(*) from v$option o, pdbview pdb where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN                CASE                        WHEN ((select count(*) from cdb_users u,pdbview pdb where u.username='DVSYS'  and u.con_id = pdb.con_id and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option o, pdbview pdb  where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1     ELSE -2 END dv_status from dual";

	/**
	 * The fragment is wrapped in parentheses so that it can be appended after AND without changing
	 * how the earlier conditions bind.
	 */
	static final String POLICY_CHANGES_SQL = " ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
	
	// ODV database queries
	static final String dba_audit_trail = "select count(*) from SYS.DBA_AUDIT_TRAIL where timestamp between (SYSDATE-1) and SYSDATE AND " + POLICY_CHANGES_SQL;
	/**
	 * A nonzero returncode marks a refused attempt, so this counts violations in the last 24
	 * hours.
	 */
	static final String audit_trail$ = "select count(*) from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE";
	/**
	 * Rows whose enabled flag is neither Y nor N are counted by neither the enabled nor the
	 * disabled query.
	 */
	static final String dv$realm_enabled = "select count(*) from dvsys.dv$realm where enabled='Y'";
	static final String dv$command_rule_enabled = "select count(*) from dvsys.dv$command_rule where enabled='Y'";
	static final String dv$realm_disabled = "select count(*) from dvsys.dv$realm where enabled='N'";
	static final String dv$command_rule_disabled = "select count(*) from dvsys.dv$command_rule where enabled='N'";

	// used when the db version is 12.1 or higher
	static final String dba_audit_trail_1201_or_higher = "SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER                                                                       FROM DVSYS.DV$CONFIGURATION_AUDIT                                                                       UNION                                                                       SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,                                                                       DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT                                                                       ) WHERE TIMESTAMP BETWEEN (SYSDATE-1) and SYSDATE";
	/**
	 * UNION drops rows that are identical in both views, so one event in both is counted once; the
	 * SQL text is cut to 4000 characters so the column can join the union.
	 */
	static final String audit_trail$_1201_or_higher = "SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , \t\t\t\t\t\t     ACTION_COMMAND, OBJ_NAME, RETURNCODE  FROM   DVSYS.DV$ENFORCEMENT_AUDIT \t\t\t\t\t  UNION                        SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME AS USERHOST , OS_USER AS OS_USERNAME,  DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, OBJ_NAME, DV_RETURN_CODE as RETURNCODE FROM SYS.DV$ENFORCEMENT_AUDIT                      ) WHERE RETURNCODE <> 0 AND TIMESTAMP BETWEEN (SYSDATE-1) and SYSDATE";
}

/*
 * Holds the SQL fragments that SecPolChgsByCtgryDao joins into one audit query. Each part is a
 * time-window select AND-ed with two OR-ed action filters. The unified trail part is optionally
 * added by UNION ALL. The whole is wrapped as SELECT * FROM ( ... ) ORDER BY TIMESTAMP DESC.
 */
package oracle.sysman.db.security.pojo;

/**
 * Class containing SQL statements used in SecPolChgsByCtgryDao.java
 */
public interface SecPolChgsByCtgryDaoSQL
{
	/**
	 * The window runs from ? days before sysdate to one day after it; binding 7 gives sysdate - 7
	 * through sysdate + 1.
	 */
	static final String SQL_DBA_AUDIT_TRAIL =
		"SELECT TIMESTAMP,ACTION_NAME,OWNER " +
        " FROM SYS.DBA_AUDIT_TRAIL WHERE (TIMESTAMP BETWEEN sysdate - ? AND sysdate +1) ";

	/**
	 * Applied to the outer select, so it orders rows from both unioned parts by the shared
	 * TIMESTAMP column.
	 */
	static final String SQL_DBA_AUDIT_TRAIL_ORDER =
        " ORDER BY TIMESTAMP DESC";

	static final String SQL_DBA_AUDIT_TRAIL_POLICY1 =
    	" (ACTION_NAME IN ('ALTER USER','CREATE USER','DROP USER',"+
    	"'ALTER PROFILE','CREATE PROFILE','DROP PROFILE',"+
    	"'ALTER ROLE','CREATE ROLE','DROP ROLE',"+
    	"'GRANT OBJECT','REVOKE OBJECT','AUDIT OBJECT','NOAUDIT OBJECT',"+
    	"'SYSTEM AUDIT','SYSTEM NOAUDIT') )";

	/**
	 * Data-change actions count only on objects owned by DVSYS, DVF or LBACSYS.
	 */
	static final String SQL_DBA_AUDIT_TRAIL_POLICY2 =
    	" ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF','LBACSYS') )";

    /**
     * Columns are aliased to the DBA_AUDIT_TRAIL names so both sides of the UNION line up by
     * position. UNION ALL keeps every row, including changes recorded in the same second.
     */
    static final String SQL_UNIFIED_AUDIT_TRAIL =
        "SELECT EVENT_TIMESTAMP as TIMESTAMP, ACTION_NAME, OBJECT_SCHEMA as OWNER FROM UNIFIED_AUDIT_TRAIL WHERE (EVENT_TIMESTAMP BETWEEN sysdate - ? AND sysdate +1)";

    static final String SQL_UNIFIED_AUDIT_TRAIL_POLICY1 =
        "(ACTION_NAME IN ('ALTER USER','CREATE USER','DROP USER',"+
        "'ALTER PROFILE','CREATE PROFILE','DROP PROFILE',"+
        "'ALTER ROLE','CREATE ROLE','DROP ROLE',"+
        "'GRANT OBJECT','REVOKE OBJECT','AUDIT OBJECT','NOAUDIT OBJECT',"+
        "'SYSTEM AUDIT','SYSTEM NOAUDIT'))";

    /**
     * OBJECT_SCHEMA stands in for OWNER in the unified trail.
     */
    static final String SQL_UNIFIED_AUDIT_TRAIL_POLICY2 =
        "(ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OBJECT_SCHEMA IN ('DVSYS','DVF','LBACSYS'))";

	static final String SQL_UNION =
        " UNION ALL ";

	/**
	 * Must be followed by a parenthesized subquery.
	 */
	static final String SQL_SELECT = "SELECT * FROM ";

}

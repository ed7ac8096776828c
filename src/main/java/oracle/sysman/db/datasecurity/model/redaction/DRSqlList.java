/*
 * Holds the SQL text used by the data redaction model. It covers queries on the redaction
 * dictionary views, privilege and procedure-existence checks, Database Vault status, redaction
 * formats and sensitive types, plus the DDL of a PL/SQL procedure that tests a column against
 * sensitive-type patterns. Each ? is a JDBC bind parameter that the caller fills in order. Where a
 * query compares through lower(), the bound values must already be lower-case or nothing matches.
 * The grant statement is incomplete until a grantee name is appended to it.
 */
package oracle.sysman.db.datasecurity.model.redaction;

/**
 *  List of sql queries
 */
public interface DRSqlList

{

	/**
	 * Data Redaction Policies site SQL.
	 */
	  public static final String DR_POLICIES_LIST_SQL = 
    " select p.object_owner," + 
    "p.object_name," + 
    "p.policy_name," + 
    "substr(p.enable,0,1)," + 
    " count(pc.column_name)" + 
    " from " + 
    " redaction_policies p," + 
    " redaction_columns pc " + 
    " where p.object_owner=pc.object_owner(+) " + 
    " and p.object_name=pc.object_name(+) " + 
    " and lower(p.object_owner) like ?" + 
    " and lower(p.object_name) like ?" + 
    " and lower(p.policy_name) like ? " + 
    " group by p.object_owner, p.object_name, p.policy_name, p.enable " + 
    " order by p.object_owner";

	  /**
	   * Counts the policies whose owner, object and policy name equal the three lower-case binds,
	   * in that order, and zero means no such policy. For example, binding 'hr', 'emp', 'p1'
	   * counts a policy P1 on HR.EMP, because lower() folds the stored upper-case names to match.
	   */
	  public static final String DR_VALID_POLICY_SQL = 
    " select count(*) from " + 
    " redaction_policies p " + 
    " where lower(p.object_owner) = ? " + 
    " and lower(p.object_name) = ? " + 
    " and lower(p.policy_name) = ? ";

	/**
	 * Data Redaction Policies basic details SQL.
	 */
	  public static final String DR_POLICIES_BASIC_SQL = 
    " select p.object_owner, p.object_name, " + 
    " p.policy_name, p.expression from " + 
    " redaction_policies p " + 
    " where lower(p.object_owner) = ? " + 
    " and lower(p.object_name) = ? " + 
    " and lower(p.policy_name) = ? ";

	/**
	 * Data Redaction Policies columns site SQL.
	 */
	  public static final String DR_POLICIES_COLUMNS_SQL = 
    " select distinct redCols.COLUMN_NAME, tabCols.DATA_TYPE, " + 
    " DECODE(FUNCTION_TYPE, " + 
    " 'FULL REDACTION','FULL', " + 
    " 'REGEXP REDACTION','REGEX', " + 
    " 'PARTIAL REDACTION', 'PARTIAL', " + 
    " 'RANDOM REDACTION', 'RANDOM', " + 
    " 'NO REDACTION', 'NONE', " + 
    " FUNCTION_TYPE)," + 
    " FUNCTION_PARAMETERS, " + 
    " REGEXP_PATTERN," + 
    "REGEXP_REPLACE_STRING," + 
    "REGEXP_POSITION," + 
    "REGEXP_OCCURRENCE," + 
    " REGEXP_MATCH_PARAMETER " + 
    " FROM REDACTION_COLUMNS redCols, dba_tab_cols tabCols " + 
    " WHERE redCols.OBJECT_NAME  = tabCols.TABLE_NAME " + 
    " AND redCols.OBJECT_OWNER  = tabCols.OWNER " + 
    " AND redCols.COLUMN_NAME  = tabCols.COLUMN_NAME " + 
    " AND LOWER(redCols.OBJECT_OWNER) = ? " + 
    " AND LOWER(redCols.OBJECT_NAME) = ? " + 
    " ORDER BY redCols.COLUMN_NAME";

	  /**
	   * Lists a table's column names sorted by name. The binds are the owner and then the table
	   * name, both lower-case because the stored names pass through lower().
	   */
	  public static final String GET_AVAILABLE_COLUMNS_SQL = 
    "select COLUMN_NAME FROM dba_tab_columns " + 
    " where lower(owner)=? and lower(table_name)=? " + 
    " order by COLUMN_NAME";

	  /**
	   * Returns one row per Database Vault status entry, giving its name and status as read from
	   * the dba_dv_status view.
	   */
	  public static final String DV_STATUS = 
    "SELECT NAME,STATUS FROM dba_dv_status";

	  /**
	   * Gives one dv_status number for a non-container database. It returns 1 when the Database
	   * Vault option is TRUE in v$option and user DVSYS exists, 0 when the option is TRUE but
	   * DVSYS is absent, and -2 when the option is not TRUE.
	   */
	  public static final String v$option = 
    "SELECT CASE" + 
    "        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault' " + 
    " and value ='TRUE') = 1) THEN" + 
    "                CASE" + 
    "                        WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1" + 
    "                        ELSE 0" + 
    "                END" + 
    "         WHEN ((select count(*) from v$option where parameter='Oracle Database Vault' " + 
    " and value ='TRUE') = 1) THEN -1" + 
    "     ELSE -2 END dv_status from dual ";

	  /**
	   * Container-aware form of the check above. Both v$option and cdb_users are limited to rows
	   * whose con_id equals the session's CON_ID and that appear among the distinct con_ids in
	   * v$services. The result therefore describes the container the session is connected to, with
	   * the same 1, 0 and -2 outcomes.
	   */
	  public static final String v$option_cdb_env = 
    " with pdbview AS" + 
    " (SELECT DISTINCT con_id," + 
    " pdb" + 
    " FROM v$services)" + 
    " SELECT CASE" + 
    "       WHEN ((select count(*) from v$option o, pdbview pdb where o.parameter='Oracle Database Vault' " + 
    " and o.value ='TRUE'" + 
    " and o.con_id = pdb.con_id" + 
    " and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN" + 
    "                CASE" + 
    "                        WHEN ((select count(*) from cdb_users u," + 
    "pdbview pdb" + 
    " where u.username='DVSYS' " + 
    " and u.con_id = pdb.con_id" + 
    " and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1" + 
    "                        ELSE 0" + 
    "                END" + 
    "         WHEN ((select count(*) from v$option o, pdbview pdb " + 
    " where o.parameter='Oracle Database Vault' " + 
    " and o.value ='TRUE'" + 
    " and o.con_id = pdb.con_id" + 
    " and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1" + 
    "     ELSE -2 END dv_status from dual";

	  /**
	   * Reads every column of every redaction format from the SYSMAN-owned mgmt_dr_formats table,
	   * so the connection needs access to that schema.
	   */
	  public static final String LIST_REDACTION_FORMATS = 
    "SELECT * FROM  SYSMAN.mgmt_dr_formats";

	  /**
	   * Fetches one format by name. FORMAT_NAME is compared without lower(), so the bind must
	   * match the stored case exactly.
	   */
	  public static final String GET_REDACTION_FORMAT = 
    "SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ";

	  /**
	   * Lists the id and name of each sensitive type.
	   */
	  public static final String LIST_SENSITIVE_TYPE = 
    "SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES";

	  /**
	   * Looks up a sensitive type's name from its TYPE_ID bind, and an unknown id gives no row.
	   */
	  public static final String GET_SENSITIVE_TYPE_VALUE = 
    "SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?";

	  /**
	   * Returns each sensitive type's name together with its DATA_REGEX pattern text.
	   */
	  public static final String GET_ALL_SENSITIVE_TYPE_DEFINITION = 
    "SELECT NAME,DATA_REGEX FROM DB_DDRM_SENSITIVE_TYPES";

	  /**
	   * A count above zero means the session holds CREATE PROCEDURE or CREATE ANY PROCEDURE. The
	   * count is 2 when both are held, so only a test for a count above zero covers every case.
	   */
	  public static final String CHECK_USER_PRIV_TO_CREATE_PROCEDURE = 
    "select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')";

	  /**
	   * Yields 1 when the session holds EXECUTE ANY PROCEDURE and 0 otherwise.
	   */
	  public static final String CHECK_USER_PRIV_TO_EXECUTE_ANY_PROCEDURE = 
    "select count(*) as priv_check from session_privs where privilege IN ('EXECUTE ANY PROCEDURE')";

	  /**
	   * Returns the session's current schema, which is where an unqualified CREATE OR REPLACE
	   * PROCEDURE places its object. It can differ from the login user after ALTER SESSION SET
	   * CURRENT_SCHEMA.
	   */
	  public static final String GET_SESSION_RUNNING_SCHEMA = 
    "SELECT sys_context('userenv', 'current_schema') AS RUNNING_SCHEMA FROM DUAL";

	  /**
	   * LIKE with no wildcard matches the name exactly. The bind is the owning schema, and a count
	   * above zero means the session user, one of its roles or PUBLIC may execute the procedure.
	   */
	  public static final String CHECK_USER_PRIV_TO_EXECUTE_GET_COL_DATA_SENSITIVE_TYPES_PROCEDURE = 
    "SELECT count(*) as priv_check FROM DBA_TAB_PRIVS WHERE OWNER = ? AND TABLE_NAME LIKE 'GET_COL_DATA_SENSITIVE_TYPES' AND PRIVILEGE = 'EXECUTE' AND (GRANTEE = USER OR GRANTEE = 'PUBLIC' OR GRANTEE IN (SELECT ROLE FROM SESSION_ROLES))";

	  /**
	   * Returns a row only when GET_COL_DATA_SENSITIVE_TYPES exists as a procedure under the bound
	   * owner. OWNER is compared exactly, so the bind must be in the dictionary's upper case, and
	   * an empty result means the procedure is absent.
	   */
	  public static final String CHECK_GET_COL_DATA_SENSITIVE_TYPES_PROC_EXISTS = 
    "SELECT * FROM DBA_PROCEDURES WHERE ( OWNER   = ? AND OBJECT_TYPE = 'PROCEDURE' AND OBJECT_NAME = 'GET_COL_DATA_SENSITIVE_TYPES')";

	  /**
	   * The grant DDL stops at the trailing 'to ', so the grantee name is appended to the text,
	   * because DDL cannot take a bind for an identifier.
	   */
	  public static final String GRANT_EXECUTE_ON_GET_COL_DATA_SENSITIVE_TYPES_PROC = 
    "grant execute on GET_COL_DATA_SENSITIVE_TYPES to ";

	  /**
	   * The procedure trims sensitive_types and splits it into lines at chr(10), each line at '='
	   * into a name and patterns, and the patterns at ';', with tokenize skipping delimiters
	   * inside double quotes. For each type it runs select count(col) from schema.object where
	   * (regexp_like(col,'p1','i') or regexp_like(col,'p2','i')) and rownum < 6, so 'PHONE=p1;p2'
	   * gives two OR terms. Identifiers pass dbms_assert.simple_sql_name, and quotes in patterns
	   * are doubled. A count above zero adds the name to a comma-separated result, while any error
	   * counts as not found. Versions at or below 09.2.0.0.0, compared as zero-padded text, use
	   * regexp_like_9i.
	   */
	  public static final String CREATE_PROCEDURE_GET_COL_SENSITIVE_TYPES = 
    "CREATE OR REPLACE PROCEDURE GET_COL_DATA_SENSITIVE_TYPES(" + 
    "     sensitive_types IN VARCHAR2," + 
    "     schema_name     IN VARCHAR2," + 
    "     object_name     IN VARCHAR2 ," + 
    "     col_name        IN VARCHAR2," + 
    "     sensitive_type OUT VARCHAR2" + 
    " ) AS" + 
    " BEGIN" + 
    "   DECLARE" + 
    "     dbver_92            CONSTANT VARCHAR2(10) := '09.2.0.0.0';" + 
    "     OTYPE_COLUMN        CONSTANT INTEGER      := 1;" + 
    "     TYPE_SENSITIVE_TYPE CONSTANT INTEGER      := 2;" + 
    "     l_sensitive_types   VARCHAR2(32767);" + 
    "   type tokens_t IS" + 
    "   TABLE OF VARCHAR2(32767);" + 
    " type sensitive_type_rt IS" + 
    "   record" + 
    "   (" + 
    "     name VARCHAR2(128)," + 
    "     patterns tokens_t" + 
    " );" + 
    " type sensitive_types_t IS" + 
    "   TABLE OF sensitive_type_rt;" + 
    "   l_sens_types sensitive_types_t := sensitive_types_t();" + 
    "   l_lines tokens_t;" + 
    "   l_kv_pair tokens_t;" + 
    "   l_patterns tokens_t;" + 
    "   l_types VARCHAR2(128);" + 
    "   l_qry   VARCHAR2(32767);" + 
    " FUNCTION tokenize(" + 
    "     str   IN VARCHAR2," + 
    "     delim IN VARCHAR2)" + 
    "   RETURN tokens_t IS" + 
    "   l_offset INTEGER := 1;" + 
    "   l_index  INTEGER := 1;" + 
    "   l_len    INTEGER;" + 
    "   l_ch     VARCHAR2(1);" + 
    "   l_val    VARCHAR2(4000);" + 
    "   l_dquote BOOLEAN;" + 
    "   l_tokens tokens_t := tokens_t();" + 
    " BEGIN" + 
    "   l_len           := LENGTH(str);" + 
    "   WHILE (l_offset <= l_len)" + 
    "   LOOP" + 
    "     l_ch              := SUBSTR(str, l_offset, 1);" + 
    "     IF l_ch            = '\"' THEN" + 
    "       l_dquote        := TRUE;" + 
    "       l_offset        := l_offset + 1;" + 
    "       WHILE (l_offset <= l_len)" + 
    "       LOOP" + 
    "         l_ch   := SUBSTR(str, l_offset, 1);" + 
    "         IF l_ch = '\"' THEN" + 
    "           EXIT;" + 
    "         END IF;" + 
    "         l_offset := l_offset + 1;" + 
    "       END LOOP;" + 
    "     ELSE" + 
    "       IF l_ch  = delim THEN" + 
    "         l_val := SUBSTR(str, l_index, l_offset-l_index);" + 
    "         IF l_dquote THEN" + 
    "           l_val    := SUBSTR(l_val, 2, LENGTH(l_val)-2);" + 
    "           l_dquote := FALSE;" + 
    "         END IF;" + 
    "         l_tokens.extend();" + 
    "         l_tokens(l_tokens.last) := l_val;" + 
    "         l_index                 := l_offset + 1;" + 
    "       END IF;" + 
    "     END IF;" + 
    "     l_offset := l_offset + 1;" + 
    "   END LOOP;" + 
    "   IF l_index <= l_len THEN" + 
    "     l_val    := SUBSTR(str, l_index, l_offset-l_index);" + 
    "     l_tokens.extend();" + 
    "     l_tokens(l_tokens.last) := l_val;" + 
    "   END IF;" + 
    "   RETURN l_tokens;" + 
    " END tokenize;" + 
    " FUNCTION get_sensitive_types(" + 
    "     sens_types IN sensitive_types_t," + 
    "     schema_in VARCHAR2," + 
    "     object_in VARCHAR2," + 
    "     column_in VARCHAR2 )" + 
    "   RETURN VARCHAR2 IS" + 
    "   l_types_found VARCHAR2(4000);" + 
    "   l_patterns tokens_t;" + 
    "   l_qry    VARCHAR2(4000);" + 
    "   l_column NUMBER;" + 
    "   l_found  BOOLEAN := TRUE;" + 
    "   l_dbver  VARCHAR2(10);" + 
    " BEGIN" + 
    "   SELECT lpad(version, 10, '0') INTO l_dbver FROM v$instance;" + 
    "   FOR i IN 1..sens_types.count" + 
    "   LOOP" + 
    "     l_found    := TRUE;" + 
    "     l_qry      := 'select count(' || sys.dbms_assert.simple_sql_name(column_in) || ') from '||sys.dbms_assert.simple_sql_name(schema_in)||'.'||sys.dbms_assert.simple_sql_name(object_in)||' where (';" + 
    "     l_patterns := sens_types(i).patterns;" + 
    "     FOR j IN 1..l_patterns.count" + 
    "     LOOP" + 
    "       IF j     > 1 THEN" + 
    "         l_qry := l_qry || ' or ';" + 
    "       END IF;" + 
    "       IF l_dbver > dbver_92 THEN" + 
    "         l_qry   := l_qry || 'regexp_like(' || sys.dbms_assert.simple_sql_name(column_in) || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') ';" + 
    "       ELSE" + 
    "         l_qry := l_qry || 'regexp_like_9i(' || sys.dbms_assert.simple_sql_name(column_in) || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') ';" + 
    "       END IF;" + 
    "     END LOOP;" + 
    "     l_qry := l_qry || ')';" + 
    "     l_qry := l_qry || ' and rownum < 6';" + 
    "     BEGIN" + 
    "       EXECUTE immediate l_qry INTO l_column;" + 
    "       IF l_column = 0 THEN" + 
    "         l_found  := FALSE;" + 
    "       END IF;" + 
    "     EXCEPTION" + 
    "     WHEN OTHERS THEN" + 
    "       l_found := FALSE;" + 
    "     END;" + 
    "     IF l_found          = TRUE THEN" + 
    "       IF l_types_found IS NOT NULL THEN" + 
    "         l_types_found  := l_types_found ||','|| sens_types(i).name;" + 
    "       ELSE" + 
    "         l_types_found := sens_types(i).name;" + 
    "       END IF;" + 
    "     END IF;" + 
    "   END LOOP;" + 
    "   RETURN l_types_found;" + 
    " END get_sensitive_types;" + 
    " BEGIN" + 
    "   l_sensitive_types := trim(sensitive_types);" + 
    "   l_lines           := tokenize(l_sensitive_types, chr(10));" + 
    "   FOR i IN 1..l_lines.count" + 
    "   LOOP" + 
    "     l_kv_pair  := tokenize(l_lines(i), '=');" + 
    "     l_patterns := tokenize(l_kv_pair(2), ';');" + 
    "     l_sens_types.extend(1);" + 
    "     l_sens_types(l_sens_types.last).name     := l_kv_pair(1);" + 
    "     l_sens_types(l_sens_types.last).patterns := l_patterns;" + 
    "   END LOOP;" + 
    "   sensitive_type := get_sensitive_types(l_sens_types,schema_name,object_name,col_name);" + 
    " END;" + 
    " END;";

}

/*
 * Holds the SQL text used by TDEDao, which implements this interface so it can use the constants
 * by name. Several come in pairs. The wallet query has a 12.1-or-higher form and an older one. The
 * encrypted column and tablespace queries each have a CDB-wide form that carries container IDs or
 * names, and a single-database form.
 */
package oracle.sysman.db.security.pojo;

public interface TDEDaoSQL {
	/**
	 * DECODE reports a FILE location type as WALLET and passes other types through; the fourth
	 * column, WALLET_TYPE, is selected only in this 12.1-or-higher form.
	 */
	static final String v$encryption_wallet = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet";
	static final String v$encryption_wallet_version_below_12 = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet";
	static final String v$encrypted_tablespaces = "select count(*) from v$encrypted_tablespaces";
	static final String v$encrypted_columns = "select count(*) from dba_encrypted_columns";
	static final String V$ENCRYPTED_TABLESPACES = "SELECT B.NAME, A.ENCRYPTIONALG FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES'";
	/**
	 * C is joined to B on container and tablespace name, so each encrypted tablespace appears
	 * once per container.
	 */
	static final String ENCRYPTED_TABLESPACES_ACROSS_PDBS = "SELECT B.NAME, A.ENCRYPTIONALG, D.NAME FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B ,CDB_TABLESPACES C , V$CONTAINERS D WHERE A.TS# = B.TS# AND A.CON_ID = B.CON_ID AND A.CON_ID = D.CON_ID AND C.CON_ID = B.CON_ID AND C.TABLESPACE_NAME = B.NAME AND C.ENCRYPTED='YES'";
	/**
	 * Grouping per table, owner, algorithm and container makes the fourth column the number of
	 * encrypted columns in that table.
	 */
	static final String ENCRYPTED_COLUMNS = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME), CON_ID FROM CDB_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG, CON_ID";
	static final String V$ENCRYPTED_COLUMNS = "SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME) FROM DBA_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG";
	static final String V$ENCRYPTED_COLUMN_NAMES = "SELECT COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, COLUMN_NAME";
	static final String MASTERKEY_IN_USE_QUERY_3 = "SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1";
	static final String MASTERKEY_IN_USE_QUERY_2 = "SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1";
	/**
	 * Picks the key with the latest activation time; this is the first source tried for the master
	 * key ID.
	 */
	static final String MASTERKEY_IN_USE_QUERY_1 = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)";
	/**
	 * Turns the time since activation of the key bound to the placeholder into a day count,
	 * rounded to a whole number.
	 */
	static final String MASTERKEY_IN_USE_FOR_WITH_VALUES = "select ROUND(to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24))) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?";
	static final String masterKeyQuery = "SELECT TAG FROM V$ENCRYPTION_KEYS WHERE KEY_ID = ?";
	/**
	 * The placeholder takes the password, which DBMS_ASSERT.enquote_name wraps in double quotes
	 * without changing its case (FALSE) before it is joined into the ALTER SYSTEM text.
	 */
	static final String KEYSTORE_OPEN_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
}

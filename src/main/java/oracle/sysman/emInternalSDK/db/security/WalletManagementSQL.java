/*
 * Holds the SQL and PL/SQL text that WalletManager uses for TDE keystores; WalletManager
 * implements this interface so that it can name the constants without qualifying them. The queries
 * read V$ENCRYPTION_WALLET, V$ENCRYPTION_KEYS and related views. Each statement that changes the
 * keystore is an anonymous block that builds an ALTER SYSTEM or ADMINISTER KEY MANAGEMENT command
 * and runs it through EXECUTE IMMEDIATE. Every ? is bound by position, so the order of the binds
 * in a caller must follow the order of the placeholders in the text.
 */
package oracle.sysman.emInternalSDK.db.security;

public interface WalletManagementSQL
{
  /**
   * WalletManager wraps this query in parentheses and binds it as the identifier list of the
   * FROM_DB export, so that export covers every key this query returns.
   */
  public static final String ALL_MASTER_KEYS_QUERY = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS";

  /**
   * ROWNUM = 1 returns at most one arbitrary MKEYID and no rows when ENC$ is empty.
   */
  public static final String MASTERKEY_IN_USE_QUERY_3 = "SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1";

  public static final String MASTERKEY_IN_USE_QUERY_2 = "SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1";

  /**
   * The subquery picks the latest ACTIVATION_TIME. If two keys share that time, both rows come
   * back, and getMasterKey reads only the first one.
   */
  public static final String MASTERKEY_IN_USE_QUERY_1 = "SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)";

  /**
   * The time since the bound key's activation is scaled by 24*3600, its first ten characters are
   * converted to a number, divided by 3600*24 and rounded. The cross join with DUAL returns one
   * row per matching key.
   */
  public static final String MASTERKEY_IN_USE_FOR_WITH_VALUES = "select ROUND(to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24))) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?";

  public static final String masterKeyQuery= "SELECT TAG FROM V$ENCRYPTION_KEYS WHERE KEY_ID = ?";
  
  /**
   * Any returned row counts as "key set", because isTdeEncryptionKeySet only checks for a first
   * row.
   */
  public static final String TDE_ENCKEY_NONCDB = "SELECT key_id FROM v$encryption_keys WHERE key_use = 'TDE'";
  
  /**
   * CON_ID 1 is the root container, so this query ignores keys that belong to pluggable databases.
   */
  public static final String TDE_ENCKEY_CDB = "SELECT key_id FROM v$encryption_keys WHERE key_use = 'TDE IN PDB' and con_id=1";
  
  /**
   * The bound name is matched exactly against V$PDBS.NAME, and the join on CON_ID keeps only that
   * PDB's keys.
   */
  public static final String TDE_ENCKEY_PDB = "select ek.key_id from v$encryption_keys ek, v$pdbs p where key_use = 'TDE IN PDB' and ek.con_id = p.con_id and p.name=?";

  /**
   * This is the same text that the DECODEs below produce for a file keystore and that
   * KeystoreTypes.WALLET.getValue() returns.
   */
  public static final String TYPE_WALLET = "WALLET";

  /**
   * The DECODE here maps only lowercase 'file' to WALLET, whereas the PRE_12V form maps both
   * 'FILE' and 'file'.
   */
  public static final String WALLET_BASIC_INFO_SQL_FOR_ALL_DB_VERSION = "select decode(wrl_type,'file','WALLET',wrl_type) as type,"
	+"wrl_parameter, status from  v$encryption_wallet";

  // for DBVersions up to 12c
  public static final String WALLET_INFO_SQL_PRE_12V = "select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,"
  +"wrl_parameter, status from  v$encryption_wallet";

  //for 12c and higher
  public static final String WALLET_INFO_SQL_STARTING_12V = "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,"
  +"wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')";
  
  /**
   * This is the counterpart of WALLET_INFO_SQL_STARTING_12V: the same columns in the same order,
   * but only the SECONDARY rows, which that query leaves out.
   */
  public static final String SECONDARY_WALLET_INFO_SQL_STARTING_12V =  "select decode(wrl_type,'FILE','WALLET',wrl_type) as type,"
	   +"wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER = 'SECONDARY'";
  
  /**
   * LEFT JOIN ... ON 1 = 1 attaches the tde_configuration value to every wallet row and leaves it
   * null when the parameter is absent, without dropping wallet rows. Because tde_config comes
   * first, each wallet column sits one position later than in WALLET_INFO_SQL_STARTING_12V.
   */
  public static final String WALLET_INFO_WITH_OKV = 
        "  SELECT \n" + 
        "  p.value AS tde_config,\n" + 
        "  decode(ew.wrl_type,'FILE','WALLET',ew.wrl_type) AS type,\n" + 
        "  ew.wrl_parameter, \n" + 
        "  ew.status,\n" + 
        "  ew.WALLET_TYPE\n" + 
        "FROM \n" + 
        "  v$encryption_wallet ew\n" + 
        "  LEFT JOIN (SELECT value FROM v$PARAMETER WHERE name = 'tde_configuration') p ON 1 = 1\n" + 
        "WHERE \n" + 
        "  ew.WALLET_ORDER IN ('SINGLE','PRIMARY')";  
  

  /**
   * COUNT(*) always returns exactly one row, which holds 0 when nothing is encrypted, so callers
   * need not handle an empty result.
   */
  public static final String TS_ENCRYPTED_COUNT_SQL ="SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES";
  
  public static final String TABLE_COLUMN_ENCRYPTED_COUNT_SQL ="SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS";
  
  /**
   * Binds the target name first and the target type second. The query reads the management
   * repository's mgmt_targets, not the target database.
   */
  public static final String TEMP_EMD_URL_SQL ="select emd_url from mgmt_targets where target_name = ? and target_type = ? ";

  /**
   * DBMS_ASSERT.enquote_name with FALSE wraps the password in double quotes without uppercasing
   * it, so its case survives in the built command. The same wrapping is used for every password
   * below.
   */
  public static final String KEYSTORE_OPEN_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  public static final String KEYSTORE_OPEN_STARTING_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  public static final String KEYSTORE_OPEN_CDB_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

  /**
   * This is the statement that WalletManager.openWallet picks when the target is not of type
   * oracle_pdb and V$DATABASE reports CDB = YES. CONTAINER=ALL applies the open to every
   * container.
   */
  public static final String KEYSTORE_OPEN_CDB_STARTING_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

  /**
   * This text and KEYSTORE_AUTOOPEN_CLOSE have no placeholder, so they are executed with no binds.
   */
  public static final String KEYSTORE_AUTOLOGIN_CLOSE_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;";

  public static final String KEYSTORE_AUTOOPEN_CLOSE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;";

  public static final String KEYSTORE_CLOSE_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  public static final String KEYSTORE_CLOSE_STARTING_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  public static final String KEYSTORE_CLOSE_CDB_PRE_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

  public static final String KEYSTORE_CLOSE_CDB_STARTING_121_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

  /**
   * The binds are the tag, then the password, then the backup identifier; enquote_literal wraps
   * the tag and the identifier in single quotes.
   */
  public static final String KEYSTORE_REKEY_WITH_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +";END;";


  /**
   * This has the same binds as KEYSTORE_REKEY_WITH_BACKUP_ID_121; FORCE KEYSTORE is inserted
   * before IDENTIFIED BY.
   */
  public static final String KEYSTORE_REKEY_WITH_FORCE_KEYSTORE_AND_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' WITH BACKUP USING  '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +";END;";

  /**
   * The pre-12.1 ALTER SYSTEM form takes only the password and has neither a tag nor a backup
   * clause.
   */
  public static final String KEYSTORE_REKEY_PRE_12_1_DB_VERSION = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  public static final String KEYSTORE_REKEY_WITH_BACKUP_ID_121_CDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' CONTAINER=ALL';END;";


  public static final String KEYSTORE_REKEY_WITH_FORCE_KEYSTORE_AND_BACKUP_ID_121_CDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' CONTAINER=ALL';END;";

  public static final String KEYSTORE_REKEY_PRE_12_1_DB_VERSION_CDB = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

  /**
   * The binds are the key id, as a quoted literal, and then the password; WITH BACKUP takes no
   * identifier.
   */
  public static final String KEYSTORE_USEKEY_WITH_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP '"
      +";END;";


  public static final String KEYSTORE_USEKEY_WITH_FORCE_KEYSTORE_AND_BACKUP_ID_121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' WITH BACKUP '"
      +";END;";

  /**
   * The first bind is the current password and the second is the new one; swapping them would
   * change the command's meaning.
   */
  public static final String KEYSTORE_CHANGE_PASSWORD = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY "
      +"'||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' WITH BACKUP '"
      +";END;";

  public static final String KEYSTORE_CHANGE_PASSWORD_WITH_FORCE = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD FORCE KEYSTORE IDENTIFIED BY "
      +"'||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' WITH BACKUP '"
      +";END;";

  /**
   * The binds are the secret, the export file path and then the keystore password; the statement
   * has no WITH IDENTIFIER clause.
   */
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_PDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '"
      +"||'WITH SECRET '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' TO '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +";END;";

  //with force option
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_IN_PDB_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '"
  +"||'WITH SECRET '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +"||' TO '"
  +"||SYS.DBMS_ASSERT.enquote_literal(?)"
  +"||' FORCE KEYSTORE IDENTIFIED BY '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +";END;";
  
  /**
   * The binds are in the same order as for export: the secret, the path of the file to import
   * FROM, and the password.
   */
  public static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '"
      +"||'WITH SECRET '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' FROM '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' WITH BACKUP '"
      +";END;";
    
  //with force option
  public static final String KEYSTORE_IMPORT_KEYS_WITH_SECRET_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '"
  +"||'WITH SECRET '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +"||' FROM '"
  +"||SYS.DBMS_ASSERT.enquote_literal(?)"
  +"||' FORCE KEYSTORE IDENTIFIED BY '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +"||' WITH BACKUP '"
  +";END;";

  /**
   * The fourth bind passes through DBMS_ASSERT.noop unchanged, so its text becomes part of the
   * command as given. WalletManager binds a parenthesised subquery there.
   */
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '"
	  +"||'WITH SECRET '"
	  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
	  +"||' TO '"
	  +"||SYS.DBMS_ASSERT.enquote_literal(?)"
	  +"||' IDENTIFIED BY '"
	  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
	  +"||' WITH IDENTIFIER IN '"
	  +"||SYS.DBMS_ASSERT.noop(?)"
	  +";END;";
  
  //with force option
  public static final String KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB_WITH_FORCE_OPTION = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '"
  +"||'WITH SECRET '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +"||' TO '"
  +"||SYS.DBMS_ASSERT.enquote_literal(?)"
  +"||' FORCE KEYSTORE IDENTIFIED BY '"
  +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
  +"||' WITH IDENTIFIER IN '"
  +"||SYS.DBMS_ASSERT.noop(?)"
  +";END;";


  /**
   * The only bind is the password; the backup goes to the keystore's default location.
   */
  public static final String KEYSTORE_BACKUP_DEFAULT_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +";END;";

  public static final String KEYSTORE_BACKUP_GIVEN_LOC = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '"
	      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
	      +"||' TO '"
	      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
	      +";END;";

  public static final String KEYSTORE_BACKUP_DEFAULT_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +";END;";

  /**
   * The binds are the backup identifier, then the password, then the target path.
   */
  public static final String KEYSTORE_BACKUP_GIVEN_LOC_WITH_ID = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +"||' TO '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +";END;";
  
  /**
   * The binds are the keystore location first and the password second, which is the order used by
   * createAutoLoginWallet12xDBVersion.
   */
  public static final String KEYSTORE_UPDATE_WITH_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +";END;";
  
  /**
   * This has the same binds as KEYSTORE_UPDATE_WITH_AUTO_LOGIN; only the LOCAL keyword differs.
   */
  public static final String KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE '"
      +"||SYS.DBMS_ASSERT.enquote_literal(?)"
      +"||' IDENTIFIED BY '"
      +"||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"
      +";END;";

}

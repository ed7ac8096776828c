/*
 * Holds the resource keys for the provisioning menus, the procedure picker dialog and its launch
 * errors as string constants, so callers can look up labels in DbProvCommonMenuMsg without typing
 * the literal keys. Each constant's value equals its own name and matches one key in that bundle's
 * contents, and lookup is by key, so the differing order of the two lists does not matter.
 */
package oracle.sysman.db.provcommon.ui.menu.rb;

/**
 * Changing a value here without changing the matching key in DbProvCommonMenuMsg makes
 * ResourceBundle.getString throw MissingResourceException for it; renaming a constant alone does
 * not affect lookup.
 */
public class DbProvCommonMenuMsgID
{

    /**
     * Keys for the top-level menu entries, whose bundle labels all end in an ellipsis.
     */
    public static final String DBPROV_CREATE_PROFILE = "DBPROV_CREATE_PROFILE"; //NO I18N
    public static final String DBPROV_CLONE_HOME = "DBPROV_CLONE_HOME"; //NO I18N
    public static final String DBPROV_UPGRADE_DATABASE = "DBPROV_UPGRADE_DATABASE"; //NO I18N
    public static final String DBPROV_SCALE_UP = "DBPROV_SCALE_UP"; //NO I18N
    public static final String DBPROV_SCALE_DOWN ="DBPROV_SCALE_DOWN"; //NO I18N

    /**
     * Keys for the procedure selection table: four column headers, its summary text and the text
     * shown when the table has no rows.
     */
    public static final String DBPROV_PROC_DLG_TABLE_COL_NAME = "DBPROV_PROC_DLG_TABLE_COL_NAME"; //NO I18N
    public static final String DBPROV_PROC_DLG_TABLE_COL_DESC = "DBPROV_PROC_DLG_TABLE_COL_DESC"; //NO I18N
    public static final String DBPROV_PROC_DLG_TABLE_COL_OWNER = "DBPROV_PROC_DLG_TABLE_COL_OWNER"; //NO I18N
    public static final String DBPROV_PROC_DLG_TABLE_COL_VERSION = "DBPROV_PROC_DLG_TABLE_COL_VERSION"; //NO I18N
    public static final String DBPROV_PROC_DLG_TABLE_SUMMARY = "DBPROV_PROC_DLG_TABLE_SUMMARY"; //NO I18N
    public static final String DBPROV_PROC_DLG_TABLE_EMPTY_TXT = "DBPROV_PROC_DLG_TABLE_EMPTY_TXT"; //NO I18N
    /**
     * Launch errors come in pairs, a dialog title key ending in _TITLE and a message key without
     * it; the PROC_FETCH text contains a line break.
     */
    public static final String DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH_TITLE = "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH_TITLE"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH = "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_PROC_FETCH_TITLE = "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH_TITLE"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_PROC_FETCH = "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH"; //NO I18N
     public static final String DBPROV_PROC_LAUNCH_ERR_DATA_FETCH_TITLE = "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH_TITLE"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_DATA_FETCH = "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH_TITLE = "DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH_TITLE"; //NO I18N
    public static final String DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH = "DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH"; //NO I18N
    /**
     * Several clone keys here and below share bundle text with a PDB counterpart, for example
     * CREATE_FULL_CLONE and CREATE_PDB_FULL_CLONE both read Create Full Clone, yet as separate
     * keys one label can change without the other.
     */
    public static final String NEW_CLONE_DATABASE = "NEW_CLONE_DATABASE"; //NO I18N
    public static final String OLD_CLONE_DATABASE = "OLD_CLONE_DATABASE"; //NO I18N
    public static final String CREATE_FULL_CLONE = "CREATE_FULL_CLONE"; //NO I18N
    public static final String CREATE_TEST_MASTER = "CREATE_TEST_MASTER"; //NO I18N
    public static final String CREATE_SNAPSHOT_CLONE = "CREATE_SNAPSHOT_CLONE"; //NO I18N 
    public static final String CREATE_SNAP_CLONE = "CREATE_SNAP_CLONE";  //NO I18N
    public static final String CREATE_CLONEDB = "CREATE_CLONEDB"; //NO I18N
    public static final String REFRESH = "REFRESH"; //NO I18N
    public static final String CLONE_MANAGEMENT = "CLONE_MANAGEMENT"; //NO I18N
    public static final String SNAPSHOT_TEST_MASTER_MANAGEMENT = "SNAPSHOT_TEST_MASTER_MANAGEMENT"; //No I18N
    public static final String CREATE_SNAPSHOT_TEST_MASTER = "CREATE_SNAPSHOT_TEST_MASTER"; //NO I18N
    public static final String PROMOTE_TM = "PROMOTE_TM"; //NO I18N
    public static final String CONVERT_TM = "CONVERT_TM"; //NO I18N
    public static final String REMOVE_TM = "REMOVE_TM"; //NO I18N
    public static final String REVERT = "REVERT"; //NO I18N
    public static final String NOT_TM = "NOT_TM"; //NO I18N
    public static final String ENABLE_TM = "ENABLE_TM"; //NO I18N
    public static final String DISABLE_TM = "DISABLE_TM"; //NO I18N
    public static final String CLONE_TO_CLOUD = "CLONE_TO_CLOUD"; //NO I18N
    public static final String CLONE_FROM_ORACLE_CLOUD = "CLONE_FROM_ORACLE_CLOUD"; //NO I18N
    public static final String CLONE_WITHIN_ORACLE_CLOUD = "CLONE_WITHIN_ORACLE_CLOUD"; //NO I18N
    /**
     * Unlike the other launch errors, this message key has no _TITLE partner.
     */
    public static final String DBPROV_PROC_LAUNCH_ERR_INCONTEXT = "DBPROV_PROC_LAUNCH_ERR_INCONTEXT"; //NO I18N
    /**
     * Keys with PDB in their names run through RELOCATE_PDB; most repeat texts above, such as
     * Cloning.
     */
    public static final String DATA_REFRESH_PDB_CLONING = "DATA_REFRESH_PDB_CLONING";
    public static final String CLONE_PDB_TO_ORACLE_CLOUD = "CLONE_PDB_TO_ORACLE_CLOUD";
    public static final String CLONE_PDB_FROM_ORACLE_CLOUD ="CLONE_PDB_FROM_ORACLE_CLOUD"; //NO I18N
    public static final String CREATE_PDB_FULL_CLONE = "CREATE_PDB_FULL_CLONE";
    public static final String CREATE_PDB_TEST_MASTER = "CREATE_PDB_TEST_MASTER";
    public static final String CREATE_PDB_SNAPSHOT_CLONE = "CREATE_PDB_SNAPSHOT_CLONE";
    public static final String ENABLE_PDB_AS_TEST_MASTER = "ENABLE_PDB_AS_TEST_MASTER";
    public static final String DISABLE_PDB_AS_TEST_MASTER = "DISABLE_PDB_AS_TEST_MASTER";
    public static final String RELOCATE_PDB = "RELOCATE_PDB";
}

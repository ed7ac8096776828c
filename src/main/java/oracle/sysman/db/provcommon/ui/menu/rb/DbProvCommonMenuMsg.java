package oracle.sysman.db.provcommon.ui.menu.rb;

import java.util.ListResourceBundle;

/**
 * English resource bundle for the provisioning menu, its procedure dialog and launch errors. Keys
 * must match the constants in DbProvCommonMenuMsgID; a key absent here makes
 * ResourceBundle.getString throw MissingResourceException.
 */
public class DbProvCommonMenuMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once and caches the pairs; the array is returned as is, not
     * copied.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key and its display text. Several keys share one text, such as
     * CREATE_FULL_CLONE and CREATE_PDB_FULL_CLONE, so database and PDB menus can change apart. A
     * key listed twice is rejected by ListResourceBundle when the bundle loads.
     */
    static final Object[][] contents = {
            { "DBPROV_CREATE_PROFILE", "Create Provisioning Profile..." }, //NO I18N
            { "DBPROV_CLONE_HOME", "Clone Database Home..." },         //NO I18N
            { "DBPROV_UPGRADE_DATABASE", "Upgrade Oracle Home & Database..." }, //NO I18N
            { "DBPROV_SCALE_UP", "Scale Up..." },              //NO I18N
            { "DBPROV_SCALE_DOWN", "Scale Down..." },          //NO I18N
            { "DBPROV_PROC_DLG_TABLE_COL_NAME", "Name" }, //NO I18N
            { "DBPROV_PROC_DLG_TABLE_COL_DESC", "Description" }, //NO I18N
            { "DBPROV_PROC_DLG_TABLE_COL_OWNER", "Owner" }, //NO I18N
            { "DBPROV_PROC_DLG_TABLE_COL_VERSION", "Version" }, //NO I18N
            { "DBPROV_PROC_DLG_TABLE_SUMMARY", "Filtered list of procedures" }, //NO I18N
            { "DBPROV_PROC_DLG_TABLE_EMPTY_TXT", "There are no procedures available to perform this action." }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH_TITLE", "Repository Connection Error" }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_REPOS_FETCH", "Unable to fetch data from repository" }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH_TITLE", "Missing Privileges" }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_DATA_FETCH", "The user does not have sufficient privileges to perform the requested operation. Contact your system administrator for more information." }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH_TITLE", "Missing Procedures" }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_PROC_FETCH", "Unable to perform the request operation. \nNo procedure available for this target type." }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH_TITLE", "Missing Procedure Data" }, //NO I18N
            { "DBPROV_PROC_LAUNCH_ERR_PROC_DATA_FETCH", "Unable to fetch the procedure data" }, //NO I18N
            { "OLD_CLONE_DATABASE", "Clone and Refresh" }, //NO I18N
            { "NEW_CLONE_DATABASE", "Cloning" }, //NO I18N
            { "CREATE_FULL_CLONE", "Create Full Clone"}, //NO I18N
            { "CREATE_TEST_MASTER", "Create Test Master"}, //NO I18N
            { "PROMOTE_TM", "Promote as Test Master"}, //NO I18N
            { "REMOVE_TM", "Remove from Test Masters"}, //NO I18N
            { "CONVERT_TM", "Convert to Test Master"}, //NO I18N
            { "REVERT", "Revert"}, //NO I18N
            { "NOT_TM", "Not a Test Master"}, //NO I18N
            { "ENABLE_TM", "Enable as a Test Master"}, //NO I18N
            { "DISABLE_TM", "Disable Test Master"}, //NO I18N
            { "CREATE_SNAPSHOT_CLONE", "Create Snapshot Clone" }, //NO I18N
            { "CREATE_SNAP_CLONE", "Create Snap Clone" }, // NO I18N
            { "CREATE_CLONEDB", "Create CloneDB" }, // NO i18N
            { "REFRESH", "Refresh" }, // NO i18N
            { "CLONE_MANAGEMENT", "Clone Management" }, // NO i18N
            { "CREATE_SNAPSHOT_TEST_MASTER", "Create Storage Test Master" }, // NO i18N
            { "SNAPSHOT_TEST_MASTER_MANAGEMENT", "Manage Test Master Snapshots" },//NO i18N
            { "DBPROV_PROC_LAUNCH_ERR_INCONTEXT", "Unable to fetch the context" },
            { "DATA_REFRESH_PDB_CLONING", "Cloning" }, //NO I18N
            { "CLONE_PDB_TO_ORACLE_CLOUD", "Clone to Oracle Cloud"}, //NO I18N
            { "CLONE_PDB_FROM_ORACLE_CLOUD", "Clone from Oracle Cloud"}, //NO I18N
            { "CREATE_PDB_FULL_CLONE", "Create Full Clone"}, //NO I18N
            { "CREATE_PDB_TEST_MASTER", "Create Test Master"}, //NO I18N
            {"CREATE_PDB_SNAPSHOT_CLONE", "Create Snapshot Clone"},//NO I18N
            { "ENABLE_PDB_AS_TEST_MASTER", "Enable as a Test Master"}, //NO I18N
            { "DISABLE_PDB_AS_TEST_MASTER", "Disable Test Master"}, //NO I18N
            { "CLONE_TO_CLOUD", "Clone to Oracle Cloud"}, //NO I18N
            { "CLONE_FROM_ORACLE_CLOUD", "Clone from Oracle Cloud"}, //NO I18N
            { "CLONE_WITHIN_ORACLE_CLOUD", "Clone within Oracle Cloud"}, //NO I18N
            {"RELOCATE_PDB", "Relocate"},
    };
}

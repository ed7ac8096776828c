/*
 * Supplies the English text for the numbered EMDB error codes as a ListResourceBundle keyed by the
 * IDs that AWRErrMsgID's errorId() returns. ResourceBundle.getBundle locates this class by name
 * and builds its lookup map from getContents. A caller then fetches a message with getString on a
 * code's errorId(). Any locale-specific subclass found first overrides rows key by key and falls
 * back here for the rest. Patterns with {0} or {1} come back unformatted, so the caller supplies
 * the arguments through its own formatting step.
 */
package oracle.sysman.db.awrdashboard.utils;

import java.util.ListResourceBundle;

/**
 * Rows run from EMDB701 through EMDB806 in numeric order, one row per code. Adding a code
 * therefore means adding both an AWRErrMsgID constant and a row here. A code whose errorId() has
 * no row in any bundle searched for the locale makes getString throw MissingResourceException.
 */
public class AWRErrMsg extends ListResourceBundle {
    /**
     * Kept protected, as in ListResourceBundle, so apart from subclasses only classes in this
     * package can call it. It hands back the static array itself, which the bundle machinery reads
     * to build the key-to-message map used by getString.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Every key is computed by calling errorId() when this class is initialized. A null key or
     * value makes ListResourceBundle throw NullPointerException while it builds its table. The
     * EMDB732 row ends with a comma inside its braces, which Java ignores in an array initializer,
     * so the row still has two elements. The same holds for the outer list after EMDB806. Messages
     * split across lines, such as EMDB763 and EMDB769, are joined at compile time into one string
     * whose \n escapes become line breaks. EMDB711 takes two arguments, filling {0} and then {1}
     * in order.
     */
    private static final Object[][] contents = {
            { AWRErrMsgID.EMDB701.errorId(), "IGNORE: Prototype error message" }, // EMDB-701
            { AWRErrMsgID.EMDB702.errorId(), "Error processing targets" }, // EMDB-702
            { AWRErrMsgID.EMDB703.errorId(),
                    "Exception populating source databases" }, // EMDB-703
            { AWRErrMsgID.EMDB704.errorId(),
                    "Error fetching space usage details from AWR warehouse" }, // EMDB-704
            { AWRErrMsgID.EMDB705.errorId(),
                    "Error fetching repository connection" }, // EMDB-705
            { AWRErrMsgID.EMDB706.errorId(), "Error deleting stale source DB" }, // EMDB-706
            { AWRErrMsgID.EMDB707.errorId(),
                    "Error editing Transfer Job: Job may not exist" }, // EMDB-707
            { AWRErrMsgID.EMDB708.errorId(),
                    "Exception disabling metric for target: {0}" }, // EMDB-708
            { AWRErrMsgID.EMDB709.errorId(),
                    "Error granting privileges" }, 
					// EMDB-709
            { AWRErrMsgID.EMDB710.errorId(), "Error deleting target" }, // EMDB-710
            { AWRErrMsgID.EMDB711.errorId(),
                    "Error in fetching EM agent staging directory for : {0} , {1}" }, // EMDB-711
            { AWRErrMsgID.EMDB712.errorId(),
                    "Error fetching target properties for AWR warehouse" }, // EMDB-712
            { AWRErrMsgID.EMDB713.errorId(),
                    "Error in populating DB credential region" }, // EMDB-713
            { AWRErrMsgID.EMDB714.errorId(),
                    "Error in populating host credential region" }, // EMDB-714
            { AWRErrMsgID.EMDB715.errorId(),
                    "Exception stopping transfer jobs" }, // EMDB-715
            { AWRErrMsgID.EMDB716.errorId(),
                    "Exception resetting AWR warehouse DB" }, // EMDB-716
            { AWRErrMsgID.EMDB717.errorId(),
                    "Exception resetting rep DB" }, // EMDB-717
            { AWRErrMsgID.EMDB718.errorId(),
                    "Error configuring AWR warehouse" }, // EMDB-718
            { AWRErrMsgID.EMDB719.errorId(),
                    "Exception fetching source version" }, // EMDB-719
            { AWRErrMsgID.EMDB720.errorId(),
                    "Exception setting credentials" }, // EMDB-720

            { AWRErrMsgID.EMDB721.errorId(),
                    "Exception fetching AWR warehouse properties" }, // EMDB-721
            { AWRErrMsgID.EMDB722.errorId(),
                    "Error in return listener" }, // EMDB-722
            { AWRErrMsgID.EMDB723.errorId(),
                    "Ignoring errors during ETL clean-up" }, // EMDB-723
            { AWRErrMsgID.EMDB724.errorId(),
                    "Error submitting Extract / Transfer Job for : {0}" }, // EMDB-724
            { AWRErrMsgID.EMDB725.errorId(),
                    "Error fetching AWR Connection, AWR may not be configured" }, // EMDB-725
            { AWRErrMsgID.EMDB726.errorId(),
                    "Error fetching AWR warehouse max no. of incidents : {0}" }, // EMDB-726
            { AWRErrMsgID.EMDB727.errorId(),
                    "Error getting selected users" }, // EMDB-727
            { AWRErrMsgID.EMDB728.errorId(),
                    "Error enabling ETL for source" }, // EMDB-728
            { AWRErrMsgID.EMDB729.errorId(),
                    "Error disabling ETL for source : {0}" }, // EMDB-729
            { AWRErrMsgID.EMDB730.errorId(),
                    "Error displaying configure page for logged in user" }, // EMDB-730
            { AWRErrMsgID.EMDB731.errorId(),
                    "Error rendering configure page for logged in user" }, // EMDB-731
            { AWRErrMsgID.EMDB732.errorId(),
                    "Error fetching privileges disable condition", }, // EMDB-732
            { AWRErrMsgID.EMDB733.errorId(),
                    "Invalid Central AWR database version. Supported database version is 12.1.0.2 or higher" }, // EMDB-733
            { AWRErrMsgID.EMDB734.errorId(),
                    "Invalid DB Credentials specified for {0}" }, // EMDB-734
            { AWRErrMsgID.EMDB735.errorId(),
                    "Invalid Host Credentials specified {0}" }, // EMDB-735
            { AWRErrMsgID.EMDB736.errorId(),
                    "Database host preferred credentials and database preferred credentials should be set before adding a source target. Credentials are not set for the following targets : {0}." }, // EMDB-736
            { AWRErrMsgID.EMDB737.errorId(),
                    "DB version should be greater than 10.2 (greater than 12.2.0.1 for PDB) and not greater than that of the AWR warehouse database. Version check failed for target: {0}" }, // EMDB-737
            { AWRErrMsgID.EMDB738.errorId(),
                    "Error configuring Central AWR. Refer to the log files for details." }, // EMDB-738
            { AWRErrMsgID.EMDB739.errorId(),
                    "Error adding selected source DB to AWR warehouse. Refer to the log files for details" }, // EMDB-739
            { AWRErrMsgID.EMDB740.errorId(),
                    "Error removing selected source DB from AWR warehouse. Refer to the log files for details" }, // EMDB-740
            { AWRErrMsgID.EMDB741.errorId(),
                    "Source database version can not be greater than AWR warehouse database" }, // EMDB-741
            { AWRErrMsgID.EMDB742.errorId(),
                    "Failed to enable snapshot collection for selected database in AWR warehouse. Refer to the log files for details" }, // EMDB-742
            { AWRErrMsgID.EMDB743.errorId(),
                    "Failed to disable snapshot collection for selected database in AWR warehouse. Refer to the log files for details" }, // EMDB-743
            { AWRErrMsgID.EMDB744.errorId(),
                    "Central AWR warehouse is not configured" }, // EMDB-744
           { AWRErrMsgID.EMDB745.errorId(),
                    "Connection to AWR warehouse database could not be established" }, // EMDB-745
            { AWRErrMsgID.EMDB746.errorId(),
                    "Error during job setup: {0}" }, // EMDB-746
            { AWRErrMsgID.EMDB747.errorId(),
                    "Failed to update snapshot upload interval. Refer to the log files for details" }, // EMDB-747
            { AWRErrMsgID.EMDB748.errorId(),
                    "Failed to edit privileges for the selected databases. Refer to the log files for details" }, // EMDB-748
            { AWRErrMsgID.EMDB749.errorId(),
                    "Error processing unlicensed targets" }, // EMDB-749
            { AWRErrMsgID.EMDB750.errorId(),
                    "Error processing RAC targets" }, // EMDB-750
            { AWRErrMsgID.EMDB751.errorId(),
                    "Error processing CDB targets" }, // EMDB-751
            { AWRErrMsgID.EMDB752.errorId(),
                    "Exception disabling AWR metrics" }, // EMDB-752
            { AWRErrMsgID.EMDB753.errorId(),
                    "Exception enabling AWR metrics" }, // EMDB-753
            { AWRErrMsgID.EMDB754.errorId(),
                    "Error initializing column max snapshot count" }, // EMDB-754
            { AWRErrMsgID.EMDB755.errorId(),
                    "Exception enabling metric on target: {0}" }, // EMDB-755
            { AWRErrMsgID.EMDB756.errorId(),
                    "Error refreshing source DB page" }, // EMDB-756
            { AWRErrMsgID.EMDB757.errorId(),
                    "Error processing update snapshots. Rollback now" }, // EMDB-757
            { AWRErrMsgID.EMDB758.errorId(),
                    "Error processing delete AWR question" }, // EMDB-758
            { AWRErrMsgID.EMDB759.errorId(),
                    "Error assigning owner" }, // EMDB-759
            { AWRErrMsgID.EMDB760.errorId(),
                    "User does not have DBA privileges." }, // EMDB-760
           { AWRErrMsgID.EMDB761.errorId(),
                    "Database User does not have 'EXECUTE' privileges on 'SYS.DBMS_SWRF_INTERNAL'" }, // EMDB-761
           { AWRErrMsgID.EMDB762.errorId(),
                    "Database name cannot be null" },
	       { AWRErrMsgID.EMDB763.errorId(),
                    "Disabling Snapshot Upload failed for following targets: {0}. This can be because of following reasons:\n" +
                            "    1. Host or Database credentials are not set, or could not be authenticated;\n" +
                            "    2. The DB User specified in Database credentials does not have DBA Privileges or\n" +
                            "    3. The Database is down, or the agent is unreachable.\nPlease see the log files for more information."},
            { AWRErrMsgID.EMDB764.errorId(),
                    "Error granting privilege as credential owner" },
            { AWRErrMsgID.EMDB765.errorId(),
                    "Error granting credential privileges to SYSMAN" },
            { AWRErrMsgID.EMDB766.errorId(),
                    "DB user prerequisite failed for {0}" },
            { AWRErrMsgID.EMDB767.errorId(),
                    "Error fetching EM Id from em repository" },
            { AWRErrMsgID.EMDB768.errorId(),
                    "Error fetching data for selected rows" },
            { AWRErrMsgID.EMDB769.errorId(),
                    "Enabling Snapshot Upload failed for following targets: {0}. This can be because of following reasons:\n" +
                                                "    1. Host or Database credentials are not set, or could not be authenticated;\n" +
                                                "    2. The DB User specified in Database credentials does not have DBA Privileges or\n" +
                                                "    3. The Database is down, or the agent is unreachable\nPlease see the log files for more information." },
            { AWRErrMsgID.EMDB770.errorId(),
                            "Owner for following databases could not be changed because database or host credentials are either not set or could not be authenticated: {0}" },
            { AWRErrMsgID.EMDB771.errorId(),
                            "Snapshot upload failed because setup process for adding the source DB has not run to completion" },
            { AWRErrMsgID.EMDB772.errorId(),
                            "Snapshot upload failed because the selected source database is down" },
            {AWRErrMsgID.EMDB773.errorId(), "To be specified"},
            {AWRErrMsgID.EMDB774.errorId(), "To be specified"},
            {AWRErrMsgID.EMDB775.errorId(), "To be specified"},
            {AWRErrMsgID.EMDB776.errorId(), "'dbsnmp' user cannot be used for configuring AWR Warehouse."},
            {AWRErrMsgID.EMDB777.errorId(), "Database credential is empty"},
            {AWRErrMsgID.EMDB778.errorId(), "Host credential is empty"},
            {AWRErrMsgID.EMDB779.errorId(), "Exadata Storage Rest credential is empty"},
            {AWRErrMsgID.EMDB780.errorId(), "Invalid Exadata Storage credentials specified"},
            {AWRErrMsgID.EMDB781.errorId(), "Error adding source {}"},
            {AWRErrMsgID.EMDB782.errorId(), "Error in populating Exadata Storage Rest credential region"},
            {AWRErrMsgID.EMDB783.errorId(), "Invalid Exadata Storage Rest Credentials specified for {0}"},
            {AWRErrMsgID.EMDB784.errorId(), "Compute Node REST credential is empty"},
            {AWRErrMsgID.EMDB785.errorId(), "Invalid Compute Node REST credential supplied"},
            {AWRErrMsgID.EMDB786.errorId(), "Exception setting Compute Node REST credential"},
            {AWRErrMsgID.EMDB787.errorId(), "Agent credential is empty"},
            {AWRErrMsgID.EMDB788.errorId(), "Invalid Agent credential supplied"},
            {AWRErrMsgID.EMDB789.errorId(), "Exception setting Agent credential"},
            {AWRErrMsgID.EMDB790.errorId(), "Credential with this name already exists - {0}"},
            {AWRErrMsgID.EMDB791.errorId(), "AWR Snapshot is not enabled for the targets - {0}"},
            {AWRErrMsgID.EMDB792.errorId(), "Required credentials are missing in source properties"},
            {AWRErrMsgID.EMDB793.errorId(), "Retention days mentioned should be greater 1"},
            {AWRErrMsgID.EMDB794.errorId(), "User does not have DBA role or does not have package specific privs"},
            {AWRErrMsgID.EMDB795.errorId(), "Error removing source database(s)"},
            {AWRErrMsgID.EMDB796.errorId(), "Invalid credentials specified"},
            {AWRErrMsgID.EMDB797.errorId(), "Error editing source"},
            {AWRErrMsgID.EMDB798.errorId(), "Location for a pluggable database on cluster cannot be empty"},

            {AWRErrMsgID.EMDB799.errorId(), "OCI cloud storage URL cannot be empty"},
            {AWRErrMsgID.EMDB800.errorId(), "OCI bucket cannot be empty"},
            {AWRErrMsgID.EMDB801.errorId(), "OCI bucket could not be validated"},
            {AWRErrMsgID.EMDB802.errorId(), "OCI namespace could not be validated." +
                    "Please make sure Cloud Storage URL is correct and OCI credentials are valid"},
            {AWRErrMsgID.EMDB803.errorId(), "Error retrieving OCI credentials"},
            {AWRErrMsgID.EMDB804.errorId(), "OCI Credential cannot be empty"},
            {AWRErrMsgID.EMDB805.errorId(), "Exception occurred while finding missing privileges"},
            {AWRErrMsgID.EMDB806.errorId(), "User lacks CREATE SESSION privilege; logon denied"},

    };
}

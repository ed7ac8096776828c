/*
 * Supplies the display strings for the dbmachine screens as a ListResourceBundle. Each row pairs a
 * key constant from oracle_dbmachineMsgID with its text, and ResourceBundle lookups read the table
 * through getContents.
 */
package oracle.sysman.db.dbmachine.rsc;

import java.util.ListResourceBundle;

public class oracle_dbmachineMsg extends ListResourceBundle 
{       
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The SLOT entry is a MessageFormat pattern. The row class fills {0} with the BeginUnum
     * number, so 3 gives "Slot 3".
     */
    final static Object[][] contents = {
        //L10N-SCAN
        {oracle_dbmachineMsgID.oracle_dbmachine, "Oracle Exadata Database Machine"},
        {oracle_dbmachineMsgID.dbmachineid, "Database Machine ID"},
        {oracle_dbmachineMsgID.is_supercluster, "Is SuperCluster?"},
        {oracle_dbmachineMsgID.is_availabilitymachine, "Is Recovery Appliance?"},
        {oracle_dbmachineMsgID.dbmachine_host_name, "Host Name"},
        {oracle_dbmachineMsgID.dbmachine_host_num, "Host Number"},
        {oracle_dbmachineMsgID.dbmachine_system_members, "Compute Node Hosts"},
        {oracle_dbmachineMsgID.dbmachine_system_members_desc, "This metric collects host members of Database Machine"},
         {oracle_dbmachineMsgID.dbmachine_compute_nodes, "Compute Nodes"},
         {oracle_dbmachineMsgID.SLOT, "Slot {0}"},
     };
}

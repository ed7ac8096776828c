package oracle.sysman.cat.cpa.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 *  Java Class containing the OMS side error messages for ConsolidateDB verbs.
 *  Must implement getContents().
 */

public class ConsolidateDbOMSSideMsg extends ListResourceBundle
{

    /*
     * The contents must be an array where each item is a pair of String objects. The first item is the message key/ID, and the second is the Message
     * string for that ID.
     * 
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents()
    {
        // The same public static array is returned on every call, so any code that writes into
        // contents changes the messages served by later lookups. ListResourceBundle reads the
        // pairs once per loaded bundle, and a repeated key there is rejected.
        return contents;
    }

    /*
     * Look in ConsolidateDbOMSSideMsgID.java for the list of valid message IDs.
     */

    static public Object[][] contents =
        {
            { ConsolidateDbOMSSideMsgID.EMPTY_FILE_ERROR, "Error: File content can not be empty." },
            { ConsolidateDbOMSSideMsgID.INVALID_EXEC_MODE, "Error: Invalid execution mode. " },
            { ConsolidateDbOMSSideMsgID.MIGRATION_TYPE_EMPTY, "Error: Migration type can not be empty. " },
            { ConsolidateDbOMSSideMsgID.INVALID_MIGRATION_TYPE,
             "Error:Invalid migration type. Allowed values are ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP" },
            { ConsolidateDbOMSSideMsgID.INTERNAL_ERROR, "Internal Error: Please refer to the log files for details" }
        };
}

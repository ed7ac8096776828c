/*
 * Supplies the English text for the transfer error keys declared in TransferMsgID, as a
 * ListResourceBundle whose entries are read through getContents. Each entry pairs a key with a
 * message pattern. The {0} and {1} slots in a pattern take ids or names when the message is
 * formatted.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.ListResourceBundle;

/**
 * Message strings for swlib.storage.txfr package.
 */
public class TransferMsg extends ListResourceBundle
{
    /**
     * In java.text.MessageFormat patterns, a doubled single quote produces one literal quote, so
     * ''{0}'' shows the argument wrapped in single quotes. A lone single quote would instead stop
     * the placeholder from being replaced.
     */
    private static final String[][] CONTENTS =
    {
        {
            TransferMsgID.ERR_NOT_IN_CONTAINER_KEY,
            "Operation not supported outside container."
        },        

        {
            TransferMsgID.ERR_NO_ENTITIES_PROVIDED_KEY,
            "No entities provided."
        },
       
        {
            TransferMsgID.ERR_COULD_NOT_SAVE_TR_KEY,
            "Could not save file transfer record. See log files for details."
        },
        {            
            TransferMsgID.ERR_TR_NOT_FOUND_KEY,
            "Umbrella file transfer with id ''{0}'' not found."
        },
        {            
            TransferMsgID.ERR_FTR_SET_STATUS_KEY,
            "While setting outcome of umbrella file transfer ID ''{0}'', could not set status of individual file transfer ID ''{1}''."
        },
        {            
            TransferMsgID.ERR_COULD_NOT_CLEANUP_TR_KEY,
            "Could not cleanup umbrella file transfer ID ''{0}''."
        },
        {            
            TransferMsgID.ERR_FILE_NOT_IN_ENTITY_KEY,
            "File entry ''{0}'' not found in entity ''{1}''."
        },
        {            
            TransferMsgID.ERR_FILE_NOT_OMS_SHARED_KEY,
            "Files for entity ''{0}'' not in OMS Shared storage."
        }

    };

    /**
     * Access to the table of contents.
     * @see ListResourceBundle#getContents()
     */
    public Object[][] getContents()
    {
        return (CONTENTS);
    }
}

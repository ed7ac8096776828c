/*
 * Maps the DeleteMsgID keys to the English texts of the partition-delete confirmation, buttons,
 * progress and outcome messages. Its rows match DeleteMsg key for key and text for text, so either
 * bundle yields the same string. A text edited in one table is not seen through the other.
 */
package oracle.sysman.emai.rsc.mds.delete;

import java.util.ListResourceBundle;

public class DeleteResources extends ListResourceBundle {
    static final Object[][] contents = { 
            {DeleteMsgID.CONFIRM_DELETE_PARTITION, "The following partition will be deleted:"},
            {DeleteMsgID.CONFIRM_DELETE_PARTITION_DETAIL, "Deleting a partition will delete all of its contents and may prevent any applications referencing it from functioning correctly. Make sure that no application is referencing the above partition before deleting it."},
            {DeleteMsgID.LABEL_HELP, "Help"},
            {DeleteMsgID.LABEL_OK, "OK"},
            {DeleteMsgID.LABEL_CANCEL, "Cancel"},
            {DeleteMsgID.DELETE_LABEL_SHORT, "Delete metadata partition"},
            {DeleteMsgID.DELETE_PROGRESS_MESSAGE, "Delete partition operation in progress"},
            {DeleteMsgID.DELETE_STATUS_SUCCESS, "Delete partition operation completed."},
            {DeleteMsgID.DELETE_STATUS_FAILURE, "Metadata partition could not be deleted."},
    };

    /**
     * Returns the shared static table; ListResourceBundle reads it on first lookup and serves
     * later lookups from its cached map.
     */
    protected Object[][] getContents() {
        return this.contents;
    }
}

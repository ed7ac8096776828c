/*
 * Supplies the base English texts for the partition-delete confirmation dialog, its buttons and
 * its progress and outcome messages, as a ListResourceBundle keyed by DeleteConstants. When loaded
 * through ResourceBundle.getBundle, DeleteMsg_en has no rows of its own and falls back to this
 * table.
 */
package oracle.sysman.emai.rsc.mds.delete;

import java.util.ListResourceBundle;

public class DeleteMsg extends ListResourceBundle {
    /**
     * Each row is one key/value pair. Keys must be unique and no key or value may be null, since
     * the rows are loaded into a map on first lookup.
     */
    static final Object[][] contents = { 
            {DeleteConstants.CONFIRM_DELETE_PARTITION, "The following partition will be deleted:"},
            {DeleteConstants.CONFIRM_DELETE_PARTITION_DETAIL, "Deleting a partition will delete all of its contents and may prevent any applications referencing it from functioning correctly. Make sure that no application is referencing the above partition before deleting it."},
            {DeleteConstants.LABEL_HELP, "Help"},
            {DeleteConstants.LABEL_OK, "OK"},
            {DeleteConstants.LABEL_CANCEL, "Cancel"},
            {DeleteConstants.DELETE_LABEL_SHORT, "Delete metadata partition"},
            {DeleteConstants.DELETE_PROGRESS_MESSAGE, "Delete partition operation in progress"},
            {DeleteConstants.DELETE_STATUS_SUCCESS, "Delete partition operation completed."},
            {DeleteConstants.DELETE_STATUS_FAILURE, "Metadata partition could not be deleted."},
    };

    /**
     * Returns the static table itself; the bundle reads it once and answers later lookups from its
     * cached map.
     */
    protected Object[][] getContents() {
        return this.contents;
    }
}

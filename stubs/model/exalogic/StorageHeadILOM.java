/*
 * Stand-in for the system patching model's model.exalogic.StorageHeadILOM, the ILOM of a storage head. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class StorageHeadILOM extends ExalogicBase {

    private StorageHead storageHead;

    public StorageHead getStorageHead() {
        return storageHead;
    }

    public void setStorageHead(StorageHead storageHead) {
        this.storageHead = storageHead;
    }
}

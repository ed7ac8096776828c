/*
 * Stand-in for the system patching model's model.exalogic.StorageHead, a head of the storage appliance, the master or not, and its ILOM. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

public class StorageHead extends ExalogicBase {

    private boolean master;

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    private StorageHeadILOM storageHeadILOM;

    public StorageHeadILOM getStorageHeadILOM() {
        return storageHeadILOM;
    }

    public void setStorageHeadILOM(StorageHeadILOM storageHeadILOM) {
        this.storageHeadILOM = storageHeadILOM;
    }
}

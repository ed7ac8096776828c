/*
 * Stand-in for the system patching model's model.exalogic.ZFSAppliance, the storage appliance of a rack and its heads. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;

public class ZFSAppliance extends ExalogicBase {

    private final List<StorageHead> storageHead = new ArrayList<StorageHead>();

    public List<StorageHead> getStorageHead() {
        return storageHead;
    }
}

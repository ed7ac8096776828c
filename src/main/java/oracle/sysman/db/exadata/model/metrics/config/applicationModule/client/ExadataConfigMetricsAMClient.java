/*
 * Remote proxy that forwards the slot-number lookup to the server-side implementation by method
 * name.
 */
package oracle.sysman.db.exadata.model.metrics.config.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.exadata.model.metrics.config.applicationModule.common.ExadataConfigMetricsAM;

public class ExadataConfigMetricsAMClient extends ApplicationModuleImpl implements ExadataConfigMetricsAM {
    /**
     * This is the default constructor.
     */
    public ExadataConfigMetricsAMClient()
    {
    }

    /**
     * 
     * getCurrentPhysicalDiskSlotNumber.
     * 
     * @param diskName
     * @param targetGuid
     * @return String
     */
    public String getCurrentPhysicalDiskSlotNumber(String diskName, String targetGuid)
    {
        Object _ret;
        // The name and type strings must match the exported server method. The result is cast back
        // to String and keeps the server's meaning: null for an unknown cell, and empty for an
        // unmatched disk.
        _ret = riInvokeExportedMethod(this,
                                      "getCurrentPhysicalDiskSlotNumber",
                                      new String[] { "java.lang.String", "java.lang.String" },
                                      new Object[] { diskName, targetGuid });
        return (String)_ret;
    }

}

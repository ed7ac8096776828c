/*
 * Declares the single exported slot-number lookup that the server implementation and the client
 * proxy both implement.
 */
package oracle.sysman.db.exadata.model.metrics.config.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface ExadataConfigMetricsAM extends ApplicationModule {
    String getCurrentPhysicalDiskSlotNumber(String diskName, String targetGuid);

}

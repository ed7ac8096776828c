/*
 * Remote client for EventRegionAM that forwards each call by method name to the application module
 * through riInvokeExportedMethod. Neither method takes arguments, so both the type and value
 * arrays are null.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.common.EventRegionAM;

public class EventRegionAMClient extends ApplicationModuleImpl implements EventRegionAM {

    @Override
    public void createCSEventsTable() {
        this.riInvokeExportedMethod(this, "createCSEventsTable", null, null);
    }

    @Override
    public void createCSEScoreventsTable() {
        this.riInvokeExportedMethod(this, "createCSEScoreventsTable", null, null);
    }
}

/*
 * Declares two calls that load compliance event data into view objects.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface EventRegionAM extends ApplicationModule {
    void createCSEventsTable();

    void createCSEScoreventsTable();

}

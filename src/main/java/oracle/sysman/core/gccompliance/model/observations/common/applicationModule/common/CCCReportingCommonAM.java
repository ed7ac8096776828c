/*
 * Declares the two task-flow initialisation calls that the reporting application module exposes to
 * clients.
 */
package oracle.sysman.core.gccompliance.model.observations.common.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CCCReportingCommonAM extends ApplicationModule {
    void initObsGroupDetailsTaskflow(String obsGroupGuid, String violationGuid)
    throws Exception;
    void initJournalReportTaskflow();
}

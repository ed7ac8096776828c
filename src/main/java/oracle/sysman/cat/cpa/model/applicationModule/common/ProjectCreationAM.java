/*
 * Declares the four project-creation operations that ProjectCreationAMClient forwards to the
 * remote module.
 */
package oracle.sysman.cat.cpa.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface ProjectCreationAM extends ApplicationModule
{
    void createProject();
    void submitETLJob();
    void executeOSHardwareSummaryEmptyRowset();
    String checkProjectNameExists(String ProjectName);
}

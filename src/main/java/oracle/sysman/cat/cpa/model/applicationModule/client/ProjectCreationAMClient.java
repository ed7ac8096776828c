/*
 * Client-side proxy for the project-creation application module. Each ProjectCreationAM method
 * forwards by name to the remote module through riInvokeExportedMethod, and the three no-argument
 * calls pass null for both the type and argument arrays.
 */
package oracle.sysman.cat.cpa.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cpa.model.applicationModule.common.ProjectCreationAM;

public class ProjectCreationAMClient extends ApplicationModuleImpl implements ProjectCreationAM
{
    public ProjectCreationAMClient()
    {
    }

    public void createProject()
    {
        riInvokeExportedMethod(this, "createProject", null, null);
    }

    public void submitETLJob()
    {
        riInvokeExportedMethod(this, "submitETLJob", null, null);
    }

    public void executeOSHardwareSummaryEmptyRowset()
    {
        riInvokeExportedMethod(this, "executeOSHardwareSummaryEmptyRowset",
                               null, null);
    }


    public String checkProjectNameExists(String projectName)
    {
        Object _ret =
        riInvokeExportedMethod(this, "checkProjectNameExists", new String[] {
                               "java.lang.String" }, new Object[] {
                               projectName });
        // The result comes back as Object and is cast to String, so any other returned type throws
        // ClassCastException.
        return (String)_ret;
    }


}

/*
 * Client-side proxy for the reporting application module. Each interface method forwards its call
 * through riInvokeExportedMethod, passing the method name, the parameter type names and the
 * argument values, so the call runs on the server-side implementation.
 */
package oracle.sysman.core.gccompliance.model.observations.common.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.common.CCCReportingCommonAM;

public class CCCReportingCommonAMClient extends ApplicationModuleImpl implements CCCReportingCommonAM {
    /**
     * This is the default constructor.
     */
    public CCCReportingCommonAMClient() {
    }

    public void initObsGroupDetailsTaskflow(String obsGroupGuid, String violationGuid)
    {
        // The type names must list the declared parameter types in order, and the values must
        // follow that same order, so that the call resolves to the two-String overload.
        riInvokeExportedMethod(this, "initObsGroupDetailsTaskflow", new String[]
                             {
                                 "java.lang.String",
                                 "java.lang.String"
                             }, new Object[]
                             {
                                 obsGroupGuid,
                                 violationGuid
                             });
    }

    public void initJournalReportTaskflow()
    {
        // Both arrays are empty because the method takes no arguments, so the name alone selects
        // it.
        riInvokeExportedMethod(this, "initJournalReportTaskflow", new String[]
        {

        }, new Object[]
        {

        });
    }

}

/*
 * Remote client proxy for the reporting search module: each call on the shared contract is
 * forwarded by method name to the server module instead of running locally.
 */
package oracle.sysman.core.gccompliance.model.observations.search.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.observations.search.applicationModule.common.CCCReportingSearchAM;

public class CCCReportingSearchAMClient extends ApplicationModuleImpl implements CCCReportingSearchAM {
  public CCCReportingSearchAMClient() {
  }

    @Override
    public void initilizeSearchTaskflow() {
        // Both argument arrays are null because the forwarded method takes no parameters.
        riInvokeExportedMethod(this, "initilizeSearchTaskflow", null, null);
    }

 
}

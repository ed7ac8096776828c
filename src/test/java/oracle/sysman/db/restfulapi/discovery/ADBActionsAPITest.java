package oracle.sysman.db.restfulapi.discovery;

import javax.ws.rs.NotFoundException;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.discovery.beans.SearchADBRequest;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;

import org.testng.annotations.Test;

/**
 * The autonomous database search as it reads each database's details from OCI.
 */
public class ADBActionsAPITest
{
  @Mocked
  RestExecutorFactory restExecutorFactory;

  @Mocked
  RestExecutor restExecutor;

  /** A failed detail request is reported, rather than the database being left out of the search. */
  @Test(expectedExceptions = NotFoundException.class)
  public void failedDetailRequestIsReported() throws Exception
  {
    new Expectations()
    {{
      RestExecutorFactory.getRestExecutor((RestExecutorType) any); result = restExecutor;
      restExecutor.invokeRestAPI((CloudRestRequest) any); result = new RestException("connection reset");
    }};
    SearchADBRequest request = new SearchADBRequest("{}", "NAMED:OCI1", "host1", "us-ashburn-1", 10, null, "asc",
                                                    ADBDiscoveryConstants.DEFAULT_OCI_REALM_NAME);
    new ADBActionsAPI().getIsDedicatedAutonomousDatabase(request, null, null, "ocid1.autonomousdatabase.oc1..a", false);
  }
}

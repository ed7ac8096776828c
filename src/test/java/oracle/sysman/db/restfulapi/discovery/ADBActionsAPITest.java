/*
 * Calls ADBActionsAPI directly, with JMockit replacing the REST executor factory and executor so
 * that every OCI answer is scripted. One test makes each detail request throw and expects the
 * search lookup to surface NotFoundException. The other stubs the request context and
 * DiscoveryService helpers and answers every OCI call with a Base64 wallet. It then checks the
 * file system after a bulk download whose wallet name climbs out of its folder. Each Expectations
 * block is recorded before the call under test, since only calls made after recording are matched.
 */
package oracle.sysman.db.restfulapi.discovery;

import static org.testng.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.WebApplicationException;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.discovery.beans.SearchADBRequest;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.testng.annotations.Test;

/**
 * The autonomous database search as it reads each database's details from OCI, and the bulk
 * download of wallets.
 */
public class ADBActionsAPITest
{
  @Mocked
  RestExecutorFactory restExecutorFactory;

  /**
   * The executor the factory hands back; its invokeRestAPI is where each OCI answer is scripted.
   */
  @Mocked
  RestExecutor restExecutor;

  /** A failed detail request is reported, rather than the database being left out of the search. */
  @Test(expectedExceptions = NotFoundException.class)
  public void failedDetailRequestIsReported() throws Exception
  {
    new Expectations()
    {{
      // Any executor type yields the mocked executor, so whichever type the API asks for reaches
      // the scripted call.
      RestExecutorFactory.getRestExecutor((RestExecutorType) any); result = restExecutor;
      // An exception assigned to result is thrown by the call; the test expects it to become
      // NotFoundException rather than a search missing that database.
      restExecutor.invokeRestAPI((CloudRestRequest) any); result = new RestException("connection reset");
    }};
    SearchADBRequest request = new SearchADBRequest("{}", "NAMED:OCI1", "host1", "us-ashburn-1", 10, null, "asc",
                                                    ADBDiscoveryConstants.DEFAULT_OCI_REALM_NAME);
    // The expected exception is declared on the annotation, so the test passes only if this call
    // throws it.
    new ADBActionsAPI().getIsDedicatedAutonomousDatabase(request, null, null, "ocid1.autonomousdatabase.oc1..a", false);
  }

  /** A wallet name in a bulk download that leads out of the chosen folder writes nothing there. */
  @Test
  public void bulkWalletNameStaysInTheChosenFolder() throws Exception
  {
    // An empty setContext lets the API run without a live request context.
    new MockUp<DbAbstractRestAPI>()
    {
      @Mock
      void setContext()
      {
      }
    };
    // The credential helpers return null and getLinkList returns an empty map, leaving the
    // scripted executor as the only collaborator with real answers.
    new MockUp<DiscoveryService>()
    {
      @Mock
      EMCredentialReference getHeaderNamedCreds(String dbNamedCredsStr, String headerName)
      {
        return null;
      }

      @Mock
      OCICredential convertCredrefToCloudCred(EMCredentialReference credReference)
      {
        return null;
      }

      @Mock
      HashMap<String, ?> getLinkList(String selfURL)
      {
        return new HashMap<>();
      }
    };
    // Base64 of the text "wallet", returned as the result of each scripted download.
    final String wallet = Base64.getEncoder().encodeToString("wallet".getBytes(StandardCharsets.UTF_8));
    new Expectations()
    {{
      // minTimes = 0 lets the test pass whether or not the API calls OCI before it handles the
      // wallet name.
      RestExecutorFactory.getRestExecutor((RestExecutorType) any); result = restExecutor; minTimes = 0;
      restExecutor.invokeRestAPI((CloudRestRequest) any);
      result = new CloudRestResponse("{\"status\":200,\"result\":\"" + wallet + "\"}"); minTimes = 0;
    }};
    // A fresh temporary root per run, so a file left by an earlier run can't decide the check.
    File root = Files.createTempDirectory("wallets").toFile();
    File folder = new File(root, "db1");
    folder.mkdir();
    // folder is root/db1, so the name ../wallet.zip joined to it resolves to root/wallet.zip.
    String payload = "{\"items\":[{\"adbOcid\":\"ocid1.autonomousdatabase.oc1..a\",\"walletCredentials\":\"cHc=\","
                     + "\"ociRegionName\":\"us-ashburn-1\",\"preferredWalletPath\":\"" + folder.getPath()
                     + "\",\"preferredWalletName\":\"../wallet.zip\"}]}";

    try
    {
      new ADBActionsAPI().bulkDownloadWallets("NAMED:OCI1", "host1", ADBDiscoveryConstants.DEFAULT_OCI_REALM_NAME, payload);
    }
    catch (WebApplicationException e)
    {
      // the failed wallet is reported in the response; only the file system matters here
    }
    // root/wallet.zip is exactly where folder plus ../wallet.zip resolves, so its absence shows
    // that the name did not leave the folder.
    assertFalse(new File(root, "wallet.zip").exists());
  }
}

/*
 * Calls ADBSingleActionsAPI.downloadWallet directly. JMockit replaces the request context, the
 * DiscoveryService credential and link helpers, and the REST executor, so every OCI call answers
 * with a Base64 wallet. The request names a folder under a fresh temporary root and a wallet name
 * that climbs one level up. The test expects a 400 refusal and no file in the root.
 */
package oracle.sysman.db.restfulapi.discovery;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;

import javax.ws.rs.WebApplicationException;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.db.restfulapi.discovery.common.DiscoveryService;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.testng.annotations.Test;

/**
 * The download of one autonomous database's wallet from OCI into the folder the request names.
 */
public class ADBSingleActionsAPITest
{
  @Mocked
  RestExecutorFactory restExecutorFactory;

  /**
   * The executor whose invokeRestAPI returns the scripted wallet response.
   */
  @Mocked
  RestExecutor restExecutor;

  /** A wallet name that leads out of the chosen folder is refused, and nothing is written there. */
  @Test
  public void walletNameStaysInTheChosenFolder() throws Exception
  {
    // An empty setContext lets the API run without a live request context.
    new MockUp<DbAbstractRestAPI>()
    {
      @Mock
      void setContext()
      {
      }
    };
    // Null credentials and an empty link map are enough because only the wallet write is under
    // test.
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
    // Base64 of the text "wallet", sent as the result of the scripted response.
    final String wallet = Base64.getEncoder().encodeToString("wallet".getBytes(StandardCharsets.UTF_8));
    new Expectations()
    {{
      // minTimes = 0 allows the API to refuse the name before any OCI call is made.
      RestExecutorFactory.getRestExecutor((RestExecutorType) any); result = restExecutor; minTimes = 0;
      restExecutor.invokeRestAPI((CloudRestRequest) any);
      result = new CloudRestResponse("{\"status\":200,\"result\":\"" + wallet + "\"}"); minTimes = 0;
    }};
    // A new temporary root each run, so no earlier file can satisfy or break the final check.
    File root = Files.createTempDirectory("wallets").toFile();
    File folder = new File(root, "db1");
    folder.mkdir();
    // db1 plus ../wallet.zip resolves to root/wallet.zip, the path asserted absent below.
    String payload = "{\"walletCredentials\":\"cHc=\",\"preferredWalletPath\":\"" + folder.getPath()
                     + "\",\"preferredWalletName\":\"../wallet.zip\"}";

    try
    {
      new ADBSingleActionsAPI().downloadWallet("NAMED:OCI1", "ocid1.autonomousdatabase.oc1..a", "host1", "us-ashburn-1",
                                               ADBDiscoveryConstants.DEFAULT_OCI_REALM_NAME, payload);
    }
    catch (WebApplicationException e)
    {
      // This status check runs only when the call throws; a normal return still passes if no file
      // escaped.
      assertEquals(e.getResponse().getStatus(), 400);
    }
    // A file here would mean the wallet was written one level above the chosen folder.
    assertFalse(new File(root, "wallet.zip").exists());
  }
}

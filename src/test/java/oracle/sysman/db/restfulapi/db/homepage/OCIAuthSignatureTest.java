package oracle.sysman.db.restfulapi.db.homepage;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.util.Base64;

import oracle.sysman.db.restfulapi.perf.PerfRequests;

import org.testng.annotations.Test;

/**
 * The OCI request signatures of the database home page, through the running console below /em/api.
 */
public class OCIAuthSignatureTest
{
  private static String preAuthBody(String privateKey)
  {
    return "{\"url\":\"https://operationsinsights.us-ashburn-1.oci.example/20200630/hostInsights\",\"httpRequestMethod\":\"POST\","
        + "\"analyticType\":\"OPSI\",\"payload\":\"{}\",\"authRequestId\":\"R1\",\"privateKey\":\"" + privateKey + "\","
        + "\"tenancyOCID\":\"ocid1.tenancy.oc1..t\",\"userOCID\":\"ocid1.user.oc1..u\",\"fingerPrint\":\"aa:bb\"}";
  }

  /** A request signed with the key given in the body: the Authorization header names tenancy/user/fingerprint. */
  @Test
  public void preAuthSignatureSignsWithTheGivenKey() throws Exception
  {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    String pem = "-----BEGIN PRIVATE KEY-----\\n"
        + Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()) + "\\n-----END PRIVATE KEY-----";
    String[] answer = PerfRequests.call("POST", "/databases/actions/getOCIPreAuthSignature", preAuthBody(pem));
    assertEquals(answer[0], "200", answer[1]);
    assertTrue(answer[1].contains("keyId=\\\"ocid1.tenancy.oc1..t/ocid1.user.oc1..u/aa:bb\\\",algorithm=\\\"rsa-sha256\\\""), answer[1]);
  }

  /** A private key that is no PEM key is refused as an invalid parameter. */
  @Test
  public void preAuthSignatureRefusesAnUnreadableKey() throws Exception
  {
    String[] answer = PerfRequests.call("POST", "/databases/actions/getOCIPreAuthSignature", preAuthBody("not a key"));
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("InvalidParameter"), answer[1]);
  }

  /** A signature with a named credential needs the credential's id before anything is looked up. */
  @Test
  public void authSignatureWithoutCredentialIsRefused() throws Exception
  {
    String[] answer = PerfRequests.call("POST", "/databases/actions/getOCIAuthSignature",
        "{\"url\":\"https://x.example/a\",\"httpRequestMethod\":\"GET\",\"analyticType\":\"OPSI\",\"authRequestId\":\"R1\"}");
    assertEquals(answer[0], "400", answer[1]);
    assertEquals(answer[1], "{\"code\":\"MissingParameter\",\"message\":\"Missing required ociNamedCredentialId.\"}");
  }
}

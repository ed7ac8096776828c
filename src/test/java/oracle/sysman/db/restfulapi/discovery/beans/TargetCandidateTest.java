/*
 * Builds a bulk promotion body of two candidates and parses it with PromoteTargetBulkRequest. The
 * test checks that a wallet credential that can't be decoded marks only its own candidate, while
 * the other decodes to its password. The helpers item and base64 produce each candidate's JSON,
 * with the target credential always Base64-encoded.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.testng.annotations.Test;

/** The candidates of a bulk promotion, as the promotion request reads them from its body. */
public class TargetCandidateTest
{
  /** Wallet credentials that are no Base64 text fail that candidate alone, not the whole request. */
  @Test
  public void walletCredentialsThatAreNoBase64FailOnlyTheirCandidate()
  {
    // adb1 gets the Base64 of walletpw; adb2 gets walletpw!, whose "!" lies outside the Base64
    // alphabet.
    String payload = "{\"items\": [" + item("adb1", base64("walletpw")) + ", " + item("adb2", "walletpw!") + "]}";
    List<TargetCandidate> candidates = new PromoteTargetBulkRequest(payload).getItems();
    assertEquals(candidates.size(), 2);
    assertFalse(candidates.get(0).isMissingParameters(), candidates.get(0).getMissedParametersErrormessage());
    // The first candidate's credential is expected back decoded, as walletpw.
    assertEquals(candidates.get(0).getWalletPassword(), "walletpw");
    assertTrue(candidates.get(1).getMissedParametersErrormessage().contains("walletCredentials"),
               candidates.get(1).getMissedParametersErrormessage());
  }

  /**
   * Every field except targetName and walletCredentials is fixed, so the candidates differ only in
   * those two.
   */
  private static String item(String targetName, String walletCredentials)
  {
    return "{\"connectionStatus\": \"valid\", \"agentHostName\": \"host1\", \"targetName\": \"" + targetName + "\","
           + " \"targetType\": \"oracle_cloud_atp\", \"targetCredential\": \"INLINE:" + base64("admin:secret") + "\","
           + " \"filePath\": \"/tmp/" + targetName + ".zip\", \"walletCredentials\": \"" + walletCredentials + "\","
           + " \"adbOcid\": \"ocid1.autonomousdatabase.oc1..x\", \"targetRegion\": \"us-ashburn-1\"}";
  }

  private static String base64(String text)
  {
    // Encodes the UTF-8 bytes with the standard padded Base64 alphabet, which the request is
    // expected to decode.
    return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }
}

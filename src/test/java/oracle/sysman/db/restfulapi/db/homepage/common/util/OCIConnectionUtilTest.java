package oracle.sysman.db.restfulapi.db.homepage.common.util;

import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;

import org.testng.annotations.Test;

public class OCIConnectionUtilTest
{
  /**
   * A signed DELETE verifies when the verifier rebuilds the signing string from the headers that
   * the Authorization header lists, in their order.
   */
  @Test
  public void signedDeleteVerifiesOverItsListedHeaders() throws Exception
  {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair keyPair = generator.generateKeyPair();
    String pem = "-----BEGIN PRIVATE KEY-----\n"
                 + Base64.getMimeEncoder().encodeToString(keyPair.getPrivate().getEncoded())
                 + "\n-----END PRIVATE KEY-----";
    OCIRequestData request = new OCIRequestData("DELETE", "https://localhost/20160918/databases/db1", null);

    OCIConnectionUtil.formOCIRequestData(request, new OCICredential("user", "tenancy", "fingerprint", pem, null));

    String authorization = request.getHeaders().get(OCIRequestData.AUTHORIZATION);
    Matcher matcher = Pattern.compile("headers=\"([^\"]*)\",signature=\"([^\"]*)\"").matcher(authorization);
    assertTrue(matcher.find(), authorization);
    StringBuilder signingString = new StringBuilder();
    for (String name : matcher.group(1).split(" "))
    {
      String value = OCIRequestData.REQUEST_TARGET.equals(name) ? "delete " + request.getFullUri()
                                                                : request.getHeaders().get(name);
      signingString.append(signingString.length() == 0 ? "" : "\n").append(name).append(": ").append(value);
    }
    Signature verifier = Signature.getInstance("SHA256withRSA");
    verifier.initVerify(keyPair.getPublic());
    verifier.update(signingString.toString().getBytes(StandardCharsets.UTF_8));
    assertTrue(verifier.verify(Base64.getDecoder().decode(matcher.group(2))), matcher.group(1));
  }
}

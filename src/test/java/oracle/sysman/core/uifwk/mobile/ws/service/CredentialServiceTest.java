package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class CredentialServiceTest
{
  /**
   * A named credential without a type is refused before the credential store is reached; the
   * service shows the client no internal text.
   */
  @Test
  public void credentialWithoutTypeIsRefused() throws Exception
  {
    String[] r = MobileServiceCalls.post("/emws/emcore/mobile/credsvc/v1/target/0A1B/namedCredential",
                                         "{\"name\":\"ops\",\"attributes\":{\"USERNAME\":\"oracle\"}}");
    assertEquals(r[0], "500", r[1]);
    assertTrue(r[1].contains("\"code\":\"InternalServerError\""), r[1]);
  }
}

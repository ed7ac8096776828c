package oracle.sysman.emas.model.policymgr;

import static org.testng.Assert.assertEquals;

import oracle.wsm.security.policy.schema.Wss10MsgSecurityType;

import org.testng.annotations.Test;

public class AssertionInfoTest
{
  /**
   * Message protection that lists no request or response parts still gets a "*" default entry
   * for each, which signs and encrypts nothing.
   */
  @Test
  public void givesMessageProtectionWithoutPartsAStarDefault()
  {
    AssertionInfo info = new AssertionInfo();
    info.setupRequestsResponseFaultsInfoLists(new Wss10MsgSecurityType());

    assertEquals(info.getRequestList().size(), 1);
    assertEquals(info.getSelectedRequestSignedEncryptedPartsInfo().getOperationName(), "*");
    assertEquals(info.getSelectedResponseSignedEncryptedPartsInfo().getOperationName(), "*");
    assertEquals(info.getSignRequestByDefault(), false);
  }
}

package oracle.sysman.core.blackoutapi.model;

import static org.testng.Assert.assertEquals;

import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;

import org.testng.annotations.Test;

public class ApiBlackoutStatusTest
{
  /**
   * The blackout API reads a blackout's state from the repository's status code: each state comes
   * back from its own code, the modify-pending code 13 is EDIT_PENDING, and the name shown is the
   * state's.
   */
  @Test
  public void statusFromRepositoryCode() throws Exception
  {
    for (ApiBlackoutStatus status : ApiBlackoutStatus.values())
      assertEquals(ApiBlackoutStatus.getStatus(status.getStatusCode()), status);
    assertEquals(ApiBlackoutStatus.getStatus(0), ApiBlackoutStatus.SCHEDULED);
    assertEquals(ApiBlackoutStatus.getStatus(13), ApiBlackoutStatus.EDIT_PENDING);
    assertEquals(ApiBlackoutStatus.STOP_PENDING.getDisplayName(), "Stop Pending");
    assertEquals(ApiBlackoutType.NOTIFICATION.getDisplayName(), "Brownout");
  }

  @Test(expectedExceptions = EMBlackoutException.class)
  public void unknownCodeIsRefused() throws Exception
  {
    ApiBlackoutStatus.getStatus(14);
  }
}

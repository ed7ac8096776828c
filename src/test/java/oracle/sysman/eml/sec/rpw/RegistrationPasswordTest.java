package oracle.sysman.eml.sec.rpw;

import java.util.Date;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

public class RegistrationPasswordTest
{
  /**
   * A registration password typed in and the same one read back from the repository, where only
   * its single hash is kept, come to the same index; another password does not.
   */
  @Test
  public void typedAndStoredPasswordShareTheirIndex()
  {
    RegistrationPassword typed = new RegistrationPassword("welcome1".toCharArray(), "agents", "ONE_TIME", 7);
    RegistrationPassword stored = new RegistrationPassword(typed.getPwdHash(), "agents", "ONE_TIME", (Date) null);
    assertEquals(stored.getPwdDblHash(), typed.getPwdDblHash());
    assertEquals(typed.getPwdHash().length(), 32);
    assertEquals(typed.getPwdDblHash().length(), 64);
    assertNotEquals(new RegistrationPassword("welcome2".toCharArray(), "agents", "ONE_TIME", new Date()).getPwdDblHash(),
                    typed.getPwdDblHash());
  }
}

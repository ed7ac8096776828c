/*
 * Checks that ToplinkSessionsHomeModel returns null as the selected session when the picked name
 * matches neither of the listed sessions, "orders" or "billing".
 */
package oracle.sysman.emas.model.toplink;

import static org.testng.Assert.assertNull;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * The TopLink sessions page: finding the session that the user picked.
 */
public class ToplinkSessionsHomeModelTest
{
  @Test
  public void findsNoSessionForANameThatNoSessionHas() throws Exception
  {
    ToplinkSessionsHomeModel model = new ToplinkSessionsHomeModel();
    model.setSessionList(Arrays.asList(session("orders"), session("billing")));
    model.setSessionName("gone");
    assertNull(model.getToplinkSession());
  }

  /**
   * Sets only the name, the one field the lookup is tested on.
   */
  private static ToplinkSession session(String name)
  {
    ToplinkSession session = new ToplinkSession();
    session.setName(name);
    return session;
  }
}

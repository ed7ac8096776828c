package oracle.sysman.emas.model.security.policy;

import static org.testng.Assert.assertTrue;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/**
 * Principals as the role and policy pages compare them: by type, realm and name.
 */
public class PrincipalTest
{
  @Test
  public void findsAMemberBuiltAgainInTheSetOfMembers()
  {
    // the labels of the principal types come in the page's locale
    new MockUp<AdfUtil>()
    {
      @Mock
      Locale getClientLocale()
      {
        return Locale.ENGLISH;
      }
    };
    Set<Principal> members = new HashSet<Principal>();
    members.add(new Principal("WLS_USER", "", "alice"));
    assertTrue(members.contains(new Principal("WLS_USER", "", "alice")));
  }
}

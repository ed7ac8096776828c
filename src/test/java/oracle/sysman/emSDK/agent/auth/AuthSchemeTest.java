/*
 * Checks that validate() returns true for a plain native user and password, and throws
 * InvalidAuthSchemeException when a line break sits in the user or the password, when the SSH host
 * info is given 70000, or when the PDP options are a single blank.
 */
package oracle.sysman.emSDK.agent.auth;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;

/**
 * The checks an authentication scheme passes before the agent runs an operation with it.
 */
public class AuthSchemeTest
{
  @Test
  public void invalidSchemesAreRejected() throws Exception
  {
    assertTrue(new TMNativeAgentAuthScheme("oracle", "secret").validate());
    // A newline in either field fails validation, so neither field can carry a second line.
    expectThrows(InvalidAuthSchemeException.class, () -> new TMNativeAgentAuthScheme("oracle\nroot", "secret").validate());
    expectThrows(InvalidAuthSchemeException.class, () -> new TMNativeAgentAuthScheme("oracle", "se\ncret").validate());
    expectThrows(InvalidAuthSchemeException.class,
                 () -> new TMSSHPasswordAuthScheme("oracle", "secret", new TMSSHHostInfo("cell01", 70000)).validate());
    expectThrows(InvalidAuthSchemeException.class,
                 () -> new TMNativeAgentAuthScheme("oracle", "secret", new TMPDPOptions(" ")).validate());
  }
}

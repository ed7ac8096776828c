/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.scenario.Wss10UsernameWithCertsScenario: a security assertion of the web services manager, with its settings as the schema's Wss10UsernameWithCertificatesJaxbElem. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.scenario;

import oracle.wsm.policy.model.impl.SimpleAssertion;
import oracle.wsm.security.policy.schema.Wss10UsernameWithCertificatesJaxbElem;

public class Wss10UsernameWithCertsScenario extends SimpleAssertion
{
  private final Wss10UsernameWithCertificatesJaxbElem m_assertion;
  private final boolean m_secureConversationSupported;

  public Wss10UsernameWithCertsScenario(Wss10UsernameWithCertificatesJaxbElem assertion, boolean secureConversationSupported)
  {
    setAssertionType(SCENARIO_ASSERTION);
    m_assertion = assertion;
    m_secureConversationSupported = secureConversationSupported;
  }

  /** The assertion's settings. */
  public Wss10UsernameWithCertificatesJaxbElem getAssertionObject()
  {
    return m_assertion;
  }

  /** Whether the assertion can run over a secure conversation. */
  public boolean isSecureConversationSupported()
  {
    return m_secureConversationSupported;
  }
}

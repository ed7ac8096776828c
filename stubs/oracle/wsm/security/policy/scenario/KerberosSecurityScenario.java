/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.scenario.KerberosSecurityScenario: a security assertion of the web services manager, with its settings as the schema's KerberosSecurityJaxbElem. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.scenario;

import oracle.wsm.policy.model.impl.SimpleAssertion;
import oracle.wsm.security.policy.schema.KerberosSecurityJaxbElem;

public class KerberosSecurityScenario extends SimpleAssertion
{
  private final KerberosSecurityJaxbElem m_assertion;
  private final boolean m_secureConversationSupported;

  public KerberosSecurityScenario(KerberosSecurityJaxbElem assertion, boolean secureConversationSupported)
  {
    setAssertionType(SCENARIO_ASSERTION);
    m_assertion = assertion;
    m_secureConversationSupported = secureConversationSupported;
  }

  /** The assertion's settings. */
  public KerberosSecurityJaxbElem getAssertionObject()
  {
    return m_assertion;
  }

  /** Whether the assertion can run over a secure conversation. */
  public boolean isSecureConversationSupported()
  {
    return m_secureConversationSupported;
  }
}

/*
 * Stand-in for the application server's web service security policy feature
 * (weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature): a JAX-WS feature that carries the
 * names of the security policies to attach to a port; no policy manager applies them here.
 */
package weblogic.wsee.jws.jaxws.owsm;

import javax.xml.ws.WebServiceFeature;

public class SecurityPoliciesFeature extends WebServiceFeature
{
  public static final String ID = "weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature";

  private final String[] m_policies;

  public SecurityPoliciesFeature(String[] policies)
  {
    m_policies = policies == null ? new String[0] : policies.clone();
    enabled = true;
  }

  public String getID()
  {
    return ID;
  }
}

/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.IssuedTokenType: the issued token of an assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class IssuedTokenType
{
  private RequestSecurityTokenTemplateJaxbElem requestSecurityTokenTemplate;
  private boolean requireExternalReference;
  private boolean requireInternalReference;

  public RequestSecurityTokenTemplateJaxbElem getRequestSecurityTokenTemplate()
  {
    return requestSecurityTokenTemplate;
  }

  public void setRequestSecurityTokenTemplate(RequestSecurityTokenTemplateJaxbElem requestSecurityTokenTemplate)
  {
    this.requestSecurityTokenTemplate = requestSecurityTokenTemplate;
  }

  public boolean isRequireExternalReference()
  {
    return requireExternalReference;
  }

  public void setRequireExternalReference(boolean requireExternalReference)
  {
    this.requireExternalReference = requireExternalReference;
  }

  public boolean isRequireInternalReference()
  {
    return requireInternalReference;
  }

  public void setRequireInternalReference(boolean requireInternalReference)
  {
    this.requireInternalReference = requireInternalReference;
  }
}

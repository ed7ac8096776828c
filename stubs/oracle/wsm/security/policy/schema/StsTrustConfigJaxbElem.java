/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.StsTrustConfigJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class StsTrustConfigJaxbElem
{
  private String policyReferenceUri;
  private String portEndpoint;
  private String portUri;
  private String stsKeystoreRecipientAlias;
  private String wsdlUri;

  public String getPolicyReferenceUri()
  {
    return policyReferenceUri;
  }

  public void setPolicyReferenceUri(String policyReferenceUri)
  {
    this.policyReferenceUri = policyReferenceUri;
  }

  public String getPortEndpoint()
  {
    return portEndpoint;
  }

  public void setPortEndpoint(String portEndpoint)
  {
    this.portEndpoint = portEndpoint;
  }

  public String getPortUri()
  {
    return portUri;
  }

  public void setPortUri(String portUri)
  {
    this.portUri = portUri;
  }

  public String getStsKeystoreRecipientAlias()
  {
    return stsKeystoreRecipientAlias;
  }

  public void setStsKeystoreRecipientAlias(String stsKeystoreRecipientAlias)
  {
    this.stsKeystoreRecipientAlias = stsKeystoreRecipientAlias;
  }

  public String getWsdlUri()
  {
    return wsdlUri;
  }

  public void setWsdlUri(String wsdlUri)
  {
    this.wsdlUri = wsdlUri;
  }
}

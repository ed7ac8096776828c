// Stand-in for the application server's web-service model
// (oracle.webservices.model.soap.SoapOperation): the soapAction of a bound operation.
package oracle.webservices.model.soap;

public class SoapOperation
{
  public static final String EXTENSION_TYPE = "oracle.webservices.model.soap.SoapOperation";

  private String soapAction;

  public SoapOperation(String soapAction)
  {
    this.soapAction = soapAction;
  }

  public String getSoapAction()
  {
    return soapAction;
  }

  public void setSoapAction(String soapAction)
  {
    this.soapAction = soapAction;
  }
}

/*
 * JAXB wrapper bean for the incoming configurationBrowserRequest element. It holds the single
 * requestObject that the service unwraps and passes to getLatestConfiguration.
 */
package oracle.sysman.core.ecm.ws.browser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access is used, so the annotated private field, not the accessors, decides the XML.
 * required = true marks requestObject as mandatory in the schema.
 */
@XmlRootElement(name = "configurationBrowserRequest", namespace = "")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configurationBrowserRequest", namespace = "", propOrder = {
    "requestObject"
})
public class ConfigurationBrowserServiceRequest 
{
  @XmlElement(name = "requestObject", namespace = "", required = true)
  private RequestObjectBrowser requestObject = null;
  public void setRequestObject(RequestObjectBrowser requestObject)
  {
    this.requestObject = requestObject;
  }
  public RequestObjectBrowser getRequestObject()
  {
    return requestObject;
  }

}

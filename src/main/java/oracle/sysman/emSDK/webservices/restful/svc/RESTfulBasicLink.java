/*
 * Concrete JAXB root element for the link properties declared in RESTfulLink.
 */
package oracle.sysman.emSDK.webservices.restful.svc;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulLink;

@XmlRootElement(name="restful_basic_link")
public class RESTfulBasicLink extends RESTfulLink {
  
}

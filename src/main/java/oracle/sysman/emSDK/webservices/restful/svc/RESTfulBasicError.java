/*
 * Concrete JAXB root element that carries the error properties inherited from RESTfulError.
 */
package oracle.sysman.emSDK.webservices.restful.svc;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.webservices.restful.svc.base.RESTfulError;

@XmlRootElement(name="restful_basic_error")
public class RESTfulBasicError extends RESTfulError { 
  
}

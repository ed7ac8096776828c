package oracle.sysman.emSDK.webservices.restful.svc.base;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the resources that the REST services return. As with RESTfulError and RESTfulLink, the
 * base is transient and each concrete resource names its own element.
 */
@XmlTransient
public abstract class RESTfulResource {
}

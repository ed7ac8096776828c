package oracle.sysman.emSDK.webservices.restful.svc.base;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/**
 * A link of a REST resource: the URI it points at and its relation to the resource. As with
 * RESTfulError, the base is transient and the concrete link type names the element.
 */
@XmlSeeAlso( { RESTfulBasicLink.class })
@XmlTransient
public abstract class RESTfulLink {

  private String href;
  private String rel;

  public void setHref(String href) {
    this.href = href;
  }

  public String getHref() {
    return href;
  }

  public void setRel(String rel) {
    this.rel = rel;
  }

  public String getRel() {
    return rel;
  }

}

/*
 * Reply body for a creation request: the new item's name, a canonical link object and a creation
 * time string, marshalled by JAXB under its own root element. The constructor stamps the time, so
 * a fresh instance only needs its link and name filled in before it is returned.
 */
package oracle.sysman.emSDK.webservices.restful.svc;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

// This annotation tells JAXB that this is the root
@XmlRootElement(name="restful_post_reponse")
public class RESTfulPostResponse {
  
  private String  name;
  private RESTfulBasicLink canonicalLink;
  private String created;
  
  public RESTfulPostResponse() {
    super();
    // When JAXB unmarshals into this class, it runs this constructor first, and a created element
    // read from the XML then replaces the stamp through setCreated.
    Date timeStamp = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy h:mm:ss a");
    this.created = sdf.format(timeStamp);
  }
  
  @XmlElement(name="name", namespace = "", required = false)
  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  
  @XmlElement(name="canonicalLink", namespace = "", required = true)
  public void setCanonicalLink(RESTfulBasicLink canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  public RESTfulBasicLink getCanonicalLink() {
    return canonicalLink;
  }
  
  @XmlElement(name="created", namespace = "", required = true)
  public void setCreated(String created) {
    this.created = created;
  }

  public String getCreated() {
    return created;
  }
  
  
}

/*
 * Reply body for an update request: a canonical link plus a modification time string, bound by
 * JAXB to its own root element. The constructor stamps the time when the object is built, using
 * the same pattern as the creation reply.
 */
package oracle.sysman.emSDK.webservices.restful.svc;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

// This annotation tells JAXB that this is the root
@XmlRootElement(name="restful_put_response")
public class RESTfulPutResponse {
  
  private RESTfulBasicLink canonicalLink;
  private String modified;

  
  public RESTfulPutResponse() {
    super();
    Date timeStamp = new Date();
    // The month is unpadded, the day has two digits, and the hour uses a 12-hour clock with an
    // AM/PM marker, all in the default locale and time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy h:mm:ss a");
    this.modified = sdf.format(timeStamp);
  }
  
  @XmlElement(name="canonicalLink", namespace = "", required = true)
  public void setCanonicalLink(RESTfulBasicLink canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  public RESTfulBasicLink getCanonicalLink() {
    return canonicalLink;
  }
  
  @XmlElement(name="modified", namespace = "", required = true)
  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getModified() {
    return modified;
  }


}

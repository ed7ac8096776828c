/*
 * Holds a captured response body for JAXB binding: its MIME type, its size (stored as a string)
 * and the body text itself.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumContent")
public class SeleniumContent {

    @XmlElement(name = "mimeType")
    public  String mimeType;
    @XmlElement(name = "size")
    public  String size;
    @XmlElement(name = "text")
    public  String text;

}

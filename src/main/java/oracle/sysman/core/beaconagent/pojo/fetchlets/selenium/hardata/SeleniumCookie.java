/*
 * Holds one cookie as a name/value pair for JAXB binding; both request and response records keep
 * lists of these.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumCookie")
public class SeleniumCookie {

    @XmlElement(name = "name")
    public  String name;
    @XmlElement(name = "value")
    public  String value;
}

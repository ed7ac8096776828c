/*
 * Holds one HTTP header as a name/value pair for JAXB binding; the header lists of both requests
 * and responses use it.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumHeader")
public class SeleniumHeader {
 
    @XmlElement(name = "name")
    public  String name;
    @XmlElement(name = "value")
    public  String value;
}

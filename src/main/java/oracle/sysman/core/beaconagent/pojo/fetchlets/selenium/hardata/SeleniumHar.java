/*
 * Root wrapper for JAXB binding whose only content is the log holding the creator, the pages and
 * the entries.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumHar")
public class SeleniumHar {
    @XmlElement(name = "log")
    public SeleniumLog log;

}

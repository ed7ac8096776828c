/*
 * Names the tool that produced the log, with its version, for JAXB binding; both fields stay null
 * until they are bound.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumCreator")
public class SeleniumCreator{

    @XmlElement(name = "name")
    public  String name =null;
    @XmlElement(name = "version")
    public  String version=null;
}

/*
 * Element type that carries no data; its public no-argument constructor lets JAXB create
 * instances.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumQueryString")
public class SeleniumQueryString {

    public SeleniumQueryString(){

    }
}

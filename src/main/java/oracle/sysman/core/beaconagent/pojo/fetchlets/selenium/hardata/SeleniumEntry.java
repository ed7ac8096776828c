/*
 * Records one captured network exchange for JAXB binding, linking its request, its response and
 * the timing of each phase with a start time, a total time, a page reference and a server address.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumEntry")
public class SeleniumEntry {

    /**
     * Total duration as a primitive double, so it stays 0.0 when the element is missing instead of
     * being null.
     */
    @XmlElement(name = "time")
    public double time;

    @XmlElement(name = "startedDateTime")
    public  String startedDateTime;

    @XmlElement(name = "response")
    public  SeleniumResponse response;

    @XmlElement(name = "request")
    public  SeleniumRequest request;

    @XmlElement(name = "timings")
    public  SeleniumTiming timings;

    @XmlElement(name = "pageref")
    public  String pageref;

    @XmlElement(name = "serverIPAddress")
    public  String serverIPAddress;


}

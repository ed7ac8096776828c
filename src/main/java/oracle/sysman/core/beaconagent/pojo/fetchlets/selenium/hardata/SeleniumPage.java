/*
 * Records one loaded page for JAXB binding, with an id, a title, a start time stored as a string,
 * and its content-load and load timings.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumPage")
public class SeleniumPage {

    @XmlElement(name = "id")
    public  String id;

    @XmlElement(name = "pageTimings")
    public  SeleniumPageTiming pageTimings;

    @XmlElement(name = "startedDateTime")
    public  String startedDateTime;

    @XmlElement(name = "title")
    public  String title;
}

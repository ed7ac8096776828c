/*
 * Body of the capture for JAXB binding: a format version, the creator record, a list of page
 * records and a list of per-request entry records.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="SeleniumLog")
public class SeleniumLog {

    @XmlElement(name = "version")
    public  String version;
    @XmlElement(name = "creator")
    public  SeleniumCreator creator;
    @XmlElement(name = "entries")
    public  List<SeleniumEntry> entries;
    @XmlElement(name = "pages")
    public  List<SeleniumPage> pages;


}

/*
 * Pairs two page timing values for JAXB binding.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumPageTiming")
public class SeleniumPageTiming {

    @XmlElement(name = "onContentLoad")
    public double onContentLoad;

    @XmlElement(name = "onLoad")
    public double onLoad;

    /**
     * Leaves both values at 0.0; JAXB needs a no-argument constructor to create instances while
     * reading.
     */
    public SeleniumPageTiming(){

    }
    /**
     * Sets both timings directly, so instances can be built in code.
     */
    public SeleniumPageTiming(double onContentLoad, double onLoad) {
        this.onContentLoad = onContentLoad;
        this.onLoad = onLoad;
    }
}

/*
 * Breaks one entry's time into blocked, DNS, connect, send, wait and receive phases, each a double
 * that stays 0.0 when its element is missing.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SeleniumTiming")
public class SeleniumTiming {

    @XmlElement(name = "blocked")
    public double blocked;
    @XmlElement(name = "dns")
    public double dns;
    @XmlElement(name = "connect")
    public double connect;
    @XmlElement(name = "send")
    public double send;
    @XmlElement(name = "wait")
    public double wait;
    @XmlElement(name = "receive")
    public double receive;

}
